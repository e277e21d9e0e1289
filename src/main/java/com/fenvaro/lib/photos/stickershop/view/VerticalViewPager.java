package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.shop.ShopUtils;

/**
 * ViewPager that also reports vertical swipes through SwipeListener. Paging still receives every
 * event through super.
 */
public class VerticalViewPager extends ViewPager {

    public SwipeListener callback;

    /**
     * The start and end Y values for the swipe event.
     */
    public volatile float startY;
    public volatile float previousY = 0;
    public volatile float currentY = 0;

    /**
     * Threshold value for the amount of change
     * needed before a swipe is fired.
     */
    public final int swipeThreshold = 50;

    /**
     * State variable to track up swipe event.
     */
    public volatile boolean upSwiping;

    /**
     * State variable to track down swipe event.
     */
    public volatile boolean downSwiping;

    /**
     * The thread that processes touch events.
     */
    public HandlerThread handlerThread;

    /**
     * The handler that processes touch events.
     */
    public Handler handler;

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor starts the tracking thread. With the single-argument constructor
        // the handler stays null and no swipes are reported.
        handlerThread = new HandlerThread("ViewPager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

    }

    /**
     * Tracks vertical swipes on a background thread; events arriving too quickly are not tracked.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (ShopUtils.isFastClick(20)) {
            return super.dispatchTouchEvent(ev);
        }

        if (handler != null) {
            // Tracking runs on the handler thread, so the fields are volatile and SwipeListener
            // callbacks arrive off the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        startY = ev.getRawY(); // save start y
                        previousY = startY;
                    } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                        currentY = ev.getRawY();
                        // Raw Y grows downward. Example: down at 500 and a move to 440 exceeds the
                        // 50 px threshold, setting upSwiping and calling onSwipeDown. Then at 400
                        // previousY follows, and 460 calls onSwipeUp.
                        if (upSwiping) {
                            // prevent an up swipe from switching to a down swipe event without touch up
                            if (currentY < previousY) {
                                // update previous Y
                                previousY = currentY;
                            } else if (currentY - previousY > swipeThreshold) {
                                // switch swiping states
                                downSwiping = true;
                                upSwiping = false;

                                // update previous Y
                                previousY = currentY;

                                // fire a swipe up
                                if (callback != null) {
                                    callback.onSwipeUp();
                                }
                            }
                        } else if (downSwiping) {
                            // prevent a down swipe from switching to an up swipe event without touch up
                            if (currentY > previousY) {
                                // update previous Y
                                previousY = currentY;
                            } else if (previousY - currentY > swipeThreshold) {
                                // switch swiping states
                                upSwiping = true;
                                downSwiping = false;

                                // update previous Y
                                previousY = currentY;

                                // fire a swipe down
                                if (callback != null) {
                                    callback.onSwipeDown();
                                }
                            }
                        } else if (startY - currentY > swipeThreshold) {
                            // switch swiping states
                            upSwiping = true;
                            downSwiping = false;

                            // update previous Y
                            previousY = currentY;

                            // fire a swipe down
                            if (callback != null) {
                                callback.onSwipeDown();
                            }
                        } else if (currentY - startY > swipeThreshold) {
                            // switch swiping states
                            upSwiping = false;
                            downSwiping = true;

                            // update previous Y
                            previousY = currentY;

                            // fire a swipe up
                            if (callback != null) {
                                callback.onSwipeUp();
                            }
                        }
                    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                        // Only ACTION_UP resets the state; resetState also drops events still
                        // queued.
                        resetState();
                    }
                }
            });
        }
        // Paging gets every event whether or not it was tracked.
        return super.dispatchTouchEvent(ev);
    }

    public void resetState() {
        if (handler != null) {
            // Clears queued events so they cannot change the state after the reset.
            handler.removeCallbacksAndMessages(null);
        }
        upSwiping = false;
        downSwiping = false;
        currentY = 0;
        previousY = 0;
        startY = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached the handler is null, so swipe tracking stays off even if the view is
        // attached again.
        if (handler != null) {
            resetState();
            handler = null;
        }
    }

    public void setCallback(SwipeListener listener) {
        this.callback = listener;
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        super.setOffscreenPageLimit(limit);
    }

    public interface SwipeListener {
        void onSwipeUp();

        void onSwipeDown();
    }
}

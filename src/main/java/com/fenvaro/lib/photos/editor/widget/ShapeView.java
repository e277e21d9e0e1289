/*
 * Shows a floating overlay window, added through WindowManager at construction, that holds a
 * FloatImageView and follows the finger. The owner forwards touch events to handleTouch: a move
 * beyond touchSlop centers the window on the raw touch point. On lift the window is either removed
 * at once, or animateShrink moves it back to its start point, shrinks it and then removes it. rawX
 * and rawY carry the latest finger position between touch handling and the animations. Both
 * removal paths in handleTouch and animateShrink call closeListener, and afterwards a null
 * windowManager turns later updatePosition and removeFromWindow calls into no-ops.
 */
package com.fenvaro.lib.photos.editor.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

import app.LayoutRes;
import app.ViewIds;

public class ShapeView extends LinearLayout {
    public final String tag = "ShapeView";
    public RectF bounds;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public float touchDownX, touchDownY;
    public float rawX, rawY;
    public int viewWidth, viewHeight;
    public int touchSlop;
    public float scale = 1;
    public Context context;
    public int statusBarHeight;
    public Bitmap bitmap;
    /**
     * Extra size added around bounds: 0.1 makes the window 10% larger than the shape, before scale
     * is applied.
     */
    public float expandRatio=0.1f;
    public float initialX, initialY;
    public FloatImageView floatImage;
    public OnCloseListener closeListener;

    public ShapeView(Activity activity, RectF bounds, float initialX, float initialY, int statusBarHeight, float scale) {
        super(activity);
        this.context = activity;
        this.bounds = bounds;
        this.scale = scale;

        // Inflates into this layout, so floatImageView must be in that layout for findViewById to
        // find it.
        LayoutInflater.from(activity).inflate(LayoutRes.shapeView,this);

        floatImage = findViewById(ViewIds.floatImageView);
        floatImage.setScale(this.scale);
        // Hidden before the window is added, so nothing shows until showContent is called.
        hideContent();

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the window below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // Bounds of 200 x 100 with scale 1.5 give 200 * 1.1 * 1.5 = 330 by 165.
        viewWidth = (int) (bounds.width() * (expandRatio+ 1) * this.scale);
        viewHeight = (int) (bounds.height() * (expandRatio+ 1) * this.scale);
        // The window starts square, with viewWidth on both sides. animatePulse later sets it to
        // viewWidth x viewHeight.
        layoutParams.height = layoutParams.width = viewWidth;
        layoutParams.y = (int) initialY;
        layoutParams.x = (int) initialX;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        windowManager.addView(this, layoutParams);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        this.statusBarHeight = statusBarHeight;
        this.initialX = initialX;
        this.initialY = initialY;
        // Because the raw position starts at the initial point, a shrink with no drag only changes
        // size.
        rawX = initialX;
        rawY = initialY;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    // Shrinks the floating view back to its start position, then removes it
    public void animateShrink() {
        // With viewWidth 330 and scale 1.5, dx = 330 * 0.1 * 1.5 = 49.5, so the width ends at
        // (int) 280.5 = 280.
        final float dx = (viewWidth * expandRatio) * scale;
        final float dy = (viewHeight * expandRatio) * scale;
        // Distance from the start point to the last finger position. The animation walks it back
        // to zero so the window ends centered on initialX, initialY.
        final float dtx = rawX - initialX;
        final float dty = rawY - initialY;
        final DecimalFormat format = new DecimalFormat(".00");
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                String s = format.format(value);
                // At value 1 this equals initialX, and updatePosition centers the window there.
                float xx = rawX - value * dtx;
                float yy = rawY - value * dty;
                int width = (int) (viewWidth - dx * value);
                int height = (int) (viewHeight - dy * value);
                updatePosition(xx, yy, width, height);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal comes before the listener runs, so onClose sees the window already gone.
                removeFromWindow();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }

    public void removeFromWindow() {
        // Nulling windowManager makes repeat calls, and later updatePosition calls, do nothing.
        if (windowManager != null) {
            hideContent();
            // Removes the view synchronously, unlike removeView.
            windowManager.removeViewImmediate(this);
            windowManager = null;
        }
    }

    public void hideContent() {
        setAlpha(0);
        floatImage.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public void showContent() {
        // Already visible on screen, so nothing needs to change.
        if (isShown()) {
            return;
        }
        setAlpha(1);
        floatImage.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public boolean dragging;

    /**
     * The caller must pass every event of a gesture. On ACTION_UP, cancel chooses between removing
     * the window at once and the shrink animation.
     */
    public boolean handleTouch(MotionEvent event, boolean cancel) {
        // Raw screen coordinates are stored for every event so that the animations start from the
        // last finger position.
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // View-local coordinates, used only for the slop test.
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;
                // Each move is compared with the down point, so once it passes touchSlop every
                // later move repositions the window.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    updatePosition(rawX, rawY, viewWidth, viewHeight);
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (cancel) {
                    removeFromWindow();
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                } else {
                    animateShrink();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void animatePulse() {
        // The start and end callbacks do the resizing, 300 ms apart: the exact shape size first,
        // then the expanded size.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 1.1f);
        valueAnimator.setDuration(300);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Fits the window to the shape's bounds and hands the bitmap set by setBitmap to
                // the image view.
                updatePosition(rawX, rawY, (int) bounds.width(), (int) bounds.height());
                floatImage.setShapeBitmap(bitmap, bounds);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Skipped if the window was removed during the 300 ms.
                if (layoutParams != null && windowManager != null) {
                    layoutParams.width = viewWidth;
                    layoutParams.height = viewHeight;
                    windowManager.updateViewLayout(ShapeView.this, layoutParams);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    // Centers the window on the given raw position, below the status bar
    public void updatePosition(float x, float y, int width, int height) {
        if (windowManager != null && bounds != null) {
            // The offsets use the expanded viewWidth and viewHeight, not the width and height
            // passed in, and statusBarHeight is also taken from y. With x 500, y 400, viewWidth
            // 330, viewHeight 165 and a status bar of 60, x = 500 - 165 = 335 and y = 400 - 82 -
            // 60 = 258, since viewHeight / 2 is integer division.
            layoutParams.x = (int) (x - viewWidth / 2);
            layoutParams.y = (int) (y - viewHeight / 2 - statusBarHeight);
            layoutParams.width = width;
            layoutParams.height = height;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // animatePulse reads this when it starts, so set it before calling that.
        this.bitmap = bitmap;
    }

    public void setShapeViewListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}

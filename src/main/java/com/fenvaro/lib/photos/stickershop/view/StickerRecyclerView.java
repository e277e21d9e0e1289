/*
 * Tracks touch gestures without changing them. Each event is passed unchanged to RecyclerView.
 */
package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class StickerRecyclerView extends RecyclerView {

    public final String tag = "StickerRecyclerView";

    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public boolean hasMoved;
    public int touchSlop = 0;
    public long downTime;

    public StickerRecyclerView(Context context) {
        super(context);
    }

    public StickerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the system touch slop; with the one-argument constructor it
        // stays 0, so any nonzero offset counts as movement.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int x;
        int y;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point and time are the reference for the later move and up checks.
                downX = e.getX();
                downY = e.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // hasMoved compares lastX/lastY with the down point against the touch slop: with
                // slop 16, an offset of 20 on either axis sets it true, and 10 on both axes sets
                // it false.
                x = (int) (lastX - downX);
                y = (int) (lastY - downY);
                if (Math.abs(x) > touchSlop || Math.abs(y) > touchSlop) {
                    hasMoved = true;
                } else {
                    hasMoved = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                x = (int) (e.getX() - downX);
                y = (int) (e.getY() - downY);
                long durationTime = System.currentTimeMillis() - downTime;
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    public void setCustomItemClickListener(CustomItemClickListener listener) {
    }

    public interface CustomItemClickListener {
    }
}

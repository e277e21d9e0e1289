/*
 * When useRawX is set, touch events are replaced by copies located at the raw screen X and Y. The
 * child views then receive screen coordinates instead of view-relative ones. In dispatchTouchEvent
 * this applies only to moves; onTouchEvent applies it to every action.
 */
package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RawYRecyclerView extends RecyclerView {
    public boolean useRawX = false;

    public RawYRecyclerView(Context context) {
        super(context);
    }

    public RawYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A copy is changed so the caller's event keeps its own coordinates.
        MotionEvent event = MotionEvent.obtain(ev);
        if (event.getAction() == MotionEvent.ACTION_MOVE && useRawX) {
            event.setLocation(ev.getRawX(), event.getRawY());
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent event = MotionEvent.obtain(ev);
        if (useRawX) {
            event.setLocation(ev.getRawX(), event.getRawY());
        }
        return super.onTouchEvent(event);
    }

    public void setSetLocation(boolean setLocation) {
        this.useRawX = setLocation;
    }
}

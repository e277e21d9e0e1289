/*
 * Turns the platform seek bar callbacks into IndicatorValueListener calls. Each progress change
 * becomes a StickerEvent holding this bar, the new progress and whether the user moved it. The
 * start and end of a drag pass only the bar. Every call to setOnSeekChangeListener builds a new
 * adapter that replaces the earlier one.
 */
package com.fenvaro.lib.photos.editor.indicatorbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import indicator.IndicatorValueListener;
import indicator.StickerEvent;

/**
 * A seek bar that reports its drags and values to an IndicatorValueListener.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(IndicatorValueListener listener) {
        // Passing null removes the platform listener outright, so the anonymous adapter is only
        // built around a listener that was given.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // IndicatorSeekBar.this is the same object as the seekBar argument, but it reaches
                // the listener with this subclass's type.
                listener.onIndicatorChanged(new StickerEvent(IndicatorSeekBar.this, progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onIndicatorStart(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onIndicatorStop(IndicatorSeekBar.this);
            }
        });
    }
}

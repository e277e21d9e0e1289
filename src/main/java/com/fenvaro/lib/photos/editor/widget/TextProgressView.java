/*
 * A seek bar that listens to itself and forwards each callback to a SeekBarProgressListener,
 * passing itself and the progress. The listener can be set or replaced at any time, since every
 * forward checks it for null first. The three colour setters tint the progress, the track
 * background and the thumb, each with one colour.
 */
package com.fenvaro.lib.photos.editor.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The crop panel's sliders: a seek bar that reports the user's drags to its listener and takes
 * the panel's colours.
 */
public class TextProgressView extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface SeekBarProgressListener {
        void onStartTrackingTouch(TextProgressView seekBar, int progress);

        void onStopTrackingTouch(TextProgressView seekBar, int progress);

        void onProgressChanged(TextProgressView seekBar, int progress);
    }

    private SeekBarProgressListener listener;

    public TextProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar registers itself here, so any later setOnSeekBarChangeListener call on it
        // replaces this forwarding.
        setOnSeekBarChangeListener(this);
    }

    public void setSeekBarProgressClickListener(SeekBarProgressListener listener) {
        this.listener = listener;
    }

    public void setProgressColor(int color) {
        // ColorStateList.valueOf gives the same colour for every state, so pressed or disabled
        // bars keep this tint.
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setBgColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's moves are reported; the panel sets the value itself when it resets.
        if (fromUser && listener != null) {
            listener.onProgressChanged(this, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // Start and stop report getProgress(), the value at the moment the touch begins or
            // ends.
            listener.onStartTrackingTouch(this, getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(this, getProgress());
        }
    }
}

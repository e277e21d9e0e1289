package app.layer;

import android.view.MotionEvent;

import app.editor.overlay.Element;

/**
 * Hears an overlay layer's elements being touched, tapped, scaled and removed.
 */
public interface OverlayListener {
    void onTouch(MotionEvent event, Element selected, boolean inside);

    void onTap(boolean hit, Element selected);

    void onScaleStart();

    void remove();
}

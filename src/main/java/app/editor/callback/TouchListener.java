package app.editor.callback;

import android.view.MotionEvent;

import app.editor.overlay.PosterCell;

/**
 * What the poster tells the editor screen about touches on its cells.
 */
public interface TouchListener {
    /** A cell was tapped (double: a second tap in quick succession). */
    void onTouchItem(PosterCell element, boolean doubleTap);

    void onTouchDown(MotionEvent event);

    void onTouchUp();
}

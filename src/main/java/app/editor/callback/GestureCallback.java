package app.editor.callback;

import android.view.MotionEvent;

import app.editor.overlay.SplicingOverlay;

import java.util.List;

/**
 * What the long image (splicing) tells the editor screen: its new size, the picture tapped, and
 * the start and end of a rearranging press.
 */
public interface GestureCallback {
    /** The long image's width and total height changed. */
    void onGestureMove(float width, float height, List<SplicingOverlay> items);

    void onGestureItem(SplicingOverlay item, boolean selected);

    void onGestureStart(MotionEvent event);

    void onGestureEnd();
}

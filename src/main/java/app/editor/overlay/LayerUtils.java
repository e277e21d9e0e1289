/*
 * Static show, hide and draw hooks for an overlay item; each method body is empty.
 */
package app.editor.overlay;

import android.graphics.Canvas;

public abstract class LayerUtils {

    public static void onShow(OverlayItem item) {

    }

    public static void onHide(OverlayItem item) {

    }

    public static void drawLayer(OverlayItem item, Canvas canvas) {

    }
}

/*
 * An element that draws nothing and writes no content of its own. Only its bounds give it a place,
 * taken from a given rectangle or from a box that starts at the origin.
 */
package app.editor.overlay;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.JsonWriter;

import app.layer.BaseOverlayLayer;

public class BlankLayer extends Element {
    public BlankLayer(int length, int width, BaseOverlayLayer baseOverlayLayer) {
        this(new RectF(0.0f, 0.0f, length, width), baseOverlayLayer);
    }

    public BlankLayer(RectF rectF, BaseOverlayLayer baseOverlayLayer) {
        super(baseOverlayLayer);
        bounds.set(rectF);
    }

    @Override
    public void drawContent(Canvas canvas) {
    }

    public int getLayerType() {
        return -1;
    }

    @Override
    public void serializeContent(JsonWriter jsonWriter) {
    }
}

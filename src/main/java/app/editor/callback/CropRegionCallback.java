package app.editor.callback;

import android.graphics.RectF;

import app.crop.CropParameter;

/**
 * The crop panel's region as it changes: shown or hidden, started, moved and ended.
 */
public interface CropRegionCallback {
    void setRegionVisible(boolean visible);

    void onRegionStart(CropParameter parameter);

    void updateRegion(RectF viewRect, RectF imageRect, CropParameter parameter, boolean immediate, boolean needsReset);

    void onRegionEnd(CropParameter parameter);
}

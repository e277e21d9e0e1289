package app.editor.callback;

import android.graphics.RectF;

import app.crop.CropParameter;
import ratio.AspectRatioType;

/**
 * The crop frame over the picture, driven by the crop panel: the frame's ratio, the picture's
 * straighten, stretch and mirror as the panel changes them, and the crop itself.
 */
public interface CropListener {
    /** Shows the picture with parameter's straighten, stretch and mirror (and crop, when set). */
    void onCropStart(CropParameter parameter);

    /** The frame keeps this ratio from now on. */
    void onCropRatio(AspectRatioType type);

    /** Ends a change of the frame with parameter as it is. */
    void onCropEnd(CropParameter parameter);

    /** Writes the frame into parameter as its view and crop bounds. */
    void onCropMove(CropParameter parameter);

    /** Drops the frame. */
    void onCropReset();

    /** Locked, the frame is fixed on the picture as it is now. */
    void setCropLocked(boolean locked);

    /** Puts the frame on rect. */
    void setCropRect(RectF rect, boolean animate);

    /** Leaving the crop state (false) keeps the picture as last shown. */
    void setCropState(boolean cropping);
}

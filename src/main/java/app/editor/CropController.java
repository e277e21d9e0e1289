package app.editor;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Display side of the editor: the crop frame, the final bitmap and the layout of the document.
 */
public interface CropController {
    void release();

    void onEditorInvalid();

    void onDisplayRectChanged(RectF source, RectF frame, boolean fromUser);

    Bitmap getFinalBitmap();

    void requestLayout();

    default void updateCrop(RectF origin, RectF crop, boolean immediate) {
    }
}

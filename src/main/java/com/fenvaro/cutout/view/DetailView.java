package com.fenvaro.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Base of the cutout views: the picture being cut out, the view size, the listeners they report to,
 * and the native mask operations of the cutout library (each returns 1 when done).
 */
public abstract class DetailView extends FrameLayout {

    static {
        System.loadLibrary("fenvaro-cutout");
    }

    /** The picture as handed in (BaseCutoutView). */
    public Bitmap startBitmap;
    /** The picture as handed in (BaseCutoutView2). */
    public Bitmap bitmap;
    /** The picture as handed in (EditorCutoutView). */
    public Bitmap sourceBitmap;
    public int viewWidth;
    public int viewHeight;
    /** The view's bounds, set with the size. */
    public RectF viewBounds;
    /** The picture's bounds in its own pixels. */
    public RectF bitmapRect;
    public RectF sourceRect;
    /** Picture width over height. */
    public float bitmapRatio;

    public DetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Distance between the first two pointers, 0 unless exactly two are down. */
    public float getPointerDistance(MotionEvent event) {
        if (event.getPointerCount() != 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Sets the picture shown behind the cut-out parts. */
    public abstract void setTileBackground(Bitmap bitmap, boolean colorRender);

    /** Keeps in mask, which is width by height, the pixels of source that mask covers. */
    public native int nativeLasso(Bitmap source, Bitmap mask, int width, int height);

    /** Keeps in image, which is width by height, the pixels that the segmentation mask covers. */
    public native int nativeApplyAiMask(Bitmap image, Bitmap mask, int width, int height);

    /** Keeps in preview the pixels that drawn covers and erased does not. */
    public native int nativeApplyFilterPreview(Bitmap preview, Bitmap drawn, Bitmap erased, int width, int height, int mode);

    /** Reports of BaseCutoutView. */
    public interface CutoutViewListener {
        void onHistoryChanged(int state, int index, int nextSize);

        void onShapeModeChanged(int mode);
    }

    /** Reports of BaseCutoutView2. */
    public interface CutoutListener {
        void onStepChanged(int state, int index, int nextSize);

        void onScaleChanged(float scale);

        void onShapeSelected(int position);

        void onPreviewFinished(boolean saved);

        void onPreviewSaved(Bitmap preview, String path);

        void onPreviewCropped(Bitmap preview, Bitmap cropped);

        void onCropSaved(Bitmap bitmap, String path);
    }

    /** Reports of EditorCutoutView. */
    public interface OnCutoutViewListener {
        void onStepChanged(int type, int index, int nextSize);

        void onScaleChanged(float scale);

        void onSaveFinished(boolean saving);

        void onCutoutSaved(Bitmap bitmap, String path);

        void onCutoutReturned(Bitmap bitmap, Bitmap result);

        void onPreviewSaved(Bitmap bitmap, String path);
    }
}

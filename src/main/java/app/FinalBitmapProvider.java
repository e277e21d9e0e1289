/*
 * Renders an EditorBase into an output bitmap and feeds it display rectangles, acting as its crop
 * controller. Each method that reaches the editor does nothing while setEditor has not been
 * called, and getFinalBitmap then returns whatever finalBitmap last held. requestLayout and
 * onDisplayRectChanged size the editor's frame through updateRects; getFinalBitmap reads that
 * frame size, limits it with setMaxSize, and draws the editor into it.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.widget.Toast;

import app.editor.callback.EditorCallback;
import app.editor.CropController;
import editor.EditorHost;

public class FinalBitmapProvider implements CropController {
    public final EditorHost host;
    public EditorBase editor;
    public Bitmap finalBitmap = null;

    /**
     * A zero in either value makes the size product 0, which turns the pixel limit off in
     * getFinalBitmap.
     */
    public int width = 0;
    public int height = 0;


    public FinalBitmapProvider(EditorHost host) {
        this.host = host;
    }

    @Override
    public void release() {
        if (finalBitmap != null && !finalBitmap.isRecycled()) {
            finalBitmap.recycle();
        }
    }

    @Override
    public void onEditorInvalid() {
        Log.d("FinalEditorShow", "onEditorInvalid");
    }

    @Override
    public void onDisplayRectChanged(RectF source, RectF frame, boolean fromUser) {
        if (editor != null) {
            // The frame is passed as the target too, so the editor's target rect equals its frame
            // after this call.
            editor.updateRects(frame, source, frame, fromUser);
        }
    }

    public void setEditor(EditorBase editor) {
        this.editor = editor;
    }

    // The product of both values limits the pixel count of the final bitmap
    public void setMaxSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap getFinalBitmap() {
        if (editor != null) {
            try {
                int frameWidth = editor.getFrameWidth();
                int frameHeight = editor.getFrameHeight();
                int size = width * height;

                // Only the longer side is cut so the area fits the limit: with a 1000x1000 limit
                // (size 1,000,000) and a 2000x1000 frame, frameWidth becomes 1,000,000 / 1000 =
                // 1000.
                if (frameWidth * frameHeight > size && size != 0) {
                    if (frameWidth > frameHeight) {
                        frameWidth = size / frameHeight;
                    } else {
                        frameHeight = size / frameWidth;
                    }
                }
                Bitmap output = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                editor.render(canvas);
                finalBitmap = output;
            } catch (OutOfMemoryError e) {
                Log.e("FinalEditorShow", "getFinalBitmap =" + e.getMessage());
                // On allocation failure the stored bitmap is recycled to free memory, and a short
                // toast shows the Strings.outOfMemory message.
                if (finalBitmap != null && !finalBitmap.isRecycled()) {
                    finalBitmap.recycle();
                    System.gc();
                }
                Context ctx = editor.getContext();
                Toast.makeText(ctx, ctx.getString(Strings.outOfMemory), Toast.LENGTH_SHORT).show();
            }
        }
        return finalBitmap;
    }

    @Override
    public void requestLayout() {
        // 1920x1920 is kept only when the surface is null; Single mode uses the editor's own frame
        // size, and any other mode uses the surface size.
        int frameWidth = 1920;
        int frameHeight = 1920;
        RectF rect = new RectF();
        if (editor == null || editor.getMode() != EditorCallback.EditorMode.Single) {
            EditorHost.Surface surface = this.host.getSurface();
            if (surface != null) {
                frameWidth = surface.getWidth();
                frameHeight = surface.getHeight();
            }
        } else {
            frameWidth = editor.getFrameWidth();
            frameHeight = editor.getFrameHeight();
        }
        rect.set(0.0f, 0.0f, frameWidth, frameHeight);
        if (editor != null) {
            // updateRects drops this origin-based rect when frame and target already equal it.
            editor.updateRects(rect, rect, rect, false);
        }
    }
}

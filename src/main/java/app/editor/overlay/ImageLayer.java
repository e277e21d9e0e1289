/*
 * Positions a picture inside a layout slot on the editor canvas and keeps it fitted, rotated and
 * mirrored as the canvas changes. A layer built from saved data goes through readJson, which
 * records the image URI, placement and mirror mode and wraps preset layers in a ParseResult. The
 * loaded picture then arrives through onResult, and applyBitmap lays it out once while
 * layoutPending is set. applyLayout turns the placement percents into the slot rectangle, and
 * updateTransform fits the bitmap into that slot and rotates it, so applyLayout must run first.
 * updateBounds repeats both steps, and serialize writes the placement back out.
 */
package app.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.JsonWriter;
import android.view.MotionEvent;

import app.crop.MirrorMode;
import app.editor.RequestTarget;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.EditorBase;
import app.imagecache.HistoryItem;
import app.imagecache.UndoHistory;
import app.layer.BaseOverlayLayer;
import app.layout.free.FreeLayoutLoader;
import app.layout.free.LayoutLine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

public class ImageLayer extends Element implements RequestTarget {

    public Paint paint;
    /**
     * Hides the inherited bounds field and stays null until applyBitmap or setPlacement builds it
     * from the bitmap size; getBounds returns this field.
     */
    public RectF bounds;
    public Matrix matrix;
    /** The layout slot on the canvas that the picture is fitted into. */
    public final RectF slot = new RectF();
    public Bitmap bitmap;
    public HistoryItem historyItem;
    public LayoutLine placement;

    public Uri imageUri;
    public int index = 0;
    public boolean resetMirror = false;
    /**
     * While true, the next applyBitmap with a non-null bitmap lays the picture out; applyBitmap
     * then clears it, so later bitmaps only redraw.
     */
    public boolean layoutPending = true;
    public Bitmap cachedBitmap;
    public boolean loadedFromJson = false;
    /**
     * Multiplies the placement scale when bounds are first built; it is 0.5 until setScaleFactor
     * picks 0.45 or 1.0.
     */
    public float scaleFactor = 0.5f;
    public MirrorMode mirrorMode;
    public boolean pendingFlag = false;
    public float scaleX;
    public float scaleY;

    public ImageLayer(BaseOverlayLayer baseOverlayLayer, LayoutLine placement) {
        super(baseOverlayLayer);
        mirrorMode = MirrorMode.NONE;
        matrix = new Matrix();
        scaleX = 1;
        scaleY = 1;

        this.placement = placement;

        final CornerPathEffect pathEffect = new CornerPathEffect(2.0f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setPathEffect(pathEffect);

        setPositionFixed(true);
        setShowFrame(false);
        setLayerType(4);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // Clearing the frame flag on every draw keeps the frame off even if something enabled it
        // after construction.
        setShowFrame(false);
        super.drawOverlay(canvas);
    }

    /**
     * Returns null for absent data; otherwise the parsed line also takes its index from the
     * "index" key.
     */
    public static LayoutLine parsePlacement(JSONObject data) {
        if (data == null) {
            return null;
        }
        LayoutLine layoutLine = FreeLayoutLoader.parseLine(data);
        layoutLine.setIndex(data.getIntValue("index"));
        return layoutLine;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return super.onDown(motionEvent);
    }

    public void setImageUri(Uri uri) {
        this.imageUri = uri;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPlacement(LayoutLine placement) {
        this.placement = placement;
        resetMirror();
        if (bitmap != null && this.placement != null) {
            // The bounds are the bitmap scaled about its own centre; for example, placement scale
            // 1 and factor 0.5 turn a 400 by 300 bitmap into bounds 100,75 to 300,225.
            float scale = placement.getScale() * this.scaleFactor;
            RectF bitmapRect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
            Matrix fitMatrix = new Matrix();
            bounds = new RectF();
            fitMatrix.postScale(scale, scale, bitmapRect.centerX(), bitmapRect.centerY());
            fitMatrix.mapRect(bounds, bitmapRect);
            // This fit matrix only survives when the slot is empty; otherwise updateTransform
            // below replaces it with the slot fit and rotation.
            matrix.set(fitMatrix);
            applyLayout(placement);
            updateTransform();
            invalidate();
        }
    }

    public void applyMirror(MirrorMode mode) {
        // Without a mode, matrix, bounds or placement the flip cannot be computed, so the layer
        // only redraws.
        if (mode == null || matrix == null || bounds == null || placement == null) {
            invalidate();
            return;
        }
        mirrorMode = mode;
        // Negative scale factors flip the image around the centre of its bounds.
        switch (mode) {
            case NONE:
                scaleX = 1.0f;
                scaleY = 1.0f;
                break;
            case HORIZONTAL:
                scaleX = -1.0f;
                scaleY = 1.0f;
                break;
            case VERTICAL:
                scaleX = 1.0f;
                scaleY = -1.0f;
                break;
            case BOTH:
                scaleX = -1.0f;
                scaleY = -1.0f;
                break;
        }
        float scale = placement.getScale();
        // setScale replaces the whole matrix with a pure scale about the bounds centre; for
        // example, HORIZONTAL with placement scale 0.8 gives a scale of -0.8 by 0.8.
        this.matrix.setScale(this.scaleX * scale, scale * this.scaleY, this.bounds.centerX(), this.bounds.centerY());
        invalidate();
    }

    @Override
    public ParseResult readJson(JSONObject data, LayerSource layer) {
        // The base class is given the data before the null check here.
        super.readJson(data, layer);
        if (data == null) {
            return null;
        }
        loadedFromJson = true;
        imageUri = Uri.parse(data.getString("IMAGE"));
        placement = FreeLayoutLoader.parseLine(data);
        ParseResult result = new ParseResult(layer, imageUri);
        // The stored mirror value is read as an int and cast to char for the MirrorMode lookup;
        // serialize writes it under the same key.
        setMirrorMode(MirrorMode.Companion.fromValue((char) data.getIntValue("FreeMirror")));
        JSONArray presets = data.getJSONArray("PRESETS");
        if (presets != null) {
            for (int i = 0; i < presets.size(); i++) {
                JSONObject presetData = presets.getJSONObject(i);
                // Each preset becomes an editor ImageLayer of the given process type. It shares
                // this image URI, points back to this layer, and is parsed in preview mode before
                // joining the result.
                app.editor.ImageLayer presetLayer = new app.editor.ImageLayer(layer, presetData.getIntValue("ProcessType"));
                presetLayer.setImageUri(imageUri);
                presetLayer.setResult(this);
                presetLayer.setPreviewMode(true);
                presetLayer.parseJson(presetData, layer);
                result.addItem(presetLayer);
            }
        }
        result.setSource(this);
        return result;
    }

    public void clearState() {
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public void onResult(Object obj) {
        applyBitmap((HistoryItem) obj);
    }

    /**
     * Places the picture in its layout slot: X, Y, Width and Height are percents of the canvas,
     * Rotate is in degrees. Nothing is placed before the canvas is known.
     */
    public void applyLayout(LayoutLine line) {
        // For example, a 1000 by 800 canvas at the origin with X 10, Y 20, Width 50 and Height 25
        // gives the slot 100,160 to 600,360.
        RectF canvas = getCanvasRect();
        // If either is null, the slot keeps its last value, which starts empty and so blocks
        // updateTransform.
        if (canvas != null && line != null) {
            slot.set(canvas.left + canvas.width() * line.getX() / 100f,
                    canvas.top + canvas.height() * line.getY() / 100f,
                    canvas.left + canvas.width() * (line.getX() + line.getWidth()) / 100f,
                    canvas.top + canvas.height() * (line.getY() + line.getHeight()) / 100f);
        }
    }

    /** Fits the picture into its slot and turns it by the slot's rotation. */
    public void updateTransform() {
        if (bitmap != null && !slot.isEmpty() && placement != null) {
            RectF picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // CENTER scales by the smaller ratio and centres the result; a 200 by 100 bitmap in a
            // 500 by 200 slot scales by 2 to 400 by 200 and is offset 50 pixels right.
            matrix.setRectToRect(picture, slot, Matrix.ScaleToFit.CENTER);
            matrix.postRotate(placement.getRotate(), slot.centerX(), slot.centerY());
        }
    }

    @Override
    public void updateBounds(RectF frame, RectF source, RectF target, boolean fromUser) {
        // The slot and transform are recomputed after the base class has handled the new frame.
        super.updateBounds(frame, source, target, fromUser);
        applyLayout(placement);
        updateTransform();
    }

    public void resetMirror() {
        mirrorMode = MirrorMode.NONE;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getLayerType() {
        return -1;
    }

    public void applyBitmap(HistoryItem fileSystemBitmapSource) {
        historyItem = fileSystemBitmapSource;
        // A null bitmap from the history item only triggers a redraw, and layoutPending stays set
        // for a later call.
        bitmap = fileSystemBitmapSource.getBitmap();
        try {
            if (bitmap == null || !layoutPending) {
                invalidate();
                return;
            }
            layoutPending = false;
            RectF bitmapRect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
            // Bounds that already exist, for instance after setPlacement, skip the layout;
            // clearBounds resets them so the next pending load lays out again.
            if (placement != null && bounds == null) {
                    Matrix fitMatrix = new Matrix();
                bounds = new RectF();
                float scale = placement.getScale() * scaleFactor;
                fitMatrix.postScale(scale, scale, bitmapRect.centerX(), bitmapRect.centerY());
                fitMatrix.mapRect(bounds, bitmapRect);
                applyLayout(placement);
                this.matrix.reset();
                this.matrix.set(fitMatrix);
                updateTransform();
                // A requested mirror reset is used up here, before the saved mode would be
                // reapplied.
                if (resetMirror) {
                    mirrorMode = MirrorMode.NONE;
                    resetMirror = false;
                }
                // Only layers read from JSON reapply their saved mirror mode; applyMirror then
                // replaces the fitted matrix with its scale.
                if (loadedFromJson) {
                    applyMirror(mirrorMode);
                } else {
                    invalidate();
                }
            } else {
                invalidate();
            }
        } catch (OutOfMemoryError unused) {
            // The image stays undrawn when there is no memory to lay it out.
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
    }

    @Override
    public void serializeContent(JsonWriter jsonWriter) {
    }

    public MirrorMode getMirrorMode() {
        return mirrorMode;
    }

    public HistoryItem getBitmapSource() {
        return historyItem;
    }

    public void recycleBitmap() {
        // Only the cached bitmap is recycled; the displayed bitmap field is not touched.
        if (!(cachedBitmap == null || cachedBitmap.isRecycled())) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    public void clearBounds() {
        bounds = null;
    }

    public void setLayoutPending(boolean value) {
        layoutPending = value;
    }

    public final void setMirrorMode(MirrorMode mode) {
        mirrorMode = mode;
    }

    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        // The object is opened before the base fields are written so both share one JSON object.
        // imageUri and placement must be set, or the writes below throw NullPointerException.
        jsonWriter.beginObject();
        super.serialize(jsonWriter);
        jsonWriter.name("IMAGE");
        jsonWriter.value(imageUri.toString());
        // The image's undo history is written inline when the editor callback returns one for this
        // URI.
        UndoHistory bufferSource = layer.container.getEditorCallback().loadBitmap(imageUri);
        if (bufferSource != null) {
            bufferSource.serialize(jsonWriter);
        }
        jsonWriter.name("Id");
        jsonWriter.value(placement.getId());
        jsonWriter.name("X");
        jsonWriter.value(placement.getX());
        jsonWriter.name("Y");
        jsonWriter.value(placement.getY());
        jsonWriter.name("Rotate");
        jsonWriter.value(placement.getRotate());
        jsonWriter.name("Width");
        jsonWriter.value(placement.getWidth());
        jsonWriter.name("Height");
        jsonWriter.value(placement.getHeight());
        jsonWriter.name("Scale");
        jsonWriter.value(placement.getScale());
        jsonWriter.name("index");
        jsonWriter.value(index);
        if (mirrorMode != null) {
            jsonWriter.name("FreeMirror");
            jsonWriter.value(mirrorMode.value());
        }
        jsonWriter.endObject();
    }

    public void setScaleFactor(boolean reduced) {
        if (reduced) {
            scaleFactor = 0.45f;
        } else {
            scaleFactor = 1.0f;
        }
    }

    public void setResetMirror(boolean resetMirror) {
        this.resetMirror = resetMirror;
    }
}

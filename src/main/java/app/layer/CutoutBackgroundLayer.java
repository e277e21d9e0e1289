/*
 * Background layer that fills its full size in one of several ways chosen by backgroundType: a
 * tiled pattern resource (0), strokePaint's colour (2), fillPaint (3), or a loaded image (1 and
 * 5). loadUri and loadPath record the source, set the type and return a BackgroundLoadTask aimed
 * at this layer. The loaded result comes back through onResult into setDrawable, and draw then
 * centre-crops or tiles it. setColor and setResetFlag switch the type directly and redraw. Every
 * gesture callback declines its event, and the show state lives in this class's own field.
 */
package app.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.JsonWriter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.DrawableResources;
import app.EditorBase;
import app.drawable.BitmapSourceDrawable;
import app.editor.RequestTarget;
import app.gesture.GestureEvent;
import app.loader.BackgroundLoadTask;
import app.pipeline.PipelineRequest;

public class CutoutBackgroundLayer extends BaseLayer implements RequestTarget {
    public final String tag = "CutoutBackgroundLayer";
    /**
     * Built from a bundled resource and repeated in both directions; drawn only for type 0.
     */
    public BitmapDrawable patternDrawable;
    /**
     * Its colour is reset to color on each draw. It paints the type 2 fill, the fallback rectangle
     * and the bitmap draws.
     */
    public Paint strokePaint;
    public boolean hideDrawable;
    public Matrix fitMatrix;
    public Matrix scaleMatrix;
    public Drawable drawable;
    public String imageSource;
    public String imageKey;
    public int state = 0;
    public int color = -1;
    public Uri imageUri;
    public boolean fitToBounds;
    public int renderState = -1;
    public boolean loaded = true;
    public String mode = "photo";
    public boolean resetFlag;
    public boolean useDefault;
    public boolean useTransform;
    public float scale = 1.0f;
    /**
     * When set, the type 0 pattern is skipped and image bitmaps are resized by scale before
     * tiling.
     */
    public boolean scaled = false;
    public RectF drawableBounds;
    /**
     * Passed to each BackgroundLoadTask created by loadUri and loadPath.
     */
    public int sampleSize = 5;
    /**
     * Used only for type 3; nothing here sets its colour.
     */
    public Paint fillPaint;
    public int index = -1;
    public int pendingIndex = -1;
    public int pendingCount = 1;
    public int selectedIndex = -1;
    public int maskIndex = -1;
    public int zoomStep = 1;
    public int backgroundType = 0;
    public boolean scrolled = false;

    public CutoutBackgroundLayer(Context context, EditorBase editorBase) {
        super(context, editorBase);
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth(2.0f);
        this.fitMatrix = new Matrix();
        this.scaleMatrix = new Matrix();
        this.fillPaint = new Paint();
        Bitmap patternBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableResources.background_pattern);
        this.patternDrawable = new BitmapDrawable(context.getResources(), patternBitmap);
        this.patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        this.patternDrawable.setDither(true);
    }

    public int getLayerType() {
        return 0;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onResult(Object object) {
        // A result that is not a Drawable throws ClassCastException here.
        setDrawable((Drawable) object);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public PipelineRequest getTask() {
        return null;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public boolean handleTouch(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        this.strokePaint.setColor(this.color);
        // Any type without a case, such as 4, draws nothing.
        switch (this.backgroundType) {
            case 0:
                // The pattern is skipped while scaled or hidden, so type 0 can leave the layer
                // empty.
                if (this.patternDrawable != null && !this.scaled && !this.hideDrawable) {
                    this.patternDrawable.setBounds(0, 0, getWidth(), getHeight());
                    this.patternDrawable.draw(canvas);
                    return;
                }
                return;
            case 2:
                canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.strokePaint);
                return;
            case 3:
                canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.fillPaint);
                return;
            case 1:
            case 5:
                if (this.drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) this.drawable).getBitmap();
                    // fitToBounds is set by loadUri and loadPath, so a freshly loaded image is
                    // centre-cropped rather than tiled.
                    if (this.fitToBounds) {
                        fitBitmap(bitmap);
                        canvas.drawBitmap(bitmap, this.fitMatrix, this.strokePaint);
                        return;
                    }
                    if (this.scaled) {
                        this.scaleMatrix.setScale(this.scale, this.scale);
                        // A new bitmap is built on every draw while scaled. For example, scale 0.5
                        // on a 200×100 bitmap gives a 100×50 tile.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), this.scaleMatrix, false);
                    }
                    // A fresh tiled drawable wraps the bitmap, which may be the scaled copy, so
                    // the tile always matches the current scale.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bitmapDrawable.setDither(true);
                    bitmapDrawable.setBounds(0, 0, getWidth(), getHeight());
                    bitmapDrawable.draw(canvas);
                    return;
                } else if (this.drawable instanceof BitmapSourceDrawable) {
                    // The bitmap is stretched into drawableBounds. With no bitmap yet, nothing is
                    // drawn.
                    Bitmap frame = ((BitmapSourceDrawable) this.drawable).getBitmap();
                    if (frame != null) {
                        canvas.drawBitmap(frame, null, this.drawableBounds, this.strokePaint);
                        return;
                    }
                    return;
                } else {
                    // A drawable that is neither bitmap type, or a null drawable, falls back to a
                    // flat rectangle in color.
                    canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.strokePaint);
                    return;
                }
            default:
                break;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onRotate(GestureEvent gestureEvent) {
        return false;
    }

    @Override
    public void onTouchStart(MotionEvent motionEvent) {
    }

    /**
     * Source and key are both the URI's string form. index is cleared and loaded is set false, to
     * be filled in when the task's result arrives.
     */
    public BackgroundLoadTask loadUri(Uri uri) {
        imageUri = uri;
        backgroundType = 1;
        imageSource = String.valueOf(uri);
        imageKey = String.valueOf(uri);
        index = -1;
        resetFlag = false;
        fitToBounds = true;
        loaded = false;
        mode = "photo";
        BackgroundLoadTask backgroundLoadTask = new BackgroundLoadTask(getContext(), backgroundType, mode, imageSource, sampleSize);
        backgroundLoadTask.setTarget(this);
        return backgroundLoadTask;
    }

    /**
     * Like loadUri but with type 5, and it also clears scrolled; imageUri keeps its earlier value.
     */
    public BackgroundLoadTask loadPath(String path) {
        backgroundType = 5;
        resetFlag = false;
        imageKey = path;
        index = -1;
        imageSource = path;
        fitToBounds = true;
        scrolled = false;
        loaded = false;
        mode = "photo";
        BackgroundLoadTask backgroundLoadTask = new BackgroundLoadTask(getContext(), backgroundType, mode, imageSource, sampleSize);
        backgroundLoadTask.setTarget(this);
        return backgroundLoadTask;
    }

    /**
     * drawableBounds is the intrinsic size for bitmaps, the layer size for a bitmap-source drawable that
     * already has its bitmap, and the drawable's own bounds otherwise. A null drawable, or a bitmap-source
     * drawable without its bitmap, keeps the previous bounds.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (this.drawable != null) {
            if (this.drawable instanceof BitmapDrawable) {
                this.drawableBounds = new RectF(0.0f, 0.0f, (float) this.drawable.getIntrinsicWidth(), (float) this.drawable.getIntrinsicHeight());
            } else if (this.drawable instanceof BitmapSourceDrawable) {
                if (((BitmapSourceDrawable) this.drawable).getBitmap() != null) {
                    this.drawableBounds = new RectF(0.0f, 0.0f, getWidth(), getHeight());
                }
            } else {
                this.drawableBounds = new RectF(this.drawable.copyBounds());
            }
        }
        // Redraws even when the drawable is null, and draw then falls back to the colour
        // rectangle.
        invalidate();
    }

    // Centre-crops the bitmap into the layer bounds.
    public final void fitBitmap(Bitmap bitmap) {
        if (this.fitMatrix != null) {
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            float width = getWidth();
            float height = getHeight();
            float offsetX = 0.0f;
            float fitScale;
            float offsetY;
            // Compares aspect ratios by cross-multiplying. For a 400×200 bitmap in a 100×100
            // layer, 40000 > 20000, so the height fits: scale 0.5 gives width 200, and offsetX =
            // (100 − 200) × 0.5 = −50, cutting 50 px from each side.
            if (bitmapWidth * height > width * bitmapHeight) {
                fitScale = height / bitmapHeight;
                offsetX = (width - (bitmapWidth * fitScale)) * 0.5f;
                offsetY = 0.0f;
            } else {
                fitScale = width / bitmapWidth;
                offsetY = (height - (bitmapHeight * fitScale)) * 0.5f;
            }
            float halfWidth = width / 2.0f;
            float halfHeight = height / 2.0f;
            // The half-size terms cancel, so the translation equals the offset, rounded to whole
            // pixels.
            float translateX = offsetX + (halfWidth - halfWidth);
            float translateY = offsetY + (halfHeight - halfHeight);
            this.fitMatrix.reset();
            this.fitMatrix.setScale(fitScale, fitScale);
            this.fitMatrix.postTranslate((float) Math.round(translateX), (float) Math.round(translateY));
            RectF mappedBounds = new RectF();
            if (this.drawableBounds != null) {
                this.fitMatrix.mapRect(mappedBounds, this.drawableBounds);
            }
        }
    }

    public int getBackgroundType() {
        return this.backgroundType;
    }

    public void setHideDrawable(boolean hide) {
        this.hideDrawable = hide;
    }

    public int getSampleSize() {
        return this.sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        // Switches to type 2, turns off fitting and counts as loaded, since a colour needs nothing
        // fetched.
        this.backgroundType = 2;
        this.resetFlag = false;
        this.loaded = true;
        this.fitToBounds = false;
        this.color = color;
        invalidate();
    }

    public String getImageKey() {
        return this.imageKey;
    }

    public Uri getImageUri() {
        return this.imageUri;
    }

    public boolean isScrolled() {
        return this.scrolled;
    }

    @Override
    public int getShowState() {
        return this.state;
    }

    @Override
    public void setShowState(int state) {
        // Stores the value in this class's own field rather than passing it to the base class.
        this.state = state;
    }

    public void setResetFlag(boolean reset) {
        // Returns to type 0, the tiled pattern, and marks the layer as not loaded.
        this.backgroundType = 0;
        this.resetFlag = reset;
        this.loaded = false;
        this.fitToBounds = false;
        invalidate();
    }

    @Override
    public void serialize(JsonWriter jsonWriter) {
        // Nothing is written to the writer; only a log line is emitted.
        Log.e("CutoutBackgroundLayer", "serialize 111");
    }
}

package app.editor.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.editor.LayerSource;
import app.editor.ParseResult;
import app.layer.BaseOverlayLayer;

import java.io.IOException;

/**
 * One item held by an overlay layer (sticker, text, brush stroke...). Its content sits in bounds
 * and is placed on the canvas by matrix; state 8 marks the selected item, 32 the others.
 */
public abstract class Element implements OverlayItem {
    public final BaseOverlayLayer layer;
    public final RectF bounds = new RectF();
    public final Matrix matrix = new Matrix();
    public int state;
    public float rotation;
    public int layerType;
    public boolean showFrame;
    public boolean fitCenter;
    public boolean interactive = true;
    public boolean positionFixed;
    public float positionX;
    public float positionY;
    public int layerIndex;
    public boolean scalable = true;
    public boolean scaling;
    /** The layer's canvas rectangle, as last passed to updateBounds. */
    public RectF canvasRect;
    /** Current canvas size over the first one seen; subclasses that keep a reference size set them. */
    public float widthRatio = 1f;
    public float heightRatio = 1f;
    public boolean active;
    public Paint framePaint;
    public int frameColor = Color.WHITE;
    public boolean editable;
    /** The edit and delete handles drawn at the selected element's corners. */
    public Drawable editDrawable;
    public Drawable deleteDrawable;
    public boolean handleVisible = true;

    public Element(BaseOverlayLayer layer) {
        this.layer = layer;
    }

    public Context getContext() {
        return layer.getContext();
    }

    /** Whether the element is still in its layer's list. */
    public boolean isAttached() {
        return layer.getElements().contains(this);
    }

    public void invalidate() {
        layer.invalidate();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** Pins the element's centre to the point given by setPosition. */
    public void setPositionFixed(boolean positionFixed) {
        this.positionFixed = positionFixed;
    }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public void setLayerType(int layerType) {
        this.layerType = layerType;
    }

    /** Whether drawOverlay outlines the selected element. */
    public void setShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
    }

    public void setIsEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEditDrawable(Drawable drawable) {
        editDrawable = drawable;
    }

    public void setDeleteDrawable(Drawable drawable) {
        deleteDrawable = drawable;
    }

    public void setHandleVisible(boolean visible) {
        handleVisible = visible;
    }

    /** Called once the content bounds are set. */
    public void setupBounds() {
    }

    /** Called when the element is held (long press on it). */
    public void onHold() {
    }

    public void moveBy(int dx, int dy) {
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    /** Scales by a random factor between min and max. */
    public void setScaleRange(float min, float max) {
        float factor = min + (float) Math.random() * (max - min);
        scale(factor, factor);
    }

    public void setFitCenter(boolean fitCenter) {
        this.fitCenter = fitCenter;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public RectF getCanvasRect() {
        return canvasRect;
    }

    /** True while a two-finger scale runs on this element. */
    public boolean isScaling() {
        return scaling;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Runs before the content is drawn, on the untransformed canvas. */
    public void preDraw(Canvas canvas) {
    }

    /** Draws the content in its own bounds; draw() places it with matrix. */
    public void drawContent(Canvas canvas) {
    }

    public void release() {
    }

    @Override
    public void draw(Canvas canvas) {
        preDraw(canvas);
        // The content is measured first: a text lays itself out there.
        getBounds();
        int saveCount = canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void drawForeground(Canvas canvas) {
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        if (showFrame && state == 8 && getBounds() != null) {
            if (framePaint == null) {
                framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                framePaint.setStyle(Paint.Style.STROKE);
                framePaint.setColor(frameColor);
                framePaint.setStrokeWidth(2f);
            }
            RectF mapped = getMappedBounds();
            canvas.drawRect(mapped, framePaint);
            if (handleVisible) {
                drawHandle(canvas, deleteDrawable, mapped.left, mapped.top);
                drawHandle(canvas, editDrawable, mapped.right, mapped.bottom);
            }
        }
    }

    public static void drawHandle(Canvas canvas, Drawable drawable, float x, float y) {
        if (drawable != null) {
            int half = Math.max(drawable.getIntrinsicWidth(), 1) / 2;
            drawable.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
            drawable.draw(canvas);
        }
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    /** The bounds as they stand on the canvas. */
    public RectF getMappedBounds() {
        RectF mapped = new RectF();
        RectF content = getBounds();
        if (content != null) {
            matrix.mapRect(mapped, content);
        }
        return mapped;
    }

    public RectF getHitRect() {
        return getMappedBounds();
    }

    public boolean hitTest(float x, float y) {
        RectF rect = getHitRect();
        return rect != null && rect.contains(x, y);
    }

    public float getRotation() {
        return rotation;
    }

    /** Turns the element about its centre by the given degrees. */
    public void applyDelta(float degrees) {
        RectF mapped = getMappedBounds();
        matrix.postRotate(degrees, mapped.centerX(), mapped.centerY());
        rotation += degrees;
        invalidate();
    }

    public void scale(float scaleX, float scaleY) {
        if (!scalable) {
            return;
        }
        RectF mapped = getMappedBounds();
        matrix.postScale(scaleX, scaleY, mapped.centerX(), mapped.centerY());
        invalidate();
    }

    /** Scales by the given factors about the element's centre, or about the origin. */
    public void setScale(float scaleX, float scaleY, boolean aboutCenter) {
        RectF mapped = getMappedBounds();
        if (aboutCenter) {
            matrix.postScale(scaleX, scaleY, mapped.centerX(), mapped.centerY());
        } else {
            matrix.postScale(scaleX, scaleY);
        }
        invalidate();
    }

    public void moveCenterTo(float x, float y) {
        RectF mapped = getMappedBounds();
        matrix.postTranslate(x - mapped.centerX(), y - mapped.centerY());
        invalidate();
    }

    /** Scales and turns about the centre, then moves by dx, dy. */
    public void postTransform(float scaleX, float scaleY, float degrees, float dx, float dy) {
        RectF mapped = getMappedBounds();
        matrix.postScale(scaleX, scaleY, mapped.centerX(), mapped.centerY());
        matrix.postRotate(degrees, mapped.centerX(), mapped.centerY());
        matrix.postTranslate(dx, dy);
        rotation += degrees;
        invalidate();
    }

    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    public boolean canScrollOutside() {
        return false;
    }

    public boolean isInteracting() {
        return false;
    }

    public boolean onDown(MotionEvent event) {
        return hitTest(event.getX(), event.getY());
    }

    public void onLongPress(MotionEvent event) {
    }

    /** Moves the element with the finger. */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        matrix.postTranslate(-distanceX, -distanceY);
        invalidate();
        return true;
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale(detector.getScaleFactor(), detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
    }

    /** The layer's bounds changed: frame, source and target rectangles. */
    public void updateBounds(RectF frame, RectF source, RectF target, boolean fromUser) {
        canvasRect = new RectF(frame);
    }

    /** The layer moved to the given frame; matrix maps the old frame onto it (null: unchanged). */
    public void transform(boolean force, float left, float top, float right, float bottom, Matrix frameMatrix, boolean finalPass) {
        if (frameMatrix != null) {
            matrix.postConcat(frameMatrix);
        }
    }

    /** Writes the placement inside the object the caller has opened, then the content as Params. */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        float[] values = new float[9];
        matrix.getValues(values);
        writer.name("Matrix");
        writer.beginArray();
        for (float value : values) {
            writer.value(value);
        }
        writer.endArray();
        writer.name("Rotation");
        writer.value(rotation);
        writer.name("Params");
        writer.beginObject();
        serializeContent(writer);
        writer.endObject();
    }

    public void serializeContent(JsonWriter writer) throws IOException {
    }

    /** Reads back what serialize wrote; a missing matrix keeps the current placement. */
    public ParseResult readJson(JSONObject json, LayerSource source) {
        JSONArray array = json.getJSONArray("Matrix");
        if (array != null && array.size() == 9) {
            float[] values = new float[9];
            for (int i = 0; i < 9; i++) {
                values[i] = array.getFloatValue(i);
            }
            matrix.setValues(values);
        }
        rotation = json.getFloatValue("Rotation");
        return null;
    }

    /**
     * Marks set on the element (16: its layer was hidden or shown from the layer list).
     */
    public int flags;

    public void addFlag(int flag) {
        flags |= flag;
    }
}

/*
 * Paints a soft-edged brush mask over a bitmap. While the layer is locked, touch events are mapped
 * into bitmap coordinates and grown into live paths. When the finger lifts, each gesture is
 * committed as a BrushStroke that keeps its size, mode and blur width. Each frame opens a layer in
 * preDraw, clears erase strokes into it, replays all strokes in a second layer, adds the live path
 * and then draws the bitmap with SRC_IN, so the bitmap shows only where stroke pixels remain.
 * updateBounds(Drawable) must run after setBitmap so that addPoint has bitmap bounds, and
 * setDrawMode picks whether live points feed path or brush.
 */
package app.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.fenvaro.lib.photos.editor.brush.SerializablePath;

import app.ColorRes;
import app.config.Defaults;
import app.crop.BrushStroke;
import app.crop.EditPath;
import app.editor.RequestTarget;
import app.layer.BaseOverlayLayer;
import app.sticker.EditorSticker;
import androidx.core.content.ContextCompat;
import util.ClickUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BrushLayer extends Element implements RequestTarget {
    /**
     * Ratio of the first recorded canvas size to the current one, set by updateBounds. Touch
     * coordinates are multiplied by it, and saveLayerForContent keeps it at 1 or more when no
     * scale gesture is active.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public boolean locked = false;
    public EditPath path;
    public SerializablePath brush;
    /**
     * Gesture phase read by addPoint: MODE_NONE starts a path, MODE_DRAW extends it and MODE_ERASE
     * commits it as a stroke, whatever the paint mode is.
     */
    public int touchState;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    /**
     * Distance in pixels from the down point that a move must exceed before it adds points, so a
     * finger held still adds only the starting point.
     */
    public int touchSlop = 0;
    public float brushSize = 20f;
    public final int MODE_NONE = 0;
    public final int MODE_DRAW = 1;
    public final int MODE_ERASE = 2;

    public long lastTapTime = 0;
    public boolean initialized = false;
    public Bitmap bitmap;
    public Paint bitmapPaint;
    public Paint strokePaint;
    public Paint eraserPaint;
    public Paint cursorPaint;
    /**
     * Index into blendModes, where 3 selects DARKEN; in this class it is only written out by
     * serialize.
     */
    public int blendModeIndex = 3;
    public RectF bounds;
    public final int STATE_DRAW = 1;
    public final int STATE_ERASE = 2;
    public final EditorSticker stickerData;
    public int viewWidth;
    public int viewHeight;
    public int drawMode = STATE_DRAW;
    public int alpha = 204;
    /**
     * True between gestures; while it is false, the live path and the cursor ring are drawn.
     */
    public boolean penUp = true;
    /**
     * Copy of the current gesture, built alongside path or brush; it becomes the stroke's line
     * path when the gesture ends.
     */
    public EditPath currentPath;
    /**
     * Chooses which live path receives points: path, drawn with strokePaint, when true, and brush,
     * drawn with eraserPaint, when false. It is also stored as the stroke's eraser flag.
     */
    public boolean usePathLayer = true;
    /**
     * Transform used to draw the bitmap; nothing in this class changes it, so the bitmap lands in
     * the same bitmap space that addPoint maps touches into.
     */
    public Matrix drawMatrix = new Matrix();

    /**
     * Committed BrushStroke objects in gesture order; drawing replays them in this order, so a
     * later erase stroke clears earlier draw strokes.
     */
    public List strokes = new ArrayList<>();

    /**
     * Snapshot of strokes, refreshed after a commit whenever the two sizes differ; strokeCount
     * mirrors its size.
     */
    public List undoStrokes = new ArrayList();
    public int strokeCount = 0;
    /**
     * Save count returned by saveLayerForContent in preDraw; drawContent restores to it, so
     * preDraw must run first in each frame.
     */
    public int saveCount = 0;
    public float blurRadius = 9f;
    // 1: draw strokes, 0: erase strokes
    public int paintMode = STATE_DRAW;
    public RectF baseBounds;
    public Xfermode[] blendModes;

    public Random random;

    public BrushLayer(BaseOverlayLayer context, EditorSticker sticker) {
        super(context);

        // Starts equal to the default rect, which tells updateBounds that the first canvas rect
        // has not been recorded yet.
        baseBounds = new RectF(Defaults.DEFAULT_RECT);
        blendModes = new Xfermode[]{
                null, // 第一种为正常图层黑色无效  传Null表示PorterDuff.Mode.SRC_OVER，即根据每层的alpha值当前层之间的关系
                new PorterDuffXfermode(PorterDuff.Mode.SCREEN),//滤色
                new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),//变亮
                new PorterDuffXfermode(PorterDuff.Mode.DARKEN),//变暗
                new PorterDuffXfermode(PorterDuff.Mode.OVERLAY),//叠加
                new PorterDuffXfermode(PorterDuff.Mode.ADD),
                new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY),//正片叠底
        };

        // Replaces the field default of 9 with ClickUtils.dpToPx of 3. The value feeds both mask
        // filters and is saved with each stroke.
        blurRadius = ClickUtils.dpToPx(context.getContext(), 3.0f);

        stickerData = sticker;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps bitmap pixels only where the layer below already has stroke alpha, so the
        // strokes act as a mask for the bitmap.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        bitmapPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(brushSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // A NORMAL blur softens both edges of a stroke; the drawing code replaces this filter
        // before each use with the stored or current blur width.
        strokePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR wipes the destination under the path, which is how erase strokes remove parts of
        // the mask.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeWidth(brushSize);

        eraserPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setDither(true);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setColor(ContextCompat.getColor(context.getContext(), ColorRes.accent));
        cursorPaint.setStrokeWidth(ClickUtils.dpToPx(context.getContext(), 2.0f));

        random = new Random();
        touchSlop = ViewConfiguration.get(context.getContext()).getScaledTouchSlop();


        brush = new SerializablePath();
        path = new EditPath("path");
        setLayerType(3);
    }

    @Override
    public int getLayerIndex() {
        return -1;
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        setShowFrame(true);
        super.drawOverlay(canvas);
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }


    /**
     * Finds the scale that makes the content cover the view, then centres it. Each ratio is the
     * view size over the mapped size, and the larger one is passed to setScale. For mapped bounds
     * of 540x540 in a 1080x1920 view the ratios are 2 and about 3.56, so 3.56 is passed and the
     * centre moves to (540, 960).
     */
    public final void fitToView() {
        RectF rect = getMappedBounds();
        float w = rect.width();
        float h = rect.height();
        float scaleW = viewWidth / w;
        float scaleH = viewHeight / h;
        float s = Math.max(scaleW, scaleH);

        setScale(s, s, true);

        moveCenterTo(viewWidth / 2, viewHeight / 2);
    }

    public EditorSticker getStickerData() {
        return stickerData;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a locked layer paints; otherwise the event goes to the superclass unchanged.
        if (locked) {
            MotionEvent eventCopy = MotionEvent.obtain(event);
            int action = eventCopy.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    penUp = false;
                    touchState = MODE_NONE;
                    // Down and move coordinates are multiplied by scaleX and scaleY, so with a
                    // scale of 2 a touch at x=100 reaches addPoint as 200.
                    downX = eventCopy.getX() * scaleX;
                    downY = eventCopy.getY() * scaleY;
                    addPoint(downX, downY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    penUp = false;
                    lastX = eventCopy.getX() * scaleX;
                    lastY = eventCopy.getY() * scaleY;
                    // Slop is measured from the down point and truncated to int: with a slop of 8,
                    // a move 8.9 px away truncates to 8 and adds nothing, while a move of 9.0 px
                    // adds a point.
                    int moveX = (int) (lastX - downX);
                    int moveY = (int) (lastY - downY);
                    boolean pastSlop = Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop;
                    if (pastSlop) {
                        touchState = MODE_DRAW;
                        addPoint(lastX, lastY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lift and cancel both commit the gesture; the raw coordinates passed here are
                    // mapped but not used by the commit branch.
                    penUp = true;
                    touchState = MODE_ERASE;
                    addPoint(eventCopy.getX(), eventCopy.getY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    penUp = true;
                    touchState = MODE_ERASE;
                    addPoint(eventCopy.getX(), eventCopy.getY());
                    break;
            }
            // Every handled event triggers a redraw and is consumed, so the superclass never sees
            // touches while the layer is locked.
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a view point into bitmap space and then acts on touchState. The scale is the bitmap
     * size over the mapped size, and the offset is the scaled mapped origin. A bitmap 1000 wide
     * with mapped bounds 500 wide at left 100 gives a scale of 2 and an offset of 200, so x=150
     * becomes 300-200=100. bounds must already be set by updateBounds(Drawable), since it is read
     * without a null check.
     */
    public final void addPoint(float x, float y) {
        float[] pts = new float[]{x, y};
        Matrix viewToBitmap = new Matrix();
        float scaleW = bounds.width() * 1f / getMappedBounds().width();
        float scaleH = bounds.height() * 1f / getMappedBounds().height();
        viewToBitmap.postScale(scaleW, scaleH);
        RectF scaledBounds = new RectF();
        viewToBitmap.mapRect(scaledBounds, getMappedBounds());
        viewToBitmap.postTranslate(-scaledBounds.left, -scaledBounds.top);
        viewToBitmap.mapPoints(pts);
        x = pts[0];
        y = pts[1];
        switch (touchState) {
            case MODE_DRAW:
                if (usePathLayer) {
                    path.lineTo(x, y);
                } else {
                    brush.lineTo(x, y);
                }
                // currentPath is created only by the MODE_NONE branch, so a down must precede any
                // move.
                currentPath.lineTo(x, y);
                break;
            case MODE_ERASE:
                // Commits only if a gesture was started. The stroke records size, paint mode,
                // eraser flag and blur width, so it replays the same way after those fields
                // change.
                BrushStroke stroke = new BrushStroke();

                if (currentPath != null) {
                    currentPath.setName("single_data_path");
                    stroke.setLinePath(currentPath);
                    stroke.setSize(brushSize);
                    stroke.setDrawMode(paintMode);
                    stroke.setEraser(usePathLayer);
                    stroke.setGradientWidth(blurRadius);
                    // Add finished stroke data
                    strokes.add(stroke);
                    // The live paths are emptied because the stored stroke now draws the gesture;
                    // currentPath is replaced on the next down.
                    path.reset();
                    // The snapshot is rebuilt only when the sizes differ; right after an add it
                    // ends up equal to strokes.
                    if (undoStrokes.size() != strokes.size()) {
                        undoStrokes.clear();
                        undoStrokes.addAll(strokes);
                    }
                    strokeCount = undoStrokes.size();
                    brush.reset();
                }
                break;
            case MODE_NONE:
                // The eraser width is halved at the start of a gesture, but the drawing code
                // resets it from brushSize or the stroke's size before each use.
                eraserPaint.setStrokeWidth(brushSize / 2f);
                if (usePathLayer) {
                    path.moveTo(x, y);
                } else {
                    brush.moveTo(x, y);
                }
                currentPath = new EditPath(null);
                currentPath.moveTo(x, y);
                break;
        }
    }


    /**
     * Applies to later strokes and to the live path; committed strokes keep the size they stored.
     */
    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
        strokePaint.setStrokeWidth(this.brushSize);
        eraserPaint.setStrokeWidth(this.brushSize);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // With no bitmap, only the cursor is drawn, but the preDraw layer is still restored.
        if (bitmap != null) {
            // First pass: erase strokes clear the preDraw layer itself, outside the mask layer
            // that drawStrokes opens.
            for (Iterator it = strokes.iterator(); it.hasNext(); ) {
                BrushStroke stroke = (BrushStroke) it.next();
                eraserPaint.setMaskFilter(new BlurMaskFilter(stroke.getGradientWidth(), BlurMaskFilter.Blur.NORMAL));
                eraserPaint.setStrokeWidth(stroke.getSize());
                if (stroke.getDrawMode() == 0) {
                    canvas.drawPath(stroke.getLinePath(), eraserPaint);
                }
            }
            // While an erase gesture is in progress, its live brush path clears the same layer.
            if (!penUp && paintMode != STATE_DRAW) {
                eraserPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                if (paintMode == 0) {
                    eraserPaint.setStrokeWidth(brushSize);
                    canvas.drawPath(brush, eraserPaint);
                }
            }
            // Opens the mask layer and replays the strokes, then adds the live path. The bitmap is
            // drawn last with SRC_IN so it appears only inside what was painted, and
            // restoreToCount merges the layer down.
            int saveInt = drawStrokes(canvas);
            drawCurrentStroke(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
            }
            canvas.restoreToCount(saveInt);
        }
        // Pops the layer opened in preDraw; this runs even when there is no bitmap.
        canvas.restoreToCount(saveCount);
        if (!penUp) {
            // The cursor ring covers brush plus blur: a brushSize of 20 and a blurRadius of 9 give
            // a radius of 14.5.
            canvas.drawCircle(lastX, lastY, (brushSize + blurRadius) / 2, cursorPaint);
        }
    }

    /**
     * Draws only the in-progress gesture: a draw gesture uses path with strokePaint, and an erase
     * gesture uses brush with eraserPaint. Paint settings are reset on each call because replaying
     * committed strokes changes them.
     */
    public final void drawCurrentStroke(Canvas canvas) {
        canvas.save();
        if (!penUp) {
            if (paintMode == STATE_DRAW) {
                strokePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(brushSize);
                canvas.drawPath(path, strokePaint);
            } else if (paintMode == 0) {
                eraserPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                eraserPaint.setStrokeWidth(brushSize);
                canvas.drawPath(brush, eraserPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Opens a layer twice the view size and replays every committed stroke in order. It returns
     * the save count so that drawContent can restore it after adding the live path and the bitmap.
     * Strokes with a draw mode other than 1 or 0 are skipped.
     */
    public final int drawStrokes(Canvas canvas) {
        int saveInt = canvas.saveLayer(0.0f, 0.0f, (float) (viewWidth * 2), (float) (viewHeight * 2), null, 31);
        for (Iterator it = strokes.iterator(); it.hasNext(); ) {
            BrushStroke stroke = (BrushStroke) it.next();
            if (stroke.getDrawMode() == STATE_DRAW) {
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setMaskFilter(new BlurMaskFilter(stroke.getGradientWidth(), BlurMaskFilter.Blur.NORMAL));
                strokePaint.setStrokeWidth(stroke.getSize());
                canvas.drawPath(stroke.getLinePath(), strokePaint);
            } else if (stroke.getDrawMode() == 0) {
                eraserPaint.setMaskFilter(new BlurMaskFilter(stroke.getGradientWidth(), BlurMaskFilter.Blur.NORMAL));
                eraserPaint.setStrokeWidth(stroke.getSize());
                canvas.drawPath(stroke.getLinePath(), eraserPaint);
            }
        }
        return saveInt;
    }

    /**
     * Any value other than STATE_DRAW selects erasing, which sets paintMode to 0 and sends live
     * points into brush.
     */
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        if (drawMode == STATE_DRAW) {
            paintMode = STATE_DRAW;
            usePathLayer = true;
        } else {
            paintMode = 0;
            usePathLayer = false;
        }
    }

    public List getStrokes() {
        return strokes;
    }

    /**
     * Drops the committed strokes, the undo snapshot and both live paths, then redraws; brush
     * size, mode and currentPath are kept.
     */
    public void reset() {
        strokeCount = 0;
        strokes.clear();
        undoStrokes.clear();
        brush.reset();
        path.reset();
        invalidate();
    }

    public void setMatrix(Matrix matrix) {

    }

    @Override
    public void updateBounds(RectF canvasRect, RectF stickerCanvasRect, RectF worldRect, boolean calculated) {
        super.updateBounds(canvasRect, stickerCanvasRect, worldRect, calculated);
        if (Defaults.DEFAULT_RECT.equals(baseBounds)) {
            baseBounds.set(getCanvasRect());
        } else {
            RectF rect = getCanvasRect();
            widthRatio = rect.width() / baseBounds.width();
            heightRatio = rect.height() / baseBounds.height();
            scaleX = 1f / widthRatio;
            scaleY = 1f / heightRatio;
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onResult(Object drawable) {
        // The result is cast to Drawable, so any other type throws ClassCastException.
        updateBounds((Drawable) drawable);
    }

    /**
     * Sizes bounds from the bitmap set through setBitmap rather than from the drawable, and does
     * nothing if there is no bitmap yet. While initialized is false, each call refits the layer to
     * the view.
     */
    public void updateBounds(Drawable drawable) {
        if (bitmap != null) {
            bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (isAttached()) {
                invalidate();
            }
            if (!initialized) {
                fitToView();
            }
        }
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }


    @Override
    public void serializeContent(JsonWriter writer) {

    }

    @Override
    public void preDraw(Canvas canvas) {
        // Must run before drawContent in the same frame, so that saveCount matches the layer to
        // restore.
        saveCount = saveLayerForContent(saveCount, canvas);
    }

    /**
     * Opens a layer the size of the canvas rect multiplied by scaleX and scaleY. When no scale
     * gesture is active, each scale is first raised to at least 1. With no canvas rect, it returns
     * the given count unchanged.
     */
    public final int saveLayerForContent(int saveInt, Canvas canvas) {
        RectF rect = getCanvasRect();
        if (rect == null) {
            return saveInt;
        }
        if (!isScaling()) {
            if (scaleX < 1.0f) {
                scaleX = 1.0f;
            }
            if (scaleY < 1.0f) {
                scaleY = 1.0f;
            }
        }
        return canvas.saveLayer(0.0f, 0.0f, rect.width() * scaleX, rect.height() * scaleY, null, 31);
    }
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // ferModeIndex is written first. The superclass and the sticker data write between
        // beginObject and endObject, so their entries land in this same object.
        writer.beginObject();
        writer.name("ferModeIndex");
        writer.value(blendModeIndex);

        super.serialize(writer);

        stickerData.serialize(writer);

        writer.endObject();
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Two downs less than 220 ms apart on an unlocked layer count as a double tap.
        // postTransform then gets the cover scale, the negated rotation and the offset from the
        // content centre to the view centre. The time is stored on every down, so a third quick
        // tap triggers it again.
        long now = System.currentTimeMillis();

        // Double tap
        if ((now - lastTapTime) < 220 && !locked) {
            RectF rect = getMappedBounds();
            float w = rect.width();
            float h = rect.height();
            float scaleW = viewWidth / w;
            float scaleH = viewHeight / h;

            float cx = rect.centerX() - viewWidth / 2;
            float cy = rect.centerY() - viewHeight / 2;

            float s = Math.max(scaleW, scaleH);

            postTransform(s, s, -getRotation(), -cx, -cy);
        }
        lastTapTime = System.currentTimeMillis();

        return super.onDown(motionEvent);
    }


    /**
     * Locking switches touches from the superclass to painting in onTouchEvent.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}

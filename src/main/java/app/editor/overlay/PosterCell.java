/*
 * Shows one image inside a path-shaped cell of a poster layer, clipping the bitmap to the shape's
 * path and drawing a state-dependent border around it. Layout changes reach the cell through
 * updateBounds and the shape listener; both refresh viewBounds and then call updateMatrix, which
 * rebuilds imageMatrix so the bitmap covers the cell. Touch and pinch input, zoom steps, flips,
 * rotation and translation change the scale, flip and offset fields. updateMatrix turns scale and
 * flip into the matrix, while draw applies translation and rotation to the canvas. fromJson and
 * serialize round-trip these fields, and firstLayout makes the next updateMatrix rescale restored
 * offsets to the current size.
 */
package app.editor.overlay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.net.Uri;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.ColorRes;
import app.DimenRes;
import app.config.Defaults;
import app.layout.ShapeType;
import app.editor.ImageLayer;
import app.editor.RequestTarget;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.editor.callback.MenuCallback;
import app.imagecache.HistoryItem;
import app.imagecache.UndoHistory;
import app.layer.PosterLayer;
import app.layout.Shape;
import app.crop.MirrorMode;
import app.layout.PathShape;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PosterCell implements OverlayItem, RequestTarget, Shape.ShapeListener, MenuCallback {
    public PosterLayer host;
    public Resources resources;
    public PathShape shape;
    /**
     * Starts as a copy of Defaults.DEFAULT_BOUNDS; updateBounds compares against that value to
     * tell whether the cell has been laid out before, so it must not be shared with the default
     * instance.
     */
    public final RectF originBounds;
    public RectF viewBounds;
    public float scaleX;
    public float scaleY;
    public float translateX;
    public float translateY;
    public boolean firstLayout;
    public ScaleGestureDetector scaleDetector;
    public boolean scaling;
    public Callback callback;
    public MirrorMode flipMode;
    /**
     * Bit flags read by drawForeground: 0x20 suppresses the border, 8 selects a solid stroke and
     * 0x10 a dashed one.
     */
    public int state;
    public int handleSize;
    public Paint strokePaint;
    public Path clipPath;
    public Matrix transformMatrix;
    public PaintFlagsDrawFilter drawFilter;
    public DashPathEffect dashEffect;

    public int strokeColor;

    public Paint bitmapPaint;

    public Path borderPath;

    public Xfermode xfermode;

    public Bitmap bitmap;
    public Matrix imageMatrix;
    public Bitmap previewBitmap;
    /**
     * Rectangle the image occupied after the last updateMatrix; fromJson restores it so the next
     * layout can rescale the saved offsets.
     */
    public RectF fitBounds;
    public RectF tempBounds;
    public float baseScale;
    public RectF imageBounds;
    public float rotation;
    public float flipX;
    public float flipY;
    public Uri imageUri;
    public HistoryItem source;
    public boolean regular;
    /**
     * Defaults are assigned before the shape listener is registered, because a shape callback can
     * call updateMatrix, which reads these fields.
     */
    public PosterCell(PosterLayer layer, PathShape shape) {
        this.firstLayout = false;
        this.scaling = false;
        this.imageMatrix = new Matrix();
        this.fitBounds = new RectF();
        this.tempBounds = new RectF();
        this.baseScale = 1.0f;
        this.originBounds = new RectF(Defaults.DEFAULT_BOUNDS);
        this.viewBounds = new RectF();
        this.translateX = 0.0f;
        this.translateY = 0.0f;
        this.rotation = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.flipMode = MirrorMode.NONE;
        this.flipX = 1.0f;
        this.flipY = 1.0f;
        this.fillet = 0.01f;
        this.clipPath = new Path();
        this.transformMatrix = new Matrix();
        this.borderPath = new Path();
        this.regular = true;
        this.maxScale = 3.0f;
        this.minScale = 0.5f;
        this.enabled = true;
        this.modified = false;
        this.savedMatrix = new Matrix();
        this.operations = new ArrayList();
        this.locked = false;
        this.boundsPending = true;
        this.host = layer;
        this.resources = this.host.getContext().getResources();
        this.shape = shape;
        this.shape.setListener(this);
        this.handleSize = this.resources.getDimensionPixelSize(DimenRes.handle_size);
        this.callback = layer;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);

        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Dash pattern of 5 pixels drawn and 15 pixels skipped, used for the border while state
        // has bit 0x10 set.
        this.dashEffect = new DashPathEffect(new float[]{5, 15}, 0);

        this.bitmapPaint = new Paint();
        this.bitmapPaint.setStrokeWidth(1F);
        this.bitmapPaint.setStyle(Paint.Style.FILL);

        this.bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        this.bitmapPaint.setAntiAlias(true);
        // 32 sets bit 0x20, so a new cell draws no border until its state is changed.
        this.state = 32;
        this.scaleDetector = new ScaleGestureDetector(this.host.getContext(), this);
        this.strokeColor = resources.getColor(ColorRes.stroke_normal);

        // SRC_IN keeps bitmap pixels only where the shape path was already painted into the
        // offscreen layer in draw.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public void onDetach() {

    }

    @Override
    public void setFillet(int fillet) {
        // The value is stored directly as the fillet, replacing the fractional default.
        this.fillet = fillet;
        notifyChanged();
    }

    public boolean containsPoint(float x, float y) {
        return this.shape.containsPoint(x, y);
    }

    @Override
    public void drawForeground(Canvas canvas) {
        // The border appears only while the host reports state 8 and this cell's 0x20 bit is
        // clear.
        int state = this.state;

        if (this.host != null &&
                this.host.getState() == 8 &&
                (state & 0x20) != 32) {

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(10);
            strokePaint.setColor(strokeColor);
            // Bit 8 is checked first, so a state with both 8 and 0x10 set draws a solid line.
            if ((state & 8) == 8) {
                strokePaint.setPathEffect(null);
            } else if ((state & 0x10) == 16) {

                strokePaint.setPathEffect(dashEffect);
            } else {
                strokePaint.setPathEffect(null);
            }
            clipPath.set(shape.getPath());
            transformMatrix.reset();
            // Shrinks the path toward the cell centre so the stroke sits inside the clip; for a
            // 200-pixel-wide cell the factor is 195/200 = 0.975, pulling each side in by 2.5
            // pixels.
            transformMatrix.setScale((viewBounds.width() - 5) / viewBounds.width(), (viewBounds.height() - 5) / viewBounds.height(), viewBounds.centerX(), viewBounds.centerY());
            clipPath.transform(transformMatrix);
            // 绘制路径
            canvas.drawPath(clipPath, strokePaint);
        }

    }

    @Override
    public RectF getBounds() {
        return viewBounds;
    }

    public void notifyChanged() {
        if (host != null) {
            host.invalidateLayer();
        }
    }

    public boolean modified;

    public boolean isModified() {
        return modified;
    }

    /**
     * Fits the shape to new layout bounds and recomputes the image matrix if a bitmap is loaded.
     */
    public void updateBounds(RectF viewBounds, RectF bounds, RectF visibleBounds, boolean forced) {
        Matrix matrix = null;
        // A scale from the previous origin to the new bounds is passed to the shape only after a
        // restore or an earlier layout; for example, 100x100 becoming 200x150 gives scale 2 by
        // 1.5. On the very first layout the shape is placed without a matrix.
        if (firstLayout || !Defaults.DEFAULT_BOUNDS.equals(originBounds)){
            float scaleX = viewBounds.width() / originBounds.width();
            float scaleY = viewBounds.height() / originBounds.height();
            matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
        }
        originBounds.set(viewBounds);

        // The shape owns the resulting geometry; viewBounds is read back from it instead of being
        // copied from the argument.
        shape.transform(viewBounds.left, viewBounds.top, viewBounds.right, viewBounds.bottom, matrix);
        this.viewBounds = shape.getBounds();
        if (bitmap != null) {
            updateMatrix(true);
        }
    }

    public void onLayout(boolean changed, float left, float top, float right, float bottom, Matrix matrix, boolean forced) {

    }

    /**
     * Recycling only a live preview, then dropping the reference, lets repeated calls pass
     * harmlessly.
     */
    public void releasePreview() {
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    /**
     * Restores identity scale, rotation, flip and offset, then rebuilds the matrix and redraws.
     */
    public void resetTransform() {
        if (imageMatrix == null) {
            return;
        }
        scaleX = 1.0f;
        scaleY = 1.0f;
        rotation = 0.0f;
        flipX = 1.0f;
        flipY = 1.0f;
        translateX = 0;
        translateY = 0;
        flipMode = MirrorMode.NONE;

        updateMatrix(true);
        notifyChanged();
    }

    /**
     * Same fields as resetTransform, without rebuilding the matrix or redrawing.
     */
    public void resetValues() {
        scaleX = 1.0f;
        scaleY = 1.0f;
        rotation = 0.0f;
        flipX = 1.0f;
        flipY = 1.0f;
        translateX = 0;
        translateY = 0;
        flipMode = MirrorMode.NONE;
    }

    /**
     * Java's remainder keeps the sign, so 370 becomes 10 and -30 stays -30. The value is applied
     * only by canvas.rotate in draw, not through imageMatrix.
     */
    public void setRotation(float rotation) {
        modified = true;
        this.rotation = rotation % 360;
    }

    @Override
    public void setInnerBorder(int innerBorder) {

    }

    @Override
    public void onShapeChanged(Shape shape) {
        // Bounds are read from the cell's own shape, not from the argument, so notifications from
        // a replaced shape still refresh this cell's current shape.
        this.viewBounds = this.shape.getBounds();
        if (bitmap != null) {
            updateMatrix(true);
        }
    }

    @Override
    public void onResult(Object source) {
        applySource((HistoryItem)source);
    }

    public void scaleBy(float x, float y) {
        applyZoom(x, y);
    }

    /**
     * A locked cell ignores new sources. The bitmap is replaced every time, but image bounds are
     * measured only while boundsPending is set, so a later source reuses the earlier bitmap's
     * dimensions.
     */
    public void applySource(HistoryItem source) {
        if (locked){
            return;
        }
        this.source = source;
        bitmap = source.getBitmap();
        // Clearing the flag before updateMatrix makes the measurement happen once per pending
        // request.
        if (bitmap != null && boundsPending){
            boundsPending = false;
            imageBounds = new RectF(0,0,bitmap.getWidth(),bitmap.getHeight());
            updateMatrix(true);
        }
        notifyChanged();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        notifyChanged();
    }

    /**
     * Builds imageMatrix as a cover fit: the bitmap is scaled uniformly until it fills the whole
     * cell, and the overflow is centred and later clipped by the shape. The useAnim argument does
     * not affect the result.
     */
    public final void updateMatrix(boolean useAnim) {
        if (imageBounds == null || viewBounds == null){
            return;
        }
        float viewWidth = this.viewBounds.width();
        float viewHeight = this.viewBounds.height();
        float resourceWidth = imageBounds.width();
        float resourceHeight = imageBounds.height();
        float dx;
        float dy;
        float fx;
        // fit the image into the view bounds, centred on the longer side
        if (resourceWidth * viewHeight > viewWidth * resourceHeight) {
            // Example: a 200x100 cell and a 400x100 image give 40000 > 20000, so fx = 100/100 = 1
            // and dx = (200 - 400) / 2 = -100, leaving 100 pixels hidden on each side.
            fx = viewHeight / resourceHeight;
            dy = 0.0f;
            dx = (viewWidth - resourceWidth * fx) * 0.5f;
        } else {
            fx = viewWidth / resourceWidth;
            dx = 0.0f;
            dy = (viewHeight - resourceHeight * fx) * 0.5f;
        }
        float offX = viewWidth / 2.0f;
        float offY = viewHeight / 2.0f;
        // centerX minus half the width is viewBounds.left, so this is the cell's left edge plus
        // the centring offset.
        float viewX = viewBounds.centerX() - offX + dx;
        float viewY = viewBounds.centerY() - offY + dy;

        imageMatrix.reset();
        imageMatrix.setScale(fx, fx);
        // Rounding the translation puts the fitted image on whole pixels.
        imageMatrix.postTranslate(Math.round(viewX), Math.round(viewY));

        RectF fittedImageRect = new RectF();
        imageMatrix.mapRect(fittedImageRect, this.imageBounds);
        // After a restore, saved offsets belong to the old fitted size; they are scaled by the
        // ratio of the new fitted rectangle to the saved fitBounds and by the current scale. Any
        // other pass applies scaleX and scaleY about the fitted centre here.
        if (firstLayout) {
            if (Math.abs(translateX) > 0 || Math.abs(translateY) > 0) {
                float rx = fittedImageRect.width() / fitBounds.width();
                float ry = fittedImageRect.height() / fitBounds.height();
                translateX = translateX * rx * scaleX;
                translateY = translateY * ry * scaleY;
            }
        } else {
            float centerX = fittedImageRect.centerX();
            float centerY = fittedImageRect.centerY();
            imageMatrix.postScale(scaleX, scaleY, centerX, centerY);
        }

        float centerX = fittedImageRect.centerX();
        float centerY = fittedImageRect.centerY();
        // The restore pass folds scale into the flip transform and clears firstLayout, so only the
        // first updateMatrix after fromJson takes this path.
        if (firstLayout) {
            firstLayout = false;
            imageMatrix.postScale(flipX * scaleX, flipY * scaleY, centerX, centerY);
        } else {
            imageMatrix.postScale(flipX * 1.0f, flipY * 1.0f, centerX, centerY);
        }
        // fitBounds holds the final mapped image rectangle, which applyZoom and serialize use.
        imageMatrix.mapRect(fitBounds, imageBounds);

    }

    public void setHighlighted(boolean flag) {
        if (flag) {
            strokeColor = resources.getColor(ColorRes.stroke_highlight);
        } else {
            strokeColor = resources.getColor(ColorRes.stroke_normal);
        }
        notifyChanged();
    }

    /**
     * Translation and rotation are applied to the canvas about the cell centre instead of being
     * stored in imageMatrix.
     */
    @Override
    public void draw(Canvas canvas) {
        boolean translatedOrScaled = translateX != 0 || translateY != 0;
        translatedOrScaled = translatedOrScaled || scaleX != 1.0f || scaleY != 1.0f;
        // With any transform active the bitmap is clipped directly with clipPath; otherwise the
        // layer-and-mask path below is used.
        if (translatedOrScaled || rotation != 0) {
            int saved = canvas.save();
            canvas.clipPath(shape.getPath());
            if (bitmap != null) {
                canvas.translate(translateX, translateY);
                canvas.rotate(rotation, viewBounds.centerX(), viewBounds.centerY());
                canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
            }
            canvas.restoreToCount(saved);
        } else {
            if (bitmap != null) {
                // An offscreen layer receives the filled shape path, and the SRC_IN bitmap then
                // keeps only pixels inside it; the xfermode is cleared afterwards so other draws
                // with bitmapPaint are unaffected.
                int saved = canvas.saveLayer(viewBounds, null, Canvas.ALL_SAVE_FLAG);
                canvas.translate(translateX, translateY);
                canvas.rotate(rotation, viewBounds.centerX(), viewBounds.centerY());
                canvas.drawPath(shape.getPath(), bitmapPaint);

                bitmapPaint.setXfermode(xfermode);
                canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
                bitmapPaint.setXfermode(null);
                canvas.restoreToCount(saved);
            }
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        if (host != null) {
            host.getState();
        }
    }

    public interface Callback {


    }


    public boolean enabled;
    public float startX;
    public float startY;
    public float prevX;
    public float prevY;
    public float pivotX;
    public float pivotY;
    public float offsetX;

    public Matrix savedMatrix;
    public List operations;
    public boolean locked;
    public boolean boundsPending;

    public void setBoundsPending(boolean pending) {
        this.boundsPending = pending;
    }

    public void setImageUri(Uri uri) {
        this.imageUri = uri;
    }

    /**
     * Each mode becomes a pair of plus or minus 1 factors, which updateMatrix applies as a scale
     * about the fitted image centre.
     */
    public void setFlipMode(MirrorMode flipMode) {
        this.flipMode = flipMode;
        switch (flipMode) {
            case NONE:
                flipX = 1.0f;
                flipY = 1.0f;
                break;
            case HORIZONTAL:
                flipX = -1.0f;
                flipY = 1.0f;
                break;
            case VERTICAL:
                flipX = 1.0f;
                flipY = -1.0f;
                break;
            case BOTH:
                flipX = -1.0f;
                flipY = -1.0f;
                break;
        }

        updateMatrix(true);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public float fillet;
    public float lastPivotX = 1.0f;
    public float lastPivotY = 1.0f;
    public final float maxScale;
    public final float minScale;

    /**
     * Restores the cell from a saved object whose keys match those written by serialize.
     * firstLayout is set so the next updateMatrix rescales the restored offsets to the current
     * cell size.
     */
    public ParseResult fromJson(JSONObject json, LayerSource source) {
        firstLayout = true;
        Uri baseUri = Uri.parse(json.getString("IMAGE"));
        imageUri = baseUri;

        ParseResult result = new ParseResult(source, baseUri);
        JSONArray array = json.getJSONArray("PRESETS");
        int size = array.size();
        // Each PRESETS entry becomes an ImageLayer in preview mode on the same base image, with
        // this cell as its result target.
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            int type = jsonObject.getIntValue("ProcessType");
            ImageLayer layer = new ImageLayer(source, type);
            layer.setResult(this);
            layer.setPreviewMode(true);
            layer.setImageUri(baseUri);
            layer.parseJson(jsonObject, source);
            result.addLayer(layer);
        }

        JSONObject params = json.getJSONObject("Params");
        // Without a Params object every transform field keeps its current value.
        if (params != null) {
            translateX = params.getFloatValue("TranslateX");
            translateY = params.getFloatValue("TranslateY");
            scaleX = params.getFloatValue("ScaleX");
            scaleY = params.getFloatValue("ScaleY");
            flipX = params.getFloatValue("FlipX");
            flipY = params.getFloatValue("FlipY");
            rotation = params.getFloatValue("Degree");
            fillet = params.getFloatValue("Fillet");
            regular = params.getBoolean("isRegular");

            JSONArray originBoundsArray = params.getJSONArray("OriginMapViewBounds");
            // A bounds array is used only when it has exactly four entries, read as left, top,
            // right, bottom.
            if (originBoundsArray != null && originBoundsArray.size() == 4) {
                float boundsLeft = originBoundsArray.getFloatValue(0);
                float boundsTop = originBoundsArray.getFloatValue(1);
                float boundsRight = originBoundsArray.getFloatValue(2);
                float boundsBottom = originBoundsArray.getFloatValue(3);
                originBounds.set(boundsLeft, boundsTop, boundsRight, boundsBottom);
            }

            JSONArray fitBoundsArray = params.getJSONArray("FitBounds");
            if (fitBoundsArray != null && fitBoundsArray.size() == 4) {
                float boundsLeft = fitBoundsArray.getFloatValue(0);
                float boundsTop = fitBoundsArray.getFloatValue(1);
                float boundsRight = fitBoundsArray.getFloatValue(2);
                float boundsBottom = fitBoundsArray.getFloatValue(3);
                fitBounds.set(boundsLeft, boundsTop, boundsRight, boundsBottom);
            }
        }

        result.setResult(this);
        return result;
    }

    /**
     * Takes the scale detector's per-event factor and adds the change since the previous factor to
     * scaleX and scaleY; for example, factors 1.1 then 1.05 after a touch-down move scaleX from
     * 1.0 to 1.1 and then to 1.05.
     */
    public void applyZoom(float x, float y) {
        if (imageMatrix == null) {
            imageMatrix = new Matrix();
        }

        if (savedMatrix == null) {
            savedMatrix = new Matrix();
        }

        // lastPivotX and lastPivotY hold the previous factor, reset to 1.0 by onTouchDown, so the
        // first event is measured from no zoom.
        float dx = x - lastPivotX;
        float dy = y - lastPivotY;

        scaleX += dx;
        scaleY += dy;

        // Starts from the matrix captured in onTouchEvent before this event and scales it about
        // the image centre.
        imageMatrix.set(savedMatrix);// 先重置参数
        imageMatrix.mapRect(fitBounds, imageBounds);
        imageMatrix.postScale(x, y, fitBounds.centerX(), fitBounds.centerY());
        imageMatrix.mapRect(fitBounds, imageBounds);
        lastPivotX = x;
        lastPivotY = y;

        modified = true;

        // Only scaleX is tested, and both axes are set to the bound, so the two scales stay equal
        // once clamped.
        if (scaleX < minScale) {
            scaleX = scaleY = minScale;
        }

        if (scaleX > maxScale) {
            scaleX = scaleY = maxScale;
        }

        // updateMatrix resets imageMatrix and fitBounds from the clamped scale values.
        updateMatrix(true);
    }

    /**
     * A shape with the same id is ignored. A new shape is given the listener and, while the host
     * is enabled, is placed on the stored origin bounds without scaling.
     */
    public void setShape(PathShape shape) {
        if (this.shape == null || this.shape.getId() != shape.getId()) {
            this.shape = shape;
            this.shape.setListener(this);
            if (this.host != null && this.host.enabled) {
                this.shape.transform(originBounds.left, originBounds.top, originBounds.right, originBounds.bottom, null);
                this.viewBounds.set(this.shape.getBounds());
                if (bitmap != null){
                    updateMatrix(true);
                }
            }
        }
    }

    @Override
    public void setOuterBorder(int outerBorder) {

    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public float getRotation() {
        return this.rotation;
    }

    /**
     * Exchanges image URIs and sources with another cell. Only this cell's boundsPending is set
     * again, so the other cell measures the incoming bitmap only if its own flag is still pending.
     */
    public boolean swapWith(PosterCell layer) {
        Uri originalUri = layer.getImageUri();
        HistoryItem originalSource = layer.source;
        layer.setImageUri(this.imageUri);
        layer.applySource(this.source);
        this.setImageUri(originalUri);
        boundsPending = true;
        this.applySource(originalSource);
        return true;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public HistoryItem getSource() {
        return source;
    }

    /**
     * Offsets accumulate and are applied by canvas.translate in draw; the matrix is not rebuilt
     * and nothing is redrawn here.
     */
    public void translate(float dx, float dy) {
        modified = true;
        translateX += dx;
        translateY += dy;
    }

    @Override
    public ShapeType getShapeType() {
        return ShapeType.PATH;
    }

    /**
     * Steps the scale up by 0.05 and caps it at maxScale, so 2.98 becomes 3.0.
     */
    public float zoomIn() {
        scaleX += 0.05f;
        scaleY += 0.05f;
        // If the step leaves either axis below minScale, the new values are kept but neither the
        // matrix nor the view is refreshed.
        if (scaleX >= minScale && scaleY >= minScale) {
            if (scaleX >= maxScale) {
                scaleX = maxScale;
            }
            if (scaleY >= maxScale) {
                scaleY = maxScale;
            }
            updateMatrix(true);
            notifyChanged();
        }
        return scaleX;
    }

    /**
     * Resets the zoom pivot so the next gesture's factors are measured from 1.0.
     */
    public void onTouchDown(MotionEvent ev) {
        lastPivotX = 1.0f;
        lastPivotY = 1.0f;
    }

    /**
     * Steps the scale down by 0.05 and floors it at minScale, so 0.52 becomes 0.5; when either
     * axis is still above maxScale, nothing is refreshed.
     */
    public float zoomOut() {
        scaleX -= 0.05f;
        scaleY -= 0.05f;
        if (scaleX <= maxScale && scaleY <= maxScale) {
            if (scaleX <= minScale) {
                scaleX = minScale;
            }
            if (scaleY <= minScale) {
                scaleY = minScale;
            }
            updateMatrix(true);
            notifyChanged();
        }
        return scaleX;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The same factor is used for both axes, so pinching scales uniformly.
        float factor = detector.getScaleFactor();
        scaleBy(factor, factor);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Pinch scaling starts only when the whole state equals 8; any other bit pattern refuses
        // the gesture.
        if (state == 8) {
            scaling = true;
            return true;
        }
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
    }

    public int lastTouchX;
    public int lastTouchY;

    /**
     * Returns whether the cell takes the event and records its last touch point as truncated
     * integers.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        // The detector runs first, so a pinch in progress makes this method return true before any
        // single-touch handling.
        scaleDetector.onTouchEvent(ev);
        if (scaling) {
            return true;
        }
        // Captures the current matrix as the base that applyZoom uses on the next scale event.
        savedMatrix.set(imageMatrix);
        int action = ev.getAction();
        int touchX = (int) ev.getX();
        int touchY = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // hit test always runs; in state 8 the event is consumed anyway
                consumed = containsPoint(touchX, touchY)
                        || state == 8;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // For this action the coordinates of pointer index 1 are recorded.
                touchX = (int) ev.getX(1);
                touchY = (int) ev.getY(1);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves are claimed only while a single finger is down.
                consumed = ev.getPointerCount() == 1;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        lastTouchX = touchX;
        lastTouchY = touchY;
        return consumed;
    }

    public MirrorMode getFlipMode() {
        return flipMode;
    }

    /**
     * Writes IMAGE, the editing history if the editor can load one for the URI, and a Params
     * object using the keys fromJson reads. imageUri and host must be set.
     */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("IMAGE").value(imageUri.toString());
        // Without a history for the URI no preset data is written, and only the image and Params
        // remain.
        UndoHistory history = host.container.getEditorCallback().loadBitmap(imageUri);
        if (null != history){
            history.serialize(writer);
        }

        writer.name("Params");
        writer.beginObject();

        writer.name("TranslateX").value(translateX);
        writer.name("TranslateY").value(translateY);

        writer.name("ScaleX").value(scaleX);
        writer.name("ScaleY").value(scaleY);

        writer.name("FlipX").value(flipX);
        writer.name("FlipY").value(flipY);

        writer.name("Fillet").value(fillet);
        writer.name("Degree").value(rotation);
        writer.name("isRegular").value(regular);

        // 写入原尺寸
        writer.name("OriginMapViewBounds");
        writer.beginArray();
        writer.value(originBounds.left);
        writer.value(originBounds.top);
        writer.value(originBounds.right);
        writer.value(originBounds.bottom);
        writer.endArray();

        // Stored as left, top, right, bottom, matching the order fromJson reads.
        writer.name("FitBounds");
        writer.beginArray();
        writer.value(fitBounds.left);
        writer.value(fitBounds.top);
        writer.value(fitBounds.right);
        writer.value(fitBounds.bottom);
        writer.endArray();

        writer.endObject();
        writer.endObject();
    }


}

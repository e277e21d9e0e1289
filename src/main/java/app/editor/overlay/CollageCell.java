/*
 * Each instance is one cell of a collage. It fits a bitmap into a layout Shape and draws it
 * clipped either to a rounded rectangle over the shape's bounds or to the shape's own path. While
 * the host is in state 8 it also draws a border and edge-handle icons. The user's placement
 * (translation, scale, flip, rotation and corner radius) is kept as plain values on top of a
 * centre-crop fit matrix, which updateMatrix rebuilds whenever the shape bounds or the bitmap
 * change. Touch events go first to a ScaleGestureDetector for pinch zoom. A single-finger drag on
 * an edge handle is passed to the LayerListener, which is the host by default. serialize and
 * parseFromJson use the same keys, and parsing sets needsReset so that the next layout rescales
 * the restored values to the new fit.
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
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.ColorRes;
import app.DimenRes;
import app.DrawableResources;
import app.IconRes;
import android.util.SparseArray;
import app.config.Defaults;
import app.crop.MirrorMode;
import app.editor.ImageLayer;
import app.editor.RequestTarget;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.editor.callback.MenuCallback;
import app.imagecache.HistoryItem;
import app.imagecache.UndoHistory;
import app.layer.CollageLayer;
import app.layout.Line;
import app.layout.QuadrangleShape;
import app.layout.Shape;
import app.layout.ShapeType;
import app.util.Pair;
import app.util.ThemeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shape changes arrive through onShapeChanged, results from a request arrive through onResult, and
 * host menu values arrive through setFillet, setInnerBorder and setOuterBorder.
 */
public final class CollageCell implements OverlayItem,
        RequestTarget,
        Shape.ShapeListener,
        MenuCallback {
    /**
     * Owning layer: supplies the Context, the host state checked before drawing borders and
     * handles, and the shape type; it is invalidated on every visible change and is also the
     * default listener.
     */
    public final CollageLayer host;
    /**
     * minScale and maxScale are set to 0.5 and 3.0 in the constructor; they bound both the pinch
     * factors and the user scale.
     */
    public final float minScale;
    public final float maxScale;
    /**
     * Dash of 5 px drawn and 15 px skipped, used for the border when state bit 16 is set and bit 8
     * is not.
     */
    public final DashPathEffect dashEffect;
    public final float touchRadius;
    /**
     * Maps bitmap pixels to view coordinates; updateMatrix rebuilds it from the fit, and a pinch
     * replaces it starting from savedMatrix.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * first holds the grabbed edge side (-1 when no edge is grabbed) and second holds that edge's
     * Line; ACTION_DOWN resets both, and ACTION_UP or ACTION_CANCEL resets them again.
     */
    public final Pair touchTarget;
    /**
     * Finger span when the second pointer went down; onScale divides the current span by it.
     */
    public float pinchDistance = 0f;
    /**
     * Copy of imageMatrix taken on every touch event outside a pinch, so each pinch step starts
     * from the pre-pinch matrix rather than compounding.
     */
    public final Matrix savedMatrix;
    public int iconSize;
    public boolean frozen = false;
    /**
     * Bit flags: 32 hides the border, 8 gives a solid border and shows the handles, and 16 alone
     * gives a dashed border. The constructor starts it at 32.
     */
    public int state;
    public Bitmap bitmap;
    public Uri imageUri;
    public HistoryItem imageData;
    public ScaleGestureDetector scaleDetector;
    public Resources resources;
    public Shape layer;
    /**
     * Pairs of (Line, Drawable), one for each related edge, filled by buildDrawables and
     * positioned by layoutDrawables.
     */
    public List drawables;
    public int borderColor;
    public Paint strokePaint;
    /**
     * Bounds of the shape, re-read from layer.getBounds after every transform or shape change;
     * they are both the fit target and the rounded-clip rectangle.
     */
    public RectF viewBounds;
    public PaintFlagsDrawFilter drawFilter;
    /**
     * SRC_IN keeps bitmap pixels only where the mask drawn just before them is opaque.
     */
    public Xfermode xfermode;
    /**
     * true clips to a rounded rectangle over viewBounds using fillet; false clips to the shape's
     * own path.
     */
    public boolean regularShape = true;
    public LayerListener listener;
    public int lastTouchX;
    public int lastTouchY;
    // in degrees
    public float degree;
    /**
     * Set to (0, 0, width, height) of the bitmap on the first load only; updateMatrix does nothing
     * while it is null.
     */
    public RectF bitmapBounds;
    public Bitmap cachedBitmap;
    // indicate the base scale factor of normal layout process
    public float baseScale = 0;
    public Path clipPath = new Path();
    /**
     * Reused in drawForeground to shrink the border path so the stroke stays inside the cell.
     */
    public Matrix scaleMatrix = new Matrix();
    // flipping
    public MirrorMode flipMode;
    // default is false
    public boolean needsReset = false;
    /**
     * true from an accepted onScaleBegin until onScaleEnd; while it is set, onTouchEvent returns
     * right after the detector sees the event.
     */
    public boolean scaling = false;
    // bounds the shape was last laid out in
    public final RectF originBounds = new RectF(Defaults.DEFAULT_BOUNDS);
    // displayed bounds of the image
    public RectF displayBounds = new RectF();
    // translation
    public float translateX = 0.0f;
    /**
     * Translations are applied as a canvas translate in draw, not in imageMatrix, so updateMatrix
     * leaves them untouched except for the needsReset rescale.
     */
    public float translateY = 0.0f;
    // paint for the image and its clip mask
    public Paint fillPaint;
    // indicate transform is occurred on this layer.
    public boolean transformed = false;
    // the scale of image, independent of view scale
    public float scaleX = 1.0f, scaleY = 1.0f;
    /**
     * Sign factors of -1 or 1 set by setFlipMode; updateMatrix applies them as a scale about the
     * fitted image centre.
     */
    public float flipX = 1.0f, flipY = 1.0f;
    /**
     * Corner radius in pixels for the rounded clip and border; it is used only while regularShape
     * is true.
     */
    public float fillet = 0.0f;
    public Path roundRectPath = new Path();
    /**
     * While true, setImageData measures the bitmap and fits it; the first bitmap loaded clears it.
     */
    public boolean firstLoad = true;
    public float downX = 0f;
    public float downY = 0f;
    public float moveDistanceX = 0f;
    public float moveDistanceY = 0f;
    /**
     * Last answer from listener.isRedrawNeeded. It carries over to later moves, including pans
     * that ask nothing.
     */
    public boolean redrawRequested = true;
    public float pinchStartX = 0f;
    public float pinchStartY = 0f;

    public CollageCell(final CollageLayer host,
                       final Shape layer) {
        this.host = host;
        this.resources = host.getContext().getResources();
        this.layer = layer;
        // Registering the listener makes the shape call onShapeChanged, which keeps viewBounds and
        // the handles in step with it.
        this.layer.setListener(this);
        this.iconSize = resources.getDimensionPixelSize(DimenRes.edge_handle_size);
        this.listener = host;
        this.touchRadius = host.getContext().getResources().getDimension(DimenRes.touch_radius);
        this.drawables = new ArrayList<>();
        if (layer instanceof QuadrangleShape) {
            // Only quadrangle shapes get edge handles; any other shape leaves the list empty.
            buildDrawables(drawables, (QuadrangleShape) layer, resources, iconSize);
        }
        // -1 marks that no edge is grabbed; ACTION_UP compares against it before releasing.
        this.touchTarget = new Pair(-1, null);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The dash intervals work out to 5 px on and 15 px off.
        this.dashEffect = new DashPathEffect(new float[]{0.5f * 10, 1.5f * 10}, 0);
        this.flipMode = MirrorMode.NONE;
        this.fillPaint = new Paint();
        this.fillPaint.setStrokeWidth(10);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeCap(Paint.Cap.ROUND); // 设置线冒为圆形.
        this.fillPaint.setAntiAlias(true); // 设置画笔的锯齿效果.
        // Starts with bit 32 set, so drawForeground draws no border until setState changes it.
        this.state = 32;
        // The detector calls back onScaleBegin, onScale and onScaleEnd on this object.
        this.scaleDetector = new ScaleGestureDetector(host.getContext(), this);
        this.savedMatrix = new Matrix();
        this.maxScale = 3.0f;
        this.minScale = 0.5f;
        this.borderColor = resources.getColor(ColorRes.layer_border);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Clears the list, then adds a handle for each edge whose relation is non-null. Keys 0 and 2
     * get the horizontal icon and keys 1 and 3 get the vertical icon, each in its dark or light
     * variant according to ThemeUtils.isDarkMode. Any other key gets no drawable and is skipped.
     * Each icon is sized drawableSize square at the origin; layoutDrawables later centres it on
     * its edge.
     */
    public static void buildDrawables(final List drawables,
                                      final QuadrangleShape layer,
                                      final Resources resources,
                                      final int drawableSize) {
        drawables.clear();
        // one handle icon for every edge that has a relation
        SparseArray pairs = layer.getEdges();
        for (int i = 0; i < pairs.size(); i++) {
            Line line = (Line) pairs.get(i);
            if (line.getRelation() != null) {
                Drawable drawable = null;
                switch (pairs.keyAt(i)) {
                    case 0:
                    case 2:
                        if (ThemeUtils.isDarkMode()) {
                            drawable = resources.getDrawable(DrawableResources.ic_handle_horizontal_dark);
                        } else {
                            drawable = resources.getDrawable(IconRes.ic_handle_horizontal);
                        }
                        break;
                    case 3:
                    case 1:
                        if (ThemeUtils.isDarkMode()) {
                            drawable = resources.getDrawable(DrawableResources.ic_handle_vertical_dark);
                        } else {
                            drawable = resources.getDrawable(IconRes.ic_handle_vertical);
                        }
                        break;
                    default:
                        break;
                }
                int size = drawableSize;
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    drawables.add(new Pair(line, drawable));
                }
            }
        }
    }

    @Override
    public final void setState(final int newState) {
        this.state = newState;
    }

    public final MirrorMode getFlipMode() {
        return flipMode;
    }

    public void onLayerDeselected() {
    }

    @Override
    public void setFillet(final int fillet) {
        // The fillet becomes the corner radius in pixels, used on both axes of the rounded
        // clip.
        this.fillet = fillet;
        refreshHost();
    }

    public boolean isInsideLayer(float x, float y) {
        return this.layer.containsPoint(x, y);
    }

    /**
     * Draws the border only when the host is in state 8 and state bit 32 is clear. The border is a
     * 5 px stroke in borderColor, solid when bit 8 is set, dashed when only bit 16 is set, and
     * solid otherwise. It traces the same outline that draw clips to.
     */
    @Override
    public void drawForeground(Canvas canvas) {
        final int state = this.state;
        if (host == null || host.getState() != 8 || (state & 32) == 32) {
            return;
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5);
        strokePaint.setColor(borderColor);
        if ((state & 8) == 8) {
            strokePaint.setPathEffect(null);
        } else if ((state & 16) == 16) {
            strokePaint.setPathEffect(dashEffect);
        } else {
            strokePaint.setPathEffect(null);
        }
        if (regularShape) {
            roundRectPath.reset();
            roundRectPath.addRoundRect(viewBounds, fillet, fillet, Path.Direction.CW);
            clipPath.set(roundRectPath);
        } else {
            clipPath.set(this.layer.getPath());
        }
        this.scaleMatrix.reset();
        // The path is shrunk about its centre by 5 px per axis. For a 200 px wide cell the factor
        // is 195/200 = 0.975, which pulls each side in by 2.5 px, half the stroke width, so the
        // stroke's outer edge meets the cell edge instead of being half cut off.
        this.scaleMatrix.setScale((this.viewBounds.width() - 5) / this.viewBounds.width(),
                (this.viewBounds.height() - 5) / this.viewBounds.height(),
                viewBounds.centerX(),
                viewBounds.centerY());
        clipPath.transform(scaleMatrix);
        canvas.drawPath(clipPath, strokePaint);
    }

    @Override
    public RectF getBounds() {
        return viewBounds;
    }

    public HistoryItem getImageData() {
        return imageData;
    }

    public void refreshHost() {
        if (host != null) {
            host.invalidateLayer();
        }
    }

    /**
     * Clears every user value back to identity and refits, so the image returns to the plain
     * centre crop; baseScale, fillet and regularShape are kept.
     */
    public void resetTransform() {
        if (this.imageMatrix == null) {
            return;
        }
        scaleX = 1;
        scaleY = 1;
        degree = 0;
        flipX = 1;
        flipY = 1;
        translateX = 0;
        translateY = 0;
        flipMode = MirrorMode.NONE;
        updateMatrix();
        refreshHost();
    }

    /**
     * Only cachedBitmap is recycled and cleared; the displayed bitmap is left as it is.
     */
    public void recycleBitmap() {
        if (cachedBitmap != null
                && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    public boolean isTransformed() {
        return transformed;
    }

    /**
     * Lays the shape out in new bounds. When needsReset is set or the bounds have left the
     * default, the shape is also scaled by new size over old size; for example, 400x300 to 800x600
     * gives a matrix of (2, 2). originBounds must be overwritten only after those ratios are
     * taken. Then viewBounds, the fit (if a bitmap is present) and the handle positions are
     * refreshed in that order, because the later steps read the values set before them.
     */
    public void updateBounds(final RectF bounds,
                             final RectF crop,
                             final RectF draw,
                             final boolean onSize) {
        float scaleX = 1.0f, scaleY = 1.0f;
        Matrix matrix = null;
        if (needsReset
                || !Defaults.DEFAULT_BOUNDS.equals(originBounds)) {
            scaleX = bounds.width() / originBounds.width();
            scaleY = bounds.height() / originBounds.height();
            matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
        }
        originBounds.set(bounds);
        // transform layerBounds matrix
        this.layer.transform(bounds.left, bounds.top,
                bounds.right, bounds.bottom,
                matrix);
        viewBounds = layer.getBounds();
        if (bitmap != null) {
            updateMatrix();
        }
        layoutDrawables();
    }

    public void onPositionChanged(final boolean top, final float x, final float y,
                                  final float dx, final float dy,
                                  final Matrix matrix,
                                  final boolean isTouching) {

    }

    @Override
    public void setInnerBorder(final int innerBorder) {
        if (layer != null) {
            layer.setPadding(innerBorder);
        }
    }

    /**
     * Runs the same refresh as the end of updateBounds, but without laying the shape out again,
     * since the shape has already moved itself.
     */
    @Override
    public void onShapeChanged(final Shape source) {
        viewBounds = layer.getBounds();
        if (bitmap != null) {
            updateMatrix();
        }
        layoutDrawables();
    }

    @Override
    public void onResult(Object data) {
        // The request result is cast to HistoryItem, so any other type throws ClassCastException.
        setImageData((HistoryItem) data);
    }

    /**
     * Java's % keeps the sign, so 370 becomes 10 and -450 becomes -90. The angle only takes effect
     * in draw, and this method does not invalidate the host.
     */
    public void rotate(final float degree) {
        this.transformed = true;
        this.degree = (degree % 360.0f);
    }

    /**
     * Ignored entirely while frozen. Only the first non-null bitmap sets bitmapBounds and the fit;
     * later calls swap the bitmap but reuse the bounds and matrix from that first load. The host
     * is invalidated and the listener gets the new item's Uri on every unfrozen call.
     */
    public void setImageData(final HistoryItem data) {
        if (!frozen) {
            this.imageData = data;
            bitmap = imageData.getBitmap();
            if (bitmap != null && firstLoad) {
                if (firstLoad) {
                    firstLoad = false;
                }
                bitmapBounds = new RectF(0, 0,
                        bitmap.getWidth(),
                        bitmap.getHeight());
                updateMatrix();
            }
            refreshHost();
            if (listener != null) {
                listener.onImageChanged(data.getUri());
            }
        }
    }

    public void scaleBy(final float sx, final float sy) {
        applyScale(sx, sy);
    }

    /**
     * Centre-crop fit: the bitmap is scaled by the larger of the two view/bitmap ratios so that it
     * covers the cell, and the overflow is split evenly. For example, a 400x200 bitmap in a
     * 100x100 cell gives 400*100 > 100*200, so the scale is 100/200 = 0.5, the scaled width is 200
     * and the left offset is (100-200)/2 = -50, cropping 50 px on each side.
     */
    public final void updateMatrix() {
        if (bitmapBounds == null || viewBounds == null) {
            return;
        }
        float bitmapWidth = bitmapBounds.width();
        float bitmapHeight = bitmapBounds.height();
        float viewWidthToFill = viewBounds.width();
        float viewHeightToFill = viewBounds.height();
        float bitmapScale;
        float centredBitmapViewLeft;
        float centredBitmapViewTop;
        if ((bitmapWidth < 0 || viewWidthToFill == bitmapWidth)
                && (bitmapHeight < 0 || viewHeightToFill == bitmapHeight)) {
            // sizes already match; the fit below still applies
        }
        if (bitmapWidth * viewHeightToFill > viewWidthToFill * bitmapHeight) {
            bitmapScale = viewHeightToFill / bitmapHeight;
            centredBitmapViewLeft = (viewWidthToFill - bitmapWidth * bitmapScale) * 0.5f;
            centredBitmapViewTop = 0;
        } else {
            bitmapScale = viewWidthToFill / bitmapWidth;
            centredBitmapViewLeft = 0;
            centredBitmapViewTop = (viewHeightToFill - bitmapHeight * bitmapScale) * 0.5f;
        }
        // viewport & destination view extra translation
        float extraTranslateX = viewWidthToFill / 2;
        float extraTranslateY = viewHeightToFill / 2;
        // centerX minus half the width is just viewBounds.left (and likewise top), so this moves
        // the centred bitmap into the cell's position in the view; rounding keeps it on whole
        // pixels.
        float centeredTranslateX = centredBitmapViewLeft + (viewBounds.centerX() - extraTranslateX);
        float centeredTranslateY = centredBitmapViewTop + (viewBounds.centerY() - extraTranslateY);
        imageMatrix.reset();
        imageMatrix.setScale(bitmapScale, bitmapScale);
        imageMatrix.postTranslate(Math.round(centeredTranslateX),
                Math.round(centeredTranslateY));
        // translation rectificated
        RectF drawnBitmapBounds = new RectF();
        imageMatrix.mapRect(drawnBitmapBounds, bitmapBounds);
        // After a restore, the saved translation was measured against the old fitted size
        // (displayBounds from the JSON). It is rescaled by the ratio of the new fitted size to
        // that old size and by the stored scale, and the stored scale itself is applied in the
        // later postScale together with the flip.
        if (needsReset) {
            if (Math.abs(translateX) > 0
                    || Math.abs(translateY) > 0) {
                float ratioW = drawnBitmapBounds.width() / displayBounds.width();
                float ratioH = drawnBitmapBounds.height() / displayBounds.height();
                translateX = translateX * ratioW * scaleX;
                translateY = translateY * ratioH * scaleY;
            }
        } else {
            float centerX = drawnBitmapBounds.centerX();
            float centerY = drawnBitmapBounds.centerY();
            // In the normal case the user scale is applied about the fitted image centre, which
            // keeps the image centred in the cell.
            imageMatrix.postScale(scaleX, scaleY, centerX, centerY);
        }
        // The centre is taken from the fit before user scaling, so scale and flip both pivot on
        // the same point.
        float centerX = drawnBitmapBounds.centerX();
        float centerY = drawnBitmapBounds.centerY();
        if (needsReset) {
            // post scale with reverse direction when first loaded
            needsReset = false;
            imageMatrix.postScale(scaleX * flipX, scaleY * flipY, centerX, centerY);
        } else {
            imageMatrix.postScale(1.0F * flipX, 1.0F * flipY, centerX, centerY);
        }
        // displayBounds becomes the final mapped rectangle, which applyScale reads and serialize
        // writes out as FitBounds.
        imageMatrix.mapRect(displayBounds, bitmapBounds);
        if (displayBounds.width() > 0
                && bitmapBounds.width() > 0) {
            if (baseScale == 0) {
                baseScale = bitmapBounds.width() / displayBounds.width();
            }
        }
    }

    public void setBorderColor(final int color) {
        this.borderColor = color;
        refreshHost();
    }

    /**
     * With any user translation, scale or rotation, the canvas is clipped to the outline and the
     * bitmap is drawn translated and then rotated about the cell centre, which has moved by that
     * same translation. Without any of them, the second branch masks the bitmap through an
     * offscreen layer instead. Nothing is drawn while bitmap is null.
     */
    @Override
    public void draw(Canvas canvas) {
        boolean hasTranslation = translateX != 0 || translateY != 0;
        boolean hasScale = scaleX != 1.0f || scaleY != 1.0f;
        if (hasTranslation || hasScale || degree != 0.0f) {
            final int state = canvas.save();
            if (regularShape) {
                roundRectPath.reset();
                roundRectPath.addRoundRect(viewBounds, fillet, fillet, Path.Direction.CW);
                canvas.clipPath(roundRectPath);
            } else {
                canvas.clipPath(this.layer.getPath());
            }
            if (bitmap != null) {
                canvas.translate(translateX, translateY);
                canvas.rotate(degree, viewBounds.centerX(), viewBounds.centerY());
                canvas.drawBitmap(bitmap, imageMatrix, this.fillPaint);
            }
            canvas.restoreToCount(state);
        } else {
            if (bitmap != null) {
                // The layer is bounded by viewBounds and collects the mask drawn next with
                // fillPaint; restoring it composites the masked image back onto the canvas.
                final int sc = canvas.saveLayer(viewBounds, null, Canvas.ALL_SAVE_FLAG);
                canvas.translate(translateX, translateY);
                canvas.rotate(degree, viewBounds.centerX(), viewBounds.centerY());
                if (regularShape) {
                    roundRectPath.reset();
                    roundRectPath.addRoundRect(viewBounds, fillet, fillet, Path.Direction.CW);
                    canvas.drawPath(roundRectPath, this.fillPaint);
                } else {
                    canvas.drawPath(this.layer.getPath(), this.fillPaint);
                }
                // With SRC_IN, the bitmap keeps only the pixels lying over the mask just drawn.
                // The xfermode is cleared right after so the next mask is drawn normally with the
                // same shared paint.
                this.fillPaint.setXfermode(this.xfermode);
                canvas.drawBitmap(bitmap, imageMatrix, this.fillPaint);
                this.fillPaint.setXfermode(null);
                canvas.restoreToCount(sc);
            }
        }
    }

    /**
     * Picks the highlight or the normal border colour from resources, replacing any colour set
     * through setBorderColor.
     */
    public void setHighlighted(final boolean highlight) {
        if (highlight) {
            this.borderColor = resources.getColor(ColorRes.layer_border_highlight);
        } else {
            this.borderColor = resources.getColor(ColorRes.layer_border);
        }
        refreshHost();
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void setImageUri(final Uri uri) {
        this.imageUri = uri;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * Moves each handle's size-square bounds so their centre sits on its edge's centre, with the
     * centre truncated to whole pixels; the handle size never changes.
     */
    public final void layoutDrawables() {
        Drawable drawable;
        if (drawables != null) {
            for (Iterator it = drawables.iterator();
                 it.hasNext(); ) {
                Pair pair = (Pair) it.next();
                Line edge = (Line) pair.first;
                drawable = (Drawable) pair.second;
                if (edge != null && drawable != null) {
                    PointF center = edge.getCenter();
                    Rect bounds = drawable.getBounds();
                    bounds.offset((int) center.x - bounds.centerX(),
                            (int) center.y - bounds.centerY());
                    drawable.setBounds(bounds);
                }
            }
        }
    }

    /**
     * Maps the mode to sign factors: HORIZONTAL mirrors x, VERTICAL mirrors y and BOTH mirrors
     * both. The matrix is refitted, but unlike setFillet this method does not call refreshHost.
     */
    public void setFlipMode(final MirrorMode newMode) {
        this.flipMode = newMode;
        switch (newMode) {
            case NONE:
                flipX = 1;
                flipY = 1;
                break;
            case HORIZONTAL:
                flipX = -1;
                flipY = 1;
                break;
            case VERTICAL:
                flipX = 1;
                flipY = -1;
                break;
            case BOTH:
                flipX = -1;
                flipY = -1;
                break;
        }
        updateMatrix();
    }

    public void applyScale(final float sx,
                           final float sy) {
        if (displayBounds == null
                || bitmapBounds == null) {
            return;
        }
        // A pinch's factor (to its start) is applied only strictly between minScale and maxScale
        // (0.5 < f < 3) on both axes, and sx is used for both. A rejected step still re-reads
        // scaleX from the current displayBounds below.
        if ((sx < maxScale && sx > minScale)
                && (sy < maxScale && sy > minScale)) {
            imageMatrix.set(savedMatrix);
            imageMatrix.mapRect(this.displayBounds, bitmapBounds);
            imageMatrix.postScale(sx, sx,
                    displayBounds.centerX(),
                    displayBounds.centerY());
            imageMatrix.mapRect(this.displayBounds, bitmapBounds);
            this.transformed = true;
        }
        // The user scale is read back from the matrix through baseScale. For example, with
        // baseScale 4 and a 1000 px wide bitmap, a 500 px wide display gives 4 * 500 / 1000 = 2.
        // Both axes use the width.
        scaleX = baseScale * displayBounds.width() / bitmapBounds.width();
        scaleY = baseScale * displayBounds.width() / bitmapBounds.width();
        // A scale outside 0.5 to 3 is clamped, and updateMatrix rebuilds the matrix from the plain
        // fit at the clamped value, replacing the pinched matrix.
        if (scaleX < minScale) {
            scaleX = scaleY = minScale;
            updateMatrix();
        }
        if (scaleX > maxScale) {
            scaleX = scaleY = maxScale;
            updateMatrix();
        }
    }

    @Override
    public void setOuterBorder(int outerBorder) {
        if (layer != null) {
            layer.setLeftScale(outerBorder);
        }
    }

    /**
     * regularShape is updated on every call, but the shape is swapped only when no shape is set
     * yet or the ids differ; a shape with the same id keeps the current one.
     */
    public void setLayer(final Shape newLayer,
                         final boolean rotate) {
        this.regularShape = rotate;
        if (layer == null
                || layer.getId() != newLayer.getId()) {
            replaceLayer(newLayer, rotate);
        }
    }

    /**
     * Sets needsReset first, so that the next updateBounds and updateMatrix treat the restored
     * values as coming from an earlier layout. Each entry under PRESETS becomes an ImageLayer for
     * the same Uri, with this cell as its result target, and is added to the result. The Params
     * block is optional.
     */
    public ParseResult parseFromJson(final JSONObject jsonObj,
                                     final LayerSource source) {
        this.needsReset = true;
        final Uri uri = Uri.parse(jsonObj.getString("IMAGE"));
        this.imageUri = uri;
        ParseResult result = new ParseResult(source, uri);
        JSONArray array = jsonObj.getJSONArray("PRESETS");
        JSONObject presetObj;
        int type;
        ImageLayer layer;
        for (int i = 0, size = array.size(); i < size; i++) {
            presetObj = array.getJSONObject(i);
            type = presetObj.getIntValue("ProcessType");
            layer = new ImageLayer(source, type);
            layer.setResult(this);
            layer.setForceAll(true);
            layer.setImageUri(uri);
            layer.parseJson(presetObj, source);
            result.addLayer(layer);
        }
        JSONObject params = jsonObj.getJSONObject("Params");
        if (params != null) {
            this.translateX = params.getFloatValue("TranslateX");
            this.translateY = params.getFloatValue("TranslateY");
            this.scaleX = params.getFloatValue("ScaleX");
            this.scaleY = params.getFloatValue("ScaleY");
            this.flipX = params.getFloatValue("FlipX");
            this.flipY = params.getFloatValue("FlipY");
            this.degree = params.getFloatValue("Degree");
            this.fillet = params.getFloatValue("Fillet");
            this.regularShape = params.getBoolean("isRegular");
            JSONArray originBoundsJ = params.getJSONArray("OriginMapViewBounds");
            // origin map to the view bounds
            if (originBoundsJ != null
                    && originBoundsJ.size() == 4) {
                // Each bounds array is used only when it holds exactly four numbers, read in the
                // order left, top, right, bottom, which is the order serialize writes them.
                float left = originBoundsJ.getFloatValue(0);
                float top = originBoundsJ.getFloatValue(1);
                float right = originBoundsJ.getFloatValue(2);
                float bottom = originBoundsJ.getFloatValue(3);
                originBounds.set(left, top, right, bottom);
            }
            JSONArray fitBoundsJ = params.getJSONArray("FitBounds");
            if (fitBoundsJ != null
                    && fitBoundsJ.size() == 4) {
                float left = fitBoundsJ.getFloatValue(0);
                float top = fitBoundsJ.getFloatValue(1);
                float right = fitBoundsJ.getFloatValue(2);
                float bottom = fitBoundsJ.getFloatValue(3);
                displayBounds.set(left, top, right, bottom);
            }
        }
        result.setResult(this);
        return result;
    }

    public void setTransformedFlag(final boolean flag) {
        this.transformed = flag;
    }

    public float getDegree() {
        return degree;
    }

    /**
     * Exchanges Uri and image item with the other cell. Both setImageData calls go through the
     * frozen check and notify the listener, and the method returns true in every case.
     */
    public boolean swapWith(CollageCell other) {
        Uri uri = other.getImageUri();
        HistoryItem imageData = other.imageData;
        other.setImageUri(imageUri);
        other.setImageData(this.imageData);
        setImageUri(uri);
        setImageData(imageData);
        return true;
    }

    @Override
    public ShapeType getShapeType() {
        return host.getShapeType();
    }

    /**
     * Accumulates the offset, which draw applies as a canvas translation; the host is not
     * invalidated here.
     */
    public void translateBy(final float dx, final float dy) {
        this.transformed = true;
        this.translateX += dx;
        this.translateY += dy;
    }

    /**
     * Rebuilds the handles for the new shape (or clears them) and attaches this cell as its
     * listener. Once the host is ready, the shape is laid out in the last originBounds with no
     * scaling matrix, and the fit and handles are refreshed.
     */
    public void replaceLayer(final Shape layoutLayer,
                             final boolean rotate) {
        this.regularShape = rotate;
        this.layer = layoutLayer;
        if (layoutLayer instanceof QuadrangleShape) {
            buildDrawables(drawables, (QuadrangleShape) layoutLayer, resources, iconSize);
        } else {
            drawables.clear();
        }
        layer.setListener(this);
        if (host != null
                && host.ready) {
            layer.transform(originBounds.left, originBounds.top,
                    originBounds.right, originBounds.bottom,
                    null);
            viewBounds = layer.getBounds();
            if (bitmap != null) {
                updateMatrix();
            }
            layoutDrawables();
        }
    }

    /*
     * Public APIs
     * ============================================================================================
     * */

    public float zoomIn() {
        // Adds 0.05 to both scales, clamping at maxScale; for example, 2.98 becomes 3.03, which is
        // clamped to 3. The refit and redraw happen only while both values are at least minScale,
        // and the returned value is the new scaleX.
        float targetX = scaleX + 0.05f;
        scaleX = targetX;
        float targetY = scaleY + 0.05f;
        scaleY = targetY;
        if (targetX >= minScale
                && targetY >= minScale) {
            if (targetX >= maxScale) {
                scaleX = maxScale;
            }
            if (targetY >= maxScale) {
                scaleY = maxScale;
            }
            updateMatrix();
            refreshHost();
        }
        return scaleX;
    }

    /**
     * The factor is always measured against the span at the pinch start; for example, 200 px
     * growing to 300 px gives 1.5. applyScale applies it to savedMatrix, so the steps do not
     * compound.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getCurrentSpan() / pinchDistance;
        scaleBy(factor, factor);
        refreshHost();
        return true;
    }

    /**
     * Pinches are accepted only in state 8; returning false makes the detector ignore the gesture,
     * so scaling stays false and panning continues.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // state COLLAGING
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

    public boolean onTouchEvent(final MotionEvent e) {
        // The scale detector sees every event first. Once a pinch has begun, the pan and handle
        // logic below is skipped, so savedMatrix keeps the snapshot from before the pinch, and
        // applyScale starts from it on every step with the fingers' span over pinchDistance, their
        // span when the second one went down.
        if (e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            pinchDistance = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
        }
        scaleDetector.onTouchEvent(e);
        if (scaling) {
            return true;
        }
        this.savedMatrix.set(this.imageMatrix);
        final int action = e.getAction();
        int x = (int) e.getX();
        int y = (int) e.getY();
        float dx, dy;
        boolean handled = true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // handled tells whether the touch landed inside the shape, but a grabbed handle
                // below overrides it to true.
                handled = isInsideLayer(x, y);
                touchTarget.first = -1;
                touchTarget.second = null;
                if (state == 8
                        && layer instanceof QuadrangleShape) {
                    if (drawables != null) {
                        Iterator iterator = drawables.iterator();
                        Pair pair;
                        boolean clickable = false;
                        while (iterator.hasNext()) {
                            pair = (Pair) iterator.next();
                            if (pair.first != null
                                    && pair.second != null) {
                                clickable = ((Drawable) pair.second).getBounds().contains(x, y);
                                if (clickable) {
                                    // The side is looked up from the shape rather than the
                                    // drawables list, because the MOVE case dispatches on that
                                    // side number.
                                    touchTarget.first = ((QuadrangleShape) this.layer).getEdgeSide((Line) pair.first);
                                    touchTarget.second = pair.first;
                                    // a grabbed edge handle always takes the gesture
                                    handled = true;
                                    break;
                                }
                            }
                        }
                    }

                    // The listener hears of a press only when an edge handle was grabbed, not for
                    // plain touches inside the cell.
                    if (touchTarget.second != null) {
                        if (listener != null) {
                            listener.onLayerPressed(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handled = isInsideLayer(x, y);
                // A release is reported, and the host redrawn, only when an edge was grabbed, and
                // the grab is then cleared.
                if (touchTarget != null
                        && touchTarget.first != null
                        && -1 != (Integer) touchTarget.first) {
                    if (listener != null) {
                        listener.onLayerReleased(this);
                    }
                    touchTarget.first = -1;
                    touchTarget.second = null;
                    refreshHost();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are handled only with one finger; with more, handled is false and the last
                // position is still updated.
                if (e.getPointerCount() == 1) {
                    dx = x - lastTouchX;
                    dy = y - lastTouchY;
                    // Edge sides 0 and 2 drag along y, sides 1 and 3 drag along x; -1 leaves the pan
                    // to the host's onScroll. redrawRequested keeps the listener's last answer, so
                    // a pan redraws here only if the last edge drag asked for it.
                    switch ((Integer) touchTarget.first) {
                        case 0:
                        case 2:
                            dy = y - lastTouchY;
                            Line line = (Line) touchTarget.second;
                            if (listener != null) {
                                this.transformed = true;
                                // The delta is in pixels since the previous event; for example,
                                // moving from y 120 to y 128 passes 8.
                                listener.onItemDragVertical(line, dy);
                                redrawRequested = listener.isRedrawNeeded(false);
                            }
                            break;
                        case 1:
                        case 3:
                            dx = x - lastTouchX;
                            line = (Line) touchTarget.second;
                            if (listener != null) {
                                this.transformed = true;
                                listener.onItemDragHorizontal(line, dx);
                                redrawRequested = listener.isRedrawNeeded(true);
                            }
                            break;
                    }
                    if (redrawRequested) {
                        refreshHost();
                    }
                } else {
                    handled = false;
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // track the second pointer
                x = (int) e.getX(1);
                // After a finger lifts, the second pointer's position becomes the last touch
                // point, so the next single-finger move measures from there.
                y = (int) e.getY(1);
                handled = false;
                break;
            default:
                handled = false;
        }
        lastTouchX = x;
        lastTouchY = y;
        return handled;
    }

    /**
     * Subtracts 0.05 from both scales, clamping at minScale; for example, 0.52 becomes 0.47, which
     * is clamped to 0.5. The refit and redraw happen only while both values are at most maxScale,
     * and the returned value is the new scaleX.
     */
    public float zoomOut() {
        float targetX = scaleX - 0.05f;
        scaleX = targetX;
        float targetY = scaleY - 0.05f;
        scaleY = targetY;
        if (targetX <= maxScale
                && targetY <= maxScale) {
            if (targetX <= minScale) {
                scaleX = minScale;
            }
            if (targetY <= minScale) {
                scaleY = minScale;
            }
            updateMatrix();
            refreshHost();
        }
        return scaleX;
    }

    /**
     * Writes the image Uri, then whatever the editor's history entry for that Uri writes, then a
     * Params object. The Params keys match those read by parseFromJson, and its bounds are written
     * as left, top, right, bottom arrays. The history entry is skipped when the editor returns
     * none.
     */
    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("IMAGE");
        jsonWriter.value(imageUri.toString());
        UndoHistory entry = host.container.getEditorCallback().loadBitmap(imageUri);
        if (entry != null) {
            entry.serialize(jsonWriter);
        }
        jsonWriter.name("Params");
        jsonWriter.beginObject();
        jsonWriter.name("TranslateX");
        jsonWriter.value(translateX);
        jsonWriter.name("TranslateY");
        jsonWriter.value(translateY);
        jsonWriter.name("ScaleX");
        jsonWriter.value(scaleX);
        jsonWriter.name("ScaleY");
        jsonWriter.value(scaleY);
        jsonWriter.name("FlipX");
        jsonWriter.value(flipX);
        jsonWriter.name("FlipY");
        jsonWriter.value(flipY);
        jsonWriter.name("Fillet");
        jsonWriter.value(fillet);
        jsonWriter.name("Degree");
        jsonWriter.value(degree);
        jsonWriter.name("isRegular");
        jsonWriter.value(regularShape);
        jsonWriter.name("OriginMapViewBounds");
        jsonWriter.beginArray();
        jsonWriter.value(originBounds.left);
        jsonWriter.value(originBounds.top);
        jsonWriter.value(originBounds.right);
        jsonWriter.value(originBounds.bottom);
        jsonWriter.endArray();
        jsonWriter.name("FitBounds");
        jsonWriter.beginArray();
        jsonWriter.value(displayBounds.left);
        jsonWriter.value(displayBounds.top);
        jsonWriter.value(displayBounds.right);
        jsonWriter.value(displayBounds.bottom);
        jsonWriter.endArray();
        jsonWriter.endObject();
        jsonWriter.endObject();
    }

    /**
     * Handles are drawn only when the host is in state 8 and state bit 8 is set. Each handle is
     * rotated about its own centre by an angle computed from its edge's slope, and the save and
     * restore keep that rotation from carrying over to the next handle.
     */
    @Override
    public void drawOverlay(Canvas canvas) {
        final int state = this.state;
        if (host == null
                || host.getState() != 8
                || (state & 8) != 8) {
            return;
        }
        for (Iterator it = drawables.iterator();
             it.hasNext(); ) {
            Pair pair = (Pair) it.next();
            Line edge = (Line) pair.first;
            Drawable drawable = (Drawable) pair.second;
            if (edge != null && drawable != null) {
                float degree = (float) Math.toDegrees(Math.tan(edge.getSlope()));
                Rect bounds = drawable.getBounds();
                int sc = canvas.save();
                canvas.rotate(degree, bounds.centerX(), bounds.centerY());
                drawable.draw(canvas);
                canvas.restoreToCount(sc);
            }
        }
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * Callbacks through which a cell asks the host to move shared layout edges and reports image
     * changes and handle press and release.
     */
    public interface LayerListener {
        /**
         * Called right after each edge drag, with true after a horizontal drag (sides 1 and 3) and
         * false after a vertical one (sides 0 and 2); the answer decides whether the cell redraws
         * the host.
         */
        boolean isRedrawNeeded(final boolean forward);

        void onItemDragHorizontal(final Line line,
                                  final float dx);

        void onItemDragVertical(final Line line,
                                final float dy);

        void onImageChanged(final Uri uri);

        void onLayerPressed(final CollageCell layer);

        void onLayerReleased(final CollageCell layer);
    }
}

package app.layer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.JsonWriter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import app.ColorRes;
import app.DimenRes;
import app.EditorBase;
import app.StringResources;
import app.crop.BrushStroke;
import app.crop.CropParameter;
import app.crop.EditPath;
import app.editor.CropController;
import app.editor.ImageLayer;
import app.editor.RequestTarget;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.editor.callback.AdjustCallback;
import app.editor.callback.ColorCallback;
import app.editor.callback.CropRegionCallback;
import app.editor.callback.EditorCallback;
import app.editor.callback.FilterListener;
import app.editor.callback.LayerCallback;
import app.editor.callback.ShapeCallback;
import app.imagecache.EditHistory;
import app.imagecache.EditHistory.StepType;
import app.imagecache.HistoryItem;
import app.imagecache.HistoryStep;
import app.imagecache.UndoHistory;
import app.pipeline.PipelineRequest;
import app.sticker.style.PathEntry;
import app.sticker.style.StateFlags;
import app.config.Defaults;
import filter.EffectProcessor;
import filter.ImageProcess;
import filter.ImageProcess.FilterType;
import app.gesture.GestureEvent;
import image.filter.curves.CurveFilter;
import util.ClickUtils;

/**
 * Layer that serves as the request target for its own preview ImageLayers and as the receiver of
 * filter, crop-region, shape and adjust callbacks. The bitmap, the crop rectangles and the stroke
 * lists are plain public fields that several callbacks read and write.
 */
public class SingleImageLayer extends BaseLayer implements RequestTarget, FilterListener, CropRegionCallback, ShapeCallback, AdjustCallback {

    /**
     * Main-thread handler that reaches the layer through a weak reference, so queued messages do
     * not keep the layer reachable; once the layer has been collected, incoming messages are
     * dropped. Message 0 marks the layer idle and redraws it, 1 pushes the current crop bounds to
     * the crop controller, and 2 applies the stored transform's crop rectangle against the view
     * bounds.
     */
    public static class LayerHandler extends Handler {

        public final WeakReference<SingleImageLayer> ownerRef;

        public LayerHandler(SingleImageLayer layer) {
            // Binding to the main looper makes handleMessage run on the UI thread, whichever
            // thread posts the message.
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(layer);
        }

        @Override
        public void handleMessage(Message msg) {
            SingleImageLayer layer = ownerRef.get();
            if (layer == null) {
                return;
            }
            // setLayerData posts message 1, so crop-controller updates after a bitmap swap happen
            // on a later main-loop pass instead of inside the result callback.
            switch (msg.what) {
                case 0:
                    setIdle(layer, true);
                    layer.invalidateLayer();
                    break;

                case 1:
                    refreshCropBounds(layer);
                    break;

                // Message 2 needs a stored transform. The view bounds act as the reference
                // rectangle and the transform's crop rectangle is scaled into bitmap pixels by
                // applyCropRect.
                case 2:
                    if (getTransform(layer) != null) {
                        applyCropRectTo(layer, getViewBounds(layer), getTransform(layer).getCrop());
                    }
                    break;
            }
        }
    }

    /**
     * Pixel width shared by the dashed, handle and indicator paints and by the outline drawn in
     * focus and white-balance modes.
     */
    private static final float KEY_STROKE_WIDTH = 3.0F;

    /**
     * serialize adds this request to the image's undo history as a temporary entry when it is set.
     */
    public PipelineRequest maskData;
    public int maxWidth;
    public ColorCallback layerListener;
    public LayerCallback callback;
    public CurveFilter effectParams;
    public EffectProcessor effectProcessor;
    public EditPath currentPath;
    public EditPath currentImagePath;
    public Bitmap previewBitmap;
    public Bitmap backupBitmap;
    public Uri imageUri;
    public Bitmap bitmap;
    /**
     * Last pipeline result accepted by setLayerData. reloadBitmap takes its bitmap from here, and
     * getFilters returns it as the layer's only filter entry.
     */
    public HistoryItem layerData;
    public float imageX;
    public float imageY;
    /**
     * Crop transform from the crop callbacks or loadCropState. When it reports a change,
     * updateMatrix builds imageMatrix from it instead of from a plain fit-to-view scale.
     */
    public CropParameter transform;
    public int maxHeight;
    /**
     * Full bitmap bounds in bitmap pixels, starting at (0,0). cropRect is expressed in the same
     * coordinates.
     */
    public final RectF originRect;
    /**
     * Value returned by isInsideBounds and applyMatrix. It starts true and is cleared once
     * createFromJson or getTask has produced a task.
     */
    public boolean pending;
    public boolean touchActive;
    /**
     * Current touch or focus point in view coordinates, shared by the focus, white-balance and
     * brush modes.
     */
    public float centerX;
    public float centerY;
    /**
     * Reset to -1 on every down event. draw in mode 4 also uses it as the circle colour, and -1 as
     * an ARGB int is opaque white.
     */
    public int activePointerId;
    public int crossHalfLength;
    public final Matrix imageMatrix;
    public Matrix matrix;
    /**
     * Crop area in bitmap pixels. When it equals originRect no crop is applied, which
     * getCropBitmap and setLayerData test with equals.
     */
    public final RectF cropRect;
    /**
     * Crop rectangle saved by loadImage and put back by reloadBitmap after the base bitmap has
     * been reloaded.
     */
    public final RectF savedCropRect;
    /**
     * Set once a crop has been mapped into cropRect. After that, pixel mapping adds the crop
     * offset and applyMatrix stops resizing viewBounds from layout edges.
     */
    public boolean applyingCrop;
    public VelocityTracker velocityTracker;
    public final RectF lastCropRect;
    public boolean hasDrawn;
    /**
     * False while a finger is down or the focus animation runs. draw shows the focus shapes and
     * brush circle only while this is false.
     */
    public boolean idle;
    public float downX;
    public float downY;
    public float brushRadius;
    /**
     * Shape of the focus area in mode 2: 0 draws a circle, 1 a band between two parallel lines,
     * and 2 records a path starting at the touch point.
     */
    public int focusType;
    public boolean pinching;
    /**
     * Pinch factor for the focus size, kept between 0.5 and 3 by handleTouch. brushRadius becomes
     * view width times this factor, divided by 5.
     */
    public float zoomScale;
    public float minWidth;
    public float pinchStartDistance;
    public final float maxZoom;
    public final float minScale;
    public final float maxAngle;
    public boolean animating;
    public int focusProgress;
    /**
     * Slope of the focus band's centre line, set by updateAngle as tan(angle).
     */
    public float angleTangent;
    public float circleRadius;
    public boolean centerDragging;
    public float angle;
    public float startAngle;
    /**
     * Half-height of the focus band measured vertically. updateEffectParams sets it to brushRadius
     * divided by cos(angle), so the band keeps its perpendicular half-width as it tilts.
     */
    public float indexValue;
    public int brushColor;
    public boolean showGuides;
    public float indicatorRadius;
    /**
     * User scale from the latest crop parameter. getCropScaleX and getCropScaleY multiply the crop
     * scale by it.
     */
    public float imageScale;
    public float cropScaleX;
    public float cropScaleY;
    public int singleWidth;
    public int singleHeight;
    /**
     * visibleStrokes is what drawStrokes paints; allStrokes is the full list kept for redo. undo
     * and redo rebuild visibleStrokes as the first historyIndex entries of allStrokes.
     */
    public List visibleStrokes;
    public List allStrokes;
    public int historyIndex;
    public float strokeWidth;
    public float halfStrokeWidth;
    public boolean mirrored;
    public boolean processing;
    /**
     * Set by loadImage and cleared by reloadBitmap. While set, setLayerData ignores results, draw
     * skips the stroke overlay, and updateMatrix stretches originRect to the view.
     */
    public boolean bitmapPending;
    public final Matrix scaleMatrix;
    public int handleRadius;
    public int cursorSize;
    public final int initialMode;
    public boolean layerEnabled;
    public boolean dirtyFlag;
    public Path circlePath;
    public boolean operateMode;
    public boolean cropping;
    public boolean hasCropBitmap;
    public boolean needsRefresh;
    /**
     * Bitmap width divided by view width, set by applyEffect and copied into each committed stroke
     * as its view scale.
     */
    public float bitmapScale;
    public float blurRadius;
    public int drawMode;
    public boolean eraser;
    /**
     * Active tool: 0 none, 2 focus blur, 4 white balance, 3/5/6 brush strokes over a preview
     * bitmap, with 6 using its own preview placement. isEditingMode treats 1 to 6 as editing.
     */
    public int editMode;
    public int pinchState;
    public List pendingOps;
    public boolean undoEnabled;
    public boolean needsReset;
    public float scaleFactorX;
    public float scaleFactorY;
    /**
     * Places previewBitmap in view space when not cropping. applyEffect sets it to a uniform scale
     * that covers the view.
     */
    public Matrix drawMatrix;
    public boolean showIndicators;
    /**
     * Divisor used by downsampleBitmap; a 1920-wide bitmap shrinks to 60 pixels across.
     */
    public float sampleDivisor;
    /**
     * Phase of the focus animation (0 to 4) that decides which rings of guide dots are drawn.
     */
    public int animationStep;
    public int pendingUpdate;
    /**
     * Effect entries merged by addOrReplaceEffect and stored with each saved history step.
     * setShape seeds it from the current step's process list.
     */
    public List maskPoints;
    /**
     * Snapshot of the stored effect taken when a mode is entered. saveEditState compares
     * effectParams against it to decide whether a new step is recorded.
     */
    public CurveFilter initialParams;
    public boolean ignoreUpdates;
    /**
     * True when the last crop changed the size relative to the view. setLayerData then keeps
     * cropRect when the bitmap size changes, and clears the flag afterwards.
     */
    public boolean cropResized;
    public boolean busy;
    public boolean firstLoad;
    public LayerHandler messageHandler;
    public RectF viewBounds;
    public Paint strokePaint;
    public PaintFlagsDrawFilter drawFilter;
    public int touchSlop;
    public Paint dashedPaint;
    public Paint handlePaint;
    public Paint indicatorPaint;
    public Paint blurPaint;
    public Paint eraserPaint;
    public Paint circlePaint;
    public Paint animPaint;
    public Paint maskPaint;
    public EditPath currentStrokePath;
    public EditPath strokeMaskPath;
    public ShapeDrawable boundsDrawable;
    public EditorCallback editorHost;
    public EditHistory imageState;
    public Paint bitmapPaint;
    public PorterDuffXfermode srcInXfermode;

    public SingleImageLayer(Context context, EditorBase editorBase) {
        super(context, editorBase);
        // The three crop rectangles start from the shared default rectangle until a bitmap sets
        // real bounds.
        this.originRect = new RectF(Defaults.DEFAULT_RECT);
        this.pending = true;
        this.touchActive = false;
        this.centerX = 0.0F;
        this.centerY = 0.0F;
        this.activePointerId = -1;
        this.crossHalfLength = 20;
        this.imageMatrix = new Matrix();
        this.matrix = new Matrix();
        this.cropRect = new RectF(Defaults.DEFAULT_RECT);
        this.savedCropRect = new RectF(Defaults.DEFAULT_RECT);
        this.applyingCrop = false;
        this.velocityTracker = null;
        this.lastCropRect = new RectF(Defaults.DEFAULT_RECT);
        this.hasDrawn = false;
        this.idle = true;
        this.downX = 0.0F;
        this.downY = 0.0F;
        this.brushRadius = 150.0F;
        this.focusType = 0;
        this.pinching = false;
        this.zoomScale = 1.0F;
        this.minWidth = 0.0F;
        this.pinchStartDistance = 1.0F;
        this.maxZoom = 3.0F;
        this.minScale = 0.5F;
        this.maxAngle = 89.999F;
        this.animating = false;
        this.focusProgress = 90;
        this.angleTangent = 0.0F;
        this.circleRadius = 20.0F;
        this.centerDragging = false;
        this.angle = 0.0F;
        this.startAngle = 0.0F;
        this.indexValue = 0.0F;
        // Placeholder; the constructor replaces it with the focus highlight colour from resources
        // further down.
        this.brushColor = -16776961;
        this.showGuides = false;
        this.indicatorRadius = 3.0F;
        this.imageScale = 1.0F;
        this.cropScaleX = 1.0F;
        this.cropScaleY = 1.0F;
        this.singleWidth = 1920;
        this.singleHeight = 1920;
        this.visibleStrokes = new ArrayList();
        this.allStrokes = new ArrayList();
        this.historyIndex = 0;
        this.strokeWidth = 22.0F;
        // Placeholders; strokeWidth and halfStrokeWidth are taken from the brush-size dimension
        // further down, with the half width used as the brush circle radius.
        this.halfStrokeWidth = 11.0F;
        this.mirrored = false;
        this.processing = false;
        this.bitmapPending = false;
        this.scaleMatrix = new Matrix();
        this.handleRadius = 150;
        this.cursorSize = 300;
        this.initialMode = 1;
        this.layerEnabled = true;
        this.dirtyFlag = false;
        this.circlePath = new Path();
        this.operateMode = false;
        this.cropping = false;
        this.hasCropBitmap = false;
        this.needsRefresh = false;
        this.bitmapScale = 1.0F;
        this.blurRadius = 10.0F;
        this.drawMode = 1;
        this.eraser = false;
        this.editMode = 0;
        this.pinchState = 0;
        this.pendingOps = new ArrayList();
        this.undoEnabled = false;
        this.needsReset = false;
        this.scaleFactorX = 1.0F;
        this.scaleFactorY = 1.0F;
        this.drawMatrix = new Matrix();
        this.showIndicators = false;
        this.sampleDivisor = 32.0F;
        this.animationStep = 0;
        this.pendingUpdate = 0;
        this.maskPoints = new ArrayList();
        this.initialParams = new CurveFilter();
        this.ignoreUpdates = false;
        this.cropResized = false;
        this.busy = false;
        this.firstLoad = true;
        this.messageHandler = new LayerHandler(this);
        this.viewBounds = new RectF();

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Adds the anti-alias (1) and bitmap-filter (2) paint flags to whatever a canvas draws
        // while this filter is installed.
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);

        Resources res = context.getResources();
        this.brushRadius = res.getDimensionPixelOffset(DimenRes.focus_circle_radius);
        this.circleRadius = res.getDimensionPixelOffset(DimenRes.focus_center_radius);
        this.indicatorRadius = res.getDimensionPixelOffset(DimenRes.focus_dot_radius);
        // The same colour marks the focus handle while it is being dragged and paints the
        // animation strokes.
        this.brushColor = context.getResources().getColor(ColorRes.focus_highlight);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.strokeWidth = res.getDimensionPixelSize(DimenRes.brush_size);
        this.halfStrokeWidth = this.strokeWidth / 2.0F;

        this.dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dashedPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dashedPaint.setStrokeJoin(Paint.Join.ROUND);
        this.dashedPaint.setStyle(Paint.Style.STROKE);
        this.dashedPaint.setColor(-1);
        this.dashedPaint.setStrokeWidth(KEY_STROKE_WIDTH);
        this.dashedPaint.setPathEffect(new DashPathEffect(new float[] {
                20.0F, 20.0F, 20.0F, 20.0F, 20.0F
        }, 1.0F));

        this.handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.handlePaint.setStrokeCap(Paint.Cap.ROUND);
        this.handlePaint.setStrokeJoin(Paint.Join.ROUND);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.handlePaint.setColor(-1);
        this.handlePaint.setStrokeWidth(KEY_STROKE_WIDTH);

        this.indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        this.indicatorPaint.setStrokeJoin(Paint.Join.ROUND);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.indicatorPaint.setColor(-1);
        this.indicatorPaint.setStrokeWidth(KEY_STROKE_WIDTH);

        // Dimension value used for the blur mask of the eraser and blur paints and stored in each
        // stroke as its gradient width.
        this.blurRadius = res.getDimensionPixelSize(DimenRes.brush_blur_radius);

        this.blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.blurPaint.setAntiAlias(true);
        this.blurPaint.setDither(true);
        this.blurPaint.setStrokeWidth(strokeWidth);
        this.blurPaint.setFilterBitmap(false);
        this.blurPaint.setStyle(Paint.Style.STROKE);
        this.blurPaint.setStrokeJoin(Paint.Join.ROUND);
        this.blurPaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR transfer mode makes anything drawn with this paint erase pixels, with edges
        // softened by the blur mask below.
        this.blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        this.blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        this.eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setStrokeWidth(strokeWidth);
        // eraserPaint is shared: drawStrokes and drawEraserPath reset its transfer mode, width and
        // mask filter before each path, so values set here are only starting values.
        this.eraserPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setColor(res.getColor(ColorRes.brush_outline));
        this.circlePaint.setStrokeCap(Paint.Cap.ROUND);
        this.circlePaint.setStrokeJoin(Paint.Join.ROUND);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        int edgeWidth = res.getDimensionPixelSize(DimenRes.brush_outline_width);
        this.circlePaint.setStrokeWidth(edgeWidth);

        this.animPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.animPaint.setAntiAlias(true);
        this.animPaint.setColor(this.brushColor);
        this.animPaint.setStrokeCap(Paint.Cap.ROUND);
        this.animPaint.setStrokeJoin(Paint.Join.ROUND);
        this.animPaint.setStyle(Paint.Style.STROKE);
        this.animPaint.setStrokeWidth(5.0F);

        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps preview pixels only where the saved layer already holds stroke pixels;
        // modes 3 and 5 draw the preview with it so it shows only under the strokes.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // currentStrokePath holds the live stroke in view coordinates for drawing, and
        // strokeMaskPath mirrors it in bitmap pixels through addPathPoint. Both are reset when the
        // stroke is committed.
        this.currentStrokePath = new EditPath("single_data_path");
        this.strokeMaskPath = new EditPath("single_data_path");

        // Handle radius is 50 dp in pixels, and cursorSize is its diameter; the bounds drawable
        // and circlePath are both sized from it.
        this.handleRadius = (int) ClickUtils.dpToPx(context, 50.0F);
        this.cursorSize = handleRadius * 2;

        this.boundsDrawable = new ShapeDrawable(new RectShape());
        this.boundsDrawable.setBounds(0, 0, cursorSize, cursorSize);

        this.scaleMatrix.setScale(1.0F, 1.0F);
        this.circlePath.addCircle(handleRadius, handleRadius, handleRadius, Path.Direction.CW);
        // The host is looked up once here. imageState stays null when no host exists yet, and
        // setShape later refreshes it from the host.
        this.editorHost = this.container.getEditorCallback();

        if (this.editorHost != null) {
            this.imageState = this.editorHost.getImageSource();
        }

        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint.setFilterBitmap(false);

        this.srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // bitmapPaint also masks with SRC_IN and without bitmap filtering; mode 6 draws the
        // preview with it inside the stroke layer.
        this.bitmapPaint.setXfermode(this.srcInXfermode);
    }

    /**
     * Static accessors used by LayerHandler and the animator listeners to reach the layer's
     * fields. Each setter returns the value it stored.
     */
    public static boolean setIdle(SingleImageLayer self, boolean value) {
        self.idle = value;
        return self.idle;
    }

    public static void refreshCropBounds(SingleImageLayer self) {
        self.updateCropBounds();
    }

    public static int getFocusType(SingleImageLayer self) {
        return self.focusType;
    }

    public static void applyFocusEffect(SingleImageLayer self, boolean state) {
        self.updateEffectParams(state);
    }

    public static CropParameter getTransform(SingleImageLayer self) {
        return self.transform;
    }

    public static RectF getViewBounds(SingleImageLayer self) {
        return self.viewBounds;
    }

    public static void applyCropRectTo(SingleImageLayer self, RectF newRect, RectF origRect) {
        self.applyCropRect(newRect, origRect);
    }

    public static Paint getIndicatorPaint(SingleImageLayer self) {
        return self.indicatorPaint;
    }

    public static int setAnimationStep(SingleImageLayer self, int value) {
        self.animationStep = value;
        return self.animationStep;
    }

    public static float setAngleTangent(SingleImageLayer self, float value) {
        self.angleTangent = value;
        return self.angleTangent;
    }

    public static boolean setShowGuides(SingleImageLayer self, boolean value) {
        self.showGuides = value;
        return self.showGuides;
    }

    public static boolean setAnimating(SingleImageLayer self, boolean value) {
        self.animating = value;
        return self.animating;
    }

    /**
     * Shrinks a source bitmap to about 1/32 of its size without filtering, which gives a blocky
     * preview. The ratios are whole-number quotients before the cast, so for a source the same
     * size as bitmap the scale is 1: a 1920x1080 source becomes 60x34 (1080/32 = 33.75, rounded).
     * Each side is at least 8 pixels. With a null source, or a null or recycled bitmap, the source
     * is returned unchanged.
     */
    public final Bitmap downsampleBitmap(Bitmap sourceBitmap) {
        if (sourceBitmap != null && bitmap != null && !bitmap.isRecycled()) {
            float scale;

            if ((float) (sourceBitmap.getWidth() / bitmap.getWidth())
                < (float) (sourceBitmap.getHeight() / bitmap.getHeight())) {
                scale = (float) (sourceBitmap.getHeight() / bitmap.getHeight());
            } else {
                scale = (float) (sourceBitmap.getWidth() / bitmap.getWidth());
            }

            float offset = sourceBitmap.getWidth() / sampleDivisor / scale;
            int widthOffset = Math.round(offset);

            offset = sourceBitmap.getHeight() / sampleDivisor / scale;
            int heightOffset = Math.round(offset);
            sourceBitmap = Bitmap.createScaledBitmap(
                sourceBitmap,
                Math.max(widthOffset, 8),
                Math.max(heightOffset, 8),
                false
            );
        }

        return sourceBitmap;
    }

    /**
     * Takes the blur in dp and stores it in pixels. Zero or less removes the eraser's blur mask.
     * blurPaint keeps the blur set in the constructor, and strokes pick up the new value at commit
     * time.
     */
    public void setBlurRadius(float value) {
        this.blurRadius = ClickUtils.dpToPx(context, value);
        float blurRadius = this.blurRadius;
        if (blurRadius > 0.0F) {
            eraserPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        } else {
            eraserPaint.setMaskFilter(null);
        }
    }

    /**
     * Scales origRect by the ratio of originRect to newRect and stores the result as cropRect in
     * bitmap pixels. With originRect 4000x3000 and newRect 1000x750 the ratio is 4, so
     * (100,100,500,400) becomes (400,400,2000,1600). The ratios are kept as the crop scale.
     * Nothing happens without a crop controller.
     */
    public final void applyCropRect(RectF newRect, RectF origRect) {
        CropController cropCtrl = container.getCropController();
        if (cropCtrl != null) {
            applyingCrop = true;
            Matrix m = new Matrix();
            float scaleX = originRect.width() / newRect.width();
            float scaleY = originRect.height() / newRect.height();
            m.postScale(scaleX, scaleY);
            m.mapRect(cropRect, origRect);
            lastCropRect.set(cropRect);
            cropCtrl.updateCrop(originRect, cropRect, true);
            cropScaleX = scaleX;
            cropScaleY = scaleY;
        }
    }

    public void setEraser(boolean value) {
        this.eraser = value;
    }

    /**
     * Reads the keys that serialize writes and builds one ImageLayer per PRESETS entry, all
     * sharing the image URI and sizes and reporting back to this layer. The size keys,
     * isOperateMode, IMAGE and PRESETS must be present: a missing integer or boolean comes back
     * null from fastjson and unboxing it throws. Clears pending and sets processing.
     */
    public ParseResult createFromJson(
        JSONObject json,
        LayerSource type) {
        this.pending = false;
        this.processing = true;
        this.maxHeight = json.getInteger("maxHeight").intValue();
        this.maxWidth = json.getInteger("maxWidth").intValue();
        this.singleWidth = json.getInteger("singleWidth").intValue();
        this.singleHeight = json.getInteger("singleHeight").intValue();
        this.operateMode = json.getBoolean("isOperateMode").booleanValue();
        Uri uri = Uri.parse(json.getString("IMAGE"));
        ParseResult result = new ParseResult(type, uri);

        JSONArray presets = json.getJSONArray("PRESETS");
        int size = presets.size();

        for (int i = 0; i < size; i++) {
            JSONObject presetJson = presets.getJSONObject(i);
            int processType = presetJson.getIntValue("ProcessType");
            ImageLayer imageLayer = new ImageLayer(type, processType);
            // When the feature check fails, each preset layer is switched to its fallback mode.
            if (!ClickUtils.isFeatureAvailable()) {
                imageLayer.setFallbackMode(true);
            }

            imageLayer.setSingleSize(singleWidth, singleHeight);
            imageLayer.setMaxSize(maxWidth, maxHeight);
            imageLayer.setResult(this);
            imageLayer.setImageUri(uri);
            imageLayer.setPreviewMode(true);
            imageLayer.parseJson(presetJson, type);
            result.addLayer(imageLayer);
        }

        result.setResult(this);
        return result;
    }

    /**
     * Turns the focus centre from view coordinates into bitmap pixels and sets the effect radius,
     * then submits the effect. The crop rectangle is scaled to fill the view, so scaleX equals
     * view width over bitmap width: with a 1000-wide view and a 4000-wide bitmap, scaleX is 0.25
     * and centerX 500 maps to 2000. The local imageX and imageY shadow the fields, which stay
     * unchanged. Requires viewBounds and cropRect to have non-zero size.
     */
    public final void updateEffectParams(boolean fitCrop) {
        if (bitmap != null && effectParams != null) {
            Matrix transform = new Matrix();
            float viewWidth = viewBounds.width();
            float viewHeight = viewBounds.height();
            float[] point = new float[]{centerX, centerY};

            transform.postScale(
                    viewWidth / cropRect.width(),
                    viewHeight / cropRect.height()
            );

            RectF dst = new RectF();
            transform.mapRect(dst, cropRect);
            transform.postTranslate(-dst.left, -dst.top);
            transform.mapPoints(point);

            // fitCrop resets the focus size to a fifth of the smaller view side: a 1000x800 view
            // gives a radius of 160.
            if (fitCrop) {
                brushRadius = Math.min(viewWidth, viewHeight) / 5.0F;
            }

            float scaleX = dst.width() / bitmap.getWidth();
            float scaleY = dst.height() / bitmap.getHeight();
            float imageX = centerX / scaleX;
            float imageY = centerY / scaleY;

            // With a crop applied, the position is scaled by crop size over full size and shifted
            // by the crop origin. For a crop 2000 wide starting at 1000 on a 4000-wide origin,
            // 2000 becomes 2000*0.5+1000 = 2000.
            if (applyingCrop && originRect != null) {
                float offsetScaleX = cropRect.width() / originRect.width();
                float offsetScaleY = cropRect.height() / originRect.height();
                imageX = imageX * offsetScaleX + cropRect.left;
                imageY = imageY * offsetScaleY + cropRect.top;
            }

            effectParams.setTouchX(imageX);
            effectParams.setTouchY(imageY);
            float radius;

            // In band mode indexValue is r / cos(angle): at 60 degrees it is 2r. The effect radius
            // is then brushRadius in bitmap pixels, so 160 at scaleX 0.25 gives 640.
            if (focusType == 1) {
                if (Math.abs(angle) == 90.0F) {
                    indexValue = brushRadius;
                } else {
                    radius = (brushRadius * 2.0F);
                    double angleRad = Math.cos(angle * Math.PI / 180.0);
                    indexValue = (float) (radius / angleRad) / 2.0F;
                }
                effectParams.setRadius(brushRadius / scaleX);
            } else {
                // For the circle and path shapes the radius is the diameter in bitmap pixels
                // divided by the bitmap width: radius 200 at scaleX 0.25 on a 4000-wide bitmap
                // gives 1600/4000 = 0.4.
                radius = (brushRadius * 2.0F) / scaleX;
                radius /= bitmap.getWidth();
                effectParams.setRadius(radius);
            }

            submitEffect(maskPoints, effectParams);
        }
    }

    /**
     * Straight-line distance between the first two pointers. The event must carry at least two
     * pointers; handleTouch calls this only when it counts two.
     */
    public final float pointerDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Maps centerX/centerY into bitmap pixels through computeImageCoords and adds the point to
     * both bitmap-space paths, starting a new sub-path when start is true. Requires a non-null
     * bitmap, which handleTouch checks before any path work.
     */
    public final void addPathPoint(boolean start) {
        computeImageCoords();

        if (currentImagePath == null) {
            currentImagePath = new EditPath(null);
        }

        if (start) {
            currentImagePath.moveTo(imageX, imageY);
            strokeMaskPath.moveTo(imageX, imageY);
        } else {
            currentImagePath.lineTo(imageX, imageY);
            strokeMaskPath.lineTo(imageX, imageY);
        }
    }

    /**
     * Copies only the fields that fit the current mode: mode 4 copies the touch point, mode 2 also
     * copies gradient radius, intensity and radius, and other modes copy just the filter id. The
     * copy is merged into points, then wrapped in a preview ImageLayer with all state flags false
     * and handed to the host. Does nothing without a host or with null params.
     */
    public final void submitEffect(List points, CurveFilter params) {
        EditorCallback host = container.getEditorCallback();
        if (host != null && params != null) {
            CurveFilter copy = new CurveFilter();
            copy.setFilterId(params.getFilterId());

            if (editMode == 4) {
                copy.setTouchX(params.getTouchX());
                copy.setTouchY(params.getTouchY());
            } else if (editMode == 2) {
                copy.setTouchX(params.getTouchX());
                copy.setTouchY(params.getTouchY());
                copy.setGradientRadius(params.getGradientRadius());
                copy.setIntensity(params.getIntensity());
                copy.setRadius(params.getRadius());
            }

            addOrReplaceEffect(points, copy);
            List overlayItems = filterItems(Collections.singletonList(copy), new StateFlags(false, false, false));
            host.showStickers(overlayItems);
        }
    }

    /**
     * Takes only intensity and gradient radius from the given filter. The touch point and radius
     * stay as the layer set them, and the merged result is resubmitted.
     */
    public void updateEffectFromParams(CurveFilter valueFromParams) {
        if (effectParams != null && valueFromParams != null) {
            effectParams.setIntensity(valueFromParams.getIntensity());
            effectParams.setGradientRadius(valueFromParams.getGradientRadius());
            submitEffect(maskPoints, effectParams);
        }
    }

    public int getLayerType() {
        return StringResources.single_image_layer;
    }

    /**
     * Draws the stroke still under the finger with the current eraser, width and blur settings,
     * and only while a touch is in progress and drawMode is 1. draw calls it after drawStrokes,
     * inside the same saved layer, so the live stroke also masks the preview.
     */
    public final void drawEraserPath(Canvas canvas) {
        canvas.save();
        if (!idle) {
            if (eraser) {
                eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                eraserPaint.setXfermode(null);
            }

            if (drawMode == 1) {
                eraserPaint.setStrokeWidth(strokeWidth);
                if (blurRadius > 0.0F) {
                    eraserPaint.setMaskFilter(
                        new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
                    );
                } else {
                    eraserPaint.setMaskFilter(null);
                }

                canvas.drawPath(currentStrokePath, eraserPaint);
            }
        }
        canvas.restore();
    }

    public void setSingleSize(int size, int count) {
        this.singleWidth = size;
        this.singleHeight = count;
    }

    /**
     * Showing the region resets the crop to the full bitmap and tells the controller without the
     * flag that updateCropBounds passes; hiding it changes nothing.
     */
    @Override
    public void setRegionVisible(boolean visible) {
        if (visible) {
            applyingCrop = false;
            if (container != null) {
                CropController cropCtrl = container.getCropController();
                if (cropCtrl != null) {
                    cropRect.set(originRect);
                    cropCtrl.updateCrop(originRect, cropRect, false);
                }
            }
        }
    }

    /**
     * Opens an offscreen layer the size of the view and paints each committed stroke there with
     * its own width, blur and eraser mode. Eraser strokes clear earlier stroke pixels. Returns the
     * save count, which the caller must pass to restoreToCount after drawing the masked preview.
     * Strokes whose draw mode is not 1 are skipped. A concurrent list change is logged, and the
     * strokes not yet drawn are missing from that frame.
     */
    public final int drawStrokes(Canvas canvas) {
        int count = canvas.saveLayer(this.viewBounds, null, Canvas.ALL_SAVE_FLAG);

        Iterator iterator = this.visibleStrokes.iterator();

        if (iterator.hasNext()) {
            try {
                for (BrushStroke stroke : (List<BrushStroke>) this.visibleStrokes) {
                    int mode = stroke.getDrawMode();

                    if (stroke.isEraser()) {
                        this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    } else {
                        this.eraserPaint.setXfermode(null);
                    }

                    if (mode == 1) {
                        this.eraserPaint.setStrokeWidth(stroke.getSize());
                        if (stroke.getGradientWidth() > 0.0F) {
                            this.eraserPaint.setMaskFilter(
                                new BlurMaskFilter(
                                    stroke.getGradientWidth(),
                                    BlurMaskFilter.Blur.NORMAL
                                )
                            );
                        } else {
                            this.eraserPaint.setMaskFilter(null);
                        }

                        canvas.drawPath(stroke.getLinePath(), this.eraserPaint);
                    }
                }
            } catch (ConcurrentModificationException e) {
                Log.e("SingleImageLayer", "drawPaths: " + e.getMessage());
            }
        }

        return count;
    }

    public void setImageUri(Uri uri) {
        this.imageUri = uri;
    }

    /**
     * Pushes originRect and cropRect to the crop controller with the flag set; LayerHandler
     * message 1 and reloadBitmap both come through here.
     */
    public final void updateCropBounds() {
        if (this.container != null) {
            CropController controller = this.container.getCropController();
            if (controller != null) {
                controller.updateCrop(this.originRect, this.cropRect, true);
            }
        }
    }

    public void setMaxSize(int maxSize, int size) {
        this.maxWidth = maxSize;
        this.maxHeight = size;
    }

    @Override
    public void release() {
    }

    /**
     * Steps back one stroke, stopping at zero, and rebuilds visibleStrokes from the start of
     * allStrokes. With 3 strokes at index 3, the index becomes 2 and strokes 0 and 1 remain
     * visible. Returns the state code from getUndoState.
     */
    public int undo() {
        this.historyIndex--;
        if (this.historyIndex <= 0) {
            this.historyIndex = 0;
        }

        visibleStrokes.clear();
        for (int i = 0; i < historyIndex; i++) {
            visibleStrokes.add((BrushStroke) allStrokes.get(i));
        }

        invalidateLayer();
        return getUndoState();
    }

    public void setCallback(LayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Steps forward one stroke, capped at the number of recorded strokes, then rebuilds the
     * visible list the same way undo does.
     */
    public int redo() {
        this.historyIndex++;
        if (this.historyIndex >= this.allStrokes.size()) {
            this.historyIndex = this.allStrokes.size();
        }

        this.visibleStrokes.clear();
        for (int i = 0; i < this.historyIndex; i++) {
            this.visibleStrokes.add((BrushStroke) this.allStrokes.get(i));
        }

        this.invalidateLayer();
        return this.getUndoState();
    }

    public void setEditMode(int mode) {
        editMode = mode;
    }

    /**
     * Drops every stroke and the live path, resets the index and marks the layer idle, then
     * redraws. The state code returned afterwards is 3.
     */
    public int clearAll() {
        historyIndex = 0;
        if (visibleStrokes != null) {
            visibleStrokes.clear();
        }

        currentStrokePath.reset();
        allStrokes.clear();
        idle = true;
        invalidateLayer();
        return getUndoState();
    }

    /**
     * Sets the base bitmap on the history fetched from the host at call time, not on the cached
     * imageState.
     */
    public final void pushBitmapToState(Bitmap bitmap) {
        if (this.editorHost != null && bitmap != null) {
            EditHistory history = this.editorHost.getImageSource();
            if (history != null) {
                history.setBaseBitmap(bitmap);
            }
        }
    }

    /**
     * Resets the stroke history, the live path, the eraser flag and editMode to 0. When the layer
     * is idle and visibleStrokes is null nothing is reset. It redraws only when clear is true,
     * which lets resetIfNeeded clear without an extra redraw.
     */
    public int clearStrokes(boolean clear) {
        if (!idle) {
            historyIndex = 0;
            if (visibleStrokes != null) {
                visibleStrokes.clear();
            }

            currentStrokePath.reset();
            allStrokes.clear();
            idle = true;
            eraser = false;
            editMode = 0;
        } else if (visibleStrokes != null && visibleStrokes.size() >= 0) {
            historyIndex = 0;
            eraser = false;
            visibleStrokes.clear();
            currentStrokePath.reset();
            allStrokes.clear();
            idle = true;
            editMode = 0;
        }

        if (clear) {
            invalidateLayer();
        }

        return getUndoState();
    }

    /**
     * Adds next when no entry with its filter id is present. Otherwise the first entry with the
     * same id is updated in place, keeping list order. All five values are copied from next, so
     * fields that submitEffect left at their defaults overwrite stored ones.
     */
    public final void addOrReplaceEffect(
        List<CurveFilter> list,
        CurveFilter next) {
        FilterType id = next.getFilterId();
        if (!ClickUtils.containsFilter(id, list)) {
            list.add(next);
        } else {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                CurveFilter f = (CurveFilter) iterator.next();
                if (f.getFilterId() == id) {
                    f.setFilterId(id);
                    f.setTouchX(next.getTouchX());
                    f.setTouchY(next.getTouchY());
                    f.setIntensity(next.getIntensity());
                    f.setGradientRadius(next.getGradientRadius());
                    f.setRadius(next.getRadius());
                    break;
                }
            }
        }
    }

    public void toggleMirror() {
        this.mirrored = !this.mirrored;
        this.invalidateLayer();
    }

    public void setShowIndicators(boolean value) {
        this.showIndicators = value;
        this.invalidateLayer();
    }

    public Matrix getImageMatrix() {
        return this.imageMatrix;
    }

    public void setLayerListener(ColorCallback listener) {
        this.layerListener = listener;
    }

    /**
     * When a crop is set, returns a new bitmap cut from bitmap at the crop origin, with the width
     * capped at the bitmap width. Without a crop, or when the size rounds to zero, the full bitmap
     * itself is returned. Out of memory also returns the full bitmap and clears hasCropBitmap.
     * Requires bitmap to be non-null whenever a crop is set.
     */
    public Bitmap getCropBitmap() {
        if (!this.cropRect.equals(this.originRect) && !bitmap.isRecycled()) {
            Bitmap cropped = bitmap;

            try {
                int w = (int) this.cropRect.width();
                if (w > bitmap.getWidth()) {
                    w = bitmap.getWidth();
                }

                int h = (int) this.cropRect.height();
                this.hasCropBitmap = true;
                if (w > 0 && h > 0) {
                    cropped =
                        Bitmap.createBitmap(
                            bitmap,
                            (int) this.cropRect.left,
                            (int) this.cropRect.top,
                            w,
                            h
                        );
                }
            } catch (OutOfMemoryError e) {
                this.hasCropBitmap = false;
                Log.e("SingleImageLayer", "getCropBitmap =" + e.getMessage());
            }
            return cropped;
        } else {
            this.hasCropBitmap = false;
            return this.bitmap;
        }
    }

    /**
     * Starts a reload from the history's base bitmap. bitmapPending makes setLayerData ignore
     * results until reloadBitmap runs. The current crop is saved for reloadBitmap to restore,
     * while the controller is told the crop equals the full bitmap. Does nothing without
     * imageState; the crop steps need a controller and a bitmap.
     */
    public void loadImage() {
        this.bitmapPending = true;
        if (this.imageState != null) {
            bitmap = this.imageState.getBaseBitmap();
            if (container != null) {
                CropController cropController = container.getCropController();
                if (cropController != null && this.bitmap != null) {
                    savedCropRect.set(this.cropRect);
                    this.originRect.set(
                        0.0F,
                        0.0F,
                        this.bitmap.getWidth(),
                        this.bitmap.getHeight()
                    );

                    cropController.updateCrop(
                        this.originRect,
                        this.originRect,
                        false
                    );

                    invalidateLayer();
                }
            }
        }
    }

    /**
     * The list holds layerData, which is null until a result has arrived.
     */
    @Override
    public List getFilters() {
        return Collections.singletonList(this.layerData);
    }

    public RectF getCropRect() {
        return this.cropRect;
    }

    /**
     * Draws 36 spokes of guide dots, turning the canvas 10 degrees around the centre after each,
     * for a full ring. The net turn is 360 degrees, so the canvas orientation comes back to where
     * it started. Steps 0 and 1 draw dots at 1.15, 1.3 and 1.45 times the radius, step 2 drops the
     * inner one, step 3 keeps only the outer one, and step 4 draws none, so the rings vanish from
     * the inside out.
     */
    public final void drawCircleIndicator(Canvas canvas) {
        int i = 1;
        float middleDotRadius = indicatorRadius * 0.95F;
        float outerDotRadius = indicatorRadius * 0.9F;

        while (i <= 36) {
            if (animationStep != 1 && animationStep != 0) {
                if (animationStep == 2) {
                    canvas.drawCircle(
                        centerX + brushRadius * 1.3F,
                        centerY,
                        middleDotRadius,
                        indicatorPaint
                    );

                    canvas.drawCircle(
                        centerX + brushRadius * 1.45F,
                        centerY,
                        outerDotRadius,
                        indicatorPaint
                    );
                } else if (animationStep == 3) {
                    canvas.drawCircle(
                        centerX + brushRadius * 1.45F,
                        centerY,
                        outerDotRadius,
                        indicatorPaint
                    );
                }
            } else {
                canvas.drawCircle(
                    centerX + brushRadius * 1.15F,
                    centerY,
                    indicatorRadius,
                    indicatorPaint
                );

                canvas.drawCircle(
                    centerX + brushRadius * 1.3F,
                    centerY,
                    middleDotRadius,
                    indicatorPaint
                );

                canvas.drawCircle(
                    centerX + brushRadius * 1.45F,
                    centerY,
                    outerDotRadius,
                    indicatorPaint
                );
            }

            canvas.rotate(10.0F, centerX, centerY);
            i++;
        }
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Runs a 720 ms accelerating animation that fades the guide dots in from alpha 30 to 210 and
     * moves animationStep through 1 to 4, one step every 180 ms. The animator is created fresh on
     * each call, so the guard that blocks a second run is the animating flag. Starting resets the
     * band slope to 0 and shows the guides.
     */
    public final void startFocusAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        if (!animating && !valueAnimator.isRunning()) {
            valueAnimator.setDuration(720L);
            valueAnimator.setInterpolator(new AccelerateInterpolator());

            valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = (Float) animation.getAnimatedValue();
                        int alpha = (int) (180.0F * fraction);
                        getIndicatorPaint(SingleImageLayer.this).setAlpha(30 + alpha);
                        float elapsed = animation.getCurrentPlayTime();
                        // The current play time picks the step: at 400 ms the step is 3, and only
                        // the outer dot ring is drawn.
                        if (elapsed < 180.0F) {
                            setAnimationStep(SingleImageLayer.this, 1);
                        } else if (elapsed < 360.0F) {
                            setAnimationStep(SingleImageLayer.this, 2);
                        } else if (elapsed < 540.0F) {
                            setAnimationStep(SingleImageLayer.this, 3);
                        } else if (elapsed < 720.0F) {
                            setAnimationStep(SingleImageLayer.this, 4);
                        }

                        SingleImageLayer.this.invalidateLayer();
                    }
                }
            );

            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    setAngleTangent(SingleImageLayer.this, 0.0F);
                    setAnimationStep(SingleImageLayer.this, 0);
                    setShowGuides(SingleImageLayer.this, true);
                    setIdle(SingleImageLayer.this, false);
                    setAnimating(SingleImageLayer.this, true);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    setIdle(SingleImageLayer.this, true);
                    setShowGuides(SingleImageLayer.this, false);
                    setAnimating(SingleImageLayer.this, false);
                    // When the animation ends, the effect is recomputed without resizing, except
                    // for the path shape (focusType 2).
                    if (getFocusType(SingleImageLayer.this) != 2) {
                        applyFocusEffect(SingleImageLayer.this, false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            valueAnimator.start();
        }
    }

    @Override
    public boolean onRotate(GestureEvent gestureEvent) {
        return false;
    }

    /**
     * Builds a preview render for the image URI carrying the history's effective steps, or an
     * empty step list when there are none. When imageState is null, no steps are set on the
     * render.
     */
    @Override
    public ImageLayer getTask() {
        this.pending = false;
        ImageLayer render = new ImageLayer(LayerSource.Preview, 1);
        render.setImageUri(this.imageUri);

        if (this.imageState != null) {
            if (this.imageState.getEffectiveSteps().size() > 0) {
                render.setHasSteps(true);
                render.setSteps(this.imageState.getEffectiveSteps());
            } else {
                render.setHasSteps(false);
                render.setSteps(new ArrayList());
            }
        }

        render.setResult(this);
        return render;
    }

    /**
     * Draws 30 columns of dots at equal spacing across the view, above and below centerY at 1.15,
     * 1.3 and 1.45 times the radius, as the band-mode counterpart of drawCircleIndicator. The x
     * positions run from one spacing to the full width. Animation steps drop rings the same way.
     */
    public final void drawGridIndicator(Canvas canvas) {
        float step = viewBounds.width() / 30.0F;
        float firstRadius = brushRadius * 1.15F;
        float radius2 = brushRadius * 1.3F;
        float radius3 = brushRadius * 1.45F;
        float smallRadius1 = indicatorRadius * 0.95F;
        float smallRadius2 = indicatorRadius * 0.9F;

        for (int i = 1; i <= 30; i++) {
            float x = i * step;
            if (animationStep != 1 && animationStep != 0) {
                if (animationStep == 2) {
                    canvas.drawCircle(x, centerY - radius2, smallRadius1, indicatorPaint);
                    canvas.drawCircle(x, centerY - radius3, smallRadius2, indicatorPaint);
                    canvas.drawCircle(x, centerY + radius2, smallRadius1, indicatorPaint);
                    canvas.drawCircle(x, centerY + radius3, smallRadius2, indicatorPaint);
                } else if (animationStep == 3) {
                    canvas.drawCircle(x, centerY - radius3, smallRadius2, indicatorPaint);
                    canvas.drawCircle(x, centerY + radius3, smallRadius2, indicatorPaint);
                }
            } else {
                canvas.drawCircle(x, centerY - firstRadius, indicatorRadius, indicatorPaint);
                canvas.drawCircle(x, centerY - radius2, smallRadius1, indicatorPaint);
                canvas.drawCircle(x, centerY - radius3, smallRadius2, indicatorPaint);
                canvas.drawCircle(x, centerY + firstRadius, indicatorRadius, indicatorPaint);
                canvas.drawCircle(x, centerY + radius2, smallRadius1, indicatorPaint);
                canvas.drawCircle(x, centerY + radius3, smallRadius2, indicatorPaint);
            }
        }
    }

    public int getFocusProgress() {
        return this.focusProgress;
    }

    /**
     * Returns 0 when no bitmap is loaded.
     */
    public int getBitmapHeight() {
        return this.bitmap != null ? this.bitmap.getHeight() : 0;
    }

    /**
     * Wraps the given steps in one preview ImageLayer, in mode 4 when dirty and mode 3 otherwise.
     * The current bitmap is passed as the source only when not dirty, and needsReset is forwarded
     * in both cases.
     */
    @Override
    public List applyFilters(
        List filterList,
        boolean loaded,
        boolean dirty) {
        int layerMode = dirty ? 4 : 3;
        ImageLayer layer = new ImageLayer(LayerSource.Preview, layerMode);
        layer.setImageUri(this.imageUri);
        layer.setSteps(filterList);
        layer.setDirty(dirty);
        layer.setLoaded(loaded);
        layer.setPreviewMode(true);

        if (!dirty) {
            layer.setSourceBitmap(this.bitmap, this.needsReset);
        } else {
            layer.setSourceBitmap(null, this.needsReset);
        }

        layer.setResult(this);
        return Collections.singletonList(layer);
    }

    /**
     * Replaces the processor's filters with a single mosaic filter and runs it on a mutable copy
     * of bitmap, using the path entry's parameter. If the bitmap is missing or recycled, or the
     * path is null, the previous previewBitmap is returned, which may be null.
     */
    public final Bitmap applyMosaic(PathEntry path) {
        if (effectProcessor == null) {
            effectProcessor = new EffectProcessor(context, false);
        }

        if (bitmap != null && effectProcessor != null && path != null && !bitmap.isRecycled()) {
            effectProcessor.clearFilters();
            effectProcessor.addFilter(new ImageProcess(FilterType.MOSAIC, context));

            CurveFilter filter = path.getParameter();
            this.previewBitmap = bitmap.copy(bitmap.getConfig(), true);
            this.previewBitmap = effectProcessor.process(filter, this.previewBitmap);
        }

        return this.previewBitmap;
    }

    public float getScaleFactorX() {
        return this.scaleFactorX;
    }

    public float getScaleFactorY() {
        return this.scaleFactorY;
    }

    @Override
    public void invalidateLayer() {
        if (container != null) {
            container.invalidate();
        }
    }

    public List getVisibleStrokes() {
        return visibleStrokes;
    }

    /**
     * Uses the law of cosines to find the angle at the focus centre between the start and end
     * points, in degrees. With the centre at (0,0), start (100,0) and end (0,100), the sides are
     * 100, 100 and 141.4, so cos is 0 and the result is +90. The value turns negative when the end
     * point lies left of the centre. If either point sits on the centre, the division by zero
     * yields NaN.
     */
    public final float computeAngle(
        float startX,
        float startY,
        float endX,
        float endY) {
        float distStartCenter = (float) Math.hypot(centerX - startX, centerY - startY);
        float distEndCenter = (float) Math.hypot(centerX - endX, centerY - endY);
        float distStartEnd = (float) Math.hypot(endX - startX, endY - startY);
        // law of cosines for the angle at the center
        float cosValue =
            (distStartCenter * distStartCenter +
                    distEndCenter * distEndCenter -
                    distStartEnd * distStartEnd) /
            (2.0F * distEndCenter * distStartCenter);

        // Rounding can push the ratio just above 1, which would make acos return NaN; capping it
        // keeps the angle at 0 for collinear points.
        if (cosValue >= 1.0F) {
            cosValue = 1.0F;
        }

        float angle = (float) Math.toDegrees((float) Math.acos(cosValue));
        if (endX < centerX) {
            angle = -angle;
        }
        return angle;
    }

    /**
     * Returns 3 when there are no strokes, 2 when every stroke is shown and there is nothing to
     * redo, 1 when none are shown, and 0 when both undo and redo are possible. Example: 3 strokes
     * at index 1 gives 0.
     */
    public final int getUndoState() {
        int count = this.allStrokes.size();
        if (count == 0) {
            return 3;
        } else if (this.historyIndex == count) {
            return 2;
        } else {
            return this.historyIndex == 0 ? 1 : 0;
        }
    }

    /**
     * Stores the crop parameter as the transform, builds imageMatrix from it for the full bitmap
     * inside the view, and redraws. onRegionEnd does the same without the redraw.
     */
    @Override
    public void onRegionStart(CropParameter parameter) {
        Matrix matrix = parameter.computeTransform(this.originRect, this.viewBounds);
        this.imageScale = parameter.getScale();
        this.transform = parameter;
        this.imageMatrix.set(matrix);
        this.cropping = true;
        this.invalidateLayer();
    }

    /**
     * serialize writes this exact string under the LAYER key.
     */
    public String getLayerTypeName() {
        return "SingeImage";
    }

    /**
     * The result must be a HistoryItem; any other type makes the cast throw.
     */
    @Override
    public void onResult(Object data) {
        setLayerData((HistoryItem) data);
    }

    public float getViewHeight() {
        return this.viewBounds.height();
    }

    /**
     * Records the crop in history and turns the view-space crop into bitmap pixels. originRect
     * comes from the parameter, and imageRect is scaled by origin size over viewRect size: origin
     * 4000 wide and view 1000 wide gives 4, so a crop 500 view pixels wide covers 2000 bitmap
     * pixels. When immediate, the controller is updated now; otherwise a new transform is built
     * from the two rectangles. needsReset is kept as cropResized for setLayerData.
     */
    @Override
    public void updateRegion(
        RectF viewRect,
        RectF imageRect,
        CropParameter parameter,
        boolean immediate,
        boolean needsReset) {
        this.cropResized = needsReset;

        if (this.imageState != null) {
            this.imageState.applyParameter(parameter);
        }

        if (this.container != null) {
            CropController controller = this.container.getCropController();
            if (controller != null) {
                this.originRect.set(parameter.getOriginBounds());
                this.applyingCrop = true;

                Matrix m = new Matrix();
                float sx = this.originRect.width() / viewRect.width();
                float sy = this.originRect.height() / viewRect.height();
                m.postScale(sx, sy);
                m.mapRect(this.cropRect, imageRect);
                this.lastCropRect.set(this.cropRect);
                this.cropScaleX = sx;
                this.cropScaleY = sy;

                if (immediate) {
                    controller.updateCrop(
                        this.originRect,
                        this.cropRect,
                        true
                    );
                } else {
                    this.transform = new CropParameter();
                    this.transform.initFrom(imageRect, viewRect);
                }
            }
        }
    }

    public float getBitmapScale() {
        return this.bitmapScale;
    }

    /**
     * Crop scale times the user scale from the last crop parameter; getCropScaleY does the same
     * vertically.
     */
    public float getCropScaleX() {
        return this.cropScaleX * this.imageScale;
    }

    /**
     * Paints the bitmap through imageMatrix, then the overlay for the current mode. Nothing is
     * drawn while the bitmap is null or recycled. Modes 3 and 5 fall through to the shared
     * masked-preview branch, mode 6 has its own preview branch, 2 and 4 draw their markers, and
     * any other mode draws the bitmap alone.
     */
    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (editMode != 2) {
                if (editMode != 3) {
                    // White-balance mode draws a red cross 2 x crossHalfLength wide at the sample
                    // point, then a 100-pixel circle 15 pixels wide around it.
                    if (editMode == 4) {
                        canvas.drawBitmap(bitmap, imageMatrix, strokePaint);
                        strokePaint.setStyle(Paint.Style.STROKE);
                        strokePaint.setColor(Color.RED);
                        strokePaint.setStrokeWidth(KEY_STROKE_WIDTH);
                        canvas.drawLine(
                            centerX - (float) crossHalfLength,
                            centerY,
                            centerX + (float) crossHalfLength,
                            centerY,
                            strokePaint
                        );

                        canvas.drawLine(
                            centerX,
                            centerY - (float) crossHalfLength,
                            centerX,
                            centerY + (float) crossHalfLength,
                            strokePaint
                        );

                        strokePaint.setColor(activePointerId);
                        strokePaint.setStrokeWidth(15.0F);
                        canvas.drawCircle(centerX, centerY, 100.0F, strokePaint);
                        return;
                    }

                    if (editMode != 5) {
                        if (editMode != 6) {
                            canvas.drawBitmap(bitmap, imageMatrix, strokePaint);
                            return;
                        }

                        // Mode 6 draws the stroke-masked preview only when no reload, busy state
                        // or processing is under way and a usable preview exists. While cropping,
                        // applyEffect composited the preview at bitmap size, so it follows
                        // imageMatrix; otherwise drawMatrix scales it over the view.
                        canvas.drawBitmap(bitmap, imageMatrix, strokePaint);
                        if (
                            !bitmapPending &&
                            !busy &&
                            previewBitmap != null &&
                            !previewBitmap.isRecycled() &&
                            !processing
                        ) {
                            int saveCount = drawStrokes(canvas);
                            drawEraserPath(canvas);
                            if (cropping) {
                                canvas.drawBitmap(previewBitmap, imageMatrix, bitmapPaint);
                            } else {
                                canvas.drawBitmap(previewBitmap, drawMatrix, bitmapPaint);
                            }

                            canvas.restoreToCount(saveCount);
                            // After the layer is restored, the brush-size circle is drawn at the
                            // touch point while a finger is down or while indicators are switched
                            // on.
                            if (idle && !showIndicators) {
                                return;
                            }

                            canvas.drawCircle(
                                centerX,
                                centerY,
                                halfStrokeWidth,
                                circlePaint
                            );

                            return;
                        }

                        return;
                    }
                }

                // Modes 3 and 5: the preview is drawn with maskPaint through imageMatrix, so it is
                // visible only where strokes sit, and the brush circle is shown only while
                // touching.
                canvas.drawBitmap(bitmap, imageMatrix, strokePaint);
                if (!bitmapPending && !processing) {
                    int saveCount = drawStrokes(canvas);
                    drawEraserPath(canvas);
                    if (previewBitmap != null) {
                        canvas.drawBitmap(previewBitmap, imageMatrix, maskPaint);
                    }

                    canvas.restoreToCount(saveCount);
                    if (!idle) {
                        canvas.drawCircle(
                            centerX,
                            centerY,
                            halfStrokeWidth,
                            circlePaint
                        );
                    }
                }
            } else {
                // Focus mode draws its shape only while a touch or the animation is active.
                // focusType 0 draws a white circle of brushRadius, and 1 draws the centre handle
                // and two band lines.
                canvas.drawBitmap(bitmap, imageMatrix, strokePaint);
                if (!idle) {
                    if (focusType == 0) {
                        strokePaint.setStyle(Paint.Style.STROKE);
                        strokePaint.setColor(-1);
                        strokePaint.setStrokeWidth(KEY_STROKE_WIDTH);
                        canvas.drawCircle(centerX, centerY, brushRadius, strokePaint);
                        if (showGuides) {
                            drawCircleIndicator(canvas);
                        }
                    } else if (focusType == 1) {
                        strokePaint.setStyle(Paint.Style.STROKE);
                        strokePaint.setColor(-1);
                        strokePaint.setStrokeWidth(KEY_STROKE_WIDTH);
                        handlePaint.setAlpha(255);
                        canvas.drawCircle(
                            centerX,
                            centerY,
                            circleRadius,
                            handlePaint
                        );

                        float halfWidth;
                        // updateAngle clamps to exactly plus or minus 89.999, so an equality test
                        // catches the clamped case. Two vertical red lines are then drawn at
                        // centerX plus and minus brushRadius, over the full view height.
                        if (Math.abs(angle) == 89.999F) {
                            strokePaint.setColor(Color.RED);
                            canvas.drawLine(
                                centerX - brushRadius,
                                0.0F,
                                centerX - brushRadius,
                                viewBounds.height(),
                                strokePaint
                            );

                            canvas.drawLine(
                                centerX + brushRadius,
                                0.0F,
                                centerX + brushRadius,
                                viewBounds.height(),
                                strokePaint
                            );
                        } else {
                            strokePaint.setColor(-1);
                            // The lines run from x = 0 to twice the larger view side along the
                            // band's centre line, shifted up and down by indexValue. With the
                            // centre at (500,400), slope 1 and end x 2000, the centre line goes
                            // from (0,-100) to (2000,1900) and passes through (500,400).
                            halfWidth =
                                Math.max(
                                    viewBounds.width(),
                                    viewBounds.height()
                                ) *
                                2.0F;
                            float startX = 0.0F;
                            float startY =
                                centerY - angleTangent * centerX;
                            float endX = halfWidth;
                            float endY =
                                angleTangent * (halfWidth - centerX) + centerY;
                            canvas.drawLine(
                                startX,
                                startY - indexValue,
                                endX,
                                endY - indexValue,
                                strokePaint
                            );

                            canvas.drawLine(
                                startX,
                                startY + indexValue,
                                endX,
                                endY + indexValue,
                                strokePaint
                            );
                        }

                        if (showGuides) {
                            drawGridIndicator(canvas);
                        }
                    }
                }
            }
        }
    }

    public float getCropScaleY() {
        return this.cropScaleY * this.imageScale;
    }

    public float getViewWidth() {
        return this.viewBounds.width();
    }

    public int getBitmapWidth() {
        if (bitmap != null) {
            return bitmap.getWidth();
        }
        return 0;
    }

    @Override
    public void onRegionEnd(CropParameter parameter) {
        Matrix matrix = parameter.computeTransform(this.originRect, this.viewBounds);
        this.imageScale = parameter.getScale();
        this.transform = parameter;
        this.imageMatrix.set(matrix);
        this.cropping = true;
    }

    /**
     * Ends the reload begun by loadImage. The bitmap comes from layerData, or from a copy of the
     * history base bitmap when that one is null or recycled, which needs imageState. The full
     * bounds are then reset, the saved crop is restored and pushed to the controller.
     * bitmapPending is cleared even when layerData is null.
     */
    public void reloadBitmap() {
        this.bitmapPending = false;
        if (this.layerData != null) {
            this.bitmap = this.layerData.getBitmap();

            if (this.bitmap == null || (bitmap != null && this.bitmap.isRecycled())) {
                this.bitmap = this.imageState.copyBaseBitmap();
            }

            if (this.bitmap != null) {
                originRect.set(
                    0.0F,
                    0.0F,
                    bitmap.getWidth(),
                    bitmap.getHeight()
                );

                cropRect.set(savedCropRect);
                updateCropBounds();
                invalidateLayer();
            }
        }
    }

    /**
     * Restores the crop from the last crop step in history; that step must exist, since its
     * parameter is read directly. A crop whose size equals the view size counts as not resized.
     * With a parameter, the transform is rebuilt and updateRegion maps the crop, with animated
     * deciding whether the controller is updated at once. Without one, the crop resets to the full
     * bitmap.
     */
    public void loadCropState(EditHistory imageState, boolean animated) {
        HistoryStep step = imageState.findLastStep(StepType.CROP);

        CropParameter cropParam = step.getParameter();
        if (cropParam != null) {
            RectF cropSize = cropParam.getCrop();
            RectF workSize = cropParam.getView();
            if (
                cropSize.width() == workSize.width() &&
                cropSize.height() == workSize.height()
            ) {
                this.cropResized = false;
            } else {
                this.cropResized = true;
            }

            this.transform = new CropParameter();
            this.imageScale = cropParam.getScale();
            this.transform.initFrom(
                cropParam.getCrop(),
                cropParam.getView()
            );

            this.cropping = true;
            updateRegion(
                cropParam.getView(),
                cropParam.getCrop(),
                cropParam,
                animated,
                cropResized
            );
        } else {
            this.cropResized = false;
            this.transform = null;
            this.imageScale = 1.0F;
            this.cropping = false;
            setRegionVisible(true);
        }
    }

    public boolean hasCropBitmapReady() {
        return this.hasCropBitmap;
    }

    /**
     * Switches the tool and, unless snapping, restores the last saved focus or white-balance
     * settings from history. initialParams is renewed each time so saveEditState can later detect
     * changes. The host's image source must be non-null, since its current step is read. In mode
     * 0, snap commits the pending edit of the given step type through saveEditState.
     */
    @Override
    public void setShape(int shape, boolean snap, StepType type) {
        this.editMode = shape;
        EditorCallback host = container.getEditorCallback();

        if (host != null) {
            this.imageState = host.getImageSource();
            this.initialParams = new CurveFilter();

            HistoryStep lastStep = this.imageState.getCurrentStep();
            if (editMode != 0) {
                if (editMode == 2) {
                    if (!snap) {
                        HistoryStep blurStep = imageState.findLastStep(StepType.BLUR);
                        if (blurStep != null) {
                            centerX = viewBounds.width() / 2.0F;
                            centerY = viewBounds.height() / 2.0F;

                            CurveFilter blurParams = blurStep.getGpuParameter();
                            effectParams = new CurveFilter();
                            effectParams.setFilterId(FilterType.LEN_BLUR);

                            if (blurParams != null) {
                                initialParams.setIntensity(blurParams.getIntensity());
                                initialParams.setRadius(blurParams.getRadius());
                                initialParams.setGradientRadius(blurParams.getGradientRadius());
                                initialParams.setTouchX(blurParams.getTouchX());
                                initialParams.setTouchY(blurParams.getTouchY());

                                // saveEditState writes the view-space centre into the stored touch
                                // point, so it is read back here as the view centre. It replaces
                                // the view-centre default when either coordinate is non-negative.
                                if (blurParams.getTouchX() >= 0.0F || blurParams.getTouchY() >= 0.0F) {
                                    centerX = blurParams.getTouchX();
                                    centerY = blurParams.getTouchY();
                                }

                                effectParams.setTouchX(centerX);
                                effectParams.setTouchY(centerY);
                                effectParams.setIntensity(blurParams.getIntensity());
                                effectParams.setRadius(blurParams.getRadius());
                                effectParams.setGradientRadius(blurParams.getGradientRadius());
                            } else {
                                effectParams.setTouchX(centerX);
                                effectParams.setTouchY(centerY);
                                effectParams.setIntensity(0.5F);
                                effectParams.setRadius(0.5F);
                                effectParams.setGradientRadius(0.5F);
                            }

                            maskPoints = new ArrayList();
                            maskPoints.addAll(lastStep.getProcessList());
                            updateEffectParams(true);
                        }
                        // The guide animation starts on every non-snap entry into mode 2,
                        // including when history has no blur step.
                        startFocusAnimation();
                    }
                } else if (editMode == 4) {
                    if (!snap) {
                        HistoryStep wbStep = imageState.findLastStep(StepType.WB);
                        if (wbStep != null) {
                            CurveFilter wbParams = wbStep.getGpuParameter();
                            if (wbParams != null) {
                                initialParams.setTouchX(wbParams.getTouchX());
                                initialParams.setTouchY(wbParams.getTouchY());
                                if (wbParams.getTouchX() >= 0.0F || wbParams.getTouchY() >= 0.0F) {
                                    centerX = wbParams.getTouchX();
                                    centerY = wbParams.getTouchY();
                                }
                            } else {
                                // With no stored white-balance parameters, the sample point starts
                                // at the middle of the layer's size.
                                centerX = (float) getWidth() / 2.0F;
                                centerY = (float) getHeight() / 2.0F;
                            }

                            maskPoints = new ArrayList();
                            maskPoints.addAll(lastStep.getProcessList());
                            effectParams = new CurveFilter();
                            effectParams.setFilterId(FilterType.W_BALANCE);
                            effectParams.setTouchX(centerX);
                            effectParams.setTouchY(centerY);
                        }
                        invalidateLayer();
                    }
                }
            } else if (snap) {
                saveEditState(type);
            }
        }
    }

    public boolean hasDrawnState() {
        return this.hasDrawn;
    }

    /**
     * Wraps filters in a mode-2 preview layer. The flags map as loaded to loaded, active to
     * needs-refresh, and enabled to force-all.
     */
    @Override
    public List filterItems(List filters, StateFlags flags) {
        ImageLayer imageLayer = new ImageLayer(LayerSource.Preview, 2);
        imageLayer.setImageUri(this.imageUri);
        imageLayer.setFilters(filters);
        imageLayer.setLoaded(flags.getLoaded());
        imageLayer.setNeedsRefresh(flags.getActive());
        imageLayer.setResult(this);
        imageLayer.setPreviewMode(true);
        imageLayer.setForceAll(flags.getEnabled());
        return Collections.singletonList(imageLayer);
    }

    public boolean isTouchActive() {
        return this.touchActive;
    }

    public boolean isEditingMode() {
        return (
            editMode == 3 ||
            editMode == 2 ||
            editMode == 4 ||
            editMode == 1 ||
            editMode == 6 ||
            editMode == 5
        );
    }

    @Override
    public void onTouchStart(MotionEvent event) {
    }

    /**
     * A touch counts as grabbing the centre handle within twice circleRadius: with a radius of 20,
     * anything closer than 40 pixels.
     */
    public final boolean isNearCenter(float x, float y) {
        float distance = (float) Math.sqrt(
            Math.pow(x - centerX, 2.0) +
            Math.pow(y - centerY, 2.0)
        );

        return distance < circleRadius * 2.0F;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    /**
     * Keeps the centre at least circleRadius from each view edge so the handle stays fully
     * visible. It measures from 0, not from viewBounds.left: a 1000-wide view with a radius of 20
     * keeps x between 20 and 980.
     */
    public final void clampCenter() {
        if (centerX <= circleRadius) {
            centerX = circleRadius;
        }

        if (centerY <= circleRadius) {
            centerY = circleRadius;
        }

        if (centerX > viewBounds.width() - circleRadius) {
            centerX = viewBounds.width() - circleRadius;
        }

        if (centerY > viewBounds.height() - circleRadius) {
            centerY = viewBounds.height() - circleRadius;
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        this.activePointerId = -1;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    @Override
    public boolean onScroll(
        MotionEvent e1,
        MotionEvent e2,
        float distanceX,
        float distanceY
    ) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returns false while no bitmap is loaded. Otherwise it consumes every event and redraws once
     * at the end. Paths are started on down, extended on move and committed as a stroke on up in
     * modes 3, 5 and 6. Mode 2 moves, tilts or resizes the focus area, and mode 4 moves the
     * white-balance point.
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        if (this.bitmap == null) {
            return false;
        } else {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.idle = false;
                    if (this.velocityTracker == null) {
                        // The tracker is reused across gestures and recycled only on cancel.
                        this.velocityTracker = VelocityTracker.obtain();
                    } else {
                        this.velocityTracker.clear();
                    }
                    this.velocityTracker.addMovement(event);

                    if (this.editMode == 2) {
                        if (this.focusType == 1) {
                            // In band mode, a touch near the centre drags the handle (drawn in the
                            // highlight colour); a touch elsewhere tilts the band.
                            this.centerDragging = isNearCenter(this.downX, this.downY);
                            if (this.centerDragging) {
                                this.handlePaint.setColor(this.brushColor);
                            } else {
                                this.handlePaint.setColor(-1);
                            }
                        } else if (this.focusType == 2) {
                            this.currentPath = new EditPath(null);
                            this.currentImagePath = new EditPath(null);
                            this.centerX = event.getX();
                            this.centerY = event.getY();
                            this.addPathPoint(true);
                        } else {
                            this.currentPath = new EditPath(null);
                            this.currentImagePath = new EditPath(null);
                            this.centerX = event.getX();
                            this.centerY = event.getY();
                            this.updateEffectParams(false);
                        }
                    } else if (this.editMode != 3 && this.editMode != 5 && this.editMode != 6) {
                        if (this.editMode == 4) {
                            this.activePointerId = -1;
                            this.centerX = event.getX();
                            this.centerY = event.getY();
                            this.applyCropPosition();
                        }
                    } else {
                        this.centerX = event.getX();
                        this.centerY = event.getY();
                        this.currentPath = new EditPath(null);
                        this.currentImagePath = new EditPath(null);
                        this.addPathPoint(true);
                        this.currentPath.moveTo(this.centerX, this.centerY);
                        this.currentStrokePath.moveTo(this.centerX, this.centerY);
                        // The first stroke in mode 6 without a preview builds one from path index
                        // 0, which is the downsampled, pixelated copy of the bitmap.
                        if (this.editMode == 6 && this.previewBitmap == null) {
                            PathEntry path = new PathEntry();
                            path.setIndex(0);
                            CurveFilter params = new CurveFilter();
                            params.setExtra(0.0F);
                            path.setParameter(params);
                            this.applyEffect(this.editMode, path, false);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.editMode != 3 && this.editMode != 5 && this.editMode != 6) {
                        if (this.editMode == 4) {
                            this.applyCropPosition();
                        }
                    } else {
                        // Commits the stroke with the current width, draw mode, eraser flag, view
                        // scale and blur. If the lists differ in size after the add, allStrokes is
                        // replaced by visibleStrokes, which drops the strokes that could have been
                        // redone. Example: 3 recorded, undone to 1, a new stroke gives 2 visible,
                        // so allStrokes becomes those 2 and the index becomes 2.
                        BrushStroke stroke = new BrushStroke();
                        if (this.currentPath != null) {
                            this.currentPath.setName("single_data_path");
                            this.currentImagePath.setName("single_data_path");
                            stroke.setLinePath(this.currentPath);
                            stroke.setSize(this.strokeWidth);
                            stroke.setDrawMode(this.drawMode);
                            stroke.setEraser(this.eraser);
                            stroke.setViewScale(this.bitmapScale);
                            stroke.setLineImagePath(this.currentImagePath);
                            stroke.setGradientWidth(blurRadius);
                            this.visibleStrokes.add(stroke);
                            this.currentStrokePath.reset();
                            this.strokeMaskPath.reset();
                            if (this.allStrokes.size() != this.visibleStrokes.size()) {
                                this.allStrokes.clear();
                                this.allStrokes.addAll(this.visibleStrokes);
                            }

                            this.historyIndex = this.allStrokes.size();
                            this.pendingUpdate = 2;
                            if (this.layerListener != null) {
                                this.layerListener.onColorSelected(2);
                            }
                        }
                    }

                    this.idle = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - this.downX;
                    float dy = event.getY() - this.downY;

                    // The offset is measured from the down point, not from the last move, so once
                    // the finger passes the touch slop every later move counts as moved.
                    boolean moved = Math.abs(dx) > (float) this.touchSlop ||
                            Math.abs(dy) > (float) this.touchSlop;

                    if (moved && this.idle) {
                        this.idle = false;
                    }

                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(event);
                        this.velocityTracker.computeCurrentVelocity(1000);
                    }

                    if (this.editMode == 2) {
                        if (!this.pinching) {
                            if (this.focusType == 1) {
                                if (this.centerDragging) {
                                    this.centerX = event.getX();
                                    this.centerY = event.getY();
                                    this.clampCenter();
                                } else if (moved) {
                                    float curX = event.getX();
                                    float curY = event.getY();
                                    // If the finger has crossed the centre's x since the down
                                    // event, x is pinned to centerX so computeAngle does not flip
                                    // its sign.
                                    if (
                                        this.downX > this.centerX && curX < this.centerX ||
                                            this.downX < this.centerX && curX > this.centerX
                                    ) {
                                        curX = this.centerX;
                                    }

                                    this.updateAngle(curX, curY);
                                }
                            } else {
                                this.centerX = event.getX();
                                this.centerY = event.getY();
                            }
                        }

                        if (moved) {
                            if (
                                event.getPointerCount() == 2 &&
                                (this.focusType == 1 || this.focusType == 0)
                            ) {
                                // Distance change doubled and divided by the view width adjusts
                                // the zoom. In a 1000-wide view, fingers spreading by 50 pixels
                                // add 0.1, so zoom 1.0 becomes 1.1 and the radius 1000*1.1/5 =
                                // 220. The new distance becomes the baseline for the next move.
                                float distance = this.pointerDistance(event);
                                float deltaScale = (distance - this.pinchStartDistance) * 2.0F;
                                this.zoomScale += deltaScale / this.viewBounds.width();
                                this.zoomScale = Math.min(this.zoomScale, 3.0F);
                                this.zoomScale = Math.max(this.zoomScale, 0.5F);
                                if (this.zoomScale <= 3.0F && this.zoomScale >= 0.5F) {
                                    this.brushRadius = (
                                        this.viewBounds.width() *
                                        this.zoomScale
                                    ) /
                                    5.0F;
                                }

                                this.pinchStartDistance = distance;
                                this.updateEffectParams(false);
                            } else if (
                                event.getPointerCount() == 1 &&
                                !this.pinching
                            ) {
                                this.updateEffectParams(false);
                            }
                        }
                    } else if (this.editMode != 3 && this.editMode != 5 && this.editMode != 6) {
                        if (this.editMode == 4 && moved) {
                            this.centerX = event.getX();
                            this.centerY = event.getY();
                            this.applyCropPosition();
                        }
                    } else {
                        if (moved) {
                            this.centerX = event.getX();
                            this.centerY = event.getY();
                            if (this.currentPath == null) {
                                this.currentPath = new EditPath(null);
                            }

                            this.currentPath.lineTo(this.centerX, this.centerY);
                            this.currentStrokePath.lineTo(this.centerX, this.centerY);
                            this.addPathPoint(false);
                        }
                    }
                    break;
                // Cancel ends the gesture without committing the live paths, and releases the
                // velocity tracker.
                case MotionEvent.ACTION_CANCEL:
                    this.idle = true;
                    this.pinchState = 0;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.clear();
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;
                // Pinch tracking starts only in focus mode with exactly two pointers; lifting any
                // pointer ends it in every mode.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (this.editMode == 2 && event.getPointerCount() == 2) {
                        this.pinching = true;
                        this.pinchStartDistance = this.pointerDistance(event);
                        this.pinchState = 1;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.pinching = false;
            }

            this.invalidateLayer();
            return true;
        }
    }

    /**
     * Sets the width for new strokes, the brush circle radius (half the width) and blurPaint's
     * width. eraserPaint reads strokeWidth when drawing.
     */
    public void setStrokeSize(float value) {
        this.strokeWidth = value;
        this.halfStrokeWidth = value / 2.0F;
        this.blurPaint.setStrokeWidth(value);
    }

    /**
     * Stores the new view rectangle and rebuilds imageMatrix when a bitmap is loaded. Returns
     * pending.
     */
    @Override
    public boolean isInsideBounds(
        RectF viewRect,
        RectF imageRect,
        RectF cropRect,
        boolean resetBounds) {
        super.isInsideBounds(viewRect, imageRect, cropRect, resetBounds);

        viewBounds.set(viewRect);
        if (this.bitmap != null) {
            this.updateMatrix(resetBounds);
        }

        return this.pending;
    }

    /**
     * Recycles the preview, backup and main bitmaps and clears the references. Afterwards draw
     * paints nothing and handleTouch returns false until a new bitmap arrives.
     */
    public void releaseBitmaps() {
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            this.previewBitmap.recycle();
            this.previewBitmap = null;
        }

        if (backupBitmap != null && !backupBitmap.isRecycled()) {
            backupBitmap.recycle();
            this.backupBitmap = null;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    /**
     * Records a new history step only when the edit differs from initialParams: for white balance
     * the touch point is compared, for blur all five values. The effect's touch point is then set
     * to the view-space centre before the step is built. effectParams must be non-null for these
     * two step types; other types record nothing.
     */
    public final void saveEditState(StepType action) {
        boolean changed = false;
        EditorCallback callback = this.container.getEditorCallback();
        if (callback != null && this.initialParams != null) {
            if (action == StepType.WB) {
                changed =
                    this.initialParams.getTouchX() !=
                        this.effectParams.getTouchX() ||
                    this.initialParams.getTouchY() !=
                        this.effectParams.getTouchY();

                this.effectParams.setTouchX(this.centerX);
                this.effectParams.setTouchY(this.centerY);
            } else if (action == StepType.BLUR) {
                changed =
                    this.initialParams.getTouchX() !=
                        this.effectParams.getTouchX() ||
                    this.initialParams.getTouchY() !=
                        this.effectParams.getTouchY() ||
                    this.initialParams.getRadius() !=
                        this.effectParams.getRadius() ||
                    this.initialParams.getIntensity() !=
                        this.effectParams.getIntensity() ||
                    this.initialParams.getGradientRadius() !=
                        this.effectParams.getGradientRadius();

                this.effectParams.setTouchX(this.centerX);
                this.effectParams.setTouchY(this.centerY);
            }

            if (changed) {
                HistoryStep step = new HistoryStep();
                step.setType(action);
                step.setGpuParameter(this.effectParams);
                step.setProcessList(this.maskPoints);
                callback.setImageSink(step);
            }
        }
    }

    /**
     * Leaves editing mode and clears the preview and backup references. releaseBitmaps is the
     * method that recycles bitmaps.
     */
    public void clearBitmaps() {
        this.editMode = 0;
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            this.previewBitmap.isRecycled();
            this.previewBitmap = null;
        }

        if (backupBitmap != null && !backupBitmap.isRecycled()) {
            this.backupBitmap.isRecycled();
            this.backupBitmap = null;
        }
    }

    public void onStateChanged(int newState) {
    }

    /**
     * Builds previewBitmap according to the path index: 0 gives the downsampled copy, 1 and 2 give
     * a mosaic, and any other index is decoded from the entry's file path. With useMosaic true,
     * only editMode changes. effectPath must be non-null whenever a bitmap is loaded.
     */
    public void applyEffect(int mode, PathEntry effectPath, boolean useMosaic) {
        this.editMode = mode;
        if (
            !useMosaic &&
            bitmap != null
        ) {
            switch (effectPath.getIndex()) {
                case 0:
                    previewBitmap = downsampleBitmap(bitmap);
                    break;
                case 1:
                case 2:
                    applyMosaic(effectPath);
                    break;
                default:
                    previewBitmap =
                            BitmapFactory.decodeFile(effectPath.getPath());
                    break;
            }

            if (
                previewBitmap != null &&
                    !bitmap.isRecycled()
            ) {
                if (viewBounds != null) {
                    // While cropping, the preview is scaled up to cover the bitmap and painted
                    // into a mutable copy of it, so it shares imageMatrix with the bitmap. A
                    // 4000x3000 bitmap over a 125x94 preview gives scales 32 and 31.9, and 32 is
                    // used.
                    if (cropping) {
                        float scaleWidth =
                                ((float) bitmap.getWidth() * 1.0F) /
                                        (float) previewBitmap.getWidth();
                        float heightScale =
                                ((float) bitmap.getHeight() * 1.0F) /
                                        (float) previewBitmap.getHeight();
                        float maxScale = Math.max(scaleWidth, heightScale);
                        drawMatrix.setScale(maxScale, maxScale);
                        Bitmap transformed = bitmap.copy(
                                bitmap.getConfig(),
                                true
                        );

                        Canvas canvas = new Canvas(transformed);
                        canvas.drawBitmap(previewBitmap, drawMatrix, null);
                        previewBitmap = transformed;
                    } else {
                        // Matrix.setScale replaces the whole matrix, so drawMatrix ends up as a
                        // plain scale that covers the view. A 1000x750 view over a 125x94 preview
                        // gives 8.
                        drawMatrix.set(imageMatrix);
                        float widthScale =
                                (viewBounds.width() * 1.0F) /
                                        (float) previewBitmap.getWidth();
                        float heightScale =
                                (viewBounds.height() * 1.0F) /
                                        (float) previewBitmap.getHeight();
                        float maxScale = Math.max(widthScale, heightScale);
                        drawMatrix.setScale(maxScale, maxScale);
                    }
                }
            }
            // Recorded even when no preview was produced: 4000 bitmap pixels across a 1000-wide
            // view gives 4.
            bitmapScale = bitmap.getWidth() / viewBounds.width();
            this.invalidateLayer();
        }
    }

    public void resetEffect() {
        if (effectProcessor != null) {
            effectProcessor.release();
        }
    }

    /**
     * Writes the layer as a JSON object whose size and mode keys createFromJson reads back,
     * followed by the image's undo history from the host. Requires imageUri and the host callback
     * to be non-null. When maskData is set, a temporary entry built from it is added to that
     * history before it is written.
     */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER");
        writer.value(getLayerTypeName());
        writer.name("IMAGE");
        writer.value(imageUri.toString());
        writer.name("maxWidth");
        writer.value(maxWidth);
        writer.name("maxHeight");
        writer.value(maxHeight);
        writer.name("singleWidth");
        writer.value(singleWidth);
        writer.name("singleHeight");
        writer.value(singleHeight);
        writer.name("focusProgress");
        writer.value(focusProgress);
        writer.name("isOperateMode");
        writer.value(operateMode);
        writer.name("isCrop");
        writer.value(cropping);

        UndoHistory stateSource = container.getEditorCallback().loadBitmap(imageUri);

        if (stateSource != null && maskData != null) {
            stateSource.add(stateSource.createTemp(maskData, imageUri));
        }

        if (stateSource != null) {
            stateSource.serialize(writer);
        }

        writer.endObject();
    }

    /**
     * Accepts a pipeline result unless updates are blocked or a reload is pending. A new bitmap of
     * a different size replaces both rectangles when no crop is set. When a crop is set and the
     * crop did not change size, only cropRect becomes the full new size. Either case, or a dirty
     * result, posts message 1 so the controller picks up the bounds. The listener is told whether
     * this is the first result it receives. data must be non-null.
     */
    public void setLayerData(HistoryItem data) {
        if (!this.ignoreUpdates && !this.bitmapPending) {
            this.layerData = data;
            Bitmap imageBitmap = data.getBitmap();

            if (imageBitmap != null) {
                bitmap = imageBitmap;

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                boolean sameSize =
                        originRect.width() == width &&
                                originRect.height() == height;

                // Example: origin 4000x3000 with no crop and a new 2000x1500 bitmap, so originRect
                // and cropRect both become 2000x1500.
                if (!sameSize) {
                    if (!cropRect.equals(originRect)) {
                        if (!cropResized) {
                            cropRect.set(0f, 0f, width, height);
                        }
                    } else {
                        originRect.set(0f, 0f, width, height);
                        cropRect.set(originRect);
                    }

                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(1);
                    }

                } else if (data.isDirty()) {
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(1);
                    }
                }

                cropResized = false;
                pushBitmapToState(bitmap);

                if (needsRefresh) {
                    needsRefresh = false;
                    updateMatrix(false);
                }

                resetIfNeeded();
                needsReset = false;
                invalidateLayer();
            }

            if (layerListener != null) {
                layerListener.onColorApplied(data, firstLoad);
                firstLoad = false;
            }
        }
    }

    /**
     * Removes queued messages and drops the handler, so later setLayerData calls post nothing.
     * Then releases the effect processor.
     */
    public void destroy() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }

        resetEffect();
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * While a reload is pending, the bitmap is stretched to fill the view on both axes. Otherwise
     * the crop (when resetBounds) or the full bitmap is scaled to the view, the transform's matrix
     * is used if the crop changed it, and with resetBounds the crop's corner is moved to the view
     * origin. Example: view 1000x750, origin 4000x3000, crop (1000,750,3000,2250) gives sx 0.5,
     * and the translation by (-500,-375) makes the crop fill the view.
     */
    public void updateMatrix(boolean resetBounds) {
        if (bitmapPending) {
            float layerWidth = viewBounds.width() / originRect.width();
            float layerHeight = viewBounds.height() / originRect.height();

            Matrix layerMatrix = new Matrix();
            layerMatrix.postScale(layerWidth, layerHeight);
            layerMatrix.mapRect(new RectF(), originRect);
            imageMatrix.set(layerMatrix);
        } else {
            RectF source = resetBounds ? cropRect : originRect;

            float sx = viewBounds.width() / source.width();
            float sy = viewBounds.height() / source.height();

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(sx, sy);

            RectF imageRect = new RectF();
            scaleMatrix.mapRect(imageRect, originRect);

            Matrix finalMatrix = scaleMatrix;

            if (transform != null && transform.isChanged()) {
                finalMatrix = transform.computeTransform(originRect, imageRect);
            }

            imageMatrix.set(finalMatrix);

            if (resetBounds) {
                // imageMatrix has already copied the values, so resetting finalMatrix here only
                // reuses it to map the crop rectangle.
                finalMatrix.reset();
                finalMatrix.postScale(sx, sy);
                finalMatrix.mapRect(imageRect, cropRect);

                imageMatrix.postTranslate(-imageRect.left, -imageRect.top);
            }
        }
    }

    /**
     * Clears the crop state back to the defaults; savedCropRect is left as it is.
     */
    public void resetCrop() {
        this.cropping = false;
        this.cropRect.set(Defaults.DEFAULT_RECT);
        this.originRect.set(Defaults.DEFAULT_RECT);
        this.lastCropRect.set(Defaults.DEFAULT_RECT);
    }

    /**
     * Writes the bitmap-pixel position of centerX/centerY into the imageX/imageY fields, using the
     * same mapping as updateEffectParams. Example: a 1000-wide view over a 4000-wide bitmap maps x
     * 250 to 1000, and then the crop offset is added if applyingCrop is set. Requires a non-null
     * bitmap.
     */
    public final void computeImageCoords() {
        Matrix matrix = new Matrix();
        float viewW = viewBounds.width();
        float viewH = viewBounds.height();

        float[] point = new float[]{centerX, centerY};
        float scaleX = viewW / cropRect.width();
        float scaleY = viewH / cropRect.height();

        matrix.postScale(scaleX, scaleY);

        RectF mapped = new RectF();
        matrix.mapRect(mapped, cropRect);
        matrix.postTranslate(-mapped.left, -mapped.top);
        matrix.mapPoints(point);

        float fitScaleX = mapped.width() / bitmap.getWidth();
        float fitScaleY = mapped.height() / bitmap.getHeight();

        imageX = centerX / fitScaleX;
        imageY = centerY / fitScaleY;

        if (applyingCrop) {
            float rx = cropRect.width() / originRect.width();
            float ry = cropRect.height() / originRect.height();
            imageX = imageX * rx + cropRect.left;
            imageY = imageY * ry + cropRect.top;
        }
    }

    /**
     * Runs once per setNeedsReset(true). Only the brush modes drop their strokes, without a
     * redraw, and their preview references; clearBitmaps also sets editMode back to 0.
     */
    public final void resetIfNeeded() {
        if (!needsReset) {
            return;
        }

        int mode = editMode;
        if (mode == 3 || mode == 5 || mode == 6) {
            clearStrokes(false);
            clearBitmaps();
        }

        needsReset = false;
    }

    /**
     * Tilts the band by the angle swept around the centre since the down event, counted negative
     * when the finger is above the down point. The result wraps at 360 degrees and is clamped to
     * plus or minus 89.999 so the tangent stays finite. Example: a 30-degree sweep above the down
     * point gives -30 degrees and a slope of -0.577, which rises to the right on screen.
     */
    public final void updateAngle(float curX, float curY) {
        float delta = computeAngle(
                downX,
                downY,
                curX,
                curY
        );

        angle = startAngle + (curY < downY ? -delta : delta);

        if (angle > 360.0F) {
            angle -= 360.0F;
        }

        if (angle < -360.0F) {
            angle += 360.0F;
        }

        if (angle >= 89.999F) {
            angle = 89.999F;
        } else if (angle <= -89.999F) {
            angle = -89.999F;
        }

        angleTangent = (float) Math.tan(angle * Math.PI / 180.0);
    }

    /**
     * Clamps the sample point to the view rectangle, converts it to bitmap pixels without a crop
     * offset, and submits it as a white-balance touch. effectParams is created if it is missing.
     * Example: x 250 in a 1000-wide view over a 4000-wide bitmap becomes 1000.
     */
    public final void applyCropPosition() {
        if (centerX < viewBounds.left) {
            centerX = viewBounds.left;
        }

        if (centerX > viewBounds.right) {
            centerX = viewBounds.right;
        }

        if (centerY < viewBounds.top) {
            centerY = viewBounds.top;
        }

        if (centerY > viewBounds.bottom) {
            centerY = viewBounds.bottom;
        }

        Matrix matrix = new Matrix();
        float[] point = new float[]{centerX, centerY};

        matrix.postScale(
                viewBounds.width() / cropRect.width(),
                viewBounds.height() / cropRect.height()
        );

        RectF mapped = new RectF();
        matrix.mapRect(mapped, cropRect);
        matrix.postTranslate(-mapped.left, -mapped.top);
        matrix.mapPoints(point);

        float fitScaleX = mapped.width() / bitmap.getWidth();
        float fitScaleY = mapped.height() / bitmap.getHeight();

        float imgX = centerX / fitScaleX;
        float imgY = centerY / fitScaleY;

        if (effectParams == null) {
            effectParams = new CurveFilter();
        }

        effectParams.setFilterId(FilterType.W_BALANCE);
        effectParams.setTouchX(imgX);
        effectParams.setTouchY(imgY);
        submitEffect(maskPoints, effectParams);
    }

    /**
     * Runs the processor with its current filter list on a mutable copy of the bitmap. Unlike
     * applyEffectWithMode, the filter list is not replaced here.
     */
    public void applyStrokeEffect(CurveFilter filter) {
        ensureEffectProcessor();

        if (bitmap != null && bitmap != null) {
            previewBitmap = bitmap.copy(bitmap.getConfig(), true);
            previewBitmap = effectProcessor.process(filter, previewBitmap);
            invalidateLayer();
        }
    }

    public void setNeedsRefresh(boolean flag) {
        needsRefresh = flag;
    }

    /**
     * Sets the mode, replaces the processor's filters with the one matching the filter's id, and
     * renders a preview from a mutable copy of the bitmap. Nothing is processed when the bitmap is
     * missing or recycled, or when the filter is null.
     */
    public void applyEffectWithMode(CurveFilter filter, int mode) {
        editMode = mode;

        ensureEffectProcessor();

        if (effectProcessor != null && bitmap != null && filter != null && !bitmap.isRecycled()) {
            effectProcessor.clearFilters();
            effectProcessor.addFilter(new ImageProcess(filter.getFilterId(), context));
            previewBitmap = bitmap.copy(bitmap.getConfig(), true);

            previewBitmap = effectProcessor.process(filter, previewBitmap);
            invalidateLayer();
        }
    }

    public void setNeedsReset(boolean flag) {
        needsReset = flag;
    }

    /**
     * While no crop has been applied, the layout size becomes the view bounds at (0,0), and
     * imageMatrix is rebuilt when a bitmap exists. After a crop, viewBounds keeps its value here
     * until isInsideBounds sets it. Returns pending.
     */
    @Override
    public boolean applyMatrix(
        boolean changed,
        float left,
        float top,
        float right,
        float bottom,
        Matrix matrix,
        boolean fullReset) {
        super.applyMatrix(
            changed,
            left,
            top,
            right,
            bottom,
            matrix,
            fullReset
        );

        float width = right - left;
        float height = bottom - top;

        if (!applyingCrop) {
            viewBounds.set(0.0F, 0.0F, width, height);
            if (bitmap != null) {
                updateMatrix(fullReset);
            }
        }

        return pending;
    }

    public final void ensureEffectProcessor() {
        if (effectProcessor == null) {
            effectProcessor = new EffectProcessor(context, false);
        }
    }

    /**
     * While busy, mode 6 draws only the bitmap without the masked preview.
     */
    public void setBusy(boolean value) {
        this.busy = value;
        this.invalidateLayer();
    }
}

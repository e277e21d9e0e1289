/*
 * Lets the user mark regions of a bitmap for cutting out, and stores each finished gesture as a
 * CutoutData step. Two stacked child views read this object's state. BackgroundView repaints a
 * fresh copy of the bitmap with every applied step. CanvasView draws the gesture in progress, the
 * translucent result, shape handles and a magnifier. Touches run through onTouchEvent,
 * processTouch and handleDrawTouch, which map view points into bitmap pixels using the fit that
 * fitToBounds computes, so a bitmap and a view size are needed first. stepIndex splits allSteps
 * into applied and redoable steps, and ApplyPreviewTask feeds mask bitmaps to a native preview
 * filter.
 */
package com.fenvaro.cutout.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.fenvaro.cutout.model.CutoutData;
import com.fenvaro.cutout.model.CutoutParameter;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import app.editor.crop.HandleLayout;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.cutout.util.BitmapLoader;
import app.cutout.util.CutoutPath;
import app.cutout.util.CutoutUtils;

public abstract class BaseCutoutView2 extends DetailView {
    public Paint guidePaint;
    public int handleStrokeWidth;
    public Paint softPaint;
    public VelocityTracker velocityTracker;
    /**
     * View-sized ARGB_4444 image of the bitmap drawn through bitmapMatrix. drawCacheBitmap builds
     * it once and copies it on each call as the base of the magnifier.
     */
    public Bitmap cacheBitmap;
    /**
     * Half the displayed offset of the shape path's left edge, set by setBoundsAt. The rotate and
     * edge-resize code subtract it from pivotStartX before re-anchoring the shape; shiftY does the
     * same for the top edge.
     */
    public float shiftX;
    public float shiftY;
    /**
     * Mutable copy of the bitmap on which steps and live strokes are painted. BackgroundView
     * replaces it on every draw, and getDrawBitmap and getEraserBitmap also replace it.
     */
    public Bitmap resultBitmap;
    /**
     * Position of the last ACTION_DOWN in view pixels, with touchOffset already added to y. Later
     * moves are measured from it to tell taps from drags.
     */
    public float downX;
    public float downY;
    public float touchX;
    public float touchY;
    /**
     * Position of the previous move event. Edge-handle resizing compares the new touch with it to
     * decide between growing and shrinking.
     */
    public float lastX;
    public float lastY;
    public String saveName;
    /**
     * Touch position where the current rotation began. The CutoutUtils angle and ratio helpers use
     * it together with the shape center and the current touch.
     */
    public float startX;
    public float startY;
    /**
     * Shape center in view pixels, saved at the end of each gesture and by setShapePath. Rotate
     * and resize events feed it back to handleDrawTouch so the shape stays in place while its size
     * or angle changes.
     */
    public float pivotStartX;
    public long lastDrawTime;
    public float pivotStartY;
    public HandleLayout handles;
    public DetailView.CutoutListener listener;
    public Bitmap saveBitmap;
    public String savedPath;
    public String savedPathAlt;
    /**
     * Integer view position of the previous shape-drag event. The distance from it decides whether
     * center snapping holds the shape still.
     */
    public float prevTouchX;
    public float prevTouchY;
    public BitmapDrawable bgDrawable;
    public Paint overlayPaint;
    public Drawable deleteCornerDrawable;
    public Drawable confirmCornerDrawable;
    public Drawable rotateCornerDrawable;
    public Canvas drawCanvas;
    public BlurMaskFilter blurFilter;
    /**
     * Bitmap-space path of the operateMode 1 stroke in progress; pathType3 and pathType0 hold the
     * same for modes 3 and 0. All three are reset once a step is recorded.
     */
    public CutoutPath pathType1;
    public CutoutPath pathType3;
    public CanvasView canvasView;
    public Context context;
    /**
     * Bitmap-space copy of the current gesture. It is recreated on each ACTION_DOWN and is null
     * until the first one.
     */
    public CutoutPath currentPath;
    public BackgroundView backgroundView;
    public Bitmap previewBitmap;
    /**
     * Copy of shapeOutline that CanvasView refreshes before each time it draws the shape.
     * getShapePath hands out this copy.
     */
    public CutoutPath shapeTrack;
    public CutoutPath pathType0;
    /**
     * Unrotated base outline of the placed shape. rotateAndScale rebuilds shapeOutline from it for
     * each angle, so repeated small rotations do not compound. An edge resize replaces it when the
     * gesture ends.
     */
    public CutoutPath undoPath;
    /**
     * Shape outline as currently shown, in path units before translateX/translateY and
     * scaleX/scaleY are applied. commitStroke turns it into a step.
     */
    public CutoutPath shapeOutline;
    /**
     * Current gesture in raw view coordinates, used to draw the lasso line on screen.
     */
    public Path drawPath;
    /**
     * Current gesture in view coordinates minus offsetX/offsetY. It is drawn onto the magnifier
     * image, which has the same origin.
     */
    public Path eraserPath;
    /**
     * Distance from the grab point to the shape center at ACTION_DOWN, divided by
     * fitScaleX/fitScaleY into bitmap pixels. Because of it, a drag keeps the grabbed point under
     * the finger instead of jumping the center to it.
     */
    public float rotationOffsetX;
    public PaintFlagsDrawFilter drawFilter;
    public float rotationOffsetY;
    public Paint eraserPaint;
    public ShapeDrawable shapeDrawable;
    public DashPathEffect dashEffect;
    /**
     * DST_IN keeps destination pixels multiplied by the source alpha. With alpha 0, wherever this
     * paint draws, the destination becomes transparent.
     */
    public Paint maskXferPaint;
    public BitmapShader tileShader;
    public Paint pointPaint;
    public Paint dashPaint;
    public Paint brushPaint;
    public Paint fillPaint;
    public Paint strokePaint;
    public final String tag;
    public final int defaultMode;
    public final int tempMode;
    public final int longPressTimeout;
    public final int doubleTapTimeout;
    /**
     * Rebuilt on every handleDrawTouch call to map a view point into bitmap pixels.
     */
    public Matrix mapMatrix;
    /**
     * Bitmap-to-view transform: scale by fitScale, then translate by offsetX/offsetY.
     */
    public Matrix drawMatrix;
    /**
     * Left edge of the fitted bitmap inside the view, in view pixels; offsetY is the top edge.
     */
    public float offsetX;
    public float offsetY;
    public RectF viewRect;
    public int padding;
    /**
     * Bounding box of touched points in view pixels. While empty it is inverted (left = viewWidth,
     * right = 0), so the first expandBounds call sets it from a single point. getCropRectFScale
     * turns it into a crop rectangle.
     */
    public float boundLeft;
    public float boundRight;
    public float boundBottom;
    public float boundTop;
    /**
     * Brush width in bitmap pixels: the dp paint size converted to pixels, then divided by
     * zoomScale and fitScale, so it looks the same on screen at any fit and zoom.
     */
    public float strokeSize;
    public float paintSize;
    public float paintSizeRaw;
    /**
     * Half the on-screen brush width in view pixels, used for the brush circle.
     */
    public float brushRadius;
    public float minScale;
    public boolean cutoutPreview;
    public boolean drawMode;
    /**
     * Local matrix for the magnifier shader, recomputed on each drawCacheBitmap call.
     */
    public final Matrix textureMatrix;
    /**
     * When true, the magnifier sits in the top-right corner instead of the top-left.
     */
    public boolean mirrored;
    public Matrix bitmapMatrix;
    public int shaderMargin;
    public int shaderSize;
    /**
     * Side of the magnifier square in pixels. initPaints sets it to twice shaderMargin, and
     * updateStrokeSizes divides it by zoomScale.
     */
    public int shaderDiameter;
    public final int pointerLimit;
    public boolean touchUp;
    public int touchSlop;
    public boolean noChanges;
    /**
     * Count of allSteps entries currently in effect. undoStep and redoStep rebuild appliedSteps as
     * the first stepIndex entries of allSteps.
     */
    public int stepIndex;
    public List<CutoutData> appliedSteps;
    /**
     * Full history, including undone steps that can still be redone; getNextSize gives the redo
     * count.
     */
    public List<CutoutData> allSteps;
    /**
     * Offset of the shape in bitmap pixels, applied before scaleX/scaleY when the shape is drawn
     * or committed.
     */
    public float translateX;
    public float translateY;
    public Rect deleteCornerRect;
    public Rect rotateCornerRect;
    public Rect confirmCornerRect;
    /**
     * View-pixel box around the unrotated shape, widened by handleMargin on each side. Hit tests
     * and center snapping use it and its center.
     */
    public RectF boundsRect;
    /**
     * cornerPoints rotated by rotation around the boundsRect center, in the order top-left,
     * top-right, bottom-left, bottom-right.
     */
    public final float[] mappedPoints;
    public float[] cornerPoints;
    /**
     * The rotated corners moved halfway toward the center, passed to the handle layout as midpoint
     * inputs.
     */
    public final float[] scaledPoints;
    /**
     * Bounds of the shape path in path units, recomputed after each edge-resize step.
     */
    public RectF originalBounds;
    /**
     * Scale from path units to bitmap pixels; rotateAndScale keeps both axes at 1 or more.
     */
    public float scaleX;
    public float scaleY;
    /**
     * Shape angle in degrees, kept strictly between -360 and 360 by the modulo in rotateAndScale.
     */
    public float rotation;
    public float lastAngle;
    /**
     * View rect width over bitmap width; fitScaleY is the same for height, and fitScale is the
     * smaller of the two.
     */
    public float fitScaleX;
    public float fitScaleY;
    public int handleMargin;
    public Matrix tempMatrix;
    public int guideColor;
    /**
     * Added to each touch y so the working point sits off the finger. initPaints makes it -50dp,
     * and updateStrokeSizes divides the base value by zoomScale.
     */
    public float touchOffset;
    public float baseTouchOffset;
    public boolean showPoint;
    public int pointRadius;
    public int pointRadiusBase;
    public int shapeColor;
    public boolean onHandle;
    public boolean showGuides;
    public boolean alignedX;
    public boolean alignedY;
    public boolean shouldMove;
    public boolean new_free;
    public boolean quickTap;
    public int saveType;
    public int filterResult;
    public boolean saveEnabled;
    /**
     * Tool selector: 0 is a closed lasso, 1 a stroke with eraserPaint, 2 shape placement with
     * handles, and 3 a stroke with maskXferPaint.
     */
    public int operateMode;
    /**
     * Undo/redo position code, using the values returned by getCurrentSate; it is also set to 2
     * after each new step.
     */
    public int state;
    /**
     * Shape gesture kind: 0 drags the body, 1 clears the shape, 2 is a two-finger pinch, 3
     * rotates, 4 commits, 5 to 8 are edge handles, and 9 is a touch outside the shape.
     */
    public int shapeMode;
    /**
     * Pointer distance at the start of a pinch, or after the last shape-pinch event.
     */
    public float lastDist;
    public float fitScale;
    /**
     * Accumulated scale signal for the shape; rotateAndScale converts its change since angleBase
     * into scale.
     */
    public float rotationAccum;
    public float angleBase;
    public boolean drawShape;
    public float strokeRatio;
    /**
     * Set when an edge handle is grabbed. At ACTION_UP the resized outline then becomes the new
     * undoPath base.
     */
    public boolean hasPath;
    public long lastTapTime;
    public boolean loaded;
    public boolean tapEnabled;
    public boolean pending;
    public float pointer0X;
    public float pointer1X;
    public float pointer0Y;
    public float pointer1Y;
    /**
     * True when this ACTION_DOWN came within 500 ms of the last tap release.
     */
    public boolean doubleTapPending;
    public long lastTapUpTime;
    /**
     * Scale applied to this whole view, kept between 1 and 8.
     */
    public float zoomScale;
    /**
     * Set when a second finger lands. A gesture marked this way can end by discarding its partial
     * paths, and stroke sizes are recomputed at its release.
     */
    public boolean zoomed;
    public float dashWidth;
    public float shadowRadius;
    public float shadowRadiusBase;
    public int guideShadowColor;
    /**
     * Whether the single finger has moved past a zoom-dependent slop during the current gesture.
     */
    public boolean tapHandled;
    public boolean pointerTapped;
    public boolean pointerUpDone;
    public boolean editEnabled;
    public boolean enabled;

    public BaseCutoutView2(Context context) {
        this(context, null);
    }

    public BaseCutoutView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field defaults are set before initViews and initPaints run. initPaints then overwrites
     * several of them (padding, touchOffset, strokeSize, shaderMargin, shaderDiameter) with
     * density-based values.
     */
    public BaseCutoutView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tag = "CutoutView";
        this.defaultMode = 1;
        this.tempMode = 3;
        this.longPressTimeout = 3000;
        this.doubleTapTimeout = 500;
        this.mapMatrix = new Matrix();
        this.drawMatrix = new Matrix();
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.viewRect = new RectF();
        this.padding = 20;
        this.boundLeft = 0.0F;
        this.boundRight = 0.0F;
        this.boundBottom = 0.0F;
        this.boundTop = 0.0F;
        this.strokeSize = 10.0F;
        this.paintSize = 10.0F;
        this.paintSizeRaw = 10.0F;
        this.brushRadius = 25.0F;
        this.minScale = 1.0F;
        this.cutoutPreview = false;
        this.drawMode = false;
        this.textureMatrix = new Matrix();
        this.mirrored = false;
        this.bitmapMatrix = new Matrix();
        this.shaderMargin = 150;
        this.shaderSize = 150;
        this.shaderDiameter = 150 * 2;
        this.pointerLimit = 1;
        this.touchUp = true;
        this.touchSlop = 0;
        this.noChanges = true;
        this.stepIndex = 0;
        this.appliedSteps = new ArrayList<>();
        this.allSteps = new ArrayList<>();
        this.translateX = 0.0F;
        this.translateY = 0.0F;
        this.deleteCornerRect = new Rect();
        this.rotateCornerRect = new Rect();
        this.confirmCornerRect = new Rect();
        this.boundsRect = new RectF();
        this.mappedPoints = new float[8];
        this.cornerPoints = new float[8];
        this.scaledPoints = new float[8];
        this.originalBounds = new RectF();
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.rotation = 0.0F;
        this.lastAngle = 0.0F;
        this.fitScaleX = 1.0F;
        this.fitScaleY = 1.0F;
        this.handleMargin = 20;
        this.tempMatrix = new Matrix();
        this.guideColor = -16776961;
        this.touchOffset = 60.0F;
        this.baseTouchOffset = 60.0F;
        this.showPoint = false;
        this.pointRadius = 30;
        this.pointRadiusBase = 30;
        this.shapeColor = -16776961;
        this.onHandle = false;
        this.showGuides = false;
        this.alignedX = false;
        this.alignedY = false;
        this.shouldMove = true;
        this.new_free = true;
        this.quickTap = false;
        this.saveType = 3;
        this.filterResult = 0;
        this.saveEnabled = false;
        this.operateMode = 0;
        this.state = 3;
        this.shapeMode = 0;
        this.lastDist = 1.0F;
        this.fitScale = 0.0F;
        this.rotationAccum = 0.0F;
        this.angleBase = 0.0F;
        this.drawShape = false;
        this.strokeRatio = 0.1F;
        this.hasPath = false;
        this.lastTapTime = 0L;
        this.loaded = false;
        this.tapEnabled = true;
        this.pending = false;
        this.pointer0X = 0.0F;
        this.pointer1X = 0.0F;
        this.pointer0Y = 0.0F;
        this.pointer1Y = 0.0F;
        this.doubleTapPending = false;
        this.lastTapUpTime = 0L;
        this.zoomScale = 1.0F;
        this.zoomed = false;
        this.dashWidth = 25.0F;
        this.shadowRadius = 2.0F;
        this.shadowRadiusBase = 2.0F;
        this.guideShadowColor = -1;
        this.tapHandled = false;
        this.pointerTapped = false;
        this.pointerUpDone = false;
        this.editEnabled = false;
        this.enabled = true;
        // The child views are added before any paint exists; they read paints only when drawing.
        this.initViews(context);
        this.initPaints(context);
    }

    // 3: no steps, 2: at the newest step, 1: at the first step, 0: in between
    private int getCurrentSate() {
        int size = this.allSteps.size();
        if (size == 0) {
            return 3;
        }
        // With three steps, stepIndex 3 reports 2, stepIndex 0 reports 1, and stepIndex 1 or 2
        // reports 0.
        if (this.stepIndex == size) {
            return 2;
        }
        if (this.stepIndex == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Grows the touched-point bounds to include rectF; a null argument leaves them unchanged.
     */
    private void setBoundsLimit(RectF rectF) {
        if (rectF != null) {
            this.boundLeft = Math.min(this.boundLeft, rectF.left);
            this.boundRight = Math.max(this.boundRight, rectF.right);
            this.boundTop = Math.min(this.boundTop, rectF.top);
            this.boundBottom = Math.max(this.boundBottom, rectF.bottom);
        }
    }

    /**
     * Records the shape on screen as a mode-2 step holding a copy of shapeOutline plus the current
     * translation, scale and rotation. The outline is already rotated, and only translation and
     * scale are applied again when steps are rendered. Does nothing while shapeOutline is empty.
     */
    public void commitStroke() {
        if (!this.shapeOutline.isEmpty()) {
            this.noChanges = false;
            // boundsRect is in view pixels, the same space as the touched-point bounds it widens.
            this.setBoundsLimit(this.boundsRect);
            CutoutData data = new CutoutData();
            data.setMode(2);
            data.setPaintWidth(1.0F);
            this.currentPath = new CutoutPath(null);
            this.currentPath.addPath(this.shapeOutline);
            data.setTranslateX(this.translateX);
            data.setTranslateY(this.translateY);
            data.setScaleX(this.scaleX);
            data.setScaleY(this.scaleY);
            data.setRotation(this.rotation);
            data.setPath(this.currentPath);
            data.setLeft(this.boundLeft);
            data.setRight(this.boundRight);
            data.setTop(this.boundTop);
            data.setBottom(this.boundBottom);
            data.setRotation(this.rotation);
            this.appliedSteps.add(data);
            this.allSteps.add(data);
            // Clearing shapeOutline and undoPath removes the placed shape from the screen, since
            // drawHandles and CanvasView skip an empty outline.
            this.pathType1.reset();
            this.pathType3.reset();
            this.undoPath.reset();
            this.shapeOutline.reset();
            // A new step drops any redo history. For example, with five steps and stepIndex 3,
            // appliedSteps grows to 4 and allSteps to 6, so allSteps is cut back to the 4 applied
            // steps.
            if (this.allSteps.size() != this.appliedSteps.size()) {
                this.allSteps.clear();
                this.allSteps.addAll(this.appliedSteps);
            }

            this.stepIndex = this.allSteps.size();
            this.state = 2;
            if (this.listener != null) {
                // The redo count passed is zero because stepIndex equals the list size here.
                this.listener.onStepChanged(2, this.stepIndex, this.allSteps.size() - this.stepIndex);
                this.listener.onShapeSelected(-1);
            }
        }
    }

    /**
     * BackgroundView is added first so that CanvasView draws above it; both fill this view.
     */
    public final void initViews(Context context) {
        this.canvasView = new CanvasView(context);
        this.backgroundView = new BackgroundView(context);
        this.addView(this.backgroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(this.canvasView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Converts a view point to bitmap pixels and feeds it to the path or hit test that operateMode
     * selects. The point is scaled by 1/fitScale and shifted by offsetX/offsetY divided by
     * fitScale. For example, with fitScale 0.5 and offsetX 100, view x 300 becomes 300 * 2 - 200 =
     * 400. Does nothing until bitmap and bitmapRect exist.
     */
    public final void handleDrawTouch(MotionEvent event, float x, float y) {
        if (this.bitmap != null && this.mapMatrix != null && this.bitmapRect != null) {
            this.mapMatrix.reset();
            float[] points = new float[]{x, y};
            float scaleFactor = 1.0F / this.fitScale;
            this.mapMatrix.postScale(scaleFactor, scaleFactor);
            RectF mappedRect = new RectF();
            this.mapMatrix.mapRect(mappedRect, this.bitmapRect);
            this.mapMatrix.postTranslate(-mappedRect.left, -mappedRect.top);
            this.mapMatrix.mapPoints(points);
            float scaledOffsetX = this.offsetX * scaleFactor;
            float scaledOffsetY = this.offsetY * scaleFactor;
            float pointX = points[0] - scaledOffsetX;
            float pointY = points[1] - scaledOffsetY;
            // Shape placement and mode 3 leave the touched-point bounds alone, so they do not
            // widen the crop area.
            if (this.operateMode != 2 && this.operateMode != 3) {
                this.expandBounds(x, y);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.currentPath = new CutoutPath(null);
                    if (this.operateMode == 3) {
                        this.pathType3.moveTo(pointX, pointY);
                    } else if (this.operateMode == 1) {
                        this.noChanges = false;
                        this.pathType1.moveTo(pointX, pointY);
                    } else if (this.operateMode == 2) {
                        // prevTouch is seeded from the down point so that the first move's snap
                        // check measures from it.
                        this.prevTouchX = this.downX;
                        this.prevTouchY = this.downY;
                        this.hitTestHandles(pointX, pointY, true, (int) x, (int) y);
                    } else if (this.operateMode == 0) {
                        this.noChanges = false;
                        this.pathType0.moveTo(pointX, pointY);
                    }

                    // drawPath keeps raw view coordinates for on-screen drawing. eraserPath
                    // subtracts the bitmap offset to match the origin of the magnifier image.
                    this.currentPath.moveTo(pointX, pointY);
                    this.drawPath.moveTo(x, y);
                    this.eraserPath.moveTo(x - this.offsetX, y - this.offsetY);
                    break;
                // Finishing any non-shape gesture records one step and resets the in-progress
                // paths. Shape placement records nothing here and waits for commitStroke.
                case MotionEvent.ACTION_UP:
                    if (this.operateMode != 2) {
                        CutoutData data = new CutoutData();
                        // The lasso is closed so it fills as a polygon. Its step width is 1
                        // because fill-style painting does not use stroke width.
                        if (this.operateMode == 0) {
                            this.pathType0.close();
                            this.currentPath.close();
                            this.drawPath.close();
                            data.setPaintWidth(1.0F);
                        } else {
                            data.setPaintWidth(this.strokeSize);
                        }

                        data.setMode(this.operateMode);
                        data.setPath(this.currentPath);
                        data.setLeft(this.boundLeft);
                        data.setRight(this.boundRight);
                        data.setTop(this.boundTop);
                        data.setBottom(this.boundBottom);
                        data.setPath(this.drawPath);
                        this.appliedSteps.add(data);
                        this.allSteps.add(data);
                        this.pathType1.reset();
                        this.pathType3.reset();
                        this.pathType0.reset();
                        this.drawPath.reset();
                        this.eraserPath.reset();

                        // Drops redo history in the same way as commitStroke.
                        if (this.allSteps.size() != this.appliedSteps.size()) {
                            this.allSteps.clear();
                            this.allSteps.addAll(this.appliedSteps);
                        }

                        this.stepIndex = this.allSteps.size();
                        this.state = 2;
                        if (this.listener != null) {
                            this.listener.onStepChanged(2, this.stepIndex, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // In shape mode, a move re-runs the hit test with down false, which drags the
                    // shape or re-anchors it after a rotation or resize.
                    if (this.operateMode == 3) {
                        this.pathType3.lineTo(pointX, pointY);
                    } else if (this.operateMode == 1) {
                        this.pathType1.lineTo(pointX, pointY);
                    } else if (this.operateMode == 2) {
                        this.hitTestHandles(pointX, pointY, false, (int) x, (int) y);
                    } else if (this.operateMode == 0) {
                        this.pathType0.lineTo(pointX, pointY);
                    }

                    // currentPath is null until the first ACTION_DOWN has been seen.
                    if (this.currentPath == null) {
                        this.currentPath = new CutoutPath(null);
                        this.currentPath.moveTo(pointX, pointY);
                    }

                    this.currentPath.lineTo(pointX, pointY);
                    this.drawPath.lineTo(x, y);
                    this.eraserPath.lineTo(x - this.offsetX, y - this.offsetY);
                    break;
            }
        }
    }

    /**
     * Fits the bitmap inside viewRect, keeping its aspect ratio, and centers it. For example, a
     * 1000x1600 viewRect at 20,20 and a 2000x2000 bitmap give fitScale min(0.5, 0.8) = 0.5,
     * offsetX 520 - 500 = 20 and offsetY 820 - 500 = 320.
     */
    public final void fitToBounds(boolean init) {
        if (this.bitmap != null) {
            this.drawMatrix.reset();
            this.fitScaleX = this.viewRect.width() * 1.0F / this.bitmap.getWidth();
            this.fitScaleY = this.viewRect.height() * 1.0F / this.bitmap.getHeight();
            this.fitScale = Math.min(this.fitScaleX, this.fitScaleY);
            this.drawMatrix.postScale(this.fitScale, this.fitScale);
            this.offsetX = this.viewRect.centerX() - this.bitmapRect.centerX() * this.fitScale;
            this.offsetY = this.viewRect.centerY() - this.bitmapRect.centerY() * this.fitScale;
            this.drawMatrix.postTranslate(this.offsetX, this.offsetY);
            // The touch point starts at the view center so that the first draw has a defined
            // position.
            this.touchX = this.viewWidth / 2;
            this.touchY = this.viewHeight / 2;
            // With init, stroke and dash widths are converted into bitmap pixels for the new fit,
            // and strokeRatio is multiplied by fitScale on each such call.
            if (init) {
                float baseStroke = CutoutUtils.dp2px(this.context, this.paintSize);
                this.brushRadius = 0.5F * baseStroke;
                this.strokeSize = (int) (baseStroke / this.fitScale);
                float dashStroke = (int) (this.handleStrokeWidth / this.fitScale);
                float dashLength = this.dashWidth / this.fitScale;
                this.dashEffect = new DashPathEffect(new float[]{dashLength, dashLength}, dashLength / 2.0F);
                this.dashPaint.setPathEffect(this.dashEffect);
                this.dashPaint.setStrokeWidth(dashStroke);
                this.strokeRatio *= this.fitScale;
            }

            // Without restored data or steps, the bounds are reset to the inverted empty box that
            // expandBounds expects.
            if (!this.loaded && this.appliedSteps.size() == 0) {
                this.boundLeft = this.viewWidth;
                this.boundTop = this.viewHeight;
                this.boundRight = 0.0F;
                this.boundBottom = 0.0F;
            }

            this.invalidate();
        }
    }

    /**
     * Rotates the four corners of boundsRect about its center, pulls the rotated corners halfway
     * toward that center, then moves the three icons and the handle layout onto the results. It
     * must run after any change to boundsRect or rotation.
     */
    public final void updateHandles() {
        this.tempMatrix.reset();
        this.tempMatrix.setRotate(this.rotation, this.boundsRect.centerX(), this.boundsRect.centerY());
        this.tempMatrix.mapPoints(this.mappedPoints, this.cornerPoints);
        this.tempMatrix.setScale(0.5F, 0.5F, this.boundsRect.centerX(), this.boundsRect.centerY());
        this.tempMatrix.mapPoints(this.scaledPoints, this.mappedPoints);
        // Offsetting by the difference of centers moves each icon rect onto its corner without
        // resizing it. The delete icon goes to top-left, rotate to bottom-right and confirm to
        // top-right.
        int dx1 = (int) this.mappedPoints[0] - this.deleteCornerRect.centerX();
        int dy1 = (int) this.mappedPoints[1] - this.deleteCornerRect.centerY();
        this.deleteCornerRect.offset(dx1, dy1);
        int dx2 = (int) this.mappedPoints[6] - this.rotateCornerRect.centerX();
        int dy2 = (int) this.mappedPoints[7] - this.rotateCornerRect.centerY();
        this.rotateCornerRect.offset(dx2, dy2);
        int dx3 = (int) this.mappedPoints[2] - this.confirmCornerRect.centerX();
        int dy3 = (int) this.mappedPoints[3] - this.confirmCornerRect.centerY();
        this.confirmCornerRect.offset(dx3, dy3);
        this.handles.updateEdgeHandles(this.mappedPoints);
        this.handles.updateMidpoints(this.scaledPoints);
    }

    /**
     * Handles shape gestures, given the point in bitmap pixels (x, y) and in integer view pixels
     * (ix, iy). On ACTION_DOWN it picks shapeMode in priority order: the four edge handles, then
     * the three corner icons, then the shape body, else 9. On moves it drags the shape, with
     * optional snapping to the view center.
     */
    public final void hitTestHandles(float x, float y, boolean down, int ix, int iy) {
        if (down) {
            this.hasPath = false;
            // edge handles only work while the shape is not rotated
            boolean flat = Math.abs(this.rotation) < 3.0F;
            // ix and iy already include touchOffset from processTouch, so subtracting it tests the
            // finger's actual position against the on-screen handles.
            float fx = ix;
            float fy = iy;
            if (this.handles.getEdgeHandleA().contains(fx, fy - this.touchOffset) && flat) {
                this.shapeMode = 5;
                this.onHandle = true;
                this.hasPath = true;
            } else if (this.handles.getEdgeHandleB().contains(fx, fy - this.touchOffset) && flat) {
                this.shapeMode = 6;
                this.onHandle = true;
                this.hasPath = true;
            } else if (this.handles.getEdgeHandleC().contains(fx, fy - this.touchOffset) && flat) {
                this.shapeMode = 7;
                this.onHandle = true;
                this.hasPath = true;
            } else if (this.handles.getEdgeHandleD().contains(fx, fy - this.touchOffset) && flat) {
                this.shapeMode = 8;
                this.onHandle = true;
                this.hasPath = true;
            } else if (this.deleteCornerRect.contains(ix, (int) (fy - this.touchOffset))) {
                this.shapeMode = 1;
                this.onHandle = false;
            } else if (this.rotateCornerRect.contains(ix, (int) (fy - this.touchOffset))) {
                this.shapeMode = 3;
                this.onHandle = true;
            } else if (this.confirmCornerRect.contains(ix, (int) (fy - this.touchOffset))) {
                this.shapeMode = 4;
                this.onHandle = false;
            } else if (this.boundsRect.contains(fx, fy - this.touchOffset)) {
                this.shapeMode = 0;
                this.onHandle = false;
                // The grab offset is stored in bitmap pixels so that setBoundsAt can convert it
                // back and keep it constant during the drag.
                this.rotationOffsetX = (this.touchX - this.boundsRect.centerX()) / this.fitScaleX;
                this.rotationOffsetY = (this.touchY - this.boundsRect.centerY()) / this.fitScaleY;
            } else {
                this.onHandle = false;
                this.shapeMode = 9;
            }
        }

        // Any hit on the shape or its icons keeps it drawn; a miss hides the handles until the
        // next hit or pinch.
        if (this.shapeMode == 9) {
            this.drawShape = false;
        } else {
            this.drawShape = true;
        }

        // These run on every call while the mode stays 1 or 4, including moves after the down.
        // commitStroke returns early once the outline is empty, so a confirm records a single
        // step.
        if (this.shapeMode == 1) {
            this.undoPath.reset();
            this.shapeOutline.reset();
            if (this.listener != null) {
                this.listener.onShapeSelected(-1);
            }
        } else if (this.shapeMode == 4) {
            this.commitStroke();
        }

        // Moves are applied only during a drag (touchUp false) that started on the shape.
        if (!down && !this.touchUp && this.shapeMode != 9) {
            // Only a body drag keeps the grab offset; handle gestures re-center the shape on the
            // given point.
            if (this.shapeMode != 0) {
                this.rotationOffsetX = 0.0F;
                this.rotationOffsetY = 0.0F;
            }

            // Center snapping applies to every move except rotation (3) and pinch (2).
            if (this.shapeMode != 3 && this.shapeMode != 2) {
                float alignX = this.boundsRect.centerX() - this.viewWidth / 2;
                float alignY = this.boundsRect.centerY() - this.viewHeight / 2;
                this.alignedX = Math.abs(alignX) < 3.0F;
                this.alignedY = Math.abs(alignY) < 3.0F;
                float dx = Math.abs(ix - this.prevTouchX);
                float dy = Math.abs(iy - this.prevTouchY);
                // snap to the view center while the finger moves only slightly
                if (this.alignedX && dx < 3.0F) {
                    this.shouldMove = false;
                }

                if (this.alignedY && dy < 3.0F) {
                    this.shouldMove = false;
                }

                // For example, with the shape center 2 px from the view's vertical center line and
                // 1 px finger steps in both axes, alignedX holds the shape still. A step over 3
                // px, or a handle gesture, releases it.
                if (!this.alignedX && !this.alignedY || dx > 3.0F || dy > 3.0F || this.onHandle) {
                    this.shouldMove = true;
                }
            } else {
                this.shouldMove = true;
            }

            if (this.shouldMove) {
                // Places the shape so that its scaled path center sits at the given bitmap point
                // minus the grab offset. For example, a path spanning 0 to 10 with scaleX 20 has
                // its center at 100, so x 400 gives translateX 300.
                this.translateX = x - (this.originalBounds.width() + this.originalBounds.left) * this.scaleX / 2.0F - this.rotationOffsetX;
                this.translateY = y - (this.originalBounds.height() + this.originalBounds.top) * this.scaleY / 2.0F - this.rotationOffsetY;
                // The view-pixel box is moved to the finger, less the grab offset converted back
                // to view pixels.
                this.setBoundsAt((int) (ix - this.rotationOffsetX * this.fitScaleX), (int) (iy - this.rotationOffsetY * this.fitScaleY));
            }

            this.prevTouchX = ix;
            this.prevTouchY = iy;
        }
    }

    /**
     * Centers the handle box on view point (x, y) using the shape's on-screen size plus
     * handleMargin. For example, scaleX 20, fitScaleX 0.5 and a path 10 wide at left 0 give
     * halfWidth 5 and extentX 50, so x 300 with margin 20 yields left 230 and right 370.
     */
    public final void setBoundsAt(int x, int y) {
        float halfWidth = this.scaleX * this.fitScaleX / 2.0F;
        float halfHeight = this.scaleY * this.fitScaleY / 2.0F;
        float extentX = this.originalBounds.width() * halfWidth;
        float extentY = this.originalBounds.height() * halfHeight;
        this.shiftX = this.originalBounds.left * halfWidth;
        this.shiftY = this.originalBounds.top * halfHeight;
        float left = (int) (x - extentX + this.shiftX - this.handleMargin);
        float top = (int) (y - extentY + this.shiftY - this.handleMargin);
        float right = (int) (x + extentX + this.shiftX + this.handleMargin);
        float bottom = (int) (y + extentY + this.shiftY + this.handleMargin);
        this.boundsRect.set(left, top, right, bottom);
        // Corner order is top-left, top-right, bottom-left, bottom-right; updateHandles and
        // drawHandles index the corners in this order.
        this.cornerPoints[0] = left;
        this.cornerPoints[1] = top;
        this.cornerPoints[2] = right;
        this.cornerPoints[3] = top;
        this.cornerPoints[4] = left;
        this.cornerPoints[5] = bottom;
        this.cornerPoints[6] = right;
        this.cornerPoints[7] = bottom;
        this.updateHandles();
    }

    /**
     * Main touch routine, reached through onTouchEvent for every event because dispatchTouchEvent
     * is overridden. Every y read from the event gets touchOffset added. Once a bitmap is set, it
     * returns true for every event.
     */
    public final boolean processTouch(MotionEvent event) {
        // In preview mode only multi-finger events continue, so zoom still works but nothing is
        // drawn.
        if (this.cutoutPreview && event.getPointerCount() == 1) {
            return true;
        }
        // A subclass can claim an event before any of this view's handling.
        if (this.consumeTouch(event)) {
            return true;
        }
        if (this.bitmap != null) {
            MotionEvent cur = MotionEvent.obtain(event);
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            // The tracker receives every event; its horizontal velocity gates pivot panning in the
            // zoom branch.
            this.velocityTracker.addMovement(event);
            int action = cur.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.touchUp = false;
                    this.showGuides = false;
                    this.currentPath = new CutoutPath(null);
                    this.downX = cur.getX();
                    this.downY = cur.getY() + this.touchOffset;
                    // doubleTapPending is checked at the next release.
                    this.doubleTapPending = System.currentTimeMillis() - this.lastTapUpTime < 500L;
                    this.touchX = this.downX;
                    this.touchY = this.downY;
                    this.startX = this.downX;
                    this.lastX = this.downX;
                    this.startY = this.downY;
                    this.lastY = this.downY;
                    // Shape hit testing and path starts use the offset point.
                    this.handleDrawTouch(cur, this.downX, this.downY);
                    this.invalidateCanvasView();
                    break;
                case MotionEvent.ACTION_UP:
                // A cancel is handled like a release, so it can still record a step.
                case MotionEvent.ACTION_CANCEL:
                    if (this.velocityTracker != null) {
                        this.velocityTracker.clear();
                        this.velocityTracker = null;
                    }

                    this.tapEnabled = true;
                    if (System.currentTimeMillis() - this.lastTapTime > 3000L) {
                        this.quickTap = false;
                    }

                    float upX = cur.getX();
                    float upY = cur.getY() + this.touchOffset;
                    float upDx = Math.abs(upX - this.downX);
                    float upDy = Math.abs(upY - this.downY);
                    // A release within 2 px of the down point counts as a tap and stamps the time
                    // used by the double-tap check.
                    if (upDx < 2.0F && upDy < 2.0F) {
                        this.lastTapUpTime = System.currentTimeMillis();
                        // a double tap while zoomed restores the original scale
                        if (this.doubleTapPending && this.zoomScale > 1.0F) {
                            this.doubleTapPending = false;
                            this.zoomScale = 1.0F;
                            this.setScale(1.0F);
                            this.setPivot(this.getWidth() / 2, this.getHeight() / 2);
                        }
                    }

                    this.showGuides = false;
                    this.touchUp = true;
                    this.alignedX = false;
                    this.alignedY = false;
                    this.angleBase = 0.0F;
                    this.startX = upX;
                    this.startY = upY;
                    this.pivotStartX = this.boundsRect.centerX();
                    this.pivotStartY = this.boundsRect.centerY();
                    // For example, a gesture that zoomed and then lifted 5 px from where it went
                    // down discards its partial path instead of recording a step. Lasso gestures
                    // that zoomed are always discarded.
                    boolean smallMove = upDx < 7.0F && upDy < 7.0F;
                    if (this.zoomed && (this.operateMode == 0 || smallMove || !this.tapHandled || this.pointerUpDone)) {
                        this.clearPaths();
                    } else {
                        this.handleDrawTouch(cur, upX, upY);
                    }

                    this.tapHandled = false;
                    this.pointerUpDone = false;
                    // After rotating or pinching the shape, its handles stay visible.
                    if (this.shapeMode == 3 || this.shapeMode == 2) {
                        this.drawShape = true;
                    }

                    // After an edge resize, the resized outline becomes the unrotated base for
                    // later rotations.
                    if (this.hasPath) {
                        this.undoPath.reset();
                        this.undoPath.addPath(this.shapeOutline);
                    }

                    // Resetting to 0 makes the next gesture start as a body drag unless the hit
                    // test picks another mode.
                    this.shapeMode = 0;
                    this.invalidateCanvasView();
                    // A zoom gesture changed zoomScale, so the brush, dash and magnifier sizes are
                    // rescaled for it.
                    if (this.zoomed) {
                        this.updateStrokeSizes();
                    }

                    this.zoomed = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.touchX = cur.getX();
                    this.touchY = cur.getY() + this.touchOffset;
                    float moveX = this.touchX - this.lastX;
                    float moveY = this.touchY - this.lastY;
                    // Movement under 0.1 px in both axes is ignored for this event apart from
                    // updating lastX/lastY.
                    this.showGuides = Math.abs(moveX) > 0.1F || Math.abs(moveY) > 0.1F;
                    if (this.showGuides) {
                        if (cur.getPointerCount() == 2) {
                            // Two fingers on the shape resize it: the change in spread is
                            // multiplied by 8 and divided by twice the view width. For example,
                            // fingers spreading 10 px in a 1000 px view add 10 * 8 / 1000 / 2 =
                            // 0.04 to rotationAccum.
                            if (this.operateMode == 2 && this.shapeMode == 2 && !this.cutoutPreview) {
                                this.tapEnabled = false;
                                float spacing = this.getPointerDistance(cur);
                                float spread = (spacing - this.lastDist) * 8.0F;
                                this.rotationAccum += spread / this.viewWidth / 2.0F;
                                this.rotateAndScale(cur, true);
                                this.lastDist = spacing;
                            } else {
                                // Otherwise, two fingers zoom the whole view. Once zoomed in, they
                                // also pan its pivot opposite to the average finger displacement
                                // since the second finger landed.
                                float x0 = cur.getX(0);
                                float x1 = cur.getX(1);
                                float y0 = cur.getY(0);
                                float y1 = cur.getY(1);
                                double pointer0Delta = x0 - this.pointer0X;
                                double pointer1Delta = x1 - this.pointer1X;
                                double pointer0DeltaY = y0 - this.pointer0Y;
                                double pointer1DeltaY = y1 - this.pointer1Y;
                                this.velocityTracker.computeCurrentVelocity(1000);
                                float velocityX = Math.abs(this.velocityTracker.getXVelocity());
                                float velocityXCheck = Math.abs(this.velocityTracker.getXVelocity());
                                if (this.zoomScale > 1.0F && velocityX > 0.0F && velocityXCheck > 0.0F) {
                                    this.clampPivot(-(float) (pointer0Delta / 2.0 + pointer1Delta / 2.0), -(float) (pointer0DeltaY / 2.0 + pointer1DeltaY / 2.0));
                                }

                                this.zoomed = true;
                                // For example, with the fingers 100 px further apart than lastDist
                                // in a 1000 px wide view, zoomScale grows by 100 * 3 / 1000 = 0.3.
                                // The result is clamped to 1..8, and anything at or below 1
                                // becomes 1.
                                double zoomDelta = (this.getPointerDistance(cur) - this.lastDist) * 3.0F;
                                float newZoom = (float) (this.zoomScale + zoomDelta / this.getWidth());
                                float clampedZoom = 1.0F;
                                if (!(newZoom <= 1.0F)) {
                                    if (newZoom >= 8.0F) {
                                        clampedZoom = 8.0F;
                                    } else {
                                        clampedZoom = newZoom;
                                    }
                                }

                                if (this.zoomScale != clampedZoom) {
                                    this.zoomScale = clampedZoom;
                                    this.setScale(clampedZoom);
                                }
                            }

                            this.invalidateCanvasView();
                        } else if (this.shapeMode == 3) {
                            this.rotationAccum = CutoutUtils.getScaleRatio(this.boundsRect.centerX(), this.boundsRect.centerY(), this.startX, this.startY, this.touchX, this.touchY);
                            this.rotateAndScale(cur, false);
                            this.invalidateCanvasView();
                        } else if (this.shapeMode == 5 || this.shapeMode == 7) {
                            float deltaX = this.touchX - this.lastX;
                            float scaleFactorX = (this.shapeMode == 5 ? deltaX < 0.0F : !(deltaX < 0.0F)) ? 1.02F : 0.98F;
                            this.tempMatrix.reset();
                            this.tempMatrix.setScale(scaleFactorX, 1.0F, this.originalBounds.centerX(), this.originalBounds.centerY());
                            this.shapeOutline.transform(this.tempMatrix);
                            this.shapeOutline.computeBounds(this.originalBounds, true);
                            this.handleDrawTouch(cur, this.pivotStartX - this.shiftX, this.pivotStartY - this.shiftY);
                            this.lastX = this.touchX;
                            this.invalidateCanvasView();
                        } else if (this.shapeMode == 6 || this.shapeMode == 8) {
                            float deltaY = this.touchY - this.lastY;
                            float scaleFactorY = (this.shapeMode == 6 ? deltaY < 0.0F : !(deltaY < 0.0F)) ? 1.02F : 0.98F;
                            this.tempMatrix.reset();
                            this.tempMatrix.setScale(1.0F, scaleFactorY, this.originalBounds.centerX(), this.originalBounds.centerY());
                            this.shapeOutline.transform(this.tempMatrix);
                            this.shapeOutline.computeBounds(this.originalBounds, true);
                            this.handleDrawTouch(cur, this.pivotStartX - this.shiftX, this.pivotStartY - this.shiftY);
                            this.lastY = this.touchY;
                            this.invalidateCanvasView();
                        } else if (this.tapEnabled && !this.zoomed) {
                            float dx = Math.abs(this.touchX - this.downX);
                            float dy = Math.abs(this.touchY - this.downY);
                            if (this.zoomScale >= 7.5F) {
                                this.tapHandled = dx > 0.0F || dy > 0.0F;
                            } else if (this.zoomScale > 6.0F) {
                                this.tapHandled = dx > this.touchSlop / 2 || dy > this.touchSlop / 2;
                            } else if (this.zoomScale > 3.0F) {
                                this.tapHandled = dx > this.touchSlop / 2 || dy > this.touchSlop / 2;
                            } else {
                                this.tapHandled = dx > this.touchSlop || dy > this.touchSlop;
                            }

                            this.handleDrawTouch(cur, this.touchX, this.touchY);
                            this.invalidateCanvasView();
                        }
                    }

                    // Updated after every move, including moves ignored as too small.
                    this.lastX = this.touchX;
                    this.lastY = this.touchY;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // An edge-handle gesture keeps its mode when a second finger lands; any other
                    // gesture becomes a pinch measured from the current finger distance.
                    boolean edgeHandle = this.shapeMode == 6 || this.shapeMode == 8 || this.shapeMode == 5 || this.shapeMode == 7;
                    this.zoomed = true;
                    if (cur.getPointerCount() == 2) {
                        this.pointer0X = cur.getX(0);
                        this.pointer0Y = cur.getY(0);
                        this.pointer1X = cur.getX(1);
                        this.pointer1Y = cur.getY(1);
                        if (!edgeHandle) {
                            this.shapeMode = 2;
                            this.lastDist = this.getPointerDistance(cur);
                        }

                        // If the first finger had not yet moved past the slop, its partial path is
                        // dropped.
                        if (!this.tapHandled) {
                            this.clearPaths();
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // pointerTapped is true when the first pointer stayed within 50 px of where it
                    // was when the second finger landed. Without slop movement, this also drops
                    // the partial paths and marks the later release.
                    if (cur.getPointerCount() == 2) {
                        double deltaX = cur.getX(0) - this.pointer0X;
                        double deltaY = cur.getY(0) - this.pointer0Y;
                        this.pointerTapped = Math.abs(deltaX) < 50.0 && Math.abs(deltaY) < 50.0;
                        if (!this.tapHandled && this.pointerTapped) {
                            this.clearPaths();
                            this.pointerUpDone = true;
                        }

                        this.pointer0X = 0.0F;
                        this.pointer0Y = 0.0F;
                        this.pointer1X = 0.0F;
                        this.pointer1Y = 0.0F;
                        // A lasso interrupted by a second finger is abandoned.
                        if (this.operateMode == 0) {
                            this.pathType0.reset();
                        }
                    }
                    break;
            }

            return true;
        }
        // Without a bitmap, the event goes to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Optionally records the placed shape, then starts a background preview. A run starts only
     * while filterResult is 0; after a result of 1, deliverResult sets it back to 0.
     */
    public void applyPreview(boolean commitShape) {
        if (commitShape) {
            this.commitStroke();
        }
        if (this.filterResult == 0) {
            new ApplyPreviewTask().execute(new String[0]);
        }
    }

    /**
     * Draws two guide lines through the shape, joining handle midpoints A to C and B to D.
     */
    public final void drawGuideLines(Canvas canvas) {
        this.guidePaint.setColor(-1);
        canvas.drawLine(this.handles.getMidpointA().getX(), this.handles.getMidpointA().getY(), this.handles.getMidpointC().getX(), this.handles.getMidpointC().getY(), this.guidePaint);
        canvas.drawLine(this.handles.getMidpointB().getX(), this.handles.getMidpointB().getY(), this.handles.getMidpointD().getX(), this.handles.getMidpointD().getY(), this.guidePaint);
    }

    /**
     * Draws the magnifier, a square near a top corner showing the area under the touch point. A
     * scaled view of the bitmap is cached once. Each call copies that cache and overlays
     * resultBitmap at overlayPaint's alpha, the lasso line and the brush circle. The copy then
     * serves as a repeating shader inside the square.
     */
    public final void drawCacheBitmap(Canvas canvas) {
        if (this.viewRect != null) {
            float cacheWidth = this.viewRect.width();
            float cacheHeight = this.viewRect.height();
            if (this.cacheBitmap == null && this.bitmap != null) {
                // bitmapMatrix gains its fit scale only here, when the cache is built, so it is
                // scaled once.
                this.bitmapMatrix.postScale(this.fitScale, this.fitScale);
                this.cacheBitmap = Bitmap.createBitmap((int) cacheWidth, (int) cacheHeight, Bitmap.Config.ARGB_4444);
                new Canvas(this.cacheBitmap).drawBitmap(this.bitmap, this.bitmapMatrix, null);
            }

            if (this.cacheBitmap != null && this.bitmap != null) {
                Bitmap mutableBitmap = this.cacheBitmap.copy(this.cacheBitmap.getConfig(), true);
                if (mutableBitmap == null) {
                    return;
                }

                int bmpWidth = mutableBitmap.getWidth();
                int bmpHeight = mutableBitmap.getHeight();
                Canvas canvasSrc = new Canvas(mutableBitmap);
                canvasSrc.drawBitmap(this.resultBitmap, this.bitmapMatrix, this.overlayPaint);
                if (this.operateMode == 0) {
                    this.dashPaint.setStyle(Paint.Style.STROKE);
                    canvasSrc.drawPath(this.eraserPath, this.dashPaint);
                }

                canvasSrc.drawCircle(this.touchX - this.offsetX, this.touchY - this.offsetY, this.brushRadius, this.pointPaint);
                // Shift that compensates for zoom when placing the texture; at zoomScale 1 it is
                // zero, as are insetX/insetY. CanvasView calls this only below zoom 1.05, so these
                // terms stay small.
                float scaled = -this.shaderDiameter * (this.zoomScale - 1.0F) / 2.0F;
                float scaledY = -this.shaderDiameter * (this.zoomScale - 1.0F) / 2.0F;
                int insetX = (int) ((this.zoomScale - 1.0F) * this.bitmap.getWidth() / 2.0F);
                int insetY = (int) ((this.zoomScale - 1.0F) * this.bitmap.getHeight() / 2.0F);
                float middleTouchX = this.touchX;
                float middleTouchY = this.touchY;
                this.tileShader = new BitmapShader(mutableBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                this.shapeDrawable.getPaint().setShader(this.tileShader);
                float margin = this.shaderMargin;
                // Away from the edges, the texture is shifted so the touch point lands at the
                // square's center. With shaderMargin 150 and zero offsets, a touch at 400,500
                // translates by -250,-350, putting it at 150,150. Near an edge or corner, the
                // shift is held at the edge value instead.
                if (middleTouchX > margin && middleTouchX < bmpWidth - margin && middleTouchY > margin && middleTouchY < bmpHeight - margin) {
                    this.textureMatrix.setTranslate(this.shaderMargin - middleTouchX + scaled + this.offsetX, this.shaderMargin - middleTouchY + scaledY + this.offsetY);
                } else if (middleTouchX < margin && middleTouchY < margin) {
                    this.textureMatrix.setTranslate(scaled + this.offsetX, this.offsetY + 0.0F);
                } else if (middleTouchX < margin && middleTouchY > bmpHeight - margin) {
                    this.textureMatrix.setTranslate(scaled + this.offsetX, this.shaderDiameter - bmpHeight + this.offsetY);
                } else {
                    float rightEdge = bmpWidth - margin;
                    if (middleTouchX > rightEdge && middleTouchY < margin) {
                        this.textureMatrix.setTranslate(this.shaderDiameter - bmpWidth - scaled + this.offsetX, scaled + this.offsetY);
                    } else if (middleTouchX > rightEdge && middleTouchY > bmpHeight - margin) {
                        this.textureMatrix.setTranslate(this.shaderDiameter - bmpWidth + this.offsetX, this.shaderDiameter - bmpHeight + scaledY + this.offsetY);
                    } else if (middleTouchX < margin) {
                        this.textureMatrix.setTranslate(scaled, this.shaderMargin - 1.0F * middleTouchY + scaled + this.offsetY);
                    } else if (middleTouchY < margin) {
                        this.textureMatrix.setTranslate(this.shaderMargin - 1.0F * middleTouchX + this.offsetX + scaled, 0.0F);
                    } else if (middleTouchY > bmpHeight - margin) {
                        this.textureMatrix.setTranslate(this.shaderMargin - 1.0F * middleTouchX + this.offsetX, this.shaderDiameter - bmpHeight);
                    } else if (middleTouchX > rightEdge) {
                        this.textureMatrix.setTranslate(this.shaderDiameter - bmpWidth + scaled, this.shaderMargin - 1.0F * middleTouchY + scaledY + this.offsetY);
                    }
                }

                // Both corner regions extend shaderDiameter from the top edge; outside them the
                // square keeps its current side.
                int diameter = this.shaderDiameter;
                // the magnifier jumps to the other corner when the finger reaches it
                if (middleTouchX < diameter && middleTouchY < diameter) {
                    this.mirrored = true;
                } else if (middleTouchX > bmpWidth - diameter && middleTouchY < diameter) {
                    this.mirrored = false;
                }

                if (this.mirrored) {
                    this.shapeDrawable.setBounds(this.viewWidth - diameter, 0, this.viewWidth, diameter);
                } else {
                    this.shapeDrawable.setBounds(insetX, insetY, diameter + insetX, diameter + insetY);
                }

                // The local matrix is set after the new shader is attached, because each call
                // creates a fresh shader.
                this.shapeDrawable.getPaint().getShader().setLocalMatrix(this.textureMatrix);
                this.shapeDrawable.draw(canvas);
                this.brushPaint.setColor(-1);
                this.brushPaint.setStyle(Paint.Style.STROKE);
                // Dividing the border width by zoom keeps it constant on screen.
                this.brushPaint.setStrokeWidth(5.0F / this.zoomScale);
                if (this.mirrored) {
                    canvas.drawRect(this.viewWidth - this.shaderDiameter, 0.0F, this.viewWidth, this.shaderDiameter, this.brushPaint);
                } else {
                    canvas.drawRect(insetX, insetY, insetX + this.shaderDiameter, this.shaderDiameter + insetY, this.brushPaint);
                }
            }
        }
    }

    /**
     * Draws the touch marker when showPoint is set. A filled dot of pointRadius is drawn at the
     * touch point, skipped when there is no offset, and a brush-sized ring is drawn shifted by
     * touchOffset.
     */
    public final void drawTouchPoint(Canvas canvas) {
        if (this.showPoint) {
            if (this.touchOffset != 0.0F) {
                this.pointPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(this.touchX, this.touchY, this.pointRadius, this.pointPaint);
            }

            this.pointPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(this.touchX, this.touchY + this.touchOffset, this.brushRadius, this.pointPaint);
        }
    }

    /**
     * Tiles the background drawable over the view, inset by padding; BackgroundView draws it under
     * the preview.
     */
    public final void drawBackground(Canvas canvas) {
        if (this.bgDrawable != null) {
            this.bgDrawable.setBounds(this.padding, this.padding, this.viewWidth - this.padding, this.viewHeight - this.padding);
            this.bgDrawable.draw(canvas);
        }
    }

    /**
     * Draws the shape frame, its three corner icons, the edge-handle dots and alignment guides.
     * This happens only in shape mode, with a non-empty visible outline that was not just cleared.
     */
    public final void drawHandles(Canvas canvas) {
        if (this.operateMode == 2 && this.shapeMode != 1 && !this.shapeOutline.isEmpty() && this.drawShape) {
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(this.shapeColor);
            float[] points = this.mappedPoints;
            // Frame edges run top-left, top-right, bottom-right, bottom-left and back to the
            // start.
            canvas.drawLine(points[0], points[1], points[2], points[3], this.strokePaint);
            canvas.drawLine(points[2], points[3], points[6], points[7], this.strokePaint);
            canvas.drawLine(points[6], points[7], points[4], points[5], this.strokePaint);
            canvas.drawLine(points[4], points[5], points[0], points[1], this.strokePaint);
            if (this.deleteCornerDrawable != null) {
                this.deleteCornerDrawable.setBounds(this.deleteCornerRect);
                this.deleteCornerDrawable.draw(canvas);
            }

            if (this.rotateCornerDrawable != null) {
                this.rotateCornerDrawable.setBounds(this.rotateCornerRect);
                this.rotateCornerDrawable.draw(canvas);
            }

            if (this.confirmCornerDrawable != null) {
                this.confirmCornerDrawable.setBounds(this.confirmCornerRect);
                this.confirmCornerDrawable.draw(canvas);
            }

            // Edge-handle dots appear only under 1 degree of rotation, and the guide lines through
            // them only while a handle is held.
            if (Math.abs(this.rotation) < 1.0F) {
                this.strokePaint.setStyle(Paint.Style.FILL);
                this.strokePaint.setColor(-1);
                canvas.drawCircle(this.handles.getEdgeHandleA().centerX(), this.handles.getEdgeHandleA().centerY(), this.handles.getHandleSize(), this.strokePaint);
                canvas.drawCircle(this.handles.getEdgeHandleB().centerX(), this.handles.getEdgeHandleB().centerY(), this.handles.getHandleSize(), this.strokePaint);
                canvas.drawCircle(this.handles.getEdgeHandleC().centerX(), this.handles.getEdgeHandleC().centerY(), this.handles.getHandleSize(), this.strokePaint);
                canvas.drawCircle(this.handles.getEdgeHandleD().centerX(), this.handles.getEdgeHandleD().centerY(), this.handles.getHandleSize(), this.strokePaint);
                if (!this.touchUp && this.onHandle) {
                    this.drawGuideLines(canvas);
                }
            }

            // During a drag that is not on a handle, the view's center lines are drawn, each in
            // the shape color when the shape is snapped to it.
            if (this.showGuides && !this.onHandle) {
                if (this.alignedX) {
                    this.guidePaint.setColor(this.shapeColor);
                } else {
                    this.guidePaint.setColor(-1);
                }

                canvas.drawLine(this.viewWidth / 2, 0.0F, this.viewWidth / 2, this.viewHeight, this.guidePaint);
                if (this.alignedY) {
                    this.guidePaint.setColor(this.shapeColor);
                } else {
                    this.guidePaint.setColor(-1);
                }

                canvas.drawLine(0.0F, this.viewHeight / 2, this.viewWidth, this.viewHeight / 2, this.guidePaint);
            }
        }
    }

    /**
     * Redraws only the top layer. Gestures use it because BackgroundView builds a new copy of the
     * bitmap on every draw.
     */
    public final void invalidateCanvasView() {
        if (this.canvasView != null) {
            this.canvasView.invalidate();
        }
    }

    /**
     * Crops a bitmap to its content with a 10dp margin. If BitmapLoader finds transparency, its
     * opaque bounds are used; otherwise the touched-point bounds are scaled from view to image
     * size. The box is clamped to the image and copied into a new ARGB_8888 bitmap. A null
     * argument or an empty box returns this view's bitmap field rather than the argument.
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        int offset = CutoutUtils.dp2px(this.context, 10.0F);
        if (bitmap != null) {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            boolean transparent = BitmapLoader.hasTransparency(bitmap, 32);
            RectF rectF = new RectF();
            if (transparent) {
                rectF = BitmapLoader.getOpaqueBounds(bitmap, 16);
            }

            if (rectF.width() != 0.0F && rectF.height() != 0.0F) {
                rectF.set((int) (rectF.left - offset), (int) (rectF.top - offset), (int) (rectF.right + offset), (int) rectF.bottom + offset);
            } else {
                rectF = new RectF();
                RectF cropRect = this.getCropRectFScale();
                // For example, a 2000 px wide image in a 1000 px wide view gives ratioX 2, so a
                // crop edge at view x 150 maps to image x 300.
                float ratioX = imageWidth * 1.0F / this.viewWidth;
                float ratioY = imageHeight * 1.0F / this.viewHeight;
                Matrix matrixReverse = new Matrix();
                matrixReverse.setScale(ratioX, ratioY);
                matrixReverse.mapRect(rectF, cropRect);
            }

            if (rectF.left < 0.0F) {
                rectF.left = 0.0F;
            }

            if (rectF.top < 0.0F) {
                rectF.top = 0.0F;
            }

            if (rectF.right > imageWidth) {
                rectF.right = imageWidth;
            }

            if (rectF.bottom > imageHeight) {
                rectF.bottom = imageHeight;
            }

            if (rectF.width() > 0.0F && rectF.height() > 0.0F) {
                Bitmap cropped = Bitmap.createBitmap(bitmap, (int) rectF.left, (int) rectF.top, (int) rectF.width(), (int) rectF.height());
                Bitmap result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(cropped, 0.0F, 0.0F, null);
                return result;
            }

            return this.bitmap;
        }

        return this.bitmap;
    }

    /**
     * True only when at least one step is applied and drawing or committing has cleared noChanges.
     */
    public boolean hasEditSteps() {
        return this.appliedSteps != null && this.appliedSteps.size() > 0 && !this.noChanges;
    }

    /**
     * Builds every paint, path and density-based size, and stores the context that later dp
     * conversions use. It must run before any draw or touch.
     */
    public final void initPaints(Context context) {
        this.context = context;
        this.padding = CutoutUtils.dp2px(context, 10.0F);
        // A negative offset places the working point 50dp above the finger.
        this.baseTouchOffset = CutoutUtils.dp2px(context, -50.0F);
        this.touchOffset = this.baseTouchOffset;
        this.guideShadowColor = this.getResources().getColor(ColorRes.guideShadow);
        this.blurFilter = new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.NORMAL);
        Resources res = context.getResources();
        this.handles = new HandleLayout(res);
        int accentColor = ColorRes.shapeAccent;
        this.guideColor = res.getColor(accentColor);
        // Flags value 3 is ANTI_ALIAS_FLAG (1) plus FILTER_BITMAP_FLAG (2), added to every paint
        // on canvases that use this filter.
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);
        this.pointRadius = res.getDimensionPixelSize(DimenRes.touchPointRadius);
        this.strokeSize = CutoutUtils.dp2px(context, this.paintSizeRaw);
        this.brushRadius = (int) (this.strokeSize * 0.5F);
        this.overlayPaint = new Paint();
        // Alpha 80 makes the result overlay on the magnifier image translucent.
        this.overlayPaint.setAlpha(80);
        this.brushPaint = new Paint();
        this.brushPaint.setAntiAlias(true);
        this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        this.brushPaint.setStrokeCap(Paint.Cap.ROUND);
        this.brushPaint.setStrokeWidth(this.strokeSize);
        this.brushPaint.setStyle(Paint.Style.STROKE);
        this.brushPaint.setColor(-16776961);
        this.softPaint = new Paint();
        this.softPaint.setAntiAlias(true);
        this.softPaint.setStrokeJoin(Paint.Join.ROUND);
        this.softPaint.setStrokeCap(Paint.Cap.ROUND);
        this.softPaint.setAlpha(254);
        this.guidePaint = new Paint();
        this.guidePaint.setAntiAlias(true);
        this.guidePaint.setStrokeJoin(Paint.Join.ROUND);
        this.guidePaint.setStrokeCap(Paint.Cap.ROUND);
        this.guidePaint.setStrokeWidth(2.0F);
        this.guidePaint.setStyle(Paint.Style.STROKE);
        this.guidePaint.setAlpha(125);
        this.guidePaint.setColor(-1);
        this.handleStrokeWidth = res.getDimensionPixelSize(DimenRes.dashStrokeWidth);
        this.dashPaint = new Paint();
        this.dashPaint.setAntiAlias(true);
        this.dashPaint.setStrokeJoin(Paint.Join.ROUND);
        this.dashPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dashPaint.setStrokeWidth(this.handleStrokeWidth);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setColor(-65536);
        this.dashEffect = new DashPathEffect(new float[]{20.0F, 20.0F}, 10.0F);
        this.dashPaint.setPathEffect(this.dashEffect);
        this.eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setColor(-65536);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setStrokeWidth(this.strokeSize);
        this.maskXferPaint = new Paint();
        this.maskXferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskXferPaint.setAntiAlias(true);
        this.maskXferPaint.setDither(true);
        this.maskXferPaint.setAlpha(0);
        this.maskXferPaint.setStyle(Paint.Style.STROKE);
        this.maskXferPaint.setStrokeJoin(Paint.Join.ROUND);
        this.maskXferPaint.setStrokeCap(Paint.Cap.ROUND);
        this.maskXferPaint.setStrokeWidth(this.strokeSize);
        this.pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pointPaint.setColor(-1);
        this.pointPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pointPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pointPaint.setStyle(Paint.Style.STROKE);
        this.pointPaint.setStrokeWidth(5.0F);
        this.pointPaint.setAlpha(200);
        // This is the zoom-1 shadow; updateStrokeSizes shrinks it as zoom grows.
        this.pointPaint.setShadowLayer(this.shadowRadius, this.shadowRadius, this.shadowRadius, this.guideShadowColor);
        int fillColor = this.getResources().getColor(ColorRes.shapeFill);
        this.fillPaint = new Paint();
        this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
        this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint.setStrokeWidth(1.0F);
        this.fillPaint.setColor(fillColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.shapeColor = context.getResources().getColor(accentColor);
        int strokeWidth = CutoutUtils.dp2px(context, 2.0F);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(this.shapeColor);
        Bitmap bgShader = BitmapLoader.decodeResource(context, DrawableRes.transparentTile);
        this.bgDrawable = new BitmapDrawable(context.getResources(), bgShader);
        this.bgDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        this.bgDrawable.setDither(true);
        // The magnifier square is 100dp across: twice a 50dp margin.
        this.shaderMargin = CutoutUtils.dp2px(context, 50.0F);
        this.shaderDiameter = this.shaderMargin * 2;
        this.shapeDrawable = new ShapeDrawable(new RectShape());
        this.shapeDrawable.setBounds(0, 0, this.shaderDiameter, this.shaderDiameter);
        this.textureMatrix.setScale(1.0F, 1.0F);
        this.pathType1 = new CutoutPath(null);
        this.pathType3 = new CutoutPath(null);
        this.shapeTrack = new CutoutPath(null);
        this.undoPath = new CutoutPath(null);
        this.pathType0 = new CutoutPath(null);
        this.shapeOutline = new CutoutPath(null);
        this.drawPath = new Path();
        this.eraserPath = new Path();
        // The platform touch slop in pixels; the drawing branch compares finger movement with it.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.deleteCornerDrawable = res.getDrawable(DrawableRes.cornerDelete);
        this.rotateCornerDrawable = res.getDrawable(DrawableRes.cornerRotate);
        this.confirmCornerDrawable = res.getDrawable(DrawableRes.cornerConfirm);
        int cornerSize = res.getDimensionPixelSize(DimenRes.cornerIconSize);
        // The icon rects start at the origin with their final size, and updateHandles only moves
        // them.
        this.deleteCornerRect.set(0, 0, cornerSize, cornerSize);
        this.rotateCornerRect.set(0, 0, cornerSize, cornerSize);
        this.confirmCornerRect.set(0, 0, cornerSize, cornerSize);
        // strokeRatio is converted to a per-pixel value here, then scaled by fitScale in
        // fitToBounds.
        this.strokeRatio /= (float) CutoutUtils.dp2px(context, 1.0F);
    }

    public boolean isCutoutPreview() {
        return this.cutoutPreview;
    }

    public boolean isTouchingUp() {
        return this.touchUp;
    }

    /**
     * Moves back one step, not below 0, and rebuilds appliedSteps as the first stepIndex entries
     * of allSteps. For example, with four steps at stepIndex 4, undo leaves three applied and
     * returns state 0.
     */
    public int undoStep() {
        --this.stepIndex;
        if (this.stepIndex <= 0) {
            this.stepIndex = 0;
        }

        this.appliedSteps.clear();

        for (int i = 0; i < this.stepIndex; ++i) {
            this.appliedSteps.add(this.allSteps.get(i));
        }

        this.invalidate();
        this.state = getCurrentSate();
        return this.state;
    }

    /**
     * Moves forward one step, not past allSteps.size(), rebuilding appliedSteps the same way; at
     * the newest step it returns 2.
     */
    public int redoStep() {
        ++this.stepIndex;
        if (this.stepIndex >= this.allSteps.size()) {
            this.stepIndex = this.allSteps.size();
        }

        this.appliedSteps.clear();

        for (int i = 0; i < this.stepIndex; ++i) {
            this.appliedSteps.add(this.allSteps.get(i));
        }

        this.invalidate();
        this.state = getCurrentSate();
        return this.state;
    }

    public void refresh() {
        this.invalidate();
    }

    /**
     * Drops all history and in-progress paths, returns the touched-point bounds to their empty
     * form and resets zoom. The placed shape is left as it is.
     */
    public void resetAll() {
        this.stepIndex = 0;
        this.pathType1.reset();
        this.pathType3.reset();
        this.appliedSteps.clear();
        this.allSteps.clear();
        this.pathType0.reset();
        this.boundLeft = this.viewWidth;
        this.boundTop = this.viewHeight;
        this.boundRight = 0.0F;
        this.boundBottom = 0.0F;
        this.resetZoom();
        this.invalidate();
    }

    /**
     * Drops the in-progress paths of all drawing modes without recording a step.
     */
    public final void clearPaths() {
        this.pathType1.reset();
        this.pathType3.reset();
        this.pathType0.reset();
        this.eraserPath.reset();
        this.drawPath.reset();
    }

    /**
     * Every event goes to this view's own onTouchEvent, so the two child views never receive
     * touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return this.onTouchEvent(event);
    }

    /**
     * Returns the view to scale 1 and recomputes the sizes that depend on zoom.
     */
    public void resetZoom() {
        this.zoomScale = 1.0F;
        this.setScaleX(1.0F);
        this.setScaleY(this.zoomScale);
        this.updateStrokeSizes();
    }

    /**
     * Rotates the shape by the change since the last event in the touch's angle around the shape
     * center, and scales it by the change in rotationAccum. An angle change of 9 degrees or more
     * is ignored for that event, which also skips the wraparound from 359 to 0. A rotation within
     * 1 degree while the angle is within 2 snaps to 0.
     */
    public final void rotateAndScale(MotionEvent event, boolean isSpread) {
        float currentAngle = CutoutUtils.getRotationAngle(this.boundsRect.centerX(), this.boundsRect.centerY(), this.startX, this.startY, this.touchX, this.touchY) % 360.0F;
        float deltaAngle = currentAngle - this.lastAngle;
        if (deltaAngle != 0.0F && Math.abs(deltaAngle) < 9.0F) {
            this.rotation = (this.rotation + deltaAngle) % 360.0F;
            if (Math.abs(this.rotation) < 1.0F && Math.abs(currentAngle) < 2.0F) {
                this.rotation = 0.0F;
            }

            // The outline is rebuilt from the unrotated base each time rather than rotating the
            // current outline further.
            this.shapeOutline.reset();
            this.shapeOutline.addPath(this.undoPath);
            this.tempMatrix.reset();
            this.tempMatrix.setRotate(this.rotation, this.originalBounds.centerX(), this.originalBounds.centerY());
            this.shapeOutline.transform(this.tempMatrix);
        }

        this.lastAngle = currentAngle;
        // On the first event of a gesture, angleBase is still 0 from the last release, so this
        // only sets the baseline and adds no scale.
        if (this.angleBase == 0.0F) {
            this.angleBase = this.rotationAccum;
        }

        float scaleDelta;
        float factor;
        if (!isSpread) {
            // For example, rotationAccum rising by 0.02 with fitScaleX 0.5 gives 0.04; times 10
            // for the rotate icon, that adds 0.4 to both scales, while a pinch uses factor 5 and
            // adds 0.2. The scales never drop below 1.
            scaleDelta = (this.rotationAccum - this.angleBase) / this.fitScaleX;
            factor = 10.0F;
        } else {
            scaleDelta = (this.rotationAccum - this.angleBase) / this.fitScaleX;
            factor = 5.0F;
        }

        float step = scaleDelta * factor;
        this.scaleX += step;
        this.scaleY += step;
        if (this.scaleX < 1.0F) {
            this.scaleX = 1.0F;
        }

        if (this.scaleY < 1.0F) {
            this.scaleY = 1.0F;
        }

        this.angleBase = this.rotationAccum;
        // Re-anchoring goes through handleDrawTouch, which in shape mode runs the move path of
        // hitTestHandles and so recomputes the translation and the handle box.
        this.handleDrawTouch(event, this.pivotStartX - this.shiftX, this.pivotStartY - this.shiftY);
    }

    /**
     * Divides every on-screen size by zoomScale so it keeps its screen size while the view is
     * scaled. For example, a 10dp brush at 3 px per dp is 30 px. At zoom 2 it becomes 15,
     * brushRadius becomes 7.5, and with fitScale 0.5 strokeSize is 30 bitmap pixels.
     */
    public final void updateStrokeSizes() {
        float baseStroke = CutoutUtils.dp2px(this.context, this.paintSize);
        float zoomedStroke = baseStroke / this.zoomScale;
        this.brushRadius = 0.5F * zoomedStroke;
        this.strokeSize = zoomedStroke / this.fitScale;
        this.touchOffset = this.baseTouchOffset / this.zoomScale;
        float dashStroke = this.handleStrokeWidth / this.zoomScale;
        float dashLength = this.dashWidth / this.zoomScale;
        this.dashEffect = new DashPathEffect(new float[]{dashLength, dashLength}, dashLength / 2.0F);
        this.dashPaint.setPathEffect(this.dashEffect);
        this.dashPaint.setStrokeWidth(dashStroke);
        this.maskXferPaint.setStrokeWidth(this.strokeSize);
        this.eraserPaint.setStrokeWidth(this.strokeSize);
        if (this.listener != null) {
            // The listener hears every recomputation, including resets to zoom 1.
            this.listener.onScaleChanged(this.zoomScale);
        }

        float diameter = this.shaderMargin * 2;
        this.shaderDiameter = (int) (diameter / this.zoomScale);
        this.pointRadius = (int) (this.pointRadiusBase / this.zoomScale);
        this.shadowRadius = this.shadowRadiusBase / this.zoomScale;
        this.pointPaint.setStrokeWidth(5.0F / this.zoomScale);
        this.pointPaint.setShadowLayer(this.shadowRadius, this.shadowRadius, this.shadowRadius, this.guideShadowColor);
    }

    public float getBitmapRatio() {
        return this.bitmapRatio;
    }

    /**
     * Turns the touched-point bounds into a rectangle widened by half the stroke; if any bound is
     * exactly 0, it returns an empty rectangle.
     */
    public RectF getCropRectFScale() {
        RectF rectF = new RectF();
        if (this.boundLeft != 0.0F && this.boundTop != 0.0F && this.boundRight != 0.0F && this.boundBottom != 0.0F) {
            float offset = this.strokeSize / 2.0F;
            rectF.set((int) (this.boundLeft - offset), (int) (this.boundTop - offset), (int) (this.boundRight + offset), (int) this.boundBottom + offset);
        }

        return rectF;
    }

    /**
     * Builds the mask handed to the native preview: a copy of the bitmap with the areas of mode 1,
     * 2 and 0 steps cleared through maskXferPaint. Mode 3 steps are skipped. It replaces
     * resultBitmap and drawCanvas.
     */
    public Bitmap getDrawBitmap() {
        this.resultBitmap = this.bitmap.copy(this.bitmap.getConfig(), true);
        this.drawCanvas = new Canvas(this.resultBitmap);
        this.drawCanvas.setDrawFilter(this.drawFilter);
        for (CutoutData data : this.appliedSteps) {
            int mode = data.getMode();
            if (mode == 1) {
                this.maskXferPaint.setStyle(Paint.Style.STROKE);
                this.maskXferPaint.setStrokeWidth(data.getPaintWidth());
                this.drawCanvas.drawPath(data.getPath(), this.maskXferPaint);
            } else if (mode == 2) {
                this.maskXferPaint.setMaskFilter(null);
                this.maskXferPaint.setStrokeWidth(data.getPaintWidth());
                this.maskXferPaint.setStyle(Paint.Style.FILL);
                this.drawCanvas.save();
                // Shape steps are translated and scaled into bitmap pixels, matching how
                // CanvasView showed the shape.
                this.drawCanvas.translate(data.getTranslateX(), data.getTranslateY());
                this.drawCanvas.scale(data.getScaleX(), data.getScaleY());
                this.drawCanvas.drawPath(data.getPath(), this.maskXferPaint);
                this.drawCanvas.restore();
            } else if (mode == 0) {
                this.maskXferPaint.setStrokeWidth(data.getPaintWidth());
                this.maskXferPaint.setStyle(Paint.Style.FILL);
                this.drawCanvas.drawPath(data.getPath(), this.maskXferPaint);
            }
        }

        // maskXferPaint is shared with live drawing, so its mask filter and stroke style are put
        // back.
        this.maskXferPaint.setMaskFilter(null);
        this.maskXferPaint.setStyle(Paint.Style.STROKE);
        return this.resultBitmap;
    }

    /**
     * Builds the second native input: a copy of the bitmap with each step painted opaquely. Mode 1
     * strokes use eraserPaint, mode 2 shapes are filled, mode 0 lassos use dashPaint, and any
     * other mode is cleared with maskXferPaint. Steps without a path are skipped.
     */
    public Bitmap getEraserBitmap() {
        this.resultBitmap = this.bitmap.copy(this.bitmap.getConfig(), true);
        this.drawCanvas = new Canvas(this.resultBitmap);
        this.drawCanvas.setDrawFilter(this.drawFilter);
        for (CutoutData data : this.appliedSteps) {
            int mode = data.getMode();
            if (data.getPath() != null) {
                if (mode == 1) {
                    this.eraserPaint.setColor(-65536);
                    this.eraserPaint.setStrokeWidth(data.getPaintWidth());
                    this.drawCanvas.drawPath(data.getPath(), this.eraserPaint);
                } else if (mode == 2) {
                    this.fillPaint.setColor(-65536);
                    this.drawCanvas.save();
                    this.drawCanvas.translate(data.getTranslateX(), data.getTranslateY());
                    this.drawCanvas.scale(data.getScaleX(), data.getScaleY());
                    this.drawCanvas.drawPath(data.getPath(), this.fillPaint);
                    this.drawCanvas.restore();
                } else if (mode == 0) {
                    this.drawCanvas.drawPath(data.getPath(), this.dashPaint);
                } else {
                    this.maskXferPaint.setStrokeWidth(data.getPaintWidth());
                    this.drawCanvas.drawPath(data.getPath(), this.maskXferPaint);
                }
            }
        }

        return this.resultBitmap;
    }

    /**
     * Number of undone steps that are available for redo.
     */
    public int getNextSize() {
        return this.allSteps.size() - this.stepIndex;
    }

    public float getOffset() {
        return this.touchOffset;
    }

    public int getOperateMode() {
        return this.operateMode;
    }

    public Bitmap getPreviewBitmap() {
        return this.previewBitmap;
    }

    public String getSaveName() {
        return this.saveName;
    }

    public int getSaveType() {
        return this.saveType;
    }

    public int getShapeMode() {
        return this.shapeMode;
    }

    public Path getShapePath() {
        return this.shapeTrack;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Grows the touched-point bounds, in view pixels, to include (x, y).
     */
    public final void expandBounds(float x, float y) {
        this.boundLeft = Math.min(x, this.boundLeft);
        this.boundTop = Math.min(y, this.boundTop);
        this.boundBottom = Math.max(y, this.boundBottom);
        this.boundRight = Math.max(x, this.boundRight);
    }

    public void setPivot(float x, float y) {
        this.setPivotX(x);
        this.setPivotY(y);
    }

    /**
     * Replaces View.invalidate so that a redraw request reaches both child layers; the parent
     * itself is not invalidated.
     */
    @Override
    public void invalidate() {
        if (this.backgroundView != null) {
            this.backgroundView.invalidate();
        }

        if (this.canvasView != null) {
            this.canvasView.invalidate();
        }
    }

    /**
     * Moves the view pivot by the given amounts and limits the result against the view's edges,
     * using zero for the top and left and the width and height for the other two.
     */
    public final void clampPivot(float xOffset, float yOffset) {
        float pivotResX = this.getPivotX() + xOffset;
        float pivotResY = this.getPivotY() + yOffset;
        if (pivotResX < 0.0F && pivotResY < 0.0F) {
            pivotResX = 0.0F;
            pivotResY = 0.0F;
        } else if (pivotResX > 0.0F && pivotResY < 0.0F) {
            if (pivotResX > this.getWidth()) {
                pivotResX = this.getWidth();
            }

            pivotResY = 0.0F;
        } else if (pivotResX < 0.0F && pivotResY > 0.0F) {
            if (pivotResY > this.getHeight()) {
                pivotResY = this.getHeight();
            }

            pivotResX = 0.0F;
        } else {
            if (pivotResX > this.getWidth()) {
                pivotResX = this.getWidth();
            }

            if (pivotResY > this.getHeight()) {
                pivotResY = this.getHeight();
            }
        }

        this.setPivot(pivotResX, pivotResY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * viewRect is the view inset by padding on all sides, and a bitmap that is already set is
     * refitted to the new size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.viewRect.set(this.padding, this.padding, w - this.padding, h - this.padding);
        if (this.bitmap != null) {
            this.bitmapRect = new RectF(0.0F, 0.0F, this.bitmap.getWidth(), this.bitmap.getHeight());
            this.fitToBounds(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchHandled = this.processTouch(event);
        int action = event.getAction();
        // Recorded steps change only at the end of a gesture, so the background redraws then;
        // CanvasView handles live updates.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (this.backgroundView != null) {
                this.backgroundView.invalidate();
            }
        }

        return touchHandled;
    }

    /**
     * Fits immediately only for the first bitmap, when bitmapRect does not exist yet. Later
     * bitmaps reuse the existing bitmapRect until onSizeChanged recomputes it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.requestLayout();
        if (this.bitmap != null && this.bitmapRect == null) {
            this.bitmapRect = new RectF(0.0F, 0.0F, this.bitmap.getWidth(), this.bitmap.getHeight());
            this.fitToBounds(true);
        }
    }

    public void setBitmapRatio(float ratio) {
        this.bitmapRatio = ratio;
    }

    /**
     * Restores a saved session: steps, bounds, offset, mode, state and step index. Setting loaded
     * keeps fitToBounds from resetting the restored bounds. allSteps is appended to, while
     * appliedSteps is appended to or cleared.
     */
    public void setCutoutParameter(CutoutParameter parameter) {
        if (parameter != null) {
            this.loaded = true;
            if (parameter.getAllCutouts() != null && parameter.getAllCutouts().size() > 0) {
                this.allSteps.addAll(parameter.getAllCutouts());
            }

            if (parameter.getActiveCutouts() != null && parameter.getActiveCutouts().size() > 0) {
                this.appliedSteps.addAll(parameter.getActiveCutouts());
            } else {
                this.appliedSteps.clear();
            }

            this.boundBottom = parameter.getBoundBottom();
            this.boundTop = parameter.getBoundTop();
            this.boundRight = parameter.getBoundRight();
            this.boundLeft = parameter.getBoundLeft();
            this.touchOffset = parameter.getOffset();
            this.baseTouchOffset = this.touchOffset;
            this.operateMode = parameter.getOperateMode();
            this.state = parameter.getState();
            this.new_free = parameter.isNewFree();
            this.saveType = parameter.getSaveType();
            this.noChanges = parameter.isNoChanges();
            this.stepIndex = parameter.getStepIndex();
            this.showPoint = false;
            if (this.listener != null) {
                this.listener.onStepChanged(this.state, this.stepIndex, this.getNextSize());
            }

            this.invalidate();
        }
    }

    public void setCutoutPreview(boolean cutoutPreview) {
        this.cutoutPreview = cutoutPreview;
        this.invalidate();
    }

    public void setCutoutViewListener(DetailView.CutoutListener listener) {
        this.listener = listener;
    }

    public void setDrawMode(boolean mode) {
        this.drawMode = mode;
    }

    /**
     * The base offset is kept unscaled; the live offset is divided by the current zoom.
     */
    public void setOffset(float offset) {
        this.baseTouchOffset = offset;
        this.touchOffset = offset / this.zoomScale;
        this.invalidate();
    }

    /**
     * Leaving shape mode first records the placed shape as a step.
     */
    public void setOperateMode(int operateMode) {
        if (this.operateMode == 2 && operateMode != 2) {
            this.commitStroke();
        }

        this.operateMode = operateMode;
    }

    /**
     * Sets the brush size in dp. For example, 10dp at 3 px per dp and zoom 1 gives 30 px and
     * brushRadius 15. With a 2000 px wide bitmap in a 1000 px view, the stroke becomes 60 bitmap
     * pixels.
     */
    public void setPaintSize(int size) {
        float sizeValue = size;
        this.paintSizeRaw = sizeValue;
        this.paintSize = sizeValue;
        this.strokeSize = CutoutUtils.dp2px(this.context, sizeValue) / this.zoomScale;
        this.brushRadius = (int) (this.strokeSize * 0.5F);
        if (this.bitmap != null && this.viewWidth != 0) {
            float bitmapScale = this.bitmap.getWidth() * 1.0F / this.viewWidth;
            this.strokeSize = (int) (this.strokeSize * bitmapScale);
        }

        this.maskXferPaint.setStrokeWidth(this.strokeSize);
        this.eraserPaint.setStrokeWidth(this.strokeSize);
        this.brushPaint.setStrokeWidth(this.strokeSize);
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
        this.invalidate();
    }

    public void setSave(boolean isSave) {
        this.saveEnabled = isSave;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setScale(float scale) {
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
    }

    /**
     * Places a new shape at the center. Scale is set so that one path unit spans 9 view pixels,
     * and translation centers the scaled path in the bitmap. For example, a 2000 px wide bitmap,
     * fitScaleX 0.5 and a path 20 wide give scaleX 18 and translateX 1000 - 20 * 18 / 2 = 820.
     * Ignored until a bitmap is set.
     */
    public void setShapePath(Path path) {
        if (this.bitmap != null) {
            this.drawShape = true;
            this.rotationAccum = 0.0F;
            this.rotation = 0.0F;
            this.lastAngle = 0.0F;
            this.shapeMode = 0;
            this.undoPath.reset();
            this.undoPath.addPath(path);
            this.undoPath.computeBounds(this.originalBounds, true);
            this.shapeOutline.reset();
            this.shapeOutline.addPath(this.undoPath);
            this.fitScaleX = this.viewRect.width() * 1.0F / this.bitmap.getWidth();
            this.fitScaleY = this.viewRect.height() * 1.0F / this.bitmap.getHeight();
            this.scaleX = 9.0F / this.fitScaleX;
            this.scaleY = 9.0F / this.fitScaleY;
            this.translateX = this.bitmap.getWidth() / 2 - (this.originalBounds.width() + this.originalBounds.left) * this.scaleX / 2.0F;
            this.translateY = this.bitmap.getHeight() / 2 - (this.originalBounds.height() + this.originalBounds.top) * this.scaleY / 2.0F;
            int centerX = this.viewWidth / 2;
            int centerY = this.viewHeight / 2;
            this.startX = centerX;
            this.startY = centerY;
            this.pivotStartX = centerX;
            this.pivotStartY = centerY;
            this.setBoundsAt(centerX, centerY);
            this.invalidate();
        }
    }

    public void setShowPoint(boolean show) {
        this.showPoint = show;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUp(boolean up) {
        this.touchUp = up;
    }

    /**
     * Subclasses draw onto the working copy of the bitmap before the applied steps are painted.
     */
    public abstract void drawExtra(Canvas canvas);

    /**
     * Subclasses return true to take an event before this view handles it.
     */
    public abstract boolean consumeTouch(MotionEvent event);

    /**
     * Runs the native preview off the UI thread and optionally saves the result, then reports to
     * the listener on the UI thread.
     */
    public class ApplyPreviewTask extends AsyncTask {
        public Integer runInBackground(String... params) {
            try {
                BaseCutoutView2 view = BaseCutoutView2.this;
                Bitmap source = view.bitmap;
                if (source != null) {
                    view.previewBitmap = source.copy(source.getConfig(), true);
                    try {
                        // The copy receives the filter result. The two mask bitmaps are built here
                        // on the worker thread. A ConcurrentModificationException from a step list
                        // changing during iteration is logged, and the save branch still runs.
                        view.filterResult = view.nativeApplyFilterPreview(view.previewBitmap, view.getDrawBitmap(),
                                view.getEraserBitmap(), view.bitmap.getWidth(), view.bitmap.getHeight(), 0);
                    } catch (ConcurrentModificationException e) {
                        Log.e("CutoutView", "doInBackground =" + e.getMessage());
                    }
                    // Without edits, the original bitmap is saved as is for types 1 and 3. With
                    // edits, type 4 only crops, type 1 saves the full preview, and type 3 crops
                    // and then saves.
                    if (view.saveEnabled) {
                        if (!view.hasEditSteps()) {
                            Bitmap original = view.bitmap;
                            view.saveBitmap = original;
                            int type = view.saveType;
                            if (type != 4) {
                                if (type == 1) {
                                    view.savedPath = CutoutUtils.saveBitmap(view.context, original, view.saveName);
                                } else if (type == 3) {
                                    view.savedPathAlt = CutoutUtils.saveBitmap(view.context, original, view.saveName);
                                }
                            }
                        } else {
                            int type = view.saveType;
                            if (type == 4) {
                                view.saveBitmap = view.cropToContent(view.previewBitmap);
                            } else if (type == 1) {
                                view.savedPath = CutoutUtils.saveBitmap(view.context, view.previewBitmap, view.saveName);
                            } else if (type == 3) {
                                view.saveBitmap = view.cropToContent(view.previewBitmap);
                                view.savedPathAlt = CutoutUtils.saveBitmap(view.context, view.saveBitmap, view.saveName);
                            }
                        }
                    }
                }
            } catch (Exception e) {}
            // Other exceptions are dropped, so the returned value is whatever filterResult holds
            // at that point.
            return BaseCutoutView2.this.filterResult;
        }

        /**
         * Only result 1 switches to preview mode and resets filterResult so that applyPreview can
         * run again. Saved outputs go to the listener according to saveType, and onPreviewFinished
         * is called for every result.
         */
        public void deliverResult(Integer result) {
            super.onPostExecute(result);
            BaseCutoutView2 view = BaseCutoutView2.this;
            if (result.intValue() == 1) {
                view.filterResult = 0;
                view.cutoutPreview = true;
                view.drawMode = false;
                view.setPreviewBitmap(view.previewBitmap);
                if (view.saveEnabled) {
                    DetailView.CutoutListener listener = view.listener;
                    if (listener != null) {
                        int type = view.saveType;
                        if (type == 0) {
                            listener.onPreviewSaved(view.previewBitmap, view.savedPath);
                        } else if (type == 4) {
                            listener.onPreviewCropped(view.previewBitmap, view.saveBitmap);
                        } else if (type == 1) {
                            listener.onPreviewSaved(view.previewBitmap, view.savedPath);
                        } else if (type == 3) {
                            listener.onCropSaved(view.saveBitmap, view.savedPathAlt);
                        }
                    }
                }
            }
            if (view.listener != null) {
                view.listener.onPreviewFinished(view.saveEnabled);
            }
        }

        /**
         * Bridges the untyped AsyncTask methods to the typed helpers.
         */
        @Override
        public Object doInBackground(Object[] params) {
            return runInBackground((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            deliverResult((Integer) result);
        }
    }

    /**
     * Lower layer: in preview mode it shows the preview image; otherwise it shows the bitmap and
     * builds a fresh working copy with all applied steps.
     */
    public class BackgroundView extends View {
        public BackgroundView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            BaseCutoutView2 view = BaseCutoutView2.this;
            if (view.bitmap != null && view.bitmapRect != null) {
                canvas.setDrawFilter(view.drawFilter);
                if (view.cutoutPreview) {
                    Bitmap preview = view.previewBitmap;
                    if (preview != null && !preview.isRecycled()) {
                        view.drawBackground(canvas);
                        canvas.drawBitmap(view.previewBitmap, view.drawMatrix, view.softPaint);
                    }
                } else {
                    canvas.drawBitmap(view.bitmap, view.drawMatrix, null);
                    // Because a new copy is made on every draw, undo and redo only need to change
                    // appliedSteps. CanvasView overlays this copy at alpha 80.
                    view.resultBitmap = view.bitmap.copy(view.bitmap.getConfig(), true);
                    if (view.resultBitmap != null) {
                        view.drawCanvas = new Canvas(view.resultBitmap);
                        if (view.drawCanvas != null) {
                            view.drawCanvas.setDrawFilter(view.drawFilter);
                            view.drawExtra(view.drawCanvas);
                            for (CutoutData data : view.appliedSteps) {
                                int mode = data.getMode();
                                if (data.getPath() != null) {
                                    // Mode 3 clears, mode 1 strokes with eraserPaint, mode 2 fills
                                    // the shape in bitmap pixels, and mode 0 fills the lasso with
                                    // dashPaint.
                                    if (mode == 3) {
                                        view.maskXferPaint.setStrokeWidth(data.getPaintWidth());
                                        view.drawCanvas.drawPath(data.getPath(), view.maskXferPaint);
                                    } else if (mode == 1) {
                                        view.eraserPaint.setStrokeWidth(data.getPaintWidth());
                                        view.drawCanvas.drawPath(data.getPath(), view.eraserPaint);
                                    } else if (mode == 2) {
                                        view.fillPaint.setColor(-65536);
                                        view.fillPaint.setAlpha(255);
                                        view.drawCanvas.save();
                                        view.drawCanvas.translate(data.getTranslateX(), data.getTranslateY());
                                        view.drawCanvas.scale(data.getScaleX(), data.getScaleY());
                                        view.drawCanvas.drawPath(data.getPath(), view.fillPaint);
                                        view.drawCanvas.restore();
                                    } else if (mode == 0) {
                                        view.dashPaint.setStyle(Paint.Style.FILL);
                                        view.drawCanvas.drawPath(data.getPath(), view.dashPaint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Upper layer for live feedback, drawn over BackgroundView.
     */
    public class CanvasView extends View {
        public CanvasView(Context context) {
            super(context);
            // Below API 29 this view renders in software.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        /**
         * Draws the live state. The stroke in progress is painted into resultBitmap, while the
         * lasso goes straight to the screen. Then come the placed shape, the translucent result,
         * handles and the touch point; near zoom 1, the brush circle and magnifier follow.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            BaseCutoutView2 view = BaseCutoutView2.this;
            view.lastDrawTime = System.currentTimeMillis();
            if (!view.cutoutPreview && view.bitmap != null && view.resultBitmap != null) {
                view.drawCanvas = new Canvas(view.resultBitmap);
                if (view.drawCanvas != null) {
                    // Live strokes accumulate in resultBitmap until BackgroundView makes a new
                    // copy.
                    if (!view.touchUp) {
                        if (view.operateMode == 3) {
                            view.maskXferPaint.setStrokeWidth(view.strokeSize);
                            view.drawCanvas.drawPath(view.pathType3, view.maskXferPaint);
                        } else if (view.operateMode == 1) {
                            view.eraserPaint.setStrokeWidth(view.strokeSize);
                            view.drawCanvas.drawPath(view.pathType1, view.eraserPaint);
                        } else if (view.operateMode == 0) {
                            view.dashPaint.setStyle(Paint.Style.STROKE);
                            canvas.drawPath(view.drawPath, view.dashPaint);
                        }
                    }

                    canvas.save();
                    if (view.operateMode == 2 && !view.shapeOutline.isEmpty()) {
                        view.fillPaint.setAlpha(200);
                        // Converts the bitmap-pixel translation to view pixels using fitScale and
                        // padding, then applies the shape scale on screen.
                        canvas.translate(view.translateX * view.fitScaleX + view.padding,
                                view.translateY * view.fitScaleY + view.padding);
                        canvas.scale(view.scaleX * view.fitScaleX, view.scaleY * view.fitScaleY);
                        view.shapeTrack.reset();
                        view.shapeTrack.addPath(view.shapeOutline);
                        canvas.drawPath(view.shapeTrack, view.fillPaint);
                    }

                    canvas.restore();
                    if (view.resultBitmap != null) {
                        // The working copy is composited at alpha 80 so the image drawn by
                        // BackgroundView shows through beneath it.
                        int layerCount = canvas.saveLayerAlpha(0.0F, 0.0F, view.viewWidth, view.viewHeight, 80);
                        canvas.drawBitmap(view.resultBitmap, view.drawMatrix, null);
                        canvas.restoreToCount(layerCount);
                    }

                    view.drawHandles(canvas);
                    view.drawTouchPoint(canvas);
                    // The brush circle and magnifier appear only during a non-shape gesture that
                    // has not involved a second finger.
                    if (!view.touchUp && view.operateMode != 2 && !view.zoomed) {
                        canvas.drawCircle(view.touchX, view.touchY, view.brushRadius, view.pointPaint);
                        if (view.zoomScale < 1.05F) {
                            view.drawCacheBitmap(canvas);
                        }
                    }
                }
            }
        }
    }
}

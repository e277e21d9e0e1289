/*
 * Provides the shared engine of an image cutout editor view. Touch strokes, lasso outlines and a
 * movable, scalable, rotatable shape are recorded as CutoutData steps in bitmap pixels and
 * replayed onto a copy of startBitmap. Two full-size child layers split the work:
 * PreviewLayerView, added first, rebuilds resultBitmap from the source image, the abstract
 * drawOverlay and the active steps, while TouchLayerView on top draws the live path, the shape
 * controls and a magnifier over that same bitmap. Touches reach handleTouch, which maps points
 * through updateDrawPath and, in shape mode, through hitTestShape, rotateShape and
 * updateSelectionRect. A lifted stroke or a confirmed shape is appended to both step lists and
 * reported to the listener, and the overridden invalidate redraws both layers.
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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.fenvaro.cutout.model.CutoutData;
import com.fenvaro.cutout.model.CutoutParameter;

import app.editor.crop.HandleLayout;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.cutout.util.BitmapLoader;
import app.cutout.util.CutoutPath;
import app.cutout.util.CutoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * startBitmap, viewWidth, viewHeight, viewBounds and bitmapRatio are read and written here but
 * declared in DetailView; all other state lives in the public fields below, which the two inner
 * layer classes read directly.
 */
public abstract class BaseCutoutView extends DetailView {

    public final String tag = "CutoutView";
    // 0 套索, 1 画笔, 2 形状, 3 橡皮
    public int operateMode = 0;
    public final int defaultMode = 1;
    public final int defaultPaintMode = 3;
    public final int maxTapDuration = 3000;
    public Context context;
    //绘制参数
    public float ratioX = 1.0f;
    public float ratioY = 1.0f;
    /**
     * Scale applied to the shape path on top of bitmap pixels; setShapePath starts it at nine
     * times the ratio, and rotateShape grows or shrinks it and keeps it at 1 or more.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Translation of the scaled shape in bitmap pixels, set by setShapePath and hitTestShape and
     * stored with each committed shape.
     */
    public float offsetTop = 0;
    public float offsetLeft = 0;
    /**
     * Shape rotation in degrees about the centre of originalRect, kept strictly between -360 and
     * 360 by the remainder in rotateShape.
     */
    public float rotation = 0;
    /**
     * drawLayerView sits under overlayView; both fill this view, and the overridden invalidate
     * redraws both.
     */
    public PreviewLayerView drawLayerView;
    public TouchLayerView overlayView;
    /**
     * Several paints are shared and mutated while drawing (stroke width, style, color, alpha), so
     * each drawing routine sets what it needs instead of relying on the state initPaints left.
     */
    public Paint maskPaint;
    public Paint eraserPaint;
    public Paint dashPaint;
    public Paint circlePaint;
    public Paint dotPaint;
    public Paint handlePaint;
    public Paint guidePaint;
    public Paint borderPaint;
    public Paint maskEdgePaint;
    public Paint dimPaint;
    //裁剪模式 画笔
    public float cropLeft = 0;
    public float cropRight = 0;
    public float cropBottom = 0;
    public float cropTop = 0;
    public int paintSize = 10; //画笔大小
    public int paintSizeInput = 10; //输入画笔大小

    /**
     * Half the paint size in view pixels, taken before setPaintSize rescales paintSize to bitmap
     * pixels; used for the brush cursor circle.
     */
    public int brushRadius = 25;
    /**
     * Divisor applied to the view size for the magnifier's cached image; with 1 the cache matches
     * the view size.
     */
    public float sampleScale = 1.0f;
    /**
     * cutoutDataList holds the steps replayed onto every rebuilt resultBitmap; historyList holds
     * every recorded step, with historyIndex counting how many are applied.
     */
    public List<CutoutData> cutoutDataList = new ArrayList<>();
    public List<CutoutData> historyList = new ArrayList<>();

    public boolean previewMode = false;//预览模式
    /**
     * Gates drawing: when false, handleTouch passes events to DetailView and dispatchTouchEvent
     * lets the children receive them normally.
     */
    public boolean drawMode = false;
    public BlurMaskFilter blurFilter;
    public Bitmap previewBitmap; //预览抠图图片
    public Bitmap resultBitmap; //橡皮 裁剪 涂鸦维度的Bitmap
    public Bitmap cacheBitmap; //用于增强放大镜效果，临时Bitmap
    public Canvas cacheCanvas; //涂抹绘制的画布
    /**
     * Scratch copy of transformedShapePath that the overlay fills each frame.
     */
    public CutoutPath shapePath;
    public ShapeDrawable shapeDrawable;
    public BitmapDrawable backgroundDrawable;
    /**
     * Maps startBitmap onto the magnifier cache; it is post-scaled once, when cacheBitmap is first
     * built.
     */
    public Matrix bitmapMatrix = new Matrix();
    public BitmapShader maskShader;
    /**
     * Overwritten in initPaints with dp2px(50); magnifierSize is set to twice it in both places.
     */
    public int magnifierHalf = 150;
    public int magnifierSize = 150 * 2;
    public PaintFlagsDrawFilter drawFilter;
    public final int minDrawSize = 1;
    public boolean touchUp = true; //是否抬起手指
    public DashPathEffect dashEffect;
    public int dashStrokeWidth;
    public int touchSlop = 0; //最小滑动距离
    /**
     * Live paths in bitmap pixels for modes 1, 3 and 0; each is drawn while the finger is down and
     * reset once its stroke is committed.
     */
    public CutoutPath pathMode1;
    public CutoutPath pathMode3;
    public CutoutPath pathMode0;

    /**
     * Cleared when a mode 1 or mode 0 stroke starts or a shape is committed, and restored from
     * CutoutParameter.
     */
    public boolean newStroke = true;
    /**
     * Steps past this index are counted by getNextSize and reported to the listener as the third
     * value.
     */
    public int historyIndex = 0;
    public HandleLayout handleHelper;
    public int cropColor = Color.BLUE;

    /**
     * Added to every touch Y before use; the hit tests subtract it again to compare against handle
     * rectangles in view coordinates.
     */
    public int verticalOffset = 0;

    /**
     * Second copy of the stroke being drawn, stored in its CutoutData on lift so the step keeps
     * its path after the pathMode paths are reset.
     */
    public CutoutPath currentPath;
    public boolean showPoint = false;
    public int pointRadius = 30;
    public int handleColor = Color.BLUE;
    /**
     * True when a touch started on an edge handle or on rightRect; it hides the centre guides in
     * drawSelection and forces needsUpdate in hitTestShape.
     */
    public boolean insideShape = false;
    /**
     * Set while the selection centre is within 3 pixels of the view's centre column (horizontal)
     * or centre row (vertical); drawSelection then colors that guide line with the accent color.
     */
    public boolean alignedHorizontally = false;
    public boolean alignedVertically = false;
    /**
     * Whether a shape move follows the finger; false holds a snapped shape in place for moves
     * under 3 pixels.
     */
    public boolean needsUpdate = true;
    public int saveType = 3;
    public int extraFlags = 0;
    public boolean saveEnabled = false;
    /**
     * Uses the codes getCurrentSate returns (3 no history, 2 at the end, 1 at the start, 0
     * between); set to 2 by each commit and loaded from CutoutParameter.
     */
    public int state = 3;

    /**
     * View-to-bitmap matrix rebuilt on each updateDrawPath call.
     */
    public Matrix matrix = new Matrix();
    public String saveName;
    public long lastDrawTime;
    public long touchDownTime = 0;
    /**
     * Set once a CutoutParameter is applied, which keeps updateScale from resetting the restored
     * crop bounds.
     */
    public boolean paramLoaded = false;
    /**
     * Cleared by a two-finger pinch and set again on lift, so the rest of that gesture does not
     * extend the stroke.
     */
    public boolean drawing = true;
    public float touchDownX;
    public float touchDownY;
    public float touchX;
    public float touchY;
    /**
     * Whether the outline, icons and edge handles of the shape are drawn; hitTestShape hides them
     * on a miss.
     */
    public boolean showHandles = false;
    /**
     * Untransformed shape from which rotation is recomputed; refreshed from transformedShapePath
     * on lift after an edge stretch so the stretch survives later rotations.
     */
    public CutoutPath originalShapePath;
    /**
     * originalShapePath after rotation and edge stretches, in path units before offset and scale;
     * empty means no shape is pending.
     */
    public CutoutPath transformedShapePath;
    public float dashRatio = 0.1f;
    /**
     * View point fed back to updateDrawPath, less scaledLeft/scaledTop, after a rotate or stretch
     * so the selection is recomputed; set to the selection centre on lift.
     */
    public float pivotX;
    public float pivotY;
    // 0 移动, 1 删除, 2 双指缩放, 3 旋转缩放, 4 确认, 5/7 横向拉伸, 6/8 纵向拉伸, 9 未命中
    public int shapeMode = 0;
    /**
     * Bounds of the shape path in its own units; recomputed after each edge stretch and used as
     * the rotation and stretch centre.
     */
    public RectF originalRect = new RectF();
    public float touchStartX, touchStartY;   // 触摸起点坐标
    public float lastX, lastY;               // 上一次移动的坐标
    public Matrix tempMatrix = new Matrix();   // 复用矩阵实例
    public int handlePadding = 20;           // 控制点触摸扩展范围
    public float scaleStartX, scaleStartY;    // 缩放操作初始坐标
    public float offsetX, offsetY;             // 拖拽偏移量
    /**
     * Last two-finger distance from getPointerDistance, compared on the next move.
     */
    public float pinchScale = 1;
    /**
     * Zoom signal from pinch or rotate-icon drags; rotateShape turns its change since
     * startRotation into a scale change.
     */
    public float rotationAccum = 0;
    /**
     * rotationAccum at the previous rotateShape call; zero, as after a lift, makes the next call
     * adopt the current value and change nothing.
     */
    public float startRotation = 0;
    public float lastAngle = 0;                // 上一次旋转角度
    public boolean autoSave = true;
    /**
     * Path left/top edges in view pixels, (scale / ratio / 2) times originalRect.left/top, set by
     * updateSelectionRect.
     */
    public float scaledTop;
    public float scaledLeft;
    public boolean longPressed = false;
    public boolean moved = false;

    public final float[] mappedCorners = new float[8]; // 映射坐标点缓存
    public float[] cornerPoints = new float[8];   // 四角坐标点缓存
    /**
     * mappedCorners pulled halfway towards the selection centre, passed to
     * handleHelper.updateMidpoints for the guide cross.
     */
    public final float[] rotatedCorners = new float[8];
    /**
     * Icons on three corners: touching topRect clears the shape (mode 1), rightRect rotates and
     * scales it (mode 3), bottomRect commits it (mode 4).
     */
    public Drawable topHandleDrawable;
    public Drawable rightHandleDrawable;
    public Drawable bottomHandleDrawable;
    public RectF selectionRect = new RectF(); // 选区边界范围

    public Rect topRect = new Rect();
    public Rect rightRect = new Rect();
    public Rect bottomRect = new Rect();

    /**
     * Set when a touch starts on an edge handle; on lift it copies the stretched path into
     * originalShapePath.
     */
    public boolean shapeReady = false;

    public boolean isCacheShape = false;

    public final Matrix shaderMatrix = new Matrix();  // 着色器变换矩阵
    public boolean mirrorRight = false;        // 镜像模式标记

    public DetailView.CutoutViewListener listener;

    public BaseCutoutView(Context context) {
        this(context, null);
    }

    public BaseCutoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added before paints are built; initPaints also stores the context field that
     * setPaintSize uses.
     */
    public BaseCutoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initPaints(context);
    }

    /**
     * Called by PreviewLayerView on each fresh copy of startBitmap before the step replay, so
     * replayed steps draw on top of whatever it adds.
     */
    public abstract void drawOverlay(Canvas canvas);

    /**
     * Returning true consumes the event before any drawing logic; it is asked after the preview
     * and two-finger checks in handleTouch.
     */
    public abstract boolean interceptTouch(MotionEvent event);

    /**
     * Converts a dp size with CutoutUtils.dp2px, halves that for the cursor, then rescales the
     * stroke width to bitmap pixels. If dp2px returns 30 and a 2160-pixel bitmap fills a
     * 1080-pixel view, brushRadius becomes 15 and the three paints stroke 60. Before a bitmap or
     * layout exists the width stays in view pixels.
     */
    public void setPaintSize(int size) {
        paintSizeInput = size;
        paintSize = CutoutUtils.dp2px(context, size);
        brushRadius = (int) (paintSize * 0.5f);
        if (startBitmap != null && viewWidth != 0) {
            float bitmapScale = startBitmap.getWidth() * 1.0f / viewWidth;
            paintSize = (int) (paintSize * bitmapScale);
        }
        maskPaint.setStrokeWidth(paintSize);
        eraserPaint.setStrokeWidth(paintSize);
        borderPaint.setStrokeWidth(paintSize);

    }

    public int getOperateMode() {
        return operateMode;
    }

    /**
     * Leaving shape mode (2) for any other mode commits the pending shape through finishShape
     * first; switching into mode 2 does nothing extra.
     */
    public void setOperateMode(int mode) {
        switch (operateMode) {
            case 2:
                if (mode != 2) {
                    finishShape();
                }
                break;
        }
        operateMode = mode;
    }

    /**
     * viewBounds is built only in onSizeChanged, which runs when the size changes while a bitmap
     * is set.
     */
    public void setBitmap(Bitmap bitmap) {
        startBitmap = bitmap;
        requestLayout();
    }

    /**
     * Renders the active steps onto a fresh mutable copy of startBitmap with maskPaint, whose
     * DST_IN mode and zero alpha make every covered pixel transparent: mode 1 as strokes, mode 2
     * filled under its stored translate and scale, mode 0 filled. Mode 3 steps are not drawn. The
     * copy replaces resultBitmap and cacheCanvas, which the layers also use.
     */
    public Bitmap getDrawBitmap() {
        resultBitmap = startBitmap.copy(startBitmap.getConfig(), true);
        cacheCanvas = new Canvas(resultBitmap);
        cacheCanvas.setDrawFilter(drawFilter);

        for (CutoutData data : cutoutDataList) {
            int opt = data.getMode();
            switch (opt) {
                case 1:
                    maskPaint.setStyle(Paint.Style.STROKE);
                    maskPaint.setStrokeWidth(data.getPaintWidth());
                    cacheCanvas.drawPath(data.getPath(), maskPaint);

                    break;
                case 2:
                    maskPaint.setMaskFilter(null);
                    maskPaint.setStrokeWidth(data.getPaintWidth());
                    maskPaint.setStyle(Paint.Style.FILL);
                    cacheCanvas.save();
                    // Translate before scale, so path coordinates are multiplied by the stored
                    // scale and then shifted by the stored offset, matching how the overlay drew
                    // the shape.
                    cacheCanvas.translate(data.getTranslateX(), data.getTranslateY());
                    cacheCanvas.scale(data.getScaleX(), data.getScaleY());
                    cacheCanvas.drawPath(data.getPath(), maskPaint);
                    cacheCanvas.restore();

                    break;
                case 0:
                    maskPaint.setStrokeWidth(data.getPaintWidth());
                    maskPaint.setStyle(Paint.Style.FILL);
                    cacheCanvas.drawPath(data.getPath(), maskPaint);
                    break;
            }
        }
        // Returns maskPaint to the filter-free STROKE state that the live mode 3 path and the
        // replay expect.
        maskPaint.setMaskFilter(null);
        maskPaint.setStyle(Paint.Style.STROKE);
        return resultBitmap;
    }

    /**
     * Builds a fresh copy with the steps marked in red: mode 1 with eraserPaint, mode 2 filled
     * with dotPaint under its transform, mode 0 with dashPaint in whichever style was last set,
     * and any other mode, such as 3, cleared with maskPaint. Steps without a path are skipped.
     */
    public Bitmap getEraserBitmap() {
        resultBitmap = startBitmap.copy(startBitmap.getConfig(), true);
        cacheCanvas = new Canvas(resultBitmap);
        cacheCanvas.setDrawFilter(drawFilter);
        for (CutoutData data : cutoutDataList) {
            int opt = data.getMode();
            if (data.getPath() != null) {
                switch (opt) {
                    case 1:
                        eraserPaint.setColor(Color.RED);
                        eraserPaint.setStrokeWidth(data.getPaintWidth());
                        cacheCanvas.drawPath(data.getPath(), eraserPaint);
                        break;
                    case 2:
                        // setColor also resets alpha to opaque, replacing the 200 alpha the
                        // overlay applies.
                        dotPaint.setColor(Color.RED);
                        cacheCanvas.save();
                        cacheCanvas.translate(data.getTranslateX(), data.getTranslateY());
                        cacheCanvas.scale(data.getScaleX(), data.getScaleY());
                        cacheCanvas.drawPath(data.getPath(), dotPaint);
                        cacheCanvas.restore();
                        break;
                    case 0:
                        cacheCanvas.drawPath(data.getPath(), dashPaint);
                        break;

                    default:
                        maskPaint.setStrokeWidth(data.getPaintWidth());
                        cacheCanvas.drawPath(data.getPath(), maskPaint);
                        break;
                }
            }
        }

        return resultBitmap;
    }

    public float getBitmapRatio() {
        return bitmapRatio;
    }

    public void setBitmapRatio(float bitmapRatio) {
        this.bitmapRatio = bitmapRatio;
    }

    public void setCutoutViewListener(DetailView.CutoutViewListener listener) {
        this.listener = listener;
    }


    /**
     * Top layer: draws live input and shape controls over the resultBitmap that PreviewLayerView
     * rebuilt, and routes its touches to handleTouch.
     */
    public class TouchLayerView extends View {
        public TouchLayerView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Time of the latest overlay frame, taken before the early exits.
            lastDrawTime = System.currentTimeMillis();
            if (previewMode || startBitmap == null || viewBounds == null || resultBitmap == null) {
                return;
            }
            // A new canvas every frame because PreviewLayerView swaps resultBitmap for a new copy;
            // it also means the shape transform below needs no restore.
            cacheCanvas = new Canvas(resultBitmap);
            if (cacheCanvas == null) {
                return;
            }

            //实时绘制涂鸦 裁剪 橡皮数据
            if (!touchUp) {
                // While a finger is down the growing path is drawn straight into resultBitmap, so
                // it shows before commit and stays there until drawLayerView next rebuilds the
                // bitmap.
                maskPaint.setStrokeWidth(paintSize);
                eraserPaint.setStrokeWidth(paintSize);

                if (operateMode == 3) {
                    cacheCanvas.drawPath(pathMode3, maskPaint);
                } else if (operateMode == 1) {
                    cacheCanvas.drawPath(pathMode1, eraserPaint);
                } else if (operateMode == 0) {
                    dashPaint.setStyle(Paint.Style.STROKE);
                    cacheCanvas.drawPath(pathMode0, dashPaint);

                }
            }
            // The pending shape is previewed in the accent color at alpha 200, placed with the
            // same offset-then-scale order that finishShape stores.
            if (operateMode == 2) {
                if (!transformedShapePath.isEmpty()) {
                    dotPaint.setColor(cropColor);
                    dotPaint.setAlpha(200);

                    cacheCanvas.translate(offsetLeft, offsetTop);
                    cacheCanvas.scale(BaseCutoutView.this.scaleX, BaseCutoutView.this.scaleY);
                    shapePath.reset();
                    shapePath.addPath(transformedShapePath);
                    cacheCanvas.drawPath(shapePath, dotPaint);
                }
            }

            if (canvas != null && resultBitmap != null) {
                // Draws the edited bitmap at alpha 100 of 255, about 39%, inside a layer,
                // stretched into viewBounds.
                int saveCount = canvas.saveLayerAlpha(0, 0, viewWidth, viewHeight, 100);
                canvas.drawBitmap(resultBitmap, null, viewBounds, null);
                canvas.restoreToCount(saveCount);
            }

            //绘制形状
            drawSelection(canvas);

            //绘制裁剪中心点
            drawCenterDot(canvas);

            // Brush cursor and magnifier appear only while touching in a non-shape mode.
            if (!touchUp) {
                if (operateMode != 2) {
                    canvas.drawCircle(touchX, touchY, brushRadius, circlePaint);
                    drawPreviewResult(canvas);
                }
            }

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return handleTouch(event);
        }

    }


    /**
     * Bottom layer. In preview it draws the tiled background and previewBitmap; otherwise it draws
     * nothing itself and only rebuilds resultBitmap for the overlay.
     */
    public class PreviewLayerView extends View {
        public PreviewLayerView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (startBitmap == null || viewBounds == null) {
                return;
            }
            canvas.setDrawFilter(drawFilter);
            if (previewMode) {
                if (previewBitmap != null && !previewBitmap.isRecycled()) {
                    //画背景
                    drawBackgroundImage(canvas);
                    canvas.drawBitmap(previewBitmap, null, viewBounds, maskEdgePaint);
                }
            } else {

                // A new copy on every draw, so steps removed from cutoutDataList disappear and
                // live paths the overlay drew are discarded.
                resultBitmap = startBitmap.copy(startBitmap.getConfig(), true);

                if (resultBitmap != null) {
                    cacheCanvas = new Canvas(resultBitmap);

                    if (cacheCanvas != null) {
                        cacheCanvas.setDrawFilter(drawFilter);
                        // Subclass content goes on first; the replay below draws over it.
                        drawOverlay(cacheCanvas);
                        //历史操作绘制
                        for (CutoutData historyData : cutoutDataList) {

                            int opt = historyData.getMode();
                            Path pathNormal = historyData.getPath();

                            if (pathNormal != null) {
                                switch (opt) {
                                    // The replay reuses the shared paints with each step's stored
                                    // width; mode 2 uses its stored offset and scale, mode 0 fills
                                    // the closed lasso.
                                    case 3:
                                        maskPaint.setStrokeWidth(historyData.getPaintWidth());
                                        cacheCanvas.drawPath(pathNormal, maskPaint);
                                        break;
                                    case 1:
                                        eraserPaint.setStrokeWidth(historyData.getPaintWidth());
                                        cacheCanvas.drawPath(pathNormal, eraserPaint);
                                        break;
                                    case 2:

                                        dotPaint.setColor(Color.RED);
                                        dotPaint.setAlpha(255);

                                        cacheCanvas.save();
                                        cacheCanvas.translate(historyData.getTranslateX(), historyData.getTranslateY());
                                        cacheCanvas.scale(historyData.getScaleX(), historyData.getScaleY());
                                        cacheCanvas.drawPath(pathNormal, dotPaint);
                                        cacheCanvas.restore();
                                        break;
                                    case 0:
                                        // FILL here against STROKE in the overlay: the live lasso
                                        // shows as a dashed outline, the committed one as its
                                        // filled area.
                                        dashPaint.setStyle(Paint.Style.FILL);
                                        cacheCanvas.drawPath(pathNormal, dashPaint);
                                        break;
                                }
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Child order sets stacking: drawLayerView is added first and drawn below overlayView, which
     * therefore receives touches first.
     */
    public final void initViews(Context context) {
        overlayView = new TouchLayerView(context);
        drawLayerView = new PreviewLayerView(context);

        addView(drawLayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds every paint, icon and helper from resources and turns dp sizes into pixels; runs once
     * from the constructor after initViews.
     */
    public final void initPaints(Context context) {
        this.context = context;
        blurFilter = new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.INNER);
        Resources resources = context.getResources();
        handleHelper = new HandleLayout(resources);
        int accentColor = ColorRes.accent;
        cropColor = resources.getColor(accentColor);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        pointRadius = resources.getDimensionPixelSize(DimenRes.pointRadius);
        // paintSizeInput defaults to 10, so the initial stroke is dp2px(10) until setPaintSize
        // runs.
        paintSize = CutoutUtils.dp2px(context, paintSizeInput);
        brushRadius = (int) (paintSize * 0.5f);

        // Alpha 80 dims the edited bitmap drawn into the magnifier.
        dimPaint = new Paint();
        dimPaint.setAlpha(80);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeWidth(paintSize);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLUE);

        maskEdgePaint = new Paint();
        maskEdgePaint.setAntiAlias(true);
        maskEdgePaint.setStrokeJoin(Paint.Join.ROUND);
        maskEdgePaint.setStrokeCap(Paint.Cap.ROUND);
        maskEdgePaint.setAlpha(254);

        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setStrokeJoin(Paint.Join.ROUND);
        guidePaint.setStrokeCap(Paint.Cap.ROUND);
        guidePaint.setStrokeWidth(2.0f);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setAlpha(125);
        guidePaint.setColor(Color.WHITE);

        dashStrokeWidth = resources.getDimensionPixelSize(DimenRes.dashStrokeWidth);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeJoin(Paint.Join.ROUND);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setStrokeWidth(dashStrokeWidth);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.RED);
        // Dashes of 20 on and 20 off starting 10 into the pattern; updateScale replaces this with
        // intervals scaled to bitmap pixels.
        dashEffect = new DashPathEffect(new float[]{20.0f, 20.0f}, 10.0f);
        dashPaint.setPathEffect(dashEffect);

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setColor(Color.RED);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeWidth(paintSize);

        maskPaint = new Paint();
        // DST_IN keeps the destination scaled by source alpha, so with alpha 0 every pixel this
        // paint covers becomes transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setAlpha(0);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setStrokeWidth(paintSize);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(5.0f);
        circlePaint.setAlpha(200);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeJoin(Paint.Join.ROUND);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStrokeWidth(1.0f);
        dotPaint.setColor(Color.RED);
        dotPaint.setStyle(Paint.Style.FILL);

        handleColor = context.getResources().getColor(accentColor);
        int handleStrokeWidth = CutoutUtils.dp2px(context, 2.0f);
        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setStrokeJoin(Paint.Join.ROUND);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setStrokeWidth(handleStrokeWidth);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(handleColor);

        // Repeat-tiled pattern drawn behind the preview bitmap.
        Bitmap background = BitmapLoader.decodeResource(context, DrawableRes.previewBackground);
        backgroundDrawable = new BitmapDrawable(context.getResources(), background);
        backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        backgroundDrawable.setDither(true);

        // The magnifier square is 2 × dp2px(50) on a side, for example 300 pixels if dp2px returns
        // 150.
        magnifierHalf = CutoutUtils.dp2px(context, 50.0f);
        magnifierSize = magnifierHalf * 2;
        shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setBounds(0, 0, magnifierSize, magnifierSize);
        shaderMatrix.setScale(1.0f, 1.0f);

        // All working paths start empty; the overlay and drawSelection test isEmpty on
        // transformedShapePath.
        pathMode1 = new CutoutPath(null);
        pathMode3 = new CutoutPath(null);
        shapePath = new CutoutPath(null);
        originalShapePath = new CutoutPath(null);
        pathMode0 = new CutoutPath(null);
        transformedShapePath = new CutoutPath(null);

        // Minimum travel from the down point before a move counts, from the platform's
        // ViewConfiguration.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        topHandleDrawable = resources.getDrawable(DrawableRes.deleteIcon);
        rightHandleDrawable = resources.getDrawable(DrawableRes.rotateIcon);
        bottomHandleDrawable = resources.getDrawable(DrawableRes.confirmIcon);
        int handleSize = resources.getDimensionPixelSize(DimenRes.handleIconSize);
        // Icon rectangles are sized here at the origin and moved onto the selection corners by
        // updateRotatedBounds.
        topRect.set(0, 0, handleSize, handleSize);
        rightRect.set(0, 0, handleSize, handleSize);
        bottomRect.set(0, 0, handleSize, handleSize);
        // dashRatio is divided by the pixels per dp here and multiplied by ratioX in updateScale.
        dashRatio /= (float) CutoutUtils.dp2px(context, 1.0f);
    }

    /**
     * Central gesture handler. It adds verticalOffset to Y, keeps the down, start and scale-start
     * points, and hands each phase to updateDrawPath; in shape mode (2), moves become pinch,
     * rotate-icon or edge-stretch transforms chosen by the shapeMode that hitTestShape set on the
     * down event.
     */
    public final boolean handleTouch(MotionEvent event) {
        // Preview swallows everything, and a second finger is swallowed outside shape mode so it
        // cannot draw.
        if (previewMode || (event.getPointerCount() == 2 && operateMode != 2)) {
            return true;
        }
        if (interceptTouch(event)) {
            return true;
        }
        // Without draw mode or a bitmap the event goes to DetailView's onTouchEvent, since super
        // here belongs to the outer class.
        if (!drawMode || startBitmap == null) {
            return super.onTouchEvent(event);
        }

        MotionEvent transformedEvent = MotionEvent.obtain(event);

        int dx;
        int dy;
        float distance;
        float finalFactor;
        float diff;
        float factor;

        switch (transformedEvent.getAction() & MotionEvent.ACTION_MASK) {
            // A new gesture: touchUp false enables live drawing in the overlay, and all start
            // points share the down position.
            case MotionEvent.ACTION_DOWN:
                touchUp = false;
                moved = false;
                currentPath = new CutoutPath(null);
                touchDownX = transformedEvent.getX();
                touchDownY = transformedEvent.getY() + verticalOffset;
                touchX = touchDownX;
                touchY = touchDownY;
                touchStartX = touchDownX;
                scaleStartX = touchDownX;
                touchStartY = touchDownY;
                scaleStartY = touchDownY;
                updateDrawPath(transformedEvent, touchDownX, touchDownY);
                break;

            // A second finger starts a pinch unless an edge stretch is under way, recording the
            // starting distance.
            case MotionEvent.ACTION_POINTER_DOWN:
                boolean edgeHandle = shapeMode == 6 || shapeMode == 8 || shapeMode == 5 || shapeMode == 7;
                if (transformedEvent.getPointerCount() == 2 && !edgeHandle) {
                    shapeMode = 2;
                    pinchScale = getPointerDistance(transformedEvent);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                touchX = transformedEvent.getX();
                touchY = transformedEvent.getY() + verticalOffset;
                dx = (int) (touchX - touchDownX);
                dy = (int) (touchY - touchDownY);

                // moved compares against the down point, not the last move, so wobbles inside
                // touchSlop near the start neither draw nor move anything.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                } else {
                    moved = false;
                }

                if (!moved) break;
                // Pinch: distance growth times 8, divided by view width and by 2, feeds
                // rotationAccum. Going from 300 to 330 pixels in a 1080-wide view adds 240 / 1080
                // / 2, about 0.111, which rotateShape turns into a scale change.
                if (transformedEvent.getPointerCount() == 2 && shapeMode == 2) {
                    drawing = false;
                    distance = getPointerDistance(transformedEvent);
                    finalFactor = (distance - pinchScale) * 8.0f;
                    rotationAccum += finalFactor / viewWidth / 2.0f;

                    rotateShape(transformedEvent, true);
                    pinchScale = distance;
                } else if (shapeMode == 3) {
                    rotationAccum = CutoutUtils.getScaleRatio(selectionRect.centerX(), selectionRect.centerY(), touchStartX, touchStartY, touchX, touchY);
                    rotateShape(transformedEvent, false);

                } else if (shapeMode == 5 || shapeMode == 7) {
                    diff = touchX - scaleStartX;
                    factor = (shapeMode == 5 ? diff < 0 : !(diff < 0)) ? 1.02f : 0.98f;
                    tempMatrix.reset();
                    tempMatrix.setScale(factor, 1, originalRect.centerX(), originalRect.centerY());

                    transformedShapePath.transform(tempMatrix);
                    transformedShapePath.computeBounds(originalRect, true);
                    // Re-runs the shape hit and move logic so the selection rectangle and handles
                    // follow the new bounds.
                    updateDrawPath(transformedEvent, pivotX - scaledLeft, pivotY - scaledTop);
                    // Each event compares with the previous one, not with the down point.
                    scaleStartX = touchX;
                } else if (shapeMode == 6 || shapeMode == 8) {
                    diff = touchY - scaleStartY;
                    factor = (shapeMode == 6 ? diff < 0 : !(diff < 0)) ? 1.02f : 0.98f;
                    tempMatrix.reset();

                    tempMatrix.setScale(1, factor, originalRect.centerX(), originalRect.centerY());
                    transformedShapePath.transform(tempMatrix);
                    transformedShapePath.computeBounds(originalRect, true);
                    updateDrawPath(transformedEvent, pivotX - scaledLeft, pivotY - scaledTop);
                    scaleStartY = touchY;
                } else {
                    // 正常绘制路径点
                    if (drawing) {
                        // drawing stays false after a pinch until the lift, so leftover
                        // single-finger moves add nothing.
                        updateDrawPath(transformedEvent, touchX, touchY);
                    }
                }
                break;

            // Lift or cancel ends the gesture and resets the transient flags; the selection centre
            // becomes the pivot for the next transform.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = true;
                // A gesture lasting over 3000 ms since touchDownTime clears longPressed.
                if (System.currentTimeMillis() - touchDownTime > 3000L) {
                    longPressed = false;
                }
                moved = false;
                touchUp = true;
                alignedHorizontally = false;
                alignedVertically = false;
                startRotation = 0;

                float upX = transformedEvent.getX();
                float upY = transformedEvent.getY() + verticalOffset;
                touchStartX = upX;
                touchStartY = upY;
                pivotX = selectionRect.centerX();
                pivotY = selectionRect.centerY();
                // With ACTION_UP this commits a stroke in non-shape modes; ACTION_CANCEL reaches
                // updateDrawPath but matches none of its cases.
                updateDrawPath(transformedEvent, upX, upY);

                // After a pinch or rotate-icon drag the handles are shown again.
                if (shapeMode == 3 || shapeMode == 2) {
                    showHandles = true;
                }
                // Makes the edge stretch the new base for later rotations.
                if (shapeReady) {
                    originalShapePath.reset();
                    originalShapePath.addPath(transformedShapePath);
                }
                // Back to move mode for the next touch.
                shapeMode = 0;

                break;
        }

        // Only the overlay redraws per event; in draw mode the lower layer is redrawn by
        // onTouchEvent on lift.
        if (overlayView != null) {
            overlayView.invalidate();
        }
        return true;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setUp(boolean touchUp) {
        this.touchUp = touchUp;
    }

    public void setDrawMode(boolean isDraw) {
        this.drawMode = isDraw;
    }

    /**
     * In draw mode the children never get events through normal dispatch; everything goes to this
     * view's onTouchEvent, which forwards to the overlay.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (drawMode) {
            return onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Forwards to the overlay's handler and, on lift or cancel, redraws the lower layer so a
     * committed step appears in the rebuilt resultBitmap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //处理手势滑动，缩放事件
        boolean onTouchEvent = false;
        if (overlayView != null)
            onTouchEvent = overlayView.onTouchEvent(event);

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (drawLayerView != null) {
                drawLayerView.invalidate();
            }
        }
        return onTouchEvent;
    }

    /**
     * Without a bitmap only the size is stored; viewBounds and the bitmap-pixel sizes from
     * updateScale wait for a size change with a bitmap present.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
        viewHeight = h;

        if (startBitmap != null) {
            viewBounds = new RectF(0, 0, viewWidth, viewHeight);
            updateScale(true);

        }
    }


    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setSave(boolean save) {
        this.saveEnabled = save;
    }

    public Path getShapePath() {
        return shapePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
    }

    /**
     * Starts a new shape from a path: resets rotation and transform state, copies the path into
     * both shape paths and centres it in the bitmap and the view. Does nothing before a bitmap is
     * set.
     */
    public void setShapePath(Path path) {
        if (startBitmap == null) return;
        showHandles = true;
        rotationAccum = 0;
        rotation = 0;
        lastAngle = 0;
        shapeMode = 0;
        originalShapePath.reset();
        originalShapePath.addPath(path);
        originalShapePath.computeBounds(originalRect, true);
        transformedShapePath.reset();
        transformedShapePath.addPath(originalShapePath);
        ratioX = startBitmap.getWidth() * 1.0f / viewWidth;
        ratioY = startBitmap.getHeight() * 1.0f / viewHeight;
        // Initial shape scale is nine times the bitmap/view ratio, 18 for ratio 2.
        scaleX = ratioX * 9.0f;
        scaleY = ratioY * 9.0f;
        // Centres the path in the bitmap. With a 2160x3840 bitmap in a 1080x1920 view and a path
        // bounded by (0, 0, 100, 100), scale is 18 and offsetLeft = 1080 - 100 × 18 / 2 = 180, so
        // the shape spans 180 to 1980 around the centre 1080.
        offsetLeft = startBitmap.getWidth() / 2 - (originalRect.width() + originalRect.left) * scaleX / 2.0f;
        offsetTop = startBitmap.getHeight() / 2 - (originalRect.height() + originalRect.top) * scaleY / 2.0f;
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        touchStartX = centerX;
        touchStartY = centerY;
        pivotX = centerX;
        pivotY = centerY;
        // Selection rectangle centred on the view centre.
        updateSelectionRect(centerX, centerY);
        invalidate();
    }

    /**
     * Returns the crop bounds widened by half the paint size, or an empty rect while any bound is
     * zero, as with the inverted start bounds from updateScale. With paintSize 30 and bounds (100,
     * 200, 500, 600) the result is (85, 185, 515, 615).
     */
    public RectF getCropRectFScale() {
        RectF rect = new RectF();
        if (cropLeft != 0 && cropTop != 0 && cropRight != 0 && cropBottom != 0) {
            int halfPaint = paintSize / 2;
            float half = halfPaint;
            rect.set((int) (cropLeft - half), (int) (cropTop - half), (int) (cropRight + half), (int) cropBottom + halfPaint);
        }
        return rect;
    }

    /**
     * Restores saved editing state; the mode returns to 0, the point display is turned off and the
     * listener gets the restored state, step index and count of steps past it.
     */
    public void setCutoutParameter(CutoutParameter param) {
        if (param == null) return;
        paramLoaded = true;
        // Appends rather than replaces, so loading into a view that already holds steps combines
        // them; with no stored active steps the active list is cleared.
        if (param.getAllCutouts() != null && param.getAllCutouts().size() > 0) {
            historyList.addAll(param.getAllCutouts());
        }
        if (param.getActiveCutouts() != null && param.getActiveCutouts().size() > 0) {
            cutoutDataList.addAll(param.getActiveCutouts());
        } else {
            cutoutDataList.clear();
        }
        cropBottom = param.getBoundBottom();
        cropTop = param.getBoundTop();
        cropRight = param.getBoundRight();
        cropLeft = param.getBoundLeft();
        operateMode = 0;
        state = param.getState();
        autoSave = param.isAutoSave();
        saveType = param.getSaveType();
        newStroke = param.isNewStroke();
        historyIndex = param.getStepIndex();
        showPoint = false;
        if (listener != null) {
            listener.onHistoryChanged(state, historyIndex, getNextSize());
        }

        invalidate();

    }

    /**
     * Number of history steps past historyIndex: 5 steps with index 3 gives 2.
     */
    private int getNextSize() {
        return historyList.size() - historyIndex;
    }

    // 当前绘制模式的状态
    private int getCurrentSate() {
        // Checked in order, so an empty history reports 3 even though its index of 0 also equals
        // its size.
        if (historyList.size() == 0) {
            return 3;
        } else if (historyIndex == historyList.size()) {
            return 2;
        } else if (historyIndex == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Vertical offset added to touch Y; redraws both layers.
     */
    public void setOffset(int offset) {
        this.verticalOffset = offset;
        invalidate();
    }

    public int getOffset() {
        return verticalOffset;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        this.previewBitmap = bitmap;
        invalidate();
    }

    public void setCutoutPreview(boolean preview) {
        this.previewMode = preview;
        invalidate();
    }

    /**
     * Grows the crop bounds to include the selection rectangle, which is in view coordinates and
     * includes handle padding.
     */
    private void setBoundsLimit(RectF selectionRect) {
        if (selectionRect != null) {
            cropLeft = Math.min(cropLeft, selectionRect.left);
            cropRight = Math.max(cropRight, selectionRect.right);
            cropTop = Math.min(cropTop, selectionRect.top);
            cropBottom = Math.max(cropBottom, selectionRect.bottom);
        }
    }

    /**
     * Commits the pending shape as a mode 2 step: records a copy of its path, offset, scale,
     * rotation and the crop bounds grown by the selection, appends it to both lists and clears the
     * working paths. Does nothing when no shape is pending.
     */
    public void finishShape() {

        if (!transformedShapePath.isEmpty()) {
            newStroke = false;


            setBoundsLimit(selectionRect);

            CutoutData cutoutData = new CutoutData();
            cutoutData.setMode(2);
            cutoutData.setPaintWidth(1.0f);
            // A separate copy, since transformedShapePath is reset below.
            currentPath = new CutoutPath(null);
            currentPath.addPath(transformedShapePath);
            cutoutData.setTranslateX(offsetLeft);
            cutoutData.setTranslateY(offsetTop);
            cutoutData.setScaleX(scaleX);
            cutoutData.setScaleY(scaleY);

            cutoutData.setRotation(rotation);
            cutoutData.setPath(currentPath);
            cutoutData.setLeft(cropLeft);
            cutoutData.setRight(cropRight);
            cutoutData.setTop(cropTop);
            cutoutData.setBottom(cropBottom);
            cutoutData.setRotation(rotation);

            cutoutDataList.add(cutoutData);
            historyList.add(cutoutData);
            //一次路径操作结束后 路径归0
            pathMode1.reset();
            pathMode3.reset();
            originalShapePath.reset();
            transformedShapePath.reset();
            //history操作改变cutoutList
            if (historyList.size() != cutoutDataList.size()) {
                historyList.clear();
                historyList.addAll(cutoutDataList);
            }
            historyIndex = historyList.size();

            state = 2;

            // getNextSize is 0 here because historyIndex equals the history size.
            if (listener != null) {
                listener.onHistoryChanged(2, historyIndex, getNextSize());
                listener.onShapeModeChanged(-1);
            }

        }
    }

    /**
     * Applies a rotate-icon or pinch gesture to the shape: rotation follows the angle change
     * between calls, the path is rebuilt from originalShapePath, and scale follows the
     * rotationAccum change with factor 10 for the icon and 5 for pinch.
     */
    public final void rotateShape(MotionEvent event, boolean isRotating) {


        // CutoutUtils.getRotationAngle receives the selection centre, the gesture start and the
        // current touch.
        float currentAngle = CutoutUtils.getRotationAngle(selectionRect.centerX(), selectionRect.centerY(), touchStartX, touchStartY, touchX, touchY) % 360;

        float angleDelta = currentAngle - lastAngle;

        // Zero changes and jumps of 9 degrees or more are ignored, but lastAngle still moves on,
        // so the next small change is measured from the new angle.
        if (angleDelta != 0 && Math.abs(angleDelta) < 9) {
            rotation += angleDelta;
            rotation = rotation % 360;
            // Snaps to 0 when the total rotation is under 1 degree and the current angle is under
            // 2.
            if (Math.abs(rotation) < 1.0f && Math.abs(currentAngle) < 2f) {
                rotation = 0;
            }

            // Rotation is absolute: the transformed path is rebuilt from originalShapePath each
            // time and rotated about originalRect's centre, rather than rotated by the increment.
            transformedShapePath.reset();
            transformedShapePath.addPath(originalShapePath);
            tempMatrix.reset();
            tempMatrix.setRotate(rotation, originalRect.centerX(), originalRect.centerY());
            transformedShapePath.transform(tempMatrix);
        }


        lastAngle = currentAngle;
        // A zero start value, as after a lift, is first set to the current value so the first call
        // changes scale by nothing.
        if (startRotation == 0) {
            startRotation = rotationAccum;
        }
        float finalOffset = 0;
        float factor = 0;
        if (!isRotating) {
            finalOffset = (rotationAccum - startRotation) * ratioX;
            factor = 10f;
        } else {
            finalOffset = (rotationAccum - startRotation) * ratioX;
            factor = 5f;
        }

        // Scale change is the rotationAccum change times ratioX times the factor. A pinch step of
        // 0.111 with ratioX 2 adds 0.111 × 2 × 5 ≈ 1.11, taking scale 18 to about 19.11; both axes
        // change together and neither goes below 1.
        scaleX = scaleX + finalOffset * factor;
        scaleY = scaleY + finalOffset * factor;
        if (scaleX < 1) {
            scaleX = 1;
        }
        if (scaleY < 1) {
            scaleY = 1;
        }

        startRotation = rotationAccum;
        // Re-runs the move logic at the pivot so the selection box and handles match the new scale
        // and rotation.
        updateDrawPath(event, pivotX - scaledLeft, pivotY - scaledTop);
    }


    /**
     * Maps a view point to bitmap coordinates and feeds it to the path of the current mode. The
     * scale is bitmap size over view size, then the mapped origin of viewBounds is subtracted. For
     * example, a 2160x3840 bitmap in a 1080x1920 view maps touch (100, 200) to (200, 400). Paths
     * are stored in bitmap coordinates, while the crop bounds keep the unmapped view coordinates.
     * Nothing happens until a bitmap and viewBounds exist.
     */
    public final void updateDrawPath(MotionEvent event, float x, float y) {
        if (startBitmap == null || matrix == null || viewBounds == null) {
            return;
        }
        matrix.reset(); // 重置矩阵为单位矩阵
        float[] pts = {x, y};
        ratioX = startBitmap.getWidth() * 1.0f / viewWidth;
        ratioY = startBitmap.getHeight() * 1.0f / viewHeight;
        matrix.postScale(ratioX, ratioY);
        RectF tempRect = new RectF();
        matrix.mapRect(tempRect, viewBounds);
        matrix.postTranslate(-tempRect.left, -tempRect.top);

        matrix.mapPoints(pts);      //touch点就映射到了目标的位置
        float transX = pts[0];
        float transY = pts[1];

        // Crop bounds grow, in view coordinates, only for modes 0 and 1; modes 2 and 3 do not
        // extend them.
        if (operateMode != 2 && operateMode != 3) {

            expandCropBounds(x, y);

        }

        // The raw action is compared, so only plain down, up and move events reach a case; cancel
        // does not.
        int opt = event.getAction();
        switch (opt) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new CutoutPath(null);
                switch (operateMode) {
                    case 3:
                        pathMode3.moveTo(transX, transY);
                        break;
                    case 1:
                        newStroke = false;
                        pathMode1.moveTo(transX, transY);
                        break;
                    // Shape mode: remember the down point for the snap test and find which part of
                    // the shape was touched.
                    case 2:

                        lastX = touchDownX;
                        lastY = touchDownY;
                        hitTestShape(transX, transY, true, (int) x, (int) y);
                        break;
                    case 0:
                        newStroke = false;
                        pathMode0.moveTo(transX, transY);
                        break;
                }

                // currentPath starts at the same point in every mode, including shape mode, where
                // it is not stored.
                currentPath.moveTo(transX, transY);
                break;
            // Lift: non-shape modes record the stroke as a step with the current crop bounds;
            // shapes are committed separately by finishShape.
            case MotionEvent.ACTION_UP:
                if (operateMode != 2) {
                    CutoutData cutoutData = new CutoutData();
                    switch (operateMode) {
                        // The lasso is closed into an area and stored with width 1; other strokes
                        // keep the paint size in bitmap pixels.
                        case 0:
                            pathMode0.close();
                            currentPath.close();
                            cutoutData.setPaintWidth(1.0f);
                            break;
                        default:
                            cutoutData.setPaintWidth(paintSize);
                            break;
                    }

                    cutoutData.setMode(operateMode);
                    cutoutData.setPath(currentPath);
                    cutoutData.setLeft(cropLeft);
                    cutoutData.setRight(cropRight);
                    cutoutData.setTop(cropTop);
                    cutoutData.setBottom(cropBottom);

                    cutoutDataList.add(cutoutData);
                    historyList.add(cutoutData);

                    //一次路径操作结束后 路径归0
                    pathMode1.reset();
                    pathMode3.reset();
                    pathMode0.reset();

                    //history操作改变cutoutList
                    if (historyList.size() != cutoutDataList.size()) {
                        historyList.clear();
                        historyList.addAll(cutoutDataList);
                    }
                    historyIndex = historyList.size();

                    state = 2;
                    if (listener != null) {
                        // The count of steps past the index is reported as 0, matching the rebuild
                        // above.
                        listener.onHistoryChanged(2, historyIndex, 0);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                switch (operateMode) {
                    case 3:
                        pathMode3.lineTo(transX, transY);
                        break;
                    case 1:
                        pathMode1.lineTo(transX, transY);
                        break;
                    case 2:
                        hitTestShape(transX, transY, false, (int) x, (int) y);
                        break;
                    case 0:
                        pathMode0.lineTo(transX, transY);
                        break;

                }
                // Covers a move that arrives with no down event before it.
                if (currentPath == null) {
                    currentPath = new CutoutPath(null);
                    currentPath.moveTo(transX, transY);
                }

                currentPath.lineTo(transX, transY);
                break;
        }

    }

    /**
     * Draws a magnifierSize square in a top corner of the view showing the view-scaled image
     * around the touch point, with the edited bitmap dimmed over it and the brush circle at the
     * touch.
     */
    public final void drawPreviewResult(Canvas canvas) {
        // The scaled source image is built once and reused; bitmapMatrix maps bitmap pixels to
        // view pixels divided by sampleScale, for example 0.5 for a 2160-wide bitmap in a 1080
        // view with sampleScale 1.
        if (cacheBitmap == null && startBitmap != null) {
            float ratioX = viewWidth * 1.0f / startBitmap.getWidth();
            float ratioY = viewHeight * 1.0f / startBitmap.getHeight();
            bitmapMatrix.postScale(ratioX / sampleScale, ratioY / sampleScale);
            cacheBitmap = Bitmap.createBitmap((int) (viewWidth / sampleScale), (int) (viewHeight / sampleScale), Bitmap.Config.ARGB_4444);
            new Canvas(cacheBitmap).drawBitmap(startBitmap, bitmapMatrix, null);
        }

        // Each frame draws onto a copy so the cached image stays unmarked.
        Bitmap bitmap = cacheBitmap.copy(cacheBitmap.getConfig(), true);
        int width = (int) (viewWidth / sampleScale);
        int height = (int) (viewHeight / sampleScale);
        float pointX = touchX / sampleScale;
        float pointY = touchY / sampleScale;

        //放大镜
        Canvas magnifierCanvas = new Canvas(bitmap);
        magnifierCanvas.drawBitmap(resultBitmap, bitmapMatrix, dimPaint);
        magnifierCanvas.drawCircle(pointX, pointY, brushRadius / sampleScale, circlePaint);

        // A new shader per frame because the copied bitmap changes every time.
        maskShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shapeDrawable.getPaint().setShader(maskShader);
        // Chooses the shader offset so the touch point sits at the window centre, or the window
        // stops at the image edges. With magnifierHalf 150 and a 1080x1920 image, touch (400, 600)
        // gives (-250, -450), putting that pixel at (150, 150); touch (100, 600) gives (0, -450),
        // the left strip; the bottom-right corner gives (300 - 1080, 300 - 1920).
        if (pointX > magnifierHalf && pointX < width - magnifierHalf && pointY > magnifierHalf && pointY < height - magnifierHalf) {
            shaderMatrix.setTranslate(magnifierHalf - pointX, magnifierHalf - pointY);
        } else if (pointX < magnifierHalf && pointY < magnifierHalf) {
            shaderMatrix.setTranslate(0, 0);
        } else if (pointX < magnifierHalf && pointY > height - magnifierHalf) {
            shaderMatrix.setTranslate(0, magnifierSize - height);
        } else if (pointX > width - magnifierHalf && pointY < magnifierHalf) {
            shaderMatrix.setTranslate(magnifierSize - width, 0);
        } else if (pointX > width - magnifierHalf && pointY > height - magnifierHalf) {
            shaderMatrix.setTranslate(magnifierSize - width, magnifierSize - height);
        } else if (pointX < magnifierHalf) {
            shaderMatrix.setTranslate(0, magnifierHalf - pointY * 1.0f);
        } else if (pointY < magnifierHalf) {
            shaderMatrix.setTranslate(magnifierHalf - 1.0f * pointX, 0);
        } else if (pointY > height - magnifierHalf) {
            shaderMatrix.setTranslate(magnifierHalf - 1.0f * pointX, magnifierSize - height);
        } else if (pointX > width - magnifierHalf) {
            shaderMatrix.setTranslate(magnifierSize - width, magnifierHalf - 1.0f * pointY);

        }

        //确定矩形的左边位置
        if (pointX < magnifierSize && pointY < magnifierSize) {
            mirrorRight = true;
        } else if (pointX > width - magnifierSize && pointY < magnifierSize) {
            mirrorRight = false;
        }

        // mirrorRight changes only when the touch enters the top-left or top-right magnifierSize
        // square and otherwise keeps its last value, so the window sits in the top corner away
        // from the finger.
        if (mirrorRight) {
            shapeDrawable.setBounds(viewWidth - magnifierSize, 0, viewWidth, magnifierSize);
        } else {
            shapeDrawable.setBounds(0, 0, magnifierSize, magnifierSize);
        }

        //匹配尺寸
        shapeDrawable.getPaint().getShader().setLocalMatrix(shaderMatrix);
        shapeDrawable.draw(canvas);
        // borderPaint is restyled here; setPaintSize sets its width again.
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
        if (mirrorRight) {
            canvas.drawRect(viewWidth - magnifierSize, 0, viewWidth, magnifierSize, borderPaint);
        } else {
            canvas.drawRect(0, 0, magnifierSize, magnifierSize, borderPaint);
        }
    }

    /**
     * With showPoint set, draws the brush ring at touchY + verticalOffset, plus a filled dot of
     * pointRadius at (touchX, touchY) when the offset is non-zero.
     */
    public final void drawCenterDot(Canvas canvas) {
        if (showPoint) {
            if (verticalOffset != 0) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(touchX, touchY, pointRadius, circlePaint);
            }
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(touchX, touchY + verticalOffset, brushRadius, circlePaint);
        }
    }

    /**
     * Tiles the background over the view height and 1.2 times its width, for example 1296 pixels
     * for 1080.
     */
    public final void drawBackgroundImage(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, viewWidth + viewWidth / 5, viewHeight);
            backgroundDrawable.draw(canvas);
        }
    }

    /**
     * Draws shape controls only in shape mode with a pending, visible shape that is not being
     * cleared (mode 1).
     */
    public final void drawSelection(Canvas canvas) {
        if (operateMode == 2 && shapeMode != 1 && !transformedShapePath.isEmpty() && showHandles) {

            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setColor(handleColor);

            // Corner order is top-left, top-right, bottom-left, bottom-right, so these four lines
            // trace the rotated outline.
            canvas.drawLine(mappedCorners[0], mappedCorners[1], mappedCorners[2], mappedCorners[3], handlePaint);
            canvas.drawLine(mappedCorners[2], mappedCorners[3], mappedCorners[6], mappedCorners[7], handlePaint);
            canvas.drawLine(mappedCorners[6], mappedCorners[7], mappedCorners[4], mappedCorners[5], handlePaint);
            canvas.drawLine(mappedCorners[4], mappedCorners[5], mappedCorners[0], mappedCorners[1], handlePaint);


            // Icons sit where updateRotatedBounds placed topRect, rightRect and bottomRect.
            if (topHandleDrawable != null) {
                topHandleDrawable.setBounds(topRect);
                topHandleDrawable.draw(canvas);
            }
            if (rightHandleDrawable != null) {
                rightHandleDrawable.setBounds(rightRect);
                rightHandleDrawable.draw(canvas);
            }
            if (bottomHandleDrawable != null) {
                bottomHandleDrawable.setBounds(bottomRect);
                bottomHandleDrawable.draw(canvas);
            }

            // Edge handles appear only while rotation is under 1 degree; the guide cross shows
            // while an edge handle or rightRect is held.
            if (Math.abs(rotation) < 1f) {
                handlePaint.setStyle(Paint.Style.FILL);
                handlePaint.setColor(Color.WHITE);
                canvas.drawCircle(handleHelper.getEdgeHandleA().centerX(), handleHelper.getEdgeHandleA().centerY(), handleHelper.getHandleSize(), handlePaint);
                canvas.drawCircle(handleHelper.getEdgeHandleB().centerX(), handleHelper.getEdgeHandleB().centerY(), handleHelper.getHandleSize(), handlePaint);
                canvas.drawCircle(handleHelper.getEdgeHandleC().centerX(), handleHelper.getEdgeHandleC().centerY(), handleHelper.getHandleSize(), handlePaint);
                canvas.drawCircle(handleHelper.getEdgeHandleD().centerX(), handleHelper.getEdgeHandleD().centerY(), handleHelper.getHandleSize(), handlePaint);

                if (!touchUp && insideShape) {
                    drawGuideLines(canvas);

                }
            }

            // After the finger has moved with no handle or rightRect held, full-view centre lines
            // are drawn, each accent-colored while the selection centre is within 3 pixels of it.
            if (moved && !insideShape) {

                if (alignedHorizontally) {
                    guidePaint.setColor(handleColor);
                } else {
                    guidePaint.setColor(Color.WHITE);
                }
                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, viewHeight, guidePaint);
                if (alignedVertically) {
                    guidePaint.setColor(handleColor);
                } else {
                    guidePaint.setColor(Color.WHITE);
                }
                canvas.drawLine(0, viewHeight / 2, viewWidth, viewHeight / 2, guidePaint);

            }
        }


    }

    /**
     * Converts size-dependent stroke settings from view to bitmap pixels, centres the touch point
     * and, unless saved parameters were loaded, resets the crop bounds. Needs startBitmap and
     * viewBounds to be set.
     */
    public final void updateScale(boolean changedSize) {

        matrix.reset();
        float scaleX = startBitmap.getWidth() * 1.00f / viewWidth;
        float scaleY = startBitmap.getHeight() * 1.00f / viewHeight;

        matrix.postScale(scaleX, scaleY);

        // This local matrix shadows the field and adds the shift of viewBounds' mapped origin,
        // while the field keeps only the scale.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);

        RectF tempRect = new RectF();
        matrix.mapRect(tempRect, viewBounds);

        float dx = -tempRect.left;
        float dy = -tempRect.top;
        matrix.postTranslate(dx, dy);


        // On a size change stroke widths and dash intervals move to bitmap pixels: with scaleX 2 a
        // 30-pixel stroke becomes 60 and the dashes 40 on, 40 off.
        if (changedSize) {
            paintSize *= scaleX;
            dashStrokeWidth = (int) (dashStrokeWidth * scaleX);
            dashEffect = new DashPathEffect(new float[]{(int) (20 * scaleX), (int) (20 * scaleX)}, 0);
            dashPaint.setPathEffect(dashEffect);
            dashPaint.setStrokeWidth(dashStrokeWidth);
            dashRatio *= ratioX;
        }
        touchX = viewWidth / 2;
        touchY = viewHeight / 2;

        // Inverted start bounds: in a 1080x1920 view left = 1080, top = 1920, right = bottom = 0,
        // so the first expandCropBounds at (300, 500) sets all four to that point.
        if (!paramLoaded) {
            cropLeft = viewWidth;
            cropTop = viewHeight;
            cropRight = 0;
            cropBottom = 0;
        }
        invalidate();

    }


    /**
     * Grows the crop bounds to include (x, y); callers pass view coordinates.
     */
    public final void expandCropBounds(float x, float y) {
        cropLeft = Math.min(x, cropLeft);
        cropTop = Math.min(y, cropTop);
        cropBottom = Math.max(y, cropBottom);
        cropRight = Math.max(x, cropRight);
    }

    /**
     * Draws a cross through the four midpoints handleHelper derived from the half-scaled corners.
     */
    public final void drawGuideLines(Canvas canvas) {
        guidePaint.setColor(Color.WHITE);
        canvas.drawLine(handleHelper.getMidpointA().getX(), handleHelper.getMidpointA().getY(), handleHelper.getMidpointC().getX(), handleHelper.getMidpointC().getY(), guidePaint);
        canvas.drawLine(handleHelper.getMidpointB().getX(), handleHelper.getMidpointB().getY(), handleHelper.getMidpointD().getX(), handleHelper.getMidpointD().getY(), guidePaint);
    }

    /**
     * Shape-mode hit test and move. On the down event (isNewPath) it picks shapeMode from where
     * (x, y) falls, in priority order: edge handles, topRect, rightRect, bottomRect, inside the
     * selection, or a miss (9). On later moves it drags the shape with the finger, keeping the
     * grab offset and a snap to the view centre. scaledX/scaledY are bitmap pixels; x/y are view
     * pixels that include verticalOffset.
     */
    public final void hitTestShape(float scaledX, float scaledY, boolean isNewPath, int x, int y) {

        if (isNewPath) {
            shapeReady = false;

            // Edge handles can be grabbed only while rotation is under 3 degrees.
            boolean enableEdgeTouch = Math.abs(rotation) < 3.0F;

            if ((handleHelper.getEdgeHandleA().contains(x, (y - verticalOffset)) && enableEdgeTouch)) {
                shapeMode = 5;
                insideShape = true;
                shapeReady = true;

            } else if ((handleHelper.getEdgeHandleB().contains(x, (y - verticalOffset)) && enableEdgeTouch)) {
                shapeMode = 6;
                insideShape = true;
                shapeReady = true;

            } else if ((handleHelper.getEdgeHandleC().contains(x, (y - verticalOffset)) && enableEdgeTouch)) {
                shapeMode = 7;
                insideShape = true;
                shapeReady = true;
            } else if ((handleHelper.getEdgeHandleD().contains(x, (y - verticalOffset)) && enableEdgeTouch)) {
                shapeMode = 8;
                insideShape = true;
                shapeReady = true;
            } else if (topRect.contains(x, y - verticalOffset)) {
                shapeMode = 1;
                insideShape = false;
            } else if (rightRect.contains(x, y - verticalOffset)) {
                shapeMode = 3;
                insideShape = true;
            } else if (bottomRect.contains(x, y - verticalOffset)) {
                shapeMode = 4;
                insideShape = false;
            } else if (selectionRect.contains(x, (y - verticalOffset))) {
                shapeMode = 0;
                insideShape = false;
                offsetX = (touchX - selectionRect.centerX()) * ratioX;
                offsetY = (touchY - selectionRect.centerY()) * ratioY;
            } else {
                insideShape = false;
                shapeMode = 9;
            }
        }

        // A miss hides the controls; any hit shows them.
        if (shapeMode == 9) {
            showHandles = false;
        } else {
            showHandles = true;
        }
        // topRect empties both shape paths without recording a step; bottomRect commits through
        // finishShape.
        if (shapeMode == 1) {

            originalShapePath.reset();

            transformedShapePath.reset();
            if (listener != null) {
                listener.onShapeModeChanged(-1);
            }

        } else if (shapeMode == 4) {
            finishShape();
        }

        // Move handling runs only on later events while the finger is down and the touch did not
        // miss; only a plain move (mode 0) keeps the grab offset.
        if (!isNewPath && !touchUp && shapeMode != 9) {
            if (shapeMode != 0) {
                offsetX = 0;
                offsetY = 0;
            }

            if (shapeMode != 3 && shapeMode != 2) {
                // Snap: the shape holds still while its centre is within 3 pixels of a view centre
                // line and the finger moved under 3 pixels since the last event. lastX/lastY
                // update on every event, so a slow drag stays snapped and a faster one breaks
                // free; edge-handle, pinch and rotate drags always update.
                float deltaCenterX = selectionRect.centerX() - viewWidth / 2;
                float deltaCenterY = selectionRect.centerY() - viewHeight / 2;
                alignedHorizontally = Math.abs(deltaCenterX) < 3;
                alignedVertically = Math.abs(deltaCenterY) < 3;
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                if (alignedHorizontally) {
                    if (dx < 3) {
                        needsUpdate = false;
                    }
                }
                if (alignedVertically) {
                    if (dy < 3) {
                        needsUpdate = false;
                    }
                }
                if ((!alignedHorizontally && !alignedVertically) || dx > 3 || dy > 3 || insideShape) {
                    needsUpdate = true;
                }
            } else {
                needsUpdate = true;
            }

            if (needsUpdate) {

                // Places the shape so its centre follows the finger less the grab offset.
                // Continuing the example, a finger at bitmap x 1400 with half-width 900 gives
                // offsetLeft = 1400 - 900 - 80 = 420, centre 1320, and the selection centres at
                // view x 700 - 80 / 2 = 660.
                offsetLeft = scaledX - (originalRect.width() + originalRect.left) * scaleX / 2 - offsetX;
                offsetTop = scaledY - (originalRect.height() + originalRect.top) * scaleY / 2 - offsetY;
                updateSelectionRect((int) (x - offsetX / ratioX), (int) (y - offsetY / ratioY));
            }
            lastX = x;
            lastY = y;

        }


    }

    /**
     * Sets the selection rectangle around (centerX, centerY) in view pixels from the shape's size
     * at scale / ratio, pads it by handlePadding on every side and refreshes the corners and
     * handles. With scale 18, ratio 2 and a 100-wide path at left 0, the half-width is 18 / 2 / 2
     * × 100 = 450, so centre 540 gives left 70 and right 1010.
     */
    public final void updateSelectionRect(int centerX, int centerY) {

        float halfWidth = (scaleX / ratioX / 2.0F) * originalRect.width();
        float halfHeight = (scaleY / ratioY / 2.0F) * originalRect.height();


        scaledLeft = (scaleX / ratioX / 2.0F) * originalRect.left;
        scaledTop = (scaleY / ratioY / 2.0F) * originalRect.top;

        selectionRect.set(
                (int) (centerX - halfWidth + scaledLeft - handlePadding),
                (int) (centerY - halfHeight + scaledTop - handlePadding),
                (int) (centerX + halfWidth + scaledLeft + handlePadding),
                (int) (centerY + halfHeight + scaledTop + handlePadding));
        // Corners stored as x, y pairs in the order top-left, top-right, bottom-left,
        // bottom-right.
        cornerPoints[0] = selectionRect.left;
        cornerPoints[1] = selectionRect.top;
        cornerPoints[2] = selectionRect.right;
        cornerPoints[3] = selectionRect.top;
        cornerPoints[4] = selectionRect.left;
        cornerPoints[5] = selectionRect.bottom;
        cornerPoints[6] = selectionRect.right;
        cornerPoints[7] = selectionRect.bottom;

        updateRotatedBounds();


    }

    /**
     * Rotates the four corners about the selection centre by rotation, places the three icons on
     * them and passes both the rotated and the half-scaled corners to handleHelper.
     */
    public final void updateRotatedBounds() {
        tempMatrix.reset();
        tempMatrix.setRotate(rotation, selectionRect.centerX(), selectionRect.centerY());
        tempMatrix.mapPoints(mappedCorners, cornerPoints);
        // setScale replaces the rotation in tempMatrix, which then maps the already rotated
        // corners halfway towards the centre.
        tempMatrix.setScale(0.5f, 0.5f, selectionRect.centerX(), selectionRect.centerY());
        tempMatrix.mapPoints(rotatedCorners, mappedCorners);
        // topRect goes on the top-left corner, rightRect on the bottom-right and bottomRect on the
        // top-right; offset moves each rect by the distance from its own centre.
        topRect.offset((int) mappedCorners[0] - topRect.centerX(), (int) mappedCorners[1] - topRect.centerY());
        rightRect.offset((int) mappedCorners[6] - rightRect.centerX(), (int) mappedCorners[7] - rightRect.centerY());
        bottomRect.offset((int) mappedCorners[2] - bottomRect.centerX(), (int) mappedCorners[3] - bottomRect.centerY());
        handleHelper.updateEdgeHandles(mappedCorners);

        handleHelper.updateMidpoints(rotatedCorners);
    }

    /**
     * Redirects invalidation to both layers and does not invalidate this view itself.
     */
    @Override
    public void invalidate() {
        if (drawLayerView != null) {
            drawLayerView.invalidate();
        }
        if (overlayView != null) {
            overlayView.invalidate();
        }

    }

}

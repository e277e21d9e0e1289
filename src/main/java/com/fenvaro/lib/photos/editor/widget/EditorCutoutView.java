/*
 * Shows a photo for cutting out: it draws the base image and the user's recorded strokes, and
 * turns touch gestures into stored cutout steps. Touches go from dispatchTouchEvent to handleTouch
 * to addPoint. On finger up, addPoint builds a CutoutData with a view-space path and an
 * image-space path and adds it to activeCutouts and allCutouts; stepIndex says how many history
 * entries are active, and undo/redo rebuild that prefix. Mode 0 steps start MaskTask, which builds
 * resultBitmap off the UI thread. LoupeView.onDraw renders through drawCutout. SaveTask renders
 * the same composite offscreen, and zoom is applied by scaling the view itself.
 */
package com.fenvaro.lib.photos.editor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvaro.cutout.model.CutoutData;
import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.cutout.view.DetailView;

import resources.SizeRes;
import app.resources.StringRes;

import java.util.ArrayList;
import java.util.List;

import app.ColorRes;
import app.DimenRes;
import app.DrawableResources;

import app.cutout.util.BitmapLoader;
import app.cutout.util.CutoutUtils;

public class EditorCutoutView extends DetailView {
    public final String tag = "NewAiCutoutView";
    public final int defaultWidth = 500;
    public final int defaultHeight = 500;
    /**
     * Result of the last MaskTask. Whenever it is non-null it is drawn in place of aiBitmap or
     * sourceBitmap, and MaskTask.onPostExecute recycles it before replacing it.
     */
    public Bitmap resultBitmap;
    /**
     * Used as the base image instead of sourceBitmap only while useAi is true and this is
     * non-null.
     */
    public Bitmap aiBitmap;
    /**
     * Blank bitmap the size of viewRect, created lazily in drawMagnifierContent. Each frame it is
     * copied to get a scratch bitmap to draw on.
     */
    public Bitmap magnifierBitmap;
    public Context context;
    public DetailView.OnCutoutViewListener cutoutListener;

    /**
     * Canvas over SaveTask's private copy of the base bitmap, used to burn mode 1 strokes into
     * image pixels.
     */
    public Canvas maskCanvas;
    public Paint maskPaint;
    public Matrix maskMatrix = new Matrix();
    /**
     * View-sized copy of sourceBitmap drawn at backgroundAlpha. It is drawn with maskPaint
     * (SRC_IN) on top of the stroke layer, so source pixels appear only where that layer has
     * coverage.
     */
    public Bitmap alignedBitmap;
    /**
     * Matrix for drawing alignedBitmap. It ends up a 1:1 scale because alignedBitmap is already in
     * view coordinates.
     */
    public Matrix overlayMatrix = new Matrix();
    /**
     * Scratch matrix, rebuilt in each addPoint call to map a view point into source-bitmap pixels.
     */
    public Matrix viewMatrix = new Matrix();

    public Paint overlayPaint, pointerPaint;
    /**
     * Stroke width in source-bitmap pixels: the view width divided by imageScale, and also by zoom
     * in updateScaleDependents. Mode 1 strokes use it when SaveTask draws them into image pixels.
     */
    public float imageStrokeSize;

    public ShapeDrawable magnifierDrawable;
    public BitmapShader magnifierShader;
    /**
     * Local matrix for the magnifier shader. drawMagnifierContent rewrites it every frame so the
     * cursor stays centred in the magnifier.
     */
    public final Matrix shaderMatrix = new Matrix();
    /**
     * When true, the magnifier square is placed against the right edge (x from magnifierWidth -
     * magnifierSize); when false, at the top-left corner.
     */
    public boolean magnifierLeft = false;
    public PaintFlagsDrawFilter drawFilter;

    /*边框画笔*/
    public Paint borderPaint;
    public int borderColor = Color.BLUE;

    /**
     * Draws every base bitmap. drawMagnifierContent also switches it to a white 5px stroke for the
     * magnifier frame.
     */
    public Paint brushPaint;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Where the current gesture started, with y already shifted by offset. It is compared against
     * later points for tap and drag thresholds.
     */
    public float downX;
    public float downY;
    public Paint guidePaint;
    public Paint blurPaint;
    /**
     * CLEAR transfer mode, so strokes drawn with it erase pixels instead of painting. Stroke width
     * and blur are reset per cutout before each draw.
     */
    public Paint eraserPaint;
    public Paint outlinePaint;
    public Paint whiteStrokePaint;
    /**
     * Also CLEAR. buildMaskBitmap fills mode 0 regions with it, then switches it back to a stroke
     * with an INNER blur.
     */
    public Paint clearPaint;
    /**
     * Dashed red outline shown while a mode 0 lasso is being drawn. Dash length and width are
     * divided by zoom in updateScaleDependents.
     */
    public Paint dashedPaint;
    /**
     * Cursor position in view coordinates. y includes offset, so the drawing point can sit away
     * from the finger.
     */
    public float cursorX, cursorY;
    /*画笔宽度*/
    public float paintWidth = 10f;
    /*默认画笔大小*/
    public float defaultPaintSize = 28f;
    /**
     * Brush size in dp. Every pixel width is derived from it with dp2px and then divided by zoom.
     */
    public float paintSizeDp = 28f;
    /*游标半径*/
    public float cursorRadius = 25f;
    /*抠图手动标记模式*/
    public boolean drawMode = false;
    public final int defaultMode = 1;
    /**
     * Selects the tool. 0 draws a closed lasso region that MaskTask clears out of the image. 1
     * draws erasing strokes. 3 draws blurPaint strokes that let alignedBitmap show through and
     * also dims the background. Modes 2 and 3 leave the bounding box unchanged.
     */
    public int operateMode = 0;

    /**
     * False only while a finger is down; in-progress strokes, the cursor ring and the magnifier
     * are drawn only then.
     */
    public boolean touchUp = true;
    public boolean moved = false;
    /**
     * Set by a one-finger move. On ACTION_UP it decides whether the stroke is committed or
     * discarded.
     */
    public boolean isDragging = false;
    public boolean isPinching = false;
    /**
     * Half the system scaled touch slop, set in initPaints. It is the base distance a drag must
     * cover before it counts as movedFar.
     */
    public int touchSlop = 0;
    public int touchSlopMin = 0;
    /*游标画笔*/
    public Paint cursorPaint;
    public int lineColor = Color.BLUE;
    /**
     * Vertical shift added to each touch y, equal to baseOffset / zoom. initPaints starts it at
     * -50dp, so the cursor sits above the finger.
     */
    public float offset = 0;
    /**
     * Unzoomed offset that setOffset and setCutoutParameter store. offset is recomputed from it
     * whenever zoom changes.
     */
    public float baseOffset = 0;
    public float dashLength = 25f;
    public int dashWidth;
    /**
     * Enables drawCursor's ring and dot. It is cleared on every ACTION_UP/ACTION_CANCEL.
     */
    public boolean showPoint = false;
    public boolean useAi = true;
    public boolean changeAi = false;
    /**
     * Set by buildMaskBitmap when any mode 0 cutout exists. MaskTask runs the lasso steps only
     * when it is set, and clears it.
     */
    public boolean needsRefresh = false;
    /**
     * Count of leading allCutouts entries that are currently applied. undo and redo keep it within
     * 0..allCutouts.size().
     */
    public int stepIndex = 0;
    public int callbackType = 3;
    /**
     * Output choice in SaveTask: 0 aligns to the image, 1 aligns and writes savedPath, 3 crops and
     * writes previewPath, 4 crops only. With no cutouts, 1 and 3 write the unmodified image.
     */
    public int saveType = 3;
    public String savedPath, previewPath;
    public String saveName;
    /**
     * Applied steps, always a prefix of allCutouts after undo/redo; these are the steps drawn and
     * saved.
     */
    public List<CutoutData> activeCutouts = new ArrayList<>();
    /**
     * Full step history, including steps undone but still redoable.
     */
    public List<CutoutData> allCutouts = new ArrayList<>();
    public BitmapDrawable backgroundTile;
    public DashPathEffect dashEffect;
    /**
     * Maps sourceBitmap into the view: a uniform imageScale followed by the centring translate
     * (imageOffsetX, imageOffsetY). Built in fitImage.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * View bounds shrunk by inset on every side; the image is fitted inside this box.
     */
    public RectF viewRect = new RectF();
    public int inset = 20;
    public float fitScaleX = 1.0f;
    public float fitScaleY = 1.0f;
    public float imageScale = 1.0f;
    public float imageOffsetX = 0f;
    public float imageOffsetY = 0f;
    /**
     * Pinch zoom, clamped to 1..8 and applied as the view's own scaleX/scaleY.
     */
    public float zoom = 1.0f;
    public int viewWidth = 0;
    public int viewHeight;

    /**
     * Nonzero values stop startSaveTask and MaskTask from doing work. Native calls set it, and the
     * tasks' onPostExecute reset it.
     */
    public int processState = 0;//0:等待
    /**
     * Chooses SaveTask's branch: render and export when true, native AI-mask pass otherwise. It
     * also hides the dim overlay while set.
     */
    public boolean saving = false;

    public Bitmap copyBitmap;
    public Bitmap outputBitmap;
    public LoupeView loupeView;
    /**
     * Bounding box of the touched view points. fitImage and reset set it inverted (left = width,
     * right = 0) so the first point becomes both min and max.
     */
    public float boundLeft = 0f, boundRight = 0f, boundBottom = 0f, boundTop = 0f;
    /**
     * Finger spread when the pinch started and at the latest move. Each move adds their difference
     * to zoom.
     */
    public double startDistance = 0.0, currentDistance = 0.0;
    /**
     * In-progress mode 1 stroke in view coordinates.
     */
    public Path polygonPath;
    /**
     * In-progress mode 3 stroke in view coordinates.
     */
    public Path rectPath;
    /**
     * In-progress mode 0 lasso in view coordinates. It is drawn dashed and closed on commit.
     */
    public Path brushPath;
    /**
     * Half the magnifier side. initPaints recomputes it as 50dp.
     */
    public int magnifierRadius = 150;
    public int magnifierSize = magnifierRadius * 2;
    public float shadowRadius = 2f;//阴影半径
    public float baseShadowRadius = 2f;
    public int shadowColor = Color.WHITE;//阴影颜色

    public float blurRadius = 9f;
    public float baseBlurRadius = 9f;
    public float extraBlur = 9f;
    /**
     * True only while operateMode is 3. drawCutout then draws sourceBitmap at alpha 100 over the
     * output, except while saving.
     */
    public boolean dimBackground = false;
    /**
     * Radius of drawCursor's filled dot, equal to baseInnerRadius / zoom.
     */
    public int innerRadius = 30;
    public int baseInnerRadius = 30;
    /**
     * Whether the mode 3 hint toast is showing. handleTouch clears it on a finger up more than
     * 500ms after it was shown.
     */
    public boolean hintShown = false;
    public long hintTime = 0;
    public boolean showHint = true;
    public int shapePosition = 0;
    public int shapeTitlePosition = 0;
    /**
     * View-space path of the current stroke; stored as the CutoutData viewPath.
     */
    public Path outlinePath;
    /**
     * Image-space path of the current stroke, built alongside contourPath and reset after commit.
     */
    public Path mappedPath;
    /**
     * Image-space path of the current stroke; stored as the CutoutData imagePath that SaveTask and
     * buildMaskBitmap draw.
     */
    public Path contourPath;
    public int backgroundAlpha = 255;
    /**
     * True while a MaskTask started by addPoint, undo or redo is running. Touches are ignored and
     * undo/redo do nothing until onPostExecute clears it.
     */
    public boolean processing = false;
    /**
     * Makes the first fit happen only once, in whichever of setBitmap or onSizeChanged first sees
     * a non-null sourceBitmap.
     */
    public boolean needsInit = true;

    public long lastDrawTime;
    /**
     * Set on ACTION_DOWN when the previous tap ended less than 500ms earlier. A tap that completes
     * with it set resets the zoom.
     */
    public boolean resetZoomPending = false;
    public long lastTouchUpTime = 0;
    /**
     * Latches true once a single-finger drag passes the zoom-dependent slop; strokes are committed
     * only if it is set.
     */
    public boolean movedFar = false;
    public boolean twoFingerTap = false;

    /**
     * Positions of the two pointers at ACTION_POINTER_DOWN. Pan and two-finger-tap checks measure
     * displacement from these points.
     */
    public float firstPointerX = 0f;
    public float secondPointerX = 0f;
    public float firstPointerY = 0f;
    public float secondPointerY = 0f;

    public EditorCutoutView(Context context) {
        this(context, null);
    }

    public EditorCutoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Uses a software layer on API 24 exactly and a hardware layer on every other level. The loupe
     * child is added before the paints are built, and initPaints also stores context, which later
     * methods rely on.
     */
    public EditorCutoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        addLoupeView(context);
        initPaints(context);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        int viewPadding = inset;
        // Example: a 1080x1080 view with a 30px inset gives viewRect (30, 30, 1050, 1050).
        viewRect.set(viewPadding, viewPadding, w - viewPadding, h - viewPadding);
        if (sourceBitmap != null && needsInit) {
            needsInit = false;
            sourceRect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            fitImage(true);
            updateAlignedBitmap(sourceBitmap);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int designedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (height <= 0) {
            setMeasuredDimension(designedWidth, designedWidth);
        } else {
            setMeasuredDimension(designedWidth, height);
        }
    }

    /**
     * Composes one frame. First the base image with mode 1 erasers applied directly on it, then
     * the dim overlay, then a layer. In that layer, mode 3 and mode 1 strokes plus the in-progress
     * stroke are drawn, and alignedBitmap is drawn with SRC_IN. Mode 3 coverage therefore shows
     * source pixels again, while mode 1 erases coverage laid down by earlier mode 3 strokes. The
     * lasso outline is drawn last, above everything.
     */
    public final void drawCutout(Canvas canvas, Bitmap source) {
        canvas.drawBitmap(source, imageMatrix, brushPaint);
        canvas.save();
        for (CutoutData cutoutData : activeCutouts) {
            // Each cutout keeps the blur and width it had when recorded, so strokes look the same
            // after later zoom or brush changes.
            eraserPaint.setMaskFilter(new BlurMaskFilter(cutoutData.getBlurRadius(), BlurMaskFilter.Blur.NORMAL));
            eraserPaint.setStrokeWidth(cutoutData.getPaintWidth());
            if (cutoutData.getOperateMode() == 1) {
                canvas.drawPath(cutoutData.getViewPath(), eraserPaint);
            }
        }

        if (!touchUp && operateMode != 3) {
            // The stroke being drawn uses the current blurRadius and paintWidth, which already
            // account for zoom.
            eraserPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            if (operateMode == 1) {
                eraserPaint.setStrokeWidth(paintWidth);
                canvas.drawPath(polygonPath, eraserPaint);
            }
        }
        canvas.restore();
        if (dimBackground && !saving) {
            brushPaint.setAlpha(100);
            canvas.drawBitmap(sourceBitmap, imageMatrix, brushPaint);
            brushPaint.setAlpha(255);
        }
        // drawTempStroke and the overlay must come before restoreToCount, so they are composited
        // into the same layer the SRC_IN mask works on.
        int layer = drawCutoutLayers(canvas);
        drawTempStroke(canvas);
        if (alignedBitmap != null) {
            canvas.drawBitmap(alignedBitmap, overlayMatrix, maskPaint);
        }
        canvas.restoreToCount(layer);

        if (operateMode == 0 && !touchUp) {
            canvas.drawPath(brushPath, dashedPaint);
        }
    }

    /**
     * Draws the unfinished mode 3 or mode 1 stroke into whichever layer is current, using the live
     * paintWidth and blurRadius.
     */
    public final void drawTempStroke(Canvas c) {
        c.save();
        if (!touchUp && operateMode == 3) {
            blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            blurPaint.setStyle(Paint.Style.STROKE);
            blurPaint.setStrokeWidth(paintWidth);
            c.drawPath(rectPath, blurPaint);
        } else if (!touchUp && operateMode == 1) {
            eraserPaint.setStrokeWidth(paintWidth);
            c.drawPath(polygonPath, eraserPaint);
        }
        c.restore();
    }

    /**
     * Full-size child that does all the drawing. The outer invalidate is redirected here, so it
     * redraws every time the outer view requests it.
     */
    public class LoupeView extends View {
        public LoupeView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas c) {
            super.onDraw(c);
            // Records when each frame is drawn; nothing else in this class reads it.
            lastDrawTime = System.currentTimeMillis();
            c.setDrawFilter(drawFilter);
            try {
                // Nothing is drawn before a bitmap is set and the view has been sized.
                if (sourceBitmap == null || viewWidth <= 0) {
                    return;
                }
                // Picks the base image: resultBitmap if present, otherwise aiBitmap when useAi is
                // on and it exists, otherwise sourceBitmap.
                if (useAi && aiBitmap != null) {
                    if (resultBitmap != null) {
                        drawCutout(c, resultBitmap);
                    } else {
                        drawCutout(c, aiBitmap);
                    }
                } else {
                    if (resultBitmap != null) {
                        drawCutout(c, resultBitmap);
                    } else {
                        drawCutout(c, sourceBitmap);
                    }
                }
                drawCursor(c);
                // The cursor ring shows only while a single finger is down; the magnifier shows
                // only in lasso mode at zoom 1.
                if (!touchUp && !isPinching) {
                    //绘制圆圈
                    c.drawCircle(cursorX, cursorY, cursorRadius, cursorPaint);
                    if (operateMode == 0 && zoom <= 1) {
                        drawMagnifierContent(c);
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }


    /*将抠图结果对齐原图*/
    public final Bitmap alignToImage(Bitmap bitmap) {
        // Output size is the displayed image size. Example: a 2000x1000 source at imageScale 0.52
        // gives 1040x520. Drawing the view render shifted by -imageOffset moves the image's
        // top-left corner to (0, 0).
        Bitmap aligned = null;
        if (sourceBitmap != null) {
            int maskWidth = (int) (sourceBitmap.getWidth() * imageScale);
            int maskHeight = (int) (sourceBitmap.getHeight() * imageScale);
            aligned = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(aligned);
            canvas.drawColor(Color.TRANSPARENT);
            Matrix matrix = new Matrix();
            matrix.postTranslate(-imageOffsetX, -imageOffsetY);
            canvas.drawBitmap(bitmap, matrix, null);
        }
        return aligned;
    }

    /**
     * Renders the base image, lasso outline and cursor into a scratch copy, then shows a square of
     * it around the cursor through a repeating BitmapShader. The square is placed at a top corner
     * of the main canvas.
     */
    public final void drawMagnifierContent(Canvas mainCanvas) {
        if (magnifierBitmap == null && sourceBitmap != null) {
            // Created once with viewRect's size; later frames only copy it. It is released by
            // recycleBitmaps.
            float scaleX = viewRect.width() * 1 / sourceBitmap.getWidth();
            float scaleY = viewRect.height() * 1 / sourceBitmap.getHeight();
            maskMatrix.postScale(scaleX, scaleY);
            magnifierBitmap = Bitmap.createBitmap((int) viewRect.width(), (int) viewRect.height(), Bitmap.Config.ARGB_4444);
        }
        // A fresh mutable copy each frame gives a clean canvas; it is recycled at the end of this
        // method.
        Bitmap mutableBitmap = magnifierBitmap.copy(magnifierBitmap.getConfig(), true);
        int magnifierWidth = mutableBitmap.getWidth();
        int magnifierHeight = mutableBitmap.getHeight();

        Canvas canvas = new Canvas(mutableBitmap);

        if (useAi && aiBitmap != null) {
            if (resultBitmap != null) {
                canvas.drawBitmap(resultBitmap, imageMatrix, brushPaint);
            } else {
                canvas.drawBitmap(aiBitmap, imageMatrix, brushPaint);
            }
        } else {
            if (resultBitmap != null) {
                canvas.drawBitmap(resultBitmap, imageMatrix, brushPaint);
            } else {
                canvas.drawBitmap(sourceBitmap, imageMatrix, brushPaint);
            }
        }

        // 绘制路径轮廓
        if (operateMode == 0) {
            canvas.drawPath(brushPath, dashedPaint); // 路径边框
        }

        // 绘制游标圆圈
        canvas.drawCircle(cursorX, cursorY, cursorRadius, cursorPaint);

        Matrix localMatrix = shaderMatrix;
        BitmapShader shader = new BitmapShader(mutableBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        magnifierShader = shader;
        magnifierDrawable.getPaint().setShader(shader);
        // Centres the cursor in the square by shifting the shader by (radius - cursor). Example:
        // radius 150 and cursor (400, 300) give a translate of (-250, -150), so bitmap pixel (400,
        // 300) lands at the square's centre (150, 150). Near the edges, the branches below pin
        // that axis so the view stays inside the bitmap.
        if (cursorX > magnifierRadius && cursorX < magnifierWidth - magnifierRadius &&
                cursorY > magnifierRadius && cursorY < magnifierHeight - magnifierRadius) {//移动

            localMatrix.setTranslate(magnifierRadius - cursorX, magnifierRadius - cursorY);
        } else if (cursorX < magnifierRadius && cursorY < magnifierRadius) {//左上
            localMatrix.setTranslate(0, 0);
        } else if (cursorX < magnifierRadius && cursorY > (magnifierHeight - magnifierRadius)) {//左下
            localMatrix.setTranslate(0, magnifierSize - magnifierHeight);
        } else if (cursorX > (magnifierWidth - magnifierRadius) && cursorY < magnifierRadius) {//右上
            localMatrix.setTranslate(magnifierSize - magnifierWidth, 0);
        } else if (cursorX > (magnifierWidth - magnifierRadius) && cursorY > (magnifierHeight - magnifierRadius)) {//右下
            localMatrix.setTranslate(magnifierSize - magnifierWidth, magnifierSize - magnifierHeight);
        } else if (cursorX < magnifierRadius) {//左
            localMatrix.setTranslate(0, magnifierRadius - 1f * cursorY);
        } else if (cursorY < magnifierRadius) {//上
            localMatrix.setTranslate(magnifierRadius - 1f * cursorX, 0);
        } else if (cursorY > (magnifierHeight - magnifierRadius)) {//下
            localMatrix.setTranslate(magnifierRadius - 1f * cursorX, magnifierSize - magnifierHeight);
        } else if (cursorX > (magnifierWidth - magnifierRadius)) {//右
            localMatrix.setTranslate(magnifierSize - magnifierWidth, magnifierRadius - 1f * cursorY);
        }

        // Hysteresis: the magnifier jumps right when the cursor enters the top-left square and
        // back left when it enters the top-right one; elsewhere it stays where it was.
        if (cursorX < magnifierSize && cursorY < magnifierSize) {
            magnifierLeft = true;
        } else if (cursorX > magnifierWidth - magnifierSize && cursorY < magnifierSize) {
            magnifierLeft = false;
        }
        if (magnifierLeft) {
            int left = magnifierWidth - magnifierSize;
            magnifierDrawable.setBounds(left, 0, magnifierWidth, magnifierSize);
        } else {
            magnifierDrawable.setBounds(0, 0, magnifierSize, magnifierSize);
        }

        magnifierDrawable.getPaint().getShader().setLocalMatrix(localMatrix);
        magnifierDrawable.draw(mainCanvas);

        // White frame around the magnifier, drawn with brushPaint, which keeps these stroke
        // settings afterwards.
        brushPaint.setColor(Color.WHITE);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(5f);
        if (magnifierLeft) {
            mainCanvas.drawRect(magnifierWidth - magnifierSize, 0, magnifierWidth, magnifierSize, brushPaint);
        } else {
            mainCanvas.drawRect(0, 0, magnifierSize, magnifierSize, brushPaint);
        }
        if (!mutableBitmap.isRecycled()) {
            mutableBitmap.recycle();
        }
    }

    /**
     * The ring is drawn at cursorY + offset. When offset is nonzero, a filled dot of innerRadius
     * is also drawn at the cursor point itself.
     */
    public final void drawCursor(Canvas canvas) {
        if (showPoint) {
            if (offset != 0) {
                cursorPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cursorX, cursorY, innerRadius, cursorPaint);
            }
            cursorPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cursorX, cursorY + offset, cursorRadius, cursorPaint);
        }
    }

    /**
     * Number of undone steps that redo can still reapply.
     */
    public int getNextSize() {
        return allCutouts.size() - stepIndex;
    }

    @Override
    public void setTileBackground(Bitmap bitmap, boolean colorRender) {
        if (sourceBitmap != null) {
            backgroundTile = new BitmapDrawable(context.getResources(), bitmap);
            backgroundTile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            backgroundTile.setDither(true);
            invalidate();
        }
    }

    /**
     * Restores a saved session. The cutout lists are appended to, not cleared, and the listener
     * gets the restored step counts. A MaskTask then rebuilds resultBitmap from the restored mode
     * 0 steps.
     */
    public void setCutoutParameter(CutoutParameter currentCutoutParameter) {
        if (currentCutoutParameter != null) {
            if (currentCutoutParameter.getAllCutouts() != null && currentCutoutParameter.getAllCutouts().size() > 0) {
                allCutouts.addAll(currentCutoutParameter.getAllCutouts());
            }
            if (currentCutoutParameter.getActiveCutouts() != null && currentCutoutParameter.getActiveCutouts().size() > 0) {
                activeCutouts.addAll(currentCutoutParameter.getActiveCutouts());
            }
            boundBottom = currentCutoutParameter.getBoundBottom();
            boundTop = currentCutoutParameter.getBoundTop();
            boundRight = currentCutoutParameter.getBoundRight();
            boundLeft = currentCutoutParameter.getBoundLeft();
            baseOffset = offset = currentCutoutParameter.getOffset();
            operateMode = currentCutoutParameter.getOperateMode();
            callbackType = currentCutoutParameter.getCallbackType();
            useAi = currentCutoutParameter.isUseAi();

            saveType = currentCutoutParameter.getSaveType();
            showHint = currentCutoutParameter.isShowHint();
            stepIndex = currentCutoutParameter.getStepIndex();
            shapeTitlePosition = currentCutoutParameter.getShapeTitlePosition();
            if (cutoutListener != null) {
                cutoutListener.onStepChanged(callbackType, stepIndex, getNextSize());
            }

            new MaskTask().execute();
        }
    }

    public String getSaveName() {
        return saveName;
    }

    public int getSaveType() {
        return saveType;
    }

    /**
     * Starts only when no native result is pending (processState 0). Whether it exports or runs
     * the AI-mask pass depends on the saving flag set through setSave.
     */
    public void startSaveTask(boolean save) {
        if (processState == 0) {
            new SaveTask().execute();
        }
    }

    /**
     * Counts applied mode 0 (lasso) steps. MaskTask uses it to decide whether two lasso masks must
     * be combined.
     */
    private int getShutSize() {
        int shutSize = 0;
        for(CutoutData cutoutData:activeCutouts) {
            if(cutoutData.getOperateMode() == 0)
                ++shutSize;
        }
        return shutSize;
    }

    /**
     * Background job with two branches chosen by saving: render and export the composite, or copy
     * the source and run the native AI-mask pass.
     */
    public class SaveTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {
            if (sourceBitmap != null) {
                if(saving) {
                    // Renders a view-sized image offscreen, so results use view coordinates, as
                    // the bounds and cropping do.
                    Bitmap viewBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

                    Canvas viewCanvas = new Canvas(viewBitmap);
                    viewCanvas.drawColor(Color.TRANSPARENT);
                    viewCanvas.setDrawFilter(drawFilter);

                    Bitmap baseBitmap = null;
                    if (useAi && aiBitmap != null) {
                        if (resultBitmap != null) {
                            baseBitmap = resultBitmap;
                        } else {
                            baseBitmap = aiBitmap;
                        }
                    } else {
                        if (resultBitmap != null) {
                            baseBitmap = resultBitmap;
                        } else {
                            baseBitmap = sourceBitmap;
                        }
                    }
                    // Mode 1 strokes are drawn into a private copy in image pixels (imagePath,
                    // imagePaintWidth), so the shared base bitmap is not changed.
                    baseBitmap = baseBitmap.copy(baseBitmap.getConfig(), true);

                    maskCanvas = new Canvas(baseBitmap);

                    for (CutoutData cutoutData : activeCutouts) {
                        eraserPaint.setMaskFilter(new BlurMaskFilter(cutoutData.getBlurRadius(), BlurMaskFilter.Blur.NORMAL));
                        int shapeType = cutoutData.getOperateMode();
                        eraserPaint.setStrokeWidth(cutoutData.getImagePaintWidth());
                        if (shapeType == 1) {
                            eraserPaint.setStyle(Paint.Style.STROKE);
                            maskCanvas.drawPath(cutoutData.getImagePath(), eraserPaint);
                        }
                    }

                    // Repeats drawCutout's layer and SRC_IN composition, without the dim overlay
                    // or any in-progress stroke.
                    viewCanvas.drawBitmap(baseBitmap, imageMatrix, brushPaint);
                    int layerId = drawCutoutLayers(viewCanvas);
                    if (alignedBitmap != null) {
                        viewCanvas.drawBitmap(alignedBitmap, overlayMatrix, maskPaint);
                    }
                    viewCanvas.restoreToCount(layerId);

                    if (saving) {
                        // With no steps applied, the untouched base is exported: case 1 writes
                        // sourceBitmap and case 3 writes aiBitmap or sourceBitmap.
                        if (!hasCutouts()) {
                            if (useAi && aiBitmap != null) {
                                outputBitmap = aiBitmap;
                            } else {
                                outputBitmap = sourceBitmap;
                            }
                            switch (saveType) {
                                case 1:
                                    savedPath = CutoutUtils.saveBitmap(context, sourceBitmap, saveName);
                                    break;
                                case 3:
                                    previewPath = CutoutUtils.saveBitmap(context, outputBitmap, saveName);
                                    break;
                            }
                        } else {
                            // With steps, 0 and 1 trim the render to the displayed image
                            // rectangle, while 3 and 4 crop to the visible content; 1 and 3 also
                            // write a file and keep its path.
                            switch (saveType) {
                                case 1:
                                    outputBitmap = alignToImage(viewBitmap);
                                    savedPath = CutoutUtils.saveBitmap(context, outputBitmap, saveName);
                                    break;
                                case 3:
                                    outputBitmap = cropToSelection(viewBitmap);
                                    previewPath = CutoutUtils.saveBitmap(context, outputBitmap, saveName);
                                    break;
                                case 4:
                                    outputBitmap = cropToSelection(viewBitmap);
                                    break;
                                case 0:
                                    outputBitmap = alignToImage(viewBitmap);
                                    break;
                            }
                        }
                    }
                    if (baseBitmap != null && !baseBitmap.isRecycled()) {
                        baseBitmap.recycle();
                    }
                } else {
                    // Native step on a mutable copy of the source; its return value becomes
                    // processState.
                    copyBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                    processState = nativeApplyAiMask(copyBitmap, aiBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                }
            }
            return processState;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            processState = 0;
            if (saving) {
                if (cutoutListener != null) {
                    if (saveType == 0) {
                        cutoutListener.onCutoutSaved(outputBitmap, savedPath);
                    } else if (saveType == 4) {
                        cutoutListener.onCutoutReturned(outputBitmap, outputBitmap);
                    } else if (saveType == 1) {
                        cutoutListener.onCutoutSaved(outputBitmap, savedPath);
                    } else if (saveType == 3) {
                        cutoutListener.onPreviewSaved(outputBitmap, previewPath);
                    }
                }
            }
            invalidate();
            if (cutoutListener != null) {
                cutoutListener.onSaveFinished(saving);
            }
        }
    }

    /*生成抠图蒙版*/
    public class MaskTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap maskResult = null;
            if (processState == 0) {
                // Copy of the base with the newest lasso region filled by clearPaint.
                Bitmap maskBitmap = buildMaskBitmap(1);
                if (needsRefresh) {
                    needsRefresh = false;
                    // Starting from no result, as after undo: with two or more lassos, the mask of
                    // the second-newest is run against the base first, then the newest mask is
                    // applied. Only these two are used.
                    if (resultBitmap == null) {
                        if (getShutSize() > 1) {
                            resultBitmap = buildMaskBitmap(2);
                            if (useAi && aiBitmap != null) {
                                processState = nativeLasso(aiBitmap, resultBitmap, aiBitmap.getWidth(), aiBitmap.getHeight());
                            } else {
                                processState = nativeLasso(sourceBitmap, resultBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                            }
                            processState = nativeLasso(resultBitmap, maskBitmap, maskBitmap.getWidth(), maskBitmap.getHeight());
                        } else {
                            Bitmap copy = null;
                            if (useAi && aiBitmap != null) {
                                copy = aiBitmap.copy(aiBitmap.getConfig(), true);
                            } else {
                                copy = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                            }
                            // With a single lasso, its mask is run against a throwaway copy of the
                            // base, which is recycled straight after.
                            processState = nativeLasso(copy, maskBitmap, copy.getWidth(), copy.getHeight());
                            if (!copy.isRecycled()) {
                                copy.recycle();
                            }
                        }
                    } else {
                        // With an existing result, only the newest lasso mask is applied to it.
                        processState = nativeLasso(resultBitmap, maskBitmap, maskBitmap.getWidth(), maskBitmap.getHeight());
                    }
                    maskResult = maskBitmap;
                }
            }
            return maskResult;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (processState == 1) {
                processState = 0;
            }
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            resultBitmap = result;
            changeAi = true;
            processing = false;
            invalidate();
        }
    }

    /**
     * Padded view-space box of the touched points, or an empty rect if any side is exactly 0.
     * Example: bounds (100, 120, 300, 400) with paintWidth 28 give (86, 106, 314, 414).
     */
    public RectF getCropRectFScale() {
        RectF cropBounds = new RectF();
        if (boundLeft != 0 && boundTop != 0 && boundRight != 0 && boundBottom != 0) {
            int padding = (int) paintWidth / 2;
            cropBounds.set((int) (boundLeft - padding), (int) (boundTop - padding), (int) (boundRight + padding), (int) boundBottom + padding);
        }
        return cropBounds;
    }

    /**
     * Crops to the opaque content plus a 10dp margin. If no content bounds are found, it falls
     * back to the touched box scaled into bitmap size. It is clamped to the bitmap, and
     * sourceBitmap is returned when nothing remains.
     */
    public Bitmap cropToSelection(Bitmap bitmap) {
        int padding = CutoutUtils.dp2px(context, 10.0f);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            RectF bounds = BitmapLoader.getOpaqueBounds(bitmap, 16);
            if (bounds.width() != 0 && bounds.height() != 0) {
                bounds.set((int) (bounds.left - padding), (int) (bounds.top - padding), (int) (bounds.right + padding), (int) bounds.bottom + padding);
            } else {
                // 没有内容时按绘制范围换算到位图坐标
                bounds = new RectF();
                RectF cropRectFScale = getCropRectFScale();
                // SaveTask passes a view-sized bitmap, so sx and sy are 1 there and the touched
                // box is used unchanged.
                float sx = width * 1.0f / viewWidth;
                float sy = height * 1.0f / viewHeight;
                Matrix matrix = new Matrix();
                matrix.setScale(sx, sy);
                matrix.mapRect(bounds, cropRectFScale);
            }
            if (bounds.left < 0) {
                bounds.left = 0;
            }
            if (bounds.top < 0) {
                bounds.top = 0;
            }
            if (bounds.right > width) {
                bounds.right = width;
            }
            if (bounds.bottom > height) {
                bounds.bottom = height;
            }
            if (bounds.width() > 0 && bounds.height() > 0) {
                // The crop is copied onto a new ARGB_8888 bitmap, so the result always has that
                // config and its own pixels.
                Bitmap cropped = Bitmap.createBitmap(bitmap, (int) bounds.left, (int) bounds.top, (int) bounds.width(), (int) bounds.height());
                Bitmap output = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(cropped, 0, 0, null);
                return output;
            }
            return sourceBitmap;
        }
        return sourceBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    public final boolean handleTouch(MotionEvent event) {
        // Returning false while a MaskTask is running rejects the whole gesture.
        if (processing) {
            return false;
        }
        // One-finger touches in mode 3 without AI only show the hint toast once per gesture and
        // draw nothing. The toast can appear again after a finger up that comes more than 500ms
        // after it was shown.
        if (operateMode == 3 && showHint && !useAi && event.getPointerCount() == 1 && !isPinching) {
            if (!hintShown) {
                hintShown = true;
                hintTime = System.currentTimeMillis();
                Toast.makeText(context, context.getResources().getString(StringRes.cutoutHint), Toast.LENGTH_SHORT).show();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (System.currentTimeMillis() - hintTime > 500) {
                    hintShown = false;
                }
            }
            return true;
        }
        // Outside draw mode, or before a bitmap is set, this view's own touch handling is skipped.
        if (!drawMode || sourceBitmap == null) {
            return super.onTouchEvent(event);
        }
        MotionEvent tempMotionEvent = MotionEvent.obtain(event);
        int action = tempMotionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchUp = false;
                moved = false;
                outlinePath = new Path();
                contourPath = new Path();
                downX = tempMotionEvent.getX();
                // offset is added to every y here and below, so strokes follow the shifted cursor
                // and not the fingertip.
                downY = tempMotionEvent.getY() + offset;
                // 双击：距上次点击抬起小于500毫秒
                resetZoomPending = (System.currentTimeMillis() - lastTouchUpTime) < 500;
                lastTouchX = downX;
                cursorX = downX;
                lastTouchY = downY;
                cursorY = downY;
                // Starts the new stroke's paths at the cursor.
                addPoint(tempMotionEvent, cursorX, cursorY);
                invalidateLoupe();
                break;
            case MotionEvent.ACTION_MOVE:
                cursorX = tempMotionEvent.getX();
                cursorY = tempMotionEvent.getY() + offset;
                float dx = cursorX - lastTouchX;
                float dy = cursorY - lastTouchY;
                // Any change above 0.1px counts as movement, which filters repeated move events at
                // the same spot.
                moved = (Math.abs(dx) > 0.1f || Math.abs(dy) > 0.1f);
                if (tempMotionEvent.getPointerCount() == 2 && moved) {
                    float x0 = tempMotionEvent.getX(0);
                    float x1 = tempMotionEvent.getX(1);
                    float y0 = tempMotionEvent.getY(0);
                    float y1 = tempMotionEvent.getY(1);
                    double distanceX0 = x0 - firstPointerX;
                    double distanceX1 = x1 - secondPointerX;
                    double distanceY0 = y0 - firstPointerY;
                    double distanceY1 = y1 - secondPointerY;
                    if (zoom > 1.0f) {
                        // While zoomed, the pivot moves opposite to the average displacement of
                        // both fingers since the pinch began.
                        float moveX = -(float) (distanceX0 / 2 + distanceX1 / 2);
                        float moveY = -(float) (distanceY0 / 2 + distanceY1 / 2);
                        panPivot(moveX, moveY);
                    }
                    isPinching = true;
                    currentDistance = getPointerDistance(tempMotionEvent);
                    // The change is 3 * (current - start spread) / view width, added on every move
                    // event. Example: width 1080 with fingers 90px farther apart than at start
                    // adds 0.25 per event, then zoom is clamped to 1..8.
                    double diff = currentDistance - startDistance;
                    double w = diff * 3;
                    double h = w / getWidth();
                    zoom = (float) (zoom + h);
                    if (zoom <= 1) {
                        zoom = 1;
                    } else if (zoom >= 8) {
                        zoom = 8;
                    }
                    setScale(zoom);
                    invalidateLoupe();
                } else if (moved && !isPinching) {
                    // The drag threshold shrinks as zoom grows. With touchSlop 8, zoom up to 3
                    // needs more than 8px, zoom above 3 needs more than 4px, and zoom 7.5 or more
                    // needs any movement at all.
                    float dxAbs = Math.abs(cursorX - downX);
                    float dyAbs = Math.abs(cursorY - downY);
                    if (!movedFar) {
                        if (zoom >= 7.5) {
                            movedFar = dxAbs > 0 || dyAbs > 0;
                        } else if (zoom > 6) {
                            movedFar = dxAbs > touchSlop / 2 || dyAbs > touchSlop / 2;
                        } else if (zoom > 3) {
                            movedFar = dxAbs > touchSlop / 2 || dyAbs > touchSlop / 2;
                        } else {
                            movedFar = dxAbs > touchSlop || dyAbs > touchSlop;
                        }
                    }
                    isDragging = true;
                    addPoint(tempMotionEvent, cursorX, cursorY);
                    invalidateLoupe();
                }
                lastTouchX = cursorX;
                lastTouchY = cursorY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                showPoint = false;
                if ((System.currentTimeMillis() - hintTime) > 500) {
                    hintShown = false;
                }
                float kx = tempMotionEvent.getX();
                float ky = tempMotionEvent.getY() + offset;
                float dxUp = Math.abs(kx - downX);
                float dyUp = Math.abs(ky - downY);
                // A tap moves under 2px with no movement in between. A tap within 500ms of the
                // previous one resets a zoomed view to scale 1 about its centre.
                if (dxUp < 2f && dyUp < 2f && !moved) {
                    lastTouchUpTime = System.currentTimeMillis();
                    if (resetZoomPending && zoom > 1) {
                        resetZoomPending = false;
                        zoom = 1;
                        setScale(zoom);
                        setPivot(getWidth() / 2, getHeight() / 2);
                    }
                }
                moved = false;
                touchUp = true;
                if (isDragging) {
                    isDragging = false;
                    boolean tapHandled = false;
                    // Releases within 7px (2px when zoom > 7) count as taps and discard the
                    // stroke. So does a stroke that never passed the slop, or a lasso during which
                    // a pinch happened; anything else is committed through addPoint.
                    if (dxUp < 7f && dyUp < 7f) {
                        tapHandled = true;
                    }
                    if (zoom > 7) {
                        tapHandled = dxUp < 2f && dyUp < 2f;
                    }
                    if ((isPinching && operateMode == 0) || tapHandled || !movedFar) {
                        clearPending();
                    } else {
                        addPoint(tempMotionEvent, kx, ky);
                    }
                }
                movedFar = false;
                invalidateLoupe();
                // After a pinch, widths, radii and offsets are recomputed for the final zoom.
                if (isPinching) {
                    updateScaleDependents();
                }
                isPinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isPinching = true;
                // A second finger starts a pinch. It records both starting points and the spread,
                // and discards a stroke that had not yet passed the slop.
                if (tempMotionEvent.getPointerCount() == 2) {
                    firstPointerX = tempMotionEvent.getX(0);
                    firstPointerY = tempMotionEvent.getY(0);
                    secondPointerX = tempMotionEvent.getX(1);
                    secondPointerY = tempMotionEvent.getY(1);
                    startDistance = getPointerDistance(tempMotionEvent);
                    if (!movedFar) {
                        clearPending();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (tempMotionEvent.getPointerCount() == 2) {
                    float x0 = tempMotionEvent.getX(0);
                    float y0 = tempMotionEvent.getY(0);
                    double distanceX0 = x0 - firstPointerX;
                    double distanceY0 = y0 - firstPointerY;
                    // The second finger lifting counts as a two-finger tap when the first pointer
                    // stayed within 50px of its starting point. That tap drops a short stroke, and
                    // mode 0 always loses its lasso outline here.
                    twoFingerTap = Math.abs(distanceX0) < 50 && Math.abs(distanceY0) < 50;
                    if (!movedFar && twoFingerTap) {
                        clearPending();
                    }
                    firstPointerX = 0;
                    secondPointerX = 0;
                    firstPointerY = 0;
                    secondPointerY = 0;
                    if (operateMode == 0) {
                        brushPath.reset();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Drops every in-progress path. contourPath is checked because it is only created on the first
     * ACTION_DOWN, while the others exist from initPaints.
     */
    public final void clearPending() {
        polygonPath.reset();
        if (contourPath != null) {
            contourPath.reset();
        }
        rectPath.reset();
        mappedPath.reset();
        brushPath.reset();
    }

    /**
     * Keeps on-screen sizes constant while the view is scaled by zoom, by dividing each base size
     * by zoom. Example: 28dp at density 3 is 84px; at zoom 2, paintWidth becomes 42, which the
     * view's scale shows as 84px again.
     */
    public final void updateScaleDependents() {
        paintWidth = CutoutUtils.dp2px(context, paintSizeDp) / zoom;
        // Image-space width also divides by imageScale, so committed strokes keep their width in
        // source pixels.
        imageStrokeSize = (int) (CutoutUtils.dp2px(context, paintSizeDp) / imageScale / zoom);
        cursorRadius = CutoutUtils.dp2px(context, paintSizeDp) / 2f / zoom;
        cursorPaint.setStrokeWidth(5f / zoom);
        offset = baseOffset / zoom;
        float dash = dashWidth / zoom;
        float length = dashLength / zoom;
        dashEffect = new DashPathEffect(new float[]{length, length}, length / 2);
        dashedPaint.setPathEffect(dashEffect);
        dashedPaint.setStrokeWidth(dash);
        blurRadius = baseBlurRadius / zoom;
        clearPaint.setStrokeWidth(paintWidth);
        blurPaint.setStrokeWidth(paintWidth);
        if (cutoutListener != null) {
            cutoutListener.onScaleChanged(zoom);
        }
        // Only affects magnifier placement; the magnifier itself is drawn only at zoom 1.
        magnifierSize = (int) (magnifierRadius * 2 / zoom);
        innerRadius = (int) (baseInnerRadius / zoom);
        shadowRadius = baseShadowRadius / zoom;
        cursorPaint.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, shadowColor);
    }

    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Moves the scale pivot by (dx, dy) and clamps it to the view: negative values become 0 and
     * values past the width or height become those limits.
     */
    public final void panPivot(float dx, float dy) {
        float pivotX = getPivotX();
        float pivotY = getPivotY();
        pivotX += dx;
        pivotY += dy;
        if (pivotX < 0 && pivotY < 0) {
            pivotX = 0;
            pivotY = 0;
        } else if (pivotX > 0 && pivotY < 0) {
            pivotY = 0;
            if (pivotX > getWidth()) {
                pivotX = getWidth();
            }
        } else if (pivotX < 0 && pivotY > 0) {
            pivotX = 0;
            if (pivotY > getHeight()) {
                pivotY = getHeight();
            }
        } else {
            if (pivotX > getWidth()) {
                pivotX = getWidth();
            }
            if (pivotY > getHeight()) {
                pivotY = getHeight();
            }
        }
        setPivot(pivotX, pivotY);
    }

    /**
     * Grows the bounding box to include (x, y). It relies on the inverted start set by fitImage or
     * reset.
     */
    public final void updateBounds(float x, float y) {
        boundLeft = Math.min(x, boundLeft);
        boundTop = Math.min(y, boundTop);
        boundBottom = Math.max(y, boundBottom);
        boundRight = Math.max(x, boundRight);
    }

    /*记录一个点并生成路径*/
    public final void addPoint(MotionEvent event, float x, float y) {
        // Does nothing until fitImage has had a bitmap and sourceRect to work with.
        if (sourceBitmap == null || sourceRect == null) {
            return;
        }
        // Maps a view point to source pixels: divide by imageScale, then subtract the scaled image
        // offset. Example: imageScale 0.5 and offset (20, 120) send touch (120, 220) to (200,
        // 200), since pixel (200, 200) is drawn at 200 * 0.5 + 20 = 120 and 200 * 0.5 + 120 = 220.
        viewMatrix.reset();
        float[] pointerPosition = new float[]{x, y};
        float displayScale = 1.0f / imageScale;
        viewMatrix.postScale(displayScale, displayScale);
        RectF displayBounds = new RectF();
        viewMatrix.mapRect(displayBounds, sourceRect);
        viewMatrix.postTranslate(-displayBounds.left, -displayBounds.top);
        viewMatrix.mapPoints(pointerPosition);
        float baseX = pointerPosition[0];
        float baseY = pointerPosition[1];
        float imageX = baseX - imageOffsetX * displayScale;
        float imageY = baseY - imageOffsetY * displayScale;
        if (!(operateMode == 2 || operateMode == 3)) {
            updateBounds(x, y);
        }
        // Uses the event's raw action, so only the primary ACTION_DOWN, ACTION_MOVE and ACTION_UP
        // values reach these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                outlinePath = new Path();
                contourPath = new Path();
                if (operateMode == 3) {
                    rectPath.moveTo(x, y);
                } else if (operateMode == 1) {
                    showHint = false;
                    polygonPath.moveTo(x, y);
                } else if (operateMode == 0) {
                    showHint = false;
                    brushPath.moveTo(x, y);
                }
                // Besides the mode's own path, each stroke also gets a view-space outline and two
                // image-space paths; these are what the CutoutData keeps.
                outlinePath.moveTo(x, y);
                mappedPath.moveTo(imageX, imageY);
                contourPath.moveTo(imageX, imageY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (operateMode == 3) {
                    rectPath.lineTo(x, y);
                } else if (operateMode == 1) {
                    polygonPath.lineTo(x, y);
                } else if (operateMode == 0) {
                    brushPath.lineTo(x, y);
                }
                if (outlinePath == null) {
                    outlinePath = new Path();
                    outlinePath.moveTo(x, y);
                    outlinePath.lineTo(x, y);
                }
                outlinePath.lineTo(x, y);
                if (mappedPath == null) {
                    mappedPath = new Path();
                    mappedPath.moveTo(imageX, imageX);
                }
                mappedPath.lineTo(imageX, imageY);
                if (contourPath == null) {
                    contourPath = new Path(null);
                    contourPath.moveTo(imageX, imageX);
                }
                contourPath.lineTo(imageX, imageY);
                break;
            case MotionEvent.ACTION_UP:
                CutoutData cutoutData = new CutoutData();
                // A lasso is closed so it fills as a region, with a nominal width of 1. Other
                // modes keep their view-space and image-space stroke widths.
                if (operateMode == 0) {
                    brushPath.close();
                    outlinePath.close();
                    contourPath.close();
                    mappedPath.close();
                    cutoutData.setPaintWidth(1f);
                } else {
                    cutoutData.setPaintWidth(paintWidth);
                    cutoutData.setImagePaintWidth(imageStrokeSize);
                }
                cutoutData.setOperateMode(operateMode);
                cutoutData.setBlurRadius(blurRadius);
                cutoutData.setImagePath(contourPath);
                cutoutData.setViewPath(outlinePath);
                cutoutData.setBoundLeft(boundLeft);
                cutoutData.setBoundRight(boundRight);
                cutoutData.setBoundTop(boundTop);
                cutoutData.setBoundBottom(boundBottom);
                cutoutData.setDimBackground(dimBackground);
                activeCutouts.add(cutoutData);
                allCutouts.add(cutoutData);
                polygonPath.reset();
                mappedPath.reset();
                rectPath.reset();
                brushPath.reset();
                // A new step after undos drops the redo history. Example: 5 in history and 3
                // applied; after adding, 6 against 4, so the history is cut back to those 4.
                if (allCutouts.size() != activeCutouts.size()) {
                    allCutouts.clear();
                    allCutouts.addAll(activeCutouts);
                }
                stepIndex = allCutouts.size();
                callbackType = 2;
                if (cutoutListener != null) {
                    cutoutListener.onStepChanged(2, stepIndex, getNextSize());
                }
                // A lasso needs MaskTask, and processing blocks touches until it completes; other
                // modes need no background work.
                if (operateMode == 0) {
                    processing = true;
                    new MaskTask().execute();
                } else {
                    processing = false;
                }
                break;
        }
    }

    /**
     * The loupe fills this view and does all of the drawing; addView here means the superclass is
     * a ViewGroup.
     */
    public final void addLoupeView(Context context) {
        LoupeView loupe = new LoupeView(context);
        this.loupeView = loupe;
        addView(loupe, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /*按背景透明度绘制对齐视图的原图*/
    public final void updateAlignedBitmap(Bitmap src) {
        // Skipped until the view has a size. The bitmap is view-sized and drawn with imageMatrix
        // at backgroundAlpha, which is why overlayMatrix needs no offset.
        if (src == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        alignedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(alignedBitmap);
        Paint paint = new Paint();
        paint.setAlpha(backgroundAlpha);
        canvas.drawBitmap(sourceBitmap, imageMatrix, paint);
        float sx = alignedBitmap.getWidth() * 1f / viewWidth;
        float sy = alignedBitmap.getHeight() * 1f / viewHeight;
        overlayMatrix.set(imageMatrix);
        // setScale replaces the matrix copied just before. Since sx and sy are 1 here,
        // overlayMatrix ends up the identity.
        overlayMatrix.setScale(sx, sy);
    }

    public final void invalidateLoupe() {
        if (loupeView != null) {
            loupeView.invalidate();
        }
    }

    @Override
    public void invalidate() {
        if (loupeView != null) {
            loupeView.invalidate();
        }
    }

    /**
     * Returns a fresh mutable copy of the base, which the caller owns. It scans steps newest first
     * and fills only the operationType-th lasso region with CLEAR: 1 means the newest, 2 the one
     * before. clearPaint is then reset to a stroke with an INNER blur.
     */
    public Bitmap buildMaskBitmap(int operationType) {
        Bitmap maskRef = null;
        if (useAi && aiBitmap != null) {
            maskRef = aiBitmap.copy(aiBitmap.getConfig(), true);
        } else {
            maskRef = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        }
        Canvas canvas = new Canvas(maskRef);
        int count = 0;
        for (int i = activeCutouts.size() - 1; i >= 0; --i) {
            CutoutData cutout = activeCutouts.get(i);
            if (cutout.getOperateMode() == 0) {
                ++count;
                needsRefresh = true;
                if (count == operationType) {
                    clearPaint.setMaskFilter(new BlurMaskFilter(cutout.getBlurRadius(), BlurMaskFilter.Blur.NORMAL));
                    clearPaint.setStrokeWidth(cutout.getPaintWidth());
                    clearPaint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(cutout.getImagePath(), clearPaint);
                    break;
                }
            }
        }
        clearPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.INNER));
        clearPaint.setStyle(Paint.Style.STROKE);
        return maskRef;
    }

    /**
     * Mode 3 also turns on the dimmed source overlay; every other mode turns it off.
     */
    public void setOperateMode(int type) {
        operateMode = type;
        if (operateMode == 3) {
            dimBackground = true;
        } else {
            dimBackground = false;
        }
    }

    /**
     * Snapshot of the session that setCutoutParameter can restore. As a side effect, paintWidth is
     * reset to the unzoomed brush width.
     */
    public CutoutParameter buildParameter(String src, Uri uri, boolean isUri, boolean showInGallery) {
        CutoutParameter parameters = new CutoutParameter();
        parameters.setUri(isUri);
        if (isUri) {
            parameters.setImagePath(uri.toString());
        } else {
            parameters.setImagePath(src);
        }
        parameters.setCutoutEnabled(true);
        parameters.setStepIndex(stepIndex);
        parameters.setAllCutouts(allCutouts);
        parameters.setActiveCutouts(activeCutouts);
        parameters.setBoundBottom(boundBottom);
        parameters.setBoundTop(boundTop);
        parameters.setBoundLeft(boundLeft);
        parameters.setBoundRight(boundRight);
        parameters.setOffset(baseOffset);
        parameters.setOperateMode(operateMode);
        parameters.setShowPoint(showPoint);
        parameters.setLineColor(lineColor);
        parameters.setCallbackType(callbackType);
        parameters.setUseAi(useAi);
        parameters.setSaveType(saveType);
        parameters.setShowHint(showHint);
        parameters.setShowInGallery(showInGallery);
        paintWidth = CutoutUtils.dp2px(context, paintSizeDp);
        parameters.setPaintWidth(paintWidth);
        parameters.setShapePosition(shapePosition);
        parameters.setShapeTitlePosition(shapeTitlePosition);
        parameters.setModified(false);
        return parameters;
    }

    public boolean hasCutouts() {
        return activeCutouts != null && activeCutouts.size() > 0;
    }

    /**
     * Fits the whole bitmap into viewRect with one uniform scale and centres it. Example: viewRect
     * 1040x1040 at (20, 20) and a 2000x1000 source give scales 0.52 and 1.04, so 0.52 is used,
     * with offsets (20, 280). The cursor is centred and the bounding box reset.
     */
    public final void fitImage(boolean isOffsetRequired) {
        if (sourceBitmap == null) {
            return;
        }
        imageMatrix.reset();
        fitScaleX = viewRect.width() * 1.0f / sourceBitmap.getWidth();
        fitScaleY = viewRect.height() * 1.0f / sourceBitmap.getHeight();
        imageScale = Math.min(fitScaleX, fitScaleY);
        imageMatrix.postScale(imageScale, imageScale);
        imageOffsetX = viewRect.centerX() - sourceRect.centerX() * imageScale;
        imageOffsetY = viewRect.centerY() - sourceRect.centerY() * imageScale;
        imageMatrix.postTranslate(imageOffsetX, imageOffsetY);
        imageStrokeSize = (int) (paintWidth / imageScale);
        cursorX = viewWidth / 2;
        cursorY = viewHeight / 2;
        boundLeft = viewWidth;
        boundTop = viewHeight;
        boundRight = 0;
        boundBottom = 0;
        invalidate();
    }

    /**
     * Steps back one entry, with a floor of 0, and rebuilds the applied list as the matching
     * prefix of history. resultBitmap is set to null so MaskTask rebuilds from the base. Returns
     * the getSate code.
     */
    public int undo() {
        if (!processing) {
            processing = true;
            --stepIndex;
            if (stepIndex <= 0) {
                stepIndex = 0;
            }
            activeCutouts.clear();
            for (int i = 0; i < stepIndex; ++i) {
                activeCutouts.add(allCutouts.get(i));
            }
            if (stepIndex == 0) {
                showHint = true;
            }
            resultBitmap = null;
            new MaskTask().execute();
        }
        return getSate();
    }

    /**
     * Steps forward one entry, up to the history size, rebuilds the applied prefix and reruns
     * MaskTask. Returns the getSate code.
     */
    public int redo() {
        if (!processing) {
            processing = true;
            showHint = false;
            ++stepIndex;
            if (stepIndex >= allCutouts.size()) {
                stepIndex = allCutouts.size();
            }
            activeCutouts.clear();
            for (int i = 0; i < stepIndex; ++i) {
                activeCutouts.add(allCutouts.get(i));
            }
            new MaskTask().execute();
        }
        return getSate();
    }

    /**
     * 3 means there is no history, 2 that nothing can be redone, 1 that nothing can be undone, and
     * 0 that both are possible.
     */
    private int getSate() {
        int size = allCutouts.size();
        if (size == 0) {
            return 3;
        }
        if (stepIndex == size) {
            return 2;
        } else if (stepIndex == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Stores the brush size in dp and derives the zoom-adjusted widths, the cursor radius and the
     * image-space stroke width from it.
     */
    public void setPaintSize(float p) {
        defaultPaintSize = p;
        paintSizeDp = p;
        paintWidth = CutoutUtils.dp2px(context, p) / zoom;
        cursorRadius = paintWidth / 2f;
        imageStrokeSize = (int) (paintWidth / imageScale);
        clearPaint.setStrokeWidth(paintWidth);
        blurPaint.setStrokeWidth(paintWidth);
        brushPaint.setStrokeWidth(paintWidth);
    }

    /**
     * Stores the unzoomed offset and applies the current zoom to it.
     */
    public void setOffset(float o) {
        baseOffset = o;
        offset = o / zoom;
        invalidate();
    }

    public void setGradientWidth(int w) {
        // A width of 0 becomes 1, so the blur radius stays positive; the result is divided by zoom
        // like the other sizes.
        if (w == 0) {
            baseBlurRadius = 1;
        } else {
            baseBlurRadius = w;
        }
        blurRadius = baseBlurRadius / zoom;
        invalidate();
    }

    public void redraw() {
        invalidate();
    }

    public float getOffset() {
        return offset;
    }

    public void setChangeAi(boolean change) {
        this.changeAi = change;
    }

    public void setShapePosition(int getShapePosition) {
        this.shapePosition = getShapePosition;
    }

    public int getShapePosition() {
        return shapePosition;
    }

    public int getShapeTitlePosition() {
        return shapeTitlePosition;
    }

    public void setShapeTitlePosition(int shapeTitlePosition) {
        this.shapeTitlePosition = shapeTitlePosition;
    }

    public boolean isTouchUp() {
        return this.touchUp;
    }

    public void setUp(boolean up) {
        this.touchUp = up;
    }

    public void setShowPoint(boolean visible) {
        this.showPoint = visible;
    }

    /**
     * Frees the derived bitmaps and nulls their fields; sourceBitmap and alignedBitmap are left
     * alone.
     */
    public void recycleBitmaps() {
        if (aiBitmap != null && !aiBitmap.isRecycled()) {
            aiBitmap.recycle();
            aiBitmap = null;
        }
        if (magnifierBitmap != null && !magnifierBitmap.isRecycled()) {
            magnifierBitmap.recycle();
            magnifierBitmap = null;
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (outputBitmap != null && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
            outputBitmap = null;
        }
    }

    public void setSave(boolean save) {
        this.saving = save;
    }

    public int getOperateMode() {
        return operateMode;
    }

    /**
     * Clears all steps and in-progress paths, inverts the bounding box and returns to zoom 1
     * centred. It then recomputes every zoom-dependent size.
     */
    public void reset() {
        processing = false;
        showHint = true;
        resultBitmap = null;
        stepIndex = 0;
        polygonPath.reset();
        rectPath.reset();
        activeCutouts.clear();
        allCutouts.clear();
        brushPath.reset();
        boundLeft = viewWidth;
        boundTop = viewHeight;
        boundRight = 0;
        boundBottom = 0;
        changeAi = true;
        zoom = 1;
        setScale(zoom);
        setPivot(getWidth() / 2, getHeight() / 2);
        updateScaleDependents();

        invalidate();
    }

    public Bitmap getAiBitmap() {
        return aiBitmap;
    }

    public void setAiBitmap(Bitmap aiBitmap) {
        this.aiBitmap = aiBitmap;
        invalidate();
    }

    /**
     * Opens a layer the size of the view and draws the applied mode 3 and mode 1 strokes into it;
     * lasso steps are left out because they live in resultBitmap. The caller must pass the
     * returned id to restoreToCount after drawing the overlay.
     */
    public final int drawCutoutLayers(Canvas canvas) {
        int layer = canvas.saveLayer(new RectF(0, 0, viewWidth, viewHeight), null, Canvas.ALL_SAVE_FLAG);
        for (CutoutData cutoutData : activeCutouts) {
            int shapeType = cutoutData.getOperateMode();
            if (shapeType == 3) {
                blurPaint.setStyle(Paint.Style.STROKE);
                blurPaint.setMaskFilter(new BlurMaskFilter(cutoutData.getBlurRadius(), BlurMaskFilter.Blur.NORMAL));
                blurPaint.setStrokeWidth(cutoutData.getPaintWidth());
                canvas.drawPath(cutoutData.getViewPath(), blurPaint);
            } else if (shapeType == 1) {
                eraserPaint.setMaskFilter(new BlurMaskFilter(cutoutData.getBlurRadius(), BlurMaskFilter.Blur.NORMAL));
                eraserPaint.setStrokeWidth(cutoutData.getPaintWidth());
                canvas.drawPath(cutoutData.getViewPath(), eraserPaint);
            }
        }
        return layer;
    }

    /**
     * Builds all paints and size defaults once from resources. Sizes given in dp are converted to
     * pixels here, so later code works in pixels.
     */
    public final void initPaints(Context context) {
        this.context = context;
        inset = CutoutUtils.dp2px(context, 10);
        Resources resources = context.getResources();
        baseOffset = offset = CutoutUtils.dp2px(context, -50);
        lineColor = resources.getColor(ColorRes.accent);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        baseInnerRadius = innerRadius = resources.getDimensionPixelSize(DimenRes.innerRadius);
        shadowColor = getResources().getColor(ColorRes.shadow);
        paintWidth = CutoutUtils.dp2px(context, defaultPaintSize);
        cursorRadius = paintWidth / 2f;
        brushPaint = new Paint();
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(paintWidth);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setColor(Color.BLUE);

        overlayPaint = new Paint();
        overlayPaint.setStrokeJoin(Paint.Join.ROUND);
        overlayPaint.setStrokeCap(Paint.Cap.ROUND);
        overlayPaint.setAlpha(254);

        guidePaint = new Paint();
        guidePaint.setStrokeJoin(Paint.Join.ROUND);
        guidePaint.setStrokeCap(Paint.Cap.ROUND);
        guidePaint.setStrokeWidth(2f);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setAlpha(125);
        guidePaint.setColor(Color.WHITE);

        dashWidth = resources.getDimensionPixelSize(SizeRes.dashWidth);
        dashedPaint = new Paint();
        dashedPaint.setStrokeJoin(Paint.Join.ROUND);
        dashedPaint.setStrokeCap(Paint.Cap.ROUND);
        dashedPaint.setStrokeWidth(dashWidth);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(Color.RED);
        dashEffect = new DashPathEffect(new float[]{dashLength, dashLength}, dashLength / 2);
        dashedPaint.setPathEffect(dashEffect);

        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeWidth(paintWidth);
        blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeWidth(paintWidth);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(paintWidth);
        outlinePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        whiteStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteStrokePaint.setColor(Color.WHITE);
        whiteStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        whiteStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        whiteStrokePaint.setStyle(Paint.Style.STROKE);
        whiteStrokePaint.setStrokeWidth(paintWidth);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeWidth(paintWidth);
        clearPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(context.getResources().getColor(ColorRes.accent));
        cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        cursorPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(5f);
        cursorPaint.setAlpha(200);
        cursorPaint.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, shadowColor);
        borderColor = context.getResources().getColor(ColorRes.accent);
        int strokeWidth = CutoutUtils.dp2px(context, 2);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableResources.cutoutBackground);
        backgroundTile = new BitmapDrawable(context.getResources(), bitmap);
        backgroundTile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        backgroundTile.setDither(true);
        magnifierRadius = CutoutUtils.dp2px(context, 50);
        magnifierSize = magnifierRadius * 2;
        magnifierDrawable = new ShapeDrawable(new RectShape());
        magnifierDrawable.setBounds(0, 0, magnifierSize, magnifierSize);
        shaderMatrix.setScale(1f, 1f);
        polygonPath = new Path();
        rectPath = new Path();
        brushPath = new Path();
        mappedPath = new Path();
        // Both the working and minimum slop start at half the platform's scaled touch slop.
        touchSlopMin = touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStrokeJoin(Paint.Join.ROUND);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
        pointerPaint.setStrokeWidth(20f);
        pointerPaint.setColor(Color.RED);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps the overlay only where the layer below already has coverage; drawCutout and
        // SaveTask depend on this.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setUseAi(boolean useAi) {
        this.useAi = useAi;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int alpha) {
        // Rebuilds the overlay so the new alpha shows on the next frame.
        backgroundAlpha = alpha;
        updateAlignedBitmap(sourceBitmap);
    }

    public void setBitmap(Bitmap b) {
        // Only the first non-null bitmap triggers the fit and overlay build. Later calls swap
        // sourceBitmap without refitting, since needsInit is already false.
        this.sourceBitmap = b;
        if (b != null && needsInit) {
            needsInit = false;
            sourceRect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            fitImage(true);
            updateAlignedBitmap(sourceBitmap);
        }
    }

    public void setCutoutViewListener(DetailView.OnCutoutViewListener listener) {
        this.cutoutListener = listener;
    }

    public void setDrawMode(boolean enable) {
        // When off, handleTouch hands events to the superclass instead of recording strokes.
        drawMode = enable;
    }

}

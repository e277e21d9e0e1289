/*
 * Draws a cut-out picture as an overlay element placed by the inherited matrix, with a styled
 * outline behind it and an eyedropper that samples colours from the picture. Setting a bitmap
 * computes its pixel bounds, an inset draw rectangle and a display matrix, then starts a
 * background MaskTask that extracts stroke, mask and edge paths. When that task finishes,
 * updatePaths scales those paths into the draw rectangle and the element redraws. Style, stroke,
 * colour and flip changes update the shared strokePaint and the path and matrix state that
 * drawContent reads. In absorb mode every touch event is consumed to sample pixels from an
 * offscreen copy and report them through CutoutListener.
 */
package app.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.JsonWriter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.fenvaro.cutout.model.CutoutParameter;

import app.DimenRes;
import app.DrawableResources;
import app.crop.MirrorMode;
import app.cutout.CutoutProcessor;
import app.cutout.util.CutoutUtils;
import app.editor.RequestTarget;
import app.layer.BaseOverlayLayer;
import app.sticker.style.BackgroundItem;
import app.sticker.style.PathResult;

import java.util.Random;

/**
 * Keeps three groups of state: the source bitmap with its rectangles and display matrix, the
 * extracted paths with their scaled copies and paints, and the eyedropper bitmap, canvas and touch
 * points.
 */
public class CutoutStickerElement extends Element implements RequestTarget {
    public int getStrokeSize() {
        return this.strokeSize;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public boolean isEditing() {
        return this.editing;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    public boolean isShadowEnabled() {
        return this.shadowEnabled;
    }

    public boolean isOutlined() {
        return this.outlined;
    }

    public void drawExtra(Canvas canvas) {

    }

    /**
     * Extracts outline paths from the source bitmap off the UI thread. It writes the raw paths in
     * bitmap pixel space, then hands back to the UI thread to scale them for drawing.
     */
    public class MaskTask extends AsyncTask<Bitmap,String,String> {
        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // A null result leaves all three raw paths as they were, so the outline keeps its
            // previous shape or stays empty.
            PathResult edit = CutoutProcessor.extractPaths(getContext(), bitmaps[0], 4);
            if (edit!=null){
                // A mirrored element outlines with the edge path; otherwise the processor's stroke
                // path is used. Either way strokePath is swapped by reference, not copied.
                if (isMirroredOf(CutoutStickerElement.this)){
                    setStrokePath(CutoutStickerElement.this, edit.getEdgePath());
                }else
                    setStrokePath(CutoutStickerElement.this,edit.getStrokePath());
                if (edit.getMaskPath() !=null) {
                    // The mask and edge paths are refilled in place, so the same Path objects that
                    // updatePaths copies from stay in use.
                    getMaskPath(CutoutStickerElement.this).reset();
                    getMaskPath( CutoutStickerElement.this).addPath(edit.getMaskPath());
                }
                if (edit.getEdgePath() !=null) {
                    getEdgePath( CutoutStickerElement.this).reset();
                    getEdgePath( CutoutStickerElement.this).addPath(edit.getEdgePath());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread after the worker has returned; the scaled copies drawn by
            // drawOutline stay empty until this call, so no outline shows before extraction ends.
            updatePaths(getFlipModeOf( CutoutStickerElement.this));
            invalidate();
        }
    }
    /**
     * Offscreen bitmap the size of canvasRect; the picture is drawn into it at absorbRect so
     * canvas touch points can be read as pixels.
     */
    public Bitmap absorbBitmap;
    /**
     * absorbMode is the eyedropper being switched on; absorbing is a finger currently sampling,
     * and drawOverlay shows the ring only when both hold.
     */
    public boolean absorbing = false;
    public boolean absorbMode = false;
    public Canvas absorbCanvas;
    /**
     * downX and downY keep the ACTION_DOWN point for the slop test; touchX and touchY follow the
     * finger and centre the ring.
     */
    public float downY;
    public float touchX;
    public float touchY;
    public float downX;

    public float scaleX = 1;
    public float scaleY = 1;
    /**
     * Replaced in the constructor by 30 dp in pixels, like the other ring and cross sizes below.
     */
    public int ringRadius = 100;
    public Paint ringPaint;
    public RectF absorbRect;
    public int crossStroke = 2;
    public int crossLength = 5;
    public Paint crossPaint;
    /**
     * Set from ViewConfiguration in the constructor; a move must pass it on either axis before
     * sampling resumes.
     */
    public int touchSlop = 0;
    public int ringStroke = 10;
    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /**
     * Drawn through displayMatrix; its width and height define originRect and the pixel space of
     * the raw paths.
     */
    public Bitmap sourceBitmap;
    /**
     * A mutable copy made by setSourceBitmap, or the source itself when copying ran out of memory.
     */
    public Bitmap editBitmap;
    /**
     * Scales the bitmap from originRect to drawRect size about originRect's centre, negating x
     * when flipped.
     */
    public Matrix displayMatrix = new Matrix();

    /**
     * Full pixel bounds of the source bitmap, also returned by getBounds.
     */
    public RectF originRect;
    public int pad = 0;
    /**
     * Raw paths in bitmap pixel space, filled by MaskTask and never drawn directly.
     */
    public Path strokePath;
    public Path maskPath;
    public Path edgePath;
    /**
     * Rebuilt by updatePaths for each flip mode; maps the raw paths into draw rectangle size.
     */
    public Matrix scaleMatrix = new Matrix();
    public Paint strokePaint, glowPaint, redPaint;
    /**
     * strokeSize is the style's size in dp; strokeWidth is that size in pixels as applied to
     * strokePaint.
     */
    public int strokeWidth = 1,strokeSize = 1;
    public Paint.Style paintStyle = Paint.Style.STROKE;
    public float dashLength = 20;
    public boolean fitted = false;
    /**
     * The bitmap bounds inset by about a tenth on each side; used as the visible area and as the
     * target size of the paths.
     */
    public RectF drawRect;
    /**
     * Extra width of the black under-stroke drawn by outline type 3.
     */
    public int strokeOffset = 5;
    public boolean editing = false;
    public CornerPathEffect cornerEffect;

    public String lookupName;
    public String getLookupName(){
        return lookupName;
    }

    public int fillMode = 0;
    public int pathMode = 0;

    public int getPathMode(){
        return  pathMode;
    }

    @Override
    public void serialize(JsonWriter jsonWriter) {

    }

    public void serializeExtra(JsonWriter jsonWriter) {

    }

    public int padding = 0;
    public float scaleValue = 1;
    public float getScaleValue(){
        return this.scaleValue;
    }
    public boolean outlined = false,shadowEnabled = false;

    public BackgroundItem style;
    public Paint bitmapPaint;
    /**
     * Only NONE and HORIZONTAL are handled by flip, updateMatrix and updatePaths.
     */
    public MirrorMode flipMode = MirrorMode.NONE;
    public String elementName;
    public int color;
    public int cornerMode  = -1;
    /**
     * Random value from 0 to 9999 drawn once in the constructor.
     */
    public int seed = 0;
    public CutoutParameter parameter;
    public boolean mirrored = false;
    /**
     * When set, the first fitted bitmap is placed next to parentElement instead of being scaled to
     * the canvas; setSourceBitmap clears it afterwards.
     */
    public boolean autoFit = false;
    public int alpha = 255;
    public Paint fillPaint;
    public CutoutStickerElement parentElement;
    public CutoutListener listener;
    public Random random;
    public int cornerRadius = 15;
    /**
     * Scaled copies of strokePath, maskPath and edgePath respectively, rebuilt by updatePaths and
     * drawn by drawOutline.
     */
    public Path fillPath;
    public Path leftPath;
    public Path outlinePath;


    public BackgroundItem getStyle() {
        return style;
    }

    public int getFillMode() {
        return fillMode;
    }

    public MirrorMode getFlipMode() {
        return flipMode;
    }

    /**
     * A null parameter keeps the current mirrored flag; otherwise the flag follows the parameter.
     */
    public void setParameter(CutoutParameter parameter) {
        this.parameter = parameter;
        if (parameter != null)
            this.mirrored = parameter.isMirrored();
    }




    /**
     * Static accessors used by MaskTask to reach the outer element's fields explicitly.
     */
    public static Path setStrokePath(CutoutStickerElement sme,Path path){
        sme.strokePath = path;
        return path;
    }



    public static Path getMaskPath(CutoutStickerElement sme){
        return  sme.maskPath;
    }
    public static boolean isMirroredOf(CutoutStickerElement sme){
        return sme.mirrored;
    }
    public static Path getEdgePath(CutoutStickerElement sme){
        return sme.edgePath;
    }
    public static MirrorMode getFlipModeOf(CutoutStickerElement sme){
        return sme.flipMode;
    }



    /**
     * Set to 5 by the end of the constructor; copyFrom adds the 8 bit.
     */
    public int flags;
    public boolean useOffset;
    public float offsetX, offsetY;
    public boolean multiple;

    /** The scale of the element on the canvas. */
    public float getScale() {
        // The length of the mapped x unit vector, so rotation does not change it; a 2x scale
        // rotated 90 degrees gives MSCALE_X 0 and MSKEW_Y 2, hence 2. The sign of a flip is lost.
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** The corners of the picture on the canvas: top left, top right, bottom left, bottom right. */
    public float[] getMappedPoints() {
        RectF rect = originRect != null ? originRect : bounds;
        // Packed as x,y pairs, so indices 0 to 1 are top left, 2 to 3 top right, 4 to 5 bottom
        // left and 6 to 7 bottom right.
        float[] points = {rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom};
        matrix.mapPoints(points);
        return points;
    }

    /** Where the picture shows on the canvas. */
    public RectF getDisplayRect() {
        RectF rect = new RectF();
        // Uses drawRect when a bitmap has been set, so the result is the visible inset area rather
        // than the full bitmap bounds.
        matrix.mapRect(rect, drawRect != null ? drawRect : bounds);
        return rect;
    }

    public boolean isVisible() {
        return layer.isVisible();
    }

    /** With useOffset, a new picture is moved by the offset once it is fitted. */
    public void setUseOffset(boolean useOffset) {
        this.useOffset = useOffset;
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    /** Whether the layer holds more than this element. */
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public void refreshElement() {
        updatePaths(flipMode);
        invalidate();
    }

    /** The outline's stroke size, in dp, from the style panel's bar. */
    public void setBlendProgress(int progress) {
        // Passing type 2 for dashed styles makes setStrokeSize rebuild the dash pattern for the
        // new width; other styles keep their current path effect.
        setStrokeSize(progress, style != null && style.isDashed() ? 2 : 0);
    }

    public void setBackgroundItem(BackgroundItem item) {
        if (item != null) {
            applyStyle(item);
        }
    }

    /** With fit, centres the element on the stencil's bounds. */
    public void updateSize(boolean fit, int width, int viewSize, Bitmap mask, RectF bounds) {
        // Without fit, or with null bounds, this only redraws.
        if (fit && bounds != null) {
            moveCenterTo(bounds.centerX(), bounds.centerY());
        }
        invalidate();
    }

    /**
     * Drops the eyedropper state and frees its bitmap; a later setAbsorbMode allocates a new one.
     */
    public void clearAbsorb(){
        this.absorbing = false;
        this.absorbMode = false;
        if (this.absorbBitmap!=null && !this.absorbBitmap.isRecycled()){
            this.absorbBitmap.recycle();
            this.absorbBitmap = null;
        }
    }

    public void copyFrom(CutoutStickerElement element){
        // Copies another element's look and picture onto this one. Both then hold the same Bitmap
        // object, so recycleBitmaps on either recycles it for both. Requires the other element's
        // style to be non-null. Its raw paths are not copied; updatePaths works on this element's
        // own.
        this.sourceBitmap = element.getSourceBitmap();
        if (this.drawRect == null){
            if (sourceBitmap != null){
                this.originRect = new RectF(0,0,sourceBitmap.getWidth(),sourceBitmap.getHeight());
            }
        }
        this.flipMode = element.getFlipMode();
        this.pathMode = element.getPathMode();
        this.color = element.getColor();
        this.strokeWidth = element.getStrokeSize();
        this.style = element.getStyle();
        this.fillMode = element.getFillMode();
        this.editing = element.isEditing();
        this.scaleValue = element.getScaleValue();
        this.outlined = element.isOutlined();
        this.shadowEnabled = element.isShadowEnabled();
        this.cornerMode = element.getCornerMode();
        this.alpha = element.getAlpha();

        // Stroke size and width are taken from the style, in dp and then in pixels, replacing the
        // value copied a few lines above.
        strokeSize =  style.getStrokeSize();

        this.strokeWidth = CutoutUtils.dp2px(getContext(), this.style.getStrokeSize());
        this.paintStyle = this.style.getPaintStyle();
        // A style with no paint style falls back to STROKE.
        if (this.paintStyle == null){
            this.paintStyle = Paint.Style.STROKE;
        }
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setColor(this.color);
        this.strokePaint.setStyle(this.paintStyle);
        this.parameter = element.getParameter();
        this.lookupName = element.getLookupName();
        this.mirrored = element.isMirrored();

        // bitmapPaint carries the alpha used for both drawing the picture and absorb sampling.
        bitmapPaint.setAlpha(alpha);

        // Dash and gap are each twice the stroke width with half a dash as phase; a 10 px stroke
        // gives 20 on, 20 off, phase 10.
        dashLength = strokeWidth*2;
        if (this.style.isDashed()) {
            strokePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength},
                    dashLength / 2));
        } else {
            strokePaint.setPathEffect(null);
        }
        // Outline type 3 replaces any dash with the rounded corner effect, since a paint keeps one
        // path effect.
        if (this.style.getOutlineType() == 3)
            this.strokePaint.setPathEffect(cornerEffect);

        flags |= 8;
        // Paths and matrix must both be rebuilt so the outline and the picture follow the copied
        // flip mode together.
        updatePaths(flipMode);
        updateMatrix();
        invalidate();
    }

    /**
     * Copies each raw path into its drawing copy and scales it from bitmap pixels to draw
     * rectangle size, mirrored about drawRect's centre for HORIZONTAL. Does nothing until both a
     * bitmap and drawRect exist. For a mode other than NONE or HORIZONTAL the matrices stay
     * identity.
     */
    public void updatePaths(MirrorMode mode){
        if (sourceBitmap !=null && drawRect !=null){
            scaleMatrix.reset();
            fillPath.reset();
            leftPath.reset();
            outlinePath.reset();

            // The raw paths stay untouched, so repeated calls on flip never compound the scaling.
            fillPath.addPath(strokePath);
            leftPath.addPath(maskPath);
            outlinePath.addPath(edgePath);
            float sx,sy;
            // For a 1000x500 bitmap with drawRect 820x400, sx is 0.82 and sy 0.8.
            sx = drawRect.width() * 1.0f / sourceBitmap.getWidth();
            sy =  drawRect.height() * 1.0f / sourceBitmap.getHeight();
            if (mode == MirrorMode.HORIZONTAL){
                scaleMatrix.setScale(-(sx),sy,
                        drawRect.centerX(),drawRect.centerY());
            }else if (mode == MirrorMode.NONE){
                scaleMatrix.setScale(sx,
                        sy,drawRect.centerX(),drawRect.centerY());
            }
            // A mirrored element's fill path is scaled 0.1 further on each axis, 0.92 and 0.9 in
            // the example above, so it extends beyond the other outline paths.
            if (mirrored){
                Matrix temp = new Matrix();
                if (mode == MirrorMode.HORIZONTAL)
                    temp.setScale(-(sx +0.1f),sy+0.1f,drawRect.centerX(),drawRect.centerY());
                else if (mode == MirrorMode.NONE)
                    temp.setScale(sx+0.1f,sy+0.1f,drawRect.centerX(),drawRect.centerY());
                fillPath.transform(temp);
            }else{
                fillPath.transform(scaleMatrix);
            }
            leftPath.transform(scaleMatrix);
            outlinePath.transform(scaleMatrix);
        }
    }

    @Override
    public RectF getBounds() {
        // Null until a bitmap has been set.
        return originRect;
    }

    /**
     * Copies the parent's rotation-independent scale to both axes, used when setSourceBitmap fits
     * next to the parent.
     */
    public void setParentElement(CutoutStickerElement parentElement) {
        this.parentElement = parentElement;
        if (parentElement != null){
            this.scaleY = parentElement.getScale();
            this.scaleX = parentElement.getScale();
        }
    }

    public int getType() {
        return -1;
    }

    public void setListener(CutoutListener listener) {
        this.listener = listener;
    }

    /**
     * The isRecycled checks also cover editBitmap being the same object as sourceBitmap after the
     * out-of-memory fallback.
     */
    public void recycleBitmaps() {
        if (sourceBitmap !=null && !sourceBitmap.isRecycled()){
            sourceBitmap.recycle();
        }
        if (editBitmap !=null && !editBitmap.isRecycled()){
            editBitmap.recycle();
        }
    }

    /**
     * Allocates the canvas-sized sampling bitmap once and reuses it until recycled, even when
     * called with false. absorbRect is captured here, so sampling draws the picture where it sat
     * at this call.
     */
    public void setAbsorbMode(boolean absorbMode) {
        try {
            this.absorbMode = absorbMode;
            if (absorbBitmap == null || (absorbBitmap!=null && absorbBitmap.isRecycled())){
                absorbBitmap = Bitmap.createBitmap((int)this.canvasRect.width(),(int)this.canvasRect.height(), Bitmap.Config.ARGB_8888);
            }
            if (absorbBitmap !=null && !absorbBitmap.isRecycled()){
                absorbCanvas = new Canvas(absorbBitmap);
                absorbCanvas.drawColor(Color.TRANSPARENT);
                absorbRect = getDisplayRect();
            }

        }catch (OutOfMemoryError e){
            Log.e("CutoutStickerElement","setAbsorbMode OutOfMemoryError"+e.getMessage());
        }
    }

    public void onDeselect() {

    }

    /**
     * available follows every setSourceBitmap call, onStart a long press, onEnd a touch cancel
     * while absorbing, and onColorPicked each accepted sample.
     */
    public interface CutoutListener{
        void available();
        void onStart();
        void onEnd();
        void onColorPicked(int color);
    }

    /**
     * Creates a default style when none exists so the shadow flag has somewhere to live.
     */
    public void setShadow(boolean shadow){
        if (this.style == null)
            this.style = new BackgroundItem();
        this.style.setShadow(shadow);
        this.shadowEnabled = shadow;
    }
    public String getElementName() {
        return elementName;
    }

    public int getColor() {
        return this.color;
    }


    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    /**
     * strokePaint takes the colour at once; with refresh false the change shows on the next
     * redraw.
     */
    public void setColor(int color,boolean refresh){
        this.color = color;
        if (style!=null){
            style.setColor(color);
        }
        strokePaint.setColor(this.color);
        if (refresh){
            invalidate();
        }
    }

    public int getCornerMode() {
        return cornerMode;
    }

    public int seed(){
        return seed;
    }

    public CutoutParameter getParameter() {
        return parameter;
    }

    /**
     * Converts all sizes to pixels from dimension resources or dp, then builds the stroke, glow,
     * red, ring and cross paints.
     */
    public CutoutStickerElement(BaseOverlayLayer layer, String elementName) {
        super(layer);
        cornerRadius = CutoutUtils.dp2px(layer.getContext(),2);
        this.color = Color.parseColor("#000000");
        // Large corner radius shared by the glow paint, red paint and outline type 3.
        this.cornerEffect = new CornerPathEffect(200);
        this.elementName = elementName;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setAntiAlias(true);
        this.random = new Random();
        flags = 2;
        pad = getContext().getResources().getDimensionPixelSize(DimenRes.cutoutPadding);
        strokeWidth = getContext().getResources().getDimensionPixelSize(DimenRes.cutoutStrokeWidth);
        dashLength = getContext().getResources().getDimensionPixelSize(DimenRes.cutoutDashLength);
        strokeOffset = getContext().getResources().getDimensionPixelSize(DimenRes.cutoutStrokeOffset);
        fillPath = new Path();
        leftPath = new Path();
        outlinePath = new Path();
        strokePath = new Path();
        maskPath = new Path();
        edgePath = new Path();

        strokePaint = new Paint();
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(this.strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.FILL);

        glowPaint = new Paint();
        glowPaint.setColor(Color.WHITE);
        glowPaint.setStrokeWidth(this.strokeWidth * 1.3f);
        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setAntiAlias(true);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setPathEffect(cornerEffect);
        // Blur radius of 30 pixels softens the glow drawn by outline type 7.
        BlurMaskFilter maskFilter = new BlurMaskFilter(30,BlurMaskFilter.Blur.NORMAL);
        glowPaint.setMaskFilter(maskFilter);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(this.strokeWidth);
        redPaint.setAntiAlias(true);
        redPaint.setStrokeJoin(Paint.Join.ROUND);
        redPaint.setStrokeCap(Paint.Cap.ROUND);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setPathEffect(cornerEffect);

        ringRadius = CutoutUtils.dp2px(layer.getContext(),30);
        this.crossLength = CutoutUtils.dp2px(layer.getContext(), 2);
        ringStroke = CutoutUtils.dp2px(layer.getContext(), 10);
        this.ringPaint = new Paint();
        this.ringPaint.setColor(Color.WHITE);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeJoin(Paint.Join.ROUND);
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStrokeWidth(this.ringStroke);

        crossStroke = CutoutUtils.dp2px(layer.getContext(), 1);
        crossPaint = new Paint();
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(crossStroke);
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeJoin(Paint.Join.ROUND);
        crossPaint.setAntiAlias(true);

        // Seeded from the fresh Random, so each element gets its own value.
        this.seed = random.nextInt(10000);
        setDeleteDrawable(getContext().getDrawable(DrawableResources.cutout_delete));
        setEditDrawable(getContext().getDrawable(DrawableResources.cutout_rotate));
        flags = 5;
        this.touchSlop = ViewConfiguration.get(layer.getContext()).getScaledTouchSlop();
    }


    /**
     * Installs a new picture and, unless editing, rebuilds rectangles, matrix and paths and places
     * the element on first fit. While editing only the reference changes and the element redraws.
     */
    public void setSourceBitmap(Bitmap bitmap){
        sourceBitmap = bitmap;
        if (sourceBitmap!=null && !editing && !sourceBitmap.isRecycled()){
            try {
                // Out of memory falls back to sharing the source bitmap as the edit bitmap.
                this.editBitmap = sourceBitmap.copy(sourceBitmap.getConfig(),true);
            }catch (OutOfMemoryError e){
                System.gc();
                this.editBitmap = sourceBitmap;
            }
            this.originRect = new RectF(0,0,sourceBitmap.getWidth(),sourceBitmap.getHeight());
            float wpad,hpad;
            // Each side is inset by 10% of its dimension and the larger inset drops to 9%; for
            // 1000x500, wpad 100 becomes 90 and hpad stays 50, giving drawRect (90, 50, 910, 450).
            // On a tie hpad drops.
            wpad = this.originRect.width() * 0.1f;
            hpad = this.originRect.height() * 0.1f;
            if (wpad > hpad){
                wpad = this.originRect.width() * 0.09f;
            }else{
                hpad = this.originRect.height() * 0.09f;
            }
            this.drawRect = new RectF(originRect.left + wpad,
                    originRect.top + hpad,
                    originRect.right - wpad,originRect.bottom - hpad);
            // Needs originRect and drawRect from the lines above, so it must come after them.
            updateMatrix();
            MaskTask task = new MaskTask();
            task.execute(sourceBitmap);

            if (isVisible()) {
                invalidate();

            }

            // fitted is not changed here, so this placement runs on each non-editing call.
            if (!fitted){
                if (autoFit) {
                    if (parentElement != null) {
                        // place next to the parent element with a random offset in each direction
                        int addHorizontal = (int) (drawRect.width() * 0.15f);
                        int addVertical = (int) (drawRect.width() * 0.15f);
                        addHorizontal *= random.nextInt(2) == 1 ? 1 : -1;
                        addVertical *= random.nextInt(2) == 1 ? 1 : -1;

                        RectF temp = parentElement.getMappedBounds();
                        float[] cps = parentElement.getMappedPoints();
                        // With rotation the axis-aligned mapped bounds are larger than the
                        // picture, so the parent's real width and height come from corner
                        // distances instead.
                        if (parentElement.getRotation() != 0) {
                            float w = (float) Math.sqrt((cps[2] - cps[0]) * (cps[2] - cps[0]) + (cps[3] - cps[1]) * (cps[3] - cps[1]));
                            float h = (float) Math.sqrt((cps[4] - cps[0]) * (cps[4] - cps[0]) + (cps[5] - cps[1]) * (cps[5] - cps[1]));
                            this.scaleX = w / getMappedBounds().width();
                            this.scaleY = h / getMappedBounds().height();
                        } else {
                            this.scaleX = parentElement.getMappedBounds().width() / getMappedBounds().width();
                            this.scaleY = parentElement.getMappedBounds().height() / getMappedBounds().height();
                        }
                        // Scaling first and translating afterwards puts this element's centre on
                        // the parent's centre plus the random offset.
                        setScale(scaleX, scaleY, false);
                        matrix.postTranslate(temp.centerX() - getMappedBounds().centerX() + addHorizontal,
                                temp.centerY() - getMappedBounds().centerY() + addVertical);
                    }
                    autoFit =false;
                }else{
                    // The scale depends on how drawRect compares with the canvas. For 300x300 on a
                    // 1000x1000 canvas, rx and ry are 0.3, their ratio is 1, so scale is 1/0.3/2,
                    // about 1.67. For 200x100, rx/ry is exactly 2, so scale is 1/0.1/4 = 2.5. For
                    // 1200x800 one ratio is not below 1, so scale stays min(rx, ry) = 0.8.
                    float rx,ry;
                    rx = drawRect.width() *1.0f / canvasRect.width();
                    ry = drawRect.height() * 1.0f / canvasRect.height();
                    float scale = Math.min(rx,ry);
                    if (rx < 1 && ry < 1){
                        if (rx/ry < 2){
                            scale = 1.0f/scale/2;
                        }else {
                            scale = 1.0f/scale/4;
                        }
                    }
                    setScale(scale,scale, false);
                    // fitCenter and canvasRect come from the parent class; the offset is added
                    // after centring.
                    if (fitCenter) {
                        moveCenterTo(canvasRect.centerX(), canvasRect.centerY());
                    }
                    if (useOffset) {
                        matrix.postTranslate(offsetX, offsetY);
                    }
                }
            }
        }

        if (editing){
            invalidate();
        }
        // Called even for a null or recycled bitmap, so listeners learn that a result arrived.
        if (listener!=null){
            listener.available();
        }
    }

    /**
     * Requires drawRect and originRect to be set; for the 1000x500 example both scale factors are
     * 0.82 and 0.8, with x negated when flipped.
     */
    public final void updateMatrix(){
        displayMatrix.reset();
        float widthScale = this.drawRect.width() / originRect.width();
        float heightScale = this.drawRect.height() / originRect.height();
        if (flipMode == MirrorMode.HORIZONTAL){
            displayMatrix.setScale(widthScale *-1,heightScale,originRect.centerX(),originRect.centerY());
        }else if (flipMode == MirrorMode.NONE){
            this.displayMatrix.setScale(widthScale,heightScale,originRect.centerX(),originRect.centerY());
        }
    }

    /**
     * Applies a style item to this element and its paints. Color.parseColor throws
     * IllegalArgumentException for a colour string it cannot read.
     */
    public void applyStyle(BackgroundItem item){
        this.style = item;
        this.color = Color.parseColor(style.getColor());
        this.outlined = style.isOutlined();
        this.shadowEnabled = style.hasShadow();
        this.cornerMode = style.getCornerMode();

        strokeSize = style.getStrokeSize();

        this.strokeWidth = CutoutUtils.dp2px(getContext(), this.style.getStrokeSize());
        this.paintStyle = this.style.getPaintStyle();
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setColor(this.color);
        this.strokePaint.setStyle(this.paintStyle);

        // The red paint is twice the stroke width, so in outline type 8 it shows as a band around
        // the normal stroke.
        this.redPaint.setStrokeWidth(this.strokeWidth * 2);
        this.redPaint.setStyle(this.paintStyle);

        // Same dash rule as copyFrom: dash and gap twice the width, phase half a dash.
        dashLength = strokeWidth*2;
        if (this.style.isDashed()) {
            strokePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength},
                    dashLength / 2));
        } else {
            strokePaint.setPathEffect(null);
        }
        if (this.style.getOutlineType() == 3)
            this.strokePaint.setPathEffect(cornerEffect);

        invalidate();
    }


    public void setPadding(int padding){
        fillMode = padding;
    }
    /**
     * Changes the picture's transparency only; outline paints keep their own alpha.
     */
    public void setAlpha(int alpha){
        this.alpha = alpha;
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }
    /**
     * Types other than 2 leave strokePaint's path effect as it was, so a dash made for an older
     * width stays.
     */
    public void setStrokeSize(int size,int type){
        this.strokeSize = size;
        if (this.style!=null){
            this.style.setStrokeSize(size);
        }
        this.strokeWidth = CutoutUtils.dp2px(getContext(), size);

        this.strokePaint.setStrokeWidth(strokeWidth);
        if (type == 2) {
            dashLength = strokeWidth *2;
            strokePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength},
                    dashLength / 2));
        }
        this.redPaint.setStrokeWidth(strokeWidth * 2);
        invalidate();
    }

    /**
     * Draws the outline chosen by the style's type from the scaled paths; type 0 or no style draws
     * nothing, and unknown types draw the fill path.
     */
    public final void drawOutline(Canvas canvas){
        if (this.style == null || this.style.getOutlineType() == 0)
            return;
        switch (style.getOutlineType()){
            // The black pass is wider by strokeOffset, for example 15 px under a 10 px coloured
            // pass; width and colour are restored because strokePaint is shared.
            case 3:
                if (!fillPath.isEmpty()){
                    strokePaint.setStrokeWidth(strokeWidth + strokeOffset);
                    strokePaint.setColor(Color.BLACK);
                    canvas.drawPath(fillPath,strokePaint);
                    strokePaint.setStrokeWidth(strokeWidth);
                    strokePaint.setColor(this.color);
                    canvas.drawPath(fillPath,strokePaint);
                }
                break;
            case 4:
                if (!outlinePath.isEmpty()){
                    canvas.drawPath(outlinePath,strokePaint);
                }
                break;
            case 6:
                if (!leftPath.isEmpty()){
                    canvas.drawPath(leftPath,strokePaint);
                }
                break;
            // The blurred glow in the element colour follows the fill path, then the edge outline
            // is stroked over it; the guard tests only outlinePath.
            case 7:
                if (!outlinePath.isEmpty()){
                    this.glowPaint.setStrokeWidth(this.strokeWidth * 1.5f);
                    this.glowPaint.setColor(this.color);
                    canvas.drawPath(fillPath,this.glowPaint);
                    canvas.drawPath(outlinePath,strokePaint);
                }
                break;
            // Red paint first at double width, then the normal stroke on top.
            case 8:
                if (!outlinePath.isEmpty()){
                    canvas.drawPath(outlinePath,redPaint);
                    canvas.drawPath(outlinePath,strokePaint);
                }
                break;
            default:
                if (!fillPath.isEmpty())
                    canvas.drawPath(fillPath,strokePaint);
                break;
        }

    }

    /**
     * The outline is drawn first so the picture covers it and only parts beyond the picture show.
     */
    @Override
    public void drawContent(Canvas canvas) {
        if (this.sourceBitmap !=null){
            drawOutline(canvas);
            canvas.drawBitmap(sourceBitmap,displayMatrix,bitmapPaint);
        }
    }

    /**
     * Calls within 500 ms of an accepted one are ignored; NONE and HORIZONTAL swap, other modes
     * stay.
     */
    public void flip() {
        if (CutoutUtils.isNotFastClick(500)) {
            if (flipMode == MirrorMode.NONE) {
                flipMode = MirrorMode.HORIZONTAL;
            } else if (flipMode == MirrorMode.HORIZONTAL) {
                flipMode = MirrorMode.NONE;
            }
            this.updatePaths(flipMode);
            updateMatrix();
            invalidate();
        }
    }

    /**
     * Redraws the picture into the sampling bitmap at absorbRect and reads the pixel under the
     * touch; points outside the sampling bitmap are ignored.
     */
    public final void absorbColorAt(float x,float y){
        if (absorbBitmap !=null && !absorbBitmap.isRecycled() && absorbCanvas!=null){
            if (sourceBitmap !=null && x >= 0 && y >= 0 && x< absorbBitmap.getWidth() && y<absorbBitmap.getHeight() ){
                absorbCanvas.drawBitmap(sourceBitmap,null,absorbRect,bitmapPaint);
                absorbing = true;
                int color = absorbBitmap.getPixel((int)x,(int)y);
                int r,g,b,a;
                r = Color.red(color);
                b = Color.blue(color);
                g = Color.green(color);
                a = Color.alpha(color);
                boolean pickable = false;
                // A pixel counts only when alpha and every colour channel are non-zero, so pure
                // red (255, 0, 0) or any fully transparent pixel is not reported.
                if (a !=0 && r!=0 && b!=0 && g!=0)
                    pickable = true;
                if (listener!=null && pickable){
                    // The picked colour is reported without its alpha and also tints the ring.
                    int c = Color.rgb(r,g,b);
                    listener.onColorPicked(c);
                    ringPaint.setColor(c);
                }
                invalidate();
            }
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        if (absorbMode && absorbing){
            // Alpha and width are set each time because the ring pass leaves crossPaint at 120
            // alpha and ring width.
            crossPaint.setAlpha(255);
            crossPaint.setStrokeWidth(this.crossStroke);
            canvas.drawLine(touchX - crossLength,touchY,touchX + crossLength,touchY,crossPaint);
            canvas.drawLine(touchX,touchY - crossLength,touchX,touchY + crossLength,crossPaint);
            crossPaint.setAlpha(120);
            this.crossPaint.setStrokeWidth(ringStroke + 2);
            canvas.drawCircle(touchX,touchY,ringRadius,crossPaint);
            canvas.drawCircle(touchX,touchY,ringRadius,ringPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (absorbMode){
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                touchY = event.getY();
                downX = touchX = event.getX();
                downY = touchY;
                absorbing = true;
                absorbColorAt(touchX,touchY);
            }else if (event.getAction() == MotionEvent.ACTION_MOVE){
                touchX = event.getX();
                touchY = event.getY();
                boolean moved = false;
                // Sampling resumes only after the finger passes touchSlop from the down point;
                // with a slop of 8 px, a 5 px move samples nothing and a 9 px move samples.
                int offsetX = (int)(touchX - downX);
                int offsetY = (int)(touchY - downY);
                if (Math.abs(offsetX) > this.touchSlop || Math.abs(offsetY) > this.touchSlop)
                    moved = true;
                if (moved) {
                    absorbing = true;
                    absorbColorAt(touchX, touchY);
                }
            }else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                // Lifting hides the ring but keeps absorb mode on.
                absorbing = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onResult(Object bitmap) {
        setSourceBitmap((Bitmap)bitmap);
    }

    /**
     * Leaves absorb mode and calls onEnd only when a listener is set and absorb mode was on;
     * always returns false.
     */
    public boolean onTouchCancel(MotionEvent event) {
        absorbing = false;
        if (listener!=null && absorbMode){
            absorbMode = false;
            listener.onEnd();
        }
         return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (listener!=null && CutoutUtils.isNotFastClick(500)){
            listener.onStart();
        }
    }

}

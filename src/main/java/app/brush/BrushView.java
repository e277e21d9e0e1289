/*
 * Records drawing gestures on one overlay element and replays them as vector strokes, shapes,
 * stamps, text, textured pen lines and eraser paths, chosen by shapeType (0 to 12). onTouchEvent
 * builds the live path or point list in currentStroke. On ACTION_UP it stamps the stroke with
 * color, size and bounds and appends it to both brushes (what is drawn) and history (what undo and
 * redo walk), with historyIndex counting how many history entries are shown. preDraw opens an
 * offscreen layer and drawContent draws every stored stroke, then the live one, then closes that
 * layer. serialize and readJson move the visible strokes and brushBounds through the "brush_line"
 * and "brushOrigin" keys.
 */
package app.brush;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvaro.lib.photos.editor.brush.BrushDrawing;
import com.fenvaro.lib.photos.editor.brush.BrushEvent;
import com.fenvaro.lib.photos.editor.brush.SerializablePath;
import com.fenvaro.lib.photos.editor.brush.SmoothedStroke;

import app.ColorRes;
import app.DimenRes;
import app.DrawableResources;
import app.IconRes;
import app.StringResources;
import app.config.Defaults;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.editor.overlay.Element;
import app.crop.EditPath;
import app.layer.BaseOverlayLayer;
import app.layer.BrushNewLayer;
import app.sticker.style.BrushStroke;
import app.sticker.style.StrokePoint;
import androidx.core.content.ContextCompat;
import util.ClickUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BrushView extends Element {
    public BlurMaskFilter blurFilter;
    public float scaleX;
    public float scaleY;
    public Drawable[] magicIcons;
    public Bitmap sourceBitmap;
    /**
     * recycleBitmap recycles sourceBitmap only when this flag was passed as true to
     * setSourceBitmap.
     */
    public boolean ownsBitmap;//是否需要释放该图片
    public Paint cursorPaint;
    public Paint crosshairPaint;
    public BrushListener listener;
    public Paint ditherPaint;
    public Paint eraserPaint;
    /**
     * downX and downY hold the gesture start already multiplied by zoomX and zoomY. After a stroke
     * is committed they are set to -1, which the line, circle and rect drawers treat as "no live
     * gesture".
     */
    public float downX;
    public float downY;
    public float touchX;
    public float touchY;
    public float upX;
    /**
     * Width of the previous sample of a pen stroke (shape 7 or 8), seeded by beginStroke and
     * updated by extendStroke.
     */
    public double lastWidth;
    public float upY;
    /**
     * Speed term passed into computeWidth. beginStroke sets it to 0, and from the third sample on
     * extendStroke sets it to the current instSpeed.
     */
    public double baseWidth;
    /**
     * Shared cursor. endStroke writes the final sample here, and drawTextureStroke overwrites it
     * as it walks points so drawSegment can read the segment start.
     */
    public StrokePoint prevPoint;
    public Paint strokePaint;
    public Paint dashPaint;
    public Paint glowPaint;
    public Bitmap textureBitmap;
    public Paint outlinePaint;
    public Paint fillPaint;
    public Paint solidPaint;
    public Paint textPaint;
    public Paint shadowPaint;
    public Paint innerPaint;
    /**
     * Starts equal to Defaults.DEFAULT_RECT. The first updateBounds call replaces it with the
     * canvas rect, and later canvas rects are compared against it to derive the zoom factors.
     */
    public RectF baseRect = new RectF(Defaults.DEFAULT_RECT);
    /**
     * Last point accepted by addPointIfMoved, used as the origin for its spacing test.
     */
    public float lastX = 0.0F;
    public float lastY = 0.0F;
    public final int defaultSpacing = 5;
    /**
     * ARGB 0xFFFF0000, opaque red. The constructor overwrites it with the brush_default resource
     * color after initPaints has run.
     */
    public int color = -65536;
    public int brushSize = 10;
    public int touchSlop = 0;
    public int minWidth = 0;
    /**
     * Visible strokes in paint order. undo, redo and restoreHistory rebuild it as the first
     * historyIndex entries of history.
     */
    public List<BrushStroke> brushes = new ArrayList<>();
    /**
     * Every committed stroke, including ones hidden by undo until a new stroke truncates the tail.
     */
    public List<BrushStroke> history = new ArrayList<>();
    /**
     * Live stroke being built. After each commit a new instance replaces it, so the stored lists
     * keep the finished object.
     */
    public BrushStroke currentStroke = new BrushStroke();
    /**
     * Circle parameters written by drawCircleShape: centre x, centre y, end x, end y.
     * updateBoundsForShape reads the centre together with strokeRadius.
     */
    public float[] shapeCoords = new float[4];
    /**
     * Normalised rectangle written by drawRectShape and read by updateBoundsForShape.
     */
    public RectF tempRect = new RectF();
    /**
     * 0 or 1. flip toggles it, and at 1 drawContent mirrors the canvas horizontally about the
     * centre of brushBounds.
     */
    public int flipState;
    public int textSize = 35;
    public float dashSpacing = 20.0F;
    /**
     * Minimum spacing between text-mode points. drawTextShape updates it to the width of the last
     * glyph it drew.
     */
    public float textWidth = 20.0F;
    /**
     * Row of stampDrawables used for shape 11. getMaxWidth treats 0 as "not a stamp stroke".
     */
    public int magicPosition = 0;
    /**
     * Stamp scale factor, set by setBrushSize to brushSize / 30.
     */
    public float magicScale = 1.0F;
    public boolean hasStrokes = false;
    /**
     * Padded bounds returned by getBounds, used as the flip pivot and written out as
     * "brushOrigin".
     */
    public RectF brushBounds = new RectF();
    public boolean locked = false;
    /**
     * True when the latest move is more than touchSlop away from the down point on either axis.
     */
    public boolean moved = false;
    /**
     * Cleared on ACTION_DOWN and set on the first move past touchSlop. ACTION_UP commits a stroke
     * only when it is true, so a plain tap adds nothing.
     */
    public boolean drawing = false;
    public boolean cleared = false;
    /**
     * A new EditPath is created on each ACTION_DOWN and mirrors every moveTo and lineTo. On
     * ACTION_UP it is stored as the stroke's named path for shapes 0, 6, 9, 10 and 12.
     */
    public EditPath pathRecorder = null;

    /**
     * 0: LINE_PATH
     * 1: ARROW_PATH
     * 2: LINE
     * 3: RECTANGLE
     * 4: CIRCLE
     * 5: TEXT
     * 6: DASHED_LINE
     * 7: STROKE
     * 8: BRUSH_PEN
     * 9: GLOW
     * 10: OUTLINE
     * 11: MAGIC
     * 12: ERASER
     */
    public int shapeType = 0;
    /**
     * Number of history entries currently shown. It runs from 0 to history.size().
     */
    public int historyIndex = 0;
    /**
     * Previous accepted sample of a pen stroke. extendStroke measures distance and speed from it.
     */
    public StrokePoint anchorPoint = new StrokePoint(0.0F, 0.0F);
    public SmoothedStroke strokeEngine = new SmoothedStroke();
    /**
     * Source rectangle for texture dabs, set by createTexture to the top-left quarter of
     * textureBitmap.
     */
    public Rect textureSrcRect = new Rect();
    public RectF textureDstRect = new RectF();
    public String text = "";
    /**
     * Values returned by computeUndoState and passed to BrushListener.onStateChanged. stateClean
     * is used for a fresh or cleared view.
     */
    public int stateMiddle = 0; //指针在中间
    public int stateEmpty = 1; //指针在头部
    public int stateFull = 2; //指针在尾部
    public int stateClean = 3;
    public int undoState = 0;
    /**
     * Factor from view coordinates to stored coordinates, equal to 1 / scaleX. If the canvas is
     * 540 px wide and baseRect is 1080 px wide, scaleX is 0.5 and zoomX is 2, so a touch at x 100
     * is stored as 200.
     */
    public float zoomX = 1.0F;
    public float zoomY = 1.0F;
    public boolean touchEnabled = true;
    /**
     * Time of the last ACTION_UP. The next ACTION_UP commits only if the elapsed time is positive.
     */
    public long lastTapTime = 0L;
    /**
     * Running extents of everything drawn. resetBounds sets left and top to baseRect's right and
     * bottom, and right and bottom to 0, so the first min and max calls take any real point.
     */
    public float boundLeft = 0.0F;
    public float boundRight = 0.0F;
    public float boundBottom = 0.0F;
    public float boundTop = 0.0F;
    /**
     * Guards the one-time seeding of boundLeft and boundTop in updateBounds(RectF...).
     */
    public boolean initialized = false;
    /**
     * When true, getBounds pads by getMaxWidth instead of twice brushSize.
     */
    public boolean autoSize = false;
    public boolean showCursor = false;
    /**
     * True while no non-eraser stroke is shown. canUndo requires it to be false.
     */
    public boolean empty = true;
    /**
     * Radius of the circle shape, derived in drawCircleShape from the drag distance.
     */
    public float strokeRadius = 0.0F;
    public boolean pickingColor = false;
    public int cursorRadius = 100;
    public int crosshairSize = 5;
    public float eraserWidth = 5.0F;
    /**
     * Save count returned by saveLayer in preDraw and restored at the end of drawContent.
     */
    public int saveCount = 0;
    public BrushNewLayer owner;
    public Drawable icon;
    public float iconWidth;
    public Drawable[][] stampDrawables;
    public PorterDuffXfermode eraseMode;
    public Path penPath;
    public Path eraserPath;
    public Path dashPath;
    public Path linePath;
    public Path glowPath;
    public Path strokePath;
    /**
     * Nominal pen width for shapes 7 and 8. It starts at 60 and setBrushSize sets it to brushSize
     * * 1.2.
     */
    public double penWidth;

    public BrushView(BrushNewLayer owner, int index) {
        super(owner);
        setLayerType(8);
        setInteractive(true);
        setActive(true);
        setIsEditable(true);
        this.owner = owner;
        setLayerIndex(index);
        // Dimensions are converted from dp to pixels for this context. The eraser starts at twice
        // the brush size.
        cursorRadius = (int) ClickUtils.dpToPx(owner.getContext(), 30f);
        crosshairSize = (int) ClickUtils.dpToPx(owner.getContext(), 2f);
        brushSize = (int) ClickUtils.dpToPx(owner.getContext(), 5.0f);
        eraserWidth = brushSize * 2;
        // Paints must exist before createTexture below, because it reads solidPaint's color.
        initPaints(owner.getContext());
        touchSlop = ViewConfiguration.get(owner.getContext()).getScaledTouchSlop();
        minWidth = owner.getContext().getResources().getDimensionPixelSize(DimenRes.brush_min_width);
        Resources resources = owner.getContext().getResources();
        color = resources.getColor(ColorRes.brush_default);
        text = resources.getString(StringResources.brush_default_text);
        icon = ContextCompat.getDrawable(owner.getContext(), IconRes.magic_default);
        iconWidth = icon.getIntrinsicWidth();
        // Stamp images indexed by magicPosition. Rows 0 to 4 are empty arrays, so drawStamps draws
        // nothing for them.
        stampDrawables = new Drawable[11][];
        stampDrawables[0] = new Drawable[0];
        stampDrawables[1] = new Drawable[0];
        stampDrawables[2] = new Drawable[0];
        stampDrawables[3] = new Drawable[0];
        stampDrawables[4] = new Drawable[0];
        stampDrawables[5] = new Drawable[]{
                resources.getDrawable(IconRes.magic_5_0),
                resources.getDrawable(IconRes.magic_5_1),
                resources.getDrawable(IconRes.magic_5_2),
                resources.getDrawable(IconRes.magic_5_1),
                resources.getDrawable(IconRes.magic_5_4),
                resources.getDrawable(IconRes.magic_5_1)
        };
        stampDrawables[6] = new Drawable[]{
                resources.getDrawable(IconRes.magic_5_0),
                resources.getDrawable(IconRes.magic_5_4),
                resources.getDrawable(IconRes.magic_6_2),
                resources.getDrawable(IconRes.magic_6_3),
                resources.getDrawable(IconRes.magic_6_4),
                resources.getDrawable(IconRes.magic_6_5),
                resources.getDrawable(IconRes.magic_6_6),
                resources.getDrawable(IconRes.magic_6_7),
                resources.getDrawable(IconRes.magic_6_8),
        };
        stampDrawables[7] = new Drawable[]{
                resources.getDrawable(IconRes.magic_7_0),
                resources.getDrawable(IconRes.magic_7_1),
                resources.getDrawable(IconRes.magic_7_2),
                resources.getDrawable(IconRes.magic_7_3),
                resources.getDrawable(IconRes.magic_7_4),
        };
        stampDrawables[8] = new Drawable[]{
                resources.getDrawable(IconRes.magic_8_0),
                resources.getDrawable(IconRes.magic_8_1),
                resources.getDrawable(IconRes.magic_8_2),
        };
        stampDrawables[9] = new Drawable[]{
                resources.getDrawable(IconRes.magic_9_0),
                resources.getDrawable(IconRes.magic_9_1),
                resources.getDrawable(IconRes.magic_9_2),
                resources.getDrawable(IconRes.magic_9_3),
        };
        stampDrawables[10] = new Drawable[]{
                resources.getDrawable(IconRes.magic_10_0),
                resources.getDrawable(IconRes.magic_10_1),
                resources.getDrawable(IconRes.magic_10_2),
                resources.getDrawable(IconRes.magic_10_3),
                resources.getDrawable(IconRes.magic_10_4),
                resources.getDrawable(IconRes.magic_10_5),
                resources.getDrawable(IconRes.magic_10_6),
                resources.getDrawable(IconRes.magic_10_7),
                resources.getDrawable(IconRes.magic_10_8),
        };
        eraseMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // SerializablePath instances, one per path-based mode, hold the live gesture outline until
        // ACTION_UP resets them.
        penPath = new SerializablePath();
        eraserPath = new SerializablePath();
        dashPath = new SerializablePath();
        linePath = new SerializablePath();
        glowPath = new SerializablePath();
        strokePath = new SerializablePath();
        penWidth = 60;
        // Only the decoded bitmap's width and height are used; see createTexture.
        createTexture(BitmapFactory.decodeResource(owner.getContext().getResources(), IconRes.brush_texture));
        // A view whose history list is empty starts in stateClean. stateFull is chosen only when
        // history already holds strokes.
        if (history.size() == 0) {
            undoState = stateClean;
        } else {
            undoState = stateFull;
        }
        setDeleteDrawable(owner.getContext().getDrawable(DrawableResources.editorTextDelete));
        setEditDrawable(owner.getContext().getDrawable(DrawableResources.editorTextEdit));
        setShowFrame(false);
    }

    public int getBrushColor() {
        return this.color;
    }

    /**
     * 获取最大宽度
     */
    public final float getMaxWidth() {
        float maxWidth = 0;
        boolean isMagic = false;
        for (BrushStroke value : this.brushes) {
            float stroke;
            if (value.getMagicPosition() != 0 && stampDrawables != null) {
                stroke = stampDrawables[value.getMagicPosition()][0].getIntrinsicWidth() * value.getMagicScale();
                isMagic = true;
            } else {
                stroke = value.getSize();
            }
            maxWidth = Math.max(stroke, maxWidth);
        }
        return maxWidth * (isMagic ? 1.2f : 2f);
    }

    /**
     * History size is checked first. With 3 entries, index 3 gives stateFull, 0 gives stateEmpty
     * and 1 gives stateMiddle. With an empty history and index 0, the first test wins and the
     * result is stateFull.
     */
    public final int computeUndoState() {
        int size = history.size();
        if (historyIndex == size) {
            return stateFull;
        }
        if (historyIndex == 0) {
            return stateEmpty;
        }
        return stateMiddle;
    }

    @Override
    public void serializeContent(JsonWriter writer) {
    }

    public int getShapeType() {
        return shapeType;
    }

    /**
     * Shows exactly the first historyIndex strokes of history and repaints. Bounds are left as
     * they were.
     */
    public void restoreHistory() {
        brushes.clear();
        if (history != null) {
            for (int i = 0; i < historyIndex; i++) {
                brushes.add(history.get(i));
            }
        }
        invalidate();
    }

    public final void initPaints(Context context) {
        // A corner radius of 200 rounds the joints of polyline paths drawn with the paints that
        // use this effect.
        CornerPathEffect cornerEffect = new CornerPathEffect(200);
        boolean dither = true;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(brushSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        dashPaint = new Paint();
        dashPaint.setColor(color);
        dashPaint.setStrokeWidth(brushSize);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeJoin(Paint.Join.ROUND);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setPathEffect(cornerEffect);
        // This call replaces the corner effect set just above, so dashed lines have dashes and
        // gaps each dashSpacing long, with a phase of 10.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dashSpacing, dashSpacing}, 10));

        // Glow brush
        glowPaint = new Paint();
        glowPaint.setColor(context.getResources().getColor(ColorRes.brush_glow));
        glowPaint.setStrokeWidth(brushSize * 1.5f);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setAntiAlias(true);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setPathEffect(cornerEffect);
        /*
         * Blur Mask filter that will soften edges of painted brush
         */
        blurFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
        glowPaint.setMaskFilter(blurFilter);

        // Outline paint
        outlinePaint = new Paint();
        // -1 is opaque white. Outline strokes are not recolored by setBrushColor.
        outlinePaint.setColor(-1);
        outlinePaint.setStrokeWidth(brushSize);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setPathEffect(cornerEffect);

        // Shadow paint
        shadowPaint = new Paint();
        // Opaque black, drawn 5 px wider than the inner stroke so a dark rim shows on both sides.
        shadowPaint.setColor(-16777216);
        shadowPaint.setStrokeWidth(brushSize + 5);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeJoin(Paint.Join.ROUND);
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setPathEffect(cornerEffect);

        // Inner paint
        innerPaint = new Paint();
        innerPaint.setColor(color);
        innerPaint.setStrokeWidth(brushSize);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeJoin(Paint.Join.ROUND);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint.setPathEffect(cornerEffect);

        ditherPaint = new Paint();
        ditherPaint.setColor(color);
        ditherPaint.setStrokeWidth(brushSize);
        ditherPaint.setStyle(Paint.Style.STROKE);
        ditherPaint.setAntiAlias(true);
        ditherPaint.setDither(true);
        ditherPaint.setStrokeJoin(Paint.Join.ROUND);
        ditherPaint.setStrokeCap(Paint.Cap.ROUND);
        ditherPaint.setPathEffect(cornerEffect);

        // Fill paint
        fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setStrokeWidth(brushSize);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);

        // Solid paint
        solidPaint = new Paint();
        solidPaint.setColor(context.getResources().getColor(ColorRes.brush_glow));
        solidPaint.setStrokeWidth(brushSize);
        solidPaint.setStyle(Paint.Style.FILL);
        solidPaint.setAntiAlias(true);
        solidPaint.setStrokeJoin(Paint.Join.ROUND);
        solidPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setStrokeWidth(brushSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(textSize);

        eraserPaint = new Paint();
        // DST_IN keeps the destination scaled by the source alpha. With alpha 0 the pixels under
        // the path become transparent inside the offscreen layer opened by preDraw.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(dither);
        eraserPaint.setAlpha(0x00);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeWidth(eraserWidth);
        eraserPaint.setMaskFilter(blurFilter);

        cursorPaint = new Paint();
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStrokeWidth((int) ClickUtils.dpToPx(context, 10f));

        crosshairPaint = new Paint();
        crosshairPaint.setColor(Color.WHITE);
        crosshairPaint.setStrokeWidth((int) ClickUtils.dpToPx(context, 1f));
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setStrokeJoin(Paint.Join.ROUND);
        crosshairPaint.setAntiAlias(true);
    }

    /**
     * Strokes are parsed into a temporary list first, then both brushes and history are cleared
     * and refilled with the same objects, so every loaded stroke is shown and available to undo.
     */
    @Override
    public ParseResult readJson(JSONObject json, LayerSource source) {
        super.readJson(json, source);

        hasStrokes = true;

        List<BrushStroke> tBrushes = new ArrayList<>();
        JSONArray strokeArray = json.getJSONArray("brush_line");
        brushes.clear();
        if (strokeArray != null && strokeArray.size() > 0) {
            for (int i = 0; i < strokeArray.size(); i++) {
                JSONObject strokeJson = strokeArray.getJSONObject(i);
                BrushStroke brushBean = new BrushStroke();
                brushBean.deSerialize(strokeJson, source);
                tBrushes.add(brushBean);
            }
        }

        JSONArray originArray = json.getJSONArray("brushOrigin");
        // brushOrigin is applied only when it holds exactly four numbers: left, top, right,
        // bottom, in the order serialize writes them.
        if (originArray != null && originArray.size() == 4) {
            float[] floats = new float[4];
            for (int i = 0; i < 4; i++) {
                floats[i] = originArray.getFloatValue(i);
            }
            brushBounds.set(floats[0], floats[1], floats[2], floats[3]);
        }
        if (this.brushes == null) {
            brushes = new ArrayList<>();
        } else {
            brushes.clear();
        }

        if (history != null) {
            history.clear();
        } else {
            history = new ArrayList<>();
        }

        brushes.addAll(tBrushes);
        history.addAll(tBrushes);
        invalidate();
        return null;
    }

    /**
     * Adds the point only when it is more than minWidth from the last accepted point on either
     * axis. Example: with minWidth 40 and the last point at (0, 0), a point at (30, 50) is added
     * because 50 > 40, and a point at (30, 30) is dropped.
     */
    public final void addPointIfMoved(float minWidth, float x, float y) {
        float e = x - lastX;
        float f = y - lastY;
        if ((Math.abs(Math.abs(e)) > minWidth) || (Math.abs(f) > minWidth)) {
            StrokePoint sp = new StrokePoint();
            sp.x = x;
            sp.y = y;
            currentStroke.points.add(sp);

            lastX = x;
            lastY = y;
        }
    }

    public final void interpolateHw(double dist) {
        // The cast applies to dist before the division. dist 15 gives 1 + 1 = 2 segments and a
        // step of 0.5, so samples are taken at t = 0 and t = 0.5.
        int segments = (int) dist / 10 + 1;
        double step = 1.0 / segments;

        for (double t = 0; t < 1.0; t += step) {
            StrokePoint sp = strokeEngine.interpolatePoint(t);
            // For shape 8, each interpolated sample is passed through BrushDrawing.copyWithAlpha
            // with penWidth before it is stored.
            if (shapeType == 8) {
                sp = BrushDrawing.copyWithAlpha(sp, penWidth);
            }
            currentStroke.hwPoints.add(sp);
        }
    }

    /**
     * Starts a pen stroke. A stylus sets the starting width to pressure times penWidth; with
     * penWidth 60, pressure 0.5 gives 30. Any other tool gets 0.8 times penWidth, which is 48.
     */
    public final void beginStroke(BrushEvent brushEvent) {
        //重置画刷
        clear();

        StrokePoint first = new StrokePoint(brushEvent.x, brushEvent.y);
        if (brushEvent.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
            lastWidth = brushEvent.pressure * penWidth;
        } else {
            lastWidth = penWidth * 0.8;
        }
        first.width = (float) lastWidth;
        baseWidth = 0;
        currentStroke.points.add(first);
        anchorPoint = first;
    }

    public final void extendStroke(BrushEvent brushEvent) {
        //当前点
        StrokePoint curr = new StrokePoint(brushEvent.x, brushEvent.y);
        double dx = curr.x - anchorPoint.x;
        double dy = curr.y - anchorPoint.y;
        double dist = Math.hypot(dx, dy);

        // Speed is distance times 0.02, so a 50 px step between events gives a speed of 1.0.
        double instSpeed = dist * 0.02f;

        double alpha;

        // With fewer than two samples, the engine is restarted from the anchor and this point.
        // Later samples are appended to the existing curve, and baseWidth takes this speed so both
        // speed terms in computeWidth are equal.
        if (currentStroke.points.size() < 2) {

            if (brushEvent.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                alpha = brushEvent.pressure * penWidth;
            } else {
                alpha = computeWidth(instSpeed, baseWidth, dist, 1.5, lastWidth);
            }
            curr.width = (float) alpha;
            strokeEngine.resetTo(anchorPoint, curr);
        } else {
            baseWidth = instSpeed;
            if (brushEvent.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                alpha = brushEvent.pressure * penWidth;
            } else {
                alpha = computeWidth(instSpeed, baseWidth, dist, 1.5, lastWidth);
            }
            curr.width = (float) alpha;
            strokeEngine.addSampleFrom(curr);
        }
        // The chosen width becomes lastWidth, the point is stored, the curve between the anchor
        // and this point is sampled into hwPoints, and only then does this point become the anchor
        // for the next event.
        lastWidth = alpha;

        currentStroke.points.add(curr);
        interpolateHw(dist);

        anchorPoint = curr;
    }

    /**
     * Finishes a pen stroke. The last point gets zero width for a finger or pressure times
     * penWidth for a stylus, is fed to the engine, and the final segment is sampled once before
     * smooth() is called and once after.
     */
    public final void endStroke(BrushEvent brushEvent) {
        prevPoint = new StrokePoint(brushEvent.x, brushEvent.y);
        double dx = prevPoint.x - anchorPoint.x;
        double dy = prevPoint.y - anchorPoint.y;
        double dist = Math.hypot(dx, dy);

        if (brushEvent.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
            prevPoint.width = (float) (brushEvent.pressure * penWidth);
        } else {
            prevPoint.width = 0;
        }

        currentStroke.points.add(prevPoint);
        strokeEngine.addSampleFrom(prevPoint);

        int segments = (int) dist / 10 + 1;
        double step = 1.0 / segments;

        for (double t = 0; t < 1.0; t += step) {
            StrokePoint sp = strokeEngine.interpolatePoint(t);
            currentStroke.hwPoints.add(sp);
        }

        strokeEngine.smooth();

        for (double t = 0; t < 1.0; t += step) {
            StrokePoint sp = strokeEngine.interpolatePoint(t);
            currentStroke.hwPoints.add(sp);
        }
    }

    /**
     * Steps forward one entry, clamped to history.size(), and rebuilds brushes. Bounds are only
     * widened here, whereas undo recomputes them from scratch.
     */
    public int redo() {
        if (++historyIndex >= history.size()) {
            historyIndex = history.size();
        }
        brushes.clear();
        for (int i = 0; i < historyIndex; i++) {
            brushes.add(history.get(i));
        }
        updateBoundsFromBrushes();
        invalidate();
        return computeUndoState();
    }

    public void recycleBitmap() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            if (ownsBitmap) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
        }
    }

    /**
     * Padding is applied only once boundRight and boundBottom are non-zero, meaning something was
     * recorded. Example: extents 100..300 with brushSize 10 give padding 20 and bounds 80..320.
     * Otherwise the previous brushBounds is returned unchanged.
     */
    @Override
    public RectF getBounds() {
        if (boundBottom != 0.0F && boundRight != 0.0F) {
            float padding = brushSize * 2;
            if (autoSize) {
                padding = getMaxWidth();
            }
            brushBounds.set(boundLeft - padding, boundTop - padding, boundRight + padding, boundBottom + padding);
        }
        return brushBounds;
    }

    public final void resetBounds() {
        boundTop = baseRect.bottom;
        boundLeft = baseRect.right;
        boundBottom = 0.0F;
        boundRight = 0.0F;
    }

    /**
     * Eraser strokes never widen the bounds or clear the empty flag.
     */
    public final void updateBoundsFromBrushes() {
        for (BrushStroke stroke : brushes) {
            if (!stroke.isEraser()) {
                empty = false;
                boundLeft = Math.min(stroke.getLeftMin(), boundLeft);
                boundTop = Math.min(stroke.getTopMin(), boundTop);
                boundBottom = Math.max(stroke.getBottomMax(), boundBottom);
                boundRight = Math.max(stroke.getRightMax(), boundRight);
            }
        }
    }

    /**
     * Rotates (dx, dy) by slopeRad and scales the result to the length offset.
     */
    public double[] perpendicularOffset(float dx, float dy, double slopeRad, double offset) {
        // Example: (100, 0) rotated by π/4 is about (70.7, 70.7), and scaled to length √800 it
        // becomes (20, 20). A zero-length input divides by zero and yields NaN, which drawArrow
        // avoids by returning early for arrows shorter than 50 px.
        double bx = dx;
        double by = dy;
        double cx = bx * Math.cos(slopeRad) - by * Math.sin(slopeRad);
        double cy = bx * Math.sin(slopeRad) + by * Math.cos(slopeRad);
        double distance = Math.sqrt(cx * cx + cy * cy);
        double ox = (cx / distance) * offset;
        double oy = (cy / distance) * offset;

        return new double[]{ox, oy};
    }

    /**
     * When nothing is undoable, this check has the side effect of removing the element from the
     * given layer.
     */
    public boolean canUndo(BaseOverlayLayer layer) {
        boolean can;
        if (this.brushes != null && this.brushes.size() > 0 && historyIndex != 0 && !empty) {
            can = true;
        } else {
            if (layer != null) {
                layer.removeElement(this);
            }
            can = false;
        }
        return can;
    }

    public void flip() {
        // The toggle runs only when ClickUtils.isClickAllowed(500) returns true.
        if (ClickUtils.isClickAllowed(500)) {
            if (flipState == 0) {
                flipState = 1;
            } else {
                flipState = 0;
            }
            invalidate();
        }
    }

    public void setSourceBitmap(Bitmap bitmap, boolean need) {
        sourceBitmap = bitmap;
        ownsBitmap = need;
    }

    public void setPickingColor(boolean pickingColor) {
        this.pickingColor = pickingColor;
    }

    /**
     * The texture is a new ARGB bitmap of the same size as the argument, filled with solidPaint's
     * color at full opacity. The argument's pixels are not copied. Example: a 200 x 200 image
     * gives a source rectangle of (0, 0, 50, 50).
     */
    public final void createTexture(Bitmap bitmap) {
        textureBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        textureBitmap.eraseColor(Color.rgb(Color.red(solidPaint.getColor()), Color.green(solidPaint.getColor()),
                Color.blue(solidPaint.getColor())));
        textureSrcRect.set(0, 0, textureBitmap.getWidth() / 4, textureBitmap.getHeight() / 4);
    }

    public void setListener(BrushListener listener) {
        this.listener = listener;
    }

    public int getBrushSize() {
        return brushSize;
    }

    public void setAntialias(boolean antialias) {
        strokePaint.setAntiAlias(antialias);
    }

    /**
     * Derived values scale together. Size 30 gives penWidth 36, eraser 60, dash spacing 45, glow
     * 45, shadow 35 and magicScale 1.0.
     */
    public void setBrushSize(int size) {
        brushSize = size;
        textSize = size;
        penWidth = brushSize * 1.2f;
        if (strokePaint != null) {
            strokePaint.setStrokeWidth(brushSize);
        }
        if (eraserPaint != null) {
            eraserWidth = brushSize * 2;
            eraserPaint.setStrokeWidth(eraserWidth);
        }
        if (dashPaint != null) {
            dashPaint.setStrokeWidth(brushSize);
            dashSpacing = brushSize * 1.5f;
            dashPaint.setPathEffect(new DashPathEffect(new float[]{dashSpacing, dashSpacing}, 10));
        }
        shadowPaint.setStrokeWidth(brushSize + 5);
        innerPaint.setStrokeWidth(brushSize);
        ditherPaint.setStrokeWidth(brushSize);
        outlinePaint.setStrokeWidth(brushSize);
        glowPaint.setStrokeWidth(brushSize * 1.5f);

        magicScale = (float) brushSize / 30;

        if (magicIcons != null && magicIcons.length > 0) {
            iconWidth = magicIcons[0].getIntrinsicWidth() * magicScale;
        }
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Only a true value acts: listeners receive stateClean before reset wipes strokes, history and
     * paths.
     */
    public void setCleared(boolean baoCun) {
        cleared = baoCun;
        if (cleared) {
            undoState = stateClean;
            if (listener != null) {
                listener.onStateChanged(undoState);
            }
            reset();
        }
    }

    /**
     * Outline and shadow paints keep their fixed white and black.
     */
    public void setBrushColor(int bColor) {
        color = bColor;
        strokePaint.setColor(color);
        fillPaint.setColor(color);
        dashPaint.setColor(color);
        solidPaint.setColor(color);
        dashPaint.setColor(color);
        textPaint.setColor(color);
        innerPaint.setColor(color);
        ditherPaint.setColor(color);
        glowPaint.setColor(color);
    }

    public void setText(String theText) {
        text = theText;
    }

    public void setMagicIcons(Drawable[] icons) {
        magicIcons = icons;
        if (icons != null && icons.length > 0) {
            iconWidth = icons[0].getIntrinsicWidth() * magicScale;
        }
    }

    public int getType() {
        return -1;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setEraserWidth(float size) {
        eraserWidth = size;
        eraserPaint.setStrokeWidth(size);
    }

    /**
     * Empties only the live stroke's point lists. Committed strokes are untouched.
     */
    public void clear() {
        currentStroke.points.clear();
        currentStroke.hwPoints.clear();
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public void setMagicPosition(int position) {
        magicPosition = position;
    }

    /**
     * Opens an offscreen layer the size of the canvas rect times the zoom factors, so eraser
     * DST_IN blending only affects this element. For a non-scalable element the zoom is clamped to
     * at least 1 first. The returned count is what drawContent restores.
     */
    public final int saveLayer(int saveCount, Canvas canvas) {
        int count = saveCount;
        RectF rect = getCanvasRect();
        if (rect != null) {
            if (!scalable) {
                if (zoomX < 1.0f) {
                    zoomX = 1.0f;
                }
                if (zoomY < 1.0f) {
                    zoomY = 1.0f;
                }
            }
            count = canvas.saveLayer(0, 0, rect.width() * zoomX, rect.height() * zoomY, null, Canvas.ALL_SAVE_FLAG);
        }
        return count;
    }

    public void setShapeType(int type) {
        shapeType = type;
    }

    /**
     * width = penWidth × (2 × base)^(−th), where th = 0.6 × preInstSpeed + 0.4 × instSpeed. With
     * base 1.5 that is penWidth / 3^th. Speed 1.0 for both terms gives 60 / 3 = 20. On the first
     * segment, with baseWidth 0, th is 0.6 and the width is about 31.
     */
    public double computeWidth(double preInstSpeed, double instSpeed, double dist, double base, double lastWidth) {
        double th = preInstSpeed * 0.6 + instSpeed * 0.4;

        double k = -th;
        double strokeWidth = penWidth * Math.exp(k * Math.log(base * 2));

        return strokeWidth;
    }

    /**
     * Relies on drawCurrent having drawn the live rect or circle during the drag, because
     * tempRect, shapeCoords and strokeRadius are only written by those drawers.
     */
    public final void updateBoundsForShape() {
        if (shapeType == 3) {
            boundLeft = Math.min(tempRect.left, boundLeft);
            boundTop = Math.min(tempRect.top, boundTop);
            boundRight = Math.max(tempRect.right, boundRight);
            boundBottom = Math.max(tempRect.bottom, boundBottom);
        } else if (shapeType == 4) {
            boundLeft = Math.min(shapeCoords[0] - strokeRadius, boundLeft);
            boundTop = Math.min(shapeCoords[1] - strokeRadius, boundTop);
            boundRight = Math.max(shapeCoords[0] + strokeRadius, boundRight);
            boundBottom = Math.max(shapeCoords[1] + strokeRadius, boundBottom);
        }
    }

    public final void pickColor(float x, float y, boolean down) {
        if (sourceBitmap != null && x > 0.0F && x < canvasRect.width() * zoomX && y > 0.0F
                && y < canvasRect.height() * zoomY) {
            // View coordinates map to bitmap pixels by canvasRect size over bitmap size. A 540 px
            // wide rect over a 1080 px bitmap gives ratio 0.5, so x 100 reads pixel 200.
            float ratioX = canvasRect.width() / sourceBitmap.getWidth();
            float ratioY = canvasRect.height() / sourceBitmap.getHeight();
            float bitmapX = x / ratioX;
            float bitmapY = y / ratioY;
            if (bitmapX < sourceBitmap.getWidth() && bitmapY < sourceBitmap.getHeight()) {
                int pixel = sourceBitmap.getPixel((int) bitmapX, (int) bitmapY);
                int red = Color.red(pixel);
                int blue = Color.blue(pixel);
                int green = Color.green(pixel);
                // A pixel is accepted only if its alpha and each of its red, green and blue
                // channels are non-zero. Otherwise the cursor keeps the previous color.
                boolean valid = Color.alpha(pixel) != 0 && red != 0 && blue != 0 && green != 0;
                if (listener != null && valid) {
                    color = Color.rgb(red, green, blue);
                    listener.onColorPicked(color);
                }
                cursorPaint.setColor(color);
                invalidate();
            }
        }
    }

    /**
     * Eraser points never move the bounds. For shapes 3 and 4, the bounds grow by the square
     * around the down point whose half-side is the drag distance: down (100, 100) and point (130,
     * 140) give radius 50 and extents 50..150.
     */
    public final void updateBounds(float x, float y) {
        if (shapeType != 12) {
            if (shapeType != 4 && shapeType != 3) {
                boundLeft = Math.min(x, boundLeft);
                boundTop = Math.min(y, boundTop);
                boundBottom = Math.max(y, boundBottom);
                boundRight = Math.max(x, boundRight);
            } else {
                double dx = x - downX;
                double dy = y - downY;
                float radius = (float) Math.sqrt(dx * dx + dy * dy);
                boundLeft = Math.min(downX - radius, boundLeft);
                boundTop = Math.min(downY - radius, boundTop);
                boundBottom = Math.max(downY + radius, boundBottom);
                boundRight = Math.max(downX + radius, boundRight);
            }
        }
    }

    /**
     * Coordinates are scaled by the given ratios, and pressure and tool type come from the event's
     * first pointer.
     */
    public BrushEvent createBrushEvent(MotionEvent event, float ratioX, float ratioY) {
        return new BrushEvent(event.getX() * ratioX, event.getY() * ratioY, event.getPressure(),
                event.getToolType(0));
    }

    /**
     * 清空画刷数据
     */
    public void clearBrushes() {
        // Only the visible list is cleared; history and historyIndex stay as they were.
        if (this.brushes.size() > 0) {
            this.brushes.clear();
            invalidate();
        }
    }

    @Override
    public void preDraw(Canvas canvas) {
        saveCount = saveLayer(saveCount, canvas);
    }

    /**
     * 画线(箭头)
     */
    public void drawArrow(Canvas canvas, Path mPath, int paintColor, int paintWidth, float downX, float downY,
            float upX, float upY) {
        if (downX < 1 && downY < 1) {
            return;
        }
        float dx = upX - downX;
        float dy = upY - downY;
        if (Math.sqrt(dx * dx + dy * dy) < 50.0) {
            return;
        }

        // The head edges are ±45° (atan 1) from the shaft and √800 ≈ 28.3 px long. From (100, 100)
        // to (300, 100), the corners land at (280, 80) and (280, 120).
        double angle = Math.atan(1.0);
        double offset = Math.sqrt(800.0);
        double[] ox1y1 = perpendicularOffset(dx, dy, angle, offset);
        double[] ox2y2 = perpendicularOffset(dx, dy, -angle, offset);
        //箭头两角的坐标
        double x1 = upX - ox1y1[0];
        double y1 = upY - ox1y1[1];
        double x2 = upX - ox2y2[0];
        double y2 = upY - ox2y2[1];

        int mx1 = (int) x1;
        int mx2 = (int) x2;

        //画三角形
        mPath.reset();
        mPath.moveTo(downX, downY);
        Path drawPath = new Path();
        drawPath.moveTo(upX, upY);// 此点为三边形的起点
        float px1 = mx1;
        float py1 = (int) y1;
        drawPath.lineTo(px1, py1);
        float px2 = mx2;
        float py2 = (int) y2;
        drawPath.lineTo(px2, py2);
        drawPath.close();

        mPath.lineTo(px1, py1);
        mPath.lineTo(upX, upY);
        mPath.lineTo(px2, py2);

        if (mx1 == 0 && mx2 == 0) {
            mPath.reset();
            return;
        }
        strokePaint.setColor(paintColor);//设置颜色
        strokePaint.setStrokeWidth(paintWidth);
        canvas.drawLine(downX, downY, upX, upY, strokePaint);//画线

        canvas.drawPath(drawPath, strokePaint);//画三角形
    }

    /**
     * Steps back one entry, clamped at 0, and rebuilds brushes. With 3 entries shown it drops to 2
     * and returns stateMiddle. Bounds are recomputed from the remaining strokes so shrinking is
     * reflected.
     */
    public int undo() {
        int index = --historyIndex;
        if (index <= 0) {
            historyIndex = 0;
        }
        brushes.clear();
        for (int i = 0; i < historyIndex; i++) {
            brushes.add(history.get(i));
        }
        if (brushes.size() == 0) {
            empty = true;
        }
        recomputeBounds();
        invalidate();
        return computeUndoState();
    }

    /**
     * Rebuilds the dash effect from the given spacing on every call, so each stored stroke keeps
     * its own spacing on the shared paint.
     */
    public final void drawDashed(Canvas canvas, Path mPath, Paint mPaint, int paintColor, int paintWidth,
            float dashSpace) {
        mPaint.setColor(paintColor);
        mPaint.setStrokeWidth(paintWidth);
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashSpace, dashSpace}, 10));
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Restarts from the sentinel values and widens over every visible non-eraser stroke.
     */
    public final void recomputeBounds() {
        resetBounds();
        for (BrushStroke stroke : brushes) {
            if (!stroke.isEraser()) {
                boundLeft = Math.min(stroke.getLeftMin(), boundLeft);
                boundTop = Math.min(stroke.getTopMin(), boundTop);
                boundBottom = Math.max(stroke.getBottomMax(), boundBottom);
                boundRight = Math.max(stroke.getRightMax(), boundRight);
            }
        }
    }

    /**
     * 画圆
     */
    public final void drawCircleShape(Canvas canvas, Path mPath, int paintColor, int paintWidth, float downX,
            float downY, float upX, float upY) {
        mPath.reset();
        // A start x of -1 marks the live circle after a commit. In that case the previous
        // shapeCoords and radius are reused. Otherwise the radius is the drag length, so down
        // (100, 100) and up (130, 140) give 50. drawAll replays stored circles first and
        // drawCurrent runs last, so these fields end up holding the live circle.
        if (downX != -1) {
            shapeCoords[0] = downX;  //x中心点坐标
            shapeCoords[1] = downY;  //y中心点坐标
            shapeCoords[2] = upX;
            shapeCoords[3] = upY;
            double x = (upX - downX);
            double y = (upY - downY);
            strokeRadius = (float) Math.sqrt(x * x + y * y);    //画圆的半径
        }
        strokePaint.setColor(paintColor);//设置颜色
        strokePaint.setStrokeWidth(paintWidth);
        mPath.addCircle(shapeCoords[0], shapeCoords[1], strokeRadius, Path.Direction.CCW);// 创建圆形
        strokePaint.setXfermode(null);
        canvas.drawPath(mPath, strokePaint);
    }

    public void drawLinePath(Canvas canvas, Path path, int paintColor, int paintWidth) {
        if (path == null) return;
        ditherPaint.setColor(paintColor);
        ditherPaint.setStrokeWidth(paintWidth);
        canvas.drawPath(path, ditherPaint);
    }

    public final void drawStamps(Canvas canvas, BrushStroke stroke, Drawable[] drawables, float scale) {
        if (drawables != null && drawables.length > 0) {
            // Point 0 never gets a stamp. Each later point gets drawables[index % length] with its
            // top-left corner at the point, sized to the intrinsic size times scale. With 3
            // drawables and 5 points, drawables 0, 1, 2 and 0 are drawn.
            for (int index = 0; index < stroke.points.size() - 1; index++) {
                float x = stroke.points.get(index + 1).x;
                float y = stroke.points.get(index + 1).y;
                int length = drawables.length;
                int target = index % length;
                for (int j = 0; j < length; j++) {
                    if (target == j) {
                        Drawable drawable = drawables[j];
                        drawable.setBounds((int) x, (int) y, (int) (x + drawable.getIntrinsicWidth() * scale),
                                (int) (y + drawables[j].getIntrinsicHeight() * scale));
                        drawables[j].draw(canvas);
                        break;
                    }
                }
            }
        }
    }

    public final void drawEraser(Canvas canvas, Path linePath, float lineWidth) {
        eraserPaint.setStrokeWidth(lineWidth);
        canvas.drawPath(linePath, eraserPaint);
    }

    /**
     * A tap on an element not yet in its layer wipes both its strokes and its history.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!isAttached()) {
            if (this.brushes != null && history != null) {
                this.brushes.clear();
                history.clear();
            }
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            MotionEvent copy = MotionEvent.obtain(event);
            int action = copy.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (pickingColor) {
                    downX = copy.getX() * zoomX;
                    downY = copy.getY() * zoomY;
                    showCursor = true;
                    pickColor(copy.getX(), copy.getY(), true);
                } else {
                    drawing = false;
                    showCursor = false;
                    downX = copy.getX() * zoomX;
                    downY = copy.getY() * zoomY;
                    // Rect and circle bounds are taken at ACTION_UP by updateBoundsForShape, so
                    // their down point is not added here.
                    if (shapeType != 4 && shapeType != 3) {
                        updateBounds(downX, downY);
                    }
                    pathRecorder = new EditPath(null);
                    if (shapeType == 11) {
                        addPointIfMoved(iconWidth, downX, downY);
                    } else if (shapeType == 6) {
                        dashPath.moveTo(downX, downY);
                    } else if (shapeType == 0) {
                        linePath.moveTo(downX, downY);
                    } else if (shapeType == 7 || shapeType == 8) {
                        beginStroke(createBrushEvent(copy, zoomX, zoomY));
                        invalidate();
                    } else if (shapeType == 9) {
                        glowPath.moveTo(downX, downY);
                    } else if (shapeType == 10) {
                        strokePath.moveTo(downX, downY);
                    } else if (shapeType == 12) {
                        eraserPath.moveTo(downX, downY);
                    } else {
                        penPath.moveTo(downX, downY);
                    }
                    if (pathRecorder != null) {
                        pathRecorder.moveTo(downX, downY);
                    }
                    // On down, listeners receive onTouchPoint with raw screen coordinates, then
                    // onDrawingChanged(true), then onTouchStarted(true).
                    if (listener != null) {
                        listener.onTouchPoint(event.getRawX(), event.getRawY(), true);
                        listener.onDrawingChanged(true);
                    }
                    if (listener != null) {
                        listener.onTouchStarted(true);
                    }
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (pickingColor) {
                    showCursor = false;
                    if (listener != null) {
                        pickingColor = false;
                        listener.onPickFinished();
                    }
                } else {
                    long elapsed = System.currentTimeMillis() - lastTapTime;
                    showCursor = false;
                    if (elapsed > 0L && pathRecorder != null && drawing) {
                        upX = copy.getX() * zoomX;
                        upY = copy.getY() * zoomY;
                        // The arrow, line, rect and circle modes keep penPath, so its last point
                        // is moved to the release position before it is stored.
                        penPath.setLastPoint(upX, upY);
                        currentStroke.setEraser(false);
                        if (shapeType == 6) {
                            pathRecorder.setName("brush_line_dash_path");
                            currentStroke.setDashPath(pathRecorder);
                            currentStroke.setDashSpace(dashSpacing);
                            dashPath.reset();
                        } else if (shapeType == 0) {
                            pathRecorder.setName("brush_line_line_path");
                            currentStroke.setLinePath(pathRecorder);
                            linePath.reset();
                        } else if (shapeType == 7 || shapeType == 8) {
                            endStroke(createBrushEvent(copy, zoomX, zoomY));
                        } else if (shapeType == 9) {
                            pathRecorder.setName("brush_line_glow_path");
                            currentStroke.setGlowPath(pathRecorder);
                            glowPath.reset();
                        } else if (shapeType == 10) {
                            pathRecorder.setName("brush_line_stroke_path");
                            currentStroke.setStrokePath(pathRecorder);
                            strokePath.reset();
                        } else if (shapeType == 11) {
                            currentStroke.setMagicPosition(magicPosition);
                            currentStroke.setMagicScale(magicScale);
                        } else if (shapeType == 12) {
                            pathRecorder.setName("brush_line_eraser_path");
                            currentStroke.setEraserPath(pathRecorder);
                            currentStroke.setEraserSize(eraserWidth);
                            eraserPath.reset();
                            currentStroke.setEraser(true);
                        } else {
                            updateBoundsForShape();
                            currentStroke.setPath(penPath);
                        }
                        if (shapeType != 12) {
                            empty = false;
                        }
                        currentStroke.setDownX(downX);
                        currentStroke.setDownY(downY);
                        currentStroke.setUpX(upX);
                        currentStroke.setUpY(upY);
                        currentStroke.setShapeType(shapeType);
                        currentStroke.setColor(color);
                        currentStroke.setSize(brushSize);
                        currentStroke.setTextSize(textSize);
                        currentStroke.setText(text);
                        // These are the running bounds of all strokes drawn so far, not of this
                        // stroke alone.
                        currentStroke.setLeftMin(boundLeft);
                        currentStroke.setTopMin(boundTop);
                        currentStroke.setRightMax(boundRight);
                        currentStroke.setBottomMax(boundBottom);
                        brushes.add(currentStroke);
                        history.add(currentStroke);
                        currentStroke = new BrushStroke();
                        // After undo, history is longer than brushes. Drawing a new stroke drops
                        // the undone tail. Example: history 3 with index 1, then a new stroke
                        // gives brushes 2 and history 4, so history becomes those 2 and
                        // historyIndex becomes 2.
                        if (history.size() != brushes.size()) {
                            history.clear();
                            history.addAll(brushes);
                        }
                        historyIndex = history.size();
                        undoState = stateFull;
                        if (listener != null) {
                            listener.onStateChanged(undoState);
                        }
                        setActive(false);
                        // -1 tells the shape drawers that no gesture is live until the next
                        // ACTION_DOWN.
                        downX = -1.0F;
                        downY = -1.0F;
                        if (listener != null) {
                            listener.onStrokeFinished();
                            listener.onDrawingChanged(false);
                        }
                    }
                    lastTapTime = System.currentTimeMillis();
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (pickingColor) {
                    touchX = copy.getX() * zoomX;
                    touchY = copy.getY() * zoomY;
                    int dx = (int) (touchX - downX);
                    int dy = (int) (touchY - downY);
                    moved = Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                    if (moved) {
                        showCursor = true;
                        pickColor(copy.getX(), copy.getY(), false);
                    }
                } else {
                    touchX = copy.getX() * zoomX;
                    touchY = copy.getY() * zoomY;
                    int dx = (int) (touchX - downX);
                    int dy = (int) (touchY - downY);
                    // Measured from the down point on every event, so an event within touchSlop of
                    // the start is skipped even after the finger has travelled further away.
                    moved = Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                    if (shapeType != 4 && shapeType != 3) {
                        updateBounds(touchX, touchY);
                    }
                    if (moved) {
                        drawing = true;
                        showCursor = true;
                        if (shapeType == 11) {
                            addPointIfMoved(iconWidth, touchX, touchY);
                        } else if (shapeType == 5) {
                            addPointIfMoved(textWidth, touchX, touchY);
                        } else if (shapeType == 6) {
                            dashPath.lineTo(touchX, touchY);
                        } else if (shapeType == 0) {
                            linePath.lineTo(touchX, touchY);
                        } else if (shapeType == 7 || shapeType == 8) {
                            extendStroke(createBrushEvent(copy, zoomX, zoomY));
                        } else if (shapeType == 9) {
                            glowPath.lineTo(touchX, touchY);
                        } else if (shapeType == 10) {
                            strokePath.lineTo(touchX, touchY);
                        } else if (shapeType == 12) {
                            eraserPath.lineTo(touchX, touchY);
                        } else {
                            penPath.lineTo(touchX, touchY);
                        }
                        if (pathRecorder != null) {
                            pathRecorder.lineTo(touchX, touchY);
                        }
                        if (listener != null) {
                            listener.onTouchPoint(event.getRawX(), event.getRawY(), false);
                        }
                        invalidate();
                    }
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 画线
     */
    public final void drawLineShape(Canvas canvas, Path mPath, int paintColor, int paintWidth, float downX,
            float downY, float upX, float upY) {
        // A start x of -1 marks the state after a commit, and nothing is drawn then.
        if (downX != -1) {
            mPath.reset();
            mPath.moveTo(downX, downY);
            mPath.lineTo(upX, upY);
            strokePaint.setColor(paintColor);//设置颜色
            strokePaint.setStrokeWidth(paintWidth);
            strokePaint.setXfermode(null);
            canvas.drawPath(mPath, strokePaint);
        }
    }

    public final void drawTextureSegment(Canvas canvas, Bitmap bitmap, double startX, double startY,
            double startWidth, int startAlpha, double endX, double endY, double endWidth, int endAlpha, Paint paint) {
        // Step length grows with the stroke width: 1, 2 or 3 pixels
        int steps = (int) (Math.hypot(startX - endX, startY - endY)
                / (paint.getStrokeWidth() < 6.0F ? 1 : paint.getStrokeWidth() > 60.0F ? 3 : 2)) + 1;
        double stepCount = steps;
        double stepX = (endX - startX) / stepCount;
        double stepY = (endY - startY) / stepCount;
        double stepWidth = (endWidth - startWidth) / stepCount;
        double stepAlpha = (endAlpha - startAlpha) / steps;
        double alpha = startAlpha;
        for (int i = 0; i < steps; i++) {
            // Width is interpolated linearly from start to end with a floor of 1.5 px. Each dab is
            // a square of that width centred on the current position, with paint alpha set to a
            // third of the interpolated alpha.
            if (startWidth < 1.5) {
                startWidth = 1.5;
            }
            double half = startWidth / 2.0;
            textureDstRect.set((float) (startX - half), (float) (startY - half), (float) (startX + half),
                    (float) (startY + half));
            paint.setAlpha((int) (alpha / 3.0));
            canvas.drawBitmap(bitmap, textureSrcRect, textureDstRect, paint);
            startX += stepX;
            startY += stepY;
            startWidth += stepWidth;
            alpha += stepAlpha;
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        // flipState 1 mirrors horizontally about brushBounds' centre. The other branch scales by
        // 1, which leaves the canvas unchanged.
        if (flipState == 1) {
            canvas.scale(-1.0F, 1.0F, brushBounds.centerX(), brushBounds.centerY());
        } else {
            canvas.scale(1.0F, 1.0F, brushBounds.centerX(), brushBounds.centerY());
        }
        // Stored strokes are drawn first and the live stroke on top. Picking mode instead draws a
        // crosshair and a circle in the picked color at the touch point.
        drawAll(canvas);
        if (showCursor) {
            if (pickingColor) {
                canvas.drawLine(touchX - crosshairSize, touchY, touchX + crosshairSize, touchY, crosshairPaint);
                canvas.drawLine(touchX, touchY - crosshairSize, touchX, touchY + crosshairSize, crosshairPaint);
                canvas.drawCircle(touchX, touchY, cursorRadius, cursorPaint);
            } else {
                drawCurrent(canvas);
            }
        }
        // Pops the offscreen layer that preDraw opened; Element.draw runs preDraw first.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Draws the gesture in progress from the live fields. Shapes 1 to 4 use the down point and the
     * latest touch point as endpoints.
     */
    public final void drawCurrent(Canvas canvas) {
        switch (shapeType) {
            case 0:
                drawLinePath(canvas, linePath, color, brushSize);
                break;
            case 1:
                drawArrow(canvas, penPath, color, brushSize, downX, downY, touchX, touchY);
                break;
            case 2:
                drawLineShape(canvas, penPath, color, brushSize, downX, downY, touchX, touchY);
                break;
            case 3:
                drawRectShape(canvas, penPath, color, brushSize, downX, downY, touchX, touchY);
                break;
            case 4:
                drawCircleShape(canvas, penPath, color, brushSize, downX, downY, touchX, touchY);
                break;
            case 5:
                drawTextShape(canvas, text, currentStroke.points, color, textSize);
                break;
            case 6:
                drawDashed(canvas, dashPath, dashPaint, color, brushSize, dashSpacing);
                break;
            case 7:
                drawTextureStroke(canvas, textureBitmap, currentStroke.hwPoints, shapeType, color);
                break;
            case 8:
                drawTextureStroke(canvas, textureBitmap, currentStroke.hwPoints, shapeType, color);
                break;
            case 9:
                drawGlow(canvas, outlinePaint, glowPath, brushSize, color);
                break;
            case 10:
                drawStrokeOutline(canvas, shadowPaint, strokePath, color, brushSize);
                break;
            case 11:
                drawStamps(canvas, currentStroke, stampDrawables[magicPosition], magicScale);
                break;
            case 12:
                drawEraser(canvas, eraserPath, eraserWidth);
                break;
            default:
                break;
        }
    }

    /**
     * Clears strokes, history, live paths and coordinates, empties brushBounds, and restores the
     * bound sentinels.
     */
    public void reset() {
        empty = true;

        penPath.reset();
        linePath.reset();
        dashPath.reset();
        glowPath.reset();
        strokePath.reset();
        downX = 0;
        downY = 0;
        touchX = 0;
        touchY = 0;
        upX = 0;
        upY = 0;

        eraserPath.reset();
        brushBounds.setEmpty();
        brushes.clear();
        currentStroke.points.clear();
        history.clear();
        historyIndex = 0;
        setActive(false);
        boundRight = 0;
        boundBottom = 0;

        if (baseRect != null) {
            boundTop = baseRect.bottom;
            boundLeft = baseRect.right;
        }

        invalidate();
    }

    @Override
    public void updateBounds(RectF canvasBounds, RectF viewportRect,
                                RectF canvasDrawingBounds, boolean scaled) {
        super.updateBounds(canvasBounds, viewportRect,
                canvasDrawingBounds, scaled);

        // The first call captures the canvas rect as the base. Later calls derive scaleX and
        // scaleY as current over base, and zoom as their inverse.
        if (Defaults.DEFAULT_RECT.equals(baseRect)) {
            baseRect.set(getCanvasRect());
        } else {
            RectF canvasRect = getCanvasRect();
            scaleX = canvasRect.width() / baseRect.width();
            scaleY = canvasRect.height() / baseRect.height();

            zoomX = 1 / scaleX;
            zoomY = 1 / scaleY;
        }

        if (!initialized) {
            initialized = true;
            boundTop = baseRect.bottom;
            boundLeft = baseRect.right;
        }
    }

    /**
     * The blurred glow is drawn 1.3 times wider in the stroke color, then the given paint (white
     * outlinePaint in both callers) is drawn at full size on top.
     */
    public final void drawGlow(Canvas canvas, Paint paint, Path path, int size, int paintColor) {
        glowPaint.setStrokeWidth(1.3F * size);
        glowPaint.setColor(paintColor);
        paint.setStrokeWidth(size);
        canvas.drawPath(path, glowPaint);
        canvas.drawPath(path, paint);
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        // Only the visible strokes are written, so strokes hidden by undo are not saved. Both keys
        // are omitted when nothing is shown.
        if (brushes != null && brushes.size() > 0) {
            writer.name("brush_line");
            writer.beginArray();
            for (BrushStroke stroke : brushes) {
                stroke.serialize(writer);
            }
            writer.endArray();
            writer.name("brushOrigin");
            writer.beginArray();
            writer.value(brushBounds.left);
            writer.value(brushBounds.top);
            writer.value(brushBounds.right);
            writer.value(brushBounds.bottom);
            writer.endArray();
        }
        super.serialize(writer);
        writer.endObject();
    }

    public final void drawStrokeOutline(Canvas canvas, Paint paint, Path path, int paintColor, int size) {
        // Black underlay 5 px wider, then the colored stroke, leaving a 2.5 px dark rim on each
        // side.
        shadowPaint.setStrokeWidth(size + 5);
        canvas.drawPath(path, shadowPaint);
        innerPaint.setColor(paintColor);
        innerPaint.setStrokeWidth(size);
        canvas.drawPath(path, innerPaint);
    }

    /**
     * Walks consecutive samples. Shape 7 draws dabs with fillPaint recolored per stroke, and shape
     * 8 draws texture squares with solidPaint. prevPoint tracks the segment start.
     */
    public final void drawTextureStroke(Canvas canvas, Bitmap textureBitmap, List points, int shapeType, int color) {
        if (points != null && points.size() >= 1) {
            prevPoint = (StrokePoint) points.get(0);
            for (int index = 1; index < points.size(); index++) {
                StrokePoint newPoint = (StrokePoint) points.get(index);
                if (shapeType == 7) {
                    fillPaint.setColor(color);
                    drawSegment(canvas, this.textureBitmap, newPoint, fillPaint, shapeType);
                } else if (this.textureBitmap != null) {
                    drawSegment(canvas, this.textureBitmap, newPoint, solidPaint, shapeType);
                }
                prevPoint = newPoint;
            }
        }
    }

    /**
     * 画矩形
     */
    public final void drawRectShape(Canvas canvas, Path mPath, int paintColor, int paintWidth, float downX,
            float downY, float upX, float upY) {
        mPath.reset();
        if (downX != -1) {
            // Normalises the two corners so left ≤ right and top ≤ bottom whichever way the drag
            // went. The result stays in tempRect for updateBoundsForShape.
            if (downX >= upX) {
                tempRect.left = upX;
                tempRect.right = downX;
            } else {
                tempRect.left = downX;
                tempRect.right = upX;
            }
            if (downY >= upY) {
                tempRect.top = upY;
                tempRect.bottom = downY;
            } else {
                tempRect.top = downY;
                tempRect.bottom = upY;
            }
            strokePaint.setColor(paintColor);//设置颜色
            strokePaint.setStrokeWidth(paintWidth);
            mPath.addRect(tempRect, Path.Direction.CCW);
            strokePaint.setXfermode(null);
            canvas.drawPath(mPath, strokePaint);
        }
    }

    public final void drawTextShape(Canvas canvas, String word, List points, int paintColor, int paintWidth) {
        textPaint.setTextSize(paintWidth);
        textPaint.setColor(paintColor);
        int lastIndex = 0;
        // Point 0 is skipped, and characters cycle through the word at each later point. "AB" over
        // 5 points draws A, B, A, B. An empty word makes index % 0 throw ArithmeticException once
        // two points exist.
        for (int index = 0; index < points.size() - 1; index++) {
            float pointX = ((StrokePoint) points.get(index + 1)).x;
            float pointY = ((StrokePoint) points.get(index + 1)).y;
            if (index % word.length() == 0) {
                lastIndex = 0;
            }
            String newText = word.substring(lastIndex, lastIndex + 1);
            textWidth = BrushDrawing.textWidth(newText, textPaint);
            canvas.drawText(newText, pointX, pointY, textPaint);
            lastIndex = lastIndex + 1;
        }
    }

    public void drawSegment(Canvas canvas, Bitmap bitmap, StrokePoint point, Paint paint, int shapeType) {
        StrokePoint prev = this.prevPoint;
        float prevX = prev.x;
        float x = point.x;
        // A zero-length segment is skipped.
        if (prevX == x && prev.y == point.y) {
            return;
        }
        if (shapeType == 7) {
            BrushDrawing.drawDabs(canvas, prevX, prev.y, prev.width, x, point.y, point.width, paint);
        } else {
            drawTextureSegment(canvas, bitmap, prevX, prev.y, prev.width, prev.alpha, x, point.y, point.width,
                    point.alpha, paint);
        }
    }

    /**
     * List order is paint order. An eraser stroke clears only what earlier strokes drew inside the
     * offscreen layer.
     */
    public void drawAll(Canvas canvas) {
        for (int i = 0; i < brushes.size(); i++) {
            BrushStroke brushBean = brushes.get(i);
            switch (brushBean.getShapeType()) {
                case 0:
                    drawLinePath(canvas, brushBean.getLinePath(), brushBean.getColor(), brushBean.getSize());
                    break;
                case 1:
                    drawArrow(canvas, brushBean.getPath(), brushBean.getColor(), brushBean.getSize(), brushBean.getDownX(), brushBean.getDownY(), brushBean.getUpX(), brushBean.getUpY());
                    break;
                case 2:
                    drawLineShape(canvas, brushBean.getPath(), brushBean.getColor(), brushBean.getSize(), brushBean.getDownX(), brushBean.getDownY(), brushBean.getUpX(), brushBean.getUpY());
                    break;
                case 3:
                    drawRectShape(canvas, brushBean.getPath(), brushBean.getColor(), brushBean.getSize(), brushBean.getDownX(), brushBean.getDownY(), brushBean.getUpX(), brushBean.getUpY());
                    break;
                case 4:
                    drawCircleShape(canvas, brushBean.getPath(), brushBean.getColor(), brushBean.getSize(), brushBean.getDownX(), brushBean.getDownY(), brushBean.getUpX(), brushBean.getUpY());
                    break;
                case 5:
                    drawTextShape(canvas, brushBean.getText(), brushBean.points, brushBean.getColor(), brushBean.getTextSize());
                    break;
                case 6:
                    drawDashed(canvas, brushBean.getDashPath(), dashPaint, brushBean.getColor(), brushBean.getSize(), brushBean.getDashSpace());
                    break;
                case 7:
                    drawTextureStroke(canvas, textureBitmap, brushBean.hwPoints, brushBean.getShapeType(), brushBean.getColor());
                    break;
                case 8:
                    drawTextureStroke(canvas, textureBitmap, brushBean.hwPoints, brushBean.getShapeType(), brushBean.getColor());
                    break;
                case 9:
                    drawGlow(canvas, outlinePaint, brushBean.getGlowPath(), brushBean.getSize(), brushBean.getColor());
                    break;
                case 10:
                    drawStrokeOutline(canvas, shadowPaint, brushBean.getStrokePath(), brushBean.getColor(), brushBean.getSize());
                    break;
                case 11:
                    drawStamps(canvas, brushBean, stampDrawables[brushBean.getMagicPosition()], brushBean.getMagicScale());
                    break;
                case 12:
                    drawEraser(canvas, brushBean.getEraserPath(), brushBean.getEraserSize());
                    break;
                default:
                    break;
            }
        }
    }

    public int getSize() {
        return brushSize;
    }

    /**
     * Callbacks from onTouchEvent and pickColor. On ACTION_UP after a commit, the order is
     * onStateChanged, onStrokeFinished, then onDrawingChanged(false). onPickFinished fires once on
     * release in picking mode.
     */
    public interface BrushListener {
        void onTouchPoint(float rawX, float rawY, boolean down);

        void onStateChanged(int state);

        void onTouchStarted(boolean started);

        void onStrokeFinished();

        void onDrawingChanged(boolean drawing);

        void onColorPicked(int color);

        void onPickFinished();
    }
}

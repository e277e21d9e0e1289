/*
 * Keeps an editable text overlay: the characters live in a SpannableStringBuilder exposed through
 * the Editable interface, and each style setter pushes its change into the fill and outline
 * TextPaints, the label Paint and a TextParams mirror. Text edits and the setters that affect size
 * set layoutDirty; getBounds consumes that flag to recompute the bounds rectangle, then rebuilds
 * the fill and outline StaticLayouts that drawContent paints over a label background.
 * serializeContent writes the style under fixed JSON keys and readJson restores the same keys from
 * a nested Params object. In colour-pick mode, touch events sample a supplied bitmap and route the
 * colour to the text, border, shadow or label paint selected by colorTarget.
 */
package app.editor.overlay;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.JsonWriter;
import android.util.Log;
import android.view.MotionEvent;

import app.layer.BaseOverlayLayer;

import app.editor.LayerSource;
import app.editor.ParseResult;

import app.sticker.style.TextParams;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import app.editor.callback.LayerPanelCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.fenvaro.lib.photos.editor.brush.BrushDrawing;

import app.DimenRes;
import app.DrawableResources;

import util.ClickUtils;

/**
 * Forwards every character edit of the Editable interface to the text builder, marking the layout
 * dirty and telling the listener whether the text is empty; the span setters store nothing.
 */
public class TextElement extends Element implements Editable {
    /**
     * Set by markLayoutDirty and cleared with compareAndSet in getBounds, so each change is
     * consumed by a single bounds pass.
     */
    public final AtomicBoolean layoutDirty = new AtomicBoolean();
    public final SpannableStringBuilder text = new SpannableStringBuilder();
    public final int fixedMode = 1;
    public final int horizontalMode = 2;
    public int shadowColor;
    /**
     * Stored as applied to textPaint: offsets are twice the TextParams value and the size is one
     * more, so a params shadow x of 3 becomes 6 here; copyStyle reverses both conversions.
     */
    public float shadowX = 0;
    public float shadowY = 0;
    public float shadowSize = 1;
    /**
     * 1 lays the text out in rows; 2 stacks it vertically through ClickUtils.toVerticalText and
     * the per-character width pass in getBounds.
     */
    public int orientation = 1;
    public float lineSpacing = 0;
    /**
     * Paint letter spacing in em, which is the TextParams value divided by 500.
     */
    public float letterSpacing = 0;
    public int labelStrokeWidth = 10;
    public float borderWidth = 0;
    public int textAlpha = 255;
    /**
     * "default" selects Typeface.DEFAULT in loadTypeface; any other value is read as an asset
     * path.
     */
    public String fontPath = "default";
    /**
     * Scratch rectangle for the longest line's glyph bounds, overwritten by each dirty bounds
     * pass.
     */
    public Rect textRect;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public Paint.Align textAlign;
    public Paint bitmapPaint;
    public Paint labelPaint;
    public int labelColor = 0xff12efff;
    public int labelAlpha = 150;
    /**
     * 0 draws no label; 1 to 5 choose a shape in drawBackground and a fill or stroke style in
     * applyBackgroundType.
     */
    public int backgroundType = 0;
    /**
     * String form of alignment used in the JSON, one of left, center or right, kept in step by
     * applyStyle, setAlignment and readJson.
     */
    public String alignName = "center";
    public boolean hasLabel = false;
    public boolean hasBorder = false;
    public boolean hasShadow = false;
    public LayerPanelCallback listener;
    //样式参数
    public TextParams params;
    /**
     * Fill paint for the glyphs, which also carries the shadow layer; borderPaint shares its
     * typeface, size and letter spacing and draws the outline.
     */
    public TextPaint textPaint;
    public TextPaint borderPaint;
    public int borderColor;
    /**
     * Top edge of the label background rectangle in drawBackground, placed above the layout
     * origin.
     */
    public int backgroundOffsetY = -15;
    //两侧外边距
    public int padding = 20;
    public AssetManager assets;
    public int textColor;
    public float textSize;
    /**
     * Zero point for relative sizes: textSize equals baseTextSize plus the TextParams size, so a
     * params size of 6 over a base of 48 gives 54.
     */
    public float baseTextSize;
    /**
     * Element rectangle, recomputed by getBounds only when layoutDirty is set; its width also sets
     * the row layout width and the background rectangle.
     */
    public RectF bounds;
    /**
     * Extra width added to bounds.right in rows mode, computed by setFontPath from how much wider
     * the text measures after a font switch.
     */
    public int adjustSize = 0;
    /**
     * Text width measured with the default font, recorded once by initDefaultWidth and lowered by
     * setFontPath when a smaller measurement appears.
     */
    public int defaultWidth = 0;
    /**
     * Label rectangle written and read together with the other label settings in the JSON.
     */
    public RectF labelBounds;
    /**
     * Fill and outline layouts, rebuilt on every getBounds call and drawn by drawContent.
     */
    public StaticLayout textLayout;
    public StaticLayout outlineLayout;
    /**
     * Letter spacing divided by 350, set by setLetterSpacing and added to 0.75 in the vertical
     * height multiplier.
     */
    public float scaleFactor = 0;
    public boolean hasCachedLayout = false;
    public Random random;
    /**
     * Extra height for rows mode set by updateFontExtraWidth; it is zero for every font except the
     * one that method checks.
     */
    public int fontExtraWidth = 0;
    //取色模式
    public boolean editing = false;
    public int elementType;
    /**
     * Bitmap sampled in colour-pick mode, supplied through pickBtnClicked; ownsBitmap decides
     * whether releaseBitmap may recycle it.
     */
    public Bitmap bitmap;
    public boolean ownsBitmap = false;
    public Paint touchRingPaint;
    public Paint touchCrossPaint;
    /**
     * touching together with touchX and touchY places the picker ring and cross that drawOverlay
     * draws.
     */
    public boolean touching = false;
    public float touchX;
    public float touchY;
    public int touchRadius = 100;
    public int crossHalfLength = 5;
    /**
     * Selects which colour a picked sample replaces: 0 text, 1 border, 2 shadow, 3 label; any
     * other value only recolours the ring and notifies the listener.
     */
    public int colorTarget;

    /**
     * 文字元素构造方法
     * 初始化字体、颜色、画笔和参数对象。
     */
    public TextElement(BaseOverlayLayer holder) {
        // Builds all paints with the default colours and size before params and bounds, and bounds
        // gets its default size from resources before setupBounds runs.
        super(holder);
        super.setFrameColor(-1);
        android.content.res.Resources resources = holder.getContext().getResources();
        elementType = 8;
        setIsEditable(true);
        assets = holder.getContext().getAssets();
        textColor = Color.WHITE;
        borderColor = Color.BLACK;
        shadowColor = Color.WHITE;
        // Picker ring radius of 30 dp and cross half-length of 2 dp are converted to pixels once
        // here.
        touchRadius = (int) ClickUtils.dpToPx(holder.getContext(), 30.0F);
        crossHalfLength = (int) ClickUtils.dpToPx(holder.getContext(), 2.0F);
        // textSize and baseTextSize start equal, so the relative size kept in TextParams starts at
        // zero.
        textSize = resources.getDimensionPixelSize(DimenRes.editorTextSize);
        baseTextSize = resources.getDimensionPixelSize(DimenRes.editorTextSize);
        textAlign = Paint.Align.CENTER;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAlpha(textAlpha);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setTextSize(textSize);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint();
        labelPaint.setColor(labelColor);
        labelPaint.setStrokeWidth(labelStrokeWidth);
        labelPaint.setAlpha(labelAlpha);
        labelPaint.setStrokeJoin(Paint.Join.ROUND);
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setStrokeCap(Paint.Cap.ROUND);
        // params starts with the same label colour and alpha as labelPaint so both agree before
        // any style is applied.
        params = new TextParams();
        params.setLabelColor(labelColor);
        params.setLabelAlpha(labelAlpha);
        int width = resources.getDimensionPixelSize(DimenRes.editorTextWidth);
        int height = resources.getDimensionPixelSize(DimenRes.editorTextHeight);
        bounds = new RectF(0, 0, width, height);
        setupBounds();
        labelBounds = new RectF();
        textRect = new Rect();
        random = new Random();
        scaleFactor = 0;
        //取色圆环
        touchRingPaint = new Paint();
        touchRingPaint.setColor(Color.WHITE);
        touchRingPaint.setStyle(Paint.Style.STROKE);
        touchRingPaint.setStrokeJoin(Paint.Join.ROUND);
        touchRingPaint.setAntiAlias(true);
        touchRingPaint.setStrokeWidth(ClickUtils.dpToPx(holder.getContext(), 10.0F));
        //十字
        touchCrossPaint = new Paint();
        touchCrossPaint.setColor(Color.WHITE);
        touchCrossPaint.setStrokeWidth(ClickUtils.dpToPx(holder.getContext(), 1.0F));
        touchCrossPaint.setStyle(Paint.Style.STROKE);
        touchCrossPaint.setStrokeJoin(Paint.Join.ROUND);
        touchCrossPaint.setAntiAlias(true);
        setEditDrawable(resources.getDrawable(DrawableResources.editorTextEdit));
        setDeleteDrawable(resources.getDrawable(DrawableResources.editorTextDelete));
        setHandleVisible(false);
    }

    /**
     * 设置元素类型
     */
    @Override
    public void setLayerType(int type) {
        super.setLayerType(type);
        this.elementType = type;
    }

    /**
     * 缩放元素
     */
    @Override
    public void scale(float scaleWidth, float scaleHeight) {
        super.scale(scaleWidth, scaleHeight);
        // The listener hears only a real resize; a factor of 1 on both axes is skipped, and it
        // receives the current textSize.
        if (scaleWidth != 1.0f || scaleHeight != 1.0f) {
            //文本缩放
            if (listener != null) {
                listener.onTextSizeChanged(textSize);
            }
        }
    }

    /**
     * 应用文字样式
     */
    public void applyStyle(TextParams params) {
        // Overwrites every style field from the given params and keeps that object as this.params,
        // so later setters write into the caller's object.
        hasCachedLayout = true;
        //标记需要重新布局
        markLayoutDirty();
        this.params = params;
        //字体
        fontPath = params.getFontPath();
        // The same typeface goes to both paints so the outline glyphs match the fill glyphs.
        Typeface typeface = loadTypeface(fontPath);
        textPaint.setTypeface(typeface);
        borderPaint.setTypeface(typeface);
        //阴影
        hasShadow = true;
        // Offsets are doubled and the size raised by one, so params shadow x 3 and size 4 give
        // shadowX 6 and shadowSize 5.
        shadowX = 2 * params.getShadowX();
        shadowY = 2 * params.getShadowY();
        shadowSize = 1 + params.getShadowSize();
        textAlpha = params.getTextAlpha();
        textPaint.setAlpha(textAlpha);
        //边框
        borderWidth = params.getBorderWidth();
        borderPaint.setStrokeWidth(borderWidth);
        //背景
        hasLabel = true;
        labelColor = params.getLabelColor();
        labelPaint.setColor(labelColor);
        labelAlpha = params.getLabelAlpha();
        labelPaint.setAlpha(labelAlpha);
        textColor = params.getTextColor();
        textPaint.setColor(textColor);
        textSize = baseTextSize + params.getTextSize();
        textPaint.setTextSize(textSize);
        borderPaint.setTextSize(textSize);
        // 边框宽度为0则不绘制描边
        if (borderWidth == 0) {
            hasBorder = false;
        } else {
            hasBorder = true;
        }
        borderColor = params.getBorderColor();
        borderPaint.setColor(borderColor);
        shadowColor = params.getShadowColor();
        //方向
        orientation = params.getOrientation();
        // Converts the params value to em, so 100 becomes 0.2.
        letterSpacing = params.getLetterSpacing() / 500f;
        lineSpacing = params.getLineSpacing();
        textPaint.setLetterSpacing(letterSpacing);
        borderPaint.setLetterSpacing(letterSpacing);
        // Only the fill paint carries a shadow; the outline has none.
        textPaint.setShadowLayer(shadowSize, shadowX, shadowY, shadowColor);
        alignment = params.getAlignment();
        switch (alignment) {
            case ALIGN_NORMAL:
                alignName = "left";
                break;
            case ALIGN_CENTER:
                alignName = "center";
                break;
            case ALIGN_OPPOSITE:
                alignName = "right";
                break;
        }
        //设置背景样式
        int type = params.getBackgroundType();
        setBackgroundType(type);
    }

    /**
     * 随机偏移文字位置
     */
    public void jitterPosition() {
        // Moves each axis by 0 to 99 units with a random sign, so draws of 42 and 0 shift that
        // axis by -42.
        Random random = this.random;
        if (random != null) {
            moveBy(random.nextInt(100) * (this.random.nextInt(2) == 1 ? 1 : -1),
                    this.random.nextInt(100) * (this.random.nextInt(2) == 1 ? 1 : -1));
            setScaleRange(1.0F, 1.1F);
        }
    }

    /**
     * 调节阴影模糊和位移
     *
     * @param blur 阴影模糊大小
     * @param dx   位移大小
     * @param dy   位移大小
     */
    public void setShadow(int blur, int dx, int dy) {
        // Offsets are doubled as in setShadowX and setShadowY, so dx 3 gives shadowX 6; shadowSize
        // keeps blur plus one.
        int max = 2;
        int min = 2;
        shadowX = dx * max;
        shadowY = dy * min;
        float blurSize = blur;
        shadowSize = 1 + blurSize;
        params.setLabelAlpha(0);
        params.setShadowX(0f);
        params.setShadowY(0f);
        params.setShadowSize(blurSize);
        textPaint.setShadowLayer(blurSize, shadowX, shadowY, shadowColor);
        invalidate();
    }

    /**
     * Writes nothing for empty text. The border, label and shadow groups appear only when their
     * flag is true, each led by that flag, and readJson reads a missing flag as false and skips
     * the group.
     */
    @Override
    public void serializeContent(JsonWriter writer) throws IOException {
        Editable editable = this.text;
        if (editable.length() > 0) {
            writer.name("Text");
            writer.value(editable.toString());
            writer.name("Bounds");
            writer.beginArray();
            writer.value(bounds.left);
            writer.value(bounds.top);
            writer.value(bounds.right);
            writer.value(bounds.bottom);
            writer.endArray();
            //字体颜色
            writer.name("TextColor");
            writer.value(textColor);
            //字体透明度
            writer.name("TextAlpha");
            writer.value(textAlpha);
            if (hasBorder) {
                //有描边
                writer.name("IsContainBorder");
                writer.value(hasBorder);
                //描边颜色
                writer.name("BorderColor");
                writer.value(borderColor);
                //描边大小
                writer.name("BorderSize");
                writer.value(borderWidth);
            }
            if (hasLabel) {
                //有背景
                writer.name("IsContainLabel");
                writer.value(hasLabel);
                writer.name("LabelColor");
                writer.value(labelColor);
                writer.name("LabelAlpha");
                writer.value(labelAlpha);
                writer.name("LabelRectF");
                writer.beginArray();
                writer.value(labelBounds.left);
                writer.value(labelBounds.top);
                writer.value(labelBounds.right);
                writer.value(labelBounds.bottom);
                writer.endArray();
            }
            if (hasShadow) {
                //有阴影
                writer.name("IsContainShadow");
                writer.value(hasShadow);
                writer.name("ShadowColor");
                writer.value(shadowColor);
                writer.name("ShadowSize");
                writer.value(shadowSize);
                writer.name("ShadowX");
                writer.value(shadowX);
                writer.name("ShadowY");
                writer.value(shadowY);
            }
            //行间距
            writer.name("LineSpacingSize");
            writer.value(lineSpacing);
            //文字间距
            writer.name("TextSpacingSize");
            writer.value(letterSpacing);
            //字体路径
            writer.name("TextFontPath");
            writer.value(fontPath);
            //对齐方式
            writer.name("TextAlign");
            writer.value(alignName);
            //背景样式
            writer.name("BackgroundType");
            writer.value(backgroundType);
            writer.name("mOrientation");
            writer.value(orientation);
            //字体调整宽度
            writer.name("mAdjustSize");
            writer.value(adjustSize);
            //默认宽度
            writer.name("mDefaultWidth");
            writer.value(defaultWidth);
            //字体大小
            writer.name("mTextSize");
            writer.value(textSize);
        }
    }

    /**
     * 从 JSON 恢复文字参数
     */
    @Override
    public ParseResult readJson(JSONObject json, LayerSource source) {
        // Marks the element not editable before the base class reads its part; without a Params
        // object or a Text entry only the base state is restored.
        setIsEditable(false);
        super.readJson(json, source);
        JSONObject jsonParams = json.getJSONObject("Params");
        if (jsonParams != null) {
            String content = jsonParams.getString("Text");
            if (content != null) {
                // Appends straight to the builder, so no dirty mark or listener call happens, and
                // any existing text stays in front.
                this.text.append(content);
                JSONArray boundsArray = jsonParams.getJSONArray("Bounds");
                // The bounds and label arrays are used only with exactly four entries; otherwise
                // the current rectangles stay as they are.
                if (boundsArray != null && boundsArray.size() == 4) {
                    bounds.set(boundsArray.getFloatValue(0), boundsArray.getFloatValue(1),
                            boundsArray.getFloatValue(2), boundsArray.getFloatValue(3));
                }
                textColor = jsonParams.getIntValue("TextColor");
                textPaint.setColor(textColor);
                textAlpha = jsonParams.getIntValue("TextAlpha");
                textPaint.setAlpha(textAlpha);
                hasBorder = jsonParams.getBooleanValue("IsContainBorder");
                if (hasBorder) {
                    borderColor = jsonParams.getIntValue("BorderColor");
                    borderPaint.setColor(borderColor);
                    borderWidth = jsonParams.getFloatValue("BorderSize");
                    borderPaint.setStrokeWidth(borderWidth);
                }
                hasLabel = jsonParams.getBooleanValue("IsContainLabel");
                if (hasLabel) {
                    labelColor = jsonParams.getIntValue("LabelColor");
                    labelAlpha = jsonParams.getIntValue("LabelAlpha");
                    labelPaint.setColor(labelColor);
                    labelPaint.setAlpha(labelAlpha);
                    JSONArray labelArray = jsonParams.getJSONArray("LabelRectF");
                    if (labelArray != null && labelArray.size() == 4) {
                        labelBounds.set(labelArray.getFloatValue(0), labelArray.getFloatValue(1),
                                labelArray.getFloatValue(2), labelArray.getFloatValue(3));
                    }
                }
                hasShadow = jsonParams.getBooleanValue("IsContainShadow");
                if (hasShadow) {
                    shadowColor = jsonParams.getIntValue("ShadowColor");
                    shadowSize = jsonParams.getFloatValue("ShadowSize");
                    shadowX = jsonParams.getFloatValue("ShadowX");
                    shadowY = jsonParams.getFloatValue("ShadowY");
                    textPaint.setShadowLayer(shadowSize, shadowX, shadowY, shadowColor);
                }
                lineSpacing = jsonParams.getFloatValue("LineSpacingSize");
                // The stored value is already in em, so unlike applyStyle it is not divided by
                // 500.
                letterSpacing = jsonParams.getFloatValue("TextSpacingSize");
                textPaint.setLetterSpacing(letterSpacing);
                borderPaint.setLetterSpacing(letterSpacing);
                fontPath = jsonParams.getString("TextFontPath");
                Typeface typeface = loadTypeface(fontPath);
                textPaint.setTypeface(typeface);
                borderPaint.setTypeface(typeface);
                alignName = jsonParams.getString("TextAlign");
                // An unknown name leaves alignment as it was.
                switch (alignName) {
                    case "center":
                        alignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                    case "left":
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case "right":
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    default:
                        break;
                }
                orientation = jsonParams.getIntValue("mOrientation");
                adjustSize = jsonParams.getIntValue("mAdjustSize");
                defaultWidth = jsonParams.getIntValue("mDefaultWidth");
                backgroundType = jsonParams.getIntValue("BackgroundType");
                // The stored size is absolute, not an offset from baseTextSize as in setTextSize.
                textSize = jsonParams.getIntValue("mTextSize");
                textPaint.setTextSize(textSize);
                borderPaint.setTextSize(textSize);
                // Restyles labelPaint only; params is not told the stored background type.
                applyBackgroundType(backgroundType);
            }
        }
        return null;
    }

    /**
     * 设置文字方向
     */
    public void setOrientation(int orientation) {
        // Orientation switches the bounds formula in getBounds, hence the dirty mark.
        params.setOrientation(orientation);
        this.orientation = orientation;
        markLayoutDirty();
        invalidate();
    }

    /**
     * 设置label透明度
     */
    public void setLabelAlpha(int alpha) {
        // params always takes the alpha, but the visible label changes only when text exists; on
        // empty text labelAlpha keeps its old value.
        params.setLabelAlpha(alpha);
        Editable editable = this.text;
        if (editable.length() > 0) {
            hasLabel = true;
            labelAlpha = alpha;
            labelPaint.setAlpha(labelAlpha);
            invalidate();
        }
    }

    public void setShadowColor(int color) {
        // Reuses the current size and offsets; colour does not enter the bounds formula, so no
        // dirty mark is set.
        params.setShadowColor(color);
        hasShadow = true;
        shadowColor = color;
        textPaint.setShadowLayer(shadowSize, shadowX, shadowY, shadowColor);
        invalidate();
    }

    public void setShadowSize(float blur) {
        // Same plus-one rule as applyStyle, so blur 4 gives 5; shadow size is not part of the
        // bounds formula.
        params.setShadowSize(blur);
        hasShadow = true;
        shadowSize = 1 + blur;
        textPaint.setShadowLayer(shadowSize, shadowX, shadowY, shadowColor);
        invalidate();
    }

    public void setLabelColor(int color) {
        // Paint.setColor also replaces alpha, so labelAlpha is applied again after it; on empty
        // text only params changes.
        params.setLabelColor(color);
        Editable editable = this.text;
        if (editable.length() > 0) {
            hasLabel = true;
            labelColor = color;
            labelPaint.setColor(labelColor);
            labelPaint.setAlpha(labelAlpha);
            invalidate();
        }
    }

    public void setLetterSpacing(float letterSpacing) {
        // params keeps the raw value while both paints get it in em.
        params.setLetterSpacing(letterSpacing);
        this.letterSpacing = letterSpacing / 500f;
        // scaleFactor feeds the vertical height multiplier in getBounds. A value of 70 gives
        // 0.14 em spacing and scaleFactor 0.2, so the multiplier is 0.95.
        scaleFactor = letterSpacing / 350f;
        textPaint.setLetterSpacing(this.letterSpacing);
        borderPaint.setLetterSpacing(this.letterSpacing);
        markLayoutDirty();
        invalidate();
    }

    public void setShadowX(float dx) {
        // Shadow offsets enter the bounds formula, since positive x widens the right edge and
        // negative y raises the top, hence the dirty mark; dx 2.5 gives 5.
        params.setShadowX(dx);
        hasShadow = true;
        shadowX = 2f * dx;
        textPaint.setShadowLayer(this.shadowSize, shadowX, shadowY, shadowColor);
        markLayoutDirty();
        invalidate();
    }

    public void setShadowY(float dy) {
        params.setShadowY(dy);
        hasShadow = true;
        shadowY = 2f * dy;
        textPaint.setShadowLayer(this.shadowSize, shadowX, shadowY, shadowColor);
        markLayoutDirty();
        invalidate();
    }

    public void setAlignment(Layout.Alignment align) {
        // params and alignName follow the same three-way mapping as applyStyle.
        params.setAlignment(align);
        alignment = align;
        switch (align) {
            case ALIGN_NORMAL:
                alignName = "left";
                break;
            case ALIGN_CENTER:
                alignName = "center";
                break;
            case ALIGN_OPPOSITE:
                alignName = "right";
                break;
        }
        // No dirty mark is needed. Alignment is used only when the layouts are built, which
        // getBounds does on every call.
        invalidate();
    }

    public void setBackgroundType(int type) {
        // Stores the type in params and in the field drawBackground reads for the shape, restyles
        // labelPaint, then repaints.
        params.setBackgroundType(type);
        backgroundType = type;
        applyBackgroundType(type);
        invalidate();
    }

    public final void applyBackgroundType(int count) {
        // 1 to 3 fill the label and 4 and 5 stroke it; 1 and 4 use miter joins and butt caps, the
        // others round ones. Any other value leaves labelPaint as it was.
        switch (count) {
            case 1:
                labelPaint.setStyle(Paint.Style.FILL);
                labelPaint.setStrokeJoin(Paint.Join.MITER);
                labelPaint.setStrokeCap(Paint.Cap.BUTT);
                break;
            case 2:
                labelPaint.setStyle(Paint.Style.FILL);
                labelPaint.setStrokeJoin(Paint.Join.ROUND);
                labelPaint.setStrokeCap(Paint.Cap.ROUND);
                break;
            case 3:
                labelPaint.setStyle(Paint.Style.FILL);
                labelPaint.setStrokeJoin(Paint.Join.ROUND);
                labelPaint.setStrokeCap(Paint.Cap.ROUND);
                break;
            case 4:
                labelPaint.setStyle(Paint.Style.STROKE);
                labelPaint.setStrokeJoin(Paint.Join.MITER);
                labelPaint.setStrokeCap(Paint.Cap.BUTT);
                break;
            case 5:
                labelPaint.setStyle(Paint.Style.STROKE);
                labelPaint.setStrokeJoin(Paint.Join.ROUND);
                labelPaint.setStrokeCap(Paint.Cap.ROUND);
                break;
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Needs textLayout, and also outlineLayout when hasBorder, from an earlier getBounds.
        // The outline is drawn first so the fill is painted over it.
        canvas.save();
        // The background is drawn before the translate, in element coordinates.
        drawBackground(canvas);
        if (orientation == 2) {
            // Vertical text starts at the horizontal middle; rows start 2 * padding in, 40 with
            // padding 20, matching the 4 * padding taken off the layout width in getBounds.
            canvas.translate(bounds.width() / 2, 0);
        } else {
            canvas.translate(2 * padding, 0);
        }
        // hasBorder is false whenever borderWidth is 0, so no outline pass runs then.
        if (hasBorder) {
            outlineLayout.draw(canvas);
        }
        textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 绘制背景
     */
    public final void drawBackground(Canvas canvas) {
        // Every shape spans horizontally from padding to right minus padding and vertically from
        // backgroundOffsetY to bottom minus padding.
        switch (backgroundType) {
            case 2, 5 -> {
                //圆角矩形
                RectF start = this.bounds;
                int centerY = padding;
                float top = backgroundOffsetY;
                float right = start.right - centerY;
                float bottom = start.bottom - centerY;
                // Corners use one sixth of the bounds height, so a height of 169 gives about 28.2.
                float rx = start.height() / 6f;
                float ry = start.height() / 6f;
                canvas.drawRoundRect(centerY, top, right, bottom, rx, ry, labelPaint);
            }

            case 3 -> {
                //胶囊形
                RectF start = this.bounds;
                int centerY = padding;
                float top = backgroundOffsetY;
                float right = start.right - centerY;
                float bottom = start.bottom - centerY;
                // Half the height makes the ends fully round, so a height of 169 gives 84.5.
                float rx = start.height() / 2f;
                float ry = start.height() / 2f;
                canvas.drawRoundRect(centerY, top, right, bottom, rx, ry, labelPaint);
            }

            case 1, 4 -> {
                //矩形
                RectF start = this.bounds;
                int centerY = padding;
                float top = backgroundOffsetY;
                float right = start.right - centerY;
                float bottom = start.bottom - centerY;
                canvas.drawRect(centerY, top, right, bottom, labelPaint);
            }

            // Type 0 and values outside 1 to 5 draw no background.
            default -> {
            }
        }
    }

    public void notifyLayerAdded() {
        LayerPanelCallback layerPanelCallback = listener;
        if (layerPanelCallback != null) {
            layerPanelCallback.onLayerAdded(this);
        }
    }

    public void notifyTextEmpty() {
        // Locks the layer panel while the text is empty and unlocks it once any character exists;
        // every edit method calls this last.
        LayerPanelCallback layerPanelCallback = listener;
        if (layerPanelCallback != null) {
            layerPanelCallback.setLayersLocked(this.text.length() == 0);
        }
    }

    /**
     * 绘制前景
     */
    @Override
    public void drawForeground(Canvas canvas) {
    }

    @Override
    public void setupBounds() {
        super.setupBounds();
    }

    /**
     * 重置取色触摸状态
     */
    public void releaseTouch() {
        // Leaves pick mode without recycling the bitmap, unlike releaseBitmap.
        touching = false;
        editing = false;
    }

    public TextParams copyStyle() {
        // Reverses applyStyle's conversions, so feeding the result back restores the same values:
        // shadowX 6 becomes 3, shadowSize 5 becomes 4, spacing 0.2 becomes 100, and textSize 54
        // over base 48 becomes 6.
        TextParams tmp = new TextParams();
        tmp.setFontPath(fontPath);
        tmp.setShadowX(shadowX / 2f);
        tmp.setShadowY(shadowY / 2f);
        tmp.setTextAlpha(textAlpha);
        tmp.setBorderWidth(borderWidth);
        tmp.setLabelAlpha(labelAlpha);
        tmp.setShadowSize(shadowSize - 1f);
        tmp.setTextColor(textColor);
        tmp.setBorderColor(borderColor);
        tmp.setLabelColor(labelColor);
        tmp.setShadowColor(shadowColor);
        tmp.setOrientation(orientation);
        tmp.setAlignment(alignment);
        tmp.setLineSpacing(lineSpacing);
        tmp.setLetterSpacing(letterSpacing * 500f);
        tmp.setTextSize(textSize - baseTextSize);
        tmp.setBackgroundType(backgroundType);
        return tmp;
    }

    @Override
    public int length() {
        return this.text.length();
    }

    public final Typeface loadTypeface(String path) {
        // A new Typeface is built from the assets on each call; nothing is cached here.
        return path.equals("default") ? Typeface.DEFAULT : Typeface.createFromAsset(assets, path);
    }

    /**
     * 行间距
     */
    public void setLineSpacing(float letterSpacing) {
        // Stored as the extra pixels StaticLayout adds per line and counted (lines - 1) times in
        // the bounds height, hence the dirty mark.
        params.setLineSpacing(letterSpacing);
        lineSpacing = letterSpacing;
        markLayoutDirty();
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        // A width of 0 switches the outline off; the width is not part of the bounds formula, so
        // no dirty mark is set.
        params.setBorderWidth(borderWidth);
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        if (this.borderWidth == 0) {
            hasBorder = false;
        } else {
            hasBorder = true;
        }
        invalidate();
    }

    public void setTextColor(int textColor) {
        params.setTextColor(textColor);
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        // hasBorder is recomputed from the current width, so a colour change alone never turns the
        // outline on.
        params.setBorderColor(borderColor);
        if (borderWidth == 0) {
            hasBorder = false;
        } else {
            hasBorder = true;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setFontPath(String fontPath) {
        Log.e("TextElement", "setTextFont =" + fontPath);
        params.setFontPath(fontPath);
        this.fontPath = fontPath;
        String strContent = this.text.toString();
        // Records the default-font width if none exists yet, then measures with the paint's
        // current typeface, before the new one is set below.
        initDefaultWidth(strContent);
        int textWidth = ClickUtils.measureLineWidth(strContent, textPaint);
        // defaultWidth drops to the measured width whenever that is smaller.
        defaultWidth = textWidth < defaultWidth
                ? textWidth : defaultWidth;
        // Two specific font assets get a fixed widening factor of 2.5 and 1.3.
        if ("editor_font/RubikMonoOne-Regular.ttf".equals(this.fontPath)) {
            textWidth = (int) (textWidth * 2.5f);
        } else if ("editor_font/PoiretOne-Regular.ttf".equals(this.fontPath)) {
            textWidth = (int) (textWidth * 1.3f);
        }
        // The width gain is multiplied by the character count: default 200, measured 200 and
        // scaled by 2.5 gives 500, and 5 characters give (500 - 200) * 5 = 1500.
        adjustSize = (textWidth - defaultWidth) * strContent.length();
        // The typeface changes last, and the dirty mark lets getBounds use the new adjustSize.
        Typeface typeface = loadTypeface(fontPath);
        textPaint.setTypeface(typeface);
        borderPaint.setTypeface(typeface);
        markLayoutDirty();
        invalidate();
    }

    public void setTextSize(float textSize) {
        // The argument is relative to baseTextSize, so 6 over a base of 48 gives 54 for both
        // paints.
        markLayoutDirty();
        this.textSize = baseTextSize + textSize;
        params.setTextSize(textSize);
        textPaint.setTextSize(this.textSize);
        borderPaint.setTextSize(this.textSize);
        invalidate();
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlpha(int alpha) {
        params.setTextAlpha(alpha);
        textAlpha = alpha;
        params.setTextAlpha(textAlpha);
        textPaint.setAlpha(textAlpha);
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    public int getMaxLength() {
        return -1;
    }

    @Override
    public Editable append(CharSequence text) {
        // Only this overload records the default width, measuring the appended piece before it
        // joins the text.
        initDefaultWidth(text.toString());
        this.text.append(text);
        markLayoutDirty();
        invalidate();
        // Each edit ends by notifying the listener so the panel lock follows the text.
        notifyTextEmpty();
        return this;
    }

    @Override
    public Editable append(CharSequence text, int start, int end) {
        this.text.append(text, start, end);
        markLayoutDirty();
        invalidate();
        notifyTextEmpty();
        return this;
    }

    @Override
    public Editable append(char text) {
        this.text.append(text);
        markLayoutDirty();
        invalidate();
        notifyTextEmpty();
        return this;
    }

    @Override
    public char charAt(int index) {
        return this.text.charAt(index);
    }

    @Override
    public void clear() {
        // Empties the text, then marks the layout dirty and locks the panel through
        // notifyTextEmpty.
        text.clear();
        markLayoutDirty();
        notifyTextEmpty();
        invalidate();
    }

    @Override
    public void clearSpans() {
    }

    @Override
    public void setSpan(Object object, int start, int end, int flags) {
    }

    @Override
    public Editable insert(int where, CharSequence text, int start, int end) {
        this.text.insert(where, text, start, end);
        markLayoutDirty();
        invalidate();
        notifyTextEmpty();
        return this;
    }

    @Override
    public Editable insert(int index, CharSequence text) {
        this.text.insert(index, text);
        markLayoutDirty();
        invalidate();
        notifyTextEmpty();
        return this;
    }

    @Override
    public Editable delete(int start, int end) {
        //文本为空不能删除
        if (this.text.length() == 0) {
            return this;
        }
        // A reversed range returns unchanged and nothing is marked dirty.
        if (start > end) {
            return this;
        } else {
            this.text.delete(start, end);
        }
        markLayoutDirty();
        invalidate();
        notifyTextEmpty();
        return this;
    }

    public final void markLayoutDirty() {
        // layoutDirty gates the bounds pass in getBounds.
        layoutDirty.set(true);
    }

    /**
     * 默认字体下首次记录文字默认宽度
     */
    public final void initDefaultWidth(String content) {
        if ("default".equals(fontPath) && defaultWidth == 0) {
            //默认字体
            defaultWidth = ClickUtils.measureLineWidth(content, textPaint);
        }
    }

    @Override
    public Editable replace(int st, int en, CharSequence source, int start, int end) {
        // String.valueOf drops any spans of the source, so only characters enter the text.
        this.text.replace(st, en, String.valueOf(source.subSequence(start, end)));
        markLayoutDirty();
        invalidate();
        notifyTextEmpty();
        return this;
    }

    @Override
    public Editable replace(int start, int end, CharSequence text) {
        this.text.replace(start, end, String.valueOf(text));
        markLayoutDirty();
        invalidate();
        notifyTextEmpty();
        return this;
    }

    @Override
    public InputFilter[] getFilters() {
        // Reports no filters; setFilters below ignores any it is given.
        return new InputFilter[0];
    }

    @Override
    public void setFilters(InputFilter[] filters) {
    }

    @Override
    public void getChars(int start, int end, char[] dest, int destoff) {
    }

    @Override
    public void removeSpan(Object what) {
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return this.text.subSequence(start, end);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return 0;
    }

    /**
     * 更新额外宽度
     */
    public final void updateFontExtraWidth(String text) {
        // Only one font asset adds height: the count from ClickUtils.countExtraWidthChars times a
        // dimension resource, so 3 characters at 8 px give 24. Without a layer the extra stays 0.
        int extraCount = 0;
        if ("editor_font/RubikMonoOne-Regular.ttf".equals(fontPath)) {
            extraCount = ClickUtils.countExtraWidthChars(text);
        }
        if (extraCount > 0 && layer != null) {
            int normalE = layer.getContext().getResources().getDimensionPixelSize(DimenRes.editorTextExtraSpacing);
            fontExtraWidth = extraCount * normalE;
        } else {
            fontExtraWidth = 0;
        }
    }

    /**
     * 重新布局文字
     * 作用：按行分割并找出最长的一行，用于计算文字区域
     * 重新布局，根据横排、竖排模式进行排列组合
     *
     * @return bounds 文字区域
     */
    @Override
    public RectF getBounds() {
        try {
            String textContent = this.text.toString();
            // Local to each call and filled only by the vertical branch of the dirty pass.
            int maxCharWidth = 0;
            //重做布局
            if (layoutDirty.compareAndSet(true, false)) {
                String maxCharStr = "";
                // Splits on the system line separator; the line with the most characters, the
                // first one on ties, becomes maxCharStr.
                String[] splitText = textContent.split(System.getProperty("line.separator"));
                int textLength = 0;
                for (String textSplit : splitText) {
                    int length = textSplit.length();
                    if (length > textLength) {
                        textLength = length;
                        maxCharStr = textSplit;
                    }
                }
                // In vertical mode the widest single character, measured with
                // BrushDrawing.textHeight, sets the column width.
                if (orientation == 2) {
                    //逐个字符取最大宽度
                    for (int i = 0; i < textContent.length(); i++) {
                        String item = textContent.substring(i, i + 1);
                        int charWidth = BrushDrawing.textHeight(item, textPaint);
                        maxCharWidth = Math.max(charWidth, maxCharWidth);
                    }
                }
                //取整行中文字宽度
                int maxLength = ClickUtils.measureWidth(textContent, textPaint);
                //更新字体额外宽度
                updateFontExtraWidth(textContent);
                //取最长一行的文字Bounds大小
                textPaint.getTextBounds(maxCharStr, 0, textLength, textRect);
                //将文字区域中心对齐到选框中心
                float startRectCenterX = bounds.centerX();
                float startTextRectCenterX = textRect.centerX();
                float horizontalCenterDiff = (startRectCenterX - startTextRectCenterX);
                float startRectCenterY = bounds.centerY();
                float startTextRectCenterY = textRect.centerY();
                float horizontalCenterDiffY = (startRectCenterY - startTextRectCenterY);
                textRect.offset((int) horizontalCenterDiff, (int) horizontalCenterDiffY);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                bounds.left = -10.0F + shadowX < 0.0F ? shadowX : 0.0F;
                // top is -25 - padding / 2 plus any negative shadowY, so -35 with padding 20 and
                // shadowY 4.
                bounds.top = -25 - padding / 2 + (shadowY < 0.0F ? shadowY : 0.0F);
                if (orientation == 1) {
                    // maxLength 300, adjustSize 0, padding 20, textRect width 290, shadowX 4,
                    // letterSpacing 0.14 and a 10-character longest line give 300 + 0 + 20 + 290 +
                    // 150 + 4 + 1.26 = 765.26.
                    bounds.right = maxLength + adjustSize + padding + textRect.width()
                            + 150
                            + (shadowX > 0.0F ? shadowX : 0.0F)
                            + letterSpacing * (textLength - 1);
                    bounds.bottom = (float) fontExtraWidth + (float) padding + 50
                            + bounds.top + (float) splitText.length
                            * (fontMetrics.bottom - fontMetrics.top)
                            + lineSpacing * (splitText.length - 1)
                            + (shadowY > 0.0F ? shadowY : -shadowY);
                } else {
                    // Width is one column: padding plus the widest character plus 150, the
                    // positive shadow offset and the letter spacing term.
                    bounds.right = (float) padding
                            + (float) maxCharWidth
                            + 150
                            + (shadowX > 0.0F ? shadowX : 0.0F)
                            + (letterSpacing * ((float) (textLength - 1)));
                    // The column height is multiplied by the total character count and by 0.75
                    // plus scaleFactor, so with scaleFactor 0 each character adds three quarters
                    // of it.
                    bounds.bottom = (bounds.top + 50.0F
                            + (float) splitText.length * (fontMetrics.bottom - fontMetrics.top)
                            + lineSpacing * (float) (splitText.length - 1)
                            + (shadowY > 0.0F ? shadowY : -shadowY) + (float) maxCharWidth)
                            * (float) textContent.length() * (0.75F + scaleFactor);
                }
            }
            //重新设置 StaticLayout 以匹配
            int width;
            // Rows wrap at the bounds width minus 4 * padding, so 765 - 80 = 685; vertical text
            // gets character count times column width and is then rearranged by
            // ClickUtils.toVerticalText.
            if (orientation == 1) {
                width = (int) bounds.width() - 4 * padding;
            } else {
                width = textContent.length() * maxCharWidth;
                textContent = ClickUtils.toVerticalText(textContent);
            }
            // Both layouts share text, width, spacing and alignment so the outline lies exactly
            // under the fill; lineSpacing is added in pixels with a multiplier of 1.
            textLayout = StaticLayout.Builder
                    .obtain(textContent, 0, textContent.length(), textPaint, width)
                    .setLineSpacing(lineSpacing, 1.0f)
                    .setAlignment(alignment)
                    .build();
            outlineLayout = StaticLayout.Builder
                    .obtain(textContent, 0, textContent.length(), borderPaint, width)
                    .setLineSpacing(lineSpacing, 1.0f)
                    .setAlignment(alignment)
                    .build();
        } catch (IndexOutOfBoundsException ignored) {
        }
        // An IndexOutOfBoundsException in the pass is swallowed and the current bounds returned,
        // so the layouts may be those of an earlier call.
        return bounds;
    }

    public void notifyLayerSelected() {
        LayerPanelCallback layerPanelCallback = listener;
        if (layerPanelCallback != null) {
            layerPanelCallback.onLayerSelected(this);
        }
    }

    public void notifyTextEdit() {
        LayerPanelCallback layerPanelCallback = listener;
        if (layerPanelCallback != null) {
            layerPanelCallback.onTextEdit(this);
        }
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // The base class writes its fields inside the object opened and closed here.
        writer.beginObject();
        super.serialize(writer);
        writer.endObject();
    }

    @Override
    public void transform(boolean apply, float x1, float y1, float x2, float y2, Matrix matrix,
                                boolean animate) {
        super.transform(apply, x1, y1, x2, y2, matrix, animate);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        // Ring and cross show only while pick mode is on and a finger is down; the ring colour
        // follows the last accepted sample.
        if (editing && touching) {
            canvas.drawLine(touchX - crossHalfLength, touchY, touchX + crossHalfLength, touchY, touchCrossPaint);
            canvas.drawLine(touchX, touchY - crossHalfLength, touchX, touchY + crossHalfLength, touchCrossPaint);
            canvas.drawCircle(touchX, touchY, touchRadius, touchRingPaint);
        }
    }

    /**
     * 长摁文本图层
     */
    @Override
    public void onHold() {
        super.onHold();
        // The long press is forwarded only when ClickUtils.isClickAllowed(500) allows it.
        if (ClickUtils.isClickAllowed(500)) {
            if (listener != null) {
                listener.onLongPress();
            }
        }
    }

    /**
     * 重写触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pick mode consumes every event without reaching the base class, so the element cannot be
        // moved while picking; ACTION_UP ends pick mode.
        if (this.editing) {
            MotionEvent cloned = MotionEvent.obtain(event);
            switch (cloned.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    // Down and move both sample the colour at the finger position.
                    pickColor(cloned.getX(), cloned.getY(), true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touching = true;
                    pickColor(cloned.getX(), cloned.getY(), false);
                    break;
                case MotionEvent.ACTION_UP:
                    editing = false;
                    touching = false;
                    if (listener != null) {
                        //取色结束
                        listener.onColorPickFinished();
                    }
                    break;
            }
            return true;
        }
        // scaling comes from the base class; while it is set every touch event reports textSize to
        // the listener.
        if (scaling) {
            if (listener != null) {
                listener.onTextSizeChanged(textSize);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 按下图层
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // The listener hears about reordering before the base class handles the press.
        if (listener != null) {
            listener.onLayerReorder();
        }
        return super.onDown(e);
    }

    /**
     * 释放取色位图
     */
    public void releaseBitmap() {
        // Recycles only a bitmap this element owns and that is not yet recycled; a borrowed bitmap
        // keeps its reference.
        touching = false;
        editing = false;
        if (bitmap != null && !bitmap.isRecycled() && ownsBitmap) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void pickColor(float touchX, float touchY, boolean down) {
        // The position is stored before the bitmap check, so the ring follows the finger even
        // without a bitmap.
        this.touchX = touchX;
        this.touchY = touchY;
        //取色前转换位置和缩放大小
        if (bitmap == null) return;
        // Only points strictly inside canvasRect are sampled; edges and outside points change
        // nothing.
        if (touchX > 0 && touchX < canvasRect.width() && touchY > 0 && touchY < canvasRect.height()) {
            //屏幕转图片像素比
            float scaleX = canvasRect.width() / bitmap.getWidth();
            float scaleY = canvasRect.height() / bitmap.getHeight();
            int color = bitmap.getPixel((int) (touchX / scaleX), (int) (touchY / scaleY));
            // Alpha is dropped, so the applied colour is always opaque.
            int rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
            boolean effect = true;
            // A sample with zero alpha or a zero red, green or blue channel is not applied, so
            // pure red 0xFFFF0000 leaves every colour unchanged.
            if ((Color.alpha(color) == 0) || (Color.red(color) == 0) || (Color.blue(color) == 0) || (Color.green(color) == 0)) {
                effect = false;
            }
            // Nothing is applied without a listener, since the callback reports each accepted
            // colour.
            if (listener != null && effect) {
                switch (colorTarget) {
                    case 0:
                        textColor = rgb;
                        params.setTextColor(rgb);
                        textPaint.setColor(textColor);
                        break;
                    case 1:
                        borderColor = rgb;
                        params.setBorderColor(rgb);
                        borderPaint.setColor(borderColor);
                        break;
                    case 2:
                        shadowColor = rgb;
                        params.setShadowColor(rgb);
                        textPaint.setShadowLayer(shadowSize, shadowX, shadowY, shadowColor);
                        break;
                    case 3:
                        labelColor = rgb;
                        params.setLabelColor(rgb);
                        labelPaint.setColor(labelColor);
                        break;
                }
                // The ring takes the picked colour as feedback whatever colorTarget is.
                touchRingPaint.setColor(rgb);
                listener.onColorPicked(rgb);
                invalidate();
            }
        }
    }

    /**
     * 设置取色位图
     */
    public void pickBtnClicked(Bitmap bp, boolean own) {
        // Replaces the bitmap reference without recycling the previous one; own tells
        // releaseBitmap whether it may recycle this one.
        this.bitmap = bp;
        this.ownsBitmap = own;
    }

    public void setTouchMode(boolean isPickBtnState) {
        // Turns pick mode on or off; onTouchEvent also turns it off on ACTION_UP.
        this.editing = isPickBtnState;
    }

    public void setColorTarget(int colorTarget) {
        this.colorTarget = colorTarget;
    }

    public LayerPanelCallback getListener() {
        return listener;
    }

    public void setLayerListener(LayerPanelCallback layerListener) {
        this.listener = layerListener;
    }

    @Override
    public int getSpanStart(Object tag) {
        // Span queries report position 0, matching setSpan, which stores nothing.
        return 0;
    }

    @Override
    public int getSpanEnd(Object tag) {
        return 0;
    }

    @Override
    public int getSpanFlags(Object tag) {
        return 0;
    }

    @Override
    public Object[] getSpans(int start, int end, Class type) {
        return null;
    }
}

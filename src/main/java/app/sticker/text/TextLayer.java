/*
 * Draws an editable text sticker and keeps it in sync with a TextBean: style values are copied
 * from the bean's TextElementState into fields and paints, and makeElementState packs them back.
 * Text edits arrive through the Editable methods, which change textBuffer and then call markDirty
 * and refresh. getDisplayBounds consumes the dirty flag to resize layoutBounds from the text
 * metrics, and rebuilds the fill and stroke StaticLayouts that drawContent and renderBitmap paint
 * over the background shape. Both layouts exist only after getDisplayBounds has run, so drawing
 * depends on it being called first. Layout and frame changes restore styling from the saved state
 * and push any difference to the host's LayerManager through notifyBeanChanged.
 */
package app.sticker.text;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.util.Log;
import android.view.MotionEvent;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import app.res2.DimenIds;
import com.fenvaro.lib.photos.editor.brush.BrushDrawing;
import com.fenvaro.video.sticker.editor.layers.LayerManager;
import sticker.layers.bean.ElementState;
import sticker.layers.bean.TextBean;
import sticker.layers.bean.TextElementState;
import util.ClickUtils;
import view.layer.ViewCallback;
import view.transform.TransformableView;

public class TextLayer extends TransformableView implements Editable {

    /**
     * Tag for every log call in this class.
     */
    public static final String LOG_TAG2 = "c";
    /**
     * Fill layout of the current text, rebuilt on every getDisplayBounds call; strokeLayout holds
     * the same text with strokePaint and is drawn underneath only while strokeEnabled is set.
     */
    public StaticLayout textLayout;
    public StaticLayout strokeLayout;
    /**
     * getDisplayBounds rebuilds layoutBounds only while this is set and clears it atomically;
     * markDirty sets it again.
     */
    public final AtomicBoolean layoutDirty = new AtomicBoolean();

    /**
     * Backing text for all Editable methods; each mutation here is followed by markDirty and
     * refresh so the bounds and layouts are rebuilt.
     */
    public final SpannableStringBuilder textBuffer = new SpannableStringBuilder();

    public float shadowDx = 0f;
    public float shadowDy = 0f;
    public float shadowRadius = 1f;
    public float lineSpacing = 0f;
    /**
     * Holds the state's baseline divided by 500, and makeElementState multiplies it back, so a
     * baseline of 50 is kept here as 0.1 and passed to both paints.
     */
    public float letterSpacing = 0f;
    public float strokeWidth = 0f;
    public int alpha = 255;

    /**
     * The value "default" selects Typeface.DEFAULT in loadTypeface; any other value is read as an
     * asset path.
     */
    public String fontName = "default";
    public TextStyle styleBean = new TextStyle();

    public int textColor;
    public long currentTime = 0;
    public Paint.Align align;
    public Rect textBounds = new Rect();
    public int shadowColor;

    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public int shapeColor = -15536129;
    public int shapeAlpha = 150;
    public boolean boldEnabled = false;
    public boolean strokeEnabled = false;
    public boolean shadowEnabled = false;
    /**
     * Only "left", "right" and "center" change alignment; any other name leaves the previous
     * Layout alignment in place.
     */
    public String alignName = "center";
    public float defaultTextSize;
    public AssetManager assets;
    public int strokeColor;
    public float textSize;
    /**
     * With MODE_RIGHT_FIXED, getDisplayBounds measures per-character heights and lays out
     * ClickUtils.toVerticalText output, and drawing shifts by half the width; MODE_LEFT_FIXED
     * wraps plain text at the layout width.
     */
    public final int MODE_LEFT_FIXED = 1;
    public final int MODE_RIGHT_FIXED = 2;
    public int mode = MODE_LEFT_FIXED;
    public StickerEditorView host;
    public TextPaint textPaint;
    public TextPaint strokePaint;
    public Paint fillPaint;
    public Paint shapePaint;
    public int maxWinLen = 10;
    /**
     * Values 1 to 5 pick the background shape in drawBackground and its paint style in
     * setStrokeStyle; any other value draws no background.
     */
    public int shapeStyle = 0;
    /**
     * The top edge of the background shape in drawBackground.
     */
    public int shapeTop = -15;
    /**
     * Inset of the background shape on each side; text is drawn 2 * padding from the left and
     * wraps at layout width minus 4 * padding.
     */
    public int padding = 20;
    public RectF shapeRect;
    /**
     * Scales the vertical-mode height in getDisplayBounds as a factor of (radio + 0.75).
     */
    public float radio = 0;
    public boolean extraFlag = false;
    public int extraWidth = 0;
    /**
     * Set by updateTextWidth only while it is 0 and the font is the default, and saved with the
     * rest of the state.
     */
    public int textInset = 0;
    /**
     * Extra bottom space in horizontal mode, recomputed by updateFontPadding on each dirty
     * getDisplayBounds call.
     */
    public int fontPadding = 0;
    public Random random;
    /**
     * Fixed frame from the layer dimension resources; layoutBounds starts as a copy and is resized
     * from the text, and getDisplayBounds returns it only when it is not contained in viewBounds.
     */
    public RectF viewBounds;
    public RectF layoutBounds;
    /**
     * The bean this layer edits and reports to; bindElement replaces it and notifyBeanChanged
     * writes its state.
     */
    public TextBean element;

    public TextLayer(TextBean element, ViewCallback callback) {
        super(callback);
        super.setColor(-1);
        // The callback must be a StickerEditorView, or this cast throws ClassCastException.
        host = (StickerEditorView) callback;
        assets = callback.getContext().getAssets();
        align = Paint.Align.CENTER;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        shapePaint = new Paint();
        shapePaint.setStrokeJoin(Paint.Join.ROUND);
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeCap(Paint.Cap.ROUND);

        shapeRect = new RectF();
        random = new Random();

        // Must run after the paints and shapeRect are created, since it writes color, stroke,
        // shadow, typeface and size into them.
        applyElement(element);
        int layerW = resources.getDimensionPixelSize(DimenIds.LAYER_WIDTH);
        int layerH = resources.getDimensionPixelSize(DimenIds.LAYER_HEIGHT);

        viewBounds = new RectF(0, 0, layerW, layerH);
        layoutBounds = new RectF(viewBounds);
        this.element = element;
        // Both branches copy the text in and measure its inset; only the else branch calls
        // initializeTransform and, when that returns true, restores and refreshes.
        if (element.getElementState().isInitialized()) {
            textBuffer.replace(0, 0, element.getText());
            updateTextWidth(element.getText());
        } else {
            textBuffer.replace(0, 0, element.getText());
            updateTextWidth(element.getText());
            if (initializeTransform()) {
                restoreFromElementState(element.getElementState());
                refresh();
            }
        }
    }

    /*输出截取的文字*/
    public Bitmap renderBitmap(float scale) {
        // The bitmap is layoutBounds scaled, e.g. 300 x 120 bounds at scale 2 give 600 x 240; a
        // side below 1 pixel makes Bitmap.createBitmap throw.
        if (layoutBounds == null) {
            return null;
        }
        Bitmap cropBitmap = Bitmap.createBitmap((int) (layoutBounds.width() * scale), (int) (layoutBounds.height() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropBitmap);
        canvas.scale(scale, scale);
        {
            canvas.save();
            // Negative top or left would fall outside the bitmap, so the canvas is shifted, e.g.
            // top -35 moves drawing down by 35.
            if (layoutBounds.top < 0) {
                canvas.translate(0, -layoutBounds.top);
            }
            if (layoutBounds.left < 0) {
                canvas.translate(-layoutBounds.left, 0);
            }
            drawBackground(canvas);
            // Same drawing order and offsets as drawContent, so the exported bitmap matches what
            // is shown on screen.
            if (mode == MODE_RIGHT_FIXED) {
                canvas.translate(layoutBounds.width() / 2f, 0);
            } else {
                canvas.translate(2 * padding, 0);
            }
            if (strokeEnabled) strokeLayout.draw(canvas);
            textLayout.draw(canvas);
            canvas.restore();
        }

        return cropBitmap;
    }

    public void bindElement(TextBean textBean, boolean refresh) {
        // An equal bean is a no-op; otherwise the text is swapped in even before layout, while
        // restyling and refresh wait for hasElement and a successful restore.
        if (element != null && element.equals(textBean)) {
            return;
        }
        element = textBean;
        textBuffer.replace(0, textBuffer.length(), textBean.getText());
        if (!hasElement) {
            return;
        }
        markDirty();
        onAfterEdit();
        if (!restoreFromElementState(textBean.getElementState())) {
            return;
        }
        if (refresh) refresh();
    }

    @Override
    public RectF getDisplayBounds() {
        int textWidth = 0;
        int maxHeight = 0;
        try {
            String text = textBuffer.toString();
            // compareAndSet lets only one call per markDirty resize layoutBounds; later calls keep
            // the previous bounds but still rebuild both layouts.
            if (layoutDirty.compareAndSet(true, false)) {
                // The longest line by character count is kept for measuring, e.g. "ab" and "cde"
                // give maxLinen "cde" and maxLen 3.
                String[] lines = text.split(System.getProperty("line.separator"));
                String maxLinen = "";
                int maxLen = 0;
                for (String line : lines) {
                    int lineLen = line.length();
                    if (lineLen > maxLen) {
                        maxLinen = line;
                        maxLen = lineLen;
                    }
                }
                // In vertical mode maxHeight becomes the largest BrushDrawing.textHeight of any
                // single character, which sizes both the width and the height below.
                if (mode == MODE_RIGHT_FIXED) {
                    for (int n = 0; n < text.length(); n++) {
                        String singleChar = text.substring(n, n + 1);
                        int charWidth = BrushDrawing.textHeight(singleChar, textPaint);
                        if (charWidth > maxHeight) {
                            maxHeight = charWidth;
                        }
                    }
                }
                int maxWidth = ClickUtils.measureWidth(text, textPaint);
                updateFontPadding(text);
                Rect bounds = textBounds;
                textPaint.getTextBounds(maxLinen, 0, maxLen, bounds);
                float centerDx = layoutBounds.centerX() - bounds.centerX();
                float centerDy = layoutBounds.centerY() - bounds.centerY();
                bounds.offset((int) centerDx, (int) centerDy);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float left = 0;
                // left is shadowDx when shadowDx - 10 is below 0, else 0: shadowDx -4 gives -4,
                // while 12 gives 0.
                left = shadowDx + -10 < left ? shadowDx : left;
                layoutBounds.left = left;
                // Integer division on padding: padding 20 gives top -35, and a shadowDy of -6
                // moves it to -41.
                float top = -25 - padding / 2;
                layoutBounds.top = top + (shadowDy < 0 ? shadowDy : 0);
                if (mode == MODE_LEFT_FIXED) {
                    // With padding 20 and no shadow, extra width or letter spacing, right is
                    // maxWidth + bounds.width() + 170; two lines of height 40 give bottom 20 + 50
                    // - 35 + 80 = 115 plus fontPadding.
                    layoutBounds.right = maxWidth + extraWidth + padding + bounds.width() + 150 + (shadowDx > 0 ? shadowDx : 0) + letterSpacing * (maxLen - 1);
                    layoutBounds.bottom = fontPadding + padding + 50 + layoutBounds.top + lines.length * (fontMetrics.bottom - fontMetrics.top) + lineSpacing * (lines.length - 1) + (shadowDy > 0 ? shadowDy : -shadowDy);
                } else {
                    // The whole vertical height is multiplied by character count: one line of
                    // height 40, maxHeight 30, 3 characters and radio 0 give (-35 + 50 + 40 + 30)
                    // * 3 * 0.75 = 191.25.
                    layoutBounds.right = padding + maxHeight + 150 + (shadowDx > 0 ? shadowDx : 0) + letterSpacing * (maxLen - 1);
                    layoutBounds.bottom =
                            (layoutBounds.top + 50 + lines.length * (fontMetrics.bottom - fontMetrics.top) + lineSpacing * (lines.length - 1) + (shadowDy > 0 ? shadowDy : -shadowDy) + maxHeight) * text.length() * (radio + 0.75f);
                }
            }

            CharSequence source;
            // Horizontal text wraps at the layout width minus 4 * padding, e.g. 300 - 80 = 220;
            // vertical text uses the converted string and length * maxHeight.
            if (mode == MODE_LEFT_FIXED) {
                source = text;
                textWidth = (int) layoutBounds.width() - padding * 4;
            } else {
                source = ClickUtils.toVerticalText(text);
                textWidth = text.length() * maxHeight;
            }
            // Both layouts share source, width, spacing and alignment so the stroke lines up under
            // the fill; lineSpacing is added per line with a multiplier of 1.
            textLayout = StaticLayout.Builder.obtain(source, 0, source.length(), textPaint, textWidth)
                    .setLineSpacing(lineSpacing, 1f)
                    .setAlignment(alignment)
                    .build();
            strokeLayout = StaticLayout.Builder.obtain(source, 0, source.length(), strokePaint, textWidth)
                    .setLineSpacing(lineSpacing, 1f)
                    .setAlignment(alignment)
                    .build();
        } catch (Exception exception) {
            // Any failure is only logged, and the last layoutBounds and layouts stay in use.
            Log.e(LOG_TAG2, " mTextOriginBounds ", exception);
        }

        // Bounds that still fit inside viewBounds are reported as the fixed viewBounds; larger
        // ones are reported as they are.
        if (layoutBounds != null && !viewBounds.contains(layoutBounds)) {
            return layoutBounds;
        }
        return viewBounds;
    }

    @Override
    public Paint.Align getAlignment() {
        return align;
    }

    @Override
    public int getTargetSize() {
        return -1;
    }

    @Override
    public boolean restoreFromElementState(ElementState state) {

        // Refuses until the layer has a real, non-empty frame, has been laid out and the state has
        // been initialized, and returns false before any style is touched.
        if (TransformableView.UNIT_RECT.equals(frame) || !state.isInitialized() || !hasElement || frame == null || frame.isEmpty()) {
            String tag = LOG_TAG2;
            Log.e(tag, "initWithElementState failed state.isInited() " + state.isInitialized());
            Log.e(tag, "initWithElementState failed mIsLayoutFinished " + hasElement);
            return false;
        }

        // Only a TextElementState carries text styling, so any other state is rejected.
        if (!(state instanceof TextElementState)) {
            return false;
        }
        Log.e(LOG_TAG2, "initWithElementState state");
        TextElementState textState = (TextElementState) state;

        int textColor = textState.getTextColor();
        this.textColor = textColor;
        int alpha = textState.getAlpha();
        this.alpha = alpha;

        styleBean.setTextColor(textColor);
        styleBean.setAlpha(alpha);

        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);

        boolean strokeEnabled = textState.getStrokeEnabled();
        this.strokeEnabled = strokeEnabled;
        // Stroke color and width are read only when stroke is enabled; otherwise the previous
        // values stay in the fields and strokePaint.
        if (strokeEnabled) {
            int strokeColor = textState.getStrokeColor();
            this.strokeColor = strokeColor;
            strokePaint.setColor(strokeColor);
            float strokeWidth = textState.getStrokeWidth();
            this.strokeWidth = strokeWidth;
            strokePaint.setStrokeWidth(strokeWidth);
        }

        this.boldEnabled = textState.getBoldEnabled();

        int shapeColor = textState.getShapeColor();
        this.shapeColor = shapeColor;
        int shapeAlpha = textState.getShapeAlpha();
        this.shapeAlpha = shapeAlpha;

        shapeRect.set(textState.getShapeRect());

        shapePaint.setColor(shapeColor);
        shapePaint.setAlpha(shapeAlpha);

        int shapeStyle = textState.getShapeStyle();
        this.shapeStyle = shapeStyle;
        setStrokeStyle(shapeStyle);

        boolean shadowEnabled = textState.getShadowEnabled();
        this.shadowEnabled = shadowEnabled;
        int shadowColor = textState.getShadowColor();
        this.shadowColor = shadowColor;
        float shadowRadius = textState.getShadowRadius();
        this.shadowRadius = shadowRadius;

        float shadowDx = textState.getShadowDx();
        this.shadowDx = shadowDx;
        float shadowDy = textState.getShadowDy();
        this.shadowDy = shadowDy;

        // The shadow layer goes on the fill paint only; strokePaint gets none.
        if (shadowEnabled) {
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        this.lineSpacing = textState.getLineHeight();
        float letterSpacing = textState.getBaseline() / 500.0f;
        this.letterSpacing = letterSpacing;

        textPaint.setLetterSpacing(letterSpacing);
        strokePaint.setLetterSpacing(letterSpacing);

        String fontPath = textState.getFontName();
        this.fontName = fontPath;
        Typeface typeface = loadTypeface(fontPath);

        textPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);

        String alignType = textState.getAlignType();
        this.alignName = alignType;

        switch (alignType) {
            case "left":
                this.alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case "right":
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case "center":
                this.alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            default:
                break;
        }

        this.mode = textState.getMode();

        // Unlike applyElement, the size always comes from the state here, with no fallback to the
        // default dimension.
        float fontSize = textState.getTextSize();
        this.textSize = fontSize;
        textPaint.setTextSize(fontSize);
        strokePaint.setTextSize(textSize);

        this.textInset = textState.getTextInset();
        this.extraWidth = textState.getExtraWidth();

        // The result is the superclass restore, which runs after all text styling has been
        // applied.
        if (super.restoreFromElementState(state)) {
            return true;
        }
        return false;
    }

    /**
     * Copies the same state fields as restoreFromElementState without its frame and layout checks,
     * so the constructor can style the paints before any frame exists.
     */
    public final void applyElement(TextBean textBean) {
        TextElementState textState = textBean.getElementState();
        int textColor = textState.getTextColor();
        this.textColor = textColor;
        int alpha = textState.getAlpha();
        this.alpha = alpha;

        styleBean.setTextColor(textColor);
        styleBean.setAlpha(alpha);

        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);

        boolean strokeEnabled = textState.getStrokeEnabled();
        this.strokeEnabled = strokeEnabled;

        if (strokeEnabled) {
            int strokeColor = textState.getStrokeColor();
            this.strokeColor = strokeColor;
            strokePaint.setColor(strokeColor);
            float strokeWidth = textState.getStrokeWidth();
            this.strokeWidth = strokeWidth;
            strokePaint.setStrokeWidth(strokeWidth);
        }

        this.boldEnabled = textState.getBoldEnabled();

        int shapeColor = textState.getShapeColor();
        this.shapeColor = shapeColor;
        int shapeAlpha = textState.getShapeAlpha();
        this.shapeAlpha = shapeAlpha;

        shapeRect.set(textState.getShapeRect());

        shapePaint.setColor(shapeColor);
        shapePaint.setAlpha(shapeAlpha);

        int shapeStyle = textState.getShapeStyle();
        this.shapeStyle = shapeStyle;
        setStrokeStyle(shapeStyle);

        boolean shadowEnabled = textState.getShadowEnabled();
        this.shadowEnabled = shadowEnabled;
        int shadowColor = textState.getShadowColor();
        this.shadowColor = shadowColor;
        float shadowRadius = textState.getShadowRadius();
        this.shadowRadius = shadowRadius;

        float shadowDx = textState.getShadowDx();
        this.shadowDx = shadowDx;
        float shadowDy = textState.getShadowDy();
        this.shadowDy = shadowDy;

        if (shadowEnabled) {
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        this.lineSpacing = textState.getLineHeight();
        float letterSpacing = textState.getBaseline() / 500.0f;
        this.letterSpacing = letterSpacing;

        textPaint.setLetterSpacing(letterSpacing);
        strokePaint.setLetterSpacing(letterSpacing);

        String fontPath = textState.getFontName();
        this.fontName = fontPath;
        Typeface typeface = loadTypeface(fontPath);

        textPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);

        String alignType = textState.getAlignType();
        this.alignName = alignType;

        switch (alignType) {
            case "left":
                this.alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case "right":
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case "center":
                this.alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            default:
                break;
        }

        this.mode = textState.getMode();

        // Read on every call, and used only when the state has not been initialized.
        this.defaultTextSize = resources.getDimensionPixelSize(DimenIds.DEFAULT_TEXT_SIZE);
        // A placed element keeps its saved font size and writes it back; one not placed starts at
        // the default dimension.
        if (textState.isInitialized()) {
            this.textSize = textState.getTextSize();
            textState.setTextSize(this.textSize);
        } else {
            this.textSize = this.defaultTextSize;
        }

        textPaint.setTextSize(this.textSize);
        strokePaint.setTextSize(this.textSize);

        this.textInset = textState.getTextInset();
        this.extraWidth = textState.getExtraWidth();
    }

    /**
     * Builds a fresh state and pushes it only when it differs from the element's, so repeated
     * calls with no change produce no LayerManager callback.
     */
    public void notifyBeanChanged() {
        if (frame == null) {
            return;
        }
        if (element == null) {
            return;
        }
        TextElementState state = (TextElementState) makeElementState();
        if (state == null) {
            return;
        }
        if (state.equals(element.getElementState())) {
            return;
        }
        Log.d(LOG_TAG2, " onBeanChanged " + state);

        // The element gets the new state first, so the layer manager reads the updated bean.
        element.setElementState(state);
        LayerManager layerManager = host.getLayerManager();
        if (layerManager != null) {
            layerManager.onBeanChanged(element);
        }
    }

    @Override
    public boolean isReady() {
        // Outside state 128 the layer is ready within 200000 of its span, e.g. start 1000000 and
        // end 3000000 give ready for currentTime 800000 through 3200000 inclusive.
        if (getState() == 128 || element == null || element.getLayerStartUs() - 200000 > currentTime || element.getLayerEndUs() + 200000 < currentTime) {
            return false;
        }
        return true;
    }

    @Override
    public ElementState makeElementState() {
        // A null base state means there is nothing to save, and null is passed on to
        // notifyBeanChanged.
        ElementState baseState = super.makeElementState();
        if (baseState == null) {
            return null;
        }
        // letterSpacing * 500 reverses the divide in restore, so 0.1 is stored as a baseline of
        // 50.
        TextElementState state = new TextElementState(baseState, textColor, textSize, alignName, letterSpacing * 500f, lineSpacing);
        state.setMode(mode);
        state.setAlpha(alpha);
        state.setStrokeEnabled(strokeEnabled);
        state.setStrokeColor(strokeColor);
        state.setStrokeWidth(strokeWidth);
        state.setBoldEnabled(boldEnabled);
        state.setShapeColor(shapeColor);
        state.setShapeAlpha(shapeAlpha);
        state.setShapeStyle(shapeStyle);
        // A copy, so later changes to shapeRect do not alter the saved state.
        state.setShapeRect(new RectF(shapeRect));
        state.setShadowEnabled(shadowEnabled);
        state.setShadowColor(shadowColor);
        state.setShadowRadius(shadowRadius);
        state.setShadowDx(shadowDx);
        state.setShadowDy(shadowDy);
        state.setFontName(fontName);
        state.setTextInset(textInset);
        state.setExtraWidth(extraWidth);
        return state;
    }

    /**
     * The shape spans from padding to layoutBounds.right - padding and from shapeTop to
     * layoutBounds.bottom - padding; a height of 120 gives corner radius 20 for styles 2 and 5, or
     * 60 for the capsule, and fill or outline comes from setStrokeStyle.
     */
    public final void drawBackground(Canvas canvas) {
        // 1 and 4: rectangle, 2 and 5: rounded rectangle, 3: capsule
        switch (shapeStyle) {
            case 1:
                canvas.drawRect(padding, shapeTop, layoutBounds.right - padding, layoutBounds.bottom - padding, shapePaint);
                return;
            case 2:
                canvas.drawRoundRect(padding, shapeTop, layoutBounds.right - padding, layoutBounds.bottom - padding, layoutBounds.height() / 6f, layoutBounds.height() / 6f, shapePaint);
                return;
            case 3:
                canvas.drawRoundRect(padding, shapeTop, layoutBounds.right - padding, layoutBounds.bottom - padding, layoutBounds.height() / 2f, layoutBounds.height() / 2f, shapePaint);
                return;
            case 4:
                canvas.drawRect(padding, shapeTop, layoutBounds.right - padding, layoutBounds.bottom - padding, shapePaint);
                return;
            case 5:
                canvas.drawRoundRect(padding, shapeTop, layoutBounds.right - padding, layoutBounds.bottom - padding, layoutBounds.height() / 6f, layoutBounds.height() / 6f, shapePaint);
                return;
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Background first, then stroke, then fill text; save and restore keep the translation
        // from leaking to later drawing.
        canvas.save();
        drawBackground(canvas);
        if (mode == MODE_RIGHT_FIXED) {
            // Vertical text is shifted by half the layout width; horizontal text by 2 * padding,
            // e.g. 40 for padding 20.
            canvas.translate(this.layoutBounds.width() / 2f, 0.0f);
        } else {
            canvas.translate(2 * padding, 0.0f);
        }
        if (this.strokeEnabled) {
            this.strokeLayout.draw(canvas);
        }
        this.textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void layoutElement(RectF frame, RectF baseBounds, RectF startBounds, boolean hasElement) {
        // Marked dirty before the superclass layout so the next getDisplayBounds resizes for the
        // new frame, then saved styling is reapplied, any change is pushed and the view refreshes.
        markDirty();
        super.layoutElement(frame, baseBounds, startBounds, hasElement);
        if (element.getElementState().isInitialized()) {
            restoreFromElementState(element.getElementState());
        }
        notifyBeanChanged();
        refresh();
    }

    @Override
    public void setFrame(boolean canTransform, float l, float t, float r, float b, Matrix additionalTransform, boolean hasElement) {
        // Same sequence as layoutElement: dirty flag, superclass frame, restore when initialized,
        // push state, refresh.
        markDirty();
        super.setFrame(canTransform, l, t, r, b, additionalTransform, hasElement);
        if (element.getElementState().isInitialized()) {
            restoreFromElementState(element.getElementState());
        }
        notifyBeanChanged();
        refresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onTick(long tick) {
        // Playback position that isReady compares against the element's start and end.
        currentTime = tick;
    }

    @Override
    public boolean resetTouch(MotionEvent motionEvent) {
        boolean touch = super.resetTouch(motionEvent);
        // Pushes whatever the superclass changed; notifyBeanChanged skips the call when the state
        // is unchanged.
        notifyBeanChanged();
        return touch;
    }

    @Override
    public void scaleBy(float sx, float sy) {
        super.scaleBy(sx, sy);
        // An identity scale of 1 on both axes changes nothing, so only real scaling notifies.
        if (sx != 1.f||sy!= 1.f){
            notifyBeanChanged();
        }
    }

    @Override
    public Editable append(CharSequence text) {

        // Only this overload updates textInset, and it measures the appended piece, not the whole
        // buffer.
        updateTextWidth(text.toString());
        textBuffer.append(text);
        Log.e(LOG_TAG2, " append 1" + textBuffer);
        markDirty();
        refresh();
        onAfterEdit();
        return this;
    }

    @Override
    public Editable append(CharSequence text, int start, int end) {
        // Like every Editable mutator here: change textBuffer, mark dirty, refresh, then run the
        // onAfterEdit hook.
        textBuffer.append(text, start, end);
        Log.e(LOG_TAG2, " append 2" + textBuffer);
        markDirty();
        refresh();
        onAfterEdit();
        return this;
    }

    @Override
    public Editable append(char text) {
        textBuffer.append(text);
        Log.e(LOG_TAG2, " append 3" + textBuffer);
        markDirty();
        refresh();
        onAfterEdit();
        return this;
    }

    @Override
    public char charAt(int index) {
        return textBuffer.charAt(index);
    }

    @Override
    public void applyTransform() {
        super.applyTransform();
    }

    @Override
    public void clear() {
        textBuffer.clear();
        Log.e(LOG_TAG2, " clear " + textBuffer);
        markDirty();
        onAfterEdit();
        refresh();
    }

    @Override
    public void clearSpans() {

    }

    @Override
    public Editable replace(int st, int en, CharSequence source, int start, int end) {
        // String.valueOf flattens the replacement, so any spans in the source are dropped.
        textBuffer.replace(st, en, String.valueOf(source.subSequence(start, end)));
        Log.d(LOG_TAG2, " replace " + textBuffer);
        markDirty();
        refresh();
        onAfterEdit();
        return this;
    }

    @Override
    public Editable replace(int st, int en, CharSequence text) {
        textBuffer.replace(st, en, String.valueOf(text));
        Log.d(LOG_TAG2, " replace " + textBuffer);
        markDirty();
        refresh();
        onAfterEdit();
        return this;
    }

    @Override
    public Editable insert(int where, CharSequence text, int start, int end) {
        textBuffer.insert(where, text, start, end);
        Log.d(LOG_TAG2, " insert " + textBuffer);
        markDirty();
        refresh();
        onAfterEdit();
        return this;
    }

    @Override
    public Editable insert(int where, CharSequence text) {
        textBuffer.insert(where, text);
        Log.d(LOG_TAG2, " insert " + textBuffer);
        markDirty();
        refresh();
        onAfterEdit();
        return this;
    }

    @Override
    public Editable delete(int st, int en) {
        // An empty buffer or a reversed range returns unchanged; other bad indexes reach
        // SpannableStringBuilder.delete, which throws IndexOutOfBoundsException.
        if (textBuffer.length() == 0) {
            return this;
        }
        if (st > en) {
            return this;
        }
        textBuffer.delete(st, en);
        Log.e(LOG_TAG2, " delete " + textBuffer);
        markDirty();

        refresh();
        onAfterEdit();
        return this;
    }

    @Override
    public void getChars(int start, int end, char[] dest, int destoff) {

    }

    @Override
    public InputFilter[] getFilters() {
        return new InputFilter[0];
    }

    public void notifyElementSelected() {
        // Passes true to selectElement, where setState for state 8 passes false for the same
        // element.
        LayerManager layerManager = host.getLayerManager();
        if (layerManager != null) {
            layerManager.selectElement(element, true);
        }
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
    public int getSpanStart(Object tag) {
        return 0;
    }

    @Override
    public Object[] getSpans(int start, int end, Class type) {
        return null;
    }

    @Override
    public void removeSpan(Object what) {

    }

    @Override
    public void setFilters(InputFilter[] filters) {

    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {

    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return textBuffer.subSequence(start, end);
    }

    public void notifyLayerUpdated() {
        LayerManager layerManager = host.getLayerManager();
        if (layerManager != null) {
            // Reports the current element as updated when the host has a layer manager.
            layerManager.onLayerUpdated(element);
        }
    }

    @Override
    public int length() {
        return textBuffer.length();
    }

    @Override
    public int nextSpanTransition(int start, int end, Class type) {
        return 0;
    }

    @Override
    public void onBoundsChanged() {
        super.onBoundsChanged();
    }

    public final void setStrokeStyle(int type) {
        // Styles 1 to 3 fill the background and 4 and 5 outline it; the square shapes 1 and 4 use
        // miter joins and butt caps, the others round ones, and other values leave shapePaint
        // unchanged.
        switch (type) {
            case 1:
                shapePaint.setStyle(Paint.Style.FILL);
                shapePaint.setStrokeJoin(Paint.Join.MITER);
                shapePaint.setStrokeCap(Paint.Cap.BUTT);
                return;
            case 2:
                shapePaint.setStyle(Paint.Style.FILL);
                shapePaint.setStrokeJoin(Paint.Join.ROUND);
                shapePaint.setStrokeCap(Paint.Cap.ROUND);
                return;
            case 3:
                shapePaint.setStyle(Paint.Style.FILL);
                shapePaint.setStrokeJoin(Paint.Join.ROUND);
                shapePaint.setStrokeCap(Paint.Cap.ROUND);
                return;
            case 4:
                shapePaint.setStyle(Paint.Style.STROKE);
                shapePaint.setStrokeJoin(Paint.Join.MITER);
                shapePaint.setStrokeCap(Paint.Cap.BUTT);
                return;
            case 5:
                shapePaint.setStyle(Paint.Style.STROKE);
                shapePaint.setStrokeJoin(Paint.Join.ROUND);
                shapePaint.setStrokeCap(Paint.Cap.ROUND);
                return;
            default:
                return;
        }
    }

    @Override
    public void setState(int state, boolean refresh) {
        super.setState(state, refresh);
        // Only state 8 reports the element to the layer manager, with false as the second
        // argument.
        if (state == 8) {
            LayerManager layerManager = host.getLayerManager();
            if (layerManager != null) {
                layerManager.selectElement(element, false);
            }
        }
    }

    public final Typeface loadTypeface(String fontPath) {
        // "default" selects the system typeface; any other value is loaded as an asset path, and
        // Typeface.createFromAsset throws if that asset cannot be found.
        if (fontPath.equals("default")) {
            return Typeface.DEFAULT;
        }
        return Typeface.createFromAsset(assets, fontPath);
    }

    public void onBeforeLayout() {

    }

    /**
     * layoutDirty is consumed by getDisplayBounds; the inherited dirty flag is set alongside it.
     */
    public final void markDirty() {
        layoutDirty.set(true);
        needsRecalc.set(true);
    }

    public void onAfterLayout() {

    }

    /**
     * Runs after each Editable mutation and in bindElement; empty here, so overriding it adds work
     * after every text edit.
     */
    public void onAfterEdit() {

    }

    public final void updateFontPadding(String text) {
        int count = 0;
        // Extra padding applies only to this one asset font; with 3 counted characters and a unit
        // dimension of 4 pixels, fontPadding becomes 12.
        if ("editor_font/RubikMonoOne-Regular.ttf".equals(fontName)) {
            count = ClickUtils.countExtraWidthChars(text);
        }
        // Without a listener or counted characters the padding falls back to 0, so a change of
        // font clears it on the next dirty layout.
        if (count > 0 && listener != null) {
            this.fontPadding = count * listener.getContext().getResources().getDimensionPixelSize(DimenIds.FONT_PADDING_UNIT);
        } else {
            this.fontPadding = 0;
        }
    }

    public final void updateTextWidth(String text) {
        // Measures once: after textInset becomes nonzero, or with any non-default font, later
        // calls leave it unchanged.
        if ("default".equals(fontName) && textInset == 0) {
            textInset = ClickUtils.measureLineWidth(text, textPaint);
        }
    }
}

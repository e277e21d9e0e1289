/*
 * Draws a cover overlay on the editor canvas from a SplicingLayout. In template mode it draws a
 * cover-fitted background bitmap with positioned texts. Otherwise it stacks overlay elements with
 * their icons and texts. Each draw clears hitRegions and refills it as texts are laid out, so
 * findHitAt and onSingleTapUp match only what the last frame drew; a tap stores selectedHit, which
 * setSelectedText later uses to write edited content back into the layout. isInsideBounds copies
 * the parent bounds into viewBounds, and nearly every position is scaled by viewBounds width over
 * layout width, so that call must run before drawing. parseParams and serialize read and write
 * mostly the same PARAMS keys, and setLayout starts a short highlight pulse when some text is
 * selectable.
 */
package app.layer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.LinearInterpolator;

import app.ColorRes;
import app.EditorBase;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.drawable.BitmapSourceDrawable;
import app.editor.RequestTarget;
import app.editor.LayerGroup;
import app.editor.LayerSource;
import app.gesture.GestureEvent;
import app.editor.overlay.OverlayElement;
import editor.splicing.GlideDrawableLoader;
import editor.splicing.SplicingBounds;
import editor.splicing.SplicingImageCover;
import editor.splicing.SplicingImageItem;
import editor.splicing.SplicingImageText;
import editor.splicing.SplicingItem;
import editor.splicing.SplicingJsonParser;
import editor.splicing.SplicingLayout;
import editor.splicing.SplicingText;
import util.ClickUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SplicingCoverLayer extends BaseLayer implements RequestTarget {
    public final String TAG = "SplicingCoverLayer";
    /**
     * Returned unchanged by getState; nothing in this class assigns it after construction.
     */
    public int mode = 0;
    /**
     * White antialiased paint used for every bitmap draw; its style stays the default fill, so it
     * also paints the white fallback rectangle in template mode.
     */
    public Paint strokePaint;
    public Resources resources;

    /**
     * Set only by setBackgroundDrawable and also used as a gate: drawSplicingTexts draws nothing
     * until this is non-null, so template texts appear only after a background has been set.
     */
    public RectF backgroundBounds;
    public Drawable background;
    /**
     * Cover-fit transform rebuilt by fitBitmap on each template draw; drawSplicingTexts copies it
     * so template text positions follow the background's scale and crop offset.
     */
    public Matrix backgroundMatrix;
    public Matrix auxMatrix;
    /**
     * parseParams picks path when customImage is true and uri otherwise as the source for the
     * background loader; serialize writes each of them only when non-null.
     */
    public String uri;
    public String path;
    public boolean customImage = false;
    /**
     * Set to true only by parseParams once a PARAMS object exists. It switches element layout from
     * the elements' own bounds to level-based stacking via computeElementsHeight, and it
     * suppresses the placeholder rectangles drawn for empty texts.
     */
    public boolean hasParams = false;
    /**
     * Restored from and written back as the SCALE parameter; the draw methods compute their own
     * local scale from viewBounds instead.
     */
    public float scale = 1f;
    public SplicingLayout splicingLayout;
    public int selectedIndex = -1;

    public TextPaint textPaint;
    public Paint highlightPaint;
    public TextPaint accentTextPaint;
    public AssetManager assets;

    /**
     * Updated only in isInsideBounds. Its width divided by the layout width gives the
     * layout-to-view scale, e.g. layout width 750 shown in a 375 px view gives 0.5.
     */
    public RectF viewBounds = new RectF();
    /**
     * When its width is zero the draw methods seed it from viewBounds, which makes the text scale
     * in drawSplicingTexts 1; otherwise font sizes are divided by this width over the view width.
     */
    public RectF originBounds = new RectF();
    public RectF clipBounds = new RectF();
    /**
     * Restored from origin_height; serialize writes the current viewBounds height under that key.
     */
    public int originHeight = 0;
    /**
     * Rebuilt on every draw. Element texts are added before template texts, and findHitAt returns
     * the first match in list order, so element texts win where the two overlap.
     */
    public List<SplicingBounds> hitRegions = new ArrayList<>();
    /**
     * Filled by onSingleTapUp from a template text's index or an element text's getTextLong value.
     */
    public int selectedId = 0;
    public String selectedContent;
    public SplicingTapListener tapListener;
    /**
     * Pixels added above and below each template text's hit rectangle.
     */
    public int padding = 10;
    /**
     * Region hit by the latest tap, or null after a tap on nothing; setSelectedText edits the item
     * it points to.
     */
    public SplicingBounds selectedHit;
    /**
     * True only between start and end or cancel of the highlight animation; during that time
     * selectable template texts get a filled and dashed highlight box.
     */
    public boolean highlighted = false;
    public ValueAnimator highlightAnimator;
    /**
     * Guards setLayout against starting a second pulse; only the animator listeners set it to
     * true.
     */
    public boolean animating = false;
    public boolean hasLayout = false;
    public boolean useTemplates = false;
    /**
     * maxHeight is the height handed to the background loader and is persisted as MaxHeight.
     */
    public int maxWidth, maxHeight;
    public RectF imageBounds = new RectF();
    /**
     * Reused across frames: bitmapMatrix positions cover icons and imageMatrix positions the top
     * icon.
     */
    public Matrix bitmapMatrix = new Matrix(), imageMatrix = new Matrix();
    /**
     * Overlay elements in list order; in params mode their getLevel values decide vertical
     * stacking.
     */
    public List<OverlayElement> elements = new ArrayList<>();
    public Paint linePaint;
    public Paint dashedPaint;
    /**
     * Scratch result written by computeElementsHeight on each call.
     */
    public float totalElementHeight = 0;
    /**
     * Last per-element scale computed in drawElements, from the view width over the element's
     * original width.
     */
    public float elementScale = 1f;
    public Context context;

    /**
     * Receives the outcome of onSingleTapUp: a selectable template text, an element text, or a tap
     * outside every hit region. A hit on a non-selectable template text triggers none of the
     * three.
     */
    public interface SplicingTapListener {
        void onCoverTextTap(SplicingText text);

        void onCoverElementTap(SplicingImageText item);

        void onBlankTap();
    }

    public void setCustomImage(boolean custom) {
        customImage = custom;
    }

    public void setUri(String uriStr) {
        uri = uriStr;
    }

    /**
     * Writes edited text into whichever item selectedHit refers to. Template texts are matched by
     * id and marked edited; element texts are matched by imageTextId across every image item and
     * flagged as changed. selectedContent is stored even when no tap has selected anything yet.
     */
    public void setSelectedText(String text) {
        selectedContent = text;
        if (selectedHit != null && splicingLayout != null) {
            SplicingItem item = selectedHit.getTextItem();
            List<SplicingText> texts = splicingLayout.getTexts();
            if (texts != null && item != null) {
                for (int i = 0; i < texts.size(); i++) {
                    SplicingText t = texts.get(i);
                    // The first template text with the matching id receives the content and ends
                    // the search.
                    if (t.getId() == item.getId()) {
                        t.setEdited(true);
                        t.setContent(text);
                        invalidateLayer();
                        break;
                    }
                }
            }

            SplicingImageText imageText = selectedHit.getImageTextItem();
            List<SplicingImageItem> imageItems = splicingLayout.getImages();
            if (imageItems != null && imageText != null) {
                for (int i = 0; i < imageItems.size(); i++) {
                    SplicingImageItem splicingImageItem = imageItems.get(i);
                    List<SplicingImageText> splicingImageTexts = splicingImageItem.getImageTexts();
                    // The break leaves only the inner loop, so the remaining image items are still
                    // scanned for the same id.
                    for (SplicingImageText splicingImageText : splicingImageTexts) {
                        if (splicingImageText.getImageTextId() == imageText.getImageTextId()) {
                            splicingImageText.setImageChange(true);
                            // A single space keeps the content non-empty, and drawCoverText skips
                            // empty content entirely. Because the space trims to empty,
                            // drawCoverText sizes the hit rectangle with maxWidth, so the field
                            // stays tappable.
                            if (TextUtils.isEmpty(text)) {
                                text = " ";
                            }
                            splicingImageText.setContent(text);
                            invalidateLayer();
                            break;
                        }
                    }
                }
            }
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setMaxSize(int width, int height){
        maxWidth = width;
        maxHeight = height;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setTapListener(SplicingTapListener listener) {
        this.tapListener = listener;
    }

    public void setElements(List<OverlayElement> elements){
        this.elements = elements;
    }

    /**
     * Stores the layout and its template flag, then cancels any running pulse before deciding
     * whether to start a new one. A new layout therefore restarts the highlight instead of
     * stacking a second animator.
     */
    public void setLayout(SplicingLayout layout) {
        hasLayout = true;
        useTemplates = layout.isUseTemplates();
        splicingLayout = layout;
        // hasSelectableText reads the splicingLayout field rather than its argument, so the
        // assignment above must come first.
        boolean hasSelectableText = hasSelectableText(layout);
        if (highlightAnimator != null) {
            highlightAnimator.cancel();
            animating = false;
        }
        if(hasSelectableText && !animating){
            startHighlightAnimation();
        }
    }

    /**
     * Pulses the highlight alpha from 0 to 120 over one second. With repeat count 1 and the
     * default restart mode it plays twice, about two seconds in all; with the linear interpolator
     * the alpha is 60 halfway through each pass. Each frame redraws the layer. Start sets
     * highlighted and animating and zeroes the alpha; end and cancel clear both flags and restore
     * alpha 40, but only end redraws.
     */
    public final void startHighlightAnimation() {
        highlightAnimator = ValueAnimator.ofInt(0, 120);
        if (!highlightAnimator.isRunning()) {
            highlightAnimator.setDuration(1000L);
            highlightAnimator.setInterpolator(new LinearInterpolator());
            highlightAnimator.setRepeatCount(1);
            highlightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is an Integer because the animator was created with
                    // ofInt.
                    int alpha = (int)animation.getAnimatedValue();
                    getHighlightPaint(SplicingCoverLayer.this).setAlpha(alpha);
                    invalidateLayer();
                }
            });
            highlightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setHighlighted(SplicingCoverLayer.this, true);
                    setAnimating(SplicingCoverLayer.this, true);
                    getHighlightPaint(SplicingCoverLayer.this).setAlpha(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setHighlighted(SplicingCoverLayer.this, false);
                    setAnimating(SplicingCoverLayer.this, false);
                    // 40 matches the alpha set in the constructor, so the resting fill used for
                    // empty-text placeholders stays faint.
                    getHighlightPaint(SplicingCoverLayer.this).setAlpha(40);
                    invalidateLayer();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setHighlighted(SplicingCoverLayer.this, false);
                    setAnimating(SplicingCoverLayer.this, false);
                    getHighlightPaint(SplicingCoverLayer.this).setAlpha(40);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            highlightAnimator.start();
        }
    }

    /**
     * Creates every paint once. The 15 px text sizes and red accent colour are placeholders that
     * the draw methods overwrite on each text. highlightPaint and dashedPaint share the resource
     * colour, and the dash pattern is 20 px on, 20 px off with a 10 px phase.
     */
    public SplicingCoverLayer(Context context, EditorBase editor) {
        super(context, editor);
        this.context = context;
        resources = context.getResources();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStrokeWidth(2f);

        backgroundMatrix = new Matrix();
        auxMatrix = new Matrix();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(15f);

        accentTextPaint = new TextPaint();
        accentTextPaint.setAntiAlias(true);
        accentTextPaint.setColor(0xffff0000);
        accentTextPaint.setTextSize(15f);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        int color = context.getResources().getColor(ColorRes.highlight);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(color);
        highlightPaint.setAlpha(40);

        dashedPaint = new Paint();
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(Paint.Style.STROKE);
        DashPathEffect dashedEffect = new DashPathEffect(new float[]{20f, 20f}, 10f);
        dashedPaint.setPathEffect(dashedEffect);
        dashedPaint.setColor(color);
        assets = context.getAssets();
    }

    /**
     * The width set here becomes the base for the text scaling in drawSplicingTexts.
     */
    public void setOriginSize(int originWidth, int originHeight) {
        if (originBounds != null) {
            originBounds.set(0f, 0f, originWidth, originHeight);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean onRotate(GestureEvent event) {

        return false;
    }

    /**
     * The content must be a Drawable or null; any other object fails the cast with
     * ClassCastException.
     */
    @Override
    public void onResult(Object content) {
        setBackgroundDrawable((Drawable) content);
    }

    @Override
    public void draw(Canvas canvas) {
        // Only template mode draws a background, and drawElements returns early in that mode.
        // BitmapDrawables are cover-fitted and cropped on each draw, and BitmapSourceDrawables are
        // stretched into backgroundBounds. Anything else becomes a white rectangle drawn with the
        // fill-style stroke paint.
        if (useTemplates) {
            if (background instanceof BitmapDrawable) {
                Bitmap backgroundBitmap = ((BitmapDrawable) background).getBitmap();
                fitBitmap(backgroundBitmap);
                canvas.drawBitmap(backgroundBitmap, backgroundMatrix, strokePaint);
            } else if (background instanceof BitmapSourceDrawable) {
                Bitmap backgroundBitmap = ((BitmapSourceDrawable) background).getBitmap();
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, null, backgroundBounds, strokePaint);
                }
            } else {
                canvas.drawRect(0, 0, getWidth(), getHeight(), strokePaint);
            }
        }
        // Cleared before the draw methods refill it, so hit testing never matches text from an
        // earlier frame.
        if (hitRegions != null) {
            hitRegions.clear();
        }
        // Elements go first, so their hit regions precede template text regions in the list.
        drawElements(canvas);
        drawSplicingTexts(canvas);
    }

    /**
     * Sizes the loader to the layout width and maxHeight only when a layout exists; the loader
     * gets this layer as its RequestTarget, whose onResult installs the delivered drawable.
     */
    public GlideDrawableLoader createImageLayer(String imagePath) {
        GlideDrawableLoader layer = new GlideDrawableLoader(getContext(), imagePath);
        if (splicingLayout != null) {
            layer.setSize(splicingLayout.getWidth(), maxHeight);
        }
        layer.setTarget(this);
        return layer;
    }

    /**
     * backgroundBounds takes the intrinsic pixel size for a BitmapDrawable, the layer size for a
     * BitmapSourceDrawable with a bitmap, and the drawable's own bounds otherwise. A null
     * background, or a BitmapSourceDrawable without a bitmap, leaves the previous bounds in place.
     */
    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
        if (this.background != null) {
            if (background instanceof BitmapDrawable) {
                this.backgroundBounds = new RectF(0f, 0f, this.background.getIntrinsicWidth(), this.background.getIntrinsicHeight());
            } else if (background instanceof BitmapSourceDrawable) {
                Bitmap bitmap = ((BitmapSourceDrawable) background).getBitmap();
                if (bitmap != null) {
                    this.backgroundBounds = new RectF(0f, 0f, getWidth(), getHeight());
                }
            } else {
                this.backgroundBounds = new RectF(this.background.copyBounds());
            }
        }
        invalidateLayer();
    }

    /**
     * Worked example: a 1000x500 bitmap in a 400x400 layer has 1000*400 > 400*500, so scale is
     * 400/500 = 0.8. The scaled width is 800, and translateX = (400-800)/2 = -200, which crops 200
     * px from each side.
     */
    public final void fitBitmap(Bitmap bitmap) {
        if (backgroundMatrix == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float targetWidth = getWidth();
        float targetHeight = getHeight();
        // Compute scale so the bitmap covers the target rect, centred on the cropped axis
        float scale;
        float translateX = 0f;
        float translateY = 0f;
        if (width * targetHeight > targetWidth * height) {
            // Bitmap is wider relative to target: fit by height
            scale = targetHeight / height;
            translateX = (targetWidth - width * scale) * 0.5f;
        } else {
            // Bitmap is taller relative to target: fit by width
            scale = targetWidth / width;
            translateY = (targetHeight - height * scale) * 0.5f;
        }
        translateX += targetWidth / 2f - targetWidth / 2f; // no-op
        translateY += targetHeight / 2f - targetHeight / 2f; // no-op
        backgroundMatrix.reset();
        backgroundMatrix.setScale(scale, scale);
        // The translation is applied after the scale, so the offsets are in layer pixels; rounding
        // keeps the bitmap on whole pixels.
        backgroundMatrix.postTranslate(Math.round(translateX), Math.round(translateY));
        RectF dst = new RectF();
        if (backgroundBounds != null) {
            backgroundMatrix.mapRect(dst, backgroundBounds);
        }
    }

    /**
     * Returns null when there is no PARAMS object; otherwise it rebuilds the layout and returns a
     * list with at most one background loader. Texts and image items are registered both in their
     * ordered lists and by id, and parsed elements are appended to the current elements list.
     */
    public List parseParams(JSONObject json, LayerSource layerSource) {
        JSONObject p = json.getJSONObject("PARAMS");
        if (p == null) {
            return null;
        }
        hasParams = true;
        path = p.getString("PATH");
        // CUSTOM_IMAGE is read as a boxed Boolean and unboxed, so the key must be present.
        customImage = p.getBoolean("CUSTOM_IMAGE");
        scale = p.getFloatValue("SCALE");
        uri = p.getString("URI");
        originHeight = p.getIntValue("origin_height");
        int originW = p.getIntValue("ORIGIN_WIDTH");
        int originH = p.getIntValue("ORIGIN_HEIGHT");
        originBounds.set(0f, 0f, originW, originH);
        // A missing key reads as false, which selects element mode.
        useTemplates = p.getBooleanValue("IsUseTemplates");
        int width = p.getIntValue("layoutWidth");
        maxHeight = p.getIntValue("MaxHeight");
        JSONArray texts = p.getJSONArray("splicingCoverText");
        int layoutId = p.getIntValue("splicingLayoutId");
        SplicingLayout layout = new SplicingLayout(layoutId);
        layout.setWidth(width);
        if (texts != null) {
            for (int i = 0; i < texts.size(); i++) {
                JSONObject o = texts.getJSONObject(i);
                SplicingText text = SplicingJsonParser.parseText(o);
                layout.addText(text);
                layout.putItem(text.getId(), text);
            }
        }

        JSONArray images = p.getJSONArray("splicingCoverImage");
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                JSONObject o = images.getJSONObject(i);
                SplicingImageItem text = SplicingJsonParser.parseImageItem(o);
                layout.addImage(text);
                layout.putItem(text.getId(), text);
            }
        }
        splicingLayout = layout;
        JSONArray elementArr = p.getJSONArray("splicingCoverElement");
        if(elementArr != null) {
            for (int i = 0; i < elementArr.size(); i++) {
                JSONObject o = elementArr.getJSONObject(i);
                OverlayElement elementItem = new OverlayElement();
                // Element i takes image item i, so in element mode the image array must be at
                // least as long as the element array; in template mode elements get no image item.
                if(splicingLayout.getImages() != null && !useTemplates){
                    elementItem.setImageItem(splicingLayout.getImages().get(i));
                }
                elementItem.parse(o, layerSource);
                elements.add(elementItem);
            }
        }
        // A custom image uses the saved path, otherwise the uri; no loader is created when the
        // chosen one is null.
        String central = (customImage) ? path : uri;
        List<GlideDrawableLoader> layers = new ArrayList<>();
        if (central != null) {
            layers.add(createImageLayer(central));
        }
        return layers;
    }

    /**
     * Places a scaled asset icon relative to the element's area according to the cover's align
     * value. In params mode the vertical anchor comes from the level-based stacking height instead
     * of the area's top or bottom. Each recognised align also records the icon rectangle on the
     * element. An unrecognised align leaves x and y at 0, so the icon is drawn at the origin and
     * the element bounds are left untouched.
     */
    public final void drawCoverImage(Canvas canvas, RectF baseBounds, SplicingImageCover imageCover, float scale, OverlayElement element) {
        String iconTop = imageCover.getImageIcon();
        // With an empty icon name nothing is drawn and the element bounds are not updated.
        if (!TextUtils.isEmpty(iconTop)) {
            String map = SplicingJsonParser.layouts2Path(iconTop);
            Bitmap bitmap = ClickUtils.loadAssetBitmap(assets, map);
            if (bitmap != null) {
                float w = bitmap.getWidth() * scale;
                float h = bitmap.getHeight() * scale;
                float x = 0f;
                float y = 0f;
                String align = imageCover.getImageAlign();
                float top = imageCover.getMarginTop() * scale;
                float left = imageCover.getMarginLeft() * scale;
                float right = imageCover.getMarginRight() * scale;
                if ("left".equals(align)) {
                    // The icon is centred in the gap left of the area. Example: area.left 100,
                    // scaled icon width 40 and no margin give x = (100-40)/2 = 30.
                    x = (baseBounds.left - w) / 2f + left;
                    y = ((hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) : baseBounds.top) + top;
                    element.setBounds(new RectF(x, y, x + w, y + h));
                } else if ("right".equals(align)) {
                    // Mirrors the left case, centring the icon in the gap between area.right and
                    // the view's right edge, shifted by left minus right margin.
                    x = baseBounds.right + (viewBounds.width() - baseBounds.right - w) / 2f + left - right;
                    y = ((hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) : baseBounds.top) + top;
                    element.setBounds(new RectF(x, y, x + w, y + h));
                } else if ("leftAngleTop".equals(align)) {
                    x = baseBounds.left - w / 2f;
                    y = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) - h / 2f : baseBounds.top - h / 2f;
                    element.setBounds(new RectF(x, y, x + w, y + h));
                } else if ("rightAngleTop".equals(align)) {
                    x = baseBounds.right - w / 2f + left - right;
                    y = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) - h / 2f + top : baseBounds.top - h / 2f + top;
                    element.setBounds(new RectF(x, y, x + w, y + h));
                } else if ("leftBottom".equals(align)) {
                    x = (baseBounds.left);
                    // Bottom alignments add the element's own scaled height to the stacking
                    // height, so the icon sits on the element's bottom edge.
                    y = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + computeElementOffset(viewBounds.width(), element.getLevel()) : baseBounds.bottom;
                    element.setBounds(new RectF(x, y, x + w, y + h));
                } else if ("rightBottom".equals(align)) {
                    x = (baseBounds.right) - w / 2f;
                    y = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + computeElementOffset(viewBounds.width(), element.getLevel()) : baseBounds.bottom - h / 2f;
                    element.setBounds(new RectF(x, y, x + w, y + h));
                } else if ("leftTop".equals(align)) {
                    x = (baseBounds.left) + left;
                    y = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) - h + top : baseBounds.top - h + top;
                    element.setBounds(new RectF(x, y, x + w, y + h));
                } else if ("rightTop".equals(align)) {
                    x = (baseBounds.right);
                    y = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + top : baseBounds.top + top;
                    element.setBounds(new RectF(x, y, x + w, y + h));
                } else if ("topCenter".equals(align)) {
                    x = baseBounds.left;
                    y = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + top : baseBounds.top + top;
                    element.setBounds(new RectF(x, y - h, x + w, y));
                }
                // Scale then translate, so the bitmap's top-left corner lands at (x, y) whatever
                // branch chose them.
                bitmapMatrix.reset();
                bitmapMatrix.setScale(scale, scale);
                bitmapMatrix.postTranslate(x, y);
                canvas.drawBitmap(bitmap, bitmapMatrix, strokePaint);
            }
        }
    }

    @Override
    public void onTouchStart(MotionEvent event) {

    }

    /**
     * Runs only in element mode with a layout. The first image item may add a top icon. Then, for
     * each element, its area is rescaled in params mode, an allLeft bar is drawn once, and the
     * covers and texts with no special value are drawn. All of them share scale = view width /
     * layout width.
     */
    public final void drawElements(Canvas canvas){
        if (splicingLayout == null || useTemplates) {
            return;
        }
        if (originBounds.width() == 0f) {
            originBounds.set(viewBounds);
        }
        List<SplicingImageItem> items = splicingLayout.getImages();
        float width = splicingLayout.getWidth();
        // Nothing is drawn without image items, and only the first item is checked for the top
        // icon and as the gate for the element loop.
        if (items != null && items.size() > 0) {
            SplicingImageItem item = items.get(0);
            if(item != null && item.isShowTop()) {
                String iconTop = item.getIconTop();
                String map = SplicingJsonParser.layouts2Path(iconTop);
                float iconMarginTop = item.getIconMarginTop();
                Bitmap bitmap = ClickUtils.loadAssetBitmap(assets, map);
                String iconAlign = item.getTopAlign();
                // Example: layout width 750 in a 375 px view gives 0.5, so a 200 px icon is drawn
                // 100 px wide at centerX - 50 when centred.
                float iconScale = viewBounds.width() / width;
                if (bitmap != null) {
                    imageBounds.set(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
                    float left = viewBounds.centerX() - bitmap.getWidth() * iconScale / 2f;
                    float top = iconMarginTop * iconScale;
                    if (!"center".equals(iconAlign)) {
                        // Non-centred icons use the raw left margin, not multiplied by iconScale.
                        left = item.getIconMarginLeft();
                    }
                    imageMatrix.reset();
                    imageMatrix.setScale(iconScale, iconScale);
                    imageMatrix.postTranslate(left, top);
                    canvas.drawBitmap(bitmap, imageMatrix, strokePaint);
                }
            }
            if(item != null){
                float scale = viewBounds.width() / width;
                if(elements != null){
                    int length = elements.size();
                    for(int i = 0; i < length; i++){
                        OverlayElement element = elements.get(i);
                        SplicingImageItem imageItem = element.getImageItem();
                        RectF area = element.getBounds();
                        if(hasParams) {
                            // Example: original width 750 in a 375 px view halves every edge of
                            // the element's area before it is used for icons and texts.
                            elementScale = viewBounds.width() / element.getOriginWidth();
                            Matrix elementMatrix = new Matrix();
                            elementMatrix.setScale(elementScale, elementScale);
                            RectF bounds = new RectF();
                            elementMatrix.mapRect(bounds, area);
                            area.set(bounds);
                        }
                        List<SplicingImageCover> imageCovers = imageItem.getImageCovers();
                        List<SplicingImageText> imageTexts = imageItem.getImageTexts();
                        for(SplicingImageText imageText : imageTexts){
                            String special = imageText.getSpecial();
                            // Checking i == 0 means the bar is drawn only once per frame, using
                            // the first element's text settings.
                            if(!TextUtils.isEmpty(special) && i == 0){
                                if("allLeft".equals(special)){
                                    // Vertical bar running from the first element down to the last one
                                    float bottom = 0;
                                    if(hasParams) {
                                        List<SplicingImageText> texts = elements.get(length - 1).getImageItem().getImageTexts();
                                        if (texts != null && texts.size() > 0) {
                                            SplicingImageText lastText = texts.get(0);
                                            float lastTopMargin = lastText.getMarginTop() * scale;
                                            float lastHeight =  computeElementsHeight(viewBounds.width(), length - 1);
                                            bottom = lastHeight + lastTopMargin;
                                        }
                                    }else{
                                        RectF lastArea = elements.get(length - 1).getBounds();
                                        List<SplicingImageText> texts = elements.get(length - 1).getImageItem().getImageTexts();
                                        if (texts != null && texts.size() > 0) {
                                            SplicingImageText lastText = texts.get(0);
                                            float lastTopMargin = lastText.getMarginTop() * scale;
                                            bottom = lastArea.top + lastTopMargin;
                                        }
                                    }
                                    float top = imageText.getMarginTop() * scale;
                                    float left = imageText.getMarginLeft() * scale;
                                    float width1 = ClickUtils.dpToPx(context, imageText.getTextSize() * scale);
                                    // The text colour doubles as the bar colour; a string that
                                    // Color.parseColor cannot read throws
                                    // IllegalArgumentException.
                                    linePaint.setColor(Color.parseColor(imageText.getTextColor()));
                                    canvas.drawRect(left, top , left + width1, bottom, linePaint);
                                }
                            }
                        }
                        // Covers with a special value are skipped here; only plain covers become
                        // icons.
                        for (SplicingImageCover imageCover : imageCovers) {
                            String special = imageCover.getSpecial();
                            if(TextUtils.isEmpty(special)) {
                                drawCoverImage(canvas, area, imageCover, scale, element);
                            }
                        }

                        for(SplicingImageText imageText : imageItem.getImageTexts()) {
                            if(TextUtils.isEmpty(imageText.getSpecial())){
                                drawCoverText(canvas, imageText, imageItem, scale, area, element);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getPriority() {
        return 3;
    }

    // Top offset plus the scaled heights and spacings of all elements above the given level
    public float computeElementsHeight(float layoutWidth, int level){
        totalElementHeight = 0;
        float scale = 1f;
        float topHeight = 0;
        for(OverlayElement element : elements){
            // topHeight is recomputed while it is still zero, so the first element with a non-zero
            // top offset supplies it; if all offsets are zero the result has no offset.
            if(topHeight == 0){
                scale = viewBounds.width() / splicingLayout.getWidth();
                topHeight = element.getTopOffset() * scale;
            }
            if(element.getLevel() < level) {
                float elementScale = layoutWidth / element.getOriginHeight();
                float spacing = element.getSpacing() * scale;
                totalElementHeight = totalElementHeight + element.getScaleFactor() * elementScale + spacing;
            }
        }
        return totalElementHeight + topHeight;
    }

    /**
     * Returns the scaled height of the first element whose level equals the given one, or 0 when
     * none does. The bottom alignments add it to the stacking height to reach that element's
     * bottom edge.
     */
    public final float computeElementOffset(float layoutWidth, int level){
        for(OverlayElement element : elements){
            if(element.getLevel() == level) {
                float elementScale = layoutWidth / element.getOriginHeight();
                return element.getScaleFactor() * elementScale;
            }
        }
        return 0f;
    }

    /**
     * Draws one element text and registers its hit region. Empty content is skipped entirely, so
     * it gets no region. The drawing anchor follows getTextAlign, while the rectangle comes from
     * computeTextBounds, which uses the separate position align.
     */
    public final void drawCoverText(Canvas canvas, SplicingImageText imageText, SplicingImageItem imageItem, float scale, RectF area, OverlayElement element){
        String text = imageText.getContent();
        if(!TextUtils.isEmpty(text)){
            String textAlign = imageText.getTextAlign();
            String textColor = imageText.getTextColor();
            float fontSize = ClickUtils.spToPx(context, imageText.getTextSize() * scale);
            String fontName = imageText.getFont();
            int textType = imageText.getContentType();
            float maxWidth = imageText.getMaxWidth() * scale;
            accentTextPaint.setTextSize(fontSize);
            Typeface typeface = loadTypeface(fontName);
            accentTextPaint.setTypeface(typeface);
            accentTextPaint.setColor(Color.parseColor(textColor));
            // Content type 2 gets fresh random text on every draw and stores it back, until
            // setSelectedText marks the text as changed.
            if(2 == textType && !imageText.isImageChange()) {
                text = ClickUtils.randomText();
                imageText.setContent(text);
            }
            float textWidth = ClickUtils.measureText(accentTextPaint, text) * scale;
            // Text that is only spaces is sized by maxWidth, so a cleared field keeps a tappable
            // area.
            RectF hitArea = computeTextBounds(area, imageText, scale, TextUtils.isEmpty(text.trim()) ? maxWidth : textWidth, element);
            if ("left".equals(textAlign)) {
                accentTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, hitArea.left, hitArea.centerY(), accentTextPaint);
            } else if ("right".equals(textAlign)) {
                accentTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(text, hitArea.right, hitArea.centerY(), accentTextPaint);
            }else if("topCenter".equals(textAlign)){
                accentTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, hitArea.centerX(), hitArea.centerY(), accentTextPaint);
            }else if("center".equals(textAlign)) {
                accentTextPaint.setTextAlign(Paint.Align.CENTER);
                // The center alignment puts the baseline on the rectangle's bottom edge; the other
                // alignments use its vertical centre.
                canvas.drawText(text, hitArea.centerX(), hitArea.bottom, accentTextPaint);
            }else{
                accentTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, hitArea.centerX(), hitArea.centerY(), accentTextPaint);
            }
            if(TextUtils.isEmpty(text.trim()) && !hasParams){
                canvas.drawRect(hitArea, highlightPaint);
            }
            // computeTextBounds always returns a new rectangle, so a region is always added. An
            // unrecognised position align yields an empty rectangle at the origin, which
            // findHitAt's strict comparisons can never match.
            if (hitArea != null) {
                SplicingBounds hit = new SplicingBounds();
                hit.setImageTextItem(imageText);
                hit.setTextBounds(hitArea);
                hitRegions.add(hit);
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Hit-tests against the regions from the last draw and overwrites selectedHit even with null.
     * A template text is reported only when selectable; otherwise the element text, if any, is
     * reported. It returns true for any hit, even one that notifies no listener, and always
     * redraws.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean found = false;
        SplicingBounds hit = findHitAt(e.getX(), e.getY());
        selectedHit = hit;
        if (selectedHit != null) {
            found = true;
            SplicingImageText imageText = selectedHit.getImageTextItem();
            SplicingText textItem = selectedHit.getTextItem();
            if (tapListener != null && textItem != null && textItem.isSelectable()) {
                selectedContent = textItem.getText();
                selectedId = textItem.getIndex();
                tapListener.onCoverTextTap(textItem);
            } else if (tapListener != null && imageText != null) {
                selectedContent = imageText.getContent();
                selectedId = imageText.getTextLong();
                tapListener.onCoverElementTap(imageText);
            }
        } else if (tapListener != null) {
            tapListener.onBlankTap();
        }
        invalidateLayer();
        return found;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Claims every scroll gesture without acting on it.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean handleTouch(MotionEvent ev) {
        return false;
    }

    /**
     * Draws each template text and records its hit region. The steps are: choose the content by
     * kind, map the position, size the font, shorten over-wide custom text, then draw the
     * highlight and the text. It needs both a background (backgroundBounds) and a layout.
     */
    public final void drawSplicingTexts(Canvas canvas) {
        if (backgroundBounds == null || splicingLayout == null) {
            return;
        }
        List<SplicingText> texts = splicingLayout.getTexts();
        if (originBounds.width() == 0f) {
            originBounds.set(viewBounds);
        }
        if (texts == null || context == null || hitRegions == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            SplicingText textItem = texts.get(i);
            if (textItem == null) {
                continue;
            }
            String textColor = textItem.getTextColor();
            String fontName = textItem.getFontName();
            float lineHeight = textItem.getHeight();
            float emptyWidth = textItem.getWidth();
            String text, textTemplate, textKindKey;
            textKindKey = textItem.getTextType();
            text = textTemplate = textItem.getText();
            String textAlign = textItem.getAlign();
            int index = textItem.getIndex();
            int fontSize = ClickUtils.toPixelSize(context, textItem.getFontSize());
            float textX = textItem.getX();
            float textY = textItem.getY();
            int textType = textItem.getKind();
            int maxWidth = textItem.getMaxWidth();
            boolean custom = textItem.isCustom();
            // Types 2, 3 and 4 generate their text; the others show the stored one
            if (custom) {
                text = textTemplate;
            } else if (textType == 0) {
                text = textTemplate;
            } else if (textType == 2) {
                text = ClickUtils.formatTime(textKindKey);
                textItem.setContent(text);
            } else if (textType == 1) {
                text = textTemplate;
            } else if (textType == 3) {
                text = ClickUtils.getDate();
                textItem.setContent(text);
            } else if (textType == 4) {
                text = ClickUtils.getTime();
                textItem.setContent(text);
            } else {
                text = textTemplate;
            }
            float scale = viewBounds.width() / splicingLayout.getWidth();
            Matrix textMatrix = new Matrix();
            float[] dst = new float[2];
            // In template mode the layout coordinates go through backgroundMatrix, so texts stay
            // pinned to the cover-fitted background. Otherwise they are pre-scaled and the
            // identity matrix leaves them as they are.
            if (useTemplates) {
                textMatrix.set(backgroundMatrix);
            } else {
                textX = textX * scale;
                textY = textY * scale;
            }
            textMatrix.mapPoints(dst, new float[]{textX, textY});
            Typeface typeface = loadTypeface(fontName);
            textPaint.setTypeface(typeface);
            textPaint.setColor(Color.parseColor(textColor));
            // Example: origin width 750 in a 375 px view gives 2, so a 30 px font is drawn at 15
            // px.
            float textScale = originBounds.width() / viewBounds.width();
            textPaint.setTextSize(fontSize / textScale);
            // In element mode the identity mapping leaves dst[1] equal to textY, so the factor is
            // 1. In template mode it carries the background transform, e.g. 0.8 with a 0.8 scale
            // and no vertical offset.
            float factor = dst[1] / textY;
            int lineHeightActual = (int) (lineHeight * factor);
            int textWidth = (TextUtils.isEmpty(text)) ? (int) (emptyWidth * factor) : ClickUtils.measureText(textPaint, text);
            int newWidth = (int) (maxWidth * factor);
            // Only non-empty, selectable, custom texts of kind 0 or 1 that are wider than the
            // scaled maximum width are shortened.
            if (!TextUtils.isEmpty(text) && textWidth > newWidth && textType <= 1 && textItem.isSelectable()) {
                if (custom) {
                    try {
                        text = ellipsize(text, newWidth);
                    } catch (StringIndexOutOfBoundsException exception) {
                        if (!TextUtils.isEmpty(text) && text.length() > 0) {
                            String subString = text.substring(0, 1);
                            int textWidthTmp = ClickUtils.measureText(textPaint, subString);
                            int maxCount = Math.abs(newWidth / textWidthTmp);
                            if (maxCount > index) {
                                maxCount = index;
                            }
                            subString = text.substring(0, maxCount) + "...";
                            text = subString;
                        }
                    }
                }
            }
            // Re-measuring after shortening keeps the hit rectangle matched to the text actually
            // drawn.
            if(textWidth > newWidth){
                textWidth = ClickUtils.measureText(textPaint, text);
            }
            RectF textArea = new RectF();
            if ("left".equals(textAlign)) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                textArea.set(dst[0], dst[1] - lineHeightActual * 3f / 2f - padding, dst[0] + textWidth, dst[1] - lineHeightActual / 2 + padding);
            } else if ("right".equals(textAlign)) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textArea.set(dst[0] - textWidth, dst[1] - lineHeightActual * 3f / 2f - padding, dst[0], dst[1] - lineHeightActual / 2 + padding);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                textArea.set(dst[0] - textWidth / 2, dst[1] - lineHeightActual * 3f / 2f - padding, dst[0] + textWidth / 2, dst[1] - lineHeightActual / 2 + padding);
            }
            // Every text gets a region, selectable or not; onSingleTapUp does the filtering.
            SplicingBounds hit = new SplicingBounds();
            hit.setTextItem(textItem);
            hit.setImageBounds(textArea);
            hitRegions.add(hit);
            if (textItem.isSelectable() && highlighted) {
                canvas.drawRect(textArea, highlightPaint);
                canvas.drawRect(textArea, dashedPaint);
            }
            // Outside params mode an empty text shows a faint filled box so the user can find it.
            if (TextUtils.isEmpty(text) && !hasParams) {
                canvas.drawRect(textArea, highlightPaint);
            }
            canvas.drawText(text, dst[0], dst[1] - lineHeightActual / 2, textPaint);
        }
    }

    /**
     * The only writer of viewBounds: the parent bounds are captured here before delegating, and
     * every draw scale depends on them.
     */
    @Override
    public boolean isInsideBounds(RectF parentBounds, RectF boxBounds, RectF contentBounds, boolean notify) {
        if (parentBounds != null) {
            if (viewBounds != null) {
                viewBounds.set(parentBounds);
            }
        }
        return super.isInsideBounds(parentBounds, boxBounds, contentBounds, notify);
    }

    public int getSelectedId() {
        return selectedId;
    }

    public LayerGroup getSettings() {
        return null;
    }

    public void setOpacity(int opacity) {

    }

    /**
     * Scans prefixes from the longest down. At the first prefix of two or more characters that
     * fits maxWidth, it returns that prefix minus its last character plus three dots; e.g. if
     * "abcd" fits, "abcdef" becomes "abc...". If no such prefix fits, the text is returned
     * unchanged. textPaint's size and typeface must already be set.
     */
    public final String ellipsize(String text, int maxWidth) {
        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            for (int i = text.length(); i > 0; i--) {
                String s = text.substring(0, i);
                if (ClickUtils.measureText(textPaint, s) <= maxWidth && i > 1) {
                    return text.substring(0, i - 1) + "...";
                }
            }
        }
        return text;
    }

    /**
     * Writes an object with LAYER and a PARAMS object. The layout block, with origin_height taken
     * from the current view height, is written only when the layout and its text list exist. WIDTH
     * and HEIGHT are written but parseParams does not read them back.
     */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER");
        writer.value(getLayerTypeName());
        writer.name("PARAMS");
        writer.beginObject();

        if (uri != null) {
            writer.name("URI");
            writer.value(uri);
        }

        if (path != null) {
            writer.name("PATH");
            writer.value(path.toString());
        }

        writer.name("CUSTOM_IMAGE");
        writer.value(customImage);
        writer.name("SCALE");
        writer.value(scale);
        writer.name("WIDTH");
        writer.value(getWidth());
        writer.name("HEIGHT");
        writer.value(getHeight());
        writer.name("IsUseTemplates");
        writer.value(useTemplates);
        writer.name("MaxHeight");
        writer.value(maxHeight);
        if(originBounds != null){
            writer.name("ORIGIN_WIDTH");
            writer.value(originBounds.width());
            writer.name("ORIGIN_HEIGHT");
            writer.value(originBounds.height());
        }

        if(splicingLayout != null && splicingLayout.getTexts() != null){
            writer.name("origin_height");
            writer.value(viewBounds.height());
            writer.name("splicingLayoutId");
            writer.value(splicingLayout.getId());
            writer.name("layoutWidth");
            writer.value(splicingLayout.getWidth());
            List<SplicingText> texts = splicingLayout.getTexts();
            if(texts != null){
                writer.name("splicingCoverText");
                writer.beginArray();
                for(SplicingText t : texts){
                    t.serialize(writer);
                }
                writer.endArray();
            }

            List<SplicingImageItem> images = splicingLayout.getImages();
            if(images != null){
                writer.name("splicingCoverImage");
                writer.beginArray();
                for(SplicingImageItem t : images){
                    t.serialize(writer);
                }
                writer.endArray();
            }

            // Inside the layout block the element array is always written, even when empty.
            writer.name("splicingCoverElement");
            writer.beginArray();
            for(OverlayElement t : elements){
                t.serialize(writer);
            }
            writer.endArray();
        }

        writer.endObject();
        writer.endObject();
    }

    /**
     * "default" or an empty name gives the default face, DEFAULT_BOLD and BOLD give built-in bold
     * faces, and any other name is loaded from the editor_font asset folder; a missing asset makes
     * createFromAsset throw.
     */
    public final Typeface loadTypeface(String fontName) {
        Typeface typeface;
        if ("default".equals(fontName) || TextUtils.isEmpty(fontName)) {
            typeface = Typeface.DEFAULT;
            return typeface;
        }else if ("DEFAULT_BOLD".equals(fontName)) {
            return Typeface.DEFAULT_BOLD;
        }else if ("BOLD".equals(fontName)) {
            return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }else{
            return Typeface.createFromAsset(assets, "editor_font/" + fontName);
        }
    }

    @Override
    public int getState() {
        return mode;
    }

    public String getLayerTypeName() {
        return "SPLICING_COVER";
    }

    /**
     * Static accessors let the anonymous animator listeners set state; each returns the value just
     * assigned.
     */
    public static boolean setHighlighted(SplicingCoverLayer layer, boolean highlighted) {
        return layer.highlighted = highlighted;
    }

    public static boolean setAnimating(SplicingCoverLayer layer, boolean animating) {
        return layer.animating = animating;
    }

    public static Paint getHighlightPaint(SplicingCoverLayer layer) {
        return layer.highlightPaint;
    }

    /**
     * Builds an element text rectangle from the position align. The vertical anchor is the
     * stacking height in params mode, or the area's top or bottom otherwise, plus the top margin.
     * left and right fill the gap between the area and the view edge. Example for rightTop:
     * area.right 300, margin 10 and width 80 give left 210 and right 290. Unknown aligns return an
     * empty rectangle.
     */
    public final RectF computeTextBounds(RectF area, SplicingImageText imageText, float scale, float textWidth, OverlayElement element) {
        String textAlign = "";
        float topMargin = imageText.getMarginTop() * scale;
        float leftMargin = imageText.getMarginLeft() * scale;
        float textHeight = imageText.getTextHeight() * scale;
        textAlign = imageText.getPositionAlign();
        RectF textRect = new RectF();
        if ("left".equals(textAlign)) {
            float centerY = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + topMargin : area.top + topMargin;
            float left = leftMargin;
            float right = area.left;
            float top = centerY - textHeight / 2f;
            float bottom = centerY + textHeight / 2f;
            textRect.set(left, top, right, bottom);
        } else if ("right".equals(textAlign)) {
            float centerY = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + topMargin : area.top + topMargin;
            float left = area.right;
            float top = centerY - textHeight / 2f;
            float right = viewBounds.right;
            float bottom = centerY + textHeight / 2f;
            textRect.set(left, top, right, bottom);
        }else if("topCenter".equals(textAlign)){
            float centerY = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + topMargin : area.top + topMargin;
            float centerX = viewBounds.centerX();
            float left = centerX - textWidth / 2;
            float top = centerY - textHeight;
            float right = centerX + textWidth / 2;
            float bottom = centerY;
            textRect.set(left, top, right, bottom);
        }else if("leftTop".equals(textAlign)){
            float centerY = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + topMargin : area.top + topMargin;
            float left = area.left + leftMargin;
            float top = centerY - textHeight;
            float right = area.left + textWidth + leftMargin;
            float bottom = centerY;
            textRect.set(left, top, right, bottom);
        }else if("rightTop".equals(textAlign)){
            float centerY = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + topMargin : area.top + topMargin;
            float left = area.right - leftMargin - textWidth;
            float right = area.right - leftMargin;
            float top = centerY - textHeight;
            float bottom = centerY;
            textRect.set(left, top, right, bottom);
        }else if("leftBottom".equals(textAlign)){
            // Bottom aligns add the element's own height, anchoring the text at its bottom edge.
            float centerY = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + computeElementOffset(viewBounds.width(), element.getLevel()) + topMargin : area.bottom + topMargin;
            float left = area.left + leftMargin;
            float top = centerY - textHeight;
            float right = area.left + textWidth + leftMargin;
            float bottom = centerY;
            textRect.set(left, top, right, bottom);
        }else if("rightBottom".equals(textAlign)){
            float centerY = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + computeElementOffset(viewBounds.width(), element.getLevel()) + topMargin : area.bottom + topMargin;
            float left = area.right - leftMargin - textWidth;
            float right = area.right - leftMargin;
            float top = centerY - textHeight;
            float bottom = centerY;
            textRect.set(left, top, right, bottom);
        }else if("bottomCenter".equals(textAlign)){
            float centerY = (hasParams) ? computeElementsHeight(viewBounds.width(), element.getLevel()) + computeElementOffset(viewBounds.width(), element.getLevel()) + topMargin : area.bottom + topMargin;
            float left = viewBounds.centerX() - leftMargin - textWidth / 2;
            // Unlike the other aligns, bottomCenter starts at the anchor and extends downward.
            float top = centerY;
            float right = (viewBounds.centerX() - leftMargin) + textWidth / 2;
            float bottom = centerY + textHeight;
            textRect.set(left, top, right, bottom);
        }
        return textRect;
    }

    /**
     * Returns the first region, in list order, whose image or text bounds strictly contain the
     * point; a point exactly on an edge matches nothing.
     */
    public final SplicingBounds findHitAt(float x, float y) {
        if (hitRegions == null) {
            return null;
        }
        for (int i = 0; i < hitRegions.size(); i++) {
            RectF imageBounds = hitRegions.get(i).getImageBounds();
            if (imageBounds != null) {
                if (x > imageBounds.left && x < imageBounds.right && y > imageBounds.top && y < imageBounds.bottom) {
                    return hitRegions.get(i);
                }
            }
            RectF textBounds = hitRegions.get(i).getTextBounds();
            if (textBounds != null) {
                if (x > textBounds.left && x < textBounds.right && y > textBounds.top && y < textBounds.bottom) {
                    return hitRegions.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Reads the splicingLayout field, not the argument, and iterates its text list, so that list
     * must be non-null whenever a layout is set.
     */
    public final boolean hasSelectableText(SplicingLayout layout) {
        if(splicingLayout != null) {
            List<SplicingText> textList = splicingLayout.getTexts();
            for(SplicingText text : textList){
                if(text != null && text.isSelectable()){
                    return true;
                }
            }
        }
        return false;
    }
}

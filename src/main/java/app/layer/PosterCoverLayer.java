/*
 * Draws a poster cover, which is a background image fitted to the layer with text items placed
 * over it, and turns taps on those texts into listener calls. parseParams reads a saved PARAMS
 * object, builds a PosterImage from its text entries and returns a loader; the loaded drawable
 * comes back through onResult into setImage. serialize writes the same keys back out. draw fits
 * the bitmap into imageMatrix, then drawTextItems maps each text through that matrix, draws it and
 * rebuilds textHits, so a draw must run before onSingleTapUp can find anything. baseRect is copied
 * from the bounds given to isInsideBounds and serves as the on-screen size that text sizes are
 * scaled against.
 */
package app.layer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.EditorBase;
import app.ColorRes;
import app.editor.RequestTarget;
import app.editor.LayerGroup;
import app.editor.LayerSource;
import app.poster.PosterElement;
import app.poster.PosterHit;
import app.poster.PosterImage;
import app.poster.PosterText;
import app.poster.PosterTextParser;
import app.gesture.GestureEvent;
import app.drawable.BitmapSourceDrawable;
import editor.splicing.GlideDrawableLoader;
import util.ClickUtils;

public class PosterCoverLayer extends BaseLayer implements RequestTarget {

    public final String tag = "PosterCoverLayer";
    /**
     * Only read by getType; nothing in this class assigns it.
     */
    public int layerType = 0;
    /**
     * Its runtime class decides which of the three branches in draw renders it.
     */
    public Drawable coverDrawable;
    public Paint borderPaint;

    public AssetManager assets;
    /**
     * Chooses whether parseParams loads PATH (true) or URI (false).
     */
    public boolean customImage = false;
    /**
     * Set once PARAMS has been read; after that, empty texts no longer get a filled placeholder
     * rectangle.
     */
    public boolean paramsLoaded = false;
    public float imageScale = 1f;
    public String imageUri;
    public String imagePath;
    /**
     * Null until setImage receives a usable drawable; drawTextItems draws nothing while it is
     * null.
     */
    public RectF imageRect;
    /**
     * Rebuilt by fitBitmapMatrix on every draw of a BitmapDrawable; drawTextItems maps each text's
     * design point through it.
     */
    public Matrix imageMatrix;
    public Matrix tempMatrix;
    /**
     * Copied from the dirty bounds in isInsideBounds; it is the denominator of the text size scale
     * and is saved as origin_height.
     */
    public RectF baseRect = new RectF();
    public PosterImage posterLayout;

    public TextPaint textPaint;
    /**
     * Design-space size of the poster; when its width is zero, drawTextItems falls back to
     * baseRect.
     */
    public RectF originRect = new RectF();
    public RectF tempRect = new RectF();
    public int originHeight = 0;
    /**
     * Cleared and refilled on each drawTextItems pass in layout order, so it always reflects the
     * last frame drawn.
     */
    public List<PosterHit> textHits = new ArrayList<>();
    public PosterHit selectedHit;
    public String selectedText;
    public Paint fillPaint;
    public Paint dashPaint;
    public int selectedTextId = 0;
    public Context context;
    /**
     * Extra pixels added above and below each text's hit rectangle to make it easier to tap.
     */
    public int textMargin = 10;
    /**
     * True only while the flash animation runs; editable texts are then drawn with a tinted fill
     * and a dashed outline.
     */
    public boolean highlighted = false;
    public ValueAnimator flashAnimator;
    public boolean flashing = false;
    public boolean layoutSet = false;
    public TapListener tapListener;
    public int sourceIndex = -1;

    /**
     * Sets up the paints. fillPaint rests at alpha 40 in the highlight colour, and dashPaint
     * strokes 20-pixel dashes with 20-pixel gaps starting at phase 10.
     */
    public PosterCoverLayer(Context context, EditorBase editor) {
        super(context, editor);
        this.context = context;
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2f);
        imageMatrix = new Matrix();
        tempMatrix = new Matrix();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(15f);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        int color = context.getResources().getColor(ColorRes.highlight);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        fillPaint.setAlpha(40);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        PathEffect effect = new DashPathEffect(new float[]{20, 20}, 10);
        dashPaint.setPathEffect(effect);
        dashPaint.setColor(color);
        setTouchable(true);
        this.assets = context.getAssets();
    }

    /**
     * Skipped when originRect is null, so the design size keeps its old value.
     */
    public void setOriginSize(int width, int height) {
        if (originRect != null) {
            originRect.set(0f, 0f, width, height);
        }
    }

    // Briefly flashes the editable text areas by animating the fill alpha.
    public final void startFlashAnimation() {
        // The value runs from 0 to 120 over 1000 ms and repeats once, so the fill alpha pulses
        // twice over about two seconds before the end listener restores 40.
        flashAnimator = ValueAnimator.ofInt(0, 120);
        if (!flashAnimator.isRunning()) {
            flashAnimator.setDuration(1000);
            flashAnimator.setInterpolator(new LinearInterpolator());
            flashAnimator.setRepeatCount(1);
            flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    fillPaint.setAlpha(value);
                    invalidateLayer();
                }
            });
            flashAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Starting at alpha 0 keeps the first frame transparent; highlighted makes
                    // drawTextItems draw the rectangles.
                    highlighted = true;
                    flashing = true;
                    fillPaint.setAlpha(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores the resting alpha and redraws so the highlight disappears at once.
                    highlighted = false;
                    flashing = false;
                    fillPaint.setAlpha(40);
                    invalidateLayer();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Resets the same state as the end handler but does not redraw; the next
                    // redraw shows the change.
                    highlighted = false;
                    flashing = false;
                    fillPaint.setAlpha(40);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            flashAnimator.start();
        }
    }


    @Override
    public int getType() {
        return layerType;
    }

    public int getSubType() {
        return 0;
    }

    @Override
    public void setState(int layerState) {

    }


    public void onLayoutChanged() {

    }

    @Override
    public boolean onRotate(GestureEvent ev) {
        return false;
    }

    /**
     * Called by the GlideDrawableLoader built in createItem; the item is cast to Drawable without
     * a check.
     */
    @Override
    public void onResult(Object item) {
        setImage((Drawable) item);
    }

    /**
     * A BitmapDrawable is cover-fitted through imageMatrix, a BitmapSourceDrawable is stretched
     * into imageRect, and anything else leaves only a rectangle in borderPaint. Texts are always
     * drawn afterwards.
     */
    @Override
    public void draw(Canvas canvas) {
        if (coverDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) coverDrawable).getBitmap();
            fitBitmapMatrix(bitmap);
            canvas.drawBitmap(bitmap, imageMatrix, borderPaint);
        } else if (coverDrawable instanceof BitmapSourceDrawable) {
            Bitmap bitmap = ((BitmapSourceDrawable) coverDrawable).getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, imageRect, borderPaint);
            }
        } else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
        drawTextItems(canvas);
    }

    public GlideDrawableLoader createItem(String path) {
        GlideDrawableLoader poster = new GlideDrawableLoader(getContext(), path);
        poster.setTarget(this);
        return poster;
    }

    /**
     * imageRect becomes the intrinsic size for a BitmapDrawable, the layer size for a
     * BitmapSourceDrawable with a bitmap, and the copied bounds otherwise. A null drawable, or a
     * source without a bitmap, keeps the previous imageRect.
     */
    public void setImage(Drawable drawable) {
        coverDrawable = drawable;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                imageRect = new RectF(0, 0, coverDrawable.getIntrinsicWidth(), coverDrawable.getIntrinsicHeight());
            } else if (drawable instanceof BitmapSourceDrawable) {
                if (((BitmapSourceDrawable) drawable).getBitmap() != null) {
                    imageRect = new RectF(0, 0, getWidth(), getHeight());
                }
            } else {
                Rect rect = coverDrawable.copyBounds();
                imageRect = new RectF(rect);
            }
        }
        invalidateLayer();
    }

    // Scales the bitmap so it covers the layer and centres it.
    public final void fitBitmapMatrix(Bitmap bitmap) {
        if (imageMatrix == null) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float canvasWidth = getWidth();
        float canvasHeight = getHeight();
        float tx = 0, ty = 0, s;
        // Compares aspect ratios by cross-multiplying. For example, a 200x100 bitmap in a 100x100
        // layer gives 20000 > 10000, so s = 1 and tx = (100 - 200) / 2 = -50, which crops the
        // overflow equally on both sides.
        if ((bitmapWidth * canvasHeight) > (canvasWidth * bitmapHeight)) {
            s = canvasHeight / bitmapHeight;
            tx = (canvasWidth - s * bitmapWidth) * 0.5f;
        } else {
            s = canvasWidth / bitmapWidth;
            ty = (canvasHeight - s * bitmapHeight) * 0.5f;
        }
        tx += (canvasWidth / 2) - (canvasWidth / 2);
        ty += (canvasHeight / 2) - (canvasHeight / 2);
        imageMatrix.reset();
        imageMatrix.setScale(s, s);
        // The translation is rounded to whole pixels after scaling.
        imageMatrix.postTranslate(Math.round(tx), Math.round(ty));
        RectF destRect = new RectF();
        if (imageRect != null) {
            imageMatrix.mapRect(destRect, imageRect);
        }
    }

    /**
     * Returns null when there is no PARAMS object. Otherwise it returns a list with one
     * GlideDrawableLoader, or an empty list when the chosen source is null.
     */
    public List parseParams(JSONObject data, LayerSource source) {
        JSONObject params = data.getJSONObject("PARAMS");
        if (params != null) {
            paramsLoaded = true;
            imagePath = params.getString("PATH");
            customImage = params.getBoolean("CUSTOM_IMAGE");
            imageScale = params.getFloatValue("SCALE");
            imageUri = params.getString("URI");
            // The lowercase origin_height key holds the baseRect height that serialize writes. It
            // is separate from ORIGIN_HEIGHT, which feeds originRect.
            originHeight = params.getIntValue("origin_height");
            int originWidth = params.getIntValue("ORIGIN_WIDTH");
            int originHeight = params.getIntValue("ORIGIN_HEIGHT");
            originRect.set(0, 0, originWidth, originHeight);
            JSONArray posterCoverText = params.getJSONArray("postCoverText");
            if (posterCoverText != null) {
                int posterLayoutId = params.getIntValue("posterLayoutId");
                PosterImage poster = new PosterImage(posterLayoutId);
                // Each text is both appended to the ordered list that drawing walks and registered
                // by its id.
                for (int i = 0; i < posterCoverText.size(); i++) {
                    JSONObject object = posterCoverText.getJSONObject(i);
                    PosterText text = PosterTextParser.parseText(object);
                    poster.addText(text);
                    poster.putText(text.getId(), text);
                }
                this.posterLayout = poster;
            }
            String imageUrl = null;
            if (customImage) {
                imageUrl = imagePath;
            } else {
                imageUrl = imageUri;
            }
            List items = new ArrayList();
            // With no URL for the chosen source, the list comes back empty and nothing is loaded.
            if (imageUrl != null) {
                items.add(createItem(imageUrl));
            }
            return items;
        }
        return null;
    }

    public final void drawTextItems(Canvas canvas) {
        // Returning here also leaves textHits holding the rectangles from the previous frame.
        if (imageRect == null || posterLayout == null) {
            return;
        }
        List<PosterText> texts = posterLayout.getTexts();
        if (originRect.width() == 0) {
            originRect.set(baseRect);
        }
        if (texts != null) {
            if (context == null || textHits == null) {
                return;
            }
            // Hits are rebuilt from scratch each frame, so their rectangles follow the current
            // matrix and scale.
            textHits.clear();
            for (int i = 0; i < texts.size(); i++) {
                PosterText item = texts.get(i);
                if (item != null) {
                    String itemColor = item.getColor();
                    String itemTextFont = item.getTextFont();
                    float itemTextHeight = item.getTextHeight();
                    float itemTextWidth = item.getTextWidth();
                    String itemTimeType = item.getTimeType();
                    String itemAlign = item.getAlign();
                    int itemTextLong = item.getTextLong();
                    // The stored size is converted to pixels before the design-to-screen scaling
                    // below.
                    int itemTextSize = ClickUtils.toPixelSize(context, item.getSize());
                    float itemX = item.getX();
                    float itemY = item.getY();
                    int itemContentType = item.getContentType();
                    int itemMaxWidth = item.getMaxWidth();
                    boolean itemIsChangeText = item.getIsChange();
                    String text = null;
                    // Generated content types refresh the stored text before drawing.
                    if (itemIsChangeText) {
                        text = item.getContent();
                    } else {
                        // Types 0, 1 and unknown types show the stored content. Types 2 to 6
                        // regenerate it on every frame and store it back, so serialize saves the
                        // latest value.
                        if (itemContentType == 0) {
                            text = item.getContent();
                        } else if (itemContentType == 2) {
                            text = ClickUtils.formatTime(itemTimeType);
                            item.setContent(text);
                        } else if (itemContentType == 1) {
                            text = item.getContent();
                        } else if (itemContentType == 3) {
                            text = ClickUtils.getDate();
                            item.setContent(text);
                        } else if (itemContentType == 4) {
                            text = ClickUtils.getTime();
                            item.setContent(text);
                        } else if (itemContentType == 5) {
                            text = ClickUtils.formatDate(0, itemTimeType);
                            item.setContent(text);
                        } else if (itemContentType == 6) {
                            text = ClickUtils.getPlaceholder();
                            item.setContent(text);
                        } else {
                            text = item.getContent();
                        }
                    }
                    // Maps the text's design-space origin into layer coordinates using the current
                    // image fit.
                    Matrix tempMatrix = new Matrix();
                    float[] points = new float[]{itemX, itemY};
                    tempMatrix.set(imageMatrix);
                    tempMatrix.mapPoints(points, new float[]{itemX, itemY});
                    Typeface text_typeface = loadTypeface(itemTextFont);
                    textPaint.setTypeface(text_typeface);
                    textPaint.setColor(Color.parseColor(itemColor));
                    // The ratio of design width to on-screen width. For example, 1080 / 540 = 2,
                    // so a 40 px design size is drawn at 20 px.
                    float scale = originRect.width() / baseRect.width();
                    float textSize = itemTextSize / scale;
                    textPaint.setTextSize(textSize);
                    // The ratio of mapped y to design y, which folds both the fit scale and its
                    // offset into one factor. For example, 300 / 600 = 0.5 turns a stored height
                    // of 80 into 40.
                    float scaleY = points[1] / itemY;
                    int height = (int) (itemTextHeight * scaleY);
                    int width = 0;
                    // Empty text has nothing to measure, so the stored width scaled by scaleY
                    // stands in for the hit area.
                    if (TextUtils.isEmpty(text)) {
                        width = (int) (itemTextWidth * scaleY);
                    } else {
                        width = ClickUtils.measureText(textPaint, text);
                    }
                    int maxWidth = (int) (itemMaxWidth * scaleY);
                    // Only editable, changed texts of content type 0 or 1 are shortened to fit
                    // maxWidth.
                    if (!TextUtils.isEmpty(text) && width > maxWidth
                            && itemContentType <= 1 && item.getIsEdit() && itemIsChangeText) {
                        try {
                            text = trimTextToWidth(text, maxWidth);
                        } catch (StringIndexOutOfBoundsException ex) {
                            if (!TextUtils.isEmpty(text)) {
                                if (text.length() > 0) {
                                    // Estimates how many characters fit from the width of the
                                    // first one, capped at itemTextLong. For example, maxWidth 100
                                    // and a 20 px first character keep 5 characters plus "...".
                                    int maxCount = Math.abs(maxWidth / ClickUtils.measureText(textPaint, text.substring(0, 1)));
                                    if (maxCount > itemTextLong) {
                                        maxCount = itemTextLong;
                                    }
                                    text = text.substring(0, maxCount) + "...";
                                }
                            }
                        }
                    }
                    // Re-measures so the hit rectangle matches the possibly shortened text.
                    if (width > maxWidth) {
                        width = ClickUtils.measureText(textPaint, text);
                    }
                    RectF hitRect = new RectF();
                    // The rectangle spans from 1.5 heights to half a height above the mapped
                    // point, plus the margin, and the baseline sits half a height above it. For y
                    // = 400, height 40 and margin 10, that gives top 330, bottom 390 and baseline
                    // 380.
                    if ("left".equals(itemAlign)) {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        hitRect.set(points[0], points[1] - height * 1.5f - textMargin,
                                points[0] + width, points[1] - height / 2 + textMargin);
                    } else if ("right".equals(itemAlign)) {
                        textPaint.setTextAlign(Paint.Align.RIGHT);
                        hitRect.set(points[0] - width, points[1] - height * 1.5f - textMargin,
                                points[0], points[1] - height / 2 + textMargin);
                    } else {
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        hitRect.set(points[0] - width / 2, points[1] - height * 1.5f - textMargin,
                                points[0] + width / 2, points[1] - height / 2 + textMargin);
                    }
                    // Each drawn text is recorded with its rectangle, in list order, for
                    // findTextHitAt.
                    PosterHit hit = new PosterHit();
                    hit.setElement(item);
                    hit.setRect(hitRect);
                    textHits.add(hit);
                    if (item.getIsEdit()) {
                        if (highlighted) {
                            canvas.drawRect(hitRect, fillPaint);
                            canvas.drawRect(hitRect, dashPaint);
                        }
                    }
                    // Before PARAMS has been loaded, empty texts show a filled placeholder so
                    // their area is visible.
                    if (TextUtils.isEmpty(text) && !paramsLoaded) {
                        canvas.drawRect(hitRect, fillPaint);
                    }
                    canvas.drawText(text, points[0], points[1] - height / 2, textPaint);
                }
            }
        }
    }

    public void onTouchRelease(MotionEvent e) {
    }

    public int getSelectedTextId() {
        return selectedTextId;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    public LayerGroup getGroup() {
        return null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Searches the rectangles recorded by the last draw. The hit is stored even when it is
        // null, which clears the selection.
        PosterHit textHit = findTextHitAt(e.getX(), e.getY());
        this.selectedHit = textHit;
        boolean consumed = false;
        if (textHit != null) {
            PosterText element = (PosterText) textHit.getElement();
            if (tapListener != null && element != null && element.getIsEdit()) {
                this.selectedText = element.getContent();
                // selectedTextId takes the element's getTextLong value, not its id.
                this.selectedTextId = element.getTextLong();
                tapListener.onTextTap(element);
            }
            // Any hit consumes the tap, even on a non-editable text; only editable ones reach the
            // listener.
            consumed = true;
        } else if (tapListener != null) {
            tapListener.onEmptyTap();
        }
        invalidateLayer();
        return consumed;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean handleTouch(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    public final String trimTextToWidth(String text, int maxWidth) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 0) {
                // Walks prefixes from longest to shortest. The first one of more than one
                // character that fits returns one character fewer plus "...", so "abcdef" fitting
                // at 4 becomes "abc...". If no prefix fits, the text is returned unchanged.
                for (int i = text.length(); i > 0; i--) {
                    String sub = text.substring(0, i);
                    if (ClickUtils.measureText(textPaint, sub) <= maxWidth && i > 1) {
                        return text.substring(0, i - 1) + "...";
                    }
                }
            }
        }
        return text;
    }

    @Override
    public boolean isInsideBounds(RectF dirtyBounds, RectF logicalBounds, RectF localBounds, boolean fromGesture) {
        // Captures the layer's current on-screen bounds before delegating; drawTextItems uses them
        // for text scaling.
        if (dirtyBounds != null && baseRect != null) {
            baseRect.set(dirtyBounds);
        }
        return super.isInsideBounds(dirtyBounds, logicalBounds, localBounds, fromGesture);
    }

    public final Typeface loadTypeface(String fontName) {
        Typeface text_typeface = null;
        // An empty name or "default" gives the default face, and two names pick built-in bold
        // faces. Any other name is loaded from the editor_font asset folder on every call.
        if ("default".equals(fontName) || TextUtils.isEmpty(fontName)) {
            text_typeface = Typeface.DEFAULT;
        } else {
            if ("DEFAULT_BOLD".equals(fontName)) {
                text_typeface = Typeface.DEFAULT_BOLD;
            } else if ("BOLD".equals(fontName)) {
                text_typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            } else {
                text_typeface = Typeface.createFromAsset(assets, "editor_font/" + fontName);
            }
        }
        return text_typeface;
    }

    public String getLayerName() {
        return "POSTER_BACKGROUND";
    }

    public final PosterHit findTextHitAt(float touchX, float touchY) {
        if (textHits == null) {
            return null;
        }
        for (int i = 0; i < textHits.size(); i++) {
            RectF hitRect = textHits.get(i).getRect();
            if (hitRect == null) {
                continue;
            }
            // Edges are exclusive, and the first rectangle in list order wins where rectangles
            // overlap.
            if (touchX > hitRect.left && touchX < hitRect.right && touchY > hitRect.top && touchY < hitRect.bottom) {
                return textHits.get(i);
            }
        }
        return null;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // Writes the keys that parseParams reads, plus WIDTH and HEIGHT. URI and PATH are left out
        // when null.
        writer.beginObject();
        writer.name("LAYER");
        writer.value(getLayerName());
        writer.name("PARAMS");
        writer.beginObject();
        if (imageUri != null) {
            writer.name("URI");
            writer.value(imageUri);
        }
        if (imagePath != null) {
            writer.name("PATH");
            writer.value(imagePath.toString());
        }
        writer.name("CUSTOM_IMAGE");
        writer.value(customImage);
        writer.name("SCALE");
        writer.value(imageScale);
        writer.name("WIDTH");
        writer.value(getWidth());
        writer.name("HEIGHT");
        writer.value(getHeight());
        if (originRect != null) {
            writer.name("ORIGIN_WIDTH");
            writer.value(originRect.width());
            writer.name("ORIGIN_HEIGHT");
            writer.value(originRect.height());
        }
        if (posterLayout != null) {
            List<PosterText> texts = posterLayout.getTexts();
            if (texts != null) {
                writer.name("origin_height");
                // Saves the current on-screen height, which parseParams reads back into
                // originHeight.
                writer.value(baseRect.height());
                writer.name("posterLayoutId");
                writer.value(posterLayout.getId());
                if (texts != null) {
                    writer.name("postCoverText");
                    writer.beginArray();
                    for (PosterText posterText : texts) {
                        posterText.serialize(writer);
                    }
                    writer.endArray();
                }
            }
        }
        writer.endObject();
        writer.endObject();
    }

    /**
     * Checks the posterLayout field rather than the argument; setPosterLayout assigns the field
     * first, so both are the same there.
     */
    public final boolean hasTappableText(PosterImage layout) {
        if (posterLayout != null) {
            List<PosterText> texts = posterLayout.getTexts();
            for (PosterText posterText : texts) {
                if (posterText != null && posterText.getIsEdit()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCustomImage(boolean customImage) {
        this.customImage = customImage;
    }

    public void setUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Finds the text whose id matches the selected hit, marks it edited, replaces its content and
     * redraws. Only the first match is changed.
     */
    public void applyTextEdit(String newText) {
        this.selectedText = newText;
        if (selectedHit != null && posterLayout != null) {
            PosterElement element = selectedHit.getElement();
            List<PosterText> texts = posterLayout.getTexts();
            if (texts == null) return;
            if (element == null) return;
            for (int i = 0; i < texts.size(); i++) {
                PosterText posterText = texts.get(i);
                if (posterText.getId() == element.getId()) {
                    posterText.setEdit(true);
                    posterText.setContent(newText);
                    invalidateLayer();
                    return;
                }
            }
        }
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    /**
     * Cancelling any running flash clears flashing, so a layout with an editable text always
     * starts a fresh flash.
     */
    public void setPosterLayout(PosterImage layout) {
        layoutSet = true;
        posterLayout = layout;
        boolean hasLayout = hasTappableText(layout);
        if (this.flashAnimator != null) {
            this.flashAnimator.cancel();
            this.flashing = false;
        }
        if (hasLayout && !flashing) {
            startFlashAnimation();
        }
    }

    /**
     * Receives taps from onSingleTapUp: onTextTap for editable texts and onEmptyTap when no text
     * rectangle is hit.
     */
    public interface TapListener {

        void onEmptyTap();

        void onTextTap(PosterText text);
    }

}

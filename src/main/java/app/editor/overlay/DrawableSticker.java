/*
 * Shows a drawable as a sticker drawn with a chosen blend mode and alpha. Content arrives through
 * onResult or setDrawable, which size bounds from the bitmap or the drawable. Unless the sticker
 * was restored from JSON, the content is then centred to cover the view. fromJson rebuilds the
 * sticker data, the blend index and the superclass state, and serialize writes the same
 * ferModeIndex key back. drawContent scales bitmap content into bounds with paint and caches the
 * bitmap it drew.
 */
package app.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.alibaba.fastjson.JSONObject;
import com.fenvaro.lib.photos.editor.brush.SerializablePath;

import app.listener.OnBackPressedListener;
import app.drawable.BitmapSourceDrawable;
import app.editor.RequestTarget;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.crop.EditPath;
import app.layer.BaseOverlayLayer;
import app.sticker.EditorSticker;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class DrawableSticker extends Element implements RequestTarget {

    /**
     * Held weakly, so the sticker does not keep the listener alive.
     */
    public WeakReference listener;
    public boolean loaded = false; // has been loaded from json
    public Bitmap bitmap;
    public RectF bounds;
    public Drawable drawable;
    public final EditorSticker stickerData;
    public int viewWidth;
    public int viewHeight;

    public Paint paint;
    public Xfermode blendMode;
    public int flags = 0;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public boolean locked = false;
    public EditPath path;
    public SerializablePath brush;
    public int mode;
    public int touchSlop = 0;
    public float brushSize = 20f;
    public final int MODE_NONE = 0;
    public final int MODE_DRAW = 1;
    public final int MODE_ERASE = 2;

    public Xfermode[] blendModes;
    /**
     * Paint alpha from 0 to 255, 204 by default; the last blend mode overrides it with 255 at draw
     * time.
     */
    public int alpha = 204;
    public int maskMode = 1;
    public long lastTapTime = 0;
    public int blendModeIndex = 3;

    public DrawableSticker(BaseOverlayLayer context, EditorSticker sticker) {
        super(context);

        stickerData = sticker;
        blendModes = new Xfermode[]{
                null, // 第一种为正常图层黑色无效  传Null表示PorterDuff.Mode.SRC_OVER，即根据每层的alpha值当前层之间的关系
                new PorterDuffXfermode(PorterDuff.Mode.SCREEN),//滤色
                new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),//变亮
                new PorterDuffXfermode(PorterDuff.Mode.DARKEN),//变暗
                new PorterDuffXfermode(PorterDuff.Mode.OVERLAY),//叠加
                new PorterDuffXfermode(PorterDuff.Mode.ADD),
                new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY),//正片叠底
        };
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blendMode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        // The paint starts with no xfermode, matching the null entry, while blendModeIndex is 3;
        // only setBlendModeIndex and fromJson put the indexed mode on the paint.
        paint.setXfermode(null);
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);
        touchSlop = ViewConfiguration.get(context.getContext()).getScaledTouchSlop();
        brush = new SerializablePath();
        path = new EditPath("path");
        setLayerType(3);
    }

    @Override
    public int getLayerIndex() {
        return -1;
    }

    @Override
    public void preDraw(Canvas canvas) {

    }

    @Override
    public void release() {

    }

    @Override
    public void drawOverlay(Canvas canvas) {
        setShowFrame(true);
        super.drawOverlay(canvas);
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }


    /**
     * Scales by max(viewWidth/w, viewHeight/h) so the content covers the view, then moves its
     * centre to the view centre. For example, 400x300 content in a 1200x1200 view gives ratios of
     * 3 and 4, so the scale is 4.
     */
    public final void centerInView() {
        RectF rect = getMappedBounds();
        float w = rect.width();
        float h = rect.height();
        float scaleW = viewWidth / w;
        float scaleH = viewHeight / h;
        float s = Math.max(scaleW, scaleH);

        setScale(s, s, true);

        moveCenterTo(viewWidth / 2, viewHeight / 2);
    }

    public void setListener(OnBackPressedListener listener) {
        this.listener = new WeakReference(listener);
    }

    public EditorSticker getStickerData() {
        return stickerData;
    }

    /**
     * Load from json src
     */
    public static DrawableSticker fromJson(BaseOverlayLayer context, JSONObject json) {
        // Expects an EditorSticker object and an int ferModeIndex from 0 to 6; an index outside
        // the array throws before readJson runs. readJson runs last and sets loaded, so a drawable
        // that arrives later is not re-centred.
        EditorSticker stickerData = EditorSticker.fromJson(json.getJSONObject("EditorSticker"));
        DrawableSticker sticker = new DrawableSticker(context, stickerData);
        sticker.blendModeIndex = json.getIntValue("ferModeIndex");
        sticker.blendMode = sticker.blendModes[sticker.blendModeIndex];
        sticker.paint.setXfermode(sticker.blendMode);
        sticker.readJson(json, null);

        return sticker;
    }

    /**
     * Marks the sticker as loaded after the superclass reads its state, and always returns null.
     */
    @Override
    public ParseResult readJson(JSONObject json, LayerSource source) {
        super.readJson(json, source);
        loaded = true;

        return null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (drawable == null) {
            return;
        }

        // The last blend mode, MULTIPLY, is drawn fully opaque, and every other mode uses alpha.
        // Bitmap content is stretched into bounds with the blended paint, while any other drawable
        // draws itself with its own bounds and without paint, so blend mode and alpha do not apply
        // to it.
        if (blendModeIndex == blendModes.length - 1) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha(alpha);
        }

        if (drawable instanceof BitmapDrawable) {
            // Cached so getBitmap returns the bitmap that was last drawn.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } else if (drawable instanceof BitmapSourceDrawable) {
            bitmap = ((BitmapSourceDrawable) drawable).getBitmap();

            // A BitmapSourceDrawable without a bitmap draws nothing and leaves bitmap null.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }
        } else {
            drawable.draw(canvas);
        }
    }

    @Override
    public void onResult(Object drawable) {
        setDrawable((Drawable) drawable);
    }

    public void setDrawable(Drawable drawable) {
        // A null drawable is stored and makes drawContent return early. For a BitmapSourceDrawable
        // with no bitmap, bounds keep their previous value, which may be null.
        this.drawable = drawable;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bounds = new RectF(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
            } else if (drawable instanceof BitmapSourceDrawable) {
                Bitmap sourceBitmap = ((BitmapSourceDrawable) drawable).getBitmap();
                if (sourceBitmap != null) {
                    bounds = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                }
            } else {
                bounds = new RectF(this.drawable.copyBounds());
            }

            if (isAttached()) {
                invalidate();
            }

            // New stickers are centred to cover the view; stickers loaded from JSON are not moved.
            if (!loaded) {
                centerInView();
            }
        }
    }

    public int getBlendModeIndex() {
        return blendModeIndex;
    }

    /**
     * index must be 0..6; anything else throws before the paint changes.
     */
    public void setBlendModeIndex(int index) {
        // The field is assigned before the array lookup; the paint and the redraw follow only when
        // the index is valid.
        blendModeIndex = index;
        blendMode = blendModes[blendModeIndex];
        paint.setXfermode(blendMode);

        invalidate();
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }


    @Override
    public void serializeContent(JsonWriter writer) {

    }

    @Override
    public void updateBounds(RectF canvasRect, RectF stickerCanvasRect, RectF worldRect, boolean calculated) {
        super.updateBounds(canvasRect, stickerCanvasRect, worldRect, calculated);
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("ferModeIndex");
        writer.value(blendModeIndex);

        super.serialize(writer);

        stickerData.serialize(writer);

        writer.endObject();
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        long now = System.currentTimeMillis();

        // Double tap
        if ((now - lastTapTime) < 220 && !locked) {
            RectF rect = getMappedBounds();
            float w = rect.width();
            float h = rect.height();
            float scaleW = viewWidth / w;
            float scaleH = viewHeight / h;

            float cx = rect.centerX() - viewWidth / 2;
            float cy = rect.centerY() - viewHeight / 2;

            float s = Math.max(scaleW, scaleH);

            postTransform(s, s, -getRotation(), -cx, -cy);
        }
        lastTapTime = System.currentTimeMillis();

        return super.onDown(motionEvent);
    }

    /**
     * The new alpha shows on the next draw unless the last blend mode is active, which forces 255.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;

        paint.setAlpha(alpha);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}

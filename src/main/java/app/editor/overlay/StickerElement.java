package app.editor.overlay;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import app.editor.RequestTarget;
import app.layer.BaseOverlayLayer;
import app.listener.OnBackPressedListener;
import app.sticker.EditorSticker;

import java.io.IOException;

/**
 * A sticker of the sticker layer: its drawable arrives from a loader (onResult) and is drawn at
 * full opacity in its own size, placed by the element's matrix.
 */
public class StickerElement extends Element implements RequestTarget {
    public final EditorSticker sticker;
    public final RectF contentBounds = new RectF();
    public Drawable drawable;
    public ElementListener listener;
    public OnBackPressedListener backPressedListener;
    public boolean selectable = true;
    /** Set by fromJson: a restored sticker keeps its matrix when its drawable arrives. */
    public boolean restored;

    public StickerElement(BaseOverlayLayer layer, EditorSticker sticker) {
        super(layer);
        this.sticker = sticker;
        setShowFrame(true);
    }

    public static StickerElement fromJson(BaseOverlayLayer layer, JSONObject json) {
        StickerElement element = new StickerElement(layer, EditorSticker.fromJson(json.getJSONObject("EditorSticker")));
        element.readJson(json, null);
        element.restored = true;
        return element;
    }

    public EditorSticker getSticker() {
        return sticker;
    }

    public void setListener(ElementListener listener) {
        this.listener = listener;
    }

    public void setBackPressedListener(OnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public RectF getBounds() {
        return contentBounds;
    }

    /** Takes the loaded drawable; a new sticker is centred on the layer's canvas, or on its fixed position. */
    @Override
    public void onResult(Object result) {
        drawable = (Drawable) result;
        if (drawable != null) {
            contentBounds.set(0, 0, Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1));
            if (!restored) {
                if (positionFixed) {
                    moveCenterTo(positionX, positionY);
                } else if (canvasRect != null) {
                    moveCenterTo(canvasRect.centerX(), canvasRect.centerY());
                }
            }
        }
        if (listener != null) {
            listener.notifyChanged();
        }
        invalidate();
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) contentBounds.width(), (int) contentBounds.height());
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean onDown(android.view.MotionEvent event) {
        return selectable && super.onDown(event);
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        super.serialize(writer);
        sticker.serialize(writer);
        writer.endObject();
    }

    /** Hears a sticker's drawable arrive. */
    public interface ElementListener {
        void notifyChanged();
    }
}

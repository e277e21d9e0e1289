/*
 * Holds sticker elements for the editor. addSticker builds one StickerElement per unique bean key
 * and returns a DrawableLoadTask whose result target is that element. Elements reach the listener
 * through getLayerListener, which reads a weak reference and can return null. The busy flag lets
 * only the first bounds or transform change report true.
 */
package app.sticker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.fenvaro.video.sticker.editor.layers.StickerLayerListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import app.image.DrawableLoadTask;
import sticker.layers.bean.StickerBean;
import view.layer.LayerConfig;
import view.layer.ViewCallback;
import view.transform.Transformable;

public class StickerLayer extends ViewCallback {

    /**
     * Set by the first onBoundsChanged or onTransformChanged and never cleared in this class, so
     * later calls return false.
     */
    public boolean busy;
    public final AssetManager assets;

    public boolean enabled;

    public boolean visible;
    /**
     * Weak so the layer does not keep the listener alive; it is read through getLayerListener.
     */
    public WeakReference layerListener;

    public StickerLayer(Context context, LayerConfig skin) {
        super(context, skin);
        this.busy = false;
        this.enabled = true;
        this.visible = true;
        this.assets = context.getAssets();
        setActive(true);
    }

    public void hideStickerById(String id) {

        if (this.elements != null) {

            // state 8 goes to the sticker with the given key, the others get state 32
            for (Transformable item : (List<Transformable>) this.elements) {
                if (item instanceof StickerElement) {
                    StickerElement element = (StickerElement) item;
                    if (element.getSticker().getKey().equals(id)) {
                        setLayerState(8);
                        element.setState(8, false);

                    } else if (element.getState() != 128) {
                        element.setState(32, false);
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    public void setLayerListener(StickerLayerListener layerListener) {
        this.layerListener = new WeakReference(layerListener);
    }

    public DrawableLoadTask addSticker(StickerBean sticker) {
        // A bean whose key already exists returns null and adds no element, so callers must handle
        // null.
        for (StickerElement el : (List<StickerElement>) this.elements) {
            if (el.getSticker().getKey().equals(sticker.getKey())) {
                return null;
            }
        }
        StickerElement element = new StickerElement(this, sticker);
        element.setKeepAspect(true);
        // Seeds the element with the current time so isReady is correct before the next tick.
        element.onTick(this.currentTime);
        addElement(element);
        // Only stickers with no saved state start selected.
        if (!sticker.getElementState().isInitialized()) {
            setLayerState(8);
            element.setState(8, false);
        }
        // Nothing here runs the task; the element is registered as its result target so the loaded
        // drawable reaches onResult.
        DrawableLoadTask loadTask = new DrawableLoadTask(getContext(), sticker);
        loadTask.setResult(element);
        return loadTask;
    }

    @Override
    public boolean onTouch(MotionEvent motionEvent) {
        // Returns false so the layer never consumes touches.
        return false;
    }

    @Override
    public boolean onBoundsChanged(RectF frame, RectF source, RectF target, boolean fromUser) {
        super.onBoundsChanged(frame, source, target, fromUser);
        // Only the first call can return true, and only when the layer is enabled and has
        // elements. With one sticker it returns true and then false on every later call.
        if (!this.busy) {
            busy = true;
            return this.enabled && this.elements.size() > 0;
        }
        return false;
    }

    public StickerLayerListener getLayerListener() {
        Reference reference = this.layerListener;
        // Null before a listener is set or after it has been collected.
        return reference != null ? (StickerLayerListener) reference.get() : null;
    }

    @Override
    public boolean onTransformChanged(boolean changed, float left, float top, float right, float bottom, Matrix matrix, boolean fromUser) {
        super.onTransformChanged(changed, left, top, right, bottom, matrix, fromUser);
        if (!this.busy) {
            busy = true;
            return this.enabled && this.elements.size() > 0;
        }
        return false;
    }
}

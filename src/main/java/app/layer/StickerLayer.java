/*
 * Keeps sticker elements on an overlay layer, restores them from layer JSON, writes them back, and
 * builds a drawable loader for each sticker. addSticker adds an element at once, but it returns a
 * loader only after the first layout call (isInsideBounds or applyMatrix) has set initialized.
 * Before that, getTask builds loaders for every element in one batch. That first layout call also
 * reports whether any elements still need loading, which is true only while pendingRestore is set.
 * loadStickers reads and serialize writes the same keys, and touch starts are passed to every
 * Element child.
 */
package app.layer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.JsonWriter;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.StringResources;
import app.editor.LayerContainer;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.editor.overlay.Element;
import app.editor.overlay.OverlayItem;
import app.editor.overlay.StickerElement;
import app.pipeline.PipelineRequest;
import app.listener.OnBackPressedListener;
import app.sticker.EditorSticker;
import app.sticker.StickerDrawableLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @see StickerElement
 */
public class StickerLayer extends BaseOverlayLayer implements StickerElement.ElementListener {

    /**
     * Every sticker given to addSticker is appended here. loadStickers does not add to this list,
     * because its local array of the same name hides the field.
     */
    public final List<EditorSticker> stickers = new ArrayList<>();
    public final AssetManager assets;
    /**
     * Set by whichever of isInsideBounds or applyMatrix runs first. addSticker returns a loader only
     * after that.
     */
    public boolean initialized = false;
    /**
     * Cleared once loadStickers or getTask runs, so the first layout no longer reports stickers
     * still waiting to load.
     */
    public boolean pendingRestore = true;

    /**
     * Read only when an element is added. When false, new stickers are pinned at offsetX/offsetY
     * and made non-interactive.
     */
    public boolean movable = true;

    /**
     * The offsets affect only elements added later while movable is false. Calling setOffset does
     * not move existing elements.
     */
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * May be null. notifyChanged then does nothing.
     */
    public StickerListener listener;

    public StickerLayer(Context context, LayerContainer container) {
        super(context, container);
        assets = context.getAssets();
        setTouchable(true);
    }

    @Override
    public int getType() {
        return StringResources.sticker_layer;
    }

    @Override
    public void drawContent(Canvas canvas) {
    }

    @Override
    public void notifyChanged() {
        // The field is read once, so the null check and the call use the same reference.
        StickerListener listener = this.listener;
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public PipelineRequest getTask() {
        // Clearing pendingRestore here means a later first layout cannot also report pending
        // stickers. Each loader gets its own element as the result target.
        pendingRestore = false;
        ParseResult request = new ParseResult(LayerSource.Extend, null);
        for (StickerElement element : (List<StickerElement>) elements) {
            StickerDrawableLoader stickerRequest = new StickerDrawableLoader(getContext(), element.getSticker());
            stickerRequest.setResult(element);
            request.add(stickerRequest);
        }
        return request;
    }

    /**
     * isSelected is passed to setSelectable and layerIndex to setLayerIndex. The element gets this
     * layer as its listener, unlike elements restored by loadStickers.
     */
    public StickerDrawableLoader addSticker(EditorSticker sticker, boolean isSelected, int layerIndex) {
        stickers.add(sticker);
        StickerElement element = new StickerElement(this, sticker);
        element.setListener(this);
        element.setLayerIndex(layerIndex);
        // Pinning is applied only when the layer is fixed. The offset in effect at this moment is
        // copied into the element.
        if (!movable) {
            element.setPositionFixed(true);
            element.setPosition(offsetX, offsetY);
        }
        element.setInteractive(movable);
        element.setSelectable(isSelected);
        addElement(element);

        // Before the first layout no loader is returned. The element is still kept, and getTask
        // creates loaders for every element.
        if (initialized) {
            StickerDrawableLoader request = new StickerDrawableLoader(getContext(), sticker);
            request.setResult(element);
            return request;
        }
        return null;
    }

    /**
     * State and visibility are applied before any element is read. Elements go straight into
     * elements without addElement, so they get no listener, layer index or movable/offset
     * handling. The method returns null when the "StickerElement" key is absent and an empty list
     * for an empty array.
     */
    public List<StickerDrawableLoader> loadStickers(JSONObject layerData, LayerSource source) {
        pendingRestore = false;
        // This local array hides the stickers field, which stays unchanged here.
        JSONArray stickers = layerData.getJSONArray("StickerElement");
        int state = layerData.getIntValue("SHOW_STATE");
        visible = layerData.getBooleanValue("isShowLayer");
        setState(state);
        if (stickers != null) {
            List<StickerDrawableLoader> requests = new ArrayList<>();
            for (int i = 0, size = stickers.size(); i < size; i++) {
                StickerElement element = StickerElement.fromJson(this, stickers.getJSONObject(i));
                elements.add(element);
                StickerDrawableLoader request = new StickerDrawableLoader(getContext(), element.getSticker());
                request.setResult(element);
                requests.add(request);
            }
            return requests;
        }
        return null;
    }

    /**
     * Returns the first element in layer order, or null when the layer is empty.
     */
    public StickerElement getFirstSticker() {
        Iterator iterator = elements.iterator();
        if (iterator.hasNext()) {
            return (StickerElement) iterator.next();
        }
        return null;
    }

    public String getLayerName() {
        return "StickerLayer";
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Gives every sticker element the same back-pressed listener.
     */
    public void applyStyle(OnBackPressedListener picker) {
        for (StickerElement element : (List<StickerElement>) elements) {
            element.setBackPressedListener(picker);
        }
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onTouchStart(MotionEvent ev) {
        // Each Element child gets the event, whether or not the touch is inside it.
        if (elements != null) {
            for (OverlayItem element : (List<OverlayItem>) elements) {
                if (element instanceof Element) {
                    ((Element) element).handleTouch(ev);
                }
            }
        }
    }

    @Override
    public boolean handleTouch(MotionEvent ev) {
        // The layer itself never consumes a touch. Handling is left to the elements through
        // onTouchStart.
        return false;
    }

    @Override
    public boolean isInsideBounds(RectF bounds, RectF bounds2, RectF containerBounds, boolean changed) {
        // Base bounds handling runs first, so the result below is computed after the base class
        // has updated the layer.
        super.isInsideBounds(bounds, bounds2, containerBounds, changed);
        if (!initialized) {
            initialized = true;
            // Only the first layout can return true, and only when a restore is pending and
            // elements exist. applyMatrix shares the same flag.
            return pendingRestore && elements.size() > 0;
        }
        return false;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // An empty layer writes nothing, not even an empty object, so it leaves no entry in the
        // output.
        if (elements.size() > 0) {
            writer.beginObject();
            writer.name("LAYER");
            writer.value(getLayerName());
            writer.name("SHOW_STATE");
            writer.value(getState());
            writer.name("isShowLayer");
            writer.value(visible);
            writer.name("StickerElement");
            writer.beginArray();
            for (StickerElement element : (List<StickerElement>) elements) {
                element.serialize(writer);
            }
            writer.endArray();
            writer.endObject();
        }
    }

    @Override
    public boolean applyMatrix(boolean deviceRotated, float width, float height, float displayWidth, float displayHeight, Matrix matrix, boolean rotated) {
        // Same first-call rule as isInsideBounds. Whichever of the two runs first sets
        // initialized, and later calls return false.
        super.applyMatrix(deviceRotated, width, height, displayWidth, displayHeight, matrix, rotated);
        if (!initialized) {
            initialized = true;
            return pendingRestore && elements.size() > 0;
        }
        return false;
    }

    /**
     * Told through notifyChanged when the layer's content changes.
     */
    public interface StickerListener {
        void onChanged();
    }

}

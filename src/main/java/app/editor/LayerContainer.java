/*
 * Base for a document's layer host. It owns one LayerStack, registers itself as that stack's
 * listener, and forwards some stack events onto other abstract hooks. Drawing, framing and JSON
 * reading and writing are left to subclasses. Redraws go through the EditorCallback the subclass
 * returns from getListener.
 */
package app.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import app.editor.callback.EditorCallback;

import java.io.IOException;

/**
 * Holds the layer stack of a document and hears its changes; subclasses draw it and read and
 * write it as JSON.
 */
public abstract class LayerContainer implements LayerStack.LayerListener {
    public final Context context;
    public final LayerStack layers = new LayerStack();
    public CropController cropController;

    public LayerContainer(Context context) {
        this.context = context;
        // The listener is registered while subclass constructors have not yet run, so any stack
        // event fired this early reaches overrides whose subclass fields are still unset.
        layers.addListener(this);
    }

    public Context getContext() {
        return context;
    }

    public LayerStack getLayers() {
        return layers;
    }

    public CropController getCropController() {
        return cropController;
    }

    public void setCropController(CropController cropController) {
        this.cropController = cropController;
    }

    public abstract EditorCallback getListener();

    public EditorCallback getEditorCallback() {
        // Same value as getListener, which may be null.
        return getListener();
    }

    public void removeLayer(Layer layer) {
        layers.removeLayer(layer);
    }

    /** Re-applies the visible range and asks the host to draw again. */
    public void refresh() {
        // The stack refreshes first, so the redraw shows the state it settles on.
        layers.refresh();
        invalidate();
    }

    public void invalidate() {
        EditorCallback callback = getListener();
        // With no callback the redraw request is dropped silently.
        if (callback != null) {
            callback.invalidate();
        }
    }

    public abstract void updateRects(RectF frame, RectF source, RectF target, boolean fromUser);

    public abstract void updateFrame(boolean force, float l, float t, float r, float b, boolean fromUser);

    public abstract void render(Canvas canvas);

    public abstract void serialize(JsonWriter writer) throws IOException;

    public abstract LayerGroup deSerialize(JSONObject json, LayerSource source);

    public abstract void onLayerChanged(int index);

    public abstract void onLayerMoved(int from, int to);

    public abstract void onLayerInserted(int start, int count);

    public abstract void onLayersCleared();

    public abstract void onLayerRemoved(int index, int count);

    @Override
    public void onLayerAdded(int index) {
        // An added layer is reported as a change at that index, so subclasses handle both cases in
        // onLayerChanged.
        onLayerChanged(index);
    }

    @Override
    public void onVisibleRangeChanged(int start, int count) {
        // A visible-range change is passed on as an insert of count layers starting at start.
        onLayerInserted(start, count);
    }

    @Override
    public void onLayersReordered() {
        // A reorder reaches subclasses as onLayersCleared, so they handle it like a clear of the
        // whole stack.
        onLayersCleared();
    }
}

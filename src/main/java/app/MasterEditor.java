/*
 * Draws a layer stack, keeps its layers in step with the editor's bounds, and reads and writes the
 * stack as JSON. Frame and rect changes reach it through EditorBase.updateFrame and updateRects.
 * For each layer that reports it was affected, it hands that layer's PipelineRequest to the
 * listener's applyFilter. The left, top, right and bottom fields hold the last bounds seen by
 * onRectChanged or loaded by deSerialize, and serialize writes them back. deSerialize sets
 * needsRefit so the first later frame change builds a transform matrix even while the editor is
 * unchanged.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.editor.callback.EditorCallback;
import app.editor.CropController;
import app.editor.Layer;
import app.editor.LayerGroup;
import app.editor.LayerSource;
import app.editor.LayerStack;
import app.editor.ParseResult;
import app.layer.BackgroundSettings;
import app.layer.BrushNewLayer;
import app.layer.CollageLayer;
import app.layer.DualExposureLayer;
import layer.FreeBackgroundLayer;
import app.layer.FreeFragment;
import app.layer.PosterCoverLayer;
import app.layer.PosterLayer;
import app.layer.SingleImageLayer;
import app.layer.SplicingBackgroundLayer;
import app.layer.SplicingCoverLayer;
import app.layer.SplicingLayer;
import app.layer.StickerLayer;
import app.layer.TextLayer;
import app.pipeline.PipelineRequest;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Editor that draws its layer stack and reads and writes it as JSON
 */
public class MasterEditor extends EditorBase {
    public final String typeName = "MasterEditor";

    /**
     * Set by deSerialize and cleared by the next onRectChanged, so loaded layers get refitted once
     * to the real frame.
     */
    public boolean needsRefit = false;
    /**
     * Last known bounds, which can differ from frameRect: updateRects changes frameRect but leaves
     * these untouched.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;

    public MasterEditor(Context context, EditorCallback listener) {
        super(context, listener);
    }

    @Override
    public void render(Canvas canvas) {
        // Two passes over the stack: every layer's draw runs before any drawOverlay, so each
        // overlay sits above all layer content, not just its own layer.
        LayerStack stack = this.getLayers();
        Iterator<Layer> iterator = stack.iterator();
        while (iterator.hasNext()) {
            Layer layer = iterator.next();
            layer.draw(canvas);
        }

        for (Layer layer : (Iterable<Layer>) stack) {
            layer.drawOverlay(canvas);
        }
    }

    // Layer Hierarchy is Changed
    @Override
    public void onLayerChanged(int index) {
        // Nothing happens while locked or before any rect change has set the changed flag.
        if (!isLocked() && isChanged()) {
            Layer layer = getLayers().getLayer(index);
            // The filter runs only when the layer reports it is inside the current bounds, but the
            // crop controller, if any, is told the editor is invalid either way.
            boolean isInsideBounds = layer.isInsideBounds(frameRect, sourceRect, targetRect, false);
            if (isInsideBounds) {
                PipelineRequest params = layer.getTask();
                EditorCallback callback = getListener();
                if (callback != null) {
                    callback.applyFilter(params);
                }
            }
            CropController cropper = getCropController();
            if (cropper != null) {
                cropper.onEditorInvalid();
            }
        }
    }

    // Layer Hierarchy is Changed
    @Override
    public void onLayerMoved(int from, int to) {
        refresh();
    }


    // Update the space
    @Override
    public void onRectChanged(float newLeft, float newTop,
                              float newRight, float newBottom,
                              boolean reset) {
        // The matrix stays null unless the editor has changed or a refit is pending, and each
        // layer then gets a null matrix.
        Matrix matrix = null;
        boolean bSync = isChanged() || needsRefit;
        if (bSync) {
            needsRefit = false;
            // The parameters arrive from updateFrame as the new left, top, right and bottom, so
            // these are the old and new width and height.
            float oldWidth = right - left;
            float oldHeight = bottom - top;
            float newWidth = newRight - newLeft;
            float newHeight = newBottom - newTop;
            matrix = new Matrix();
            // Scale about the old centre, then shift by half the size difference, which maps old
            // bounds onto new ones when both start at the origin. Example: old 0,0,100,100 and new
            // 0,0,200,100 give sX 2, sY 1, pivot (50,50) and shiftX 50, so (100,100) scales to
            // (150,100) and moves to (200,100).
            float sX = newWidth / oldWidth;
            float sY = newHeight / oldHeight;
            float dX = (right + left) / 2.0f;
            float dY = (bottom + top) / 2.0f;
            matrix.setScale(sX, sY, dX, dY);

            // Math.round keeps the shift on whole pixels.
            float shiftX = Math.round((newWidth / 2.0f) - (oldWidth / 2.0f));
            float shiftY = Math.round((newHeight / 2.0f) - (oldHeight / 2.0f));
            matrix.postTranslate(shiftX, shiftY);
        }

        LayerStack stack = getLayers();
        for (Layer l : (Iterable<Layer>) stack) {
            // The last parameter is the fromUser flag that updateFrame passed in, handed to each
            // layer unchanged.
            boolean changed = l.applyMatrix(true, newLeft, newTop, newRight, newBottom, matrix, reset);
            if (changed) {
                PipelineRequest request = l.getTask();
                EditorCallback callback = getListener();
                if (callback != null) {
                    callback.applyFilter(request);
                }
            }
        }

        // Stored after the layers are updated, because the matrix above needs the old values.
        left = newLeft;
        right = newRight;
        top = newTop;
        bottom = newBottom;
    }

    @Override
    public void onRectsChanged(RectF frame, RectF source, RectF target, boolean fromUser) {
        // Each layer decides from the new rects whether it is affected; only those layers send a
        // filter request, and none is sent while the listener is null.
        Iterator<Layer> iterator = getLayers().iterator();
        Layer layer;
        while (iterator.hasNext()) {
            layer = iterator.next();
            boolean isInsideBounds = layer.isInsideBounds(frame, source, target, fromUser);
            if (isInsideBounds) {
                PipelineRequest iStatus = layer.getTask();
                EditorCallback callback = getListener();
                if (callback != null) {
                    callback.applyFilter(iStatus);
                }
            }
        }
    }

    @Override
    public void onLayerInserted(int start, int count) {
    }

    @Override
    public void onLayersCleared() {
        refresh();
    }

    @Override
    public LayerGroup deSerialize(JSONObject jsonObject, LayerSource source) {
        // Forces the next onRectChanged to rescale the loaded layers from the stored Bounds to the
        // actual frame.
        needsRefit = true;

        // The Bounds values go straight into the fields used as the old size on the next frame
        // change.
        JSONObject boundsObject = jsonObject.getJSONObject("Bounds");
        left = boundsObject.getFloatValue("Left");
        right = boundsObject.getFloatValue("Right");
        top = boundsObject.getFloatValue("Top");
        bottom = boundsObject.getFloatValue("Bottom");

        JSONArray layersArray = jsonObject.getJSONArray("Layers");
        LayerGroup group = new LayerGroup(source);
        // A missing Layers array leaves the stack untouched and returns an empty group.
        if (layersArray != null) {
            LayerStack stack = getLayers();
            // The stack is suspended before the layers are added one by one.
            stack.setSuspended(true);

            // Created on first use with LayerSource.Extend. It gathers the references from
            // sticker, dual exposure, free background, poster background, splicing cover and
            // splicing background layers into one subgroup.
            ParseResult parseResult = null;
            int count = layersArray.size();
            for (int jsoIdx = 0; jsoIdx < count; ++jsoIdx) {
                JSONObject layerObj = layersArray.getJSONObject(jsoIdx);
                // The LAYER string picks the class; an unknown type is skipped without error.
                // SHOW_STATE is read for every entry but applied only to sticker, text and brush
                // layers.
                String layerType = layerObj.getString("LAYER");
                int showState = layerObj.getIntValue("SHOW_STATE");
                if ("BACKGROUND".equals(layerType)) {
                    BackgroundSettings layer = new BackgroundSettings(getContext(), this);
                    layer.loadBackground(layerObj, source);
                    stack.addLayer(layer);
                } else if ("COLLAGE".equals(layerType)) {
                    CollageLayer layer = new CollageLayer(getContext(), this);
                    group.addReferences(layer.loadLayer(layerObj, source));
                    stack.addLayer(layer);
                } else if ("SingeImage".equals(layerType)) {
                    SingleImageLayer layer = new SingleImageLayer(getContext(), this);
                    // This type's result is added as a whole group, while collage, free fragment,
                    // poster and splicing layers add their references straight to the group.
                    group.addGroup(layer.createFromJson(layerObj, source));
                    stack.addLayer(layer);
                } else if ("StickerLayer".equals(layerType)) {
                    StickerLayer layer = new StickerLayer(context, this);
                    layer.setShowState(showState);
                    List refs = layer.loadStickers(layerObj, source);
                    if (parseResult == null) {
                        parseResult = new ParseResult(LayerSource.Extend, null);
                    }
                    parseResult.addReferences(refs);
                    stack.addLayer(layer);
                } else if ("Text".equals(layerType)) {
                    TextLayer layer = new TextLayer(context, this);
                    layer.setShowState(showState);
                    layer.loadTexts(layerObj, source);
                    stack.addLayer(layer);
                } else if ("BrushNewLayer".equals(layerType)) {
                    BrushNewLayer layer = new BrushNewLayer(context, this);
                    layer.setShowState(showState);
                    layer.restoreFromJson(layerObj, source);
                    stack.addLayer(layer);
                } else if ("DualExposureLayer".equals(layerType)) {
                    DualExposureLayer layer = new DualExposureLayer(context, this);
                    List refs = layer.parseLayers(layerObj, source);
                    if (parseResult == null) {
                        parseResult = new ParseResult(LayerSource.Extend, null);
                    }
                    parseResult.addReferences(refs);
                    stack.addLayer(layer);
                } else if ("FreeEffectSplicingLayer".equals(layerType)) {
                    FreeFragment layer = new FreeFragment(getContext(), this);
                    group.addReferences(layer.loadLayer(layerObj, source));
                    stack.addLayer(layer);
                } else if ("FREE_BACKGROUND".equals(layerType)) {
                    FreeBackgroundLayer layer = new FreeBackgroundLayer(context, this);
                    List refs = layer.loadFreeBackground(layerObj, source);
                    if (parseResult == null) {
                        parseResult = new ParseResult(LayerSource.Extend, null);
                    }
                    parseResult.addReferences(refs);
                    stack.addLayer(layer);
                } else if ("PosterLayer".equals(layerType)) {
                    PosterLayer layer = new PosterLayer(getContext(), this);
                    group.addReferences(layer.loadItems(layerObj, source));
                    stack.addLayer(layer);
                } else if ("POSTER_BACKGROUND".equals(layerType)) {
                    PosterCoverLayer layer = new PosterCoverLayer(context, this);
                    List refs = layer.parseParams(layerObj, source);
                    if (parseResult == null) {
                        parseResult = new ParseResult(LayerSource.Extend, null);
                    }
                    parseResult.addReferences(refs);
                    stack.addLayer(layer);
                } else if ("SplicingLayer".equals(layerType)) {
                    SplicingLayer layer = new SplicingLayer(getContext(), this);
                    group.addReferences(layer.loadItems(layerObj, source));
                    stack.addLayer(layer);
                } else if ("SPLICING_COVER".equals(layerType)) {//拼图封面层
                    SplicingCoverLayer layer = new SplicingCoverLayer(context, this);
                    List refs = layer.parseParams(layerObj, source);
                    if (parseResult == null) {
                        parseResult = new ParseResult(LayerSource.Extend, null);
                    }
                    parseResult.addReferences(refs);
                    stack.addLayer(layer);
                } else if (("SPLICING_BACKGROUND").equals(layerType)) {//拼图背景层
                    SplicingBackgroundLayer layer = new SplicingBackgroundLayer(context, this);
                    List refs = layer.parseParams(layerObj, source);
                    if (parseResult == null) {
                        parseResult = new ParseResult(LayerSource.Extend, null);
                    }
                    parseResult.addReferences(refs);
                    stack.addLayer(layer);
                }
            }
            // The shared subgroup is added once, after the loop, so it appears at most once
            // however many of its layer types were read.
            if (parseResult != null) {
                group.addGroup(parseResult);
            }
        }
        return group;
    }

    // Subclasses may lock the editor so that layer changes are not applied
    public boolean isLocked() {
        return false;
    }

    @Override
    public void onLayerRemoved(int index, int count) {
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // Writes the same shape deSerialize reads: a Bounds object with Left, Right, Top and
        // Bottom, then a Layers array with one entry per layer in stack order.
        writer.beginObject();

        writer.name("Bounds");
        writer.beginObject();
        writer.name("Left");
        writer.value(this.left);
        writer.name("Right");
        writer.value(this.right);
        writer.name("Top");
        writer.value(this.top);
        writer.name("Bottom");
        writer.value(this.bottom);
        writer.endObject();

        writer.name("Layers");
        writer.beginArray();
        LayerStack stack = this.getLayers();
        Iterator<Layer> iterator = stack.iterator();
        while (iterator.hasNext()) {
            Layer layer = iterator.next();
            // Each layer writes its own object, including whatever LAYER type deSerialize needs to
            // rebuild it.
            layer.serialize(writer);
        }
        writer.endArray();

        writer.endObject();
    }

}

/*
 * Brush overlay layer whose elements are BrushView instances. A down that leaves nothing selected
 * creates a BrushView from the stored shape, size, colour and layer index, attaches it through
 * addElement (which selects it) and gives it the event. Once something is selected, raw touch
 * events go to every element, not only the selected one. serialize writes an object holding layer
 * fields and a "BrushNewElement" array, and restoreFromJson reads that shape back.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.JsonWriter;
import android.view.MotionEvent;

import app.brush.BrushView;
import app.editor.LayerContainer;
import app.editor.LayerSource;
import app.editor.overlay.Element;
import app.pipeline.PipelineRequest;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class BrushNewLayer extends BaseOverlayLayer {
    public boolean antialias = false;
    public boolean drawEnabled = true;

    public BrushNewLayer(Context context, LayerContainer layerContainer) {
        super(context, layerContainer);
    }

    @Override
    public void drawContent(Canvas canvas) {
    }

    /**
     * visible is set before setShowState so that a hidden layer ignores the stored show state.
     * Only the first array entry is restored, and it is added straight to the list, so selection
     * and element states stay unchanged. The method always returns null.
     */
    public Void restoreFromJson(JSONObject json, LayerSource source) {
        int intValue = json.getIntValue("SHOW_STATE");
        this.visible = json.getBooleanValue("isShowLayer");
        setShowState(intValue);
        JSONArray jsonArray = json.getJSONArray("BrushNewElement");
        if (jsonArray != null) {
            JSONObject elementJson = jsonArray.getJSONObject(0);
            JSONObject params = elementJson.getJSONObject("Params");
            BrushView newElement = newElement(params.getIntValue("shapeType"), this, params.getIntValue("brushLayerIndex"));
            newElement.readJson(elementJson, source);
            this.elements.add(newElement);
        }
        return null;
    }

    /**
     * Also stores layerIndex as brushLayerIndex, so the next createElement reuses it.
     */
    public BrushView newElement(int shapeType, BrushNewLayer brushNewLayer, int layerIndex) {
        this.brushLayerIndex = layerIndex;
        return new BrushView(brushNewLayer, layerIndex);
    }

    public String getLayerName() {
        return "BrushNewLayer";
    }

    public int brushLayerIndex = 0;

    @Override
    public PipelineRequest getTask() {
        return null;
    }

    /**
     * Recycles each view's bitmap; the views stay in the list.
     */
    public void refreshElements() {
        for (Object item : this.elements) {
            BrushView view = (BrushView) item;
            if (view != null) {
                view.recycleBitmap();
            }
        }
    }

    public void setDrawEnabled(boolean enabled) {
        this.drawEnabled = enabled;
    }

    public int lastIndex = 0;

    /**
     * addElement selects the view first. The antialias setting is then pushed into the view, and
     * its shape, size and colour are copied back so the next createElement starts from them.
     */
    public void attachElement(BrushView view) {
        super.addElement(view);
        view.setAntialias(this.antialias);
        this.brushShape = view.getShapeType();
        this.brushSize = view.getBrushSize();
        this.brushColor = view.getBrushColor();
    }

    @Override
    public void onTouchStart(MotionEvent motionEvent) {
        if (this.elements != null) {
            Iterator it = this.elements.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next instanceof Element) {
                    ((Element) next).handleTouch(motionEvent);
                }
            }
        }
    }

    public BrushView getFirstElement() {
        Iterator it = this.elements.iterator();
        if (it.hasNext()) {
            return (BrushView) it.next();
        }
        return null;
    }

    public void setAntialias(boolean antialias) {
        this.antialias = antialias;
    }

    /**
     * Touchability is the opposite of enabled, and locking matches enabled, so the base down and
     * tap handlers return early while the brush is on.
     */
    public void setBrushEnabled(boolean enabled) {
        this.brushEnabled = enabled;
        if (enabled) {
            setTouchable(false);
        } else {
            setTouchable(true);
        }
        setLocked(enabled);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        boolean onDown = super.onDown(motionEvent);
        // The base class resolves selection first. If nothing is selected afterwards, which
        // includes the locked case, a new element is created and its onDown result is returned.
        return ((BrushView) getSelectedElement()) == null ? createElement().onDown(motionEvent) : onDown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With a selection, every non-null BrushView gets the event and it is claimed. Without
        // one, the base class handles it and returns false.
        BrushView selected = (BrushView) getSelectedElement();
        if (selected != null) {
            for (BrushView view : (List<BrushView>) this.elements) {
                if (view != null) {
                    view.onTouchEvent(motionEvent);
                }
            }
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public int brushColor;
    public int brushShape;
    public int brushSize;
    public boolean brushEnabled = true;

    /**
     * Colour, size and shape are set before attaching, because attachElement reads them back into
     * the layer fields.
     */
    public final BrushView createElement() {
        BrushView newElement = newElement(this.brushShape, this, this.brushLayerIndex);
        newElement.setBrushColor(this.brushColor);
        newElement.setBrushSize(this.brushSize);
        newElement.setShapeType(this.brushShape);
        attachElement(newElement);
        return newElement;
    }

    @Override
    public boolean handleTouch(MotionEvent motionEvent) {
        return false;
    }

    public Listener callback;

    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        super.serialize(jsonWriter);
        // The layer object is written only when at least one element exists.
        if (this.elements.size() > 0) {
            jsonWriter.beginObject();
            jsonWriter.name("brushLayerIndex");
            jsonWriter.value(this.brushLayerIndex);
            jsonWriter.name("LAYER");
            jsonWriter.value(getLayerName());
            jsonWriter.name("SHOW_STATE");
            jsonWriter.value(getShowState());
            jsonWriter.name("isShowLayer");
            jsonWriter.value(this.visible);
            jsonWriter.name("BrushNewElement");
            jsonWriter.beginArray();
            for (BrushView view : (List<BrushView>) this.elements) {
                view.serialize(jsonWriter);
            }
            jsonWriter.endArray();
            jsonWriter.endObject();
        }
    }

    public void setCallback(Listener listener) {
        this.callback = listener;
    }

    public interface Listener {
    }

    @Override
    public int getType() {
        return 0;
    }
}

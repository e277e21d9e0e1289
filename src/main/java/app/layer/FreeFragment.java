/*
 * Holds the free collage's pictures as one touchable overlay layer and builds the requests that
 * load them. addImages pairs each uri with the layout line at the same index, adding an element
 * and a Preview request whose result is that element. loadLayer rebuilds the elements from saved
 * JSON and collects the requests their readJson returns. serialize writes the same LAYER,
 * isShowLayer and FreeElement keys that loadLayer reads, so a saved layer keeps its visibility and
 * element order.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.EditorBase;
import app.editor.LayerSource;
import app.editor.overlay.ImageLayer;
import app.layout.free.FreeLayout;
import app.layout.free.LayoutLine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The free collage's pictures ("FreeEffectSplicingLayer"): one picture element a slot of the free
 * layout, placed on the free background and moved freely.
 */
public class FreeFragment extends BaseOverlayLayer {

    public FreeFragment(Context context, EditorBase editor) {
        super(context, editor);
        setTouchable(true);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void drawContent(Canvas canvas) {
    }

    /**
     * Puts picture i in slot i of the layout and returns the requests that load them.
     */
    public List addImages(FreeLayout layout, List<Uri> uris) {
        List refs = new ArrayList();
        List lines = layout.getLines();
        // Stops at the shorter of the two lists: with 5 uris and a 3-line layout, only the first 3
        // pictures get an element and a request.
        for (int i = 0; i < uris.size() && i < lines.size(); i++) {
            ImageLayer element = new ImageLayer(this, (LayoutLine) lines.get(i));
            element.setImageUri(uris.get(i));
            element.setIndex(i);
            addElement(element);
            app.editor.ImageLayer request = new app.editor.ImageLayer(LayerSource.Preview, 1);
            request.setImageUri(uris.get(i));
            // Links the request to the element just added, so each returned request belongs to one
            // slot.
            request.setResult(element);
            refs.add(request);
        }
        return refs;
    }

    /**
     * Returns the requests that load the layer's pictures.
     */
    public List loadLayer(JSONObject json, LayerSource source) {
        // A missing isShowLayer key counts as visible; only an explicit false hides the layer.
        visible = !json.containsKey("isShowLayer") || json.getBooleanValue("isShowLayer");
        List refs = new ArrayList();
        JSONArray array = json.getJSONArray("FreeElement");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                // Saved elements start with no layout line; readJson fills in the rest, and its
                // return value is kept as that element's load request.
                ImageLayer element = new ImageLayer(this, null);
                refs.add(element.readJson(array.getJSONObject(i), source));
                elements.add(element);
            }
        }
        return refs;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER").value("FreeEffectSplicingLayer");
        writer.name("isShowLayer").value(visible);
        writer.name("FreeElement");
        writer.beginArray();
        for (Object element : elements) {
            ((ImageLayer) element).serialize(writer);
        }
        writer.endArray();
        writer.endObject();
    }
}

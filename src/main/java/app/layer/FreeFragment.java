package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import app.EditorBase;
import app.editor.LayerSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The free collage's pictures ("FreeEffectSplicingLayer"): overlay elements placed freely on the
 * free background.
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
     * Returns the requests that load the layer's pictures.
     */
    public List loadLayer(JSONObject json, LayerSource source) {
        visible = !json.containsKey("isShowLayer") || json.getBooleanValue("isShowLayer");
        return new ArrayList();
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER").value("FreeEffectSplicingLayer");
        writer.name("isShowLayer").value(visible);
        writer.endObject();
    }
}

/*
 * A collage layer that keeps the path of its background picture. It reads the path from the
 * layer's JSON and writes it back as an object tagged FREE_BACKGROUND. Loading turns the path into
 * a layer request through createLayer.
 */
package layer;

import android.content.Context;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import app.EditorBase;
import app.editor.LayerSource;
import app.layer.CoverLayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The free collage's background picture ("FREE_BACKGROUND" layer), drawn to cover the frame.
 */
public class FreeBackgroundLayer extends CoverLayer {
    public String path;

    public FreeBackgroundLayer(Context context, EditorBase editor) {
        super(context, editor);
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Returns the request that loads the picture, none without a path.
     */
    public List loadFreeBackground(JSONObject json, LayerSource source) {
        List refs = new ArrayList();
        path = json.getString("path");
        // JSON without a path gives an empty list and leaves path null.
        if (path != null) {
            refs.add(createLayer(path));
        }
        return refs;
    }

    @Override
    public void serialize(JsonWriter writer) {
        try {
            writer.beginObject();
            writer.name("LAYER").value("FREE_BACKGROUND");
            writer.name("path").value(path);
            writer.endObject();
        } catch (IOException e) {
            // Writer failures are rethrown unchecked, because serialize declares no exceptions.
            throw new IllegalStateException(e);
        }
    }
}

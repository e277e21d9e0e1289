package app.poster;

import android.content.Context;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

import app.layout.PathShape;

/**
 * Reads the poster layouts for a picture count from assets editor_poster/poster&lt;count&gt;.json,
 * keyed by their Id: each has its Id, Icon, Width, Height and the PathShape cells that PosterLayer
 * fills.
 */
public abstract class PosterLoader {

    /**
     * Returns null when the file cannot be read. from is not used here.
     */
    public static SparseArray loadPoster(Context context, int count, boolean from) {
        try (InputStream in = context.getAssets().open("editor_poster/poster" + count + ".json")) {
            JSONArray array = JSON.parseObject(IOUtils.toString(in, "UTF-8")).getJSONArray("Layout");
            SparseArray layouts = new SparseArray();
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                int width = object.getIntValue("Width");
                int height = object.getIntValue("Height");
                PosterImage layout = new PosterImage(object.getIntValue("Id"));
                layout.setWidth(width);
                layout.setHeight(height);
                layout.setIcon(object.getString("Icon"));
                JSONArray shapes = object.getJSONArray("PathShape");
                layout.setPathCount("" + shapes.size());
                for (int j = 0; j < shapes.size(); j++) {
                    JSONObject shape = shapes.getJSONObject(j);
                    PathShape path = new PathShape(shape.getIntValue("Id"), shape.getString("Path"), width, height);
                    layout.addShape(path);
                    layout.putItem(path.getId(), path);
                }
                layouts.put(layout.getId(), layout);
            }
            return layouts;
        } catch (IOException e) {
            return null;
        }
    }
}

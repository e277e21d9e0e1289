/*
 * Reads a collage layout file from the app assets and turns it into FreeLayout objects keyed by
 * id. loadLayouts opens editor_free/layout{index}.json, parses it with fastjson and hands each
 * entry of the root Layout array to parseLayout. parseLayout builds one LayoutLine per Child entry
 * through parseLine.
 */
package app.layout.free;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import android.util.SparseArray;

public abstract class FreeLayoutLoader
{
    public static LayoutLine parseLine(JSONObject json)
    {
        // These primitive getters return 0 for missing keys, so an absent field becomes a zero
        // value rather than an error.
        int id = json.getIntValue("Id");
        float x = json.getFloatValue("X");
        float y = json.getFloatValue("Y");
        float rotate = json.getFloatValue("Rotate");
        float width = json.getFloatValue("Width");
        float height = json.getFloatValue("Height");
        float scale = json.getFloatValue("Scale");
        int index = json.getIntValue("index");
        return new LayoutLine(id, x, y, rotate, width, height, scale, index);
    }

    public static FreeLayout parseLayout(JSONObject json)
    {
        int id = json.getInteger("Id");
        String icon = json.getString("Icon");
        // An entry without a Child array yields null, and loadLayouts skips it.
        JSONArray children = json.getJSONArray("Child");
        if (children != null)
        {
            FreeLayout layout = new FreeLayout(id);
            layout.setIcon(icon);
            // The child count as text becomes the category, which selects the asset folder in
            // FreeLayout.getAssetUrl.
            layout.setCategory("" + children.size());
            for (int j = 0; j < children.size(); j++)
            {
                LayoutLine line = parseLine(children.getJSONObject(j));
                layout.addLine(line);
                // Each line is kept both in list order and by its id; lines sharing an id replace
                // each other in the map but not in the list.
                layout.putItem(line.getId(), line);
            }
            return layout;
        }
        return null;
    }

    public static String getLayoutPath(int index)
    {
        return "editor_free/layout" + index + ".json";
    }

    public static SparseArray loadLayouts(Context context, int index)
    {
        AssetManager assets = context.getAssets();
        if (assets == null) {
            return null;
        }
        String path = getLayoutPath(index);
        try
        {
            InputStream stream = assets.open(path);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            String content;
            try
            {
                content = IOUtils.toString(stream, "UTF-8");
            }
            catch (NoClassDefFoundError e)
            {
                // read the asset by hand when the helper is not available
                byte[] buffer = new byte[1024];
                for (;;)
                {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                // This decodes with the platform default charset, not the UTF-8 used by the helper
                // above.
                content = output.toString();
            }
            JSONObject root = JSON.parseObject(content);
            if (root != null)
            {
                JSONArray layouts = root.getJSONArray("Layout");
                if (layouts != null)
                {
                    SparseArray result = new SparseArray();
                    int size = layouts.size();
                    for (int i = 0; i < size; i++)
                    {
                        // A malformed entry is logged and skipped so the rest still load; for
                        // entries sharing an id, the last one wins.
                        try
                        {
                            FreeLayout layout = parseLayout(layouts.getJSONObject(i));
                            if (layout != null) {
                                result.put(layout.getId(), layout);
                            }
                        }
                        catch (JSONException e)
                        {
                            Log.e("FreeHelper", e.getMessage());
                        }
                    }
                    return result;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Null means the assets were unavailable, the file could not be read, parsing gave no
        // object, or there was no Layout array.
        return null;
    }
}

/*
 * Runs in the background: doInBackground reads the bundled background list, builds one group row
 * per "group" entry and one item row per "background" entry, then inserts all groups before all
 * items. onPostExecute calls the stored callback and clears it. A missing application context
 * counts as success and writes nothing. Any exception while reading, parsing or inserting returns
 * false, but the callback is still called.
 */
package app.editor.config;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.editor.background.BackgroundDatabase;
import app.editor.background.BackgroundDao;
import entity.BackgroundGroupItem;
import entity.BackgroundItem;

/**
 * Writes the bundled backgrounds (asset editor_backgrounds/app_background.json: "group" entries
 * with their "background" items, paths relative to the asset folder) into the editor database,
 * then tells the callback on the main thread.
 */
public class BackgroundParserTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Cleared after onPostExecute, so the finished task keeps no reference to the callback.
     */
    public FreeCollageConfigCallback callback;

    public BackgroundParserTask(FreeCollageConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        Context context = ConfigManager.appContext;
        // There is no context yet, so the task reports success without touching the database.
        if (context == null) return true;
        BackgroundDao dao = BackgroundDatabase.getInstance(context).getDao();
        // Prefix that turns the JSON's relative paths into asset URLs; for example, an icon
        // "a.png" becomes this root followed by "a.png".
        String root = "file:///android_asset/editor_backgrounds/";
        try (InputStream is = context.getAssets().open("editor_backgrounds/app_background.json")) {
            JSONArray groups = JSON.parseObject(IOUtils.toString(is, "UTF-8")).getJSONArray("group");
            List<BackgroundGroupItem> groupItems = new ArrayList<>();
            List<BackgroundItem> items = new ArrayList<>();
            // A missing "group" array skips the loop, so empty lists are inserted.
            for (int i = 0; groups != null && i < groups.size(); i++) {
                JSONObject g = groups.getJSONObject(i);
                BackgroundGroupItem group = new BackgroundGroupItem();
                group.setId(g.getIntValue("id"));
                group.setName(g.getString("name"));
                group.setIcon(root + g.getString("icon"));
                groupItems.add(group);
                JSONArray backgrounds = g.getJSONArray("background");
                for (int j = 0; backgrounds != null && j < backgrounds.size(); j++) {
                    JSONObject b = backgrounds.getJSONObject(j);
                    BackgroundItem item = new BackgroundItem();
                    item.setId(b.getIntValue("id"));
                    item.setName(b.getString("name"));
                    item.setIcon(root + b.getString("icon"));
                    item.setHighRes(root + b.getString("highRes"));
                    // The local path starts as the bundled high-resolution asset URL.
                    item.setLocalPath(item.getHighRes());
                    item.setGroupName(group.getName());
                    item.setType(b.getString("type"));
                    items.add(item);
                }
            }
            // Inserts run only after the whole JSON is parsed, so a parse error writes nothing.
            dao.insertGroups(groupItems);
            dao.insertBackgrounds(items);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // The result is not passed on; the callback hears the same thing after success or failure.
        if (callback != null)
            callback.loadFreeCollageConfig();
        callback = null;
    }
}

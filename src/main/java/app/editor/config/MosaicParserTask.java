/*
 * In the background it reads the bundled mosaic JSON asset and builds a Mosaic row for each entry
 * whose id is not yet stored. Each new row is marked downloaded, with download state 2 and
 * progress 100, and all of them are upserted together. On the main thread it then calls the
 * callback's loadPosterConfig and drops the callback.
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

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.Mosaic;

/**
 * Writes the bundled mosaics (asset editor_mosaic/app_mosaic.json: "mosaic" entries) into the
 * Mosaic table as downloaded, leaving rows already there, then tells the callback on the main
 * thread.
 */
public class MosaicParserTask extends AsyncTask<Void, Void, Boolean> {
    public ConfigCallback callback;

    public MosaicParserTask(ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        Context context = ConfigManager.appContext;
        // Without an app context nothing is read, and true is returned; onPostExecute runs
        // whatever the result.
        if (context == null) return true;
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        // Prefixing this root to the JSON's relative paths makes the thumb and high-res paths
        // point into the bundled asset folder.
        String root = "file:///android_asset/editor_mosaic/";
        try (InputStream is = context.getAssets().open("editor_mosaic/app_mosaic.json")) {
            JSONArray array = JSON.parseObject(IOUtils.toString(is, "UTF-8")).getJSONArray("mosaic");
            List<Mosaic> inserts = new ArrayList<>();
            // A missing "mosaic" array yields no rows.
            for (int i = 0; array != null && i < array.size(); i++) {
                JSONObject json = array.getJSONObject(i);
                long id = json.getLongValue("id");
                // Rows already stored are left untouched, so a rerun adds only new ids.
                if (dao.findById(Mosaic.class, id) != null) continue;
                Mosaic mosaic = new Mosaic(id, "mosaic", json.getString("name"));
                mosaic.setVersionCode(json.getString("versionCode"));
                mosaic.setThumbPath(root + json.getString("thumbPath"));
                mosaic.setHighResPath(root + json.getString("highRes"));
                mosaic.setPosition(json.getIntValue("position"));
                mosaic.setDownloaded(true);
                mosaic.setDownloadState(2);
                mosaic.setDownloadProgress(100);
                inserts.add(mosaic);
            }
            // The write happens once, after the loop; any parse or IO failure skips it and returns
            // false.
            dao.upsert(inserts);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (callback != null)
            callback.loadPosterConfig();
        // Cleared so the callback fires at most once for this task.
        callback = null;
    }
}

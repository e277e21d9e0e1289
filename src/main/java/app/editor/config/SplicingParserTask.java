/*
 * Imports the bundled splicing catalogue from assets into the sticker database on a background
 * thread, then triggers the remote splicing download. doInBackground reads
 * editor_splicings/app_splicing.json. It does nothing further when the file's top-level
 * versionCode equals the one saved in SharedPreferences. Otherwise it matches each group and
 * sticker to its database row by id and versionCode to build insert and update lists, writes them,
 * and saves the new versionCode. onPostExecute then calls the callback's loadSplicingConfig
 * whatever the result.
 */
package app.editor.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import model.SplicingCoverItem;
import model.SplicingSticker;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SplicingParserTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Log tag for failures of the bulk database writes.
     */
    public final String TAG = "AppSplicingParserTask";
    /**
     * Called once in onPostExecute, then cleared.
     */
    public SplicingCallback callback;

    public SplicingParserTask(SplicingCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return loadSplicingConfig(voids);
    }

    /**
     * Returns true when there is nothing to do or the import ends, and false when an exception
     * escapes, such as a missing asset, invalid JSON or a missing integer field; either way the
     * callback still fires.
     */
    public Boolean loadSplicingConfig(Void... voids) {
        Context context = ConfigManager.appContext;
        // A missing context or DAO counts as success, so the remote download is still enqueued.
        if (context == null) return true;
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        if (dao == null) return true;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream is = assetManager.open("editor_splicings/app_splicing.json");

            String json;
            // If IOUtils is absent at runtime, the fallback copies the stream in 1 KB chunks;
            // ByteArrayOutputStream.toString() decodes with the platform default charset, which is
            // UTF-8 on Android.
            try {
                json = IOUtils.toString(is, "UTF-8");
            } catch (NoClassDefFoundError e) {
                // fall back to a manual read when the stream helper is unavailable
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                json = os.toString();
            }

            JSONObject jsonObj = JSON.parseObject(json);
            if (jsonObj != null) {
                String versionCode = jsonObj.getString("versionCode");
                SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                // The default "0" makes a first run import unless the file itself says "0". A file
                // without versionCode yields null, which never equals the stored string, and
                // putString with null removes the key, so the import repeats on every run.
                String spCode = preferences.getString("appSplicingVersionCode", "0");
                if (!spCode.equals(versionCode)) {
                    JSONArray jsonArray = jsonObj.getJSONArray("splicingGroup");
                    if (jsonArray != null) {
                        //splicingGroup
                        List<SplicingCoverItem> insertList = new ArrayList<>();
                        List<SplicingCoverItem> updateList = new ArrayList<>();

                        //splicingStickers
                        List<SplicingSticker> relatedInsertList = new ArrayList<>();
                        List<SplicingSticker> relatedUpdateList = new ArrayList<>();

                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject itemJson = jsonArray.getJSONObject(i);
                            if (itemJson == null) {
                                continue;
                            }
                            // getInteger returns a boxed Integer, so a missing id throws on
                            // unboxing; the outer catch then aborts the whole import and the saved
                            // versionCode stays unchanged.
                            int id = itemJson.getInteger("id");
                            long sId = id;
                            String name = itemJson.getString("name");
                            String vCode = itemJson.getString("versionCode");

                            // Unknown ids become inserts; known ids are updated only when their
                            // versionCode differs, so unchanged rows are left alone.
                            SplicingCoverItem coverItem = dao.querySplicingCover(sId);
                            if (coverItem == null) {
                                String thumb_path = itemJson.getString("thumbPath");
                                thumb_path = "file:///android_asset/editor_splicings/" + thumb_path;
                                String high_res = itemJson.getString("highRes");
                                high_res = "file:///android_asset/editor_splicings/" + high_res;
                                int position = itemJson.getInteger("position");

                                // Bundled items are marked downloaded with status 0, since their
                                // files are read from the app's assets.
                                SplicingCoverItem item = new SplicingCoverItem(sId, "splicing_cover", name);
                                item.setThumbPath(thumb_path);
                                item.setStatus(0);
                                item.setHighResPath(high_res);
                                item.setDownloaded(true);
                                item.setVersionCode(vCode);
                                item.setPosition(position);

                                insertList.add(item);
                            } else {
                                if (!vCode.equals(coverItem.getVersionCode())) {
                                    String thumb_path = itemJson.getString("thumbPath");
                                    thumb_path = "file:///android_asset/editor_splicings/" + thumb_path;
                                    String high_res = itemJson.getString("highRes");
                                    high_res = "file:///android_asset/editor_splicings/" + high_res;
                                    int position = itemJson.getInteger("position");

                                    coverItem.setThumbPath(thumb_path);
                                    coverItem.setStatus(0);
                                    coverItem.setHighResPath(high_res);
                                    coverItem.setVersionCode(vCode);
                                    coverItem.setPosition(position);

                                    updateList.add(coverItem);
                                }
                            }

                            // Stickers are checked even when their group did not change, each
                            // against its own versionCode.
                            JSONArray singleArray = itemJson.getJSONArray("splicingSticker");
                            if (singleArray != null) {
                                int sSize = singleArray.size();
                                for (int j = 0; j < sSize; j++) {
                                    JSONObject sjson = singleArray.getJSONObject(j);
                                    if (sjson == null) {
                                        continue;
                                    }

                                    long stickerId = sjson.getInteger("id");
                                    String sName = sjson.getString("name");
                                    String sVCode = sjson.getString("versionCode");

                                    SplicingSticker stick = dao.querySplicingSticker(stickerId);
                                    if (stick == null) {
                                        int spos = sjson.getInteger("position");
                                        int isHot = sjson.getInteger("isHot");
                                        int isSvg = sjson.getInteger("isSvg");

                                        String sthumb_path = sjson.getString("thumbPath");
                                        sthumb_path = "file:///android_asset/editor_splicings/" + sthumb_path;
                                        String shigh_res = sjson.getString("highRes");
                                        shigh_res = "file:///android_asset/editor_splicings/" + shigh_res;

                                        SplicingSticker sticker = new SplicingSticker(stickerId, "splicing_cover", sName);
                                        sticker.setVersionCode(sVCode);
                                        // The group name is set only on insert; the update branch
                                        // keeps the stored one.
                                        sticker.setGroupName(name);
                                        sticker.setThumbPath(sthumb_path);
                                        sticker.setHighResPath(shigh_res);
                                        sticker.setDownloaded(true);
                                        sticker.setStatus(0);
                                        sticker.setPosition(spos);
                                        // Any non-zero isHot means hot; isSvg of 0 sets notSvg, so
                                        // isSvg 1 gives notSvg false.
                                        sticker.setHot(isHot != 0);
                                        sticker.setNotSvg(isSvg == 0);

                                        relatedInsertList.add(sticker);
                                    } else {
                                        if (!stick.getVersionCode().equals(sVCode)) {
                                            int spos = sjson.getInteger("position");
                                            int isHot = sjson.getInteger("isHot");
                                            int isSvg = sjson.getInteger("isSvg");

                                            String sthumb_path = sjson.getString("thumbPath");
                                            sthumb_path = "file:///android_asset/editor_splicings/" + sthumb_path;
                                            String shigh_res = sjson.getString("highRes");
                                            shigh_res = "file:///android_asset/editor_splicings/" + shigh_res;

                                            stick.setVersionCode(sVCode);
                                            stick.setThumbPath(sthumb_path);
                                            stick.setStatus(0);
                                            stick.setHighResPath(shigh_res);
                                            stick.setPosition(spos);
                                            stick.setHot(isHot != 0);
                                            stick.setNotSvg(isSvg == 0);
                                            relatedUpdateList.add(stick);
                                        }
                                    }
                                }
                            }
                        }
                        // The three bulk writes share one try: if an earlier one throws, the later
                        // ones are skipped, the error is only logged, and processing goes on.
                        try {
                            dao.insertSplicingCovers(insertList);
                            dao.updateSplicingCovers(updateList);
                            dao.updateSplicingStickers(relatedUpdateList);
                        } catch (Exception e) {
                            Log.e(TAG, "onChanged e=" + e.getMessage());
                            e.printStackTrace();
                        }

                        // Stickers are inserted one at a time, so a single failure does not block
                        // the rest; if the failed id already has a row, that row is overwritten
                        // with the parsed values.
                        for (SplicingSticker sticker : relatedInsertList) {
                            try {
                                dao.insertSplicingSticker(sticker);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SplicingSticker stick = dao.querySplicingSticker(sticker.getId());
                                if (stick != null) {
                                    dao.updateSplicingSticker(sticker);
                                }
                            }
                        }
                    }

                    // Saved even when bulk writes failed or splicingGroup was missing, so skipped
                    // rows are not retried until the asset's versionCode changes.
                    preferences.edit().putString("appSplicingVersionCode", versionCode).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Runs on the main thread; clearing the callback drops the reference after its single use.
     */
    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null)
            callback.loadSplicingConfig();
        callback = null;
    }
}

/*
 * Imports the bundled sticker catalogue from editor_stickers/appsticker.json into the sticker
 * database on a background thread, then asks its callback to start the remote sticker download.
 * The import runs only when the asset's top-level versionCode differs from the one saved in
 * SharedPreferences. Groups and stickers are matched to database rows by id: they are inserted
 * when absent and updated when their versionCode differs. Stickers flagged isDeleted are removed
 * if stored. Bulk writes run first, new stickers are inserted one by one, and the new versionCode
 * is saved last.
 */
package app.editor.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import model.Sticker;
import model.StickerGroup;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerParserTask extends AsyncTask<Void,Void,Boolean> {

    /**
     * Called once in onPostExecute, then cleared.
     */
    public StickerCallback callback;

    public StickerParserTask(StickerCallback callback){
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return loadStickerConfig(voids);
    }



    /**
     * True when there is nothing to do or the import ends, false when an exception escapes;
     * onPostExecute fires the callback in both cases.
     */
    public Boolean loadStickerConfig(Void... voids) {
        Context context = ConfigManager.appContext;
        // A missing context or DAO still counts as success, so the sticker download is enqueued
        // anyway.
        if(context == null)
            return true;
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        if(dao == null)
            return true;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream is = assetManager.open("editor_stickers/appsticker.json");

            String json;
            try{
                // If IOUtils is absent at runtime, the stream is copied by hand and decoded with
                // the platform default charset, which is UTF-8 on Android.
                json = IOUtils.toString(is, "UTF-8");
            } catch (NoClassDefFoundError e) {
                // fall back to a manual read when the stream helper is unavailable
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buffer = new byte[ 1024 ];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    os.write( buffer, 0, read );
                }
                json = os.toString();
            }

            JSONObject jsonObj = JSON.parseObject(json);
            if(jsonObj!=null){
                String versionCode = jsonObj.getString("versionCode");
                SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                // This preference key is separate from the splicing one, so the two imports are
                // versioned independently; a file without versionCode never matches and is
                // imported on every run.
                String spCode = preferences.getString("appStickerVersionCode","0");
                if(!spCode.equals(versionCode)){
                    JSONArray jsonArray = jsonObj.getJSONArray("stickerGroup");
                    if(jsonArray!=null){
                        List<StickerGroup> insertGList = new ArrayList<>();
                        List<StickerGroup> updateGList = new ArrayList<>();

                        List<Sticker> insertSList = new ArrayList<>();
                        List<Sticker> updateSList = new ArrayList<>();
                        List<Sticker> deleteList = new ArrayList<>();
                        int size = jsonArray.size();
                        for(int i=0;i<size;i++){
                            JSONObject itemJson = jsonArray.getJSONObject(i);
                            if(itemJson==null)
                                continue;
                            // getLong is boxed, so a group without id aborts the whole import
                            // through the outer catch.
                            long id = itemJson.getLong("id");
                            String name = itemJson.getString("name");
                            String vCode = itemJson.getString("versionCode");
                            StickerGroup group = dao.queryStickerGroup(id);
                            if(group==null){
                                String thumb_path = itemJson.getString("thumbPath");
                                thumb_path = "file:///android_asset/editor_stickers/"+thumb_path;
                                long position = itemJson.getLong("position");

                                StickerGroup item = new StickerGroup(id,"sticker",name);
                                item.setThumbPath(thumb_path);
                                item.setStatus(0);
                                item.setDownloaded(true);
                                item.setVersionCode(vCode);
                                item.setPosition(position);

                                insertGList.add(item);
                            }else{
                                // Unlike the splicing import, a group update also renames the
                                // group.
                                if(!vCode.equals(group.getVersionCode())){
                                    //升级组
                                    String thumb_path = itemJson.getString("thumbPath");
                                    thumb_path = "file:///android_asset/editor_stickers/"+thumb_path;
                                    long position = itemJson.getLong("position");

                                    group.setName(name);
                                    group.setThumbPath(thumb_path);
                                    group.setStatus(0);
                                    group.setVersionCode(vCode);
                                    group.setPosition(position);
                                    updateGList.add(group);
                                }
                            }

                            JSONArray singleArray = itemJson.getJSONArray("sticker");
                            if(singleArray!=null){
                                int sSize = singleArray.size();
                                for(int j=0;j<sSize;j++){
                                    JSONObject sjson = singleArray.getJSONObject(j);
                                    if(sjson==null)
                                        continue;

                                    // getLongValue gives 0 for a missing id, unlike getLong above,
                                    // so such a sticker is looked up and stored as id 0.
                                    long sId = sjson.getLongValue("id");
                                    String sVCode =  sjson.getString("versionCode");
                                    Sticker stick = dao.querySticker(sId);
                                    // 专门用于处理删除贴纸的
                                    if(sjson.getBoolean("isDeleted")){
                                        if (stick != null) {
                                            deleteList.add(stick);
                                        }
                                        continue;
                                    }
                                    long spos = sjson.getLong("position");
                                    boolean isSvg = sjson.getBoolean("isSvg");
                                    // SVG stickers are referenced by asset path instead of a file URL
                                    String rootPath = isSvg?"editor_stickers/":"file:///android_asset/editor_stickers/";
                                    if(stick==null){
                                        String sName =  sjson.getString("name");
                                        String sthumb_path = sjson.getString("thumbPath");
                                        sthumb_path = rootPath+sthumb_path;
                                        String shigh_res = sjson.getString("highRes");
                                        shigh_res = rootPath+shigh_res;
                                        Sticker sticker = new Sticker(sId,"sticker",sName);
                                        sticker.setVersionCode(sVCode);
                                        sticker.setGroupName(name);
                                        sticker.setThumbPath(sthumb_path);
                                        sticker.setHighResPath(shigh_res);
                                        sticker.setDownloaded(true);
                                        sticker.setSvg(isSvg);
                                        sticker.setStatus(0);
                                        sticker.setPosition(spos);
                                        insertSList.add(sticker);
                                    } else{
                                        // A changed sticker also takes the current group name and
                                        // SVG flag, so it can move between groups.
                                        if(!stick.getVersionCode().equals(sVCode)){
                                            String sName =  sjson.getString("name");
                                            String sthumb_path = sjson.getString("thumbPath");
                                            sthumb_path = rootPath+sthumb_path;
                                            String shigh_res = sjson.getString("highRes");
                                            shigh_res = rootPath+shigh_res;
                                            stick.setVersionCode(sVCode);
                                            stick.setName(sName);
                                            stick.setGroupName(name);
                                            stick.setThumbPath(sthumb_path);
                                            stick.setSvg(isSvg);
                                            stick.setStatus(0);
                                            stick.setHighResPath(shigh_res);
                                            stick.setPosition(spos);
                                            updateSList.add(stick);
                                        }
                                    }
                                }
                            }
                        }
                        // All four writes share one try: if one throws, the later ones are skipped
                        // and the import still goes on.
                        try{
                            dao.insertStickerGroups(insertGList);
                            dao.updateStickerGroups(updateGList);
                            dao.updateStickers(updateSList);
                            dao.deleteStickers(deleteList);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Inserted one at a time so a failure affects only that sticker; if its id
                        // already exists, the row is overwritten instead.
                        for(Sticker sticker:insertSList){
                            try{
                                dao.insertSticker(sticker);
                            }catch (Exception e){
                                e.printStackTrace();
                                Sticker stick = dao.querySticker(sticker.getId());
                                if(stick!=null){
                                    dao.updateSticker(sticker);
                                }
                            }
                        }
                    }
                    // Written even when writes failed or stickerGroup was missing, so failed rows
                    // wait for the next versionCode change.
                    preferences.edit().putString("appStickerVersionCode",versionCode).apply();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Runs on the main thread and fires the callback whatever the result; clearing it makes the
     * call happen at most once.
     */
    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(callback!=null)
            callback.loadStickerConfig();
        callback = null;
    }
}

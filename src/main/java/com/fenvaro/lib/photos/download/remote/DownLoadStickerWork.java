/*
 * Downloads every sticker of one named group, plus the group's icon, as a single unique
 * WorkManager job. `download` reads the group and its stickers from the DAO. If the group has no
 * stickers yet, `fetchStickerList` first pulls the list JSON and inserts rows. Each sticker
 * missing locally is then fetched, trying the CDN base URL before the plain one, with percentage
 * progress reported after each sticker. Sticker rows and the group row are written back only after
 * every sticker has succeeded.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;

import model.Sticker;
import model.StickerGroup;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import download.DownloadHelper;

public class DownLoadStickerWork extends BaseDownLoadWork {


    public DownLoadStickerWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Fire-and-forget: no handle to the request is returned. The work is unique work named after
     * the group (StickerDownloadFragment follows and cancels it by that name), tagged with it too,
     * and waits for a connected network. The "groupName" key must match the one read in
     * download().
     */
    public static void enqueueStickerGroup(Context context, String groupName) {
        Context applicationContext = context.getApplicationContext();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        Data inputData = new Data
                .Builder()
                .putString("groupName", groupName)
                .build();

        OneTimeWorkRequest downLoadStickerGroup =
                new OneTimeWorkRequest.Builder(DownLoadStickerWork.class)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .addTag(groupName)
                        .build();

        WorkManager workManager = WorkManager.getInstance(applicationContext);
        workManager.enqueueUniqueWork(groupName, ExistingWorkPolicy.KEEP, downLoadStickerGroup);
    }

    @Override
    public ListenableWorker.Result download(OkHttpClient client, Context context) {
        Data inputData = getInputData();
        String groupName = inputData.getString("groupName");
        StickerDao stickerDao = DownloadDatabaseHelper.getInstance(context).getDao();
        // A missing name or DAO returns success rather than failure, so the job ends without a
        // failed state.
        if (groupName == null || stickerDao == null) {
            return ListenableWorker.Result.success();
        }
        List<Sticker> stickers = stickerDao.getStickersByGroup(groupName);
        StickerGroup group = stickerDao.getStickerGroup(groupName);
        // When no group row exists, nothing is downloaded and the result is still success.
        if (group != null) {
            // After a successful fetch the stickers are queried again. If that still finds none,
            // the loop below runs zero times and the group is marked downloaded anyway.
            if (stickers.isEmpty()) {
                if (fetchStickerList(groupName, stickerDao)) {
                    stickers = stickerDao.getStickersByGroup(groupName);
                } else {
                    return ListenableWorker.Result.failure();
                }
            }

            // An icon failure does not stop the group. An icon path set here lives only in memory
            // until `updateStickerGroup` saves it at the end.
            downloadGroupIcon(client, context, group);

            float progress;
            boolean downloadSuccess;
            String downloadUrlCdn;
            int totalCount = stickers.size();
            int count = 0;
            Data.Builder builder = new Data.Builder();
            for (int i = 0; i < totalCount; i++) {
                Sticker sticker = stickers.get(i);
                // The sticker name is appended directly to the base, and the same name is appended
                // to the plain base for the fallback.
                downloadUrlCdn = DownloadHelper.getCdnBaseUrl() + sticker.getName();
                downloadSuccess = true;
                // Three cases: not downloaded means fetch it; marked downloaded but the file is
                // gone means fetch it again; downloaded with the file present means keep
                // `downloadSuccess` true and just count it.
                if (!sticker.isDownloaded()) {
                    File file = createTargetFile(context, sticker);
                    if (file == null) {
                        return ListenableWorker.Result.failure();
                    }
                    downloadSuccess = downloadToFile(client, file, downloadUrlCdn);
                    if (!downloadSuccess) {
                        downloadSuccess = downloadToFile(client, file, DownloadHelper.getBaseUrl() + sticker.getName());
                    }
                    if (downloadSuccess) {
                        sticker.setDownloaded(true);
                        sticker.setLocalPath(file.getPath());
                    }
                } else {
                    File stickerFile = new File(sticker.getLocalPath());
                    if (!stickerFile.exists()) {
                        File file = createTargetFile(context, sticker);
                        if (file == null) {
                            return ListenableWorker.Result.failure();
                        }
                        downloadSuccess = downloadToFile(client, file, downloadUrlCdn);
                        if (!downloadSuccess) {
                            downloadSuccess = downloadToFile(client, file, DownloadHelper.getBaseUrl() + sticker.getName());
                        }
                        if (downloadSuccess) {
                            sticker.setDownloaded(true);
                            sticker.setLocalPath(file.getPath());
                        }
                    }
                }

                // Returning here skips `updateStickers`, so stickers already fetched during this
                // run keep their old database rows, even though their files were written.
                if (!downloadSuccess) {
                    return ListenableWorker.Result.failure();
                }
                count++;
                // With 4 stickers, progress goes 25, 50, 75, 100. The float math avoids integer
                // division truncating to 0.
                progress = count * 1.0f / totalCount * 100;
                // The builder is reused, so each published value repeats the group name and state
                // 2 alongside the new progress.
                builder.putString("key-download-group-name", groupName);
                builder.putInt("key-download-state", 2);
                builder.putFloat("key-download-progress", progress);
                setProgressAsync(builder.build());
            }

            // The time is stored as epoch milliseconds.
            stickerDao.updateStickers(stickers);
            group.setDownloaded(true);
            group.setUpdateTime(System.currentTimeMillis());
            stickerDao.updateStickerGroup(group);
        }
        return ListenableWorker.Result.success();
    }

    /**
     * Stores the icon at `<download dir>/sticker/<group>/<icon file name>` and records its path on
     * the group object only when a download succeeds. A missing download dir or group name returns
     * without doing anything.
     */
    public final void downloadGroupIcon(OkHttpClient client, Context context, StickerGroup group) {
        boolean downloadSuccess;
        String downloadDir = DownloadHelper.getDownloadDir(context);
        if (downloadDir == null) {
            return;
        }
        // `mkdir` creates one level only, so this depends on the download dir already existing,
        // and the group dir on this one.
        File stickDir = new File(downloadDir + File.separator + "sticker");
        if (!stickDir.exists()) {
            stickDir.mkdir();
        }
        String groupName = group.getGroupName();
        if (groupName == null) {
            return;
        }
        File groupDir = new File(stickDir, File.separator + groupName);
        if (!groupDir.exists()) {
            groupDir.mkdir();
        }
        // Only the last path segment names the file, so "STICKER/cats/icon.png" is saved as
        // "icon.png", while the URLs below still use the full icon name.
        String target = FilenameUtils.getName(group.getIconName());
        File file = new File(groupDir, target);
        try {
            // Any earlier icon is removed and an empty file created for the download. If
            // `createNewFile` returns false, no request is made.
            if (file.exists()) {
                FileUtils.deleteQuietly(file);
            }
            if (file.createNewFile()) {
                downloadSuccess = downloadToFile(client, file,
                        DownloadHelper.getCdnBaseUrl() + group.getIconName());
                if (!downloadSuccess) {
                    downloadSuccess = downloadToFile(client, file,
                            DownloadHelper.getBaseUrl() + group.getIconName());
                }
                if (downloadSuccess) {
                    group.setIconPath(file.getPath());
                }
            }
        } catch (IOException e) {
            Log.i("downLoadStickerGroup", "IOException " + e.getMessage());
        }
    }


    /**
     * Uses its own client rather than the worker's. The first request goes to the CDN base and the
     * second to the plain base.
     */
    public final boolean fetchStickerList(String group, StickerDao stickerDao) {
        // The client is built with OkHttp's default settings.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        boolean downloadSuccess = false;
        String cdnListUrl = DownloadHelper.getCdnBaseUrl() + "STICKER/" + group + "/sticker.json";
        String listUrl = DownloadHelper.getBaseUrl() + "STICKER/" + group + "/sticker.json";

        // Both list URLs are requested in turn
        for (int i = 0; i <= 1; i++) {
            Request request;
            if (i == 0) {
                request = new Request.Builder().url(cdnListUrl).build();
            } else {
                request = new Request.Builder().url(listUrl).build();
            }

            JSONObject object;
            try {
                ResponseBody response = okHttpClient.newCall(request).execute().body();
                if (response == null) {
                    continue;
                }
                // A null body, a read error or unparsable JSON skips to the next URL without
                // counting as fetched.
                object = JSON.parseObject(response.string());
            } catch (Exception ignored) {
                continue;
            }

            try {
                // The top-level `versionCode` is copied onto every sticker in the list. With no
                // "sticker" array, nothing is inserted, but the response still counts as fetched.
                String versionCode = object.getString("versionCode");
                JSONArray sticks = object.getJSONArray("sticker");
                if (sticks != null) {
                    int size = sticks.size();
                    Sticker sticker;
                    List<Sticker> stickers = new ArrayList<>();
                    for (int j = 0; j < size; j++) {
                        JSONObject item = sticks.getJSONObject(j);

                        // `getLongValue` gives 0 for a missing id. A missing position or `isSvg`
                        // throws when unboxed, and the catch below then drops this response's
                        // whole list.
                        long id = item.getLongValue("id");
                        String name = item.getString("name");
                        long position = item.getLong("position");
                        String thumb = item.getString("thumbPath");
                        String downloadPath = item.getString("downloadPath");
                        boolean isSvg = item.getBoolean("isSvg");

                        sticker = new Sticker(id, "sticker", name);
                        sticker.setVersionCode(versionCode);
                        sticker.setGroupName(group);
                        sticker.setDownloadPath(downloadPath);
                        sticker.setThumbPath(thumb);
                        sticker.setDownloaded(false);
                        sticker.setLevel(1);
                        sticker.setSvg(isSvg);
                        sticker.setPosition(position);
                        stickers.add(sticker);
                    }
                    // Runs once for each URL that parses, so when both succeed the same list is
                    // inserted twice. The result of the duplicate inserts depends on the DAO's
                    // `insertStickers`.
                    stickerDao.insertStickers(stickers);
                }
            } catch (Exception ignored) {
            }
            // Any response that was read and parsed counts as fetched
            downloadSuccess = true;
        }
        return downloadSuccess;
    }
}

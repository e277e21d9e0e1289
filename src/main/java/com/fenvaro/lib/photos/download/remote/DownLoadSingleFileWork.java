/*
 * Queues and runs the download of one catalog file, such as a sticker, background, cover, mosaic
 * or font. `enqueueDownload` builds a CDN URL and a primary URL from the item's name and packs
 * them, with the name and type string, into WorkManager input data. `download` later reads the
 * same keys and loads the item's database row through the DAO method chosen by the type. It
 * downloads into a file from `createTargetFile`, trying the CDN first, then writes the outcome
 * back through that type's update method. The input keys and type strings must stay identical in
 * both methods.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.WorkerParameters;

import java.io.File;

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;

import model.CutoutBackground;
import model.Font;
import model.FreeSticker;
import model.MediaItemInfo;
import model.Mosaic;
import model.PosterSticker;
import model.SplicingSticker;
import model.Sticker;

import okhttp3.OkHttpClient;

import util.AppConfig;

public class DownLoadSingleFileWork extends BaseDownLoadWork {

    public DownLoadSingleFileWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Returns LiveData of the `WorkInfo` for the new request, so callers can watch its state and
     * the progress data set on failure. The item's name is used both to build both URLs and as the
     * database lookup key in `download()`.
     */
    public static LiveData enqueueDownload(Context context, MediaItemInfo media) {
        String uri;
        String cdnbaseUrl;
        // In the China branch, both URLs are the same address, so the fallback in `download()`
        // retries the identical URL.
        if (AppConfig.useChinaServer) {
            uri = "https://storage-cn.example/photolib/"
                    + media.getName();
            cdnbaseUrl = "https://storage-cn.example/photolib/"
                    + media.getName();
        } else {
            uri = "https://storage-global.example/photolib/"
                    + media.getName();
            cdnbaseUrl = "https://cdn.example/photolib/" + media.getName();
        }

        Context applicationContext = context.getApplicationContext();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // These four keys are read back by `download()`. `downloadPath` holds only the item name,
        // which is also the path key passed to the DAO lookups.
        Data inputData = new Data
                .Builder()
                .putString("key-uri", uri)
                .putString("downloadPathCdn", cdnbaseUrl)
                .putString("downloadPath", media.getName())
                .putString("downloadType", media.getType())
                .build();

        // The request is tagged with the item name, but it is not unique work: enqueuing the same
        // item twice creates two independent requests.
        WorkRequest downLoadSingleFile =
                new OneTimeWorkRequest.Builder(DownLoadSingleFileWork.class)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .addTag(media.getName())
                        .build();

        WorkManager workManager = WorkManager.getInstance(applicationContext);
        workManager.enqueue(downLoadSingleFile);

        return workManager.getWorkInfoByIdLiveData(downLoadSingleFile.getId());
    }

    @Override
    public ListenableWorker.Result download(OkHttpClient client, Context context) {
        Data data = getInputData();
        String uri = data.getString("key-uri");
        String downloadPath = data.getString("downloadPath");
        String downloadType = data.getString("downloadType");
        String downLoadPathCdn = data.getString("downloadPathCdn");
        // Fails before any database or network access. The CDN key is not part of this check.
        if (uri == null || downloadPath == null || downloadType == null) {
            return ListenableWorker.Result.failure();
        }
        StickerDao stickerDao = DownloadDatabaseHelper.getInstance(context).getDao();
        if (stickerDao == null) {
            return ListenableWorker.Result.failure();
        }
        MediaItemInfo media = null;
        // The type string picks the table, so "mosaic" with name "m1.png" calls
        // `getMosaicByPath("m1.png")`. A type not listed here leaves `media` null, and the worker
        // fails below.
        if (downloadType.equals("sticker")) {
            media = stickerDao.getStickerByPath(downloadPath);
        } else if (downloadType.equals("free_background")) {
            media = stickerDao.getFreeBackgroundByPath(downloadPath);
        } else if (downloadType.equals("poster_cover")) {
            media = stickerDao.getPosterByPath(downloadPath);
        } else if (downloadType.equals("splicing_cover")) {
            media = stickerDao.getSplicingByPath(downloadPath);
        } else if (downloadType.equals("cutout_background")) {
            media = stickerDao.getCutoutByPath(downloadPath);
        } else if (downloadType.equals("mosaic")) {
            media = stickerDao.getMosaicByPath(downloadPath);
        } else if (downloadType.equals("font")) {
            media = stickerDao.getFontByPath(downloadPath);
        }
        if (media == null) {
            return ListenableWorker.Result.failure();
        }
        // `createTargetFile` from the base worker decides where the file goes. A null result stops
        // the work before any request is sent.
        File file = createTargetFile(context, media);
        if (file == null) {
            return ListenableWorker.Result.failure();
        }

        // Both attempts write into the same file. The primary URL is tried only when the CDN
        // attempt reports failure.
        boolean downloadSuccess = downloadToFile(client, file, downLoadPathCdn);
        if (!downloadSuccess) {
            downloadSuccess = downloadToFile(client, file,
                    uri);
        }
        // The casts below rely on the row having come from the lookup for the same type string, so
        // each branch receives the model class its DAO method returned.
        if (downloadSuccess) {
            media.setDownloaded(true);
            media.setLocalPath(file.getPath());
            // Sticker rows get only the downloaded flag and local path. Every other type also gets
            // state 2, progress 100 and flag 2 before its own update method writes it.
            if (downloadType.equals("sticker")) {
                stickerDao.updateSticker((Sticker) media);
            } else if (downloadType.equals("free_background")) {
                FreeSticker freeSticker = (FreeSticker) media;
                freeSticker.setDownloadState(2);
                freeSticker.setDownloadProgress(100);
                freeSticker.setDownloadFlag(2);
                stickerDao.updateFreeSticker(freeSticker);
            } else if (downloadType.equals("poster_cover")) {
                PosterSticker posterSticker = (PosterSticker) media;
                posterSticker.setDownloadState(2);
                posterSticker.setDownloadProgress(100);
                posterSticker.setDownloadFlag(2);
                stickerDao.updatePoster(posterSticker);
            } else if (downloadType.equals("splicing_cover")) {
                SplicingSticker splicingSticker = (SplicingSticker) media;
                splicingSticker.setDownloadState(2);
                splicingSticker.setDownloadProgress(100);
                splicingSticker.setDownloadFlag(2);
                stickerDao.updateSplicing(splicingSticker);
            } else if (downloadType.equals("cutout_background")) {
                CutoutBackground cutoutBackground = (CutoutBackground) media;
                cutoutBackground.setDownloadState(2);
                cutoutBackground.setDownloadProgress(100);
                cutoutBackground.setDownloadFlag(2);
                stickerDao.updateCutout(cutoutBackground);
            } else if (downloadType.equals("mosaic")) {
                Mosaic mosaic = (Mosaic) media;
                mosaic.setDownloadState(2);
                mosaic.setDownloadProgress(100);
                mosaic.setDownloadFlag(2);
                stickerDao.updateMosaic(mosaic);
            } else if (downloadType.equals("font")) {
                Font font = (Font) media;
                font.setDownloadState(2);
                font.setDownloadProgress(100);
                font.setDownloadFlag(2);
                stickerDao.updateFont(font);
            }
            return ListenableWorker.Result.success();
        } else {
            // On failure, "sticker" rows are not updated at all. Every other type is reset to
            // state 0 (not downloaded), progress 0 and flag 0, so a later download starts anew;
            // its downloaded flag and local path stay unchanged.
            if (!downloadType.equals("sticker")) {
                if (downloadType.equals("free_background")) {
                    FreeSticker freeSticker = (FreeSticker) media;
                    freeSticker.setDownloadState(0);
                    freeSticker.setDownloadProgress(0);
                    freeSticker.setDownloadFlag(0);
                    stickerDao.updateFreeSticker(freeSticker);
                } else if (downloadType.equals("poster_cover")) {
                    PosterSticker posterSticker = (PosterSticker) media;
                    posterSticker.setDownloadState(0);
                    posterSticker.setDownloadProgress(0);
                    posterSticker.setDownloadFlag(0);
                    stickerDao.updatePoster(posterSticker);
                } else if (downloadType.equals("splicing_cover")) {
                    SplicingSticker splicingSticker = (SplicingSticker) media;
                    splicingSticker.setDownloadState(0);
                    splicingSticker.setDownloadProgress(0);
                    splicingSticker.setDownloadFlag(0);
                    stickerDao.updateSplicing(splicingSticker);
                } else if (downloadType.equals("cutout_background")) {
                    CutoutBackground cutoutBackground = (CutoutBackground) media;
                    cutoutBackground.setDownloadState(0);
                    cutoutBackground.setDownloadProgress(0);
                    cutoutBackground.setDownloadFlag(0);
                    stickerDao.updateCutout(cutoutBackground);
                } else if (downloadType.equals("mosaic")) {
                    Mosaic mosaic = (Mosaic) media;
                    mosaic.setDownloadState(0);
                    mosaic.setDownloadProgress(0);
                    mosaic.setDownloadFlag(0);
                    stickerDao.updateMosaic(mosaic);
                } else if (downloadType.equals("font")) {
                    Font font = (Font) media;
                    font.setDownloadState(0);
                    font.setDownloadProgress(0);
                    font.setDownloadFlag(0);
                    stickerDao.updateFont(font);
                }
            }

            // This progress data with state 3 is set before returning failure, so observers of the
            // `LiveData` from `enqueueDownload` can read it. A fresh builder carries only this one
            // key.
            Data.Builder builder = new Data.Builder();
            builder.putInt("key-download-state", 3);
            setProgressAsync(builder.build());
            return ListenableWorker.Result.failure();
        }
    }
}

/*
 * An abstract WorkManager Worker for downloads. doWork builds an OkHttpClient with a 15-second
 * connect timeout and a 30-second read timeout. It passes that client and the application context
 * to the subclass's download, and returns download's Result unchanged. A subclass makes each
 * destination with createTargetFile and fills it with downloadToFile, giving both the same client.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.config.ServerHost;
import download.DownloadHelper;
import model.MediaItemInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Base of the download workers: makes one OkHttpClient per run and hands it to download(), and
 * writes files under DownloadHelper.getDownloadDir/&lt;type&gt;.
 */
public abstract class BaseDownLoadWork extends Worker {

    public BaseDownLoadWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return download(client, getApplicationContext());
    }

    public abstract Result download(OkHttpClient client, Context context);

    /** An empty file for the item: &lt;download dir&gt;/&lt;type&gt;/&lt;group&gt;/&lt;file name&gt;, or null. */
    public File createTargetFile(Context context, MediaItemInfo media) {
        String downloadDir = DownloadHelper.getDownloadDir(context);
        if (downloadDir == null || media.getName() == null) {
            return null;
        }
        File dir = new File(downloadDir, media.getType());
        if (media.getGroupName() != null) {
            dir = new File(dir, media.getGroupName());
        }
        // mkdirs makes the type and group folders in one call; if it fails, the method returns
        // null before any file is made.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // FilenameUtils.getName keeps only the part after the last separator, so a name of
        // "x/../y.png" becomes "y.png" directly in dir.
        File file = new File(dir, FilenameUtils.getName(media.getName()));
        try {
            // An existing file is returned as it is; downloadToFile's FileOutputStream later
            // truncates it and writes from the start.
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /** GETs url into file; false on any error or non-2xx answer. */
    public boolean downloadToFile(OkHttpClient client, File file, String url) {
        if (url == null) {
            return false;
        }
        Request request = new Request.Builder().url(ServerHost.resolve(url)).build();
        // Try-with-resources closes the Response on every return path, releasing its connection.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A 404 or 500 answer, or one without a body, returns false before the file is opened.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                IOUtils.copy(in, out);
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            // Request.Builder.url throws IllegalArgumentException when the resolved text is not a
            // valid HTTP or HTTPS URL; that case returns false too.
            return false;
        }
    }
}

/*
 * An abstract WorkManager Worker that fetches one JSON object over HTTP and passes it to the
 * subclass's ConfigFileParser. enqueue stores url, backupUrl and type under "key-url",
 * "key-backup-url" and "key-type". doWork reads those same keys back, so the two must keep the
 * same names. Results flow from fetch through doWork to parseConfig, which receives the
 * application context.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.config.ServerHost;
import config.ConfigFileParser;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one config JSON (the main address, then the backup) and hands it to the subclass's
 * ConfigFileParser. enqueue() enqueues a subclass by its class.
 */
public abstract class DownLoadConfigFileWorker extends Worker {

    public DownLoadConfigFileWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /** Enqueues workerClass for url (backupUrl on failure) once a network is connected. */
    public static void enqueue(Context context, String url, String backupUrl, String type,
                         Class<? extends DownLoadConfigFileWorker> workerClass) {
        Data inputData = new Data.Builder()
                .putString("key-url", url)
                .putString("key-backup-url", backupUrl)
                .putString("key-type", type)
                .build();
        // Tagging the request with type lets WorkManager find or cancel all the work queued for
        // one type under that tag.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(workerClass)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(inputData)
                .addTag(type)
                .build();
        WorkManager.getInstance(context.getApplicationContext()).enqueue(request);
    }

    public abstract ConfigFileParser getConfigFileParser();

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // This client keeps OkHttp's default timeouts, unlike the ones BaseDownLoadWork sets.
        OkHttpClient client = new OkHttpClient();
        JSONObject json = fetch(client, getInputData().getString("key-url"));
        // Every failure of the main fetch, including a missing url, falls back to the backup url.
        if (json == null) {
            json = fetch(client, getInputData().getString("key-backup-url"));
        }
        if (json == null) {
            // failure() ends the work as failed, without a retry.
            return ListenableWorker.Result.failure();
        }
        // The parser runs on the worker's background thread, and only after one of the two fetches
        // has produced an object.
        getConfigFileParser().parseConfig(json, getApplicationContext());
        return ListenableWorker.Result.success();
    }

    static JSONObject fetch(OkHttpClient client, String url) {
        // A url missing from the input data, such as a null backup url given to enqueue, yields
        // null without a request.
        if (url == null) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(ServerHost.resolve(url)).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Text that fastjson cannot read as an object throws, and the catch turns that into
            // null as well.
            return JSON.parseObject(response.body().string());
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Reconciles a downloaded group config with the local sticker database. parseConfig walks each
 * group and then that group's items, and reconcile compares every entry with the stored row of the
 * same id. New or changed entries are collected into one upsert list and removed ones into one
 * delete list. Both lists are written in two batch calls, and only after the whole array has been
 * read. The concrete workers fix the group and item row classes and the download-type string
 * stamped on rewritten rows.
 */
package com.fenvaro.lib.photos.stickershop.prepare;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvaro.lib.photos.download.remote.DownLoadConfigFileWorker;

import java.util.ArrayList;
import java.util.List;

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import config.ConfigFileParser;
import model.GroupItem;
import model.ShopItem;

/**
 * A config of groups and their items: {"group": [{id, name, versionCode, isDeleted, ...,
 * "items": [{id, name, versionCode, isDeleted, ...}]}]}. Each entry's fields are read by name
 * into the row. An entry marked isDeleted removes its row, an unknown id is inserted not
 * downloaded, a known id whose versionCode differs is rewritten keeping its download state (lost
 * when the file name changed). Items take their group's name.
 */
public abstract class GroupConfigParserWorker<G extends GroupItem, I extends ShopItem>
        extends DownLoadConfigFileWorker implements ConfigFileParser {
    private final Class<G> groupType;
    private final Class<I> itemType;
    private final String type;

    public GroupConfigParserWorker(Context context, WorkerParameters params, Class<G> groupType,
                                   Class<I> itemType, String type) {
        super(context, params);
        this.groupType = groupType;
        this.itemType = itemType;
        this.type = type;
    }

    @Override
    public boolean parseConfig(JSONObject jsonData, Context context) {
        // A null object, or one without a group array, returns false and writes nothing; an empty
        // array still makes both batch calls with empty lists and returns true.
        JSONArray groups = jsonData == null ? null : jsonData.getJSONArray("group");
        if (groups == null || context == null) {
            return false;
        }
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        List<GroupItem> upserts = new ArrayList<>();
        List<GroupItem> deletes = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            JSONObject groupJson = groups.getJSONObject(i);
            // Groups pass no group name. When a group entry is marked deleted, reconcile returns
            // null, and its items fall back to the name in the group's JSON; those items are still
            // reconciled one by one.
            G group = reconcile(dao, groupJson, groupType, null, upserts, deletes);
            JSONArray items = groupJson.getJSONArray("items");
            for (int j = 0; items != null && j < items.size(); j++) {
                reconcile(dao, items.getJSONObject(j), itemType,
                        group != null ? group.getName() : groupJson.getString("name"), upserts, deletes);
            }
        }
        dao.upsert(upserts);
        dao.delete(deletes);
        return true;
    }

    private <T extends model.MediaItemInfo> T reconcile(StickerDao dao, JSONObject json, Class<T> cls,
            String groupName, List<GroupItem> upserts, List<GroupItem> deletes) {
        T local = dao.findById(cls, json.getLongValue("id"));
        if (json.getBooleanValue("isDeleted")) {
            if (local != null) {
                ((List) deletes).add(local);
            }
            return null;
        }
        // An unchanged versionCode keeps the stored row as it is and queues nothing.
        // TextUtils.equals also counts two null codes as equal.
        if (local != null && TextUtils.equals(local.getVersionCode(), json.getString("versionCode"))) {
            return local;
        }
        T row = json.toJavaObject(cls);
        row.setName(json.getString("name"));
        row.downloadType = type;
        if (groupName != null) {
            row.setGroupName(groupName);
        }
        row.setDownloaded(false);
        row.setLocalPath(null);
        if (row instanceof ShopItem) {
            // Every item of a served config is on the content server.
            ((ShopItem) row).setSourceType(1);
        }
        // Download state carries over only when the name matches. A local row at version "3" named
        // "a", met by an entry at version "4" named "a", keeps its downloaded flag and path; the
        // same entry named "b" leaves the row undownloaded.
        if (local != null && TextUtils.equals(local.getName(), row.getName())) {
            row.setDownloaded(local.isDownloaded());
            row.setLocalPath(local.getLocalPath());
            if (row instanceof ShopItem) {
                ((ShopItem) row).setDownloadState(((ShopItem) local).getDownloadState());
                ((ShopItem) row).setDownloadProgress(((ShopItem) local).getDownloadProgress());
            }
        }
        ((List) upserts).add(row);
        return row;
    }

    @Override
    public ConfigFileParser getConfigFileParser() {
        return this;
    }
}

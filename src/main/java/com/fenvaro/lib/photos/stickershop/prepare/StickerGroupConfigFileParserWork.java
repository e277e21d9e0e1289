/*
 * Applies a downloaded configuration JSON to the stored sticker groups. parseConfig walks the
 * "stickerGroup" array and looks up each entry's id in the local table. It sorts each entry into
 * an insert, update or delete list, using its deletion flag and whether its versionCode differs
 * from the stored one. After the loop it writes the three lists through the DAO, then removes the
 * stickers of the deleted groups. The class is also the download worker, and it returns itself as
 * its own config parser.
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

import config.ConfigFileParser;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.StickerGroup;

public class StickerGroupConfigFileParserWork extends DownLoadConfigFileWorker implements ConfigFileParser {

    public StickerGroupConfigFileParserWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public boolean parseConfig(JSONObject jsonData, Context context) {
        // A null JSON object or context, a missing DAO or a missing "stickerGroup" array skips
        // every write, and the method still reaches the final return.
        if (jsonData != null && context != null) {
            StickerDao stickerDao = DownloadDatabaseHelper.getInstance(context).getDao();
            if (stickerDao != null) {
                JSONArray jsonArray = jsonData.getJSONArray("stickerGroup");
                if (jsonArray != null) {
                    // The lists are filled during the loop and written only after it, so the DAO
                    // gets one batch per kind of change rather than one call per entry.
                    List<StickerGroup> insertGroupList = new ArrayList<>();
                    List<StickerGroup> updateGroupList = new ArrayList<>();
                    List<StickerGroup> deleteGroupList = new ArrayList<>();
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject groupJson = jsonArray.getJSONObject(i);
                        if (groupJson != null) {
                            // The id and isDeleted values are unboxed into primitives, so every
                            // non-null entry must carry both keys; the stored group found by this
                            // id decides which branch runs.
                            long packId = groupJson.getLong("id");
                            StickerGroup localStickerGroup = stickerDao.findGroupById(packId);
                            String version = groupJson.getString("versionCode");
                            String name = groupJson.getString("name");
                            boolean isDeleted = groupJson.getBoolean("isDeleted");
                            // A deletion flag for a group that is not stored locally changes
                            // nothing: an entry with id 7, isDeleted true and no local row adds
                            // nothing to any list.
                            if (isDeleted) {
                                if (localStickerGroup != null) {
                                    deleteGroupList.add(localStickerGroup);
                                }
                            } else {
                                if (localStickerGroup == null) {
                                    // needPay counts as paid only when it equals 1, so 0 or 2 both
                                    // give false; needPay, position, shopPosition and stickerSize
                                    // are unboxed and must be present in a new entry.
                                    boolean needPay = groupJson.getInteger("needPay") == 1;
                                    long position = groupJson.getLong("position");
                                    String thumbPath = groupJson.getString("thumbPath");
                                    String headDetailImg = groupJson.getString("storeImg");
                                    String bgColor = groupJson.getString("bgColor");
                                    String enName = groupJson.getString("enName");
                                    int shopPosition = groupJson.getInteger("shopPosition");
                                    String displayImg = groupJson.getString("displayImg");
                                    String modelImg = groupJson.getString("modelImg");
                                    int stickerSize = groupJson.getInteger("stickerSize");

                                    // New groups are stored with type "sticker", marked not
                                    // downloaded and given source type 1.
                                    StickerGroup stickerGroup = new StickerGroup(packId, "sticker", name);
                                    stickerGroup.setEnName(enName);
                                    stickerGroup.setVersionCode(version);
                                    stickerGroup.setNeedPay(needPay);
                                    stickerGroup.setBgColor(bgColor);
                                    stickerGroup.setThumbPath(thumbPath);
                                    stickerGroup.setStoreImg(headDetailImg);
                                    stickerGroup.setDownloaded(false);
                                    stickerGroup.setSourceType(1);
                                    stickerGroup.setPosition(position);
                                    stickerGroup.setShopPosition(shopPosition);
                                    stickerGroup.setDisplayImg(displayImg);
                                    stickerGroup.setModelImg(modelImg);
                                    stickerGroup.setStickerSize(stickerSize);
                                    insertGroupList.add(stickerGroup);
                                } else if (!TextUtils.equals(localStickerGroup.getVersionCode(), version)) {
                                    String headDetailImg = groupJson.getString("storeImg");
                                    String bgColor = groupJson.getString("bgColor");
                                    String enName = groupJson.getString("enName");
                                    String displayImg = groupJson.getString("displayImg");
                                    String modelImg = groupJson.getString("modelImg");
                                    int stickerSize = groupJson.getInteger("stickerSize");
                                    int shopPosition = groupJson.getInteger("shopPosition");
                                    // Position is read as an int here and widened to long, unlike
                                    // the insert branch, which reads it as a long.
                                    long position = groupJson.getInteger("position");
                                    // isLocal is unboxed, so an updated entry needs it; a local
                                    // entry keeps its stored thumb path and downloaded flag and
                                    // gets source type 0.
                                    boolean isLocal = groupJson.getBoolean("isLocal");

                                    if (!isLocal) {
                                        String thumbPath = groupJson.getString("thumbPath");
                                        // The downloaded flag is cleared only when the thumb path
                                        // changed: a group downloaded with "a.png" whose remote
                                        // path is now "b.png" becomes not downloaded, while an
                                        // unchanged path keeps the flag.
                                        if (localStickerGroup.isDownloaded() && !localStickerGroup.getThumbPath().equals(thumbPath)) {
                                            localStickerGroup.setDownloaded(false);
                                        }
                                        localStickerGroup.setThumbPath(thumbPath);
                                        localStickerGroup.setSourceType(1);
                                    } else {
                                        localStickerGroup.setSourceType(0);
                                    }

                                    localStickerGroup.setName(name);
                                    localStickerGroup.setEnName(enName);
                                    localStickerGroup.setVersionCode(version);
                                    localStickerGroup.setStoreImg(headDetailImg);
                                    localStickerGroup.setPosition(position);
                                    localStickerGroup.setShopPosition(shopPosition);
                                    localStickerGroup.setBgColor(bgColor);
                                    localStickerGroup.setLocal(isLocal);
                                    localStickerGroup.setDisplayImg(displayImg);
                                    localStickerGroup.setModelImg(modelImg);
                                    localStickerGroup.setStickerSize(stickerSize);
                                    updateGroupList.add(localStickerGroup);
                                }
                            }
                        }
                    }
                    // Writes run in the order insert, update, delete, then sticker removal. Any
                    // exception is swallowed, so a failure in one step skips the later ones, while
                    // the earlier writes remain.
                    try {
                        stickerDao.insertGroups(insertGroupList);
                        stickerDao.updateGroups(updateGroupList);
                        stickerDao.deleteGroups(deleteGroupList);
                        // Stickers are removed by the names of the local groups found during the
                        // loop.
                        for (StickerGroup stickerGroup : deleteGroupList) {
                            stickerDao.deleteStickersOfGroup(stickerGroup.getName());
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        // The result is false on every path, whether or not anything was written.
        return false;
    }

    /**
     * Returns this instance, so one object serves as both the worker and the parser.
     */
    @Override
    public ConfigFileParser getConfigFileParser() {
        return this;
    }
}

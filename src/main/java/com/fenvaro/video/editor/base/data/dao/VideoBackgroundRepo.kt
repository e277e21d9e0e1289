/*
 * Fetches the video background configuration and reconciles the local database with it.
 * getLatestVideoBackgroundList requests the config JSON from one base URL, falls back to the
 * other, and only reads a bundled asset copy when both requests fail and the database holds no
 * backgrounds; it returns null if nothing loads. refreshBackgrounds and syncGroups take the online
 * lists, sort both sides by id, diff them against stored rows with ListDiff, and apply the
 * resulting upserts, inserts and deletes through BackgroundDao. refreshBackgrounds also deletes
 * local files of changed backgrounds and handles entries in the "Custom" group separately.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import app.config.ServerUrls
import diff.DiffCallback
import diff.ListDiff
import java.io.File
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import diff.ItemMatcher

object VideoBackgroundRepo {

    private val TAG = VideoBackgroundRepo::class.java.simpleName

    suspend fun getLatestVideoBackgroundList(
        context: Context,
        coService: CoService,
        backgroundDao: BackgroundDao
    ): CoBackgroundGroupList? {
        // Load from actual CDN online (if available)
        var backgroundGroupList: CoBackgroundGroupList? = null

        // Both network calls and the asset read run on the IO dispatcher; each step writes the
        // captured variable, which is returned after the block ends.
        withContext(Dispatchers.IO) {
            // A failed request is logged and yields null, which sends control on to the second
            // base URL below.
            val responseCdn = try {
                coService.searchCoVideoBackground(ServerUrls.getBaseUrl(true) + "fenvaro_video_background/Config/fenvaro_video_background.json")
            } catch (e: Exception) {
                LogUtils.errorWithThrowable(
                    TAG,
                    "getLatestVideoBackgroundList online CDN ",
                    e
                )
                null
            }
            backgroundGroupList = responseCdn

            if (backgroundGroupList == null) {

                val response = try {
                    coService.searchCoVideoBackground(ServerUrls.getBaseUrl(false) + "fenvaro_video_background/Config/fenvaro_video_background.json")
                } catch (e: Exception) {
                    LogUtils.errorWithThrowable(
                        TAG,
                        "getLatestVideoBackgroundList online OSS ",
                        e
                    )
                    null
                }
                backgroundGroupList = response
            }

            if (backgroundGroupList == null) {
                // Load default data without network
                if (backgroundDao.getBackgroundCount() <= 0) {
                    try {
                        // use closes the reader even when Gson throws; a parse failure is logged
                        // and leaves the result null.
                        backgroundGroupList = JsonReader(
                            InputStreamReader(
                                context.assets.open("fenvaro_video_background.json"),
                                Charsets.UTF_8
                            )
                        ).use { reader ->
                            Gson().fromJson(
                                reader,
                                CoBackgroundGroupList::class.java
                            )
                        }
                    } catch (e: Exception) {
                        LogUtils.errorWithThrowable(
                            TAG,
                            "getLatestVideoBackgroundList local ",
                            e
                        )
                    }
                }
            }
        }
        return backgroundGroupList
    }

    // Compares the stored backgrounds with the online ones (both sorted by id) and syncs the database.
    suspend fun refreshBackgrounds(
        context: Context,
        backgroundDao: BackgroundDao,
        onlineBackgrounds: List<CoBackground>
    ) {
        val dbBackgrounds = backgroundDao.getAllBackgrounds()

        val newList = ArrayList<CoBackground>()
        val update = ArrayList<CoBackground>()                  // 远程更新的 CoBackgroundGroup item 资源列表
        val allCustom = ArrayList<CoBackground>()               // Custom 分组

        // Stored and online items are paired with isContentEqual, and the callbacks below sort
        // each unmatched item into deletion candidates, updates or custom entries.
        ListDiff(dbBackgrounds
            .sortedBy {
                it.id
            }
            ,
            onlineBackgrounds
                .sortedBy {
                    it.id
                }
            , object : ItemMatcher<CoBackground> {
                override fun isSame(old: CoBackground, new: CoBackground): Boolean {
                    return old.isContentEqual(new)
                }
            }).calculate()
            .dispatch(
                object : DiffCallback<CoBackground> {

                    override fun onSame(item: CoBackground) {
                    }

                    // Only stored items with supportVersion of zero or less become deletion
                    // candidates; others stay in the database even when missing online.
                    override fun onRemoved(item: CoBackground) {
                        if (item.supportVersion <= 0) {
                            newList.add(item)

                        }
                    }

                    override fun onInserted(item: CoBackground) {
                        // Inserted "Custom" items are kept aside for the size limit at the end and
                        // are never part of the update list.
                        if (item.groupName == "Custom") {
                            allCustom.add(item)
                        } else {

                            update.add(item)
                        }
                    }

                })

        // Update background for DB.
        val updateIterator = update.iterator()
        while (updateIterator.hasNext()) {
            val cbUpdate = updateIterator.next()
            // A removed item whose id is inserted again leaves the delete list, as its row is
            // upserted; one sharing its resource is upserted here, so its local files are not deleted.
            val cbNew = newList.find {
                it.id == cbUpdate.id
            }?.also { newList.remove(it) }
            // Example: stored id 5 is removed and online id 5 is inserted; with the same resource
            // it is upserted here with the stored state and dropped from update, while with a
            // different resource it stays in update and its files are deleted below.
            if (cbNew != null && cbNew.isSameResource(cbUpdate)) {
                updateIterator.remove()
                // Same resource: the inserted item takes over the stored item's state.
                cbUpdate.copyStateFrom(cbNew)
                backgroundDao.upsertBackgrounds(mutableListOf(cbUpdate))
                LogUtils.debug(TAG, " update CoBackground item $cbUpdate")
            }

        }

        // Items still in update have no stored match with the same resource, so they are written
        // and then their local files are removed.
        if (update.isNotEmpty()) {
            backgroundDao.upsertBackgrounds(update)

            update.forEach { bg ->
                bg.deleteLocalFiles(context)
            }
        }

        // What remains here are removed items whose id was not inserted again, so their rows are
        // deleted.
        if (newList.isNotEmpty()) {
            backgroundDao.deleteBackgrounds(newList)
        }

        // Custom entries of backgroundType 1 whose image path is null or whose file no longer
        // exists are left out of the count.
        allCustom.removeAll {
            it.backgroundType == 1 &&
                    (it.imgPath == null || !File(it.getFullImgPath(context)!!).exists())
        }
        // Example: with 11 remaining entries, sorting by lastUseTime newest first puts the 3 least
        // recently used at positions 8 to 10, and only that sublist is upserted.
        if (allCustom.size > 8) {
            // Exceed limit
            allCustom.sortByDescending {
                it.lastUseTime
            }
            backgroundDao.upsertBackgrounds(
                allCustom.subList(8, allCustom.size)
            )
        }
    }

    suspend fun syncGroups(
        backgroundDao: BackgroundDao,
        onlineGroups: List<CoBackgroundGroup>
    ) {
        val dbGroups = backgroundDao.getAllGroups()

        val delete = ArrayList<CoBackgroundGroup>()             // 远程删除的 CoBackgroundGroup 资源列表
        val update = ArrayList<CoBackgroundGroup>()             // 远程更新的 CoBackgroundGroup 资源列表

        ListDiff(
            dbGroups
                .sortedBy { it.id }
            ,
            onlineGroups
                .sortedBy { it.id }
            , object : ItemMatcher<CoBackgroundGroup> {
                override fun isSame(old: CoBackgroundGroup, new: CoBackgroundGroup): Boolean {
                    // Groups match only when equals holds, so any unequal stored group is reported
                    // as removed.
                    return old == new
                }
            })
            .calculate()
            .dispatch(
                object : DiffCallback<CoBackgroundGroup> {
                    override fun onSame(item: CoBackgroundGroup) {
                    }
                    override fun onRemoved(item: CoBackgroundGroup) {
                        delete.add(item)
                    }
                    override fun onInserted(item: CoBackgroundGroup) {
                        update.add(item)
                    }

                })

        // Empty lists skip the DAO calls; insertions are written before deletions.
        if (update.isNotEmpty()) backgroundDao.insertGroups(update)
        if (delete.isNotEmpty()) backgroundDao.deleteGroups(delete)
    }

}

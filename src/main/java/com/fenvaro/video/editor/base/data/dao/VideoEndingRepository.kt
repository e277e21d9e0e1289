/*
 * Keeps the stored video endings and their groups in line with a JSON list fetched from a server.
 * getLatestBaseVideoEndingList loads the group list on the IO dispatcher: it tries two server
 * bases in turn and falls back to a bundled asset only while the DAO holds no endings. The endings
 * and groups are then passed to the two sync methods. Each sorts stored and fresh rows by id,
 * diffs them with ListDiff and turns the diff callbacks into upsert, insert and delete calls on
 * the DAO.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import app.config.ServerUrls
import diff.ItemMatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import diff.DiffCallback
import diff.ListDiff

object VideoEndingRepository {
    private val tag = VideoEndingRepository::class.java.simpleName

    /**
     * Returns null when both fetches fail and the DAO already holds at least one ending, as the
     * asset is read only for an empty table.
     */
    suspend fun getLatestBaseVideoEndingList(
        context: Context,
        service: CoService,
        appBrandName: String,
        baseVideoEndingDao: BaseVideoEndingDao
    ): CoBaseVideoEndingGroupList? = withContext(Dispatchers.IO) {
        var baseEndingList: CoBaseVideoEndingGroupList? = null
        try {
            // getBaseUrl(true) is tried first. Any exception is logged and leaves the result null,
            // which moves on to the getBaseUrl(false) attempt.
            val path = ServerUrls.getBaseUrl(true) +
                    "fenvaro_base_video_ending_v2/$appBrandName/Config/fenvaro_base_video_ending.json"
            baseEndingList = service.searchCoBaseVideoEnding(path)
        } catch (e: Exception) {
            LogUtils.errorWithThrowable(tag, "getLatestBaseVideoEndingList online CDN ", e)
        }
        if (baseEndingList == null) {
            try {
                val path = ServerUrls.getBaseUrl(false) +
                        "fenvaro_base_video_ending_v2/$appBrandName/Config/fenvaro_base_video_ending.json"
                baseEndingList = service.searchCoBaseVideoEnding(path)
            } catch (e: Exception) {
                LogUtils.errorWithThrowable(tag, "getLatestBaseVideoEndingList online OSS ", e)
            }
        }
        if (baseEndingList == null) {
            val count = baseVideoEndingDao.getEndingCount()
            // A count of zero or less means nothing is stored, so the bundled asset is the only
            // remaining source.
            if (count <= 0) {
                try {
                    // use closes the reader even when Gson throws; a parse error is logged and the
                    // result stays null.
                    baseEndingList = JsonReader(context.assets.open("fenvaro_base_video_ending.json").reader())
                        .use { reader ->
                            Gson().fromJson<CoBaseVideoEndingGroupList>(
                                reader,
                                CoBaseVideoEndingGroupList::class.java
                            )
                        }
                } catch (e: Exception) {
                    LogUtils.errorWithThrowable(tag, "getLatestBaseVideoEndingList local ", e)
                }
            }
        }
        return@withContext baseEndingList
    }

    /**
     * Diffs stored endings against the fresh list by metadata, so a changed ending shows up twice:
     * its old row as removed and its new row as inserted. Example: stored id 5 with supportVersion
     * 0 and changed metadata puts the old id 5 in inactiveEndings and the new id 5 in
     * retainedEndings. The loop below then pairs the two by id.
     */
    suspend fun syncVideoEndings(
        context: Context,
        dao: BaseVideoEndingDao,
        videoEndings: List<CoBaseVideoEnding>
    ) {
        val inactiveEndings = mutableListOf<CoBaseVideoEnding>()
        val retainedEndings = mutableListOf<CoBaseVideoEnding>()
        // Both sides are sorted by id with comparators that apply the same rule, so the diff sees
        // stored and fresh rows in one order.
        val oldEndings = dao.getAllEndings().sortedWith(EndingTimeComparator())
        val newEndings = videoEndings.sortedWith(EndingTimeComparatorCopy())
        val endingDiffHelper = ListDiff(
            oldEndings,
            newEndings,
            EndingEqualityCheck()
        )
        endingDiffHelper.calculate().dispatch(
            EndingDiffHandler(
                inactiveEndings = inactiveEndings,
                retainedEndings = retainedEndings
            )
        )
        // An inactive ending the new list still holds by id leaves the delete list, as its row is
        // upserted; one with the same PAG files also keeps the old local state and is upserted here
        val iterator = retainedEndings.iterator()
        while (iterator.hasNext()) {
            val retain = iterator.next()
            // A matched old row leaves inactiveEndings whatever the PAG check gives, so an ending
            // whose id survives is never passed to deleteEndings.
            val old = inactiveEndings.find { retain.id == it.id }?.also { inactiveEndings.remove(it) }
            // With the same PAG files, the new row takes the old local state and is upserted
            // alone. It leaves retainedEndings, so its video file is not deleted.
            if (null != old && old.isSamePagFiles(retain)) {
                iterator.remove()
                retain.copyLocalStateFrom(old)
                dao.upsertEndings(mutableListOf(retain))
                LogUtils.debug(tag, " update CoBaseVideoEnding item $retain")
            }
        }
        // What remains here are new ids or endings whose PAG files changed. Unlike the same-PAG
        // rows above, each one is upserted and then has deleteVideoFile called.
        if (retainedEndings.isNotEmpty()) {
            dao.upsertEndings(retainedEndings)
            retainedEndings.forEach { ending ->
                ending.deleteVideoFile(context)
            }
        }
        // Only stored endings with supportVersion 0 or less and no matching id in the new list
        // reach this delete.
        if (inactiveEndings.isEmpty()) return
        dao.deleteEndings(inactiveEndings)
    }

    /**
     * Groups match only when == holds and have no supportVersion filter. Every stored group the
     * diff reports as removed is deleted, and every inserted one is passed to insertGroups.
     */
    suspend fun syncVideoEndingGroups(
        dao: BaseVideoEndingDao,
        videoEndingGroups: List<CoBaseVideoEndingGroup>
    ) {
        val removedGroups = mutableListOf<CoBaseVideoEndingGroup>()
        val retainedGroups = mutableListOf<CoBaseVideoEndingGroup>()
        val oldEndingGroups = dao.getAllGroups().sortedWith(GroupTimeComparator())
        val newEndingGroups = videoEndingGroups.sortedWith(GroupTimeComparatorCopy())
        val groupDiffHelper =
            ListDiff(
                oldEndingGroups,
                newEndingGroups,
                GroupEqualityCheck()
            )
        groupDiffHelper.calculate().dispatch(
            GroupDiffHandler(
                removedGroups = removedGroups,
                retainedGroups = retainedGroups
            )
        )
        // insertGroups runs before deleteGroups, which receives the stored versions collected by
        // the removed callback.
        if (retainedGroups.isNotEmpty()) {
            dao.insertGroups(retainedGroups)
        }
        if (removedGroups.isEmpty()) return
        dao.deleteGroups(removedGroups)
    }

    /**
     * Matching by isSameMetadata means any metadata change makes the diff report the pair as one
     * removal and one insertion rather than onSame.
     */
    private class EndingEqualityCheck : ItemMatcher<CoBaseVideoEnding> {
        override fun isSame(old: CoBaseVideoEnding, new: CoBaseVideoEnding): Boolean {
            return old.isSameMetadata(new)
        }
    }

    private class EndingDiffHandler(
        private val inactiveEndings: MutableList<CoBaseVideoEnding>,
        private val retainedEndings: MutableList<CoBaseVideoEnding>
    ) : DiffCallback<CoBaseVideoEnding> {
        /**
         * Unchanged endings need no action and stay as stored.
         */
        override fun onSame(item: CoBaseVideoEnding) {
        }

        /**
         * Removed endings with supportVersion above 0 go to neither list, so they stay in the DAO.
         */
        override fun onRemoved(item: CoBaseVideoEnding) {
            if (item.supportVersion <= 0) {
                inactiveEndings.add(item)
            }
        }

        /**
         * Every inserted item is collected here; syncVideoEndings then upserts it, either alone
         * with the old local state or in the batch.
         */
        override fun onInserted(item: CoBaseVideoEnding) {
            retainedEndings.add(item)
        }
    }

    /**
     * Orders by id only; this comparator and EndingTimeComparator apply the same rule.
     */
    private class EndingTimeComparatorCopy : Comparator<CoBaseVideoEnding> {
        override fun compare(o1: CoBaseVideoEnding, o2: CoBaseVideoEnding): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    private class EndingTimeComparator : Comparator<CoBaseVideoEnding> {
        override fun compare(o1: CoBaseVideoEnding, o2: CoBaseVideoEnding): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    private class GroupEqualityCheck : ItemMatcher<CoBaseVideoEndingGroup> {
        override fun isSame(old: CoBaseVideoEndingGroup, new: CoBaseVideoEndingGroup): Boolean {
            return old == new
        }
    }

    /**
     * Removed groups go to the delete list and inserted ones to the insert list; groups reported
     * through onSame are left as stored.
     */
    private class GroupDiffHandler(
        private val removedGroups: MutableList<CoBaseVideoEndingGroup>,
        private val retainedGroups: MutableList<CoBaseVideoEndingGroup>
    ) : DiffCallback<CoBaseVideoEndingGroup> {
        override fun onSame(item: CoBaseVideoEndingGroup) {
        }

        override fun onRemoved(item: CoBaseVideoEndingGroup) {
            removedGroups.add(item)
        }

        override fun onInserted(item: CoBaseVideoEndingGroup) {
            retainedGroups.add(item)
        }
    }

    /**
     * Same id ordering as GroupTimeComparator, applied to the fresh list.
     */
    private class GroupTimeComparatorCopy : Comparator<CoBaseVideoEndingGroup> {
        override fun compare(o1: CoBaseVideoEndingGroup, o2: CoBaseVideoEndingGroup): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    private class GroupTimeComparator : Comparator<CoBaseVideoEndingGroup> {
        override fun compare(o1: CoBaseVideoEndingGroup, o2: CoBaseVideoEndingGroup): Int {
            return compareValues(o1.id, o2.id)
        }
    }
}

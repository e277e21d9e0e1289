/*
 * Fetches the audio effect catalogue and keeps the local audio tables in step with it.
 * getLatestAudioEffectList tries two remote URLs in turn; when both fail, it reads a bundled
 * asset, but only while the local audio table is empty. updateAudioList and updateAudioGroupList
 * sort the stored and incoming lists and run ListDiff over them. A collector then fills shared
 * insert and remove lists, which are applied to the DAO once the diff has been dispatched. Items
 * the matcher reports as the same go into neither list, so their stored rows are not rewritten.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import app.config.ServerUrls
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import com.google.gson.Gson
import diff.DiffCallback
import diff.ListDiff
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import diff.ItemMatcher

object AudioRepository {

    private const val TAG = "AudioRepository"

    suspend fun getLatestAudioEffectList(
        context: Context,
        service: CoService,
        audioDao: AudioDao
    ): AudioGroupList? {
        // The whole lookup, including the DAO count and the asset read, runs on the IO dispatcher.
        // The result is either the early return below or the lambda's last value.
        return withContext(Dispatchers.IO) {
            var result = try {
                // getBaseUrl(true) is tried first; any exception is logged and turned into null,
                // so the getBaseUrl(false) URL is tried next.
                service.searchAudios("${ServerUrls.getBaseUrl(true)}audio_effect/Config/fenvaro_audio_effects.json")
            } catch (e: Exception) {
                LogUtils.errorWithThrowable(TAG, "getLatestAudioEffectList online CDN ", e)
                null
            }

            if (null == result) {
                result = try {
                    service.searchAudios("${ServerUrls.getBaseUrl(false)}audio_effect/Config/fenvaro_audio_effects.json")
                } catch (e: Exception) {
                    LogUtils.errorWithThrowable(TAG, "getLatestAudioEffectList online OSS ", e)
                    null
                }
            }

            // A remote result is returned at once, and the database is not consulted.
            if (null != result) {
                return@withContext result
            }

            // The bundled asset only seeds an empty table: when audios are already stored and both
            // requests failed, null is returned and the asset is never opened.
            if (audioDao.getAudioCount() <= 0) {
                result = try {
                    // use closes the reader even when parsing throws; a read or parse failure is
                    // logged and yields null.
                    com.google.gson.stream.JsonReader(context.assets.open("fenvaro_audio_effects.json").reader())
                        .use { reader ->
                            Gson().fromJson(reader, AudioGroupList::class.java)
                        }
                } catch (e: Exception) {
                    LogUtils.errorWithThrowable(TAG, "getLatestAudioEffectList local ", e)
                    null
                }
                result
            } else {
                null
            }
        }
    }

    /**
     * With an empty table, every incoming audio is inserted as is. Otherwise only the items the
     * diff reports as inserted or removed are written.
     */
    suspend fun updateAudioList(
        context: Context,
        audioDao: AudioDao,
        list: List<Audio>
    ) {
        val localList = audioDao.getAllAudios()
        if (localList.isEmpty()) {
            audioDao.insertAudios(list)
        } else {
            val remove = mutableListOf<Audio>()
            val insert = mutableListOf<Audio>()
            // Both sides are sorted by sortKey before diffing; the collector appends to insert and
            // remove, which are read only after dispatch returns.
            ListDiff(
                localList.sortedWith(AudioKeyComparator()),
                list.sortedWith(AudioKeyComparatorB()),
                AudioEqualityTest()
            ).calculate().dispatch(AudioDiffCollector(insert, remove))
            // A removed audio loses its row first and then its files on disk through deleteFiles.
            if (remove.isNotEmpty()) {
                audioDao.deleteAudios(remove)
                remove.forEach {
                    it.deleteFiles(context)
                }
            }
            if (insert.isNotEmpty()) {
                audioDao.insertAudios(insert)
            }
        }
    }

    /**
     * Follows the same flow as updateAudioList for groups, except that no file cleanup is done for
     * removed groups.
     */
    suspend fun updateAudioGroupList(audioDao: AudioDao, list: List<AudioGroup>) {
        val localList = audioDao.getAllAudioGroups()
        if (localList.isEmpty()) {
            audioDao.insertAudioGroups(list)
        } else {
            val remove = mutableListOf<AudioGroup>()
            val insert = mutableListOf<AudioGroup>()
            ListDiff(
                localList.sortedWith(AudioGroupKeyComparator()),
                list.sortedWith(AudioGroupKeyComparatorB()),
                AudioGroupEqualityTest()
            ).calculate().dispatch(AudioGroupDiffCollector(insert, remove))
            if (remove.isNotEmpty()) {
                audioDao.deleteAudioGroups(remove)
            }
            if (insert.isNotEmpty()) {
                audioDao.insertAudioGroups(insert)
            }
        }
    }

    /**
     * Routes ListDiff callbacks into the caller's lists; it holds those lists by reference, so the
     * caller sees each add.
     */
    private class AudioGroupDiffCollector(
        insert: MutableList<AudioGroup>,
        remove: MutableList<AudioGroup>
    ) : DiffCallback<AudioGroup> {
        private val insertList = insert
        private val removeList = remove
        override fun onSame(item: AudioGroup) {
            ignoreGroup(item)
        }

        override fun onInserted(item: AudioGroup) {
            addToInsertList(item)
        }

        override fun onRemoved(item: AudioGroup) {
            addToRemoveList(item)
        }

        /**
         * A matched group goes into neither list.
         */
        fun ignoreGroup(item: AudioGroup) {

        }

        fun addToInsertList(item: AudioGroup) {
            insertList.add(item)
        }

        fun addToRemoveList(item: AudioGroup) {
            removeList.add(item)
        }
    }

    /**
     * Does the same routing for audios; onSame drops the item.
     */
    private class AudioDiffCollector(
        insert: MutableList<Audio>,
        remove: MutableList<Audio>
    ) : DiffCallback<Audio> {
        private val insertList = insert
        private val removeList = remove
        override fun onSame(item: Audio) {
            ignoreAudio(item)
        }

        override fun onInserted(item: Audio) {
            addToInsertList(item)
        }

        override fun onRemoved(item: Audio) {
            addToRemoveList(item)
        }

        fun ignoreAudio(item: Audio) {
        }

        fun addToInsertList(item: Audio) {
            insertList.add(item)
        }

        fun addToRemoveList(item: Audio) {
            removeList.add(item)
        }
    }

    /**
     * compareValues puts a null key before any non-null one.
     */
    private class AudioGroupKeyComparator : Comparator<AudioGroup> {
        override fun compare(first: AudioGroup, second: AudioGroup): Int {
            return compareValues(first.key(), second.key())
        }
    }

    private class AudioKeyComparator : Comparator<Audio> {
        override fun compare(first: Audio, second: Audio): Int {
            return compareValues(first.sortKey(), second.sortKey())
        }
    }

    /**
     * Has the same ordering as AudioKeyComparator and is applied to the incoming list.
     */
    private class AudioKeyComparatorB : Comparator<Audio> {
        override fun compare(first: Audio, second: Audio): Int {
            return compareValues(first.sortKey(), second.sortKey())
        }
    }

    private class AudioGroupKeyComparatorB : Comparator<AudioGroup> {
        override fun compare(first: AudioGroup, second: AudioGroup): Int {
            return compareValues(first.key(), second.key())
        }
    }

    /**
     * Groups match on key() alone, so a group with the same key but other changed fields is
     * treated as unchanged and is not rewritten.
     */
    private class AudioGroupEqualityTest : ItemMatcher<AudioGroup> {
        override fun isSame(old: AudioGroup, new: AudioGroup): Boolean {
            return old.key() == new.key()
        }
    }

    private class AudioEqualityTest : ItemMatcher<Audio> {
        override fun isSame(old: Audio, new: Audio): Boolean {
            return old.isSameAs(new)
        }
    }
}

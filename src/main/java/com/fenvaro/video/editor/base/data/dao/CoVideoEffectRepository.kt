/*
 * Keeps the stored video-effect catalog in step with a remote config. getLatestVideoEffectList
 * fetches the catalog from up to two remote URLs, falling back to a bundled asset only when
 * nothing is stored yet. updateEffects and syncEffectGroups sort the stored and incoming lists by
 * id, run ListDiff over them, and collect the items reported as removed or inserted. For effects,
 * an extra pass pairs removals with insertions of the same id, so matching local files survive
 * before rows and files are deleted and new rows upserted.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import com.google.gson.Gson
import app.config.ServerUrls
import com.google.gson.stream.JsonReader
import diff.DiffCallback
import diff.ItemMatcher
import diff.ListDiff
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CoVideoEffectRepository {
    private val TAG: String = CoVideoEffectRepository::class.java.simpleName

    suspend fun getLatestVideoEffectList(context: Context, coService: CoService, effectDao: EffectDao): CoEffectGroupList? {
        // Every source's exception is logged and swallowed, so a null result means no source
        // produced a catalog.
        return withContext(Dispatchers.IO) {
            var coEffectGroupList: CoEffectGroupList? = null
            // CDN first, then OSS, then the bundled asset when nothing is stored yet
            try {
                coEffectGroupList = coService.searchCoVideoEffect(
                    ServerUrls.getBaseUrl(true) + "fenvaro_video_effect_v3" + "/" + "Config/fenvaro_video_effect.json"
                )
            } catch (e: Exception) {
                LogUtils.errorWithThrowable(TAG, "getLatestVideoEffectList online CDN ", e)
            }
            // The second URL is tried whether the first threw or returned null.
            if (coEffectGroupList == null) {
                try {
                    coEffectGroupList = coService.searchCoVideoEffect(
                        ServerUrls.getBaseUrl(false) + "fenvaro_video_effect_v3" + "/" + "Config/fenvaro_video_effect.json"
                    )
                } catch (e: Exception) {
                    LogUtils.errorWithThrowable(TAG, "getLatestVideoEffectList online OSS ", e)
                }
            }
            // If at least one effect is stored and both remote calls fail, the asset is skipped
            // and null is returned.
            if (null == coEffectGroupList && effectDao.getEffectCount() <= 0) {
                try {
                    val inputStream = context.assets.open("fenvaro_video_effect.json")
                    // use closes the reader and, through it, the asset stream.
                    JsonReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
                        coEffectGroupList = Gson().fromJson(
                            reader,
                            CoEffectGroupList::class.java
                        )
                    }
                } catch (e: Exception) {
                    LogUtils.errorWithThrowable(TAG, "getLatestVideoEffectList local ", e)
                }
            }
            coEffectGroupList
        }
    }

    suspend fun updateEffects(context: Context, effectDao: EffectDao, effectList: List<CoEffect?>) {
        val oldEffectList = effectDao.getEffectsOrderedByTitle()
        val addEffectList = ArrayList<CoEffect>()
        val modifyEffectList = ArrayList<CoEffect>()

        val oldCoEffectList = oldEffectList.sortedWith(Comparator { o1, o2 ->
            compareValues(o1.id, o2.id)
        })

        val newCoEffectList = effectList.sortedWith(Comparator { o1, o2 ->
            compareValues(o1!!.id, o2!!.id)
        })
        // Matching uses isSameFields, so a stored effect whose fields differ from the incoming one
        // shows up as a removal plus an insertion, which the loop below pairs again by id.
        ListDiff(oldCoEffectList, newCoEffectList.filterNotNull(), object : ItemMatcher<CoEffect> {
            override fun isSame(old: CoEffect, new: CoEffect): Boolean {
                return old.isSameFields(new)
            }
        }).calculate().dispatch(object : DiffCallback<CoEffect> {
            override fun onSame(item: CoEffect) {

            }

            override fun onInserted(item: CoEffect) {
                val coEffect = item
                // Only entries with supportVersion <= 0 are added, and non-VIP entries that are
                // for sale or request ads are dropped: isForVip false with isForSell true is
                // skipped, while isForVip true with isForSell true is added.
                if(coEffect.supportVersion <= 0) {
                    if (!coEffect.isForVip && (coEffect.isForSell || coEffect.isRequestAd)) {
                        return
                    }
                    addEffectList.add(coEffect)
                }

            }

            // Every removed stored effect starts as a deletion candidate.
            override fun onRemoved(item: CoEffect) {
                modifyEffectList.add(item)
            }

        })

        // Keep stored entries whose files are still valid, or that are downloaded and have no replacement
        val iterator = modifyEffectList.iterator()
        while (iterator.hasNext()) {
            val modifyEffect = iterator.next()
            // Finds the incoming replacement for this stored effect by id.
            val effect = addEffectList.firstOrNull { x -> x.id == modifyEffect!!.id }
            if(effect == null) {
                // With no replacement, a downloaded entry with supportVersion <= 0 is kept;
                // anything else stays queued, so its row and local files are deleted.
                if(modifyEffect!!.supportVersion <= 0 && modifyEffect.isDownloaded) {
                    iterator.remove()
                }
                continue
            }
            // When the files match, the stored entry leaves the delete list and its state is
            // copied onto the new record, which the upsert then writes. Otherwise the old entry
            // stays queued, its files are deleted and the new record is stored.
            if(effect.isSamePagFiles(modifyEffect)) {
                iterator.remove()
                effect.copyStateFrom(modifyEffect)
                LogUtils.debug(TAG, " update CoEffect item $effect")
            }
        }

        // Rows are deleted before their local files are removed.
        if(modifyEffectList.isNotEmpty()) {
            effectDao.deleteEffects(modifyEffectList)
            for(effect in modifyEffectList) {
                effect!!.deleteLocalFiles(context)
            }
        }
        if(addEffectList.isNotEmpty()) {
            effectDao.upsertEffects(addEffectList)
        }
    }

    /**
     * Group sync matches old and new groups with ==, so any changed group is deleted and then
     * inserted again; no group state is carried over.
     */
    suspend fun syncEffectGroups(effectDao: EffectDao, list: List<CoEffectGroup?>) {
        val oldList: List<CoEffectGroup> = effectDao.getGroupsOrderedByName()
        val addList: MutableList<CoEffectGroup> = ArrayList<CoEffectGroup>()
        val modifyList: MutableList<CoEffectGroup> = ArrayList<CoEffectGroup>()

        val oldCoEffectGroupList = oldList.sortedWith(Comparator { o1, o2 -> compareValues(o1.id, o2.id) })
        val newCoEffectGroupList = list.sortedWith(Comparator { o1, o2 -> compareValues(o1!!.id, o2!!.id) })

        ListDiff(oldCoEffectGroupList, newCoEffectGroupList.filterNotNull(), object : ItemMatcher<CoEffectGroup> {
            override fun isSame(old: CoEffectGroup, new: CoEffectGroup): Boolean {
                return old == new
            }
        }).calculate().dispatch(object : DiffCallback<CoEffectGroup> {
            override fun onSame(item: CoEffectGroup) {

            }

            override fun onInserted(item: CoEffectGroup) {
                addList.add(item)
            }

            override fun onRemoved(item: CoEffectGroup) {
                modifyList.add(item)
            }
        })

        // Deletion runs first, so a changed group returning with the same id has its old row
        // removed before the new one is inserted.
        if (modifyList.isNotEmpty()) {
            effectDao.deleteGroups(modifyList)
        }

        if (addList.isNotEmpty()) {
            effectDao.insertGroups(addList)
        }
    }

}

package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import com.google.gson.Gson
import app.config.ServerUrls
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CoVideoEffectRepository {
    private val TAG: String = CoVideoEffectRepository::class.java.simpleName

    suspend fun getLatestVideoEffectList(context: Context, coService: CoService, effectDao: EffectDao): CoEffectGroupList? {
        return withContext(Dispatchers.IO) {
            var coEffectGroupList: CoEffectGroupList? = null
            // CDN first, then OSS, then the bundled asset when nothing is stored yet
            try {
                coEffectGroupList = coService.searchCoVideoEffect(
                    ServerUrls.getCdnBaseUrl() + "fenvaro_video_effect_v3" + "/" + "Config/fenvaro_video_effect.json"
                )
            } catch (e: Exception) {
                LogUtils.errorWithThrowable(TAG, "getLatestVideoEffectList online CDN ", e)
            }
            if (coEffectGroupList == null) {
                try {
                    coEffectGroupList = coService.searchCoVideoEffect(
                        ServerUrls.getBaseUrl(false) + "fenvaro_video_effect_v3" + "/" + "Config/fenvaro_video_effect.json"
                    )
                } catch (e: Exception) {
                    LogUtils.errorWithThrowable(TAG, "getLatestVideoEffectList online OSS ", e)
                }
            }
            // The bundled asset is read only when both requests gave null and no effects are
            // stored; otherwise a failed fetch returns null.
            if (null == coEffectGroupList && effectDao.getEffectCount() <= 0) {
                try {
                    val inputStream = context.assets.open("fenvaro_video_effect.json")
                    // The reader is closed by use even when Gson throws; a parse failure is logged
                    // and leaves the result null.
                    ti.a_2(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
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
        val oldEffectList = effectDao.getAllEffects()
        val addEffectList = ArrayList<CoEffect>()
        val modifyEffectList = ArrayList<CoEffect?>()

        val oldCoEffectList = oldEffectList.sortedWith(Comparator { o1, o2 ->
            compareValues(o1.getId(), o2.getId())
        })

        // A null entry in effectList throws NullPointerException here.
        val newCoEffectList = effectList.sortedWith(Comparator { o1, o2 ->
            compareValues(o1!!.getId(), o2!!.getId())
        })
        val iterable = hn.g_2(oldCoEffectList, newCoEffectList, object : bn.c_2 {
            override fun a(o1: Any?, o2: Any?): Boolean {
                // Effects are compared with isSameFields, not equals.
                return (o1 as CoEffect).isSameFields(o2 as CoEffect?)
            }
        })
        iterable.d().d(object : hn.a_2 {
            override fun a(item: Any?) {

            }

            override fun b(item: Any?) {
                val coEffect = item as CoEffect
                // Entries needing a support version above zero are never added, nor are non-VIP
                // entries that are for sale or request an ad.
                if(coEffect.getSupportVersion() <= 0) {
                    if (!coEffect.isForVip() && (coEffect.isForSell() || coEffect.isRequestAd())) {
                        return
                    }
                    addEffectList.add(coEffect)
                }

            }

            override fun c(item: Any?) {
                modifyEffectList.add(item as CoEffect?)
            }

        })

        // Keep stored entries whose files are still valid, or that are downloaded and have no replacement
        val iterator = modifyEffectList.iterator()
        while (iterator.hasNext()) {
            val modifyEffect = iterator.next()
            val effect = addEffectList.firstOrNull { x -> x.getId() == modifyEffect!!.getId() }
            if(effect == null) {
                // With no same-id replacement, a downloaded entry needing no support version is
                // kept; every other one stays listed for deletion.
                if(modifyEffect!!.getSupportVersion() <= 0 && modifyEffect.isDownloaded()) {
                    iterator.remove()
                }
                continue
            }
            // Matching files: the new entry takes over the stored entry's state, and the stored
            // entry is kept, so its local files are not deleted.
            if(effect.isSamePagFiles(modifyEffect)) {
                iterator.remove()
                effect.copyStateFrom(modifyEffect)
                LogUtils.debug(TAG, " update CoEffect item $effect")
            }
        }

        // Deletes run before inserts, so a stored entry and its same-id replacement are removed
        // first and the replacement is then added.
        if(modifyEffectList.isNotEmpty()) {
            effectDao.deleteEffects(modifyEffectList)
            for(effect in modifyEffectList) {
                effect!!.deleteLocalFiles(context)
            }
        }
        if(addEffectList.isNotEmpty()) {
            effectDao.insertEffects(addEffectList)
        }
    }

    suspend fun syncEffectGroups(effectDao: EffectDao, list: List<CoEffectGroup?>) {
        val oldList: List<CoEffectGroup> = effectDao.getAllEffectGroups()
        val addList: MutableList<CoEffectGroup> = ArrayList<CoEffectGroup>()
        val modifyList: MutableList<CoEffectGroup> = ArrayList<CoEffectGroup>()

        val oldCoEffectGroupList = oldList.sortedWith(Comparator { o1, o2 -> compareValues(o1.getId(), o2.getId()) })
        // A null group in list throws NullPointerException here.
        val newCoEffectlist = list.sortedWith(Comparator { o1, o2 -> compareValues(o1!!.getId(), o2!!.getId()) })

        val iterable = hn.g_2(oldCoEffectGroupList, newCoEffectlist, object : bn.c_2 {
            override fun a(o1: Any?, o2: Any?): Boolean {
                // Groups are compared with CoEffectGroup.equals, unlike effects.
                return o1 == o2
            }
        })
        iterable.d().d(object : hn.a_2 {
            override fun a(item: Any) {

            }

            override fun b(item: Any) {
                addList.add(item as CoEffectGroup)
            }

            override fun c(item: Any) {
                modifyList.add(item as CoEffectGroup)
            }
        })

        if (modifyList.isNotEmpty()) {
            effectDao.deleteEffectGroups(modifyList)
        }

        if (addList.isNotEmpty()) {
            effectDao.insertEffectGroups(addList)
        }
    }

}

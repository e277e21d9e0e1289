/*
 * Exposes drafts, effects, video endings and the popular-category list as flows, mostly by
 * forwarding to one DAO each. getPopularCategories chains five sources in this order: effects,
 * templates, sticker groups, posters and splicings. Each source adds one PopularCategory to a
 * SparseArray, keyed by its category type, and pickPopular chooses which item is shown. The last
 * stage sorts the entries. When any pick was random, it writes the chosen ids and the call time
 * back to the "video_editor_pref" preferences, so calls within the next half hour show the same
 * items.
 */
package videoeditor.effect.videomaker.repository

import android.app.Application
import android.content.Context
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.lifecycle.asFlow
import androidx.work.WorkManager
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.template.editor.dataSource.TemplateListRepository
import com.fenvaro.video.editor.base.data.dao.BaseVideoEndingDao
import com.fenvaro.video.editor.base.data.dao.CoEffect
import com.fenvaro.video.editor.base.data.dao.Draft
import com.fenvaro.video.editor.base.data.dao.DraftDao
import com.fenvaro.video.editor.base.data.dao.EffectDao
import com.fenvaro.video.editor.base.tasks.enqueueEffectDownload
import app.config.ServerHost
import app.sticker.dao.DownloadDatabaseHelper
import download.DownloadHelper
import kotlin.random.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import model.MediaItemInfo
import model.Status
import model.PosterSticker
import model.SplicingSticker
import model.StickerGroup
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.db.VideoEditorDatabase
import videoeditor.effect.videomaker.vo.PopularCategory

class SettingRepository(
    private val application: Application,
    private val draftDao: DraftDao,
    private val effectDao: EffectDao,
    private val endingDao: BaseVideoEndingDao,
    private val templateRepository: TemplateListRepository
) {
    /**
     * Both are looked up from the application here rather than passed in like the DAOs above.
     */
    private val downloadDao = DownloadDatabaseHelper.getInstance(application).dao
    private val database=VideoEditorDatabase.getDatabase(application)

    suspend fun saveDrafts(draftList: List<Draft>) {
        draftDao.insertDrafts(draftList)
    }

    /**
     * Returns the item to show, whether it was newly chosen at random, and its index. sharedList
     * must not be empty, because nextInt(0) throws; every caller checks this first. Example: id
     * 42, lastTime 1,000,000 and time 2,000,000 give a gap of 1,000,000 ms, under the limit, so
     * the element with id 42 is returned with false. If no element has that id, or the gap is
     * 1,800,000 or more, a random index is returned with true.
     */
    private fun pickPopular(sharedList:List<Any>,id:Long,time:Long,lastTime:Long):Triple<Any,Boolean,Int>{
        // the previous pick is reused for 30 minutes
        val reusePrevious=id!=-1L && lastTime>-1L && time-lastTime<1800000L
        lateinit var pick:Any
        var isRandom=false
        var index=-1
        if(reusePrevious){
            // Uses safe casts so a list of any element type is searched without throwing; the
            // first element whose id equals the stored id wins.
            index=sharedList.indexOfFirst { (it as? MediaItemInfo)?.id==id
                    ||(it as? CoEffect)?.id==id|| (it as? TemplateModel)?.id==id }
            if(index!=-1){
                pick=sharedList[index]
            }else{
                // Seeding with time makes the choice repeatable for one call time and list size;
                // every category uses the same seed.
                index=Random(time).nextInt(sharedList.size)
                pick=sharedList[index]
                isRandom=true
            }
        }else{
            index=Random(time).nextInt(sharedList.size)
            pick=sharedList[index]
            isRandom=true
        }
        return Triple(pick,isRandom,index)
    }
    /**
     * Stored ids and the clock are read once per call, so every later emission compares against
     * the same time. A stored id of -1 means nothing was saved.
     */
    fun getPopularCategories():Flow<List<PopularCategory>>{
        val preference=application.getSharedPreferences("video_editor_pref",Context.MODE_PRIVATE)
        val templateId=preference.getLong("pop_template",-1L)
        val effectId=preference.getLong("pop_effect",-1L)
        val stickerId=preference.getLong("pop_sticker",-1L)
        val posterId=preference.getLong("pop_poster",-1L)
        val splicingId=preference.getLong("pop_splicing",-1L)
        val lastTime=preference.getLong("last_random_time",0)
        val time=System.currentTimeMillis()
        // Shared by every stage and only ever set from false to true, so one random pick in any
        // category makes the last stage rewrite all stored ids.
        var updateRandomId=false
        // Each effects emission starts a fresh SparseArray. An empty effects list leaves key 1 out
        // instead of stopping the chain.
        return effectDao.observeEffects().map {
            val map=SparseArray<PopularCategory>()
            if(it.isNotEmpty()){
                val triple=pickPopular(it,effectId,time,lastTime)
                if(!updateRandomId) updateRandomId=triple.second
                // The key and categoryType are the same number, which the final stage uses to
                // index keyList.
                map.put(1, PopularCategory(1,(triple.first as CoEffect).id,
                    R.string.fenvaro_effect,triple.third,"",(triple.first as CoEffect).title,
                    (triple.first as CoEffect).getCoverUrl()
                        ?: "",
                    (triple.first as CoEffect).isForVip))
            }
            map
        }.combineTransform(templateRepository.loadTemplates()) {map,templates->
            if(templates.isNotEmpty()){
                val triple=pickPopular(templates,templateId,time,lastTime)
                if(!updateRandomId) updateRandomId=triple.second
                // A key is filled only once per map. Later emissions of an already filled category
                // emit nothing. An empty list passes the map on unchanged, so later stages still
                // run.
                if(map.indexOfKey(0)<0){
                    val sharedModel=triple.first as TemplateModel
                    map.put(0, PopularCategory(0,sharedModel.id,
                        R.string.fenvaro_template,triple.third,"",sharedModel.title,
                        ServerHost.resolve("https://cdn.example/TemplateEditor/")+sharedModel.coverUrl))
                    emit(map)
                }
            }else emit(map)
        }.combineTransform(downloadDao.getShopGroups().asFlow()) {map,stickerList->
            if(stickerList.isNotEmpty()){
                val triple=pickPopular(stickerList,stickerId,time,lastTime)
                if(!updateRandomId) updateRandomId=triple.second
                if(map.indexOfKey(2)<0){
                    val sharedModel=triple.first as StickerGroup
                    map.put(2, PopularCategory(2,sharedModel.id,
                        R.string.sticker_text,triple.third,sharedModel.groupName ?: "",sharedModel.fileName,
                        DownloadHelper.getBaseUrl()+sharedModel.thumbPath))
                    emit(map)
                }
            }else emit(map)
        }.combineTransform(downloadDao.getPosters(null).asFlow()) {map,posterList->
            if(posterList.isNotEmpty()){
                val triple=pickPopular(posterList,posterId,time,lastTime)
                if(!updateRandomId) updateRandomId=triple.second
                if(map.indexOfKey(3)<0){
                    val sharedModel=triple.first as PosterSticker
                    map.put(3, PopularCategory(3,sharedModel.id,
                        R.string.editor_poster,triple.third,sharedModel.groupName,sharedModel.fileName,
                        DownloadHelper.getBaseUrl()+sharedModel.thumbPath))
                    emit(map)
                }
            }else emit(map)
        }.combineTransform(downloadDao.getShopSplicings().asFlow()) {map,splicingList->
            if(splicingList.isNotEmpty()){
                val triple=pickPopular(splicingList,splicingId,time,lastTime)
                if(!updateRandomId) updateRandomId=triple.second
                if(map.indexOfKey(4)<0){
                    val sharedModel=triple.first as SplicingSticker
                    // Source type 0 keeps thumbPath as is (a bundled asset). Any other type is on the
                    // storage server.
                    val thumb=if(sharedModel.sourceType==0){
                        sharedModel.thumbPath
                    }else DownloadHelper.getBaseUrl()+sharedModel.thumbPath
                    map.put(4, PopularCategory(4,sharedModel.id,
                        R.string.intl_function_name_filmstrip,triple.third,sharedModel.groupName,sharedModel.fileName,
                        thumb))
                    emit(map)
                }
            }else emit(map)
        }.transform { list->
            if(list.size()!=0){
                val result=ArrayList<PopularCategory>()
                list.forEach { _, category ->
                    result.add(category)
                }
                // Sorting by categoryType gives the order template, effect, sticker, poster,
                // splicing, which is 0 through 4.
                if(result.size>1) result.sortWith(PopularCategoryComparator())
                if(updateRandomId){
                    val keyList=arrayOf("pop_template","pop_effect","pop_sticker","pop_poster","pop_splicing")
                    val editor=preference.edit()
                    result.forEach {
                        // keyList is indexed by categoryType, so each id lands under its own key.
                        editor.putLong(keyList[it.categoryType],it.id)
                    }
                    // Saving the current time starts a new 30-minute reuse window for all five
                    // categories at once.
                    editor.putLong("last_random_time",time)
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply()
                }
                emit(result)
            }
        }
    }

    /**
     * Reads drafts through the database's own DAO rather than the injected draftDao.
     */
    fun getDraftsFlow() = database.draftDao().observeAll()

    fun getAllDrafts() = draftDao.getDrafts()

    /**
     * Deletes the given drafts through the injected DAO; the result is whatever deleteDrafts
     * returns.
     */
    suspend fun deleteDrafts(drafts: List<Draft>) = draftDao.deleteDrafts(drafts)

    /** The home's status: how many drafts there are. */
    fun getStatus(): Flow<Status> = draftDao.getDrafts().map { Status(it.size) }

    fun getSelectedEffect(id: Long): Flow<CoEffect?> = effectDao.observeEffectById(id)

    /** The settings list: the app's video endings. */
    fun observeSettings(sort: Int): Flow<List<Any>> = getEndingsFlow(sort)

    /**
     * Endings limited to one fixed group name; sort is passed unchanged to the DAO query.
     */
    fun getEndingsFlow(sort:Int) = endingDao.observeEndingsByGroupName("Lanmei",sort)

    fun getEffectsByGroup(groupId:Long):Flow<List<CoEffect>>{
        return effectDao.observeEffectsByGroup(groupId)
    }
    fun getEffectGroups() = effectDao.observeGroups()

    fun getAllEffects():Flow<List<CoEffect>>{
        return effectDao.observeEffects()
    }

    /**
     * Unlike getAllEffects, this is limited to observeHotEffects with the flag true.
     */
    fun getEffects():Flow<List<CoEffect>>{
        return effectDao.observeHotEffects(true)
    }

    /**
     * Gets WorkManager from the application context and passes it the effect and effectDao, which
     * enqueueEffectDownload uses to queue a download job.
     */
    fun enqueueEffect(effect: CoEffect){
        val manager= WorkManager.getInstance(application)
        manager.enqueueEffectDownload(effectDao,effect)
    }
}

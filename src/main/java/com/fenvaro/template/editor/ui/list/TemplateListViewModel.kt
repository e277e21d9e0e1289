/*
 * Keeps an Android screen's template lists as StateFlows. A combined stream of repository data and
 * stored likes fills the favorite, hot, latest and per-group states. A mutex stops that load,
 * favorite refreshes and template locating from running at the same time. Like and unlike write to
 * the like store, then post a RefreshEvent on the main thread. Downloading a template reports its
 * outcome through actionStateFlow, which resetActionState clears afterwards, and locateTemplate
 * turns a template id into group and item positions on positionStateFlow.
 */
package com.fenvaro.template.editor.ui.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.template.FirstUseTracker
import com.fenvaro.template.editor.dataSource.LikeDataSource
import com.fenvaro.template.editor.dataSource.TemplateListLocalDataSource
import com.fenvaro.template.editor.dataSource.TemplateListRemoteDataSource
import com.fenvaro.template.editor.dataSource.TemplateListRepository
import com.fenvaro.template.editor.data.LikeData
import com.fenvaro.template.editor.data.TemplateModel
import event.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

class TemplateListViewModel(application: Application) :
    AndroidViewModel(application) {

    private val templateRepository: TemplateListRepository
    private val likeRepository: LikeDataSource
    
    /**
     * Taken by loadTemplates, locateTemplate and refreshFavorites; the like, unlike and download
     * methods run without it.
     */
    private val loadMutex = Mutex()
    
    //all data
    private val _mainState =
        MutableStateFlow<TemplateListState>(TemplateListState.Loading)
    private val mainState: StateFlow<TemplateListState> = _mainState
    
    //like list
    private val _likedList =
        MutableStateFlow<TemplateListState>(TemplateListState.Loading)
    val favoriteTemplates: StateFlow<TemplateListState> get() = _likedList
    
    //action state
    private val _actionState = MutableStateFlow<TemplateListEvent>(TemplateListEvent.ResetState)
    val actionStateFlow: StateFlow<TemplateListEvent> get() = _actionState
    
    //position state
    private val _positionState = MutableStateFlow(ScrollPosition(-1, -1, -1))
    /**
     * -1 in every field means no template has been located yet; locateTemplate replaces it only
     * when the group index, item index and group id are all found.
     */
    val positionStateFlow: StateFlow<ScrollPosition> get() = _positionState
    
    //hot data
    private val _hotList =
        MutableStateFlow<TemplateListState>(TemplateListState.Loading)
    val hotTemplates: StateFlow<TemplateListState> get() = _hotList
    
    //latest data
    private val _latestList =
        MutableStateFlow<TemplateListState>(TemplateListState.Loading)
    val latestTemplates: StateFlow<TemplateListState> get() = _latestList
    
    //group data
    private val _groupData =
        MutableStateFlow<GroupsState>(GroupsState.GroupsIdleState)
    val groupsFlow: StateFlow<GroupsState> get() = _groupData
    
    // the detail screen's first action: show the template it was opened for
    private val clickActions = MutableStateFlow<ClickAction>(ClickAction.ShowDetail)

    //group all data
    private val _groupAllDataMap = LinkedHashMap<Long, MutableStateFlow<TemplateListState>>()
    /**
     * Keyed by group id in first-seen order. Each entry is created during loading before
     * GroupsLoadedState is published, so a group has a flow here by the time groupsFlow lists it.
     */
    val groupTemplates: MutableMap<Long, MutableStateFlow<TemplateListState>> get() = _groupAllDataMap

    init {
        this.templateRepository = TemplateListRepository(
            application.applicationContext,
            TemplateListLocalDataSource(),
            TemplateListRemoteDataSource(),
        )
        this.likeRepository = LikeDataSource(application.applicationContext)
    }

    /**
     * 加载模板数据
     */
    fun loadTemplates() {
        // StateFlow values can be set from this IO thread; collectors receive them on their own
        // context.
        viewModelScope.launch(Dispatchers.IO) {
            // Only the hot list goes back to Loading; the other lists keep their previous values
            // until the new emission arrives.
            _hotList.value = TemplateListState.Loading
            // The lock stays held while collect runs, and collect returns only when both combined
            // flows complete, so locateTemplate and refreshFavorites wait on it until then.
            loadMutex.withLock {
                // combine emits again whenever either the repository flow or the like flow emits,
                // so each like change rebuilds every list from the latest template data.
                templateRepository.loadTemplatesOrFetch().combine(
                    likeRepository.observeAll()
                ) { data, liked ->
                    val hotList = data.hotData
                    val latestList = data.latestData
                    val groups = data.groupData
                    val templates = data.templateData

                    // Looks up each liked id among all templates and keeps only the ones found,
                    // marking each match in place: isLike becomes true and likeCount goes up by
                    // one. Ids with no template are dropped.
                    val likeList = liked.mapNotNull { favorite ->
                        templates.firstOrNull { it.id == favorite.id }
                            ?.apply {
                                isLike = true
                                likeCount++
                            }
                    }
                    _likedList.value = TemplateListState.Success(likeList)

                    // Hot entries are swapped for the matching objects from templateData, so all
                    // lists share the same model instances; unmatched ids disappear.
                    _hotList.value = TemplateListState.Success(
                        hotList.mapNotNull { hot -> templates.firstOrNull { it.id == hot.id } }
                    )
                    // latestData may be null, which gives an empty Success list rather than
                    // leaving the state at Loading.
                    _latestList.value = TemplateListState.Success(
                        latestList?.mapNotNull { latest -> templates.firstOrNull { it.id == latest.id } }
                            ?: emptyList()
                    )
                    groups.forEach { group ->
                        val groupList = templates.filter { it.groupId == group.id }
                        // A group's flow is created once and reused on later emissions, so
                        // collectors holding it keep getting updates; groups missing from a later
                        // emission keep their old entry.
                        if (_groupAllDataMap[group.id] == null) {
                            _groupAllDataMap[group.id] = MutableStateFlow(TemplateListState.Loading)
                        }
                        _groupAllDataMap[group.id]!!.value = TemplateListState.Success(
                            groupList
                        )
                    }
                    // This is published after every group flow is filled, so observers can read
                    // each group's entry from groupTemplates.
                    _groupData.value = GroupsState.GroupsLoadedState(groups)
                    // Passes the whole repository data on so collect can adjust the counts.
                    data
                }.collect { data ->
                    // 模拟使用天数，增加点赞和制作数量
                    val days = FirstUseTracker.getDaysSinceFirstUse(getApplication<Application>().applicationContext)
                    // Example: three days since first use add 300 to each template's likeCount and
                    // 150 to its makeCount. This runs after the lists above are published and
                    // changes the same shared objects.
                    val templates = data.templateData
                    templates.forEach { template ->
                        template.likeCount += days * 100
                        template.makeCount += days * 50
                    }
                }
            }
        }
    }

    /**
     * 处理模板，成功则发出打开编辑器事件，否则发出取消事件
     */
    fun checkTemplateLiked(templateModel: TemplateModel) {
        val value = _actionState.value
        viewModelScope.launch(Dispatchers.IO) {
            // Waits on the IO dispatcher for the download result, then sets OpenEditor on true and
            // Cancelled on false.
            if (templateRepository.downloadTemplate(templateModel)) {
                _actionState.value = TemplateListEvent.OpenEditor
            } else {
                _actionState.value = TemplateListEvent.Cancelled
            }
        }
    }

    /**
     * 定位模板
     */
    fun locateTemplate(templateId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            loadMutex.withLock {
                // The lock is held for as long as this collect runs, and each emission recomputes
                // the position.
                templateRepository.loadTemplatesOrFetch().collect {
                    val groups = it.groupData
                    val templates = it.templateData
                    // -1 means not found; the loop stops at the first template with the requested
                    // id.
                    var groupId = -1L
                    for (template in templates) {
                        if (template.id == templateId) {
                            groupId = template.groupId
                            break
                        }
                    }
                    if (groupId != -1L) {
                        var groupPosition = -1
                        // There is no break here, so if two groups share the id, the last index
                        // wins.
                        groups.forEachIndexed { index, template ->
                            if (template.id == groupId) {
                                groupPosition = index
                            }
                        }
                        var templatePosition = -1
                        //构造group data
                        var group: MutableList<TemplateModel> = mutableListOf()
                        // Builds the group's templates in list order, stopping at the target, so
                        // the target's index counts only same-group templates before it. Example:
                        // templates A(g1), B(g2), C(g1) with target C give group [A, C] and
                        // templatePosition 1.
                        for (template in templates) {
                            if (template.groupId == groupId) {
                                group.add(template)
                            }
                            if (template.id == templateId) {
                                templatePosition = group.indexOf(template)
                                break
                            }
                        }
                        // A group id that is not in groups leaves groupPosition at -1, and then
                        // nothing is emitted.
                        if (groupId != -1L && groupPosition != -1 && templatePosition != -1) {
                            _positionState.value =
                                ScrollPosition(groupPosition, templatePosition, groupId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts as ShowDetail; within this class the value is only read, through this getter.
     */
    fun getClickActions(): StateFlow<ClickAction> = clickActions

    /**
     * Finds the template's group and place in it; positionStateFlow then emits them.
     */
    fun loadTemplateById(templateId: Long) = locateTemplate(templateId)

    /**
     * 刷新点赞数据
     */
    fun refreshFavorites() {
        viewModelScope.launch(Dispatchers.IO) {
            loadMutex.withLock {
                // Uses the same combine as loadTemplates but updates only the favorites list;
                // matched models get the same in-place marking and likeCount increase on each
                // emission.
                templateRepository.loadTemplatesOrFetch().combine(
                    likeRepository.observeAll()
                ) { data, liked ->
                    val templates = data.templateData
                    val likeList = liked.mapNotNull { favorite ->
                        templates.firstOrNull { it.id == favorite.id }
                            ?.apply {
                                isLike = true
                                likeCount++
                            }
                    }
                    _likedList.value = TemplateListState.Success(likeList)
                }.collect { }
            }
        }
    }

    /**
     * 取消点赞
     */
    fun unlikeTemplate(templateId: Long) {
        // The removal finishes before the event is posted, so receivers that reload see the
        // change.
        viewModelScope.launch(Dispatchers.IO) {
            likeRepository.removeById(templateId)
            // Posting from Main makes subscribers that run on the posting thread handle the event
            // on the main thread.
            viewModelScope.launch(Dispatchers.Main) {
                EventBus.getDefault().post(RefreshEvent())
            }
        }
    }

    /**
     * 点赞模板
     */
    fun likeTemplate(templateId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Stores the like with the current time in milliseconds.
            likeRepository.addLike(LikeData(templateId, System.currentTimeMillis()))
            viewModelScope.launch(Dispatchers.Main) {
                EventBus.getDefault().post(RefreshEvent())
            }
        }
    }

    /**
     * 清除缓存
     */
    fun clearTemplateCache() {
        // Runs on the caller's thread, unlike the other repository calls in this class.
        templateRepository.clearCache()
    }

    /**
     * 重置操作状态
     */
    fun resetActionState() {
        // StateFlow skips a value equal to the current one, so going back to ResetState lets the
        // next OpenEditor or Cancelled reach collectors again.
        _actionState.value = TemplateListEvent.ResetState
    }
}

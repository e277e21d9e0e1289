/*
 * Shows media in a timeline grouped by a numeric group mode, and tracks which items are selected
 * within each group so group headers can show a checked state. Media lists arrive through
 * dataLiveData and are pushed into the adapter and scroll bar. Group-mode values arrive through
 * the event bus and trigger a timeline reload. groupedItems maps each group key to its selected
 * items: it is updated from selection events, rebuilt on select-all and cleared whenever selection
 * ends or resets. The group mode is read from preferences in onAttach and republished to the bus
 * once the content view exists.
 */
package gallery.timeline

import adapters.GroupAdapter
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import bus.EventBus
import com.fenvaro.photos.gallery.common.lib.ui.base.BaseControlMediaFragment
import com.fenvaro.photos.gallery.common.lib.ui.search.SearchFragment
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLineGroupItem
import com.fenvaro.photos.gallery.simple.ext.replaceFragment
import gallery.events.SelectionChangeEvent
import app.gallery.listener.CheckDayListener
import app.gallery.listener.HeaderListener
import app.progress.MediaData
import app.prefs.SecurePrefs
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import timeline.TimelineAdapter

open class TimelineFragment : BaseControlMediaFragment() {

    /**
     * These hold the image and video counts from the latest data, and their sum is what
     * isAllSelected compares the selection size against.
     */
    private var selectedCount = 0
    private var unselectedCount = 0

    // 当前的分组方式
    var groupMode = 2
        private set

    // 确定已被选中的集合
    private val groupedItems: MutableMap<String, MutableList<BaseItem>> = mutableMapOf()

    /**
     * Subclasses may override this to observe another source. Both initViews and observeData read
     * this getter, so it must return the same LiveData each time or removeObserver will not match
     * the registered observer.
     */
    protected open val dataLiveData: LiveData<MediaData>
        get() {
            return viewModel.timeLineLiveData
        }

    /**
     * Steps run in this order: submit the list, record the counts, toggle the empty view, fill the
     * scroll bar, and then notify subclasses, so onMediaDataChanged sees an adapter that already
     * holds the new list.
     */
    private val dataObserver = Observer<MediaData> { data ->
        val items = data.result
        mAdapter.submitList(items)

        selectedCount = data.imageCount
        unselectedCount = data.videoCount
        updateNoPhotosVisibility(items.isEmpty())
        if (isScrollBarEnabled()) {
            mScrollBarLayout.setItems(items)
        }
        onMediaDataChanged(data)
    }

    /**
     * This reloads on every emission, even when the mode is unchanged, so publishing the current
     * mode from onContentViewCreated triggers the first load.
     */
    private val groupModeObserver = Observer<Int> { mode ->
        if (groupMode != mode) {
            groupMode = mode
        }
        onGroupModeUpdated()
        refreshContent()
    }

    private val timeLineCallback = object : CheckDayListener {
        override fun isDayChecked(groupItem: TimeLineGroupItem): Boolean {
            // A day reads as checked only when its selected list is as long as the group's
            // itemCount, for example 5 selected of 5. A key with no entry gives false.
            val key = groupItem.getGroupKey(groupMode)
            return groupedItems[key]?.let {
                it.size == groupItem.itemCount
            } ?: false
        }

        // end is unused; the walk from start finds the group's end itself.
        override fun setRangeChecked(start: Int, end: Int, isChecked: Boolean) {
            setCheckedFromPosition(start, isChecked)
        }
    }

    /**
     * This walks forward from position, setting each item's state and stopping at the first
     * TimeLineGroupItem. The state is set before the type check, so the item that stops the walk
     * is set too.
     */
    private fun setCheckedFromPosition(position: Int, isChecked: Boolean) {
        val itemCount = mAdapter.itemCount

        // 遍历当前组，设置选中状态
        for (i in position until itemCount) {
            // 设置当前项的选中状态
            setItemSelectedState(i, isChecked)

            // 检查是否到达下一组的开始
            if (mAdapter.getItem(i) is TimeLineGroupItem) {
                break // 到达下一组，跳出循环
            }
        }
    }

    private val searchListener = object : HeaderListener {
        override fun onSearch() {
            val activity = activity
            if (activity is AppCompatActivity) {
                // Search opens in the activity's container only when the host is an
                // AppCompatActivity. With any other host the tap does nothing.
                activity.replaceFragment(
                    SearchFragment.newInstance(),
                    ResourceIds.container,
                    SearchFragment::class.simpleName
                )
            }
        }

    }

    override fun initViews() {
        // observeForever ties these observers to no lifecycle, so they stay registered until
        // observeData removes them.
        dataLiveData.observeForever(dataObserver)
        EventBus.getGroupMode().observeForever(groupModeObserver)
    }

    override fun onSelectionModeExit() {
        super.onSelectionModeExit()
        groupedItems.clear()
    }

    override fun onSelectionReset() {
        super.onSelectionReset()
        groupedItems.clear()
    }

    override fun onAllItemsSelected() {
        super.onAllItemsSelected()

        // The map is rebuilt from every MediaItem now in the adapter, keyed by the current mode.
        // Items whose key is null are skipped.
        groupedItems.clear()

        for (item in mAdapter.getItems()) {
            if (item is MediaItem) {
                val key = item.getGroupKey(groupMode)
                if (key != null) {
                    groupedItems.getOrPut(key) { mutableListOf() }.add(item)
                }
            }
        }
    }

    /**
     * This replays stored selections into groupedItems in restore mode, which fills the map
     * without a per-item adapter redraw.
     */
    override fun onDataLoaded() {
        // 处理之前经选择的项目
        for (item in mSelectedItems) mapToDay(
            SelectionChangeEvent(
                SelectionChangeEvent.ADD_SELECTED_ITEM,
                item
            ), true
        )
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        // Publishing the mode fires groupModeObserver, which loads the timeline for that mode.
        EventBus.getGroupMode().value = groupMode
    }

    override fun postSelectModeChanged(isSelectMode: Boolean) {
        super.postSelectModeChanged(isSelectMode)
        if (!isSelectMode) groupedItems.clear()
    }

    override fun getDefaultMode(): Int = 1

    override fun getLayoutRes(): Int = LayoutRes.fragment_timeline

    override fun observeData() {
        // This detaches both observers that initViews added.
        dataLiveData.removeObserver(dataObserver)
        EventBus.getGroupMode().removeObserver(groupModeObserver)
    }

    override fun isAllSelected(): Boolean {
        // The non-zero check keeps an empty timeline with an empty selection from counting as all
        // selected.
        return mSelectedItems.size == (selectedCount + unselectedCount) && mSelectedItems.size != 0
    }

    override fun onSelectedChangedEvent(event: SelectionChangeEvent) {
        super.onSelectedChangedEvent(event)
        mapToDay(event)
    }

    /**
     * This keeps groupedItems in step with one selection change and redraws only the affected
     * group header.
     */
    private fun mapToDay(event: SelectionChangeEvent, isRestoreSavedState: Boolean = false) {
        val item = event.mediaItem
        val key = item.getGroupKey(groupMode)

        if (key == null) return

        // 标识是否需要更新
        var needsUpdate = false
        // Adding a duplicate changes nothing, and removing from a missing key is ignored. Removing
        // from an existing list always counts as a change, even if the item was absent. Lists
        // emptied by removals stay in the map.
        groupedItems[key].let { items ->
            if (items == null) {
                // 检查是否为空则创建
                if (event.action == SelectionChangeEvent.ADD_SELECTED_ITEM) {
                    needsUpdate = true
                    groupedItems[key] = mutableListOf(item)
                }
            } else when (event.action) {
                SelectionChangeEvent.ADD_SELECTED_ITEM -> {
                    if (!items.contains(item)) {
                        needsUpdate = true
                        items.add(item)
                    }
                }

                SelectionChangeEvent.REMOVE_SELECTED_ITEM -> {
                    needsUpdate = true
                    items.remove(item)
                }
            }
        }

        val adapter = mAdapter
        // Restores skip the redraw, and only a TimelineAdapter can look up the header position for
        // the item.
        if (needsUpdate && !isRestoreSavedState && adapter is TimelineAdapter) {
            val position =
                adapter.findGroupPosition(event.mediaItem)
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun createAdapter(): GroupAdapter {
        return TimelineAdapter(
            layoutInflater, timeLineCallback, mListListener, mItemCallback,
            searchListener
        )
    }

    override fun shouldShowScrollBarHint() = true

    /**
     * A stored span count of 0 is treated as unset and falls back to the parent default.
     */
    override fun getDefaultColumnCount(): Int = context?.run {
        SecurePrefs.get(this).getPhotosSpanCount()
    }?.takeIf { it != 0 } ?: super.getDefaultColumnCount()

    /**
     * The chosen span count is saved so that getDefaultColumnCount returns it next time.
     */
    override fun onColumnChanged(spanCount: Int) {
        context?.let {
            SecurePrefs.get(it).setPhotosSpanCount(spanCount)
        }
    }

    override fun updateDetailDataSource(clickItem: MediaItem?) {
        // The view model builds the detail list around the clicked item, and it is told whether
        // selection mode is on.
        viewModel.viewTimeLineDetailList(clickItem, inSelect = isSelectMode())
        setInDetail(true)
    }

    override fun updateDetailPosition(position: Int) {}

    override fun refreshContent() {
        // This reloads with the current group mode, and groupModeObserver calls it after each mode
        // emission.
        viewModel.refreshTimeLine(groupMode)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This runs before the view exists, so the mode is set by the time onContentViewCreated
        // publishes it. Subclasses change the fallback through defaultGroupMode.
        groupMode = SecurePrefs.get(context).getTimeLineType(defaultGroupMode)
    }

    /**
     * 时间线数据更新后回调
     */
    open fun onMediaDataChanged(data: MediaData) {}

    /**
     * 收到分组模式通知后、刷新数据前回调
     */
    open fun onGroupModeUpdated() {}

    /**
     * 默认分组模式
     */
    protected open val defaultGroupMode: Int
        get() = 2
}

/*
 * Shows templates as a full-screen pager. It picks one of the shared view model's template flows
 * from the filter flags, hands each Success list to the adapter and scrolls to the starting page.
 * Page callbacks from the layout manager pause and cover the video of the page being left and
 * schedule the next one, while pause and resume stop and replay the current page. Tapping Use
 * stores the template, shows a progress dialog and calls the view model. A later OpenEditor event
 * opens the editor only while that dialog is still showing. The filter flags come from saved state
 * when there is some, otherwise from the arguments.
 */
package com.fenvaro.template.editor.ui.detail

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.EventTracker
import app.audio.ui.ProgressDialog
import app.template.ImageLoaderHolder
import app.template.ShareLinkBuilder
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.template.editor.ui.edit.TemplateEditorActivity
import com.fenvaro.template.editor.ui.list.GroupsState
import com.fenvaro.template.editor.ui.list.TemplateListEvent
import com.fenvaro.template.editor.ui.list.TemplateListState
import com.fenvaro.template.editor.ui.list.TemplateListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ui.binding.FrameListBinding

class TemplateDetailFragment : Fragment(), DetailClickListener,
    ViewPagerLayoutManager.PageChangeListener {
    private var binding: FrameListBinding? = null
    private lateinit var adapter: TemplateAdapter
    private lateinit var layoutManager: ViewPagerLayoutManager
    private val viewModel: TemplateListViewModel by activityViewModels()

    private var loadingDialog: ProgressDialog? = null
    /** The template Use was last tapped on: its files are downloaded and the editor opens on it. */
    private lateinit var usedModel: TemplateModel
    /**
     * Set true by onPause and before the editor is opened. onResume uses it to replay the current
     * page's video once, then clears it.
     */
    var scrollPending = false
    /**
     * Index of the current page. It is written by newInstance before the view exists, by page
     * callbacks and by onUseClicked, and read by every holder lookup.
     */
    var position: Int = 0
    /**
     * -1 means no group. A group is only used when none of the three flags below is set, because
     * the flow choice checks favorite, then hot, then latest, then group.
     */
    var groupId: Long = -1
    var favoriteOnly: Boolean = false
    var hotOnly: Boolean = false
    var latestOnly: Boolean = false

    override fun onLayoutCompleted() {}

    /**
     * Throws if read before onCreateView has inflated the binding.
     */
    private val requireBinding: FrameListBinding
        get() = binding!!

    /**
     * If the current page's holder is laid out, its video is paused; a missing holder is skipped.
     */
    override fun onPause() {
        super.onPause()
        scrollPending = true
        val currentHolder = binding!!
            .itemList
            .findViewHolderForLayoutPosition(position) as TemplateViewHolder?
        currentHolder?.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        if (!scrollPending) return

        scrollPending = false
        // The replay is posted on the list with a 250 ms delay. If no holder is laid out at
        // position by then, nothing plays.
        binding!!
            .itemList
            .postDelayed({ this.scrollToCurrent() }, 250L)
    }


    private fun scrollToCurrent() {
        val currentHolder = binding!!
            .itemList
            .findViewHolderForLayoutPosition(position) as TemplateViewHolder?
        currentHolder?.playVideo()
    }

    /**
     * pendingPosition is the page being left. For example, with pendingPosition 3 and forward
     * true, holder 3 is paused and shows its cover, holder 4 is scheduled to start, and position
     * becomes 4.
     */
    override fun onPageAttachStateChanged(forward: Boolean, pendingPosition: Int) {
        var prevPos = pendingPosition
        if (pendingPosition in 0..<adapter.itemCount) {
            val prevHolder = binding!!.itemList
                .findViewHolderForLayoutPosition(prevPos) as TemplateViewHolder?
            prevHolder?.pauseVideo()
            prevHolder?.showCover()
        }

        if (forward) prevPos++ else prevPos--

        val targetHolder = binding!!.itemList
            .findViewHolderForLayoutPosition(prevPos) as TemplateViewHolder?
        targetHolder?.scheduleVideoStart()
        position = prevPos
    }

    /**
     * These keys must match the ones read in onCreate and written by newInstance.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isFavorite", favoriteOnly)
        outState.putBoolean("isHot", hotOnly)
        outState.putBoolean("isLatest", latestOnly)
        outState.putLong("groupId", groupId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 基本配置
        binding!!.itemList.setHasFixedSize(true)
        // A cache size of 0 keeps no off-screen views in the view cache, so a page that comes back
        // is bound again.
        binding!!.itemList.setItemViewCacheSize(0)

        layoutManager = ViewPagerLayoutManager(requireContext())
        binding!!.itemList.layoutManager = layoutManager

        val proxyServer = ImageLoaderHolder.getProxyServer(
            requireActivity()
        )
        adapter = TemplateAdapter(this, proxyServer)
        binding!!.itemList.adapter = adapter
        binding!!.closeImage.setOnClickListener { view -> onBackClicked(view) }

        layoutManager.setPageChangeListener(this)

        // 观察数据流并提交到适配器
        lifecycleScope.launch {
            // The collection starts when the view lifecycle reaches CREATED and is cancelled when
            // that view is destroyed. A new view collects again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {

                // 根据传入的筛选参数选择要观察的数据流
                val uiFlow: Flow<TemplateListState> = when {
                    favoriteOnly -> viewModel.favoriteTemplates
                    hotOnly -> viewModel.hotTemplates
                    latestOnly -> viewModel.latestTemplates
                    // A group's flow exists once the view model has loaded the groups; an unknown
                    // groupId then falls back to a flow that only holds Loading, so the list
                    // stays empty.
                    groupId != -1L -> {
                        viewModel.groupsFlow.first { it is GroupsState.GroupsLoadedState }
                        // 从 map 中获取对应 groupId 的 Flow
                        viewModel.groupTemplates[groupId] ?: MutableStateFlow<TemplateListState>(TemplateListState.Loading)
                    }

                    else -> MutableStateFlow<TemplateListState>(TemplateListState.Loading)
                }

                // Each state is handled on the main thread in the order the flow emits it.
                uiFlow.collect { uiState ->
                    handleUiState(uiState)
                }
            }
        }

        // 观察操作状态流（例如，打开编辑器）
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.actionStateFlow.collect { event ->
                    handleEvent(event)
                }
            }
        }
    }

    /**
     * 处理数据流的状态更新。
     */
    private fun handleUiState(uiState: TemplateListState) {
        // Only Success changes the screen. Error and Loading leave the current list as it is.
        when (uiState) {
            is TemplateListState.Success -> {
                // 提交数据到适配器，并在完成后滚动到指定位置。
                adapter.submitList(uiState.templateList) {
                    // This runs after the adapter has committed the new list, so the scroll sees
                    // the new item count.
                    scrollToCurrentPosition(uiState)
                }
            }

            is TemplateListState.Error -> {
                // 可在此处理错误状态
            }

            is TemplateListState.Loading -> {
                // 可在此处理加载状态
            }
        }
    }

    /**
     * This runs on every Success, so each refresh jumps back to position. The hint plays only when
     * position is before the last item: with 5 items, position 3 gets the hint and position 4 does
     * not.
     */
    private fun scrollToCurrentPosition(uiState: TemplateListState.Success) {
        // 滑动到指定位置。
        layoutManager.scrollToPosition(position)
        if (position < uiState.templateList.size - 1) {
            // Posted so the holder lookup runs after the scroll has been laid out.
            binding!!.itemList.post {
                playCurrentItem()
            }
        }
    }

    private fun playCurrentItem() {
        // This looks the holder up by adapter position, while the other methods use layout
        // position.
        val holder = binding!!.itemList.findViewHolderForAdapterPosition(position)
        if (holder != null) {
            (holder as TemplateViewHolder).showHintAnimation()
        }
    }

    private fun handleEvent(event: TemplateListEvent) {
        when (event) {
            is TemplateListEvent.OpenEditor -> {
                // The editor opens only if the dialog is still showing. If Back already closed it,
                // the event just resets the action state.
                loadingDialog?.let { loadingDialog ->
                    loadingDialog.setProgress(0)
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                        // Set so onResume replays the current video when the user comes back from
                        // the editor.
                        this.scrollPending = true
                        TemplateEditorActivity.start(requireActivity(), usedModel)
                    }
                }
                // Called for every OpenEditor event, whether or not the editor was started.
                viewModel.resetActionState()
            }

            is TemplateListEvent.Cancelled -> {
                loadingDialog?.setProgress(0)
                loadingDialog?.dismiss()
            }

            else -> loadingDialog?.dismiss()
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the pending action when the view goes away, so a new view's collector starts from
        // the reset state.
        viewModel.resetActionState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FrameListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the arguments. A missing key gives false or -1.
        if (savedInstanceState != null) {
            favoriteOnly =
                savedInstanceState.getBoolean("isFavorite", false)
            hotOnly = savedInstanceState.getBoolean("isHot", false)
            latestOnly = savedInstanceState.getBoolean("isLatest", false)
            groupId = savedInstanceState.getLong("groupId", -1)
        } else {
            arguments?.let { args ->
                favoriteOnly = args.getBoolean("isFavorite", false)
                hotOnly = args.getBoolean("isHot", false)
                latestOnly = args.getBoolean("isLatest", false)
                groupId = args.getLong("groupId", -1)
            }
        }
    }

    override fun onUseClicked(position: Int) {
        // position is updated before the range check, so an index outside the list is stored even
        // though the method then returns.
        this.position = position
        if (position !in 0..<adapter.currentList.size) return

        // 获取当前模板数据
        val model = adapter.currentList[position]
        usedModel = model

        val currentHolder = binding!!.itemList
            .findViewHolderForLayoutPosition(position) as TemplateViewHolder?
        currentHolder?.pauseVideo()

        // 显示进度条
        if (loadingDialog == null) {
            // One dialog is created lazily and reused for later taps. Its key listener is set
            // again on each tap.
            loadingDialog = ProgressDialog(requireContext())
        }
        // Back cancels the download in progress, so it ends Cancelled, and closes the dialog.
        loadingDialog?.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The view model cache is cleared before the dialog closes.
                viewModel.clearTemplateCache() // 清除模板缓存
                dialog?.dismiss() // 关闭对话框
                return@setOnKeyListener true // 拦截返回键事件
            }
            false // 允许其他按键事件正常处理
        }
        loadingDialog?.show()

        viewModel.checkTemplateLiked(model)
        logTemplateUse(model)
    }

    /**
     * Reapplies the model's like flag to the holder, because the holder may have been bound before
     * the flag changed.
     */
    override fun onPageSelected(position: Int, isLastPage: Boolean) {
        if (position !in 0..<adapter.itemCount) return

        // 更新点赞状态
        val currentHolder = binding!!.itemList
            .findViewHolderForLayoutPosition(position) as TemplateViewHolder?
        val model = adapter.currentList[position]
        currentHolder?.updateLikeState(model.isLike)
    }

    override fun onShareClicked(position: Int) {
        // Returns without sharing if the fragment is not attached to an activity.
        val context = activity ?: return
        val model = adapter.currentList[position]
        val shareUrl = ShareLinkBuilder.buildShareUrl(model, context.packageName)

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, model.title)
            putExtra(Intent.EXTRA_TEXT, shareUrl)
        }
        // The chooser lets the user pick the target app for the link.
        startActivity(Intent.createChooser(intent, "Share Templates"))

    }

    /**
     * coverUrl must contain a slash, or substring gets -1 and throws. The folder part is the text
     * before the first slash, so it has no slash of its own, and templateName is always the whole
     * folder part. For example, "abc/cover.jpg" gives firstSlashIndex 3, coverFolder "abc",
     * folderSlashIndex -1 and templateName "abc".
     */
    private fun logTemplateUse(item: TemplateModel) {
        val coverUrl = item.coverUrl
        val firstSlashIndex = coverUrl.indexOf("/")
        val coverFolder = coverUrl.substring(0, firstSlashIndex)
        val folderSlashIndex = coverFolder.indexOf("/");
        val templateName = coverFolder.substring(folderSlashIndex + 1)
        EventTracker.trackEventWithPair(
            requireActivity(),
            "template_use",
            Pair("template_name", templateName),
        )
    }

    /**
     * The model is changed in place before the server call, and the holder is updated from it. For
     * example, isLike false with likeCount 10 becomes true with 11, and likeTemplate(id) is
     * called. A second tap reverts it to false with 10 and calls unlikeTemplate.
     */
    override fun onLikeClicked(position: Int) {
        val model = adapter.currentList[position]
        val isLike = !model.isLike
        model.isLike = isLike
        if (model.isLike) {
            model.likeCount += 1
        } else {
            model.likeCount -= 1
        }

        val currentHolder = binding!!.itemList
            .findViewHolderForLayoutPosition(position) as TemplateViewHolder?
        currentHolder?.updateLikeState(model.isLike)

        if (model.isLike) {
            viewModel.likeTemplate(model.id)
        } else {
            viewModel.unlikeTemplate(model.id)
        }
    }

    companion object {
        /**
         * pos is set on the field rather than stored in the arguments. A null groupId leaves its
         * key out, so onCreate reads -1.
         */
        fun newInstance(
            pos: Int,
            isFavorite: Boolean,
            isHot: Boolean,
            isLatest: Boolean,
            groupId: Long?
        ): TemplateDetailFragment {
            val fragment = TemplateDetailFragment()
            fragment.position = pos

            val args = Bundle().apply {
                putBoolean("isFavorite", isFavorite)
                putBoolean("isHot", isHot)
                putBoolean("isLatest", isLatest)
                groupId?.let { putLong("groupId", it) }
            }
            fragment.arguments = args

            return fragment
        }
    }

}

/*
 * Shows templates in a two-column staggered grid whose loading, empty and content views follow a
 * TemplateListState StateFlow supplied by a subclass. The subclass also supplies refreshData,
 * which runs when the view is created and on each tap of the retry button. The theme and filter
 * flags are read from arguments or saved state in onCreate and written back in
 * onSaveInstanceState. Item clicks read the position from the view tag, log an event and open the
 * detail screen. A scroll requested while the fragment is detached waits in pendingScrollPosition
 * until the next Success state.
 */
package com.fenvaro.template.editor.ui.list

import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.fenvaro.template.editor.ui.detail.TemplateDetailActivity
import util.DensityUtil
import analytics.EventTracker
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ui.binding.TemplateListBinding

abstract class TemplateListFragment : Fragment() {
    /**
     * Set in onCreateView; getBinding() throws if it is called before then.
     */
    private var binding: TemplateListBinding? = null
    val viewModel: TemplateListViewModel by activityViewModels()
    private var themeMode = 1
    private var isFavorite = false
    private var isHot = false
    private var isLatest = false
    private lateinit var adapter: TemplateListAdapter
    /**
     * Callers can read it, but it is only assigned in onCreate; -1 is the fallback.
     */
    var groupId = -1L
        private set
    private lateinit var layoutManager: StaggeredGridLayoutManager

    /**
     * -1 means no deferred scroll. scrollOrDefer sets it and the next Success state consumes it.
     */
    private var pendingScrollPosition = -1

    fun getBinding() = binding!!

    private val spanCount = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments and uses the same keys that
        // onSaveInstanceState writes.
        if (null != savedInstanceState) {
            themeMode = savedInstanceState.getInt(
                "themeMode",
                1
            )

            isFavorite = savedInstanceState.getBoolean("isFavorite", false)
            isHot = savedInstanceState.getBoolean("isHot", false)
            isLatest = savedInstanceState.getBoolean("isLatest", false)
            groupId = savedInstanceState.getLong("groupId", -1)
        } else {
            // Bundle getters return 0 or false for a missing key, so these fallbacks only apply
            // when arguments is null.
            themeMode = arguments?.getInt("themeMode")
                ?: 1
            isFavorite = arguments?.getBoolean("isFavorite") ?: false
            isHot = arguments?.getBoolean("isHot") ?: false
            isLatest = arguments?.getBoolean("isLatest") ?: false
            groupId = arguments?.getLong("groupId") ?: -1L
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TemplateListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // themeMode 1 uses the light colors and the light icon; every other value falls through to
        // the dark branch.
        if (themeMode == 1) {
            getBinding().root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), com.fenvaro.template.editor.R.color.color_f9f7fb
                )
            )
            getBinding().titleText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.fenvaro.template.editor.R.color.color_3c3c3d
                )
            )
            getBinding().subtitleText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.fenvaro.template.editor.R.color.color_85838A
                )
            )
            Glide.with(this).load(com.fenvaro.template.editor.R.drawable.no_favorite_light_ic)
                .into(getBinding().iconImage)
        } else {
            getBinding().root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), com.fenvaro.template.editor.R.color.color_0e0e0c
                )
            )
            getBinding().titleText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.fenvaro.template.editor.R.color.color_ffffff
                )
            )
            getBinding().subtitleText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.fenvaro.template.editor.R.color.color_c0c0c0
                )
            )
            Glide.with(this).load(com.fenvaro.template.editor.R.drawable.no_favorite_dark_ic)
                .into(getBinding().iconImage)
        }

        // Tells RecyclerView that adapter changes never change its own size.
        getBinding().templateList.setHasFixedSize(true)
        // 1. 准备参数（不依赖 binding）
        layoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)


        val horizontalSpacing = DensityUtil.dpToPx(requireContext(), 14)
        val verticalSpacing = DensityUtil.dpToPx(requireContext(), 10)

        // 2. 赋值给 binding
        getBinding().templateList.layoutManager = layoutManager

        activity?.let {
            // 18 dp serves both as the top offset of the first two items and as the bottom offset
            // of every item.
            val footerHeight = DensityUtil.dpToPx(it, 18)
            getBinding().templateList.addItemDecoration(
                GridSpacingItemDecoration(
                    horizontalSpacing,
                    verticalSpacing,
                    footerHeight
                )
            )
        }

        // Mirrors the decoration's horizontal offsets, two outer horizontalSpacing plus one
        // verticalSpacing gap, so each image fills its column. For example, a 1080 px screen with
        // 42 and 30 px spacing gives (1080 - 84 - 30) / 2 = 483 px.
        var imageWidth = (resources.displayMetrics.widthPixels - horizontalSpacing * spanCount - verticalSpacing) / spanCount


        // Create adapter with click listener
        adapter = TemplateListAdapter(imageWidth, itemClickListener, themeMode)
        getBinding().templateList.adapter = adapter
        getBinding().templateList.autoRefreshDecoration = true


        lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled when
            // the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                templateFlow.collect { it ->
                    if (it is TemplateListState.Success) {
                        // Success state - show content
                        getBinding().loadingBar.isVisible = false
                        getBinding().emptyContainer.isVisible = false
                        // The callback runs once the new list is committed, so
                        // notifyAdapterChanged sees the new items.
                        adapter.submitList(it.templateList) {
                            notifyAdapterChanged()
                        }
                        // The footer is shown only when the loaded list is empty.
                        getBinding().footer.isVisible = it.templateList.isEmpty()

                        // Handle pending scroll position after data is loaded
                        if (pendingScrollPosition != -1) {
                            scrollToPosition(pendingScrollPosition)
                            pendingScrollPosition = -1
                        }
                    } else if (it is TemplateListState.Error) {
                        getBinding().loadingBar.isVisible = false
                        // If items are already shown, an error keeps them on screen instead of
                        // switching to the empty view.
                        if (adapter.itemCount == 0) {
                            getBinding().emptyContainer.isVisible = true
                        }
                        getBinding().footer.isVisible = false
                    } else if (it is TemplateListState.Loading) {
                        getBinding().emptyContainer.isVisible = false
                        // The spinner appears only when nothing is shown yet, so a refresh over
                        // existing items keeps them visible without it.
                        if (adapter.itemCount == 0) {
                            getBinding().loadingBar.isVisible = true
                        }
                        getBinding().footer.isVisible = false
                    }
                }
            }
        }

        // Reload data on button click
        getBinding().nextButton.setOnClickListener {
            refreshData()
        }

        // Initial data load
        refreshData()
    }

    /**
     * Positions outside currentList are ignored, so a tag of RecyclerView.NO_POSITION (-1) opens
     * nothing.
     */
    private fun openTemplateDetail(position: Int, activity: FragmentActivity) {
        if (position >= 0 && position < adapter.currentList.size) {
            val item = adapter.currentList[position]
            TemplateDetailActivity.launch(
                activity, position, isFavorite,
                isHot, isLatest, item.groupId
            )

        }
    }

    // Click listener for RecyclerView items
    private val itemClickListener = View.OnClickListener { view ->
        val activity = activity ?: run {
            // Clicks that arrive while the fragment has no activity are dropped.
            return@OnClickListener
        }
        // The position is stored as a tag in the ViewHolder
        val position = view.tag as Int
        // Tracking runs before navigation, and both use the position that TemplateViewHolder.bind
        // stored in the tag.
        trackTemplateClick(position, activity)
        openTemplateDetail(position, activity)
    }

    private fun scrollToPosition(position: Int) {
        if (position >= 0 && position < adapter.currentList.size) {
            layoutManager.scrollToPosition(position)
        }
    }

    fun scrollOrDefer(position: Int) {
        // Once the fragment is added, the scroll happens at once and is dropped if the list does
        // not yet reach that position. Only a detached fragment defers it.
        if (isAdded) {
            scrollToPosition(position)
        } else {
            pendingScrollPosition = position
        }
    }

    private fun trackTemplateClick(
        position: Int,
        activity: FragmentActivity
    ) {
        if (position >= 0 && position < adapter.currentList.size) {
            val item = adapter.currentList[position]
            // Extract template name from cover URL
            val url = item.coverUrl.substring(0, item.coverUrl.lastIndexOf("/"))

            // Takes the second-to-last path segment: "a/b/name/cover.jpg" is first cut to
            // "a/b/name", which then yields "name". coverUrl must contain a slash, otherwise
            // lastIndexOf returns -1 and substring throws.
            val value = url.substring(url.lastIndexOf("/") + 1)
            EventTracker.trackEventWithPair(
                activity,
                "template_click",
                Pair("template_name", value)
            )
        }
    }


    companion object {}

    /**
     * Writes the same keys that onCreate reads back, so a recreated fragment keeps its theme,
     * filter flags and groupId.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("themeMode", themeMode)
        outState.putBoolean("isFavorite", isFavorite)
        outState.putBoolean(
            "isLatest",
            isLatest
        )
        outState.putBoolean(
            "isHot",
            isHot
        )
        outState.putLong("groupId", groupId)
    }

    private fun notifyAdapterChanged() {
        // Only API 29 gets a full notifyDataSetChanged. Every other version instead posts a
        // requestLayout to run after the current frame.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            adapter.notifyDataSetChanged()
        } else {
            val recyclerView = getBinding().templateList
            recyclerView.post {
                recyclerView.requestLayout()
            }
        }
    }

    /**
     * Subclasses supply the state stream collected in onViewCreated and the load trigger called
     * there and by nextButton.
     */
    abstract val templateFlow: StateFlow<TemplateListState>
    abstract fun refreshData()
}

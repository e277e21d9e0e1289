/*
 * Hosts a tabbed pager of template lists whose pages come from the activity-shared view model.
 * onCreate reads the theme, back-button and target-template arguments. onViewCreated styles the
 * header, launches two flow collectors and then asks the view model to load. Each loaded groups
 * state rebuilds the pages (three fixed pages, then one per group) and rebinds the tabs; if a
 * target template is pending, it also asks the view model to locate it. The resulting position
 * state switches the pager and tells that list page to scroll, and the binding and tabFragments
 * are only usable between onCreateView and onDestroyView.
 */
package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenvaro.template.editor.data.GroupData
import com.fenvaro.template.editor.ui.detail.TemplateDetailActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import res.R
import util.DensityUtil
import ui.binding.TabPagerBinding

class TemplateHomeFragment : Fragment() {

    private var binding: TabPagerBinding? = null

    private val viewModel: TemplateListViewModel by activityViewModels()

    /**
     * Holds -1 when the arguments carried no id, and both -1 and null mean nothing to locate. It
     * is set to null once the pager has moved to the located template, so later loads do not jump
     * again.
     */
    private var selectedTemplateId: Long? = null
    var showBackButton = false
    /**
     * A value of 1 selects the light colors in onViewCreated and any other value selects the dark
     * ones; it is also passed to every page created in populateTabs.
     */
    var themeMode: Int = 1

    /**
     * Page fragments in pager order, rebuilt by populateTabs and read by both the adapter and the
     * position collector; index 0 is the favorites page and group pages start at index 3.
     */
    val tabFragments = mutableListOf<Fragment>()

    companion object {
        /**
         * Creates a new instance of TemplateHomeFragment.
         */
        fun newInstance(
            themeMode: Int = 0,
            selectedTemplateId: Long? = null,
            showBackButton: Boolean = false
        ): TemplateHomeFragment {
            // templateId is only stored when given, so otherwise onCreate reads -1 for it.
            return TemplateHomeFragment().apply {
                arguments = Bundle().apply {
                    putInt("themeMode", themeMode)
                    putBoolean("showBackButton", showBackButton)
                    selectedTemplateId?.let {
                        putLong("templateId", it)
                    }
                }
            }
        }


        // Titles the tab from the list built in parallel with tabFragments; a position outside
        // that list leaves the tab untouched.
        private fun configureTab(
            titles: List<String>,
            thisFragment: TemplateHomeFragment,
            tab: TabLayout.Tab,
            position: Int
        ) {
            if (position >= 0 && position < titles.size) {
                tab.text = titles[position]

                // The first tab gets an icon after its title
                if (position == 0) {
                    val drawable = ResourcesCompat.getDrawable(thisFragment.resources,
                        R.drawable.favorites_tab_icon,
                        null)
                    // If the drawable cannot be loaded, the first tab keeps only its title.
                    if (drawable != null) {
                        // setCompoundDrawables draws with exactly the bounds it is given, so they
                        // are set to the drawable's minimum size first.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        // The cast expects the tab view's second child to be its TextView; the
                        // icon goes after the title with a 6 dp gap.
                        tab.view[1].let { textView ->
                            (textView as TextView).let {
                                it.setCompoundDrawables(null, null, drawable, null)
                                it.compoundDrawablePadding = DensityUtil.dpToPx(textView.context, 6)
                            }
                        }
                    }
                }
            }
        }

        // Goes through the activity's back dispatcher so registered back callbacks run, and does
        // nothing when the fragment is detached.
        private fun onBackClicked(thisFragment: TemplateHomeFragment, view: View) {
            // Handle back click action
            val activity = thisFragment.activity
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 是否需要显示左上角返回按钮
        getBinding().iconImage.visibility = if (showBackButton) View.VISIBLE else View.GONE

        // 根据是否有返回按钮设置不同的左右 padding，使文字在有返回按钮时与图标保持自然间距
        val sidePadding = DensityUtil.dpToPx(view.context, 17)
        // With a back button, the title keeps only start padding. Without one, it gets 17 dp on
        // both sides plus a 17 dp top and 3 dp bottom margin, set by mutating the existing layout
        // params.
        if (showBackButton) {
            getBinding().titleText.setPadding(sidePadding, 0, 0, 0)
            getBinding().iconImage.setOnClickListener { onBackClicked(this, it) }
        } else {
            getBinding().titleText.setPadding(sidePadding, 0, sidePadding, 0)
            (getBinding().titleText.layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = sidePadding
                bottomMargin = DensityUtil.dpToPx(view.context, 3)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // At this point themeMode still holds the value from onCreate, because onViewStateRestored
        // runs after onViewCreated.
        if (themeMode == 1) {
            getBinding().root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.light_background))
            getBinding().tabLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.light_background))
            getBinding().tabLayout.setTabTextColors(ContextCompat.getColor(requireContext(), R.color.light_tab_text),
                ContextCompat.getColor(requireContext(), R.color.light_selected_text))
            getBinding().titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.light_selected_text))
        } else {
            getBinding().root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_background))
            getBinding().tabLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_background))
            getBinding().tabLayout.setTabTextColors(ContextCompat.getColor(requireContext(), R.color.dark_tab_text),
                ContextCompat.getColor(requireContext(), R.color.dark_selected_text))
            getBinding().titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_selected_text))
        }
        // repeatOnLifecycle on the view lifecycle cancels collection when the view is destroyed
        // and restarts it for a new view. State.CREATED keeps it running while the fragment is
        // stopped.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collect the state flow to update the UI
                viewModel.groupsFlow.collect { state ->
                    when (state) {
                        is GroupsState.GroupsIdleState -> {
                        }

                        is GroupsState.GroupsLoadedState -> {
                            // Handle loaded state, e.g., display the groups
                            populateTabs(state.groups)
                            // Locating is requested only after populateTabs has refilled
                            // tabFragments, which the position collector indexes into.
                            if (selectedTemplateId != null && selectedTemplateId != -1L) {
                                // Scroll to the selected template if applicable
                                viewModel.locateTemplate(selectedTemplateId!!)
                            }
                        }
                    }
                }
            }
        }
        // Acts only when groupIndex, groupId and position all differ from -1, and page groupIndex
        // + 2 must be below tabFragments.size. For example, groupIndex 1 with five pages selects
        // page 3 without animation and casts it to TemplateListFragment to scroll.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collect the position state flow to update the UI
                viewModel.positionStateFlow.collect { positionState ->
                    if (positionState.groupIndex != -1 && positionState.groupId != -1L && positionState.position != -1) {
                        // Scroll to the position if valid
                        if (positionState.groupIndex + 2 < tabFragments.size) {
                            getBinding().pager.setCurrentItem(positionState.groupIndex + 2, false)
                            (tabFragments[positionState.groupIndex + 2] as TemplateListFragment).scrollOrDefer(
                                positionState.position
                            )
                            // Clearing the id stops the groups collector from locating again on
                            // later loads.
                            selectedTemplateId = null
                        }
                    }
                }
            }
        }
        // The detail screen opens right away for a pending id, before the list has loaded, and
        // this repeats on every view creation while the id is still set.
        if (selectedTemplateId != null && selectedTemplateId != -1L) {
            TemplateDetailActivity.launchById(
                activity = requireActivity(),
                templateId = selectedTemplateId!!
            )
        }

        viewModel.loadTemplates()
    }

    /**
     * Reassigns themeMode from the arguments by the same rule as onCreate, not from
     * savedInstanceState.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Resolve themeMode from arguments.
        themeMode = arguments?.getInt("themeMode") ?: 1
    }

    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView, when binding is
     * null.
     */
    private fun getBinding(): TabPagerBinding {
        return binding!!
    }

    /**
     * Titles and tabFragments are filled in the same order so one position indexes both. For
     * example, two groups give six pages: favorites, popular, latest, then the two group pages.
     */
    private fun populateTabs(groups: List<GroupData>) {
        val extraTitles = mutableListOf<String>()

        extraTitles.add(resources.getString(R.string.favorites))
        extraTitles.add(resources.getString(R.string.fenvaro_popular))
        extraTitles.add(resources.getString(R.string.latest))

        tabFragments.clear()
        // Add Common Fragments
        tabFragments.add(FavoriteTemplateListFragment.newInstance(themeMode))
        tabFragments.add(HotTemplateListFragment.newInstance(themeMode))
        tabFragments.add(LatestTemplateListFragment.newInstance(themeMode))
        // Add Group Fragments
        for (group in groups) {
            extraTitles.add(group.name)
            tabFragments.add(
                GroupTemplateListFragment.newInstance(
                    themeMode,
                    group.id
                )
            )
        }

        // createFragment hands back the instances already held in tabFragments rather than
        // building new ones.
        val adapter = object : FragmentStateAdapter(this@TemplateHomeFragment) {
            override fun getItemCount(): Int = tabFragments.size
            override fun createFragment(position: Int): Fragment {
                return tabFragments[position]
            }
        }
        getBinding().pager.adapter = adapter
        // Keeps two pages on each side of the current one alive.
        getBinding().pager.offscreenPageLimit = 2

        getBinding().tabLayout.addOnTabSelectedListener(TabTextStyleListener())
        // attach() builds one tab per adapter item, and each tab is named through configureTab
        // with the titles from this call.
        TabLayoutMediator(getBinding().tabLayout, getBinding().pager) { tab, position ->
            configureTab(extraTitles, this, tab, position)
        }.attach()
        // Opens page 1, the popular page, instead of favorites.
        if (tabFragments.size > 1) {
            getBinding().pager.setCurrentItem(1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("themeMode", themeMode)
    }

    /**
     * Listener for tab selection changes to adjust text styles.
     * Sets selected tab text to bold and unselected tab text to normal.
     */
    private class TabTextStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.let {
                // The string template turns the tab text into a plain string, dropping the earlier
                // span, so the new span covers the whole trimmed title.
                val title = "${it.text}".trim()
                val normalText = SpannableString(title)
                normalText.setSpan(
                    StyleSpan(android.graphics.Typeface.NORMAL),
                    0,
                    title.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                it.text = normalText
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                // Same rebuild as onTabUnselected, but with a bold span over the whole trimmed
                // title.
                val title = "${it.text}".trim()
                val boldText = SpannableString(title)
                boldText.setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    0,
                    title.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                it.text = boldText
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist, getInt returns 0 for a missing key, so the fallback of 1 applies
        // only with no arguments at all.
        themeMode = arguments?.getInt("themeMode") ?: 1
        // getLong falls back to -1, so selectedTemplateId is null only when there are no
        // arguments.
        selectedTemplateId = arguments?.getLong("templateId", -1L)
        showBackButton = arguments?.getBoolean("showBackButton", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Nulling binding makes getBinding fail fast afterwards. tabFragments is emptied, and a new
     * view rebuilds it on the next loaded state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clear references to child fragments to avoid leaks
        tabFragments.clear()
    }
}

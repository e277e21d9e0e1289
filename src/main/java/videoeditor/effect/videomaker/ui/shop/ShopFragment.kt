/*
 * Shows template groups as a horizontal strip of chips kept in step with a ViewPager2 of template
 * lists. Group states come from a view model shared with the host activity and are collected while
 * the view is resumed. On each loaded state, three fixed groups are put in front of the loaded
 * ones, and the result goes to both the strip adapter and the pager adapter. A chip tap moves the
 * pager, and a page change highlights the chip and scrolls the strip to it. The pager adapter
 * belongs to one view: it is dropped in onDestroyView and rebuilt on the next loaded state.
 */
package videoeditor.effect.videomaker.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding2.ShopEffectCategoryBinding
import com.fenvaro.template.editor.data.GroupData
import com.fenvaro.template.editor.ui.list.FavoriteTemplateListFragment
import com.fenvaro.template.editor.ui.list.GroupTemplateListFragment
import com.fenvaro.template.editor.ui.list.GroupsState
import com.fenvaro.template.editor.ui.list.HotTemplateListFragment
import com.fenvaro.template.editor.ui.list.LatestTemplateListFragment
import com.fenvaro.template.editor.ui.list.TemplateListViewModel
import kotlinx.coroutines.launch
import widget.CenterSmoothScroller
import widget.SpaceItemDecoration
import videoeditor.effect.videomaker.R

class ShopFragment : Fragment() {

    /**
     * Scoped to the activity, so the group state outlives this fragment's view.
     */
    private val viewModel: TemplateListViewModel by activityViewModels()

    private lateinit var binding: ShopEffectCategoryBinding
    private lateinit var categoryAdapter: GroupAdapter
    /**
     * Null means no pager adapter is attached to the current view, so the next loaded state must
     * create one.
     */
    private var templatesPagerAdapter: TemplatesPagerAdapter? = null
    /**
     * One scroller is reused, and its target is reset before every smooth scroll.
     */
    private lateinit var centerSmoothScroller: CenterSmoothScroller

    companion object {
        fun createInstance(): Fragment {
            return ShopFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShopEffectCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        centerSmoothScroller = CenterSmoothScroller(requireContext())
        val space = resources.getDimensionPixelOffset(R.dimen.co_space_8)
        binding.effectCategoryRecyclerView.addItemDecoration(SpaceItemDecoration(space))
        // The lambda reads categoryAdapter only when a chip is tapped, after the assignment has
        // finished. The page jump is not animated.
        categoryAdapter = GroupAdapter { _, position ->
            categoryAdapter.setSelectedPosition(position)
            binding.effectCategoryViewPager.setCurrentItem(position, false)
        }
        binding.effectCategoryRecyclerView.adapter = categoryAdapter
        binding.effectCategoryViewPager.offscreenPageLimit = 3
        // Registered once per view and unregistered in onDestroyView, so callbacks never reach a
        // destroyed binding.
        binding.effectCategoryViewPager.registerOnPageChangeCallback(pageChangeCallback)

        loadGroups()
    }

    private fun loadGroups() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops on pause and starts again on each resume, so handleState can run
            // more than once for the same view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.groupsFlow.collect() {
                        handleState(it)
                    }
                }
            }
        }
    }

    /**
     * Only the loaded state changes the UI; null and every other state are ignored.
     */
    private fun handleState(it: GroupsState?) {
        when (it) {
            is GroupsState.GroupsLoadedState -> {
                // Fixed groups shown before the loaded ones
                val dataList = mutableListOf(
                    GroupData(getString(R.string.simple_gallery_favorites), 4682L),
                    GroupData(getString(R.string.hot), 4318L),
                    GroupData(getString(R.string.latest), 4683L)
                )
                // With two loaded groups the list has five entries: indices 0 to 2 are fixed, and
                // 3 and 4 are loaded.
                dataList.addAll(it.groups)
                categoryAdapter.submitList(dataList.toList())
                // The pager adapter is created on the first Loaded state for each view; later emissions
                // update it in place so existing pages and the current position are kept.
                if (templatesPagerAdapter == null) {
                    templatesPagerAdapter = TemplatesPagerAdapter(this, dataList)
                    binding.effectCategoryViewPager.adapter = templatesPagerAdapter
                    categoryAdapter.setSelectedPosition(0)
                    // The pager opens on index 1, the second fixed group.
                    binding.effectCategoryViewPager.setCurrentItem(1, false)
                } else {
                    templatesPagerAdapter?.updateGroups(dataList)
                    // Because getItemId and containsItem give stable ids, FragmentStateAdapter
                    // keeps the pages whose ids remain and discards the rest.
                    templatesPagerAdapter?.notifyDataSetChanged()
                }
            }

            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.effectCategoryViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // The old adapter is tied to the destroyed pager, so it is cleared to force a new one on
        // the next view.
        templatesPagerAdapter = null
    }

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                categoryAdapter.setSelectedPosition(position)
                // Sets the target before starting the scroll, so the strip scrolls to the selected
                // chip; nothing scrolls if the strip has no layout manager.
                centerSmoothScroller.targetPosition = position
                binding.effectCategoryRecyclerView.layoutManager?.startSmoothScroll(
                    centerSmoothScroller
                )
            }
        }

    inner class TemplatesPagerAdapter(
        fragment: Fragment,
        groupList: List<GroupData>
    ) : FragmentStateAdapter(fragment) {
        /**
         * Kept as its own list, so changes the caller makes to its list do not reach the pager.
         */
        var groupList: MutableList<GroupData> = ArrayList(groupList)

        fun updateGroups(groupList: List<GroupData>) {
            this.groupList.clear()
            this.groupList.addAll(groupList)
        }

        override fun getItemCount(): Int = groupList.size

        override fun getItemId(position: Int): Long {
            return groupList[position].id
        }

        /**
         * Matched by id, so a group with a duplicated id counts as present while any one copy
         * remains.
         */
        override fun containsItem(itemId: Long): Boolean {
            return groupList.any { it.id == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            val groupData = groupList[position]
            // The three fixed ids get dedicated list fragments, and any other id gets a group list
            // for that id.
            return when (groupData.id) {
                4682L -> FavoriteTemplateListFragment.newInstance(themeMode = 1)
                4318L -> HotTemplateListFragment.newInstance(themeMode = 1)
                4683L -> LatestTemplateListFragment.newInstance(themeMode = 1)
                else -> GroupTemplateListFragment.newInstance(themeMode = 1, groupId = groupData.id)
            }
        }


    }
}

/*
 * Shows a row of effect categories above a ViewPager2 that has one page per category, and keeps
 * the two in step. Tapping a category jumps the pager to that page. Swiping the pager highlights
 * the matching category and scrolls it toward the center. Categories come from the activity-scoped
 * MainViewModel's filters flow, collected only while the view is resumed. Each emission refills
 * both the row and the pager adapter, which uses category ids as stable item ids.
 */
package videoeditor.effect.videomaker.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding2.ShopEffectCategoryBinding
import com.fenvaro.video.editor.base.data.dao.CoEffectGroup
import kotlinx.coroutines.launch
import widget.CenterSmoothScroller
import widget.SpaceItemDecoration
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.viewmodel.MainViewModel

class EffectCategoryFragment : HiltShopFragmentBase() {

    private lateinit var binding: ShopEffectCategoryBinding
    private lateinit var categoryAdapter: GroupAdapter
    private lateinit var effectPagerAdapter: EffectPagerAdapter

    private lateinit var centerSmoothScroller: CenterSmoothScroller

    /**
     * Scoped to the activity, so every fragment in the same activity that asks for MainViewModel
     * gets this instance.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[MainViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShopEffectCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        centerSmoothScroller = CenterSmoothScroller(requireContext())
        binding.apply {
            effectCategoryRecyclerView.run {
                addItemDecoration(SpaceItemDecoration(this@EffectCategoryFragment.resources.getDimensionPixelOffset(R.dimen.co_space_8)))
                // The page jump fires onPageSelected, which selects the same position again and
                // scrolls the row, so a tap and a swipe both end in the same row state.
                categoryAdapter = GroupAdapter{ _, pos ->
                    categoryAdapter.setSelectedPosition(pos)
                    effectCategoryViewPager.setCurrentItem(pos,false)
                }
                adapter = categoryAdapter
            }
            // Keeps up to three pages on each side of the current page created, so nearby
            // categories do not rebuild when the user swipes.
            effectCategoryViewPager.offscreenPageLimit = 3
            effectCategoryViewPager.registerOnPageChangeCallback(pageChangeListener)
        }
        observeCategories()
    }

    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.apply {
                categoryAdapter.setSelectedPosition(position)
                // One scroller is reused, so its target is reset before every start.
                centerSmoothScroller.targetPosition = position
                effectCategoryRecyclerView.layoutManager?.startSmoothScroll(
                    centerSmoothScroller
                )
            }
        }
    }

    /**
     * Kept in a field so that onDestroyView can unregister the same instance that was registered.
     */
    private val pageChangeListener = PageChangeListener()

    private fun observeCategories() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view leaves RESUMED and starts again from the flow
            // on the next resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.filters.collect { categoryList ->
                        categoryAdapter.submitList(categoryList)
                        // The first emission for each view creates the pager adapter; later emissions
                        // update it in place so the pager keeps its adapter and page.
                        if (!::effectPagerAdapter.isInitialized || binding.effectCategoryViewPager.adapter == null) {
                            // FragmentStateAdapter(fragment) hosts its pages in this fragment's
                            // child fragment manager.
                            effectPagerAdapter = EffectPagerAdapter(this@EffectCategoryFragment, categoryList)
                            binding.effectCategoryViewPager.adapter = effectPagerAdapter
                        } else {
                            effectPagerAdapter.updateCategories(categoryList)
                            // Because item ids are category ids, the adapter keeps existing pages
                            // whose id is still present and drops pages whose category
                            // disappeared.
                            effectPagerAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    inner class EffectPagerAdapter(fragment: Fragment, categoryList: List<CoEffectGroup>) : FragmentStateAdapter(fragment) {
        /**
         * Holds its own copy, so the caller's list is never modified by updateCategories.
         */
        private val categories = mutableListOf<CoEffectGroup>().apply {
            addAll(categoryList)
        }

        fun updateCategories(list: List<CoEffectGroup>) {
            categories.clear()
            categories.addAll(list)
        }

        override fun getItemCount(): Int = categories.size

        /**
         * For example, categories with ids [5, 9] map position 0 to item id 5 and position 1 to
         * item id 9.
         */
        override fun getItemId(position: Int): Long = categories[position].id

        /**
         * Does a linear scan over the current categories and returns false when the list is empty;
         * the adapter calls it to decide whether a saved page's id still belongs to the data.
         */
        override fun containsItem(itemId: Long): Boolean {
            categories.forEach { fx ->
                if (fx.id == itemId) {
                    return true
                }
            }
            return false
        }

        override fun createFragment(position: Int): Fragment {
            // Each page is built only from its category's id.
            return EffectShopFragment.newInstance(categories[position].id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs for every destroyed view, because onViewCreated registers the callback again on the
        // next view.
        binding.effectCategoryViewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    companion object {
        /**
         * Takes no arguments; each page gets its category id from EffectPagerAdapter instead.
         */
        fun createInstance(): Fragment {
            return EffectCategoryFragment()
        }
    }
}

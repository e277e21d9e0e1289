/*
 * Shows the effects of one category, or the search results, as a two-column grid. newInstance
 * stores the category id in the arguments, and onCreate reads it back. onCreateView builds the
 * RecyclerView in code, then onViewCreated attaches the layout, spacing and adapter before
 * loadEffects asks MainViewModel for data. The id decides which flow feeds the adapter: the search
 * sentinel uses searchResults, and any other id except -1 uses effects. Tapping an item opens the
 * details screen for that effect's id.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import widget.SpaceItemDecoration
import kotlinx.coroutines.launch
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.viewmodel.MainViewModel

/**
 * Fragment for displaying effects within a category.
 */
class EffectShopFragment : HiltShopEffectFragmentBase() {

    private lateinit var effectRecyclerView: RecyclerView
    private lateinit var effectAdapter: EffectAdapter

    /**
     * Scoped to this fragment, so each category page gets its own MainViewModel instance instead
     * of sharing one with the activity.
     */
    private val viewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }

    /**
     * -1 means no id was supplied; loadEffects still requests it, but the effects collector then
     * submits nothing.
     */
    private var categoryId: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryId = it.getLong(KEY_CATEGORY_ID, -1L)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        effectRecyclerView = RecyclerView(requireContext()).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // A view built in code has no layout params yet, so this makes it fill the container
            // with MATCH_PARENT in both directions.
            if (layoutParams == null) {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
        return effectRecyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup RecyclerView with 2-column grid layout
        effectRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        effectRecyclerView.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelSize(R.dimen.co_space_16),
                resources.getDimensionPixelSize(R.dimen.co_space_12)
            )
        )

        // Initialize adapter
        effectAdapter = EffectAdapter { effect ->
            // Launch effect details activity
            ShopEffectDetailsActivity.launch(requireContext(), effect.id)
        }
        effectRecyclerView.adapter = effectAdapter

        // Load effects for this category
        loadEffects()
    }

    private fun loadEffects() {
        // Check if this is a search category
        if (categoryId == CATEGORY_ID_SEARCH_RESULTS) {
            viewModel.loadSearchResults()
        } else {
            viewModel.loadEffects(categoryId)
        }

        // Observe effects data
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts after each
            // stop, so a stopped page does not update the adapter.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends indefinitely;
                // collecting the flows one after another would never reach the second.
                launch {
                    viewModel.effects.collect { state ->
                        if (categoryId != CATEGORY_ID_SEARCH_RESULTS && categoryId != -1L) {
                            effectAdapter.submitList(state.items)
                        }
                    }
                }

                launch {
                    viewModel.searchResults.collect { state ->
                        if (categoryId == CATEGORY_ID_SEARCH_RESULTS) {
                            effectAdapter.submitList(state.items)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_CATEGORY_ID = "category_id"
        /**
         * Sentinel id compared in loadEffects and the collectors to choose the search flow instead
         * of a category load.
         */
        private const val CATEGORY_ID_SEARCH_RESULTS = 3765917897L

        fun newInstance(categoryId: Long): Fragment {
            return EffectShopFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_CATEGORY_ID, categoryId)
                }
            }
        }
    }
}

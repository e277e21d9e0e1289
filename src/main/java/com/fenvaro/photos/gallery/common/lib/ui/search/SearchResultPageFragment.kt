/*
 * Runs a text search and shows its suggestions in a list above an embedded SearchResultFragment
 * that previews matching media. The text comes from newInstance or setSearchText, or from the
 * saved state bundle after recreation. It triggers searchSuggestions and searchMedia on the
 * activity-scoped GalleryViewModel. The two observers then fill the suggestion adapter, switch
 * between the empty and result layouts, and push a capped item list into SearchLiveDataHolder for
 * the child fragment. Tapping a suggestion or the view-all button stores the chosen SearchResult
 * in favoriteItemLiveData and replaces the activity's fragment container with
 * SearchGalleryFragment. A MediaChangedEvent reruns the search.
 */
package com.fenvaro.photos.gallery.common.lib.ui.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.ui.EventBusRegistrar
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import app.ids2.StringRes
import app.listener.ItemSelectionListener
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.simple.ext.replaceFragment
import event.MediaChangedEvent
import gallery.model.SearchResult
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchResultPageFragment : Fragment(), View.OnClickListener {
    /**
     * activityViewModels shares one instance with the other fragments of the same activity, so
     * values set here are visible to them.
     */
    private val viewModel: GalleryViewModel by activityViewModels()
    private var searchText = ""
    /**
     * The adapter holds this same list, so the observer refills it in place and then notifies the
     * adapter.
     */
    private val searchResults = mutableListOf<SearchResult>()
    private lateinit var noPhotosLayout: RelativeLayout
    private lateinit var hasResultLayout: ViewGroup
    private lateinit var resultCountView: AppCompatTextView
    /**
     * This stays null until a search delivers a result, and while it is null the view-all button
     * does nothing.
     */
    private var searchResult: SearchResult? = null

    companion object {
        private const val KEY_SEARCH_TEXT = "key-search-text"

        fun newInstance(bundle: Bundle?, text: String): SearchResultPageFragment {
            val fragment = SearchResultPageFragment()
            fragment.arguments = bundle
            // The fragment is not yet added at this point, so setSearchText only stores the text,
            // and the search runs later from onViewCreated.
            fragment.setSearchText(text)
            return fragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SEARCH_TEXT, searchText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation this restores the text and reruns the search; for a fresh fragment the
        // bundle is null and this is skipped.
        savedInstanceState?.getString(KEY_SEARCH_TEXT, "")?.also {
            setSearchText(it)
        }
        // This registration is paired with unregister in onDestroyView, which ties event delivery
        // to the view's lifetime.
        EventBusRegistrar.register(this)
        val recyclerView = view.findViewById<RecyclerView>(ResourceIds.suggestionList).apply {
            layoutManager = LinearLayoutManager(this@SearchResultPageFragment.context)
            setHasFixedSize(true)
        }
        val adapter = SearchResultAdapter(layoutInflater, searchResults, object : ItemSelectionListener {
            override fun onItemClick(view: View, position: Int) {
                // The bounds check ignores clicks whose position no longer exists after the list
                // was refilled.
                if (position in searchResults.indices) {
                    viewModel.favoriteItemLiveData.value = searchResults[position]
                    showFilterDialog()
                }
            }
        })
        recyclerView.adapter = adapter
        observeData(adapter)
        performSearch()

        // On recreation the child fragment manager restores the existing SearchResultFragment
        // itself, so a new one is added only on first creation.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(ResourceIds.resultContainer, SearchResultFragment.newInstance(arguments))
                .commit()
        }
    }

    private fun observeData(adapter: SearchResultAdapter) {
        viewModel.searchSuggestionLiveData.observe(viewLifecycleOwner) {
            searchResults.clear()
            searchResults.addAll(it)
            adapter.notifyDataSetChanged()
            // Here `size` is true when there are no suggestions, which shows the no-photos layout
            // and hides the result layout.
            val size = it.isEmpty()
            noPhotosLayout.visibility = if (size) View.VISIBLE else View.GONE
            hasResultLayout.visibility = if (size) View.GONE else View.VISIBLE
        }
        viewModel.searchResultLiveData.observe(viewLifecycleOwner) { result ->
            this.searchResult = result
            // A null result clears searchResult but leaves the last preview and count on screen.
            if (result == null) {
                return@observe
            }
            val items = result.items
            // Only a limited preview of the matching items is shown
            val max = if (LoadState.isLargeScreen()) 10 else 8
            // toMutableList copies the items, because subList is only a view backed by
            // result.items.
            SearchLiveDataHolder.liveData.value = (if (items.size > max) {
                items.subList(0, max)
            } else {
                items
            }).toMutableList()
            // The count shows totalCount, not the size of the capped preview.
            resultCountView.text = String.format(getString(StringRes.searchItemCount), result.totalCount)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutRes.searchFragment, container, false)
        view.bindViews()
        return view
    }

    private fun View.bindViews() {
        // An empty listener makes the root clickable, so taps on its blank areas are consumed
        // here.
        setOnClickListener { }
        findViewById<View>(ResourceIds.viewAllButton).setOnClickListener(this@SearchResultPageFragment)
        noPhotosLayout = findViewById(ResourceIds.cgalleryNoPhotosLayout)
        hasResultLayout = findViewById(ResourceIds.searchHasResultLayout)
        resultCountView = findViewById(ResourceIds.tvResultCount)
        findViewById<TextView>(ResourceIds.viewAllButton).setOnClickListener(this@SearchResultPageFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegistrar.unregister(this)
    }

    private fun performSearch() {
        // Empty text skips both requests, so whatever was shown before stays.
        if (!TextUtils.isEmpty(searchText)) {
            viewModel.searchSuggestions(searchText)
            viewModel.searchMedia(searchText)
        }
    }

    fun setSearchText(searchText: String) {
        this.searchText = searchText
        // Once the fragment is added, a new text reruns the search at once.
        if (isAdded) {
            performSearch()
        }
    }

    private fun showFilterDialog() {
        val activity = activity
        if (activity is AppCompatActivity) {
            activity.replaceFragment(
                SearchGalleryFragment.newInstance(arguments),
                ResourceIds.fragmentContainer,
                SearchGalleryFragment::class.qualifiedName
            )
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == ResourceIds.viewAllButton) {
            searchResult?.run {
                viewModel.favoriteItemLiveData.value = this
                showFilterDialog()
            }
        }
    }

    /**
     * MAIN delivery means the view-model calls happen on the main thread, and they rerun the
     * search with the current text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MediaChangedEvent) {
        performSearch()
    }
}

/*
 * Hosts a search bar over a time-list screen. Typing shows or hides the clear button, the
 * keyboard's search action sends the trimmed text to a result page, and the back and clear buttons
 * reset the text. On first creation a TimeListFragment is added to the child manager. The first
 * search then adds a SearchResultPageFragment to the parent manager, and later searches pass new
 * text to that same page. The showResult flag records whether a result page exists: lifecycle
 * callbacks set it when the page resumes and clear it when it is destroyed, and it is saved so a
 * recreated fragment can find the page again.
 */
package com.fenvaro.photos.gallery.common.lib.ui.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenvaro.photos.gallery.common.lib.ui.time.TimeDetailFragment
import com.fenvaro.photos.gallery.common.lib.ui.time.TimeListFragment
import commonlib.R

class SearchFragment : Fragment(), View.OnClickListener {

    lateinit var searchEdit: EditText
    lateinit var clearButton: ImageButton
    private var searchResultFragment: SearchResultPageFragment? = null
    /**
     * Decides whether performSearch adds a new page or updates the current one, and whether the
     * clear button pops the back stack.
     */
    private var showResult: Boolean = false
    private var fullScreen = false
    /**
     * Last trimmed search text; both buttons reset it to empty.
     */
    private var query = ""

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Null text counts as length 0, so clearing the last character hides the clear button.
            clearButton.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            v?.let {
                // Emptiness is checked before trimming, so whitespace-only input still searches,
                // with an empty query.
                if (it.text.isNotEmpty()) {
                    hideKeyboard()
                    query = it.text.toString().trim()
                    performSearch()
                }
            }
            true
        } else {
            false
        }
    }

    private fun hideKeyboard() {
        // Does nothing while the fragment has no context.
        context?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchEdit.windowToken, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fullScreen = it.getBoolean("key-full-screen", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.search_fragment, container, false)
        bindViews(view)
        // Full-screen mode, read from the arguments in onCreate, stops the root from fitting
        // system windows.
        view.fitsSystemWindows = !fullScreen
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after recreation the child manager restores the time list
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = TimeListFragment.newInstance(arguments, false)
            childFragmentManager.beginTransaction()
                .add(R.id.search_container, fragment, TimeListFragment::class.simpleName)
                .addToBackStack(null)
                .commit()
        } else {
            showResult = savedInstanceState.getBoolean("key-search-show-result", false)
            if (showResult) {
                // The result page is searched for in the parent manager, where performSearch adds
                // it; if several match, the last one wins.
                val fragments = parentFragmentManager.fragments
                for (f in fragments) {
                    if (f is SearchResultPageFragment) {
                        searchResultFragment = f
                    }
                }
            }
        }

        addListeners()
        searchEdit.isFocusable = true
        // Posted so the keyboard request runs after the view is attached.
        searchEdit.post {
            showKeyboard()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key-search-show-result", showResult)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Watches fragments held directly by the activity's manager and by this fragment's child
        // manager; false means nested managers are not followed.
        activity?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            lifecycleCallbacks, false
        )
        childFragmentManager.registerFragmentLifecycleCallbacks(
            lifecycleCallbacks, false
        )
    }

    /**
     * Keeps showResult in step with the result page's lifetime and hides the keyboard when a
     * TimeDetailFragment resumes.
     */
    private val lifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            if (f is TimeDetailFragment) {
                hideKeyboard()
            } else if (f is SearchResultPageFragment) {
                showResult = true

            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)
            if (f is SearchResultPageFragment) {
                showResult = false
                searchResultFragment = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(
            lifecycleCallbacks
        )
        childFragmentManager.unregisterFragmentLifecycleCallbacks(
            lifecycleCallbacks
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_search_back -> {
                hideKeyboard()
                searchEdit.text.clear()
                searchEdit.clearFocus()
                query = ""
                activity?.onBackPressed()
            }
            R.id.btn_clear_search -> {
                // Pops the back stack only when a result page is shown, which returns to the
                // screen beneath it.
                if (showResult) {
                    parentFragmentManager.popBackStack()
                }
                searchEdit.text.clear()
                query = ""
                showKeyboard()
            }
        }
    }

    private fun showKeyboard() {
        searchEdit.requestFocus()
        activity?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The first search adds one result fragment to the back stack. Later searches reuse it through
     * setSearchText, so back presses do not multiply.
     */
    private fun performSearch() {
        if (!showResult) {
            val fragment =
                SearchResultPageFragment.newInstance(arguments, query)
            searchResultFragment = fragment
            parentFragmentManager.beginTransaction()
                .add(R.id.search_container, fragment, SearchResultPageFragment::class.simpleName)
                .addToBackStack(null)
                .commit()
        } else {
            searchResultFragment?.setSearchText(query)
        }
    }

    private fun bindViews(root: View) {
        // An empty click listener makes the root consume taps so they do not reach views
        // underneath.
        root.setOnClickListener {}
        searchEdit = root.findViewById(R.id.edt_search)
        clearButton = root.findViewById(R.id.btn_clear_search)
        clearButton.setOnClickListener(this)
        root.findViewById<ImageButton>(R.id.btn_search_back).setOnClickListener(this)
    }

    private fun addListeners() {
        searchEdit.addTextChangedListener(textWatcher)
        searchEdit.setOnEditorActionListener(editorActionListener)
    }

    companion object {
        /**
         * The arguments are later passed unchanged to the time list and to each result page.
         */
        fun newInstance(args: Bundle? = null): SearchFragment {
            return SearchFragment().apply {
                arguments = args
            }
        }
    }
}

/*
 * Shows three sticker types as a horizontal icon list and forwards a tap to the StickerListener
 * that the host activity exposes as framePanel. onCreate fetches that listener. onViewCreated then
 * binds the RecyclerView and fills the list from three parallel arrays of type, icon and label.
 * The adapter reports the tapped position, which onIconSelected matches against the StickerTypes
 * values 0, 1 and 2 to choose the listener method.
 */
package com.fenvaro.lib.photos.editor.view

import app.adapters.IconListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.DrawableResources
import app.LayoutRes
import app.StringResources
import app.ViewIds
import app.editor.callback.EditorCallback
import app.editor.callback.StickerListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.sticker.style.NamedItem

class StickerFragment : Fragment(), IconListAdapter.OnIconSelectedListener {

    /**
     * The companion values serve both as list positions and as the types compared in
     * onIconSelected.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StickerTypes {
        companion object {
            var firstType = 0
            var secondType = 1
            var thirdType = 2
        }
    }

    /**
     * Stays null unless the host implements EditorCallback; taps then reach no listener.
     */
    private var stickerListener: StickerListener? = null
    private var stickerAdapter: IconListAdapter? = null
    /**
     * Filled in initEffect in array order, so list position i holds type i.
     */
    private var stickers: MutableList<NamedItem> = ArrayList()
    private var editorCallback: EditorCallback? = null

    private lateinit var stickerRecycler: RecyclerView

    private val stickerImgs = intArrayOf(
        DrawableResources.stickerFirstType,
        DrawableResources.stickerSecondType,
        DrawableResources.stickerThirdType
    )
    private val stickerTexts = intArrayOf(
        StringResources.stickerFirstType,
        StringResources.stickerSecondType,
        StringResources.stickerThirdType
    )

    /**
     * Holds the same values as StickerTypes. It must be at least as long as stickerImgs, as must
     * stickerTexts, because initEffect indexes all three with stickerImgs.indices.
     */
    private val stickerTypes = intArrayOf(0, 1, 2)

    private var selectedType: Int = StickerTypes.firstType

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutRes.fragmentMultipleSticker,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs first because initEffect uses the lateinit stickerRecycler.
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initEffect()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity is EditorCallback) {
            this.editorCallback = activity as EditorCallback?
        }
        editorCallback?.let {
            stickerListener = it.framePanel
        }
    }

    private fun initEffect() {
        for (i in stickerImgs.indices) {
            val namedItem = NamedItem(stickerTypes[i], stickerImgs[i], stickerTexts[i])
            stickers.add(namedItem)
        }

        // One Glide request, tied to this fragment, loads the icons as drawables without
        // transformations.
        val requestManager = Glide.with(this).asDrawable().apply(RequestOptions.noTransformation())
        val linearLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        stickerRecycler.layoutManager = linearLayoutManager
        stickerAdapter = IconListAdapter(requireContext(), requestManager, stickers)
        stickerRecycler.adapter = stickerAdapter
        stickerAdapter?.setListener(this)
    }

    private fun initView(view: View) {
        stickerRecycler = view.findViewById(ViewIds.multipleStickerRecycler)
    }


    /**
     * Items were added in type order, so the tapped position equals the type; any position other
     * than 0, 1 or 2 is ignored.
     */
    override fun onIconSelected(position: Int) {
        if (position == StickerTypes.firstType) {
            stickerListener?.onFirstType()
        } else if (position == StickerTypes.secondType) {
            stickerListener?.onSecondType()
        } else if (position == StickerTypes.thirdType) {
            stickerListener?.onThirdType()
        }
    }
}

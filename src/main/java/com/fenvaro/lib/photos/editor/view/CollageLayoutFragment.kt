/*
 * Shows a horizontal strip for a collage editor and turns taps on it into calls on the host
 * activity's panel callbacks. Three control items (border, ratio, edit) sit at adapter positions 0
 * to 2, and the loaded layouts follow from position 3. onCreate takes the callbacks from an
 * activity that implements EditorCallback. onViewCreated then reads the arguments, binds the views
 * and builds the adapter, whose layout list arrives later through a ResourceViewModel LiveData.
 * Border and ratio taps cycle through fixed tables, while onItemCleared and onItemSelected let the
 * editor switch those same control items to a custom icon from outside.
 */
package com.fenvaro.lib.photos.editor.view

import app.adapters.ThumbnailAdapter
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.DimenRes
import app.DrawableResources
import app.LayoutRes
import app.StringResources
import app.ViewIds
import app.editor.callback.EditorCallback
import app.editor.callback.ItemCallback
import app.editor.callback.PanelCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.editor.AspectRatio
import app.layer.BackgroundSettings
import app.layout.LayoutItem
import app.viewmodel2.ResourceViewModel

class CollageLayoutFragment : Fragment(), ThumbnailAdapter.OnPageSelectedListener, ItemCallback {

    /**
     * Taken from the host in onCreate; receives the layout, border size, ratio and edit-panel
     * events.
     */
    private var layoutListener: PanelCallback? = null
    private var editorCallback: EditorCallback? = null
    private var collageAdapter: ThumbnailAdapter? = null
    private var edgeSelect = false
    /**
     * Image count passed to loadLayouts; the "imageSize" argument replaces it whenever arguments
     * exist.
     */
    private var imageSize = 2
    /**
     * Control items keyed 0 to 2, built in initEdge and copied to the front of collageImages.
     */
    private val edges = SparseArray<Any>()
    /**
     * Full adapter content: controls at keys 0 to 2, and layout k at key k + 3.
     */
    private val collageImages = SparseArray<Any>()
    /**
     * Last chosen layout; it is sent again with the flag true when the border cycles back to none.
     */
    private var selectedLayout: LayoutItem? = null
    /**
     * Set once onItemCleared has put the custom icon on the border item, so later calls leave it
     * alone until the next border tap clears the flag.
     */
    private var borderSelected = false
    /**
     * Same guard as borderSelected, for the ratio item in onItemSelected.
     */
    private var ratioSelected = false
    /**
     * Adapter position of the chosen layout, so it is at least 3, and 3 is the first layout.
     */
    private var layoutSelectPosition = 3
    /**
     * Steps through borderIconIds, edgeSizes and layoutBorderInnerSize, which all have four entries.
     * Starting at 1 means the border control first shows the small border icon.
     */
    private var edgeIndex = 1
    /**
     * Index into ratios, where 0 is OneToOne and 1 is ThreeToFour.
     */
    private var ratioIndex = 0
    /**
     * Inner border size in pixels for each edgeIndex, read from dimension resources in initEdge;
     * entry 0 is no inner border.
     */
    private lateinit var layoutBorderInnerSize: IntArray
    /**
     * Icons of the three controls; entry 0 is replaced by a border icon from borderIconIds when
     * the strip is built.
     */
    private val edgeResIds = intArrayOf(
        DrawableResources.borderNone, DrawableResources.collageRatio, DrawableResources.collageEdit
    )
    private val edgeTextIds = intArrayOf(
        StringResources.collageBorder, StringResources.collageRatio, StringResources.collageEdit
    )
    private val borderIconIds = intArrayOf(
        DrawableResources.borderNone, DrawableResources.borderSmall, DrawableResources.borderMedium, DrawableResources.borderLarge
    )
    /**
     * Outer border size passed to onPanelSize for each edgeIndex.
     */
    private val edgeSizes = intArrayOf(0, 20, 40, 60)
    private val ratios = arrayOf(AspectRatio.OneToOne, AspectRatio.ThreeToFour)
    /**
     * ratioPosition, edgePosition and settingPosition are adapter positions and also indexes into
     * edgeResIds and edgeTextIds.
     */
    private val ratioPosition = 1
    private var edgePosition = 0
    private val settingPosition = 2
    /**
     * Host panel whose selected index follows the chosen ratio.
     */
    private var overlayPanel: BackgroundSettings? = null
    private lateinit var mLayoutEdge: LinearLayoutCompat
    private lateinit var mLayoutRatio: LinearLayoutCompat
    private lateinit var mLayoutSetting: LinearLayoutCompat
    private lateinit var collageRecycler: RecyclerView



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutRes.fragmentMultipleCollage,
            container, false
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView must run before initEdge, which uses the lateinit collageRecycler; initData
        // runs first so layoutSelectPosition is set before the layouts arrive.
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView(view)
        initEdge()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a host activity implementing EditorCallback supplies callbacks; otherwise all three
        // stay null and taps reach no listener.
        if (activity is EditorCallback) {
            this.editorCallback = activity as EditorCallback?
        }
        editorCallback?.let {
            layoutListener = it.panelCallback
            overlayPanel = it.overlayPanel
        }
    }


    private fun initData() {
        val arguments = arguments
        if (arguments != null) {
            // Falls back to 3, the first layout, when the key is missing.
            layoutSelectPosition = arguments.getInt("layoutSelectPosition", 3)
        }
    }


    /**
     * Called when the ratio changes elsewhere. A ratio found by isRatio, which has already set
     * ratioIndex, shows its own icon. Any other ratio shows the custom icon once and sets
     * ratioIndex to 0, so the next tap on the ratio item moves to ThreeToFour.
     */
    override fun onItemSelected(aspectRatio: AspectRatio) {
        if (isRatio(aspectRatio)) {
            val layoutItem = LayoutItem(aspectRatio.layoutIconId)
            layoutItem.setSelected(false)
            layoutItem.setLabel(getString(edgeTextIds[ratioPosition]))
            collageAdapter?.updateItem(ratioPosition, layoutItem)
        } else {
            if (!ratioSelected) {
                ratioSelected = true
                ratioIndex = 0
                val layoutItem = LayoutItem(DrawableResources.collageCustom)
                layoutItem.setSelected(false)
                layoutItem.setLabel(getString(edgeTextIds[ratioPosition]))
                collageAdapter?.updateItem(ratioPosition, layoutItem)
            }
        }
    }

    /**
     * Matches on width and height, not identity, and stores the matching index in ratioIndex as a
     * side effect; with no match ratioIndex is unchanged.
     */
    private fun isRatio(aspectRatio: AspectRatio): Boolean {
        for (i in ratios.indices) {
            val ratio = ratios[i]
            if (ratio.width == aspectRatio.width && ratio.height == aspectRatio.height) {
                ratioIndex = i
                return true
            }
        }
        return false
    }

    private fun initEdge() {
        // Reading resources needs an attached fragment, so the table is filled here rather than in
        // a field initializer.
        layoutBorderInnerSize = intArrayOf(
            0,
            resources.getDimensionPixelOffset(DimenRes.borderInnerSmall),
            resources.getDimensionPixelOffset(DimenRes.borderInnerMedium),
            resources.getDimensionPixelOffset(DimenRes.borderInnerLarge)
        )
        val linearLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        collageRecycler.layoutManager = linearLayoutManager

        // One Glide request, tied to this fragment's lifecycle, loads every thumbnail as a
        // drawable without transformations.
        val requestManager = Glide.with(this).asDrawable().apply(RequestOptions.noTransformation())
        collageAdapter = ThumbnailAdapter(requireContext(), requestManager)
        collageRecycler.adapter = collageAdapter
        collageAdapter!!.setListener(this)

        val arguments = arguments
        if (arguments != null) {
            // getInt without a default gives 0 for a missing key, both here and for imageSize.
            val i = arguments.getInt("layoutSelectPosition")
            imageSize = arguments.getInt("imageSize")
            collageAdapter!!.setSelectedPosition(i)
        }

        for (i in edgeResIds.indices) {
            // The border item starts with the icon for the current edgeIndex (the small border by
            // default); the other two use their fixed icons.
            val layoutItem = if (i == 0) {
                LayoutItem(borderIconIds[edgeIndex])
            } else {
                LayoutItem(edgeResIds[i])
            }
            layoutItem.setLabel(getString(edgeTextIds[i]))
            layoutItem.setSelected(false)
            edges.put(i, layoutItem)
        }

        val imageViewModel = ViewModelProvider(this)[ResourceViewModel::class.java]
        val layouts = imageViewModel.loadLayouts(imageSize)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; a null or
        // empty result leaves the adapter without items.
        layouts.observe(viewLifecycleOwner) { loaded ->
            val layoutItems = loaded as SparseArray<*>?
            if (layoutItems != null && layoutItems.size() > 0) {
                // The three control items come before the layouts in the adapter
                for (i in 0 until edges.size()) {
                    collageImages.put(i, edges.valueAt(i))
                }
                for (i in 0 until layoutItems.size()) {
                    collageImages.put(edges.size() + i, layoutItems.valueAt(i))
                }
                // Turns the adapter position back into a layout index, e.g. position 5 gives index
                // 2; layoutSelectPosition must lie between 3 and the layout count plus 2.
                selectedLayout = layoutItems.valueAt(layoutSelectPosition - 3) as LayoutItem
                collageAdapter!!.setItems(collageImages, layoutSelectPosition)
            }
        }
    }

    private fun initView(view: View) {
        mLayoutEdge = view.findViewById(ViewIds.multipleCollageBorder)
        mLayoutRatio = view.findViewById(ViewIds.collage_layout_ratio)
        mLayoutSetting = view.findViewById(ViewIds.multipleCollageEdit)
        collageRecycler = view.findViewById(ViewIds.multipleCollageRecycler)
    }

    /**
     * Called when the border changes outside the strip. The first call after a border tap shows
     * the custom icon and sets edgeIndex to 0, so the next tap goes to the small border at index
     * 1.
     */
    override fun onItemCleared() {
        if (!borderSelected) {
            borderSelected = true
            edgeIndex = 0
            val layoutItem: LayoutItem? = LayoutItem(DrawableResources.collageCustom)
            layoutItem!!.setSelected(false)
            layoutItem.setLabel(getString(edgeTextIds[edgePosition]))
            collageAdapter?.updateItem(edgePosition, layoutItem)
        }
    }

    override fun onPageSelected(layoutItem: LayoutItem?, position: Int) {
        if (layoutItem != null) {
            // Layout items report position - 3 as the layout index, with the flag false.
            if (layoutItem.isLayout()) {
                layoutSelectPosition = position
                selectedLayout = layoutItem
                layoutListener?.onPanelItem(layoutItem, position - 3, false)
                collageAdapter?.setSelectedPosition(layoutSelectPosition)
            } else if (position == edgePosition) {
                // Cycles 0, 1, 2, 3, 0; e.g. 3 becomes 4, past the last index 3, so it wraps to no
                // border.
                edgeIndex++
                if (edgeIndex > borderIconIds.size - 1) {
                    edgeIndex = 0
                }
                // Clears the guard so onItemCleared can show the custom icon again.
                borderSelected = false
                val borderItem = LayoutItem(borderIconIds[edgeIndex])
                borderItem.setSelected(false)
                borderItem.setLabel(getString(edgeTextIds[edgePosition]))
                collageAdapter?.updateItem(edgePosition, borderItem)
                layoutListener?.onPanelSize(
                    edgeSizes[edgeIndex],
                    layoutBorderInnerSize[edgeIndex]
                )
                // On the way back to no border, the current layout is sent again with the flag
                // true.
                if (edgeIndex == 0) {
                    selectedLayout?.let { sLayout ->
                        layoutListener?.onPanelItem(sLayout, layoutSelectPosition - 3, true)
                    }
                }
            } else if (position == ratioPosition) {
                // Ratios
                ratioIndex++
                if (ratioIndex > ratios.size - 1) {
                    ratioIndex = 0
                }
                ratioSelected = false

                // Ratio taps cycle 0, 1, 0. The new ratio goes to the panel, to the layer callback
                // with position 1, and to the overlay panel as index 0 for OneToOne or 3 for
                // ThreeToFour.
                val ratio = ratios[ratioIndex]
                layoutListener?.onPanelSelect(ratioIndex, ratio)
                editorCallback?.layerCallback?.onLayerChanged(position, ratio)

                if (ratioIndex == 0) {
                    overlayPanel?.setSelectedIndex(0)
                } else {
                    overlayPanel?.setSelectedIndex(3)
                }

                val ratioItem = LayoutItem(ratio.layoutIconId)
                ratioItem.setSelected(false)
                ratioItem.setLabel(getString(edgeTextIds[ratioPosition]))
                collageAdapter?.updateItem(ratioPosition, ratioItem)
            } else if (position == settingPosition) {
                // Passes this fragment, which implements ItemCallback, to the panel callback.
                layoutListener?.onPanelChanged(this)
            }
        }
    }

}

/*
 * A bottom edit panel for a collage that switches between three content areas through a horizontal
 * tab strip: border sliders, a background-category child fragment added on first use, and an
 * aspect-ratio list. In onCreate it reads the editor callback, view controller, border state and
 * background settings from the host activity, so the activity must implement EditorCallback.
 * onViewCreated then binds the views and fills the sliders and lists from that state. Slider drags
 * push values to the controller, and the state listener is told when each drag ends. A ratio pick
 * goes to the controller, the host's layer callback, the background settings and the listener, and
 * both Close and OK return this fragment to the host.
 */
package com.fenvaro.lib.photos.editor.view

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ColorRes
import app.LayoutRes
import app.StringResources
import app.ViewIds
import app.adapters.LayoutTopAdapter
import app.adapters.RatioAdapter
import app.editor.AspectRatio
import app.editor.callback.EditorCallback
import app.editor.callback.EditorCallback.BackgroundType
import app.editor.callback.ItemCallback
import app.editor.callback.ViewCallback
import app.layer.BackgroundSettings
import app.layer.CollageLayer

class CollageEditFragment : Fragment(), View.OnClickListener,
    LayoutTopAdapter.OnTitleSelectListener, SeekBar.OnSeekBarChangeListener,
    RatioAdapter.OnRatioListener {
    private lateinit var closeButton: AppCompatImageButton
    private lateinit var editRecycler: RecyclerView
    private lateinit var okButton: AppCompatImageButton
    private lateinit var editContent: FrameLayout
    private lateinit var borderLayout: LinearLayoutCompat
    private lateinit var borderInnerLayout: LinearLayout
    private lateinit var filletLayout: LinearLayout
    private lateinit var borderOuterImage: AppCompatImageView
    private lateinit var borderOuterSeekBar: SeekBar
    private lateinit var borderOuterValue: TextView
    private lateinit var borderInnerImage: AppCompatImageView
    private lateinit var borderInnerSeekBar: SeekBar
    private lateinit var borderInnerGroup: Group
    private lateinit var borderInnerValue: TextView
    private lateinit var filletImage: AppCompatImageView
    private lateinit var filletSeekBar: SeekBar
    private lateinit var borderFilletValue: TextView
    /**
     * Tab strip adapter, created in setupRecyclers; it is nullable, so any call made before the
     * view exists does nothing.
     */
    private var editAdapter: LayoutTopAdapter? = null
    private lateinit var ratioRecycler: RecyclerView
    private var editController: ViewCallback? = null
    private var ratioAdapter: RatioAdapter? = null
    /**
     * Read only in setupRecyclers to seed the sliders; it stays null when the activity is not an
     * EditorCallback, and the sliders then keep their layout defaults.
     */
    private var borderState: CollageLayer? = null
    /**
     * Supplies the child fragment's arguments and the stored ratio position; when null, neither is
     * applied.
     */
    private var backgroundSettings: BackgroundSettings? = null
    private var host: EditorCallback? = null
    /**
     * Created and added only on the first visit to the background tab; later visits just show
     * editContent, so the child fragment and its state persist.
     */
    private var categoryFragment: CategoryBackgroundFragment? = null
    /**
     * DEFAULT leaves the border widgets untinted; any other style tints them with borderColor in
     * applyBorderColor.
     */
    private var collageStyle: BackgroundType = BackgroundType.DEFAULT
    /**
     * Stays black unless onCreate finds the WHITE style.
     */
    private var borderColor = Color.BLACK
    private var textColor = Color.WHITE
    private var stateChangeListener: ItemCallback? = null
    /**
     * The order here sets the tab positions: border is 0, background is 1 and ratio is 2. It must
     * stay in step with EditTabs, which onTitleSelected compares against.
     */
    private var tabIds = intArrayOf(
        StringResources.editor_collage_border,
        StringResources.editor_collage_background,
        StringResources.editor_collage_ratio
    )
    /**
     * Filled from tabIds in setupRecyclers and then handed to the tab adapter.
     */
    private var tabIdList: MutableList<Int> = ArrayList()
    /**
     * A ratio's index here is the position RatioAdapter reports, that onRatioSelected looks up,
     * and that backgroundSettings stores as ratioPosition.
     */
    private val ratios = arrayOf(
        AspectRatio.OneToOne,
        AspectRatio.TwoToThree,
        AspectRatio.ThreeToTwo,
        AspectRatio.ThreeToFour,
        AspectRatio.FourToThree,
        AspectRatio.FourToFive,
        AspectRatio.FiveToFour,
        AspectRatio.NineToSixteen,
        AspectRatio.SixteenToNine
    )

    /**
     * bindViews must run first, because setupRecyclers writes to the lateinit views that it
     * assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupRecyclers()
    }

    /**
     * Seeds the three sliders and their labels from borderState, then builds the horizontal tab
     * and ratio lists and fills the tab list.
     */
    fun setupRecyclers() {
        if (borderState != null) {
            val outerBorderValue = borderState!!.outerBorder
            val innerBorderValue = borderState!!.innerBorder
            val fillet = borderState!!.borderWidth
            val isOutlined = borderState!!.isOutlined
            borderOuterSeekBar.progress = outerBorderValue
            borderOuterValue.text = "" + outerBorderValue
            borderInnerSeekBar.progress = innerBorderValue
            // The inner label is scaled with integer division: progress 37 shows 100 and progress
            // 10 shows 1000 / 37 = 27.
            borderInnerValue.text = (innerBorderValue * 100 / 37).toString()
            filletSeekBar.progress = fillet
            borderFilletValue.text = "" + fillet
            // When not outlined, only the outer border row stays visible; the fillet and inner
            // rows are hidden.
            filletLayout.visibility = if (isOutlined) View.VISIBLE else View.GONE
            borderInnerLayout.visibility = if (isOutlined) View.VISIBLE else View.GONE
        }
        val editLayoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        editRecycler.layoutManager = editLayoutManager
        editAdapter = LayoutTopAdapter(requireContext(), true)
        editRecycler.adapter = editAdapter
        editAdapter?.listener = this
        val ratioLayoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        ratioRecycler.layoutManager = ratioLayoutManager
        // The same ratios array is given to the adapter, so its positions index straight into
        // ratios in onRatioSelected.
        ratioAdapter = RatioAdapter(requireContext(), ratios, false)
        ratioRecycler.adapter = ratioAdapter
        ratioAdapter?.setOnRatioListener(this)
        for (e in tabIds) {
            tabIdList.add(e)
        }
        editAdapter?.replaceItems(tabIdList)
    }

    /**
     * Looks up every view and registers this fragment as the click and seek-bar listener. It ends
     * with tinting, which depends on collageStyle and borderColor having been set in onCreate, and
     * onCreate runs earlier in the fragment lifecycle.
     */
    fun bindViews(view: View) {
        closeButton = view.findViewById(ViewIds.editor_collage_edit_close)
        editRecycler = view.findViewById(ViewIds.editor_collage_edit_recycler)
        okButton = view.findViewById(ViewIds.editor_collage_edit_ok)
        editContent = view.findViewById(ViewIds.editor_collage_edit_content)
        borderOuterSeekBar = view.findViewById(ViewIds.editor_borderOuterSeekBar)
        borderInnerSeekBar = view.findViewById(ViewIds.editor_borderInnerSeekBar)
        filletSeekBar = view.findViewById(ViewIds.editor_borderFilletSeekBar)
        borderInnerGroup = view.findViewById(ViewIds.editor_borderInnerGroup)
        borderOuterValue = view.findViewById(ViewIds.editor_borderOuterValue)
        borderInnerValue = view.findViewById(ViewIds.editor_borderInnerValue)
        borderFilletValue = view.findViewById(ViewIds.editor_borderFilletValue)
        filletLayout = view.findViewById(ViewIds.ll_border_fillet)
        borderInnerLayout = view.findViewById(ViewIds.ll_border_inner)
        borderOuterImage = view.findViewById(ViewIds.editor_borderOuter)
        borderInnerImage = view.findViewById(ViewIds.editor_borderInner)
        filletImage = view.findViewById(ViewIds.editor_borderFillet)
        borderLayout = view.findViewById(ViewIds.ll_collage_edit_border)
        ratioRecycler = view.findViewById(ViewIds.editor_collage_edit_radio_recycler)
        closeButton.setOnClickListener(this)
        okButton.setOnClickListener(this)
        borderOuterSeekBar.setOnSeekBarChangeListener(this)
        borderInnerSeekBar.setOnSeekBarChangeListener(this)
        filletSeekBar.setOnSeekBarChangeListener(this)
        applyBorderColor()
    }

    /**
     * Optional; without a listener, drag ends and ratio picks are not reported anywhere.
     */
    fun setStateChangeListener(listener: ItemCallback) {
        stateChangeListener = listener
    }

    /**
     * SRC_ATOP recolours the thumb and track while keeping their alpha shape; a missing drawable
     * is skipped.
     */
    fun tintSeekBar(seekBar: SeekBar) {
        val thumb = seekBar.thumb
        thumb?.setColorFilter(borderColor, PorterDuff.Mode.SRC_ATOP)
        val bar = seekBar.progressDrawable
        bar?.setColorFilter(borderColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Does nothing for the DEFAULT style, so the layout's own colours remain.
     */
    fun applyBorderColor() {
        if (collageStyle != BackgroundType.DEFAULT) {
            borderOuterImage.setColorFilter(borderColor)
            borderOuterValue.setTextColor(borderColor)
            borderInnerImage.setColorFilter(borderColor)
            borderInnerValue.setTextColor(borderColor)
            filletImage.setColorFilter(borderColor)
            borderFilletValue.setTextColor(borderColor)
            tintSeekBar(filletSeekBar)
            tintSeekBar(borderInnerSeekBar)
            tintSeekBar(borderOuterSeekBar)
        }
    }

    /**
     * Each recognised position shows exactly one of editContent, borderLayout and ratioRecycler
     * and hides the other two. A position matching none of them only moves the adapter's
     * selection.
     */
    override fun onTitleSelected(position: Int) {
        editAdapter?.setSelectedPosition(position)
        // The transaction is begun on every call but committed only when the category fragment is
        // first added.
        val transaction = requireFragmentManager().beginTransaction()
        if (position == EditTabs.borderPosition) {
            editContent.visibility = View.GONE
            borderLayout.visibility = View.VISIBLE
            ratioRecycler.visibility = View.GONE
        } else if (position == EditTabs.categoryPosition) {
            editContent.visibility = View.VISIBLE
            borderLayout.visibility = View.GONE
            ratioRecycler.visibility = View.GONE
            if (categoryFragment == null) {
                categoryFragment = CategoryBackgroundFragment()
                // The controller is told about the new fragment before its arguments are set and
                // before it is added.
                editController?.onViewAttached(categoryFragment!!)
                // Arguments are attached only when backgroundSettings exists; otherwise the child
                // fragment starts with none.
                backgroundSettings?.let {
                    val bundle = Bundle()
                    bundle.putInt(
                        "blurRadius",
                        it.blurRadius
                    )
                    bundle.putBoolean(
                        "isCustomImage",
                        it.isCustomImage
                    )
                    bundle.putInt(
                        "selectPosition",
                        it.selectPosition
                    )
                    bundle.putBoolean(
                        "isShowColor",
                        it.isShowColor
                    )
                    bundle.putInt(
                        "pageSelectPosition",
                        it.pageSelectPosition
                    )
                    bundle.putInt(
                        "colorPosition",
                        it.colorPosition
                    )
                    bundle.putInt(
                        "selectColor",
                        it.selectColor
                    )
                    bundle.putBoolean(
                        "isCustomColor",
                        it.isCustomColor
                    )
                    // Saturation is stored under moveX and value under moveY, and the three floats
                    // are written only when a custom colour item is present.
                    it.customColorItem?.let { item ->
                        bundle.putFloat(
                            "moveX",
                            item.saturation
                        )
                        bundle.putFloat(
                            "moveY",
                            item.value
                        )
                        bundle.putFloat(
                            "hue",
                            item.hue
                        )
                    }
                    categoryFragment?.arguments = bundle
                }
                // Added into the editContent container under a fixed tag.
                transaction.add(ViewIds.editor_collage_edit_content, categoryFragment!!, "CategoryBackgroundFragment")
                transaction.commit()
            }
        } else if (position == EditTabs.ratioPosition) {
            editContent.visibility = View.GONE
            borderLayout.visibility = View.GONE
            ratioRecycler.visibility = View.VISIBLE
            // On every visit the stored ratio is highlighted again and scrolled into view.
            backgroundSettings?.let {
                ratioAdapter?.selectRatio(it.ratioPosition)
                ratioRecycler.scrollToPosition(it.ratioPosition)
            }
        }
    }

    /**
     * Captures the host state here, before onCreateView and onViewCreated, so it is already in
     * place when setupRecyclers reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is not an EditorCallback, host and every field copied from it stay null
        // and the style stays DEFAULT.
        if (activity is EditorCallback) {
            host = activity as EditorCallback?
        }
        if (host != null) {
            collageStyle = host!!.touchListener
            editController = host!!.viewPanel
            borderState = host!!.previewPanel
            backgroundSettings = host!!.overlayPanel
        }
        // Only the WHITE style swaps in its own border and text colours; the fragment is attached
        // during onCreate, so requireContext succeeds here.
        if (collageStyle == BackgroundType.WHITE) {
            borderColor = ContextCompat.getColor(requireContext(), ColorRes.editor_white_mode_color)
            textColor = ContextCompat.getColor(requireContext(), ColorRes.editor_white_mode_text_color)
        }
    }

    /**
     * Close and OK run the same steps: they re-enable the controller's view and pass this fragment
     * to host.attachFragment. A null view throws on the !! dereference.
     */
    override fun onClick(view: View?) {
        val id = view!!.id
        if (id == ViewIds.editor_collage_edit_close) {
            editController?.setViewEnabled(true)
            if (host != null) {
                host!!.attachFragment(this)
            }
        } else if (id == ViewIds.editor_collage_edit_ok) {
            editController?.setViewEnabled(true)
            if (host != null) {
                host!!.attachFragment(this)
            }
        }
    }

    /**
     * The fromUser check keeps the values set in setupRecyclers from being pushed back to the
     * controller. Nothing happens at all while editController is null.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser && editController != null) {
            if (seekBar === borderOuterSeekBar) {
                borderOuterValue.text = "" + progress
                editController?.setOuterBorder(progress)
            } else if (seekBar === borderInnerSeekBar) {
                // Uses the same integer scaling as setupRecyclers, so the label matches after a
                // drag: progress 20 shows 2000 / 37 = 54.
                borderInnerValue.text = (progress * 100 / 37).toString()
                editController?.setInnerBorder(progress)
            } else if (seekBar === filletSeekBar) {
                borderFilletValue.text = "" + progress
                editController?.setFillet(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    /**
     * Fires once when a drag ends rather than on every progress step, so the listener sees one
     * change per gesture.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        stateChangeListener?.onItemCleared()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes.editor_fragment_collage_edit, container, false)
    }

    /**
     * position indexes ratios directly, so a position outside the nine entries throws. The
     * controller and the host's layer callback are updated first, then the adapter highlight, the
     * stored setting and finally the listener.
     */
    override fun onRatioSelected(position: Int) {
        val ratio = ratios[position]
        editController?.updateViewItem(position, ratio)
        host?.getLayerCallback()?.onLayerChanged(position, ratio)
        ratioAdapter?.selectRatio(position)
        backgroundSettings?.selectRatio(position)
        stateChangeListener?.onItemSelected(ratio)
    }

    // Positions of the tabs in the edit panel
    annotation class EditTabs {
        /**
         * onTitleSelected compares tab positions against these values by equality; they are plain
         * vars, so changing one at runtime changes which tab shows which content.
         */
        companion object {
            var borderPosition = 0
            var categoryPosition = 1
            var ratioPosition = 2
        }
    }
}

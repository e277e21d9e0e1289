/*
 * A panel fragment for picking the editor background from downloaded shop stickers, a palette or
 * custom color, or a blurred own picture. Each choice is passed to the SaveCallback that the host
 * EditorCallback supplies. onViewCreated runs initData, initView, initStickers, initColor and
 * updateTheme in a fixed order, because later steps use the views bound in initView and the
 * adapter built in initStickers. An observer on StickerViewModel's free stickers checks files on
 * the IO dispatcher and rebuilds freeStickers on Main. Selection fields such as mSelectPosition,
 * mColorPosition, isShowColor, isCustomImage and isCustomColor are shared by the click handlers,
 * the adapter callbacks and onActivityResult from the shop screen.
 */
package com.fenvaro.lib.photos.editor.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapters.Analytics
import app.adapters.FreeBackgroundAdapter
import app.adapters.BrushColorAdapter
import app.editor.callback.EditorCallback
import app.editor.callback.SaveCallback
import app.editor.callback.VisibilityCallback
import app.shop.ShopUtils
import app.sticker.dao.DownloadDatabaseHelper
import app.sticker.dao.StickerDao
import app.sticker.dao.StickerViewModel
import app.sticker.style.PickerState
import colorpicker.CustomColorItem
import com.fenvaro.lib.photos.editor.PhotoEditorConfig
import com.fenvaro.lib.photos.stickershop.activity.FreeBackgroundActivity
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.FreeSticker

/**
 * Acts as the click, seek-bar, sticker-adapter, palette and visibility listener, so every control
 * in the panel reports back to this one instance. As a CoroutineScope it launches its coroutines
 * on the MainScope held in scope.
 */
class FreeBackgroundFragment2 : Fragment(), View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, FreeBackgroundAdapter.BackgroundAdapterListener,
        BrushColorAdapter.ColorAdapterListener, VisibilityCallback, CoroutineScope {

    private var editorCallback: EditorCallback? = null
    /**
     * Taken from the host in onCreate. Any value other than DEFAULT makes updateTheme and
     * refreshBlurBg apply tints.
     */
    private var typeStyle = EditorCallback.BackgroundType.DEFAULT
    private var accentColor = Color.BLACK
    private var backgroundColor = Color.WHITE
    private var isImmersiveStatusBar = false
    private lateinit var tvFreeShop: AppCompatImageView
    private lateinit var tvFreeCustom: AppCompatImageView
    private lateinit var mFreeRecycler: RecyclerView
    private lateinit var mFreeColorRecycler: RecyclerView
    private lateinit var mEditorFreeBottom: LinearLayout
    private lateinit var mFreeTitle: AppCompatTextView
    private lateinit var llFreeBlur: LinearLayout
    private lateinit var mFreeSeekBar: AppCompatSeekBar
    private lateinit var mFreeBlurTitle: AppCompatTextView
    private lateinit var mFreeValue: AppCompatTextView
    private lateinit var mFreeBlur: AppCompatImageView
    private lateinit var ivFreeColor: AppCompatImageView
    private lateinit var ivFreeBackground: AppCompatImageView
    private lateinit var mFreeCancel: AppCompatImageButton
    private lateinit var mFreeOk: AppCompatImageButton
    private var freePath: String? = null
    private var isCustomImage = false
    private var isShowColor = false
    /**
     * Index into freeStickers, where -1 means no sticker is selected. Position 0 is also what the
     * color panel uses when it is shown.
     */
    private var mSelectPosition = -1
    /**
     * Palette index, 1 by default and reset to 1 in several branches. A value of -1 marks a color
     * that came from the custom picker.
     */
    private var mColorPosition = 1
    private var isCustomColor = false
    private var radius = 5
    private var customColorItem: CustomColorItem? = null
    private lateinit var mFreeColorLayout: LinearLayout
    private lateinit var mFreeCustomColor: AppCompatImageView
    private lateinit var mFreeCustomColorSelect: AppCompatImageView
    private lateinit var mFreeCustomColorSelectBorder: AppCompatTextView
    private lateinit var rl_color: RelativeLayout
    /**
     * Snapshot made by saveState at the end of initColor.
     */
    private var pickerState: PickerState? = null
    private var mFreeAdapter: FreeBackgroundAdapter? = null
    private var mSaveListener: SaveCallback? = null
    private var mRepository: StickerDao? = null
    /**
     * A shop path that has not yet been matched to an index above 0. The sticker observer resolves
     * it against the reloaded list and then clears it.
     */
    private var mIsGrantedPermission: String? = null
    private var colorAdapter: BrushColorAdapter? = null
    /**
     * The last color sent to the listener. It starts as white and is replaced by palette or custom
     * picks.
     */
    private var mColor = Color.WHITE
    private var edit = false
    /**
     * Passed to launch in initStickers, so that an exception thrown in the observer's coroutine is
     * logged through ErrorLogHandler.
     */
    private val exceptionHandler: ErrorLogHandler = ErrorLogHandler(CoroutineExceptionHandler.Key, this)

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    /**
     * Holds only stickers in download state 0 or 2. The same list instance is handed to
     * FreeBackgroundAdapter.
     */
    private val freeStickers = mutableListOf<FreeSticker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = activity
        // The host is optional. Without an EditorCallback, typeStyle stays DEFAULT and
        // mSaveListener stays null, so every ?. call on the listener does nothing.
        if (hostActivity is EditorCallback) {
            editorCallback = hostActivity
        }
        editorCallback?.let {
            typeStyle = it.touchListener
        }
        // The WHITE type switches to a black panel with near-white accents. Other non-default
        // types keep a black accent on a white panel.
        if (typeStyle == EditorCallback.BackgroundType.WHITE) {
            accentColor = ContextCompat.getColor(requireContext(), R.color.md_basic_white_alpha_90)
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.md_black)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_free_background_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters. initData fills the fields that initColor and the observer read, initView
        // binds the lateinit views that every later step uses, and initColor dereferences the
        // adapter that initStickers creates.
        initData()
        initView(view)

        initStickers()
        initColor()

        updateTheme()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun initView(view: View) {
        tvFreeShop = view.findViewById(R.id.free_background_shop)
        tvFreeCustom = view.findViewById(R.id.free_background_custom)
        mFreeRecycler = view.findViewById(R.id.free_background_recycler)
        mFreeColorRecycler = view.findViewById(R.id.free_background_color_recycler)
        mEditorFreeBottom = view.findViewById(R.id.free_background_bottom)
        mFreeTitle = view.findViewById(R.id.free_background_color_title)
        llFreeBlur = view.findViewById(R.id.free_background_blur_panel)
        mFreeSeekBar = view.findViewById(R.id.free_background_seekbar)
        mFreeBlurTitle = view.findViewById(R.id.free_background_blur_title)
        mFreeValue = view.findViewById(R.id.free_background_blur_value)
        mFreeBlur = view.findViewById(R.id.free_background_blur)
        ivFreeColor = view.findViewById(R.id.editor_free_color)
        ivFreeBackground = view.findViewById(R.id.editor_free_background)
        rl_color = view.findViewById(R.id.ll_free_color)
        mFreeCancel = view.findViewById(R.id.free_background_cancel)
        mFreeOk = view.findViewById(R.id.free_background_ok)
        mFreeColorLayout = view.findViewById(R.id.free_background_free_panel)
        mFreeCustomColor = view.findViewById(R.id.free_background_picker)
        mFreeCustomColorSelect = view.findViewById(R.id.free_background_picker_close)
        mFreeCustomColorSelectBorder = view.findViewById(R.id.free_background_picker_title)
        // All of these views share one onClick, which dispatches on the view id.
        tvFreeShop.setOnClickListener(this)
        tvFreeCustom.setOnClickListener(this)
        mFreeCancel.setOnClickListener(this)
        mFreeOk.setOnClickListener(this)
        mFreeSeekBar.setOnSeekBarChangeListener(this)
        mFreeBlur.setOnClickListener(this)
        mFreeCustomColor.setOnClickListener(this)
        mFreeCustomColorSelectBorder.setOnClickListener(this)
        ivFreeColor.setOnClickListener(this)
        ivFreeBackground.setOnClickListener(this)
    }

    private fun initData() {
        val bundle = arguments
        if (bundle != null) {
            freePath = bundle.getString("freePath")
            mColorPosition = bundle.getInt("freeColorPosition")
            // While freeStickers is still empty, as it is on a fresh instance, this returns -1.
            // The sticker observer recomputes the position once the list has loaded.
            mSelectPosition=indexOfPath(freePath)
            isShowColor = bundle.getBoolean("isShowColor")
            isCustomImage = bundle.getBoolean("isCustomImage")
            radius = bundle.getInt("freeRadius", 5)
            isImmersiveStatusBar = bundle.getBoolean("isImmersiveStatusBar", false)
            // A custom image has no shop path, so any later indexOfPath(freePath) call returns -1.
            if (isCustomImage) {
                freePath = null
            }
            isCustomColor = bundle.getBoolean("isCustomColor", false)
            // When no custom color was saved, the defaults are saturation 0, value 1 and hue 360.
            val moveX = bundle.getFloat("moveX", 0f)
            val moveY = bundle.getFloat("moveY", 1f)
            val hue = bundle.getFloat("hue", 360f)
            customColorItem = CustomColorItem()
            customColorItem?.apply {
                this.hue = hue
                value = moveY
                saturation = moveX
            }
        }
    }

    private fun initStickers() {
        // Kept so the background threads below can write reset stickers back.
        mRepository = DownloadDatabaseHelper.getInstance(activity).dao
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mFreeRecycler.layoutManager = layoutManager
        mFreeAdapter = FreeBackgroundAdapter(activity, freeStickers).apply {
            setEditable(false)
        }
        mFreeAdapter?.setTypeStyle(typeStyle, accentColor)
        mFreeRecycler.adapter = mFreeAdapter

        mFreeAdapter?.setOnItemClickListener(this)
        // Null when there is no EditorCallback host.
        mSaveListener = editorCallback?.getSavePanel()
        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            .create(StickerViewModel::class.java)
        // Bound to viewLifecycleOwner. Each emission launches a new coroutine that rebuilds the
        // list from scratch.
        viewModel.getFreeStickers().observe(viewLifecycleOwner) { freeStickerEntities ->
            if (freeStickerEntities != null) {
                // Runs on the main dispatcher. File checks move to IO; the list rebuild and
                // adapter updates come back to Main.
                launch(exceptionHandler) {
                    withContext(Dispatchers.IO) {

                        val size = freeStickerEntities.size
                        for (i in 0 until size) {
                            val freeSticker = freeStickerEntities[i]
                            // A downloaded sticker whose file is gone is reset to the not-downloaded state
                            if (freeSticker.getDownloadState() == 2 && !TextUtils.isEmpty(freeSticker.getLocalPath())
                                && !File(freeSticker.getLocalPath()).exists()) {
                                // The filter below drops state 1, so a sticker reset here
                                // disappears from the strip.
                                freeSticker.setDownloadState(1)
                                freeSticker.setDownloadProgress(0)
                                freeSticker.setDownloaded(false)
                                freeStickerEntities.set(i, freeSticker)
                                // Each reset sticker is written on its own thread that nothing
                                // waits for, so the Main step below can run before the database
                                // write finishes.
                                Thread {
                                    if (mRepository != null) {
                                        mRepository?.updateFreeSticker(freeSticker)
                                    }
                                }.start()

                            }
                        }

                    }

                    withContext(Dispatchers.Main) {
                        // freeStickers is cleared and refilled in place because the adapter holds
                        // the same instance. For example, states [2 with a missing file, 0, 2]
                        // become [1, 0, 2] above and give a two-item list here.
                        freeStickers.clear()
                        for (freeSticker in freeStickerEntities) {
                            if (freeSticker.getDownloadState() == 0 || freeSticker.getDownloadState() == 2)
                                freeStickers.add(freeSticker)
                        }
                        mFreeAdapter!!.setData(freeStickers)
                        // A shop pick that was parked earlier is now matched against the fresh
                        // list. The result can still be -1 if the path is absent, and the pending
                        // path is cleared in either case.
                        if (mSelectPosition == 0 && !isShowColor && !TextUtils.isEmpty(mIsGrantedPermission)) {
                            mSelectPosition = indexOfPath(mIsGrantedPermission)
                            mFreeAdapter!!.setSelectPosition(mSelectPosition)
                            mIsGrantedPermission = null
                        } else {
                            // With a custom image the selection is left unchanged. Otherwise
                            // position 0 stands for the color panel, and any other position comes
                            // from matching freePath.
                            if (!isCustomImage) {
                                mSelectPosition =
                                    if (isShowColor) 0 else indexOfPath(freePath)
                                mFreeAdapter!!.setSelectPosition(mSelectPosition)
                                setColorLayoutVisible(isShowColor)
                            }
                        }
                        // Keeps the scroll from using -1 or a position past the end of the new
                        // list.
                        if (mSelectPosition in 0 until freeStickers.size) {
                            mFreeRecycler.smoothScrollToPosition(mSelectPosition)
                        }
                    }
                }
            }

        }
    }

    private fun initColor() {

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mFreeColorRecycler.layoutManager = layoutManager
        colorAdapter = BrushColorAdapter(activity)
        mFreeColorRecycler.adapter = colorAdapter
        colorAdapter?.setListener(this)
        // Needs mFreeAdapter from initStickers. mSelectPosition still holds the value from
        // initData, usually -1, so the color panel is hidden.
        mFreeAdapter!!.setSelectPosition(mSelectPosition)
        if (mSelectPosition != 0) {
            mFreeColorLayout.visibility = View.GONE
        }
        // A custom color has no palette entry, so -1 clears the palette highlight.
        if (isCustomColor)
            mColorPosition = -1
        colorAdapter?.setSelectedIndex(mColorPosition)
        mFreeValue.text = "" + radius
        // The seek-bar listener is already attached, so this can trigger onProgressChanged, which
        // stores the progress back into radius.
        mFreeSeekBar.progress = radius
        if (isCustomImage) {
            mFreeBlur.isSelected = true
            llFreeBlur.visibility = View.VISIBLE
        }
        // The sticker tab is highlighted only when neither a custom color nor a custom image is
        // active.
        if (!isCustomColor && !isCustomImage) {
            ivFreeBackground.isSelected = true
        }
        if (isCustomColor) {
            mFreeCustomColor.visibility = View.GONE
            mFreeCustomColorSelect.visibility = View.VISIBLE
            mFreeCustomColorSelectBorder.visibility = View.VISIBLE
        } else {
            mFreeCustomColor.visibility = View.VISIBLE
            mFreeCustomColorSelect.visibility = View.GONE
            mFreeCustomColorSelectBorder.visibility = View.GONE
        }
        // The snapshot taken here is what the cancel button hands back through restoreState. It is
        // not refreshed by later edits.
        saveState()
    }

    /**
     * Returns the first sticker whose local path equals path. It returns -1 when path is null or
     * empty, when the list is empty, or when nothing matches.
     */
    private fun indexOfPath(path: String?): Int {
        val size = freeStickers.size
        for (i in 0 until size) {
            if (!TextUtils.isEmpty(path) && path == freeStickers[i].getLocalPath()) {
                return i
            }
        }
        return -1
    }

    /**
     * Records the selection fields as they are now. colorAdapter must already exist, because the
     * palette color for mColorPosition is read from it.
     */
    private fun saveState() {
        val state = PickerState()
        pickerState = state
        state.setRadius(radius)
        state.setFreePath(freePath)
        state.setCustomImage(isCustomImage)
        state.setSelectPosition(mSelectPosition)
        state.setShowColor(isShowColor)
        state.setColorPosition(mColorPosition)
        state.setColor(colorAdapter!!.getColor(mColorPosition))
        state.setCustomColor(isCustomColor)
        state.setCustomColorItem(customColorItem)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.free_background_cancel -> {
                editorCallback?.attachFragment(this)
                mSaveListener?.restoreState(pickerState)
                mSaveListener?.onSaveDone()
            }
            R.id.free_background_ok -> {
                editorCallback?.attachFragment(this)
                mSaveListener?.onSaveCancel()
            }
            R.id.free_background_shop -> {
                // The shop screen receives the current position and the theme. Its answer comes
                // back in onActivityResult under REQUEST_FREE_SHOP.
                if (activity != null) {
                    mSaveListener?.onShopOpened()
                    val intent = Intent(activity, FreeBackgroundActivity::class.java)
                    intent.putExtra("selectPosition", mSelectPosition)
                    intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, isImmersiveStatusBar)
                    intent.putExtra("key_shop_style_type", PhotoEditorConfig.getEditorType())
                    startActivityForResult(intent, REQUEST_FREE_SHOP)
                    requireActivity().overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                }
            }
            R.id.free_background_custom -> {
                // Sets isCustomImage but leaves the blur controls alone. setVisible is the method
                // that switches those.
                mFreeColorLayout.visibility = View.GONE
                mSaveListener?.useOwnPicture()
                isCustomImage = true
            }
            R.id.free_background_blur -> {
                // Toggles blur. Turning it on hides the sticker strip and the color panel and
                // clears both tab highlights and the adapter selection. In both directions the
                // current radius is sent to the listener again.
                if (mFreeBlur.isSelected) {
                    mFreeBlur.isSelected = false
                    llFreeBlur.visibility = View.GONE
                    refreshBlurBg(mFreeBlur, false)
                } else {
                    mFreeRecycler.visibility = View.GONE
                    mFreeColorLayout.visibility = View.GONE
                    ivFreeBackground.isSelected = false
                    ivFreeColor.isSelected = false
                    mFreeBlur.isSelected = true
                    refreshBlurBg(mFreeBlur, true)
                    llFreeBlur.visibility = View.VISIBLE
                    mFreeColorLayout.visibility = View.GONE
                    mFreeAdapter!!.setSelectPosition(-1)
                }
                mSaveListener?.setBlurRadius(radius)
            }
            R.id.editor_free_color -> {

                // Switches to the color tab. When mColorPosition is 1, the color is not read again
                // and the highlight is not reapplied, so mColor keeps its last value, which is
                // white at first. A custom color keeps the picker's mColor because its position is
                // -1.
                mFreeBlur.isSelected = false
                mFreeRecycler.visibility = View.GONE
                mFreeColorLayout.visibility = View.VISIBLE
                ivFreeColor.isSelected = true
                ivFreeBackground.isSelected = false
                llFreeBlur.visibility = View.GONE
                if (isCustomColor) {
                    mColorPosition = -1
                }

                isShowColor = true
                setColorLayoutVisible(true)
                if (mColorPosition != 1 && colorAdapter != null) {
                    if (!isCustomColor) {
                        mColor = colorAdapter!!.getColor(mColorPosition)
                    }
                    colorAdapter!!.setSelectedIndex(mColorPosition)
                }
                mSaveListener?.selectColor(mColor, mColorPosition)
            }
            R.id.editor_free_background -> {
                // Switches to the sticker tab and sends the current selection again through
                // onBackgroundSelected. With -1 this only clears the blur state.
                mFreeRecycler.visibility = View.VISIBLE
                mFreeColorLayout.visibility = View.GONE
                ivFreeColor.isSelected = false
                ivFreeBackground.isSelected = true
                onBackgroundSelected(mSelectPosition)
            }
            R.id.free_background_picker_title,
            R.id.free_background_picker -> {
                // The picker opens seeded with the saved hue, saturation and value. Only live
                // changes are acted on, and the confirm callback does nothing.
                val picker = ColorPopup(activity, customColorItem, typeStyle)
                picker.setListener(object : ColorPopup.ColorListener {
                    override fun onColorConfirmed(color: Int) {
                    }

                    override fun onColorChanged(color: Int, customColorItem: CustomColorItem) {

                        // Ignored when there is no host EditorCallback. A custom pick is marked by
                        // position -1, which also clears the palette highlight.
                        if (editorCallback != null) {
                            this@FreeBackgroundFragment2.customColorItem = customColorItem
                            mColorPosition = -1
                            mColor = color
                            mSaveListener?.selectCustomColor(mColor, mColorPosition, this@FreeBackgroundFragment2.customColorItem)
                            colorAdapter!!.setSelectedIndex(mColorPosition)
                            isCustomColor = true
                            setCustomColorVisible(true)
                        }
                    }
                })
                picker.show()

            }
        }
    }

    private fun setColorLayoutVisible(isShowColor: Boolean) {
        if (isShowColor) {
            mFreeColorLayout.visibility = View.VISIBLE
        } else {
            mFreeColorLayout.visibility = View.GONE
        }
    }

    private fun setCustomColorVisible(isShow: Boolean) {
        if (isShow) {
            mFreeCustomColor.visibility = View.GONE
            mFreeCustomColorSelect.visibility = View.VISIBLE
            mFreeCustomColorSelectBorder.visibility = View.VISIBLE
        } else {
            mFreeCustomColor.visibility = View.VISIBLE
            mFreeCustomColorSelect.visibility = View.GONE
            mFreeCustomColorSelectBorder.visibility = View.GONE
        }
    }

    /**
     * Updates the label live while dragging. The listener is told only in onStopTrackingTouch, so
     * it receives one radius per drag.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        radius = progress
        mFreeValue.text = "" + progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        mSaveListener?.setBlurRadius(radius)
    }

    private fun updateTheme() {
        // The default theme keeps the layout's own colors. Other themes tint the icons, texts,
        // backgrounds and seek bar, and tint the blur icon to match the current custom-image
        // state.
        if (typeStyle != EditorCallback.BackgroundType.DEFAULT) {
            val iconColor = ContextCompat.getColor(requireContext(), R.color.md_white_90)
            mFreeOk.setColorFilter(accentColor)
            mFreeCancel.setColorFilter(accentColor)
            tvFreeShop.setColorFilter(iconColor)
            tvFreeCustom.setColorFilter(iconColor)
            mEditorFreeBottom.setBackgroundColor(backgroundColor)
            mFreeTitle.setTextColor(accentColor)
            mFreeColorRecycler.setBackgroundColor(backgroundColor)
            mFreeBlurTitle.setTextColor(accentColor)
            mFreeValue.setTextColor(accentColor)
            tintSeekBar(mFreeSeekBar)
            refreshBlurBg(mFreeBlur, isCustomImage)
        }
    }


    /**
     * A palette pick replaces any custom color: the custom flag is cleared, and the picker button
     * is shown again in place of the custom swatch.
     */
    override fun onColorChanged(color: Int, position: Int) {
        mColorPosition = position
        mColor = color
        mSaveListener?.selectColor(color, mColorPosition)
        isCustomColor = false
        setCustomColorVisible(false)
    }

    override fun logEventWithLabel(category: Int, action: Int, label: String?) {
        Analytics.logEventWithLabel(this, category, action, label)
    }

    /**
     * Every call leaves custom-image and blur mode. Only a position inside freeStickers hides the
     * color panel and reports the path, so -1 or a stale index changes the UI without notifying
     * the listener.
     */
    override fun onBackgroundSelected(position: Int) {
        isCustomImage = false
        mSelectPosition = position
        llFreeBlur.visibility = View.GONE
        mFreeBlur.isSelected = false
        mFreeAdapter?.setSelectPosition(position)
        refreshBlurBg(mFreeBlur, false)
        if (position in 0 until freeStickers.size) {
            isShowColor = false
            setColorLayoutVisible(false)
            // freePath is updated only when a listener is present.
            if (mSaveListener != null) {
                freePath = freeStickers[position].getLocalPath()
                mSaveListener?.selectShopBackground(freePath, position)
            }
        }
    }

    /**
     * Called through VisibilityCallback. It switches the blur panel and the icon tint to match the
     * custom-image state, without notifying the listener.
     */
    override fun setVisible(isCustomImage: Boolean) {
        this.isCustomImage = isCustomImage
        if (isCustomImage) {
            mFreeBlur.isSelected = true
            llFreeBlur.visibility = View.VISIBLE
            refreshBlurBg(mFreeBlur, true)
        } else {
            mFreeBlur.isSelected = false
            llFreeBlur.visibility = View.GONE
            refreshBlurBg(mFreeBlur, false)
        }
    }

    /**
     * Tints the thumb and track with accentColor in SRC_ATOP mode, which keeps each drawable's
     * shape and alpha.
     */
    private fun tintSeekBar(seekBar: SeekBar) {
        if (seekBar.thumb != null) {
            seekBar.thumb.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP)
        }
        if (seekBar.progressDrawable != null) {
            seekBar.progressDrawable.setColorFilter(
                    accentColor,
                    PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Does nothing in the default theme. Otherwise a selected icon is tinted black_80 and an
     * unselected one md_white_90.
     */
    private fun refreshBlurBg(image: AppCompatImageView, select: Boolean) {
        if (typeStyle != EditorCallback.BackgroundType.DEFAULT) {
            if (select) {
                image.setColorFilter(
                        resources.getColor(R.color.black_80),
                        PorterDuff.Mode.SRC_ATOP
                )
            } else {

                image.setColorFilter(
                        resources.getColor(R.color.md_white_90),
                        PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from the shop request are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FREE_SHOP) {
                freePath = data!!.getStringExtra("freePath")
                val freeTag = data.getIntExtra("freePosition", 0)
                // Position -1 with no path means the shop chose plain color. This selects position
                // 0 and palette entry 1, uses white unless a custom color is active, and shows the
                // color panel.
                if (freeTag == -1 && TextUtils.isEmpty(freePath)) {
                    edit = false
                    mSelectPosition = 0
                    mFreeAdapter!!.setSelectPosition(mSelectPosition)
                    mColorPosition = 1
                    if (!isCustomColor) {
                        mColor = Color.WHITE
                    }
                    colorAdapter!!.setSelectedIndex(mColorPosition)
                    isShowColor = true
                    setColorLayoutVisible(true)
                    mSaveListener?.selectColor(mColor, mColorPosition)
                } else {
                    ivFreeBackground.isSelected = false
                    mFreeBlur.isSelected = false
                    llFreeBlur.visibility = View.GONE
                    isCustomImage = false
                    edit = true
                    // A path found at index 0 or not yet in the list is parked in
                    // mIsGrantedPermission with position 0, so the observer can resolve it after
                    // the list reloads. For example, a new download missing from freeStickers
                    // gives -1, which becomes 0 here.
                    mSelectPosition = indexOfPath(freePath)
                    if (mSelectPosition <= 0) {
                        mIsGrantedPermission = freePath
                        mSelectPosition = 0
                    }
                    // Skipped when the list is empty, since row 0 then does not exist.
                    if (mFreeAdapter != null && mSelectPosition < freeStickers.size) {
                        mFreeAdapter!!.setSelectPosition(mSelectPosition)
                        mFreeRecycler.smoothScrollToPosition(mSelectPosition)
                    }
                    isShowColor = false
                    // Position 0 also resets the palette to entry 1 and, unless a custom color is
                    // active, to white.
                    if (mSelectPosition == 0) {
                        mColorPosition = 1
                        if (!isCustomColor) {
                            mColor = Color.WHITE
                        }
                        colorAdapter?.setSelectedIndex(mColorPosition)
                    }
                    setColorLayoutVisible(isShowColor)
                    // The listener receives the path even while its index is still pending.
                    mSaveListener?.selectShopBackground(freePath, mSelectPosition)
                }
            }
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognize results from the shop screen.
         */
        private const val REQUEST_FREE_SHOP = 33
    }

}

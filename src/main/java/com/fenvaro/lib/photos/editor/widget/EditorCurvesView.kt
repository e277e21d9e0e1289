/*
 * Hosts an interactive tone-curve editor: a CurveEditor built from the current CurveOptions draws
 * the curves and takes all touches, while this view gives it its size and channel and draws its
 * thumbs. When a curve changes, the editor's listener passes the new curves on. They are wrapped
 * into CurveData on the shared curveParameter, merged into parameterList and sent to the
 * controller's filter panel. A bitmap's per-channel histogram is counted off the main thread and
 * copied into three arrays. Because options is lateinit and read by initCurveProcessor and
 * updateCurves, setParameters or restoreCurves must run before either.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.DimenRes
import app.IconRes
import app.editor.callback.EditorCallback
import app.editor.callback.LayerCallback
import app.imagecache.CurvesHistoryItem
import app.imagecache.EditHistory
import app.imagecache.HistoryStep
import app.sticker.style.StateFlags
import com.fenvaro.media.matrix.proc.base.CurveEditor
import com.fenvaro.media.matrix.proc.base.CurveEditor.ColorChannel
import com.fenvaro.media.matrix.proc.base.CurveEditor.CurveOptions
import filter.ImageProcess
import image.filter.curves.CurveData
import image.filter.curves.CurveFilter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.content.ContextCompat
import util.ClickUtils

class EditorCurvesView : View, LayerCallback {
    private var tag = "EditorCurvesView"
    private var controller: EditorCallback? = null
    private var parameterList: ArrayList<CurveFilter>? = null
    private var curveParameter: CurveFilter? = CurveFilter()
    private var historyItem: CurvesHistoryItem = CurvesHistoryItem()
    private var curveProcessor: CurveEditor? = null
    private var curveType: ColorChannel = ColorChannel.RGB
    /**
     * Per-channel pixel counts indexed by channel value 0..255, filled by setHistoryData.
     */
    private val redData = IntArray(256)
    private val greenData = IntArray(256)
    private val blueData = IntArray(256)
    /**
     * Opaque integer passed to the update listener and saved as the history item's index; set by
     * setCurvesType and restoreCurves.
     */
    private var curvesType: Int = 0
    private lateinit var options: CurveEditor.CurveOptions
    private var onCurveUpdateListener: OnCurveUpdateListener? = null
    private val thumbDrawable: Drawable? = ContextCompat.getDrawable(context, IconRes.curveThumb)
    private val thumbSize: Int = resources.getDimension(DimenRes.curveThumbSize).toInt()
    /**
     * True while a histogram job is pending; setBitmap ignores new bitmaps until the main-thread
     * step clears it.
     */
    private var isLoadingBitmap = false

    private val path = Path()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Older devices draw the curves in software
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * A bitmap passed while an earlier one is still being counted is dropped, not queued.
     */
    fun setBitmap(bitmap: Bitmap) {
        if (isLoadingBitmap) return
        // The histogram is computed in the background and applied on the main thread
        object : CoroutineScope {
            override val coroutineContext: CoroutineContext = Dispatchers.IO
        }.launch {
            var historyData: IntArray?
            isLoadingBitmap = true
            historyData = computeHistogram(bitmap)
            withContext(Dispatchers.Main) {
                isLoadingBitmap = false
                if (historyData != null) {
                    setHistoryData(historyData)
                }
            }
        }
    }


    /**
     * Splits the 768-entry array into three 256-entry blocks: entries 0..255 go to red, 256..511
     * to green and 512..767 to blue; a null array changes nothing and triggers no redraw.
     */
    private fun setHistoryData(historyData: IntArray?) {
        historyData?.let {
            System.arraycopy(it, 0, redData, 0, 256)
            System.arraycopy(it, 256, greenData, 0, 256)
            System.arraycopy(it, 512, blueData, 0, 256)
            invalidate()
        }
    }

    fun setController(controller: EditorCallback) {
        this.controller = controller
    }

    /**
     * Returns 768 counts in red, green, blue block order. A null or recycled bitmap, or running
     * out of memory, yields all zeros. For example, one opaque pure red pixel adds 1 to entries
     * 255, 256 and 512.
     */
    private fun computeHistogram(
        bitmap: Bitmap?
    ): IntArray {
        val histogramData = IntArray(768)
        try {
            if (bitmap == null || bitmap.isRecycled) {
                return histogramData
            }
            val width = bitmap.width
            val height = bitmap.height
            val array = IntArray(width * height)
            bitmap.getPixels(array, 0, width, 0, 0, width, height)
            for (wInt in 0 until width) {
                for (hInt in 0 until height) {
                    val index = hInt * width + wInt
                    val redInt = Color.red(array[index])
                    val przInt = Color.green(array[index])
                    val blueInt = Color.blue(array[index])
                    histogramData[redInt] += 1
                    histogramData[256 + przInt] += 1
                    histogramData[512 + blueInt] += 1
                }
            }
        } catch (e: OutOfMemoryError) {
            // The histogram stays empty when the pixels don't fit in memory
        }
        return histogramData
    }

    /**
     * Replaces any earlier editor with a new one built from options. Its listener redraws on
     * change, and on new curves it notifies the listener and then applies the curves through
     * updateCurves. It draws each control point with the thumb drawable, which must exist or the
     * !! throws.
     */
    fun initCurveProcessor() {
        curveProcessor = CurveEditor(options, object : CurveEditor.EditorListener {
            override fun onChanged() {
                invalidate()
            }

            override fun onHistogramUpdated(
                redHist: IntArray?,
                greenHist: IntArray?,
                blueHist: IntArray?
            ) {
                onCurveUpdateListener?.onCurveUpdated(redHist, greenHist, blueHist, curvesType)
                updateCurves(redHist, greenHist, blueHist)
            }

            override fun onDrawPoint(canvas: Canvas, x: Float, y: Float) {
                // Centres the thumb on the point: with thumbSize 40 and x 100, left is 80 and the
                // bounds run from 80 to 120.
                val left = x.toInt() - thumbSize / 2
                val top = y.toInt() - thumbSize / 2
                thumbDrawable!!.setBounds(left, top, left + thumbSize, top + thumbSize)
                thumbDrawable.draw(canvas)
            }
        })
    }

    fun getCurvesType(): Int {
        return curvesType
    }

    fun resetCurves() {
        curveProcessor?.run {
            // Channel to reset index: RGB 0, RED 1, GREEN 2, BLUE 3, anything else -1.
            val index = when (channel) {
                ColorChannel.RGB -> {
                    0
                }
                ColorChannel.RED -> {
                    1
                }
                ColorChannel.GREEN -> {
                    2
                }
                ColorChannel.BLUE -> {
                    3
                }
                else -> {
                    -1
                }
            }
            resetCurve(index)
            // After the reset, if every curve is identity the curve filter data is cleared with
            // nulls; otherwise dispatchHistograms runs.
            var flag = true
            getCurves().forEach {
                if (!it.isIdentity()) {
                    flag = false
                }
            }
            if (!flag) {
                dispatchHistograms()
            } else {
                updateCurves(null, null, null)
            }
            invalidate()
        }
    }

    fun pushCurvesHistory() {
        controller?.apply {
            // Records a step only when the editor's curves differ from historyItem.curves. Needs
            // the editor, parameterList and curveParameter to be non-null. The step holds the same
            // curveParameter and parameterList objects, not copies.
            if (historyItem.curves != curveProcessor!!.getCurves()) {
                val historyStep = HistoryStep()
                historyStep.gpuParameter = curveParameter
                historyStep.processList = parameterList!!
                historyStep.type = EditHistory.StepType.CURVES
                val temp = CurvesHistoryItem()
                temp.curvesItem = curveParameter!!.curvesItem
                temp.curves = curveProcessor!!.getCurves()
                temp.index = curvesType
                temp.curveType = curveProcessor!!.channel
                historyStep.curvesHistoryItem = temp
                setImageSink(historyStep)
            }
        }
    }

    /**
     * Builds CurveData from the three curves plus the option colours and stores it on
     * curveParameter. It then merges that into parameterList under CURVES and asks the filter
     * panel to filter the list. A non-empty result is shown as stickers; an empty one makes the
     * panel's filters get applied with true.
     */
    fun updateCurves(redCurve: IntArray?, greenCurve: IntArray?, blueCurve: IntArray?) {
        controller?.run {
            // Does nothing without a controller and its filter panel. A null array means no curve
            // for that channel.
            getFilterPanel()?.let { filterPanel ->
                val curveData = CurveData(
                    redCurve,
                    greenCurve,
                    blueCurve,
                    options.rgbColor,
                    options.redColor,
                    options.greenColor,
                    options.blueColor
                )
                curveParameter!!.filterId = ImageProcess.FilterType.CURVES
                curveParameter!!.curvesItem = curveData
                updateParameter(ImageProcess.FilterType.CURVES, curveParameter!!)
                val stickerList =
                    filterPanel.filterItems(parameterList, StateFlags(false, false, false))
                if (stickerList.size > 0) {
                    showStickers(stickerList)
                } else {
                    applyStickers(filterPanel.filters, true)
                }
            }
        }
    }

    fun setCurvesVisible(enable: Boolean) {
        visibility = if (enable) VISIBLE else INVISIBLE
    }

    /**
     * Runs only once an editor exists; the closing updateCurves with nulls clears the curve filter
     * data whatever the reset left.
     */
    fun clearCurves() {
        curveProcessor?.run {
            resetCurves()
            updateCurves(null, null, null)
        }
    }

    /**
     * Rebuilds the options with the given colours and a fresh editor, then restores channel,
     * curves and index from the history item. Keeping that item as historyItem lets
     * pushCurvesHistory skip curves that are still unchanged.
     */
    fun restoreCurves(
        rgbColor: Int,
        redColor: Int,
        greenColor: Int,
        blueColor: Int,
        parameterList: ArrayList<CurveFilter>?,
        curvesHistoryItem: CurvesHistoryItem
    ) {
        this.parameterList = parameterList
        curveParameter = curvesHistoryItem.gpuParameter
        this.historyItem = curvesHistoryItem
        options = CurveOptions.Builder().setRgbColor(rgbColor).setRedColor(redColor)
            .setBlueColor(blueColor).setGreenColor(greenColor).build()
        initCurveProcessor()
        curveProcessor?.apply {
            channel = curvesHistoryItem.curveType
            setCurves(curvesHistoryItem.curves)

        }
        this.curvesType = curvesHistoryItem.index
        invalidate()

    }

    /**
     * Ignored until an editor exists.
     */
    fun setCurveType(type: ColorChannel) {
        if (curveProcessor != null) {
            curveType = type
            curveProcessor?.channel = type
            invalidate()
        }

    }

    fun setCurvesType(type: Int) {
        this.curvesType = type
    }

    fun setOnCurveUpdateListener(onCurveUpdateListener: OnCurveUpdateListener) {
        this.onCurveUpdateListener = onCurveUpdateListener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        curveProcessor?.draw(canvas)
    }

    /**
     * On every layout the editor is resized to the view and its channel is set back to RGB. For
     * example, a 600 by 400 view with thumbSize 40 calls setSize(600, 400, 20).
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        curveProcessor?.apply {
            setSize(right - left, bottom - top, thumbSize / 2)
            channel = ColorChannel.RGB
        }
    }

    /**
     * While an editor exists it alone decides whether the touch is consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (curveProcessor != null && event != null) {
            return curveProcessor!!.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Keeps the list by reference, so updateParameter later edits the caller's list. Uses default
     * options and replaces the editor.
     */
    override fun setParameters(parameterList: ArrayList<CurveFilter>?, parameter: CurveFilter) {
        this.parameterList = parameterList
        this.curveParameter = parameter
        options = CurveOptions.Builder().build()
        initCurveProcessor()
    }

    /**
     * If ClickUtils finds the id in the list, the first entry with that filterId is overwritten in
     * place and the method returns. Otherwise the parameter object itself is appended, which needs
     * a non-null parameterList.
     */
    override fun updateParameter(id: ImageProcess.FilterType, parameter: CurveFilter) {
        if (ClickUtils.containsFilter(id, parameterList)) {
            parameterList!!.forEach {
                if (it.filterId == id) {
                    it.filterId = parameter.filterId
                    it.curvesItem = parameter.curvesItem
                    return
                }
            }
        } else {
            parameterList!!.add(parameter)
        }
    }

    /**
     * Hiding locks the editor and redraws.
     */
    override fun setHidden(isHide: Boolean) {
        curveProcessor?.locked = isHide
        invalidate()
    }

    /**
     * Receives the three curves from the editor, any of them possibly null, together with
     * curvesType.
     */
    interface OnCurveUpdateListener {
        fun onCurveUpdated(
            redValues: IntArray?,
            greenValues: IntArray?,
            blueValues: IntArray?,
            type: Int
        )
    }

    companion object


}

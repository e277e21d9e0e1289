/*
 * Provides a fast-scroll track beside a RecyclerView, with a date bubble and year labels placed
 * along the track. inflateViews must run first because it sets the lateinit track, thumb and
 * bubble views and reads the label dimensions. setItems groups the items by year, and layoutLabels
 * then posts one placeLabel call per year, deferring until onLayout if the view has no height yet.
 * updateFromRecyclerView moves the thumb and bubble with the list's scroll position and shows the
 * date of the item under the thumb, while showAll, hideAll and hideDataView toggle visibility.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.simple.DimenRes
import com.fenvaro.photos.gallery.simple.DrawableRes
import com.fenvaro.photos.gallery.simple.LayoutRes
import com.fenvaro.photos.gallery.simple.ViewIds
import util.DensityUtil
import adapters.GroupAdapter

class FastScrollBar : FrameLayout {

    private lateinit var scrollBarTrack: View
    private lateinit var scrollBar: View
    private lateinit var dataView: TextView
    private var recyclerView: RecyclerView? = null
    /**
     * Set when labels were requested before the view had a height; onLayout then lays them out
     * once and clears it.
     */
    private var pendingLayout = false
    private var labelWidth = 0
    private var labelHeight = 0
    private var labelTextSize = 0
    /**
     * Lowest top margin a label may take, recomputed in every onLayout; topLimit is the matching
     * upper clamp.
     */
    private var bottomLimit = 0
    private var labelMarginLeft = 10
    private var topLimit = 0
    private val items = mutableListOf<BaseItem>()
    /**
     * mutableMapOf keeps insertion order, so labels are placed in the order their years first
     * appear in items.
     */
    private val firstIndexByYear = mutableMapOf<String, Int>()
    private val countByYear = mutableMapOf<String, Int>()
    private val labelViews = mutableListOf<TextView>()
    private var firstYear: String? = "0"
    private var lastYear: String? = "0"

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    private fun layoutLabels() {
        if (this.height == 0) {
            this.pendingLayout = true
            return
        }
        for ((key, value) in firstIndexByYear) {
            // The ratio is the year's first position over the item count, e.g. first index 2 of 3
            // items puts the label about 0.67 along the track.
            val ratio: Float = (value * 1.0f) / items.size
            // Posting lets placeLabel read child heights after the pending layout pass; the posts
            // run in map order, which the overlap check against the previous label relies on.
            this.post { placeLabel(ratio, key) }
        }
        // Re-adding the track makes it the last child, so it draws over the labels, which are
        // inserted at index 0.
        removeView(scrollBarTrack)
        addView(scrollBarTrack)
    }

    private fun placeLabel(ratio: Float, year: String) {
        /*
     * labelY being the top of the label.
     */
        val labelY: Int
        if (ratio == 0f) {
            // A label at ratio 0 is centered vertically on the date bubble.
            labelY = dataView.top + (dataView.height - labelHeight) / 2
        } else {
            // Otherwise it follows the thumb's travel plus the bubble height: track 1000, thumb
            // 100, ratio 0.5 and bubble 60 give 450 + 60 = 510.
            labelY = ((scrollBarTrack.height - scrollBar.height) * ratio).toInt() + dataView.height
        }

        /*
     * The last year's label sits at the bottom limit; any other label is
     * dropped if it would run off the bottom of the view.
     */
        val topMargin: Int = if (year == lastYear && firstYear != lastYear) {
            // Pinned only when the list spans more than one year; with a single year the first and
            // last years match and the normal position is used.
            bottomLimit
        } else {
            // The label is dropped when its bottom would come within 5 px of bottomLimit.
            if (bottomLimit - (labelHeight + labelY) < 5) return
            labelY
        }

        /*
     * If the label is too close to the previous one, we'll either replace
     * the previous with the new one, or ignore the new one depending upon
     * the new one's relative popularity.
     */
        val newTopMargin = if (topMargin < topLimit) topLimit else topMargin
        labelViews.also { labels ->
            if (labels.isNotEmpty() && ratio != 0f) {
                val previousLabel = labels[labels.size - 1]
                val previousLabelYear = previousLabel.transitionName
                val params = previousLabel.layoutParams as? ViewGroup.MarginLayoutParams
                // mark: 暂时先用 transitionName 设置为 显示名称
                if (newTopMargin - ((params?.topMargin ?: 0) + labelHeight) < 5) {
                    // On overlap, the first year's label always wins.
                    if (previousLabelYear == firstYear) return
                    val thisYearCount = countByYear[year]
                    val previousYearCount = countByYear[previousLabelYear]
                    if (thisYearCount != null && previousYearCount != null) {
                        // Otherwise the year with more items stays: a tie or smaller count drops
                        // the new label, and a larger count removes the previous one from
                        // labelViews. If either count is missing, both labels are kept.
                        if (thisYearCount <= previousYearCount) return
                        labels.remove(previousLabel)
                    }
                }
            }
            // If the label stays, add it to this view.
            val layoutParams =
                LayoutParams(
                    labelWidth,
                    labelHeight
                )
            val label = AppCompatTextView(context).apply {
                text = year

                this.setBackgroundResource(DrawableRes.scrollLabelBackground)
                elevation = 4f
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
            }

            layoutParams.apply {
                this.topMargin = newTopMargin
                this.leftMargin = labelMarginLeft
            }
            label.layoutParams = layoutParams
            // Labels start hidden and appear only on showAll; transitionName stores the year so
            // that later placements can look up its count.
            label.visibility = GONE
            label.transitionName = year
            addView(label, 0)
            labels.add(label)
        }
    }

    /**
     * Associate the fast scroller with a recycler view.
     *
     * @param recyclerView The recycler view whose positions the Fast Scroller will be mapped to.
     */
    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun hideAll() {
        for (label in labelViews) {
            label.visibility = GONE
        }
        dataView.visibility = GONE
    }

    fun inflateViews() {
        val layoutInflater = LayoutInflater.from(context)
        val scrollbarView = layoutInflater.inflate(LayoutRes.scrollBarTrack, null)
        this.scrollBarTrack = scrollbarView
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.END
        scrollBarTrack.layoutParams = params

        this.scrollBar = scrollBarTrack.findViewById(ViewIds.scrollbar)
        this.dataView = scrollBarTrack.findViewById(ViewIds.scrollData)

        this.scrollBarTrack.isEnabled = false
        this.scrollBarTrack.elevation = 5f
        addView(scrollBarTrack)
        setPadding(0, 20, 0, 20)
        labelHeight = resources.getDimensionPixelSize(DimenRes.scrollLabelHeight)
        labelWidth = resources.getDimensionPixelSize(DimenRes.scrollLabelWidth)

        labelTextSize = DensityUtil.dpToPx(context, 13)
        labelMarginLeft = resources.getDimensionPixelSize(DimenRes.scrollLabelMarginLeft)
        topLimit = resources.getDimensionPixelSize(DimenRes.scrollLabelTopLimit)
    }

    fun getScrollbar(): View {
        return scrollBar
    }

    fun updateFromRecyclerView() {
        // Does nothing until setRecyclerView has been called.
        val recyclerView = recyclerView ?: return
        var range = recyclerView.computeVerticalScrollRange()
        if (range <= 0) range = 0
        val showing: Int = recyclerView.computeVerticalScrollExtent()
        val scrollVertically = recyclerView.computeVerticalScrollOffset()
        val denominator = range - showing
        // Progress is the scroll offset over the scrollable distance: range 5000, extent 1000 and
        // offset 2000 give 0.5, which on a 1000 px track with a 100 px thumb moves the thumb and
        // bubble 450 px.
        val progress = (scrollVertically * 1.0 / denominator).toFloat()
        val toMove = progress * (scrollBarTrack.height - scrollBar.height)
        scrollBar.translationY = toMove
        dataView.translationY = toMove
        recyclerView.adapter?.let { adapter ->
            recyclerView.findChildViewUnder(0f, scrollBar.y)?.let { child ->
                val position = recyclerView.getChildAdapterPosition(child)
                if (adapter is GroupAdapter) {
                    dataView.text = adapter.getItems()[position].getDisplayDate()
                } else if (adapter is ConcatAdapter) {
                    if (adapter.adapters.isNotEmpty()) {
                        val firstAdapter = adapter.adapters[0]
                        if (firstAdapter is GroupAdapter) {
                            dataView.text = firstAdapter.getItems()[position].getDisplayDate()
                        }
                    }
                }
            }
        }
    }

    fun hideDataView() {
        dataView.visibility = INVISIBLE
    }

    fun showAll() {
        for (label in labelViews) {
            label.visibility = VISIBLE
        }
        dataView.visibility = VISIBLE
    }

    fun setItems(data: List<BaseItem>) {
        items.clear()
        firstIndexByYear.clear()
        countByYear.clear()
        items.addAll(data)
        // An empty list clears the maps but leaves the existing labels, years and bubble text as
        // they are.
        if (items.isNotEmpty()) {
            var year: String?
            var index = 0
            var count: Int
            /*
                * This year->position map provides both the year titles
                * and their relative positions in the list.
                */
            for (i in items.indices) {
                // Counts run per year; e.g. years 2023, 2023, 2022 give first indexes {2023: 0,
                // 2022: 2} and counts {2023: 2, 2022: 1}. Items with no year are skipped.
                year = items[i].getYear()
                year?.let {
                    if (!countByYear.containsKey(it)) index = 0
                    count = index + 1
                    countByYear[it] = count
                    index = count
                    if (!firstIndexByYear.containsKey(it)) {
                        firstIndexByYear[it] = i
                    }
                }
            }
            year = items[items.size - 1].getYear()
            lastYear = year
            year = items[0].getYear()
            firstYear = year
            // Old labels are removed from the view before new ones are placed, so repeated calls
            // do not stack labels.
            for (label in labelViews) {
                removeView(label)
            }
            labelViews.clear()
            layoutLabels()
            dataView.text = items[0].getDisplayDate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 标签可放置的最低位置
        bottomLimit = height - labelHeight - 45
        if (pendingLayout) {
            layoutLabels()
            pendingLayout = false
        }
    }
}

/*
 * A horizontal RecyclerView used as an audio scrubber. updateDurations fills it with bars covering
 * the whole track, scaled so the overlay's active width equals one clip duration. Scrolling is
 * mapped back to microseconds at the left spacing edge and reported to onProgressChangeListener.
 * setOverlayProgress marks the bars between that edge and the overlay's progress position as
 * selected. updateDurations must run before any scrolling, because microsecondsPerPixel starts at
 * zero and is a divisor in scrollToTime and onScrolled.
 */
package com.fenvaro.template.editor.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.ui.AudioLineAdapter
import app.audio.ui.EdgeSpacingDecoration
import app.audio.ui.WaveformDecoration
import com.fenvaro.template.editor.data.AudioData
import kotlin.random.Random
import listener.OnProgressChangeListener
import res.R

class AudioLineSeekbar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    RecyclerView(context, attributeSet) {

    /**
     * This list is the working copy of the bars. Selection flags are flipped on its elements in
     * place and pushed with notifyItemChanged, while submitList receives a new list holding the
     * same AudioData objects.
     */
    private val audioDataList = mutableListOf<AudioData>()
    private val adapter = AudioLineAdapter()
    private val paddingDecoration = EdgeSpacingDecoration(context)
    private val overlayDecoration = WaveformDecoration(context)
    private val layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    private var microsecondsPerPixel = 0f
    private var itemWidth = resources.getDimension(R.dimen.audioItemWidth)
    /**
     * The -1 values ensure that the first updateDurations call always rebuilds the bars.
     */
    private var totalDuration = -1L
    private var clipDuration = -1L
    var onProgressChangeListener: OnProgressChangeListener? = null
    private var progress = 0

    fun updateDurations(clipDuration: Long, totalDuration: Long) {
        if (clipDuration != this.clipDuration || totalDuration != this.totalDuration) {
            this.clipDuration = clipDuration
            this.totalDuration = totalDuration
            // Example: clip 10,000,000 µs, total 25,000,000 µs, activeWidth 600 px. This gives w =
            // 1500 px and about 16,666.67 µs per pixel. With itemWidth 8 px, itemCount is 187.5.
            val w = totalDuration / clipDuration.toFloat() * overlayDecoration.activeWidth
            microsecondsPerPixel = clipDuration / overlayDecoration.activeWidth.toFloat()
            val itemCount = w / itemWidth
            audioDataList.clear()
            var i = 0f
            // The loop adds itemCount rounded up, so 187.5 gives 188 bars and leaves i at 188.
            while (i < itemCount) {
                // Amplitudes are random, from 0.00 to 0.99 in steps of 0.01, and are not derived
                // from the audio.
                val amplitude = Random.Default.nextInt(0, 100) / 100f
                audioDataList.add(AudioData(amplitude))
                i++
            }
            // Shorten the items to the fractional remainder of the count
            val wr = 1 - (i - itemCount)
            if (wr > 0) {
                adapter.itemWidthRatio = wr
            }
            adapter.submitList(audioDataList.toList())
        }
    }

    fun scrollToTime(timeUS: Long, smooth: Boolean) {
        // The scroll is relative, by the pixel equivalent of timeUS from the current offset. At
        // 16,666.67 µs per pixel, 1,000,000 µs moves 60 px.
        val offsetPixel = timeUS / microsecondsPerPixel
        if (smooth) smoothScrollBy(offsetPixel.toInt(), 0)
        else scrollBy(offsetPixel.toInt(), 0)
    }

    /**
     * The method finds the bar under x = spacing and rebuilds its unscrolled x as spacing +
     * position × itemWidth. Subtracting the bar's current left gives the scrolled distance, which
     * is then scaled to time. Example: spacing 100, bar 20 and itemWidth 8 give 260; a left of 96
     * leaves 164 px, about 2,733,333 µs. It returns 0 when no bar is under that point.
     */
    fun getTimeLineProgress(): Long {
        val startX = paddingDecoration.spacing.toFloat()
        val startV = findChildViewUnder(startX, 0f)
        startV?.let {
            val startPos = getChildAdapterPosition(it).toFloat()
            val pos = paddingDecoration.spacing + startPos * itemWidth
            return ((pos - it.left) * microsecondsPerPixel).toLong()
        }
        return 0
    }

    /**
     * Bars before the left edge are deselected and bars in [startPos, endPos) are selected; bars
     * at or after endPos keep their flag. Nothing is changed if either point has no bar under it.
     */
    fun setOverlayProgress(progress: Float) {
        overlayDecoration.progress = progress
        val startX = paddingDecoration.spacing.toFloat()
        val startV = findChildViewUnder(startX, 0f)
        var startPos = -1
        var endPos = -1
        val endX = paddingDecoration.spacing + overlayDecoration.progressX
        val endV = findChildViewUnder(endX, 0f)
        startV?.let {
            startPos = getChildAdapterPosition(it)
        }
        endV?.let {
            endPos = getChildAdapterPosition(it)
        }
        if (startPos >= 0 && endPos >= 0) {
            for (i in 0 until startPos) {
                if (i < audioDataList.size && audioDataList[i].isSelect) {
                    audioDataList[i].isSelect = false
                    adapter.notifyItemChanged(i)
                }
            }
            for (i in startPos until endPos) {
                if (i < audioDataList.size && !audioDataList[i].isSelect) {
                    audioDataList[i].isSelect = true
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    fun clearSelection() {
        audioDataList.forEach { it.isSelect = false }
        // Every item is rebound, because any bar's flag may have changed.
        adapter.notifyDataSetChanged()
    }

    private val scrollListener = object : OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Callbacks that arrive while the scroll state is idle are not reported.
            if (scrollState == SCROLL_STATE_IDLE) {
                return
            }
            val timeLineProgress = getTimeLineProgress()
            progress = (timeLineProgress / microsecondsPerPixel).toInt()
            onProgressChangeListener?.onProgressChanged(this@AudioLineSeekbar, timeLineProgress)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // SETTLING is not reported. A fling therefore announces its start when dragging begins
            // and its stop only once it comes to rest.
            when (newState) {
                SCROLL_STATE_IDLE -> {
                    onProgressChangeListener?.onScrollStopped(this@AudioLineSeekbar)
                }
                SCROLL_STATE_DRAGGING -> {
                    onProgressChangeListener?.onScrollStarted(this@AudioLineSeekbar)
                }
            }
        }

    }

    /**
     * Decorations run in the order they are added, so the overlay draws after the spacing
     * decoration. setHasFixedSize tells the RecyclerView that adapter changes do not resize the
     * view itself.
     */
    init {
        addItemDecoration(paddingDecoration)
        addItemDecoration(overlayDecoration)
        setLayoutManager(layoutManager)
        setAdapter(adapter)
        setHasFixedSize(true)
        addOnScrollListener(scrollListener)
    }
}

package com.fenvaro.media.matrix.ui.seekbar.timeline

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.timeline.data.TimeLine
import app.timeline.data.TimeLineThumbnail
import app.timeline.util.createSegments
import com.bumptech.glide.Glide

/**
 * The thumbnail strip's adapter: one item per thumbnail of every time line, in order. A full
 * thumbnail is thumbnailWidth * scale pixels wide and stands for INTERVAL_US of the clip.
 */
class TimeLineAdapterWrapper(
    private val thumbnailWidth: Float,
    private val thumbnailHeight: Float,
) : RecyclerView.Adapter<TimeLineAdapterWrapper.ThumbHolder>() {

    class ThumbHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    val timeLines = mutableListOf<TimeLine>()
    private val items = mutableListOf<TimeLineThumbnail>()

    /** Zoom of the strip: 2 shows each thumbnail twice as wide, for half the time per pixel. */
    var scale = 1f
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun getThumbnailWidth() = thumbnailWidth * scale

    fun getThumbnailHeight() = thumbnailHeight

    fun getItemHeight() = thumbnailHeight

    /** Insets above and below the thumbnails (TimeLineOverlaySeekbar draws its bars in the lower one). */
    var topPadding = 0f
    var bottomPadding = 0

    fun verticalPadding() = bottomPadding.toFloat()

    fun getTimeUsPerPixel(): Float = INTERVAL_US / getThumbnailWidth()

    fun getItemWidth(position: Int): Int = (getThumbnailWidth() * items[position].scale).toInt()

    /** Pixels from the strip's start to the start of the item at position. */
    fun getItemOffset(position: Int): Int = (0 until position).sumOf { getItemWidth(it) }

    fun getTotalDuration(): Long = timeLines.sumOf { it.getClipDuration() }

    /** [time line index, thumbnail index in it], or [-1, -1] when position is outside the strip. */
    fun resolvePosition(position: Int): IntArray {
        var first = 0
        timeLines.forEachIndexed { index, timeLine ->
            val count = timeLine.thumbnails.size
            if (position in first until first + count) return intArrayOf(index, position - first)
            first += count
        }
        return intArrayOf(-1, -1)
    }

    /** The adapter position of the thumbnail that shows timeUs (from the timeline start), or -1. */
    fun findPosition(timeUs: Long): Int {
        if (timeUs < 0 || items.isEmpty()) return -1
        var elapsed = 0f
        items.forEachIndexed { position, _ ->
            elapsed += getItemWidth(position) * getTimeUsPerPixel()
            if (timeUs < elapsed) return position
        }
        return if (timeUs <= getTotalDuration()) items.size - 1 else -1
    }

    fun setTimeLines(lines: List<TimeLine>) {
        timeLines.clear()
        timeLines.addAll(lines)
        rebuild()
    }

    fun addTimeLine(timeLine: TimeLine, position: Int) {
        if (position in 0..timeLines.size) timeLines.add(position, timeLine) else timeLines.add(timeLine)
        rebuild()
    }

    fun removeTimeLine(timeLine: TimeLine) {
        if (timeLines.remove(timeLine)) rebuild()
    }

    fun moveTimeLine(from: Int, to: Int) {
        timeLines.add(to, timeLines.removeAt(from))
        rebuild()
    }

    fun updateTimeLineRange(index: Int, startTimeUs: Long, endTimeUs: Long) {
        timeLines[index].clipStart = startTimeUs
        timeLines[index].clipEnd = endTimeUs
        timeLines[index].createSegments(INTERVAL_US, 0f)
        rebuild()
    }

    private fun rebuild() {
        items.clear()
        timeLines.forEach {
            if (it.thumbnails.isEmpty()) it.createSegments(INTERVAL_US, 0f)
            items.addAll(it.thumbnails)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbHolder {
        val imageView = ImageView(parent.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ThumbHolder(imageView)
    }

    override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
        holder.imageView.layoutParams = RecyclerView.LayoutParams(getItemWidth(position), thumbnailHeight.toInt())
        Glide.with(holder.imageView).load(items[position]).into(holder.imageView)
    }

    companion object {
        /** The clip time that one full thumbnail stands for at scale 1. */
        const val INTERVAL_US = 1_000_000L
    }
}

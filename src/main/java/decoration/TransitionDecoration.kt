package decoration

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.timeline.data.TimeLine
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineAdapterWrapper

/**
 * A square button on each join of two time lines, showing the join's transition (the item's
 * thumbnail, else the default icon). Each item's bounds are kept in the seekbar's click
 * coordinates: padding plus the strip's content x.
 */
class TransitionDecoration(
    context: Context,
    private val padding: Int,
    backgroundColor: Int,
    private val height: Float,
    private val defaultIcon: Drawable?,
    private val wrapper: TimeLineAdapterWrapper,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
    private var tint: ColorStateList? = null

    fun setIconTint(tint: ColorStateList) {
        this.tint = tint
        defaultIcon?.setTintList(tint)
    }

    /** Links each time line's item to the line that follows it. */
    fun refresh() {
        val lines = wrapper.timeLines
        lines.forEachIndexed { i, line -> line.item.nextTimeLine = lines.getOrNull(i + 1) }
    }

    fun updateTimeLine(timeLine: TimeLine) {
        timeLine.item.thumbnail?.setTintList(tint)
        refresh()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var joinX = 0f
        var position = 0
        val half = height / 2
        val centerY = parent.height / 2f
        wrapper.timeLines.dropLast(1).forEach { line ->
            repeat(line.thumbnails.size) { joinX += wrapper.getItemWidth(position++) }
            line.item.bounds.set(padding + joinX - half, centerY - half, padding + joinX + half, centerY + half)
            val x = parent.viewXOf(joinX, padding) ?: return
            c.drawRoundRect(x - half, centerY - half, x + half, centerY + half, half / 4, half / 4, paint)
            (line.item.thumbnail ?: defaultIcon)?.let {
                it.setBounds((x - half / 2).toInt(), (centerY - half / 2).toInt(), (x + half / 2).toInt(), (centerY + half / 2).toInt())
                it.draw(c)
            }
        }
    }
}

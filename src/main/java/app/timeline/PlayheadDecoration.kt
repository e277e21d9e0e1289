/*
 * Paints a playhead marker under the items of a timeline thumbnail list. The marker has a white
 * rounded outline two radii wide, solid colored bars on both sides and a white vertical line
 * inside the outline placed by progress. It sits one radius from the left edge, or against the
 * right edge in right-to-left layouts.
 */
package app.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineThumbView
import app.timeline.util.isRtl
import editorui.R

class PlayheadDecoration(context: Context, val radius: Int) : RecyclerView.ItemDecoration() {
    private val strokePaint: Paint
    private val fillPaint: Paint
    private val linePaint: Paint
    /**
     * Fraction across the outline's width; the line is drawn only for values strictly between 0
     * and 1.
     */
    var progress = 0f

    init {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = context.resources.getDimension(R.dimen.playheadStrokeWidth)
        strokePaint.color = Color.WHITE
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = ContextCompat.getColor(context, R.color.playheadColor)
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint.style = Paint.Style.FILL
        linePaint.color = Color.WHITE
        linePaint.strokeWidth = context.resources.getDimension(R.dimen.playheadStrokeWidth)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // The unchecked cast means this decoration only works when attached to a
        // TimeLineThumbView.
        val timeLineThumbView = parent as TimeLineThumbView
        val save = canvas.save()
        var offsetX = 0
        if (timeLineThumbView.isRtl) {
            // Puts the marker's right bar flush with the view's right coordinate; with radius 10
            // and right 500, offsetX is 470 and the right bar ends at 500.
            offsetX += timeLineThumbView.right - radius - radius * 2
        } else {
            offsetX += radius
        }

        // draw outline
        canvas.translate(offsetX.toFloat(), 0f)
        canvas.drawRoundRect(
            0f, strokePaint.strokeWidth / 2f, radius * 2f,
            canvas.height - strokePaint.strokeWidth / 2f,
            strokePaint.strokeWidth, strokePaint.strokeWidth, strokePaint
        )

        // draw body
        canvas.drawRect(
            (-radius).toFloat(), 0f,
            -strokePaint.strokeWidth / 2,
            canvas.height.toFloat(), fillPaint
        )
        canvas.drawRect(
            2 * radius + strokePaint.strokeWidth / 2,
            0f, 3 * radius.toFloat(),
            canvas.height.toFloat(), fillPaint
        )

        // draw playhead line
        if (progress > 0 && progress < 1) {
            // With radius 10 and progress 0.25, the line sits 5 pixels into the outline.
            val x = progress * radius * 2
            canvas.drawLine(x, 0f, x, canvas.height.toFloat(), linePaint)
        }
        canvas.restoreToCount(save)
    }
}

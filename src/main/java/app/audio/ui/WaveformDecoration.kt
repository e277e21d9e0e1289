/*
 * Draws a fixed overlay under the list. It has a white rounded frame six cells wide that starts
 * one cell from the left, a gradient fade in the cell on each side, and a vertical progress line.
 * A cell is one eighth of the screen width, so frame and fades cover all eight cells. Callers set
 * progress as a fraction, the setter turns it into progressX, and onDraw draws it relative to the
 * frame's left edge.
 */
package app.audio.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import res.R

class WaveformDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private var cellWidth: Int = context.resources.displayMetrics.widthPixels / 8
    private val gapWidth: Float = context.resources.getDimension(R.dimen.stroke_width)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = gapWidth
        color = Color.WHITE
    }
    private val leftFadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rightFadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        strokeWidth = gapWidth
    }
    val activeWidth get() = 6 * cellWidth
    private val startColor = ContextCompat.getColor(context, R.color.fade_start)
    private val endColor = ContextCompat.getColor(context, R.color.fade_end)

    var progress: Float = 0f
        set(value) {
            field = value
            // For example, on a 1080-pixel-wide screen cellWidth is 135, so progress 0.5 gives 0.5
            // × 135 × 6 = 405 pixels from the frame's left edge.
            progressX = value * cellWidth * 6f
        }

    var progressX: Float = 0f
        private set

    init {
        // The gradients run from 0 to -1 cell and from 6 to 7 cells, in the same shifted
        // coordinates that onDraw uses.
        leftFadePaint.shader = LinearGradient(
            0f,
            0f,
            -cellWidth.toFloat(),
            0f,
            intArrayOf(startColor, endColor),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )

        rightFadePaint.shader = LinearGradient(
            6 * cellWidth.toFloat(),
            0f,
            7 * cellWidth.toFloat(),
            0f,
            intArrayOf(startColor, endColor),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Saving and later restoring keeps the one-cell translation from leaking into other
        // drawing on this canvas.
        val idx = c.save()
        c.translate(cellWidth.toFloat(), 0f)
        // Insetting the top and bottom by half the stroke width keeps the whole stroke on the
        // canvas.
        c.drawRoundRect(
            0f, strokePaint.strokeWidth / 2, 6 * cellWidth.toFloat(),
            c.height - strokePaint.strokeWidth / 2,
            20f, 20f, strokePaint
        )
        // Each fade stops gapWidth short of the frame, which leaves a gap beside the stroke.
        c.drawRect(
            -gapWidth,
            0f, -cellWidth.toFloat(), c.height.toFloat(), leftFadePaint
        )
        c.drawRect(
            6 * cellWidth.toFloat() + gapWidth, 0f,
            7 * cellWidth.toFloat(), c.height.toFloat(), rightFadePaint
        )
        // The progress line is only shown strictly inside the active area
        if (progress > 0 && progress < 1) {
            progressX.let { c.drawLine(it, 0f, it, c.height.toFloat(), progressPaint) }
        }
        c.restoreToCount(idx)
    }
}

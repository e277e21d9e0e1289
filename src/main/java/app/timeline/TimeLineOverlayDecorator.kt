/*
 * Draws time ranges as strips along the bottom of a timeline RecyclerView, adds handles to the
 * selected one, and passes every valid range to a subclass through drawOverlay. onDraw converts
 * start and end times to pixels and writes the rectangles into each overlay. selectOverlayAt later
 * hit-tests those rectangles and each content region, so it reflects the latest draw. List order
 * sets the drawing and hit-testing order, and selection reorders the list.
 */
package app.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineAdapterWrapper
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineThumbView
import editorui.R
import app.timeline.data.Overlay
import app.timeline.util.computeScrollOffset
import utils.ListUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * offset is the leading pixel margin added to every overlay's x and passed to computeScrollOffset.
 */
abstract class TimeLineOverlayDecorator(
    context: Context,
    val wrapper: TimeLineAdapterWrapper,
    private val leftThumb: Drawable?,
    private val rightThumb: Drawable?,
    val offset: Int,
    private val selectedColor: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Shared by every drawing step and by drawOverlay; onDraw changes its style and color for the
     * selected overlay, and those settings carry over to later draws.
     */
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val region = Region()
    val path = Path()
    /**
     * Both onDraw and selectOverlayAt walk this list from the last index to the first, and
     * selection moves entries within it.
     */
    var overlays: MutableList<Overlay> = ArrayList()
    private val handleWidth: Float
    val minimumWidth: Float
    /**
     * Each setter assigns null or an overlay taken from, or just added to, overlays.
     */
    var selectedOverlay: Overlay? = null
        private set

    init {
        paint.style = Paint.Style.FILL
        paint.color = Color.argb(0x21, 0xff, 0xff, 0xff)
        paint.strokeWidth = context.resources.getDimension(R.dimen.overlayStrokeWidth)
        handleWidth = context.resources.getDimension(R.dimen.handleWidth)
        minimumWidth = context.resources.getDimension(R.dimen.minimumWidth)
    }

    val currentOverlay: Overlay?
        get() = selectedOverlay

    /**
     * 选择的时间线
     * overlay 要选中的Overlay
     */
    fun selectOverlay(overlay: Overlay?) {
        if (overlay == null) {
            selectedOverlay = null
            return
        }
        // Matches by id rather than by instance and stores the list's own item, which is then
        // moved to the last index; an unmatched id leaves the selection unchanged.
        for ((index, item) in overlays.withIndex()) {
            if (TextUtils.equals(
                    item.id,
                    overlay.id
                )
            ) {
                selectedOverlay = item
                ListUtils.move(
                    overlays,
                    index,
                    overlays.size - 1
                )
                break
            }
        }
    }

    fun selectOverlayById(timeLineOverlayId: String) {
        // An empty id clears the selection; otherwise this behaves like selectOverlay.
        if (TextUtils.isEmpty(timeLineOverlayId)) {
            selectedOverlay = null
            return
        }
        for ((index, item) in overlays.withIndex()) {
            if (TextUtils.equals(item.id, timeLineOverlayId)) {
                selectedOverlay = item
                ListUtils.move(
                    overlays,
                    index,
                    overlays.size - 1
                )
                break
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // 如果没有Overlays则直接返回
        if (overlays.isEmpty()) {
            return
        }

        // 获取父RecycleView
        val recyclerView = parent as TimeLineThumbView
        // 获取item级别位置
        val offset: Float = recyclerView.computeScrollOffset(this.offset)
        // 如果为 Float.MIN_VALUE 则直接返回
        if (offset == Float.MIN_VALUE) {
            return
        }
        val saveCount = canvas.save()
        // Shifts content-space x positions left by the scroll amount so they land on screen.
        canvas.translate(-offset, 0f)
        // Each later draw paints over earlier ones, so the overlay at index 0 is painted last.
        for (i in overlays.indices.reversed()) {
            val overlay = overlays[i]
            if (overlay.start < 0 || overlay.end < 0 || overlay.end <= overlay.start) continue
            // Time divided by µs per pixel gives pixels, shifted by the leading offset. For
            // example, start 3000, 10 µs per pixel, offset 40 gives x1 = 340.
            val x1 = overlay.start / wrapper.getTimeUsPerPixel() + this.offset
            val x2 = overlay.end / wrapper.getTimeUsPerPixel() + this.offset

            // 边距高度
            val verticalPadding = recyclerView.timeLineAdapterWrapper.verticalPadding()
            val paddedBottom = canvas.height - verticalPadding
            val overlayRect = overlay.overlayRect
            // The strip hugs the bottom: its top is two stroke widths above the padded bottom and
            // its bottom is the canvas height; with height 100, padding 8 and stroke 2, it spans
            // 88 to 100.
            overlayRect[x1, paddedBottom - paint.strokeWidth * 2, x2] = paddedBottom + verticalPadding

            // 如果被选中
            if (selectedOverlay == overlay) {
                paint.style = Paint.Style.FILL
                paint.color = ColorUtils.setAlphaComponent(overlay.color, 0xb2)
                canvas.drawRect(overlayRect, paint)

                // outline
                paint.style = Paint.Style.STROKE
                // A selectedColor of 0 falls back to the overlay's own color for the outline.
                paint.color = if (selectedColor == 0) overlay.color else selectedColor
                // Insetting by half the stroke keeps the outline vertically inside the strip.
                canvas.drawRect(
                    overlayRect.left,
                    overlayRect.top + paint.strokeWidth / 2f,
                    overlayRect.right,
                    overlayRect.bottom - paint.strokeWidth / 2f,
                    paint
                )

                paint.style = Paint.Style.FILL
                paint.color = overlay.color

                // 绘制左侧边条
                drawLeftBar(canvas, overlayRect, overlay.leftBarRect, x1)

                // 绘制右侧边条
                drawRightBar(canvas, overlayRect, overlay.rightBarRect, x2)
            }

            // 绘制叠加层以上任何层
            drawOverlay(canvas, overlay)
        }
        canvas.restoreToCount(saveCount)
        region.setEmpty()
    }

    abstract fun drawOverlay(canvas: Canvas, overlay: Overlay)
    /**
     * Appends without checking for a duplicate id and selects the new overlay at once.
     */
    fun addOverlay(overlay: Overlay) {
        overlays.add(overlay)
        selectedOverlay = overlay
    }

    /**
     * Sets barRect to a strip handleWidth wide centred on x, then draws a circle whose radius
     * equals that width; with handleWidth 12 and x 100, the strip spans 94 to 106.
     */
    fun drawCircleHandle(canvas: Canvas, rect: RectF, barRect: RectF, x: Float) {
        val halfWidth = handleWidth / 2f
        barRect[x - halfWidth, rect.top, x + halfWidth] = rect.bottom
        canvas.drawCircle(barRect.centerX(), barRect.centerY(), barRect.width(), paint)
    }

    /**
     * Integer division sizes the bar, so a 10-pixel thumb gives a bar from x-6 to x-2 and thumb
     * bounds from x-10 to x; barRect keeps the thumb area for hit-testing.
     */
    fun drawLeftBar(canvas: Canvas, rect: RectF, barRect: RectF, x: Float) {
        if (leftThumb != null) {
            canvas.drawRect(
                x - (leftThumb.intrinsicWidth / 4 * 3).toFloat(),
                rect.top,
                x - (leftThumb.intrinsicWidth / 4).toFloat(),
                rect.bottom,
                paint
            )
            barRect[x - leftThumb.intrinsicWidth, rect.top, x] = rect.bottom
            leftThumb.setBounds(
                barRect.left.toInt(),
                barRect.top.toInt(),
                barRect.right.toInt(),
                barRect.bottom.toInt()
            )
            leftThumb.draw(canvas)
        } else {
            drawCircleHandle(canvas, rect, barRect, x)
        }
    }

    /**
     * Mirrors drawLeftBar: the bar runs from a quarter to three quarters of the thumb width right
     * of x, and the thumb starts at x.
     */
    fun drawRightBar(canvas: Canvas, rect: RectF, barRect: RectF, x: Float) {
        if (rightThumb != null) {
            canvas.drawRect(
                x + (rightThumb.intrinsicWidth / 4).toFloat(),
                rect.top,
                x + (rightThumb.intrinsicWidth / 4 * 3).toFloat(),
                rect.bottom,
                paint
            )
            barRect[x, rect.top, x + rightThumb.intrinsicWidth] = rect.bottom
            rightThumb.setBounds(
                barRect.left.toInt(),
                barRect.top.toInt(),
                barRect.right.toInt(),
                barRect.bottom.toInt()
            )
            rightThumb.draw(canvas)
        } else {
            drawCircleHandle(canvas, rect, barRect, x)
        }
    }

    /**
     * 判断叠加层是否在指定范围内
     */
    fun selectOverlayAt(x: Int, y: Int, isDown: Boolean) {
        var getOnTop = false
        var primaryMatch = -1
        val secondaryMatch = Rect() // 保存选中叠加层的内容区域边界

        for (index in overlays.indices.reversed()) {
            // parse up array in reversed order so that last pushed item will appear first
            val overlay = overlays[index]
            val isTouchOnPrimaryContent =
                selectedOverlay != null && selectedOverlay == overlay && overlay.contentRegion.contains(
                    x,
                    y
                )
            if (isTouchOnPrimaryContent) {
                overlay.contentRegion.getBounds(secondaryMatch)
                if (isDown) {
                    getOnTop = true
                    primaryMatch = index
                } else {
                    getOnTop = true
                    break
                }
            } else if (!secondaryMatch.isEmpty) {
                val bounds = overlay.contentRegion.bounds
                // With recorded bounds 100 to 200 and an overlay spanning 120 to 210, the overlap
                // is 80, which is at least two thirds of 90, so it counts as covering.
                val willCover: Boolean = (abs(
                    min(secondaryMatch.right, bounds.right)
                            - max(secondaryMatch.left, bounds.left)
                ) >= bounds.width() * 2f / 3f)
                if (willCover) {
                    if (bounds.intersect(secondaryMatch)) {
                        // Moving the old selection shifts indices, so this overlay's position is
                        // looked up again.
                        ListUtils.move(overlays, primaryMatch, 0)
                        if (overlays.indexOf(overlay) != overlays.size - 1) {
                            overlays.remove(overlay)
                            overlays.add(overlays.size, overlay)
                        }
                        selectedOverlay = overlay
                        getOnTop = true
                        break
                    }
                }
            } else {
                if (overlay.contentRegion.contains(x, y)) {
                    if (index != overlays.size - 1 && isDown) {
                        ListUtils.move(
                            overlays,
                            index,
                            overlays.size - 1
                        )
                    }

                    // new selected
                    selectedOverlay = overlay
                    getOnTop = true
                    break
                }
            }
        }
        // Touching the selected strip or either handle keeps the selection even when no content
        // region matched.
        if (selectedOverlay != null && (selectedOverlay!!.overlayRect.contains(
                x.toFloat(),
                y.toFloat()
            ) || selectedOverlay!!.leftBarRect.contains(
                x.toFloat(), y.toFloat()
            ) || selectedOverlay!!.rightBarRect.contains(x.toFloat(), y.toFloat()))
        ) {
            getOnTop = true
        }
        if (!getOnTop) {
            // no selection
            selectedOverlay = null
        }
    }

    fun clearSelection() {
        selectedOverlay = null
    }

    /**
     * Counts every overlay, including ranges that onDraw skips.
     */
    val overlayCount: Int
        get() = overlays.size
}

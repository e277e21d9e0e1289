package decoration

import androidx.recyclerview.widget.RecyclerView
import app.timeline.util.computeScrollOffset
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineThumbView

/**
 * The view x at which the strip's content x (pixels from its start) is drawn now, or null before
 * the strip is laid out. The reference line (padding in from the leading edge) shows the content
 * pixel that computeScrollOffset gives.
 */
internal fun RecyclerView.viewXOf(contentX: Float, padding: Int): Float? {
    val offset = (this as TimeLineThumbView).computeScrollOffset(padding)
    return if (offset == Float.MIN_VALUE) null else contentX - offset + padding
}

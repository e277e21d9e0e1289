package app.gallery.preview

import android.os.Bundle
import gallery.timeline.TimelineFragment

class GalleryPreviewFragment : TimelineFragment() {

    companion object {
        val FACTORY = Factory()
    }

    class Factory {
        /**
         * Each call builds a new fragment and passes the bundle to A5 before returning it.
         */
        fun create(bundle: Bundle?) =
            GalleryPreviewFragment().apply {
                A5(bundle)
            }

    }

    override fun refreshContent() {
        viewModel4.loadMedia(groupMode, true, false, itemSize, columnCount)
    }

    /**
     * Forced to -1 here; the immersive preview keeps the inherited default instead.
     */
    override val defaultMode: Int
        get() = -1
}

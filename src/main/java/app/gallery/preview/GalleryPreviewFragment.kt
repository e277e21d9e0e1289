package app.gallery.preview

import android.os.Bundle
import gallery.timeline.TimelineFragment

class GalleryPreviewFragment : TimelineFragment() {

    companion object {
        val FACTORY = Factory()
    }

    class Factory {
        /**
         * Each call builds a new fragment and sets the bundle as its arguments.
         */
        fun create(bundle: Bundle?) =
            GalleryPreviewFragment().apply {
                arguments = bundle
            }

    }

    override fun refreshContent() {
        viewModel.refreshTimeLineWithNativeAd(groupMode, true, false, mItemSize, mColumnCount)
    }

    /**
     * Forced to -1 here; the immersive preview keeps the inherited default instead.
     */
    override fun getDefaultMode(): Int = -1
}

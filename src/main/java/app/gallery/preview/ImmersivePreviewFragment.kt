package app.gallery.preview

import android.os.Bundle
import gallery.timeline.TimelineFragment

class ImmersivePreviewFragment : TimelineFragment() {


    companion object {
        val FACTORY = Factory()
    }

    class Factory {
        /**
         * Each call returns a new fragment. The bundle is handed to A5, and defaultMode is left as
         * inherited.
         */
        fun create(bundle: Bundle?) = ImmersivePreviewFragment().apply {
            A5(bundle)
        }
    }

    override fun refreshContent() {
        viewModel4.loadMedia(groupMode, true, false, itemSize, columnCount)
    }

}

package app.gallery.preview

import android.os.Bundle
import gallery.timeline.TimelineFragment

class ImmersivePreviewFragment : TimelineFragment() {


    companion object {
        val FACTORY = Factory()
    }

    class Factory {
        /**
         * Each call returns a new fragment. The bundle becomes its arguments, and defaultMode is left as
         * inherited.
         */
        fun create(bundle: Bundle?) = ImmersivePreviewFragment().apply {
            arguments = bundle
        }
    }

    override fun refreshContent() {
        viewModel.refreshTimeLineWithNativeAd(groupMode, true, false, mItemSize, mColumnCount)
    }

}

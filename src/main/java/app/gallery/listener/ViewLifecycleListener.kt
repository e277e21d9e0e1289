package app.gallery.listener

import android.view.View
import app.listener.TimelineCallback

/**
 * Adds empty attach and detach hooks to TimelineCallback; the view attach, resume and pause
 * overrides only forward to the parent defaults.
 */
interface ViewLifecycleListener : TimelineCallback {
    fun onAttach() = Unit

    override fun onViewAttached(view: View) {
        super.onViewAttached(view)
    }

    fun onDetach() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}

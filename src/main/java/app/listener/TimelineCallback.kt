/*
 * Timeline lifecycle callbacks; only onCancel must be implemented, and the rest default to doing
 * nothing.
 */
package app.listener

import android.view.View

interface TimelineCallback {

    fun onCancel()

    fun onStart() {}

    fun onViewAttached(view: View) {}

    fun onDragEnabled(enabled: Boolean) {}

    fun onPause() {}

    fun onResume() {}

    fun onStop() {}

    fun onEnd() {}
}

package listener

import android.view.View

/** Told as a scrolled timeline moves: the time under its start, and when scrolling starts and stops. */
interface OnProgressChangeListener {
    fun onProgressChanged(view: View, progress: Long)

    fun onScrollStarted(view: View)

    fun onScrollStopped(view: View)
}

package com.fenvaro.template.editor.ui.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Forwards child-detach events (the page being left) from the [ViewPagerLayoutManager] to its
 * page-change listener, which pauses that page and starts the one after or before it. The boolean
 * passed on is true when the manager's [ViewPagerLayoutManager.lastScrollDelta] is zero or
 * positive (scrolling forward) and false when it is negative (scrolling backward).
 */
internal class ChildAttachListener(
    private val manager: ViewPagerLayoutManager,
) : RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Attach events are not forwarded to the listener.
     */
    override fun onChildViewAttachedToWindow(view: View) = Unit

    override fun onChildViewDetachedFromWindow(view: View) {
        // A delta of 0, as before any scroll, counts as forward and passes true.
        if (this.manager.lastScrollDelta >= 0) {
            this.manager.pageChangeListener
                ?.onPageAttachStateChanged(true, this.manager.getPosition(view))
        } else {
            this.manager.pageChangeListener
                ?.onPageAttachStateChanged(false, this.manager.getPosition(view))
        }
    }
}

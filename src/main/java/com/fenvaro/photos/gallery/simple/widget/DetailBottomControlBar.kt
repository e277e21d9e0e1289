/*
 * Draws the detail screen's bottom bar: it inflates its layout into itself and forwards taps on
 * four button areas to a ViewLifecycleListener, reusing the listener's lifecycle-named methods as
 * click callbacks. The more button passes its own view, which gives a menu an anchor.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.gallery.listener.ViewLifecycleListener
import resources.R

/**
 * The detail screen's bottom bar: delete (onStart), edit (onResume), share (onStop) and more
 * (onViewAttached with the button, for the overflow menu), told to [mCallback].
 */
open class DetailBottomControlBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mCallback: ViewLifecycleListener? = null

    /**
     * Must run before the property initializers below, which Kotlin runs in declaration order and
     * which look up views in the inflated layout. A layout from an overridden getLayoutID must
     * hold all five ids.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutID(), this, true)
    }

    protected val mDeleteLayout: ViewGroup = findViewById(R.id.bottom_control_delete)
    protected val mShareLayout: ViewGroup = findViewById(R.id.bottom_control_share)
    protected val mEditLayout: ViewGroup = findViewById(R.id.bottom_control_edit)
    protected val mMoreLayout: ViewGroup = findViewById(R.id.bottom_control_more)
    protected val mEditAdIcon: View = findViewById(R.id.bottom_control_edit_ad)

    init {
        // mCallback is read at tap time, so it may be set after construction. With none set, taps
        // do nothing.
        mDeleteLayout.setOnClickListener { mCallback?.onStart() }
        mEditLayout.setOnClickListener { mCallback?.onResume() }
        mShareLayout.setOnClickListener { mCallback?.onStop() }
        mMoreLayout.setOnClickListener { mCallback?.onViewAttached(it) }
    }

    open fun getLayoutID(): Int = R.layout.detail_bottom_control_bar
}

/*
 * Declares an empty FrameLayout subclass with the usual four-argument view constructors and no
 * behaviour of its own.
 */
package com.fenvaro.media.matrix.ui.seekbar.timeline

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class TestTimeLineRangeSeekbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes) {
}

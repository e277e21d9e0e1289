/*
 * Single-line text view for a tab label, centred, with its text size fixed in init at 19 (scaled
 * pixels, as the TextView setter uses).
 */
package com.fenvaro.photos.gallery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class TabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        textSize = 19f
        gravity = Gravity.CENTER
        maxLines = 1
    }
}

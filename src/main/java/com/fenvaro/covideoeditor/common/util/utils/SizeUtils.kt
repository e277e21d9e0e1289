/*
 * Rounds both dimensions down to alignment multiples: 1080 at alignment 16 gives 1072.
 */
package com.fenvaro.covideoeditor.common.util.utils

import android.util.Size

fun Size.alignSize(widthAlignment: Int, heightAlignment: Int): Size {
    return Size(
        (width - width % widthAlignment),
        (height - height % heightAlignment)
    )
}

/*
 * Carries output settings for a composite: the path and size are required, and every other field
 * has a default.
 */
package com.fenvaro.media.matrix.editor_v2.data

import android.util.Size

data class CompositeParams(
    val compositePath: String,
    val compositeSize: Size,
    val compositeGop: Int = 10,
    val compositeFrameRate: Int = 30,
    val compositeAb: Int = 44100,
    val compositeVb: Int = 4194304,
    val hasAudio: Boolean = true,
    val hasVideo: Boolean = true
)

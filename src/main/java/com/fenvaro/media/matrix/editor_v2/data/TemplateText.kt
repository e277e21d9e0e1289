/*
 * Pairs a PAG text layer with its timing, text, bounding rectangle and optional thumbnail.
 */
package com.fenvaro.media.matrix.editor_v2.data

import android.graphics.RectF
import org.libpag.PAGTextLayer

data class TemplateText(
    val materialLayer: PAGTextLayer,
    val duration: Long,
    var startTime: Long,
    var text: String,
    val rect: RectF,
    var thumbnail: String? = null
)

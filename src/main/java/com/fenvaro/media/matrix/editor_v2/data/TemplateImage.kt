/*
 * Pairs a PAG image layer with its timing, size, optional replacement file and transform.
 */
package com.fenvaro.media.matrix.editor_v2.data

import org.libpag.PAGImageLayer

data class TemplateImage(
    var materialLayer: PAGImageLayer,
    var duration: Long,
    var startTime: Long,
    var width: Int,
    var height: Int,
    var replaceFilePath: String? = null,
    var replaceFileMime: String? = null,
    var scale: Float = 1.0f,
    var translationX: Float = 0.0f,
    var translationY: Float = 0.0f
) {
    /**
     * Start 1000 plus duration 500 gives 1500.
     */
    fun endTime(): Long {
        return startTime + duration
    }
}

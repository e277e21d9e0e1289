/*
 * Holds a mutable sticker placement: integer center, integer size and a Float rotation.
 */
package com.fenvaro.media.matrix.editor_v2.data

data class PagStickerInfo(

    var centerX: Int,
    var centerY: Int,
    var width: Int,
    var height: Int,
    var rotate: Float

)

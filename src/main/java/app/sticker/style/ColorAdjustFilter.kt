/*
 * Holds colour-adjustment settings on top of FilterBase. The no-argument constructor delegates to
 * the full one with FilterType.ORIGINAL, intensity 0, maximum 1 and minimum 0, and zeroes every
 * style value.
 */
package app.sticker.style

import android.util.JsonWriter
import filter.ImageProcess.FilterType
import image.filter.curves.FilterBase

class ColorAdjustFilter : FilterBase {
    constructor() : this(
        FilterType.ORIGINAL,
        0f,
        1f,
        0f,
        0, 0, 0,
        0f,
        0f,
        ""
    )

    var radius = 0

    var strength = 0

    var order = 0

    var brightness = 0f

    var contrast = 0f

    var name: String

    /**
     * Id, intensity and range go to FilterBase, and the remaining six arguments are copied into
     * this object's mutable properties.
     */
    constructor(
        filterId: FilterType, intensity: Float, maxVal: Float, minVal: Float,
        radius: Int, strength: Int, order: Int, brightness: Float, contrast: Float, name: String
    ) : super(filterId, intensity, maxVal, minVal) {
        this.radius = radius
        this.strength = strength
        this.order = order
        this.brightness = brightness
        this.contrast = contrast
        this.name = name
    }

    override fun writeParams(writer: JsonWriter) {
        TODO("Not yet implemented")
    }
}

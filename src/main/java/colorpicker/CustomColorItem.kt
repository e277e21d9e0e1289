package colorpicker

/** A colour as picked in HSV: hue 0..360, saturation and value 0..1 (the default is white). */
class CustomColorItem {
    @JvmField var hue = 360f
    @JvmField var saturation = 0f
    @JvmField var value = 1f
}

package utils

/**
 * The plain colour backgrounds of the cutout background page, in order: each one's colour
 * ("#AARRGGBB"), style and mode (0 a solid fill).
 */
object BackgroundStyles {
    private val colors = arrayOf("#FFFFFFFF", "#FF000000", "#FFFF3B30", "#FFFFCC00", "#FF34C759", "#FF3D8BFF")

    @JvmStatic
    fun getColors(): Array<String> = colors

    @JvmStatic
    fun getStyles(): IntArray = IntArray(colors.size)

    @JvmStatic
    fun getModes(): IntArray = IntArray(colors.size)
}

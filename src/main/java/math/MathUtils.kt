package math

object MathUtils {
    /** Rounds half up to the nearest Int. */
    fun round(value: Float): Int = Math.round(value)
}

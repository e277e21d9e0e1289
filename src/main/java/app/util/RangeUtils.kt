/*
 * Clamps value into min..max; a max below min acts as min, so clamp(5, 10, 3) returns 10.
 */
package app.util

object RangeUtils {
    fun clamp(value: Long, min: Long, max: Long): Long = value.coerceIn(min, maxOf(min, max))
}

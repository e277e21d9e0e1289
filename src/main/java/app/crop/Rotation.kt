/*
 * Quarter-turn rotations, each carrying its angle in degrees for serialization.
 */
package app.crop

enum class Rotation(private val mValue: Int) {
    ZERO(0), NINETY(90), ONE_EIGHTY(180), TWO_SEVENTY(270), ;

    fun value(): Int {
        return mValue
    }

    companion object
}

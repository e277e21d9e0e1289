/*
 * Prints counts under 1000 unchanged and larger ones as thousands, e.g. 1500 → "1.5k".
 */
package app.template

object CountFormatter {

    fun formatCount(count: Int): String {
        return if (count < 1000) {
            count.toString()
        } else {
            String.format("%.1fk", count / 1000f)
        }
    }
}

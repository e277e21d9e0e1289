/*
 * Mirror modes, each tied to a one-letter code that CropParameter writes and fromValue reads back.
 */
package app.crop

enum class MirrorMode(var value: Char) {
    NONE('N'), VERTICAL('V'), HORIZONTAL('H'), BOTH('B'); // mirror left to right and bottom to top

    fun value(): Char {
        return value
    }

    companion object {
        /**
         * Matching is case-sensitive; any other character, such as 'h', gives null.
         */
        fun fromValue(c: Char): MirrorMode? {
            return if (c == 'N') {
                NONE
            } else if (c == 'V') {
                VERTICAL
            } else if (c == 'H') {
                HORIZONTAL
            } else if (c == 'B') BOTH else null
        }
    }
}

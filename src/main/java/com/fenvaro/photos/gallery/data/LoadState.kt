package com.fenvaro.photos.gallery.data

/**
 * The current state lives in the companion, so one value is shared across the whole process rather
 * than held per instance.
 */
abstract class LoadState {

    companion object {
        var state: Int = 0

        fun isStateTwo(): Boolean {
            return state == 2
        }

        fun isStateThree(): Boolean {
            return state == 3
        }

        fun isStateZero(): Boolean {
            return state == 0
        }

        fun isStateThreeOrSix(): Boolean {
            // The state is read once, so both comparisons test the same value even if it changes
            // meanwhile.
            val current = state
            return current == 3 || current == 6
        }

        fun isActiveState(): Boolean {
            val current = state
            // Active means 2, 4, 5 or 6; 0, 1 and 3 are not.
            return current == 5 || current == 2 || current == 4 || current == 6
        }

        /** Nothing loaded yet (state 0): a newly granted permission has the index read again. */
        fun needsReload(): Boolean = isStateZero()

        /** A tablet-sized screen (600dp and more at its narrowest): the picker shows five columns. */
        fun isLargeScreen(): Boolean =
            android.content.res.Resources.getSystem().configuration.smallestScreenWidthDp >= 600
    }
}

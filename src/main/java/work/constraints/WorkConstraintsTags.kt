/*
 * Holds a shared WorkManager log tag built by Logger.tagWithPrefix.
 */
package work.constraints

import androidx.work.Logger

object WorkConstraintsTags {
    @JvmField
    val TAG =
        Logger.tagWithPrefix("WorkConstraintsTracker")
}

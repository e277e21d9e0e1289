/*
 * Static helpers, exposed to Java through @JvmStatic, that ask a ConstraintChecker whether two
 * constraints are met. Each check passes the checker a value taken from n_2.a_2, and the
 * short-named methods only delegate to the longer-named ones.
 */
package app.constraints

import androidx.work.Logger
import androidx.work.n_2
import constraints.ConstraintChecker

abstract class ConstraintTrackingHelper {

    companion object {
        @JvmField
        val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

        @JvmStatic
        fun getTag(): String {
            return TAG
        }

        @JvmStatic
        fun isBatteryNotLow(checker: ConstraintChecker): Boolean {
            return isBatteryNotLowConstraintMet(checker)
        }

        @JvmStatic
        fun isStorageNotLow(checker: ConstraintChecker): Boolean {
            return isStorageNotLowConstraintMet(checker)
        }

        @JvmStatic
        fun isBatteryNotLowConstraintMet(checker: ConstraintChecker): Boolean {
            return checker.isMet(n_2.a_2.a())
        }

        @JvmStatic
        fun isStorageNotLowConstraintMet(checker: ConstraintChecker): Boolean {
            return checker.isMet(n_2.a_2.b())
        }
    }
}

package pin

import androidx.fragment.app.Fragment

/** Told by the PIN screen when the PIN was set or entered right. */
interface PinCallback {
    fun onPinSuccess() {}

    /** The screen that takes the PIN screen's place afterwards; null closes the PIN screen. */
    fun getNextFragment(): Fragment? = null

    /** Whether getNextFragment replaces the PIN screen (or the PIN screen just closes). */
    fun shouldReplace(): Boolean = false
}

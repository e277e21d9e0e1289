/*
 * Supplies a LogUtilCallback that writes each message to the Android log at info level under the
 * given tag.
 */
package appmodule

import android.util.Log
import app.log.LogUtilCallback

object LogUtilCallbackProvider {
    @JvmStatic
    fun provide(): LogUtilCallback = object : LogUtilCallback {
        override fun log(tag: String, message: String) {
            Log.i(tag, message)
        }
    }
}

package app.process

import android.app.Application
import android.content.Context

object ProcessUtils {
    /** The name of the process this code runs in ("<package>" or "<package>:<suffix>"). */
    fun getProcessName(@Suppress("UNUSED_PARAMETER") context: Context): String? = Application.getProcessName()
}

package util

import android.app.Application
import android.content.Context

/** The Application behind a context, or null when its application context is none. */
object ApplicationResolver {
    @JvmStatic
    fun getApplication(context: Context): Application? = context.applicationContext as? Application
}

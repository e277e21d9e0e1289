package app.context

import android.app.Application
import android.content.Context

/** The application a context belongs to, if it is one. */
val Context.application: Application?
    get() = applicationContext as? Application

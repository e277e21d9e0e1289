package net.fenvaro.android.xmlparser.application

import android.app.Application

/** The app's Application base. */
abstract class AbstractApplication : Application() {
    /** Whether downloads should go to the secondary server first. */
    open fun isSecondaryServerPreferred(): Boolean = false

    /** The ads modules a secondary process (the picker's) starts for itself. */
    open fun getModules(): List<Any> = emptyList()
}

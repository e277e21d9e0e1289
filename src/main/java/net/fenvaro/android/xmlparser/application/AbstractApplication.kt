package net.fenvaro.android.xmlparser.application

import android.app.Application

/** The app's Application base. */
abstract class AbstractApplication : Application() {
    /** Whether downloads should go to the secondary server first. */
    open fun isSecondaryServerPreferred(): Boolean = false
}

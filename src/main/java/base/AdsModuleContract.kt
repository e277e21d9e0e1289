package base

import android.content.Context
import app.ads.Clearable

/** An ads module: its ad engines by type, the activities its ads run in, and its start. */
interface AdsModuleContract {
    fun getRequestCode(): Int

    fun initialize(context: Context)

    fun getEngine(type: Int): Clearable?

    fun getActivities(): List<Class<*>>
}

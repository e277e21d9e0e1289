/*
 * Startup contract: each component names itself, and by default init only logs that name.
 */
package app.startup2

import android.content.Context
import com.fenvaro.covideoeditor.common.util.utils.LogUtils

interface Initializable {
    fun getName(): String?
    fun init(applicationContext: Context) {
        LogUtils.error("${getName()}", "init ${getName()}")
    }
}

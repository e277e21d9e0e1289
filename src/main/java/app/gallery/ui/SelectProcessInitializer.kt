/*
 * Detects whether code runs in the app's ':selectProcess' process, and only there sets up WebView
 * storage, promotions and each ads module listed by the application.
 */
package app.gallery.ui

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import base.AdsModuleContract
import app.process.ProcessUtils
import app.promotion.PromotionInitializer
import net.fenvaro.android.xmlparser.application.AbstractApplication

object SelectProcessInitializer {
    private var processName: String? = null
    fun isSelectProcess(context: Context): Boolean {
        // The expected name is built once from the package name and cached for later calls.
        if (processName == null) {
            processName = context.packageName + ":selectProcess"
        }
        return TextUtils.equals(ProcessUtils.getProcessName(context), processName)
    }

    fun initSelectProcess(application: AbstractApplication) {
        if (!isSelectProcess(application)) return
        // From P on, each process that uses WebView needs its own data directory suffix, set
        // before any WebView is created in that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix("selectProcess")
        }
        PromotionInitializer.initialize(application, "promotion-native")
        @Suppress("UNCHECKED_CAST")
        val modules: List<AdsModuleContract> =
            application.getModules() as List<AdsModuleContract>
        for (module in modules) {
            module.initialize(application)
        }
    }
}

/*
 * Startup step that runs the statistics, IAB and home theme initializers in that fixed order on
 * the application context, after the interface's own init, and identifies itself by its class's
 * simple name.
 */
package app.startup

import android.content.Context
import com.fenvaro.iab.IABInitializer
import com.fenvaro.promotion.statistics.initializer.StatisticsInitializer
import app.startup2.Initializable
import videoeditor.effect.videomaker.initializer.HomeThemeInitializer

class AppInitializer : Initializable {
    companion object {
        private val TAG = AppInitializer::class.java.simpleName
    }

    override fun init(applicationContext: Context) {
        super.init(applicationContext)
        // 统计初始化
        StatisticsInitializer().initialize(applicationContext)
        // IAB初始化
        IABInitializer().create(applicationContext)
        // Theme Module 初始化
        HomeThemeInitializer().initialize(applicationContext)
    }

    override fun getName(): String {
        return TAG
    }
}

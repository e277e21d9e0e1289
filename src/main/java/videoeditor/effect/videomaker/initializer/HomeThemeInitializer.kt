package videoeditor.effect.videomaker.initializer

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.ApiServiceProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import videoeditor.effect.videomaker.utils.ThemeResourceDownloader
import videoeditor.effect.videomaker.vo.HomeThemeResponse

/**
 * Fetches the home theme (primary server, then secondary), downloads its files into the external
 * files folder and keeps the theme for the home screen once every file is there.
 */
class HomeThemeInitializer {

    fun initialize(context: Context) {
        val appContext = context.applicationContext
        GlobalScope.launch(Dispatchers.IO) { update(appContext) }
    }

    /** Returns the theme now in use, or null. */
    suspend fun update(context: Context): HomeThemeResponse? {
        val theme = fetchTheme() ?: return null
        if (theme.isAllEmpty) return null
        val files = listOf(
            theme.backgroundPag to theme.backgroundPagMd5,
            theme.contentPag to theme.contentPagMd5,
            theme.createBackground to theme.createBackgroundMd5,
            theme.toolsIconBackground to theme.toolsIconBackgroundMd5,
        )
        for ((name, md5) in files) {
            if (name.isEmpty()) continue
            val local = ThemeResourceDownloader.getFileMd5(File(context.getExternalFilesDir(null), name))
            if (ThemeResourceDownloader.getOrDownloadFile(context, name, md5, local).isEmpty()) return null
        }
        prefs(context).edit().putString(KEY_THEME, adapter.toJson(theme)).apply()
        return theme
    }

    private suspend fun fetchTheme(): HomeThemeResponse? {
        for (service in listOf(ApiServiceProvider.getPrimaryService(), ApiServiceProvider.getSecondaryService())) {
            val theme = try {
                service.getHomeTheme().takeIf { it.isSuccessful }?.body()
            } catch (e: Exception) {
                null
            }
            if (theme != null) return theme
        }
        return null
    }

    companion object {
        private const val PREFS = "home_theme"
        private const val KEY_THEME = "theme"
        private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(HomeThemeResponse::class.java)

        private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        /** The downloaded theme for the home screen, or null while there is none. */
        @JvmStatic
        fun loadTheme(context: Context): HomeThemeResponse? =
            prefs(context).getString(KEY_THEME, null)?.let { adapter.fromJson(it) }

        /** Where a theme file (a name of the theme) is kept. */
        @JvmStatic
        fun themeFile(context: Context, name: String) = File(context.getExternalFilesDir(null), name)
    }
}

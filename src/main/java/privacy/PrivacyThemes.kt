package privacy

import android.content.Context
import app.gallery.ui.ThemeManager
import app.ids2.StyleResources

/** The PIN pages' theme: the viewer's day or night theme, as the gallery's night mode says. */
object PrivacyThemes {
    fun themeResId(context: Context): Int =
        if (ThemeManager.getInstance(context).isNightMode) StyleResources.theme_dark else StyleResources.theme_light
}

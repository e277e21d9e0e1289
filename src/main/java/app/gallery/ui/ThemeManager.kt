/*
 * Keeps one shared night-mode setting, where -1 follows the system, 0 forces light and 1 forces
 * dark, applies it through AppCompatDelegate and saves it in SecurePrefs. getInstance loads the
 * saved mode on first use; after that it only swaps the weakly held context that is read for the
 * current configuration.
 */
package app.gallery.ui

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import app.prefs.SecurePrefs
import java.lang.ref.WeakReference

class ThemeManager {
    private var mode = 0
    private var prefs: SecurePrefs? = null
    private var contextRef: WeakReference<Context>? = null
    val isNightMode: Boolean
        get() {
            val context = contextRef?.get()
            // Night bits of the current UI mode
            val nightFlags = if (context != null)
                context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            else
                0
            // Without a live context the night bits read as 0, so follow-system mode then reports
            // light.
            return mode == 1 || (mode == -1 && nightFlags == Configuration.UI_MODE_NIGHT_YES)
        }

    fun setNightMode(mode: Int): Boolean {
        val context = contextRef?.get()
        val nightFlags = if (context != null)
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        else
            0
        // Choosing the mode that is already set does nothing and reports true.
        if (this.mode == mode) return true
        // False when leaving forced dark while the configuration says not night, or leaving forced
        // light while it says night; for example, 0 to -1 under a night configuration returns
        // false.
        val isChange =
            (this.mode != 1 || nightFlags != Configuration.UI_MODE_NIGHT_NO) && (this.mode != 0 || nightFlags != Configuration.UI_MODE_NIGHT_YES)
        when (mode) {
            -1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        this.mode = mode
        prefs?.setTheme(mode)

        return isChange
    }

    /**
     * Changes only the in-memory mode; the delegate and the saved preference are left as they
     * were.
     */
    fun forceNightMode(force: Boolean) {
        if (force) mode = 1
    }

    companion object {
        private var instance: ThemeManager? = null
        fun getInstance(context: Context): ThemeManager {
            if (instance == null) {
                val manager = ThemeManager()
                manager.prefs = SecurePrefs.get(context)
                manager.mode = manager.prefs!!.getTheme()
                manager.contextRef = WeakReference(context)
                instance = manager
            } else {
                instance!!.contextRef = WeakReference(context)
            }
            return instance!!
        }
    }
}

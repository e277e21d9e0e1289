package slideshow

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The slideshow's settings, as the settings dialog stores them: the seconds each item shows,
 * which media it includes and the order (random, reverse, loop).
 */
class AutoPlaySettings private constructor() {
    var intervalTime = 3
    var isRandomOrder = false
    var isReversePlayback = false
    var isLoop = false
    var containsImage = true
        private set
    var containsVideo = true
        private set

    fun setContainImage(contain: Boolean) {
        containsImage = contain
    }

    fun setContainVideo(contain: Boolean) {
        containsVideo = contain
    }

    companion object {
        /** The settings last stored (3 seconds, photos and videos, in order, by default). */
        @JvmStatic
        fun getInstance(context: Context): AutoPlaySettings {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return AutoPlaySettings().apply {
                intervalTime = prefs.getInt("key-interval-time", 3)
                containsImage = prefs.getBoolean("key-contain-image", true)
                containsVideo = prefs.getBoolean("key-contain-video", true)
                isRandomOrder = prefs.getBoolean("key-random-order", false)
                isReversePlayback = prefs.getBoolean("key-reverse-playback", false)
                isLoop = prefs.getBoolean("key_loop", false)
            }
        }
    }
}

package videoeditor.effect.videomaker

import analytics.NamedToggle
import android.app.Application
import app.player2.PlayerState
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * The application: builds the app component that app/di/AppComponent describes and hands it to
 * the Hilt entry points. For statistics it is the app's label (sent as the app name) and its debug
 * switch. For the ads it is their config (PlayerState): the ad unit ids, ads allowed, debug.
 */
class VideoEditorApplication : Application(), NamedToggle, PlayerState {

    override fun onCreate() {
        super.onCreate()
        AdsHelper.getInstance(this)
    }

    override fun getLabel(): String = "VideoEditor"

    override fun isEnabled(): Boolean = false

    /** The ad unit ids are not in the code: plain placeholders, one per source and key. */
    override fun getAdsKey(source: Int, type: Int): String = "placeholder-$source-$type"

    /** Ads allowed. */
    override fun isEnded(): Boolean = true

    /** Ads debug logging. */
    override fun isPlaying(): Boolean = false

    override fun getItems(): List<Any> = emptyList()

    override fun getQueue(): List<Any> = emptyList()

    override fun getPosition(): Int = 0

    override fun isLoading(): Boolean = false

    override fun formatRange(start: Int, end: Int): String = ""
}

package videoeditor.effect.videomaker

import analytics.NamedToggle
import androidx.startup.AppInitializer
import app.di.AppComponent
import app.di.ApplicationComponent
import app.editor.config.ConfigManager
import app.player2.PlayerState
import app.shop.RegionUtils
import app.sticker.callback.CallbackFactory
import app.sticker.callback.StickerShopCallbackImpl
import callback.GalleryCallbackHolder
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.video.editor.base.initializer.VideoEditorInitializer
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Locale
import net.fenvaro.android.xmlparser.application.AbstractApplication
import videoeditor.effect.videomaker.callback.GalleryCallbackImpl

/**
 * The application: builds the app component that app/di/AppComponent describes and hands it to
 * the Hilt entry points. For statistics it is the app's label (sent as the app name) and its debug
 * switch. For the ads it is their config (PlayerState): the ad unit ids, ads allowed, debug.
 */
class VideoEditorApplication : AbstractApplication(), NamedToggle, PlayerState,
    GeneratedComponentManager<ApplicationComponent> {

    // built on first use: androidx.startup's initializers reach it before onCreate
    private val component by lazy {
        AppComponent.builder().setAppModule(ApplicationContextModule(this)).build()
    }

    override fun generatedComponent(): ApplicationComponent = component

    override fun onCreate() {
        super.onCreate()
        // the picker's :selectProcess setup (its WebView directory, promotion, ads modules); a
        // no-op in other processes, so it runs in each before any WebView is made
        SimpleGallery.init(this)
        // this app is the gallery's host: picks of a picker that stays open, collage, camera, edit
        GalleryCallbackHolder.proxy = GalleryCallbackHolder.Proxy(GalleryCallbackImpl, GalleryCallbackImpl)
        component.injectApplication(this)
        // the start-up set of the manifest's InitializationProvider; where the host has not run
        // the provider (Robolectric), this runs it, elsewhere it returns what already ran
        AppInitializer.getInstance(this).initializeComponent(VideoEditorInitializer::class.java)
        // the photo editor's sticker, background, poster and splicing configs
        ConfigManager.getInstance(this, RegionUtils.isChineseRegion(Locale.getDefault().country)).initConfigs()
        // the shops' side in the app: gallery picks and the photo editor
        CallbackFactory.setProvider { StickerShopCallbackImpl() }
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

package videoeditor.effect.videomaker

import analytics.NamedToggle
import android.app.Application

/**
 * The application: builds the app component that app/di/AppComponent describes and hands it to
 * the Hilt entry points. For statistics it is the app's label (sent as the app name) and its debug
 * switch.
 */
class VideoEditorApplication : Application(), NamedToggle {

    override fun getLabel(): String = "VideoEditor"

    override fun isEnabled(): Boolean = false
}

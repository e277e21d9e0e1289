package videoeditor.effect.videomaker

import android.app.Application

/**
 * The application: builds the app component that app/di/AppComponent describes and hands it to
 * the Hilt entry points.
 */
class VideoEditorApplication : Application()

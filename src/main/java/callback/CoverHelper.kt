package callback

import app.startup2.Initializable

/** Start-up step holding the app's VideoEditorCallback; it does only the default (logging its name). */
class CoverHelper(private val videoEditorCallback: VideoEditorCallback) : Initializable {
    override fun getName(): String = CoverHelper::class.java.simpleName
}

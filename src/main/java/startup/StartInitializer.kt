package startup

import app.startup2.Initializable

/** Start-up step of the app's set of initializers; it does only the default (logging its name). */
class StartInitializer : Initializable {
    override fun getName(): String = StartInitializer::class.java.simpleName
}

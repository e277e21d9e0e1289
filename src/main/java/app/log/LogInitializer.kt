/*
 * A startup step that runs the base Initializable setup first and then passes the given callback
 * to LogUtil.
 */
package app.log

import android.content.Context
import app.startup2.Initializable

class LogInitializer(
  private val logUtilCallback: LogUtilCallback,
) : Initializable {
  override fun getName() = TAG

  companion object {
    private val TAG = LogInitializer::class.java.simpleName
  }

  override fun init(applicationContext: Context) {
    super.init(applicationContext)
    LogUtil.init(logUtilCallback)
  }
}

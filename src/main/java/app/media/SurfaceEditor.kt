/*
 * Specializes BaseEditor to build video components from a path and to bind its engine's output to
 * a SurfaceView, with a surface ratio given as width and height.
 */
package app.media

import android.view.SurfaceHolder
import android.view.SurfaceView
import com.fenvaro.media.matrix.editor_v2.component.AVComponent

class SurfaceEditor : BaseEditor() {

    override fun createComponent(path: String): AVComponent? = getEngine()?.createVideo(path)

    fun setSurface(surfaceView: SurfaceView, callback: SurfaceHolder.Callback2? = null) { getEngine()?.bindSurfaceView(surfaceView, callback) }

    fun setSurfaceSize(width: Int, height: Int) { getEngine()?.setSurfaceRatio(width, height) }

}

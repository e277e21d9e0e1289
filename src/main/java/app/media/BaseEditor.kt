package app.media

import android.os.Handler
import android.os.Looper
import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.EngineCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.FrameUpdateCallback
import com.fenvaro.media.matrix.editor_v2.callback.PlayingCallback
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.media.matrix.editor_v2.component.AVVideo
import com.fenvaro.media.matrix.editor_v2.data.BGType

/**
 * Each instance owns its own engine, created on construction; unlike EditorEngine, it is never
 * recreated after release.
 */
abstract class BaseEditor {

    private var engine: AVEngine? = null;

    private var currentComponent: AVComponent? = null

    private var frameCallback: FrameUpdateCallback? = null

    private var playingCallback: PlayingCallback? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    fun getComponent() = currentComponent

    fun getEngine() = engine

    fun getFrameCallback() = frameCallback

    fun getHandler() = mainHandler

    fun getPlayingCallback() = playingCallback

    /**
     * Position and duration are -1 once released.
     */
    fun getCurrentPosition() = engine?.v()?.n() ?: -1L

    fun getDuration() = engine?.v()?.m() ?: -1L

    fun isPlaying() = engine?.v()?.q() == true

    fun isBusy() = engine?.w() == true

    fun seekTo(position: Long) { engine?.t(position) }

    fun stop() { engine?.y() }

    /**
     * After release every call is a no-op and the queries return -1 or false.
     */
    fun release() {
        engine?.J(null)
        engine?.z()
        engine = null
    }

    fun play() { engine?.G() }

    fun pause() { engine?.H() }

    fun seekToTime(position: Long) { engine?.I(position) }

    // Replaces the current component with a new one created from path
    fun setDataSource(path: String, action: (AVComponent) -> Unit = {}, callback: ComponentCallback? = null) {
        // The old component is removed before the new one is created; if creation returns null,
        // none remains.
        currentComponent?.let {
            engine?.A(it)
        }
        currentComponent = createComponent(path)
        currentComponent?.let {
            (it as AVVideo).setBackground(BGType.NONE)
            engine?.e(it, callback)
            // action runs only after the component has been added to the engine.
            action.invoke(it)
        }
    }

    fun setFrameUpdateCallback(frameUpdateCallback: FrameUpdateCallback?) { frameCallback = frameUpdateCallback }

    fun flush() { engine?.L() }

    abstract fun createComponent(path: String): AVComponent?

    private val callback = EngineCallback { msg, _ ->
        if (msg == PosterGroup.MSG_FRAME_UPDATE.ordinal) {
            mainHandler.post { frameCallback?.onFrameUpdate() }
        } else if (msg == PosterGroup.MSG_ON_PLAYING_START.ordinal) {
            mainHandler.post { playingCallback?.onPlayStart() }
        } else if (msg == PosterGroup.MSG_ON_PLAYING_PAUSE.ordinal) {
            mainHandler.post { playingCallback?.onPlayPaused() }
        } else if (msg == PosterGroup.MSG_ON_PLAYING_COMPLETE.ordinal) {
            mainHandler.post { playingCallback?.onPlayCompleted() }
        }
    }

    /**
     * This block must stay below callback: properties initialize in declaration order, and above
     * it callback would still be null here.
     */
    init {
        engine = AVEngine()
        engine?.J(callback)
    }

}

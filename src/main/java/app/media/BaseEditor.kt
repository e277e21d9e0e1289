/*
 * Wraps one AVEngine per instance, created at construction, and keeps a single current component
 * that subclasses build through createComponent. Engine messages arrive through an EngineCallback
 * and are reposted to the main looper for the frame and playing listeners. Every engine call is
 * null-safe, so after release the queries return their defaults and the commands do nothing.
 */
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

abstract class BaseEditor {

    private var engine: AVEngine? = null;

    private var currentComponent: AVComponent? = null

    private var frameCallback: FrameUpdateCallback? = null

    private var playingCallback: PlayingCallback? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    val component get() = currentComponent

    fun getEngine() = engine

    fun getFrameCallback() = frameCallback

    fun getHandler() = mainHandler

    fun getPlayingCallback() = playingCallback

    /**
     * Reports -1 when there is no engine or no video state, so callers can tell that case apart
     * from position zero.
     */
    val currentPosition get() = engine?.videoState?.currentPosition ?: -1L

    val duration get() = engine?.videoState?.totalDuration ?: -1L

    val isPlaying get() = engine?.videoState?.isStarted() == true

    val isBusy get() = engine?.isSeeking() == true

    fun seekTo(position: Long) { engine?.seekPreview(position) }

    fun stop() { engine?.pausePlayback() }

    /**
     * The callback is detached before the engine is released; the instance cannot be restarted,
     * since the engine is only created in init.
     */
    fun release() {
        engine?.setCallback(null)
        engine?.releaseEngine()
        engine = null
    }

    fun beginSeek() { engine?.beginSeek() }

    fun endSeek() { engine?.endSeek() }

    fun seekToTime(position: Long) { engine?.seekIfSeeking(position) }

    // Replaces the current component with a new one created from path
    fun setDataSource(path: String, action: (AVComponent) -> Unit = {}, callback: ComponentCallback? = null) {
        // The old component leaves the engine before the new one is built; if createComponent
        // returns null, currentComponent ends up null and action is not invoked.
        currentComponent?.let {
            engine?.removeComponent(it)
        }
        currentComponent = createComponent(path)
        // The result must be an AVVideo, since it is cast to set an empty background before being
        // added.
        currentComponent?.let {
            (it as AVVideo).setBackground(BGType.NONE)
            engine?.addComponent(it, callback)
            action.invoke(it)
        }
    }

    fun setFrameUpdateCallback(frameUpdateCallback: FrameUpdateCallback?) { frameCallback = frameUpdateCallback }

    fun startPlayback() { engine?.startPlayback() }

    abstract fun createComponent(path: String): AVComponent?

    private val callback = EngineCallback { msg, _ ->
        if (msg == MediaMessage.MSG_FRAME_UPDATE.ordinal) {
            mainHandler.post { frameCallback?.onFrameUpdate() }
        } else if (msg == MediaMessage.MSG_ON_PLAYING_START.ordinal) {
            mainHandler.post { playingCallback?.onPlayStart() }
        } else if (msg == MediaMessage.MSG_ON_PLAYING_PAUSE.ordinal) {
            mainHandler.post { playingCallback?.onPlayPaused() }
        } else if (msg == MediaMessage.MSG_ON_PLAYING_COMPLETE.ordinal) {
            mainHandler.post { playingCallback?.onPlayCompleted() }
        }
    }

    /**
     * This block runs after the property initializers declared above it, so callback is already
     * set when it is handed to the engine.
     */
    init {
        engine = AVEngine()
        engine?.setCallback(callback)
    }

}

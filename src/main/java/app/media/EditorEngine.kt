/*
 * Exposes one shared AVEngine as a process-wide singleton. init creates the engine on its first
 * call, the factory methods build components through it, and the add, move and remove calls place
 * those components on the engine. The object registers itself as the engine's callback and reposts
 * each recognised message to the main looper, where it reaches the current frame, playing or
 * composite listener. A composite listener is installed by startComposite just before export
 * begins. release tears the engine down, after which the create methods throw until init runs
 * again.
 */
package app.media

import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.EngineCallback
import com.fenvaro.media.matrix.editor_v2.VideoState
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentRemovedCallback
import com.fenvaro.media.matrix.editor_v2.callback.CompositeCallback
import com.fenvaro.media.matrix.editor_v2.callback.FrameUpdateCallback
import com.fenvaro.media.matrix.editor_v2.callback.PlayingCallback
import com.fenvaro.media.matrix.editor_v2.component.AVAudio
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.media.matrix.editor_v2.component.AVEffect
import com.fenvaro.media.matrix.editor_v2.component.AVEnding
import com.fenvaro.media.matrix.editor_v2.component.AVImage
import com.fenvaro.media.matrix.editor_v2.component.AVPag
import com.fenvaro.media.matrix.editor_v2.component.AVPagCompose
import com.fenvaro.media.matrix.editor_v2.component.AVSticker
import com.fenvaro.media.matrix.editor_v2.component.AVTemplate
import com.fenvaro.media.matrix.editor_v2.component.AVTransition
import com.fenvaro.media.matrix.editor_v2.component.AVVideo
import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent
import com.fenvaro.media.matrix.editor_v2.data.CompositeParams
import com.fenvaro.media.matrix.editor_v2.data.EffectType
import com.fenvaro.media.matrix.editor_v2.data.StickerInfo
import com.fenvaro.media.matrix.editor_v2.data.TransitionEffect

object EditorEngine : EngineCallback {

    private var engine: AVEngine? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private var frameCallback: FrameUpdateCallback? = null

    private var playingCallback: PlayingCallback? = null

    private var compositeCallback: CompositeCallback? = null

    /**
     * Cached once when the engine is created and never re-read, so getVideoState hands back this
     * same reference until release clears it.
     */
    private var videoState: VideoState? = null

    private fun notifyFrameUpdate() = frameCallback?.onFrameUpdate()

    private fun notifyPlayStart() = playingCallback?.onPlayStart()

    private fun notifyPlayPaused() = playingCallback?.onPlayPaused()

    private fun notifyPlayCompleted() = playingCallback?.onPlayCompleted()

    private fun notifyCompositeStart() = compositeCallback?.onCompositeStart()

    /**
     * Progress arrives as a float and is truncated toward zero, e.g. 42.9 becomes 42.
     */
    private fun notifyCompositeProgress(progress: Float) = compositeCallback?.onCompositeProgress(progress.toInt())

    private fun notifyCompositeCompleted() = compositeCallback?.onCompositeCompleted()

    /**
     * The message value is not passed on, so every error reaches the listener with the same fixed
     * text.
     */
    private fun notifyCompositeError() = compositeCallback?.onCompositeError("error")

    private fun notifyCompositeCancel() = compositeCallback?.onCompositeCancel()

    fun removeComponent(avComponent: AVComponent, callback: ComponentRemovedCallback? = null) { engine?.removeComponent(avComponent, callback) }

    /**
     * With no index given, -1 is passed on unchanged to the engine.
     */
    fun addComponent(avComponent: AVComponent, callback: ComponentCallback? = null, index: Int = -1) { engine?.addComponent(avComponent, callback, index) }

    fun bindSurface(surfaceView: SurfaceView, callback: SurfaceHolder.Callback2? = null) { engine?.bindSurfaceView(surfaceView, callback) }

    fun seekTo(position: Long) { engine?.seekPreview(position) }

    /**
     * Repeated calls keep the existing engine and only register this object as its callback again;
     * after release, a new engine is created.
     */
    fun init() {
        if (engine == null) {
            engine = AVEngine()
            videoState = engine?.videoState
        }
        engine?.setCallback(this)
    }

    fun isStarted() = engine?.videoState?.isStarted() == true

    /**
     * False when no engine exists, so that case looks the same as an engine that is not seeking.
     */
    fun isBusy() = engine?.isSeeking() == true

    /**
     * Reorders a video component that was already added, moving it to index through the engine's
     * moveVideoComponent.
     */
    fun applyComponent(videoBaseComponent: VideoBaseComponent, index: Int) { engine?.moveVideoComponent(videoBaseComponent, index) }

    fun stop() { engine?.pausePlayback() }

    /**
     * Detaches this object before releasing, and clears the cached video state so getVideoState
     * falls back to a new VideoState.
     */
    fun release() {
        frameCallback = null
        engine?.setCallback(null)
        engine?.releaseEngine()
        engine = null
        videoState = null
    }

    fun beginSeek() { engine?.beginSeek() }

    fun endSeek() { engine?.endSeek() }

    fun seekToTime(position: Long) { engine?.seekIfSeeking(position) }

    fun setFrameUpdateCallback(frameUpdateCallback: FrameUpdateCallback) {
        this.frameCallback = frameUpdateCallback
    }

    fun setPlayingCallback(callback: PlayingCallback?) {
        this.playingCallback = callback
    }

    fun startPlayback() { engine?.startPlayback() }

    /**
     * Asks the engine to refresh its timeline, the same step trimVideo ends with.
     */
    fun render() { engine?.refreshTimeline() }

    /**
     * Returns a fresh VideoState(-1L) on each call while no engine has been initialized, so
     * callers never receive null.
     */
    fun getVideoState() = videoState ?: VideoState(-1L)

    fun reset() { engine?.reset() }

    /**
     * The clip bounds are set first because the engine end time is derived from the clip duration;
     * e.g. an engine start of 2000 and a clip duration of 3000 give an engine end of 5000. The
     * component is changed even without an engine, and only the timeline refresh is then skipped.
     */
    fun trimVideo(avVideo: AVVideo, start: Long, end: Long) {
        avVideo.setClipStartTime(start)
        avVideo.setClipEndTime(end)
        avVideo.setEngineEndTime(avVideo.getEngineStartTime() + avVideo.getClipDuration())
        engine?.refreshTimeline()
    }

    fun createAudio(path: String): AVAudio {
        // The exception is thrown both when init has not run and when the engine's factory returns
        // null; every other create method follows the same rule.
        return engine?.createAudio(path) ?: throw IllegalStateException("Engine not init!!")
    }

    fun createEffect(effectType: EffectType, forVideo: Boolean): AVEffect {
        return engine?.createEffect(effectType, forVideo) ?: throw IllegalStateException("Engine not init!!")
    }

    fun createTemplate(type: Int): AVTemplate {
        return engine?.createTemplate(type) ?: throw IllegalStateException("Engine not init!!")
    }

    fun createEnding(titlePath: String, logoPath: String, userText: String): AVEnding {
        return engine?.createEnding(titlePath, logoPath, userText) ?: throw IllegalStateException("Engine not init!!")
    }

    fun createImage(path: String): AVImage {
        return engine?.createImage(path) ?: throw IllegalStateException("Engine not init!!")
    }

    fun createPag(path: String): AVPag {
        return engine?.createPag(path) ?: throw IllegalStateException("Engine not init!!")
    }

    fun createPagCompose(
        commonPag: String,
        firstExtraPath: String?,
        secondExtraPath: String?,
        enabled: Boolean,
        startTime: Int,
        endTime: Int,
        ): AVPagCompose {
        return engine?.createPagCompose(commonPag, firstExtraPath, secondExtraPath, enabled, startTime, endTime) ?: throw IllegalStateException("Engine not init!!")
    }

    fun createSticker(stickerInfo: StickerInfo): AVSticker {
        return engine?.createSticker(stickerInfo) ?: throw IllegalStateException("Engine not init!!")
    }

    fun createTransition(video1: VideoBaseComponent, video2: VideoBaseComponent, transitionEffect: TransitionEffect): AVTransition {
        return engine?.createTransition(video1, video2, transitionEffect) ?: throw IllegalStateException("Engine not init!!")
    }

    fun createVideo(path: String): AVVideo {
        return engine?.createVideo(path) ?: throw IllegalStateException("Engine not init!!")
    }

    fun startComposite(compositeParams: CompositeParams, compositeCallback: CompositeCallback) {
        // The listener is stored before export starts, so composite messages raised from then on
        // find it; it stays set after export ends until it is replaced.
        this.compositeCallback = compositeCallback
        engine?.startExport(compositeParams)
    }

    // Forwards engine events to the registered callbacks on the main thread
    override fun onCallback(msg: Int, value: Float) {
        // Messages that arrive after release are dropped here rather than posted.
        engine ?: return
        // Messages are matched by MediaMessage ordinal, so reordering that enum changes which
        // listener fires. Unknown messages are dropped. Listener fields are read when the posted
        // block runs, so a listener cleared in between receives nothing.
        when {
            msg == MediaMessage.MSG_FRAME_UPDATE.ordinal -> mainHandler.post { notifyFrameUpdate() }
            msg == MediaMessage.MSG_ON_PLAYING_START.ordinal -> mainHandler.post { notifyPlayStart() }
            msg == MediaMessage.MSG_ON_PLAYING_PAUSE.ordinal -> mainHandler.post { notifyPlayPaused() }
            msg == MediaMessage.MSG_ON_PLAYING_COMPLETE.ordinal -> mainHandler.post { notifyPlayCompleted() }
            msg == MediaMessage.MSG_ON_COMPOSITE_START.ordinal -> mainHandler.post { notifyCompositeStart() }
            msg == MediaMessage.MSG_ON_COMPOSITE_PROGRESS.ordinal -> mainHandler.post { notifyCompositeProgress(value) }
            msg == MediaMessage.MSG_ON_COMPOSITE_COMPLETE.ordinal -> mainHandler.post { notifyCompositeCompleted() }
            msg == MediaMessage.MSG_ON_COMPOSITE_ERROR.ordinal -> mainHandler.post { notifyCompositeError() }
            msg == MediaMessage.MSG_ON_COMPOSITE_CANCEL.ordinal -> mainHandler.post { notifyCompositeCancel() }
        }
    }

}

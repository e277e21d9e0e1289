/*
 * Wraps a native editing engine behind a handle and keeps the Kotlin-side timeline in step with
 * it. Calls are forwarded to private external functions with engineHandle. Components are added
 * through their own native calls, and they are recorded in videoState only after
 * AddComponentCallback reports success. Video and image clips form an ordered list, and
 * transitions join neighbouring clips. Adds, moves and most removals go through updateTransitions,
 * which retargets transitions; refreshTimeline then recomputes clip start and end times and
 * reseeks the preview. Holder events from a bound SurfaceView go to the engine, and native
 * messages come back through onCallback to the caller's callback.
 */
package com.fenvaro.media.matrix.editor_v2

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.ids.DrawableIds
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentRemovedCallback
import com.fenvaro.media.matrix.editor_v2.component.AVAudio
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.media.matrix.editor_v2.component.AVComponent.AVComponentType.COMPONENT_TRANSITION
import com.fenvaro.media.matrix.editor_v2.component.AVComponent.AVComponentType.COMPONENT_VIDEO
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
import com.fenvaro.media.matrix.editor_v2.data.EffectType.EFFECT_OLD_PHOTO
import com.fenvaro.media.matrix.editor_v2.data.StickerInfo
import com.fenvaro.media.matrix.editor_v2.data.TransitionEffect
import logging.AppLog
import java.lang.ref.WeakReference

class AVEngine : EngineCallback {

    /**
     * Native engine handle. It is -1 when there is no engine: init throws if createEngine returns
     * -1, and releaseEngine sets it back to -1.
     */
    var engineHandle: Long = -1
        private set
    /**
     * Held weakly, so the engine does not keep the view alive. It is lateinit, so bindSurfaceView
     * must run before setSurfaceRatio or createEffect, or reading it throws.
     */
    private lateinit var surfaceViewRef: WeakReference<SurfaceView>
    /**
     * True only between beginSeek and endSeek, and it gates seekIfSeeking.
     */
    private var seeking = false
    /**
     * Receives the native messages that onCallback forwards; when it is null, those messages are
     * dropped.
     */
    private var callback: EngineCallback? = null
    /**
     * Delivers removal callbacks on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    val videoState: VideoState

    /**
     * The library must be loaded before the first external call. The engine registers itself as
     * the native callback, and only then is videoState built on the now-valid handle.
     */
    init {
        AppLog.setEnabled(false)
        System.loadLibrary("fenvaro-editor-v2")
        engineHandle = createEngine()
        if (engineHandle == -1L) {
            throw IllegalStateException("Can not create engine.")
        }
        setEngineCallback(engineHandle, this)
        videoState = VideoState(engineHandle)
    }


    fun isSeeking(): Boolean {
        return seeking
    }

    fun startPlayback() {
        start(engineHandle)
    }

    fun pausePlayback() {
        pause(engineHandle)
    }

    fun startExport(compositeParams: CompositeParams) {
        export(engineHandle, compositeParams)
    }

    fun abortExport() {
        cancelExport(engineHandle)
    }

    /**
     * Leaves a running export and resumes the preview: the play toggle and the export's cancel
     * both call it.
     */
    fun reset() {
        cancelExport(engineHandle)
        start(engineHandle)
    }

    /**
     * After release the handle reads -1, but later calls still pass it to the native functions.
     */
    fun releaseEngine() {
        release(engineHandle)
        engineHandle = -1
    }

    /**
     * The flag is set before the native seekStart and is cleared only after seekStop in endSeek.
     */
    fun beginSeek() {
        seeking = true
        seekStart(engineHandle)
    }

    fun endSeek() {
        seekStop(engineHandle)
        seeking = false
    }

    /**
     * A single jump wrapped in beginSeek and endSeek, so the engine is in seek mode for it and
     * isSeeking reads true meanwhile.
     */
    fun seekPreview(time: Long) {
        beginSeek()
        seekTo(engineHandle, time)
        endSeek()
    }

    /**
     * For continuous scrubbing: positions that arrive outside a beginSeek/endSeek pair are
     * ignored.
     */
    fun seekIfSeeking(time: Long) {
        if (seeking) {
            seekTo(engineHandle, time)
        }
    }

    fun setCallback(callback: EngineCallback?) {
        this.callback = callback
    }

    /**
     * Each holder event reaches the native engine first and the optional holderCallback second.
     * surfaceChanged also stores the new size in videoState before its native call. Calling this
     * again adds another callback, on the new view's holder.
     */
    fun bindSurfaceView(surfaceView: SurfaceView, holderCallback: SurfaceHolder.Callback2?) {
        surfaceViewRef = WeakReference(surfaceView)
        surfaceViewRef.get()?.holder?.addCallback(object : SurfaceHolder.Callback2 {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceCreated(engineHandle, holder.surface)
                AppLog.debug("AVEngine", "surfaceCreated: ")
                holderCallback?.surfaceCreated(holder)
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                videoState.surfaceSize = Size(width, height)
                surfaceChanged(engineHandle, width, height)
                AppLog.debug("AVEngine", "surfaceChanged: $width, $height")
                holderCallback?.surfaceChanged(holder, format, width, height)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceDestroyed(engineHandle)
                AppLog.debug("AVEngine", "surfaceDestroyed: ")
                holderCallback?.surfaceDestroyed(holder)
            }

            // Redraw requests are ignored.
            override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
            }
        })
    }

    /**
     * Has an effect only when the bound view is a CoSurfaceView and is still reachable.
     */
    fun setSurfaceRatio(widthRatio: Int, heightRatio: Int) {
        val surfaceView = surfaceViewRef.get()
        if (surfaceView is CoSurfaceView) {
            surfaceView.setRatio(widthRatio, heightRatio)
        }
    }

    /**
     * The native add runs first, and videoState changes only in AddComponentCallback.onAddSuccess,
     * so a failed add leaves the Kotlin lists untouched. The default index of -1 appends.
     */
    fun addComponent(
        component: AVComponent,
        callback: ComponentCallback? = null,
        index: Int = -1
    ) {
        val componentCallback = AddComponentCallback(component, index, this, callback)
        component.nativeAddToEngine(componentCallback)
    }

    /**
     * The native removal runs first, then the component leaves its videoState list. Removing a
     * transition or a clip also refits the remaining transitions and the timeline.
     */
    fun removeComponent(
        component: AVComponent,
        removedCallback: ComponentRemovedCallback? = null
    ) {
        component.nativeRemoveFromEngine()
        when (component) {
            is AVAudio -> {
                videoState.removeAudioComponent(component)
            }
            is AVTransition -> {
                videoState.removeTransitionComponent(component)
                updateTransitions()
            }
            is AVVideo, is AVImage -> {
                removeVideoComponent(component as VideoBaseComponent)
                updateTransitions()
            }
            else -> {
                videoState.removeOtherComponent(component)
            }
        }
        // Posted, so onRemoved runs later on the main thread, after this method returns, whatever
        // thread called it.
        mainHandler.post {
            removedCallback?.onRemoved()
        }
    }

    /**
     * When relaxNeighbour is false, the transition that getTransitionForVideo1 returns for this
     * clip is removed from the engine and the state before the clip itself is removed.
     */
    fun removeVideoComponent(component: VideoBaseComponent, relaxNeighbour: Boolean = false) {
        if (!relaxNeighbour) {
            val transition = videoState.getTransitionForVideo1(component)
            if (transition != null) {
                transition.nativeRemoveFromEngine()
                videoState.removeTransitionComponent(transition)
            }
        }
        videoState.removeVideoComponent(component)
    }

    /**
     * Returns false with no change for an empty list, a clip not in the list, an out-of-range
     * target or the same index. Example: in [A, B, C], moving A to index 1 passes relaxNeighbour
     * true because 1 < 2, so A's transition stays for updateTransitions to retarget. Moving A to
     * index 2, the last slot, removes that transition.
     */
    fun moveVideoComponent(component: VideoBaseComponent, moveToIndex: Int): Boolean {
        val componentList = videoState.getVideoComponents()
        if (componentList.isEmpty()) {
            AppLog.error("AVEngine", "moveVideoComponent: video list is empty")
            return false
        }
        val currentIndex = componentList.indexOf(component)
        if (currentIndex == -1) {
            AppLog.error("AVEngine", "moveVideoComponent: video does not in list")
            return false
        }
        if (moveToIndex < 0 || moveToIndex >= componentList.size || currentIndex == moveToIndex) {
            AppLog.error("AVEngine", "moveVideoComponent: moving to an error index")
            return false
        }
        removeVideoComponent(component, moveToIndex < componentList.size - 1)
        videoState.addVideoComponent(component, moveToIndex)
        updateTransitions()
        return true
    }

    /**
     * Once the times change, each transition recomputes its position. The preview then seeks back
     * to the current position, so the shown frame matches the new layout.
     */
    fun refreshTimeline() {
        updateTimeline() // 主要是为了修改components的engineStartTime和engineEndTime
        val transitionList = videoState.getComponents(COMPONENT_TRANSITION)
        transitionList.forEach {
            if (it is AVTransition) it.updatePosition()
        }
        seekPreview(videoState.currentPosition)
    }

    /**
     * Clips are laid end to end. A clip that is video2 of a transition starts earlier by that
     * transition's duration, so the two clips overlap. Example: A of 5000 and B of 3000, with a
     * 1000 transition into B, give A 0..5000 and B 4000..7000.
     */
    private fun updateTimeline() {
        // 更新component的engineStartTime和engineEndTime
        val videoList = videoState.getComponents(COMPONENT_VIDEO)
        val transitionList = videoState.getComponents(COMPONENT_TRANSITION)
        var currentPosition = 0L

        videoList.forEach {
            val transition =
                transitionList.find { trans ->
                    trans as AVTransition
                    AppLog.debug("AVEngine", "transition: v1=${trans.video1.path}, v2=${trans.video2.path}")
                    trans.video2 == it
                } as AVTransition?
            val transitionDuration = transition?.getTransitionDuration() ?: 0L
            it.setEngineStartTime(currentPosition - transitionDuration)
            it.setEngineEndTime(it.getEngineStartTime() + it.getClipDuration())
            currentPosition = it.getEngineEndTime()
        }
    }

    /**
     * Walks the clips in order. Each clip before the last has its transition pointed at itself and
     * the next clip. A transition on the last clip has no partner, so it is removed from the
     * engine and the state. The timeline is then rebuilt.
     */
    fun updateTransitions() {
        val videoList = videoState.getVideoComponents()
        for (i in videoList.indices) {
            val component = videoList[i] as VideoBaseComponent
            if (i < videoList.size - 1) {
                val transition = videoState.getTransitionForVideo1(component)
                transition?.updateVideo(component, videoList[i + 1] as VideoBaseComponent)
            } else {
                videoState.getTransitionForVideo1(component)?.let { transition ->
                    transition.nativeRemoveFromEngine()
                    videoState.removeTransitionComponent(transition)
                }
            }
        }
        refreshTimeline()
    }

    /**
     * Records the component in videoState only after the native add succeeds. An index below 0 or
     * above the current count appends; otherwise the component is inserted at index, so an index
     * equal to the count also lands at the end.
     */
    class AddComponentCallback(
        private val component: AVComponent,
        private val index: Int,
        private val engine: AVEngine,
        private val callback: ComponentCallback?
    ) : ComponentCallback {
        override fun onAddSuccess() {
            when (component) {
                is AVAudio -> {
                    if (index < 0 || index > engine.videoState.getAudioComponentCount()) {
                        engine.videoState.addAudioComponent(component)
                    } else {
                        engine.videoState.addAudioComponent(component, index)
                    }
                }
                is AVTransition -> {
                    if (index < 0 || index > engine.videoState.getTransitionComponentCount()) {
                        engine.videoState.addTransitionComponent(component)
                    } else {
                        engine.videoState.addTransitionComponent(component, index)
                    }
                    // Each new transition triggers a refit of transitions and timeline.
                    engine.updateTransitions()
                }
                is AVVideo, is AVImage -> {
                    if (index < 0 || index > engine.videoState.getVideoComponentCount()) {
                        engine.videoState.addVideoComponent(component)
                    } else {
                        // Only this indexed path refits transitions and timeline; the append
                        // branch above leaves them as they are.
                        engine.videoState.addVideoComponent(component, index)
                        engine.updateTransitions()
                    }
                }
                else -> {
                    if (index < 0 || index > engine.videoState.getOtherComponentCount()) {
                        engine.videoState.addOtherComponent(component)
                    } else {
                        engine.videoState.addOtherComponent(component, index)
                    }
                }
            }
            callback?.onAddSuccess()
        }

        /**
         * Failure is only passed on, and videoState is not touched.
         */
        override fun onAddFailed() {
            callback?.onAddFailed()
        }
    }

    /**
     * Called from the native engine, which registered it in init. It forwards to the listener set
     * through setCallback.
     */
    override fun onCallback(msgType: Int, floatArg: Float) {
        callback?.onCallback(msgType, floatArg)
    }

    fun createAudio(path: String) = AVAudio(this, path)

    fun createVideo(path: String) = AVVideo(this, path)

    fun createImage(path: String) = AVImage(this, path)

    fun createTransition(
        video1: VideoBaseComponent,
        video2: VideoBaseComponent,
        transitionEffect: TransitionEffect
    ) = AVTransition(this, video1, video2, transitionEffect)

    fun createTemplate(templateType: Int) = AVTemplate(this, templateType)

    /**
     * For EFFECT_OLD_PHOTO, a drawable is decoded with the bound view's resources and handed to
     * the effect. If the view has been collected, the effect gets no image.
     */
    fun createEffect(effectType: EffectType, onlyContent: Boolean) =
        AVEffect(this, effectType, onlyContent).apply {
            if (effectType == EFFECT_OLD_PHOTO) {
                surfaceViewRef.get()?.let {
                    val bitmap = BitmapFactory.decodeResource(
                        it.resources,
                        DrawableIds.drawableRes
                    )
                    setImage(bitmap)
                }
            }
        }

    fun createSticker(stickerInfo: StickerInfo) = AVSticker(this, stickerInfo)

    fun createEnding(
        titlePath: String,
        logoPath: String,
        userText: String
    ) = AVEnding(this, titlePath, logoPath, userText)

    fun createPag(path: String) = AVPag(this, path)

    fun createPagCompose(
        commonPag: String,
        horizontalPag: String?,
        verticalPag: String?,
        onlyContent: Boolean,
        scaleMode: Int,
        blendMode: Int
    ) = AVPagCompose(
        this,
        commonPag,
        horizontalPag,
        verticalPag,
        onlyContent,
        scaleMode,
        blendMode
    )

    /**
     * A return of -1 means failure, as checked in init.
     */
    private external fun createEngine(): Long

    private external fun setEngineCallback(handle: Long, callback: EngineCallback)

    private external fun release(handle: Long)

    private external fun start(handle: Long)

    private external fun seekStart(handle: Long)

    private external fun seekStop(handle: Long)

    private external fun seekTo(handle: Long, time: Long)

    private external fun pause(handle: Long)

    private external fun export(handle: Long, compositeParams: CompositeParams)

    private external fun cancelExport(handle: Long)

    private external fun surfaceCreated(handle: Long, surface: Surface)

    private external fun surfaceChanged(
        handle: Long,
        width: Int,
        height: Int
    )

    private external fun surfaceDestroyed(handle: Long)

}

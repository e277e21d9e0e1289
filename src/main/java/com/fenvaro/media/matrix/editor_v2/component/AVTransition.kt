/*
 * Joins two video components with a native transition effect. init creates the transition from
 * both clips' handles and the effect ordinal. Assigning transitionEffect sends the new type to
 * native code. setTransitionDuration caches the duration so that updateVideo can reapply fades to
 * a new pair of clips. The first clip fades out and the second fades in, and only AVVideo clips
 * get these audio fades.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.TransitionEffect

class AVTransition(
    avEngine: AVEngine,
    var video1: VideoBaseComponent,
    var video2: VideoBaseComponent,
    _transitionEffect: TransitionEffect,
) : AVComponent(avEngine) {
    /**
     * The setter sends the new ordinal to native code. The constructor's initial value does not go
     * through the setter.
     */
    var transitionEffect = _transitionEffect
        set(value) {
            field = value
            setTransitionType(mEngineHandle, mHandle, field.ordinal)
        }

    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
    }

    /**
     * This holds the last duration passed to setTransitionDuration. It starts at 0, and
     * updateVideo reuses it for the new clips.
     */
    private var duration = 0L
    override fun create(): Long {
        return createTransition(
            mEngineHandle,
            video1.mHandle,
            video2.mHandle,
            transitionEffect.ordinal
        )
    }

    fun getTransitionDuration() : Long{
        // This queries native code instead of returning the cached duration field.
        return getTransitionDuration(mEngineHandle, mHandle)
    }
    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_TRANSITION
    }

    fun setTransitionDuration(durationUS: Long) {
        duration = durationUS
        setTransitionDuration(mEngineHandle, mHandle, durationUS)
        if (video1 is AVVideo) {
            (video1 as AVVideo).setTransitionFade(duration, true, false)
        }
        if (video2 is AVVideo) {
            (video2 as AVVideo).setTransitionFade(duration, false, true)
        }
        // The timeline is refreshed last, after the native duration and both fades have been
        // updated.
        avEngine.refreshTimeline()
    }

    fun updatePosition() {
        updatePosition(mEngineHandle, mHandle)
    }

    fun updateVideo(video1: VideoBaseComponent, video2: VideoBaseComponent) {
        // Each old clip gets a zero-length fade with both flags false, which clears its fade
        // before the pair is replaced.
        if (this.video1 is AVVideo) {
            (this.video1 as AVVideo).setTransitionFade(0, false, false)
        }
        if (this.video2 is AVVideo) {
            (this.video2 as AVVideo).setTransitionFade(0, false, false)
        }
        this.video1 = video1
        this.video2 = video2
        if (video1 is AVVideo) {
            video1.setTransitionFade(duration, true, false)
        }
        if (this.video2 is AVVideo) {
            (this.video2 as AVVideo).setTransitionFade(duration, false, true)
        }
        // Native code receives the new handles only after the fields and fades have been updated.
        updateVideo(
            mEngineHandle,
            mHandle, video1.mHandle, video2.mHandle
        )
    }

    private external fun getTransitionDuration( engineHandle: Long, transitionHandle: Long):Long

    private external fun setTransitionDuration(
        engineHandle: Long,
        handle: Long,
        duration: Long
    )

    private external fun setTransitionType(
        engineHandle: Long,
        handle: Long,
        transitionType: Int
    )

    private external fun updatePosition(
        engineHandle: Long,
        handle: Long
    )

    private external fun updateVideo(
        engineHandle: Long,
        handle: Long, videoHandle1: Long, videoHandle2: Long
    )
}

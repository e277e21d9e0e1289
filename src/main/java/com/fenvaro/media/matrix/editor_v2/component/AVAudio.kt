/*
 * Audio clip component created from a file path, whose volume, speed, looping and fade settings
 * are passed straight to native code.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine

class AVAudio(
    avEngine: AVEngine,
    val path: String,
) : AVComponent(avEngine) {
    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_AUDIO
    }

    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
    }

    /**
     * The 1f initializer writes the backing field directly, so native volume is only set by the
     * first later assignment.
     */
    var volume: Float = 1f
        set(value) {
            field = value
            setAudioVolume(mEngineHandle, mHandle, value)
        }

    override fun create(): Long {
        // Tags the native object with the COMPONENT_AUDIO ordinal.
        return createComponentByPath(path, getType().ordinal)
    }

    fun getSourceDuration(): Long {
        return getSourceDuration(mHandle)
    }

    fun setSpeed(speed: Float) {
        setSpeed(mEngineHandle, mHandle, speed)
    }

    fun setLoop(loop: Boolean) {
        // Unlike the other setters, looping is sent with the component handle alone.
        setLoop(mHandle, loop)
    }


    fun setTransitionFade(transitionDuration: Long, isFadeOut: Boolean, isFadeIn: Boolean) {
        setTransitionFade(mEngineHandle, mHandle, transitionDuration, isFadeOut, isFadeIn)
    }


    private external fun setLoop(audioHandle: Long, loop: Boolean)

    private external fun setSpeed(engineHandle: Long, audioHandle: Long, speed: Float)

    private external fun setTransitionFade(
        engineHandle: Long,
        audioHandle: Long,
        transitionDuration: Long,
        isFadeOut: Boolean,
        isFadeIn: Boolean
    )

    private external fun setAudioVolume(engineHandle: Long, hAudio: Long, volume: Float)
}

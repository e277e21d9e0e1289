/*
 * Represents a picture-in-picture clip paired with an AVAudio built from the same path. init
 * creates the native handle and places the clip at the centre of the surface at DEFAULT_SCALE. It
 * switches to software decoding when CodecSupport asks for it. Each engine add or remove, and each
 * clip or engine time setter, is applied to the video first and then repeated on the audio, which
 * keeps the two in step. mute only detaches or reattaches the audio.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.graphics.Point

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentRemovedCallback
import com.fenvaro.media.matrix.editor_v2.data.PositionInfo

import util.CodecSupport

class AVPip(avEngine: AVEngine, path: String) : VideoBaseComponent(avEngine, path) {
    /**
     * This audio is created eagerly from the same path, and the overrides below keep its timing
     * matched to the video.
     */
    private val audio = AVAudio(avEngine, path)

    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
        // width() and height() are read inside fillVideoInfo, so it must run after create() has
        // set mHandle.
        fillVideoInfo()

        // Fall back to software decoding where hardware decoding is not usable
        if (CodecSupport.needsSoftwareDecode()) {
            forceSoftwareDecode()
        }
    }

    override fun addToEngine(componentCallback: ComponentCallback?) {
        super.addToEngine(componentCallback)
        // The audio starts at the engine's current playback position, not at this clip's own
        // engine start time.
        audio.setEngineStartTime(avEngine.videoState.currentPosition)
        audio.addToEngine()
    }

    override fun create(): Long {
        return createComponentByPath(path, getType().ordinal)
    }

    override fun fillVideoInfo() {
        val videoSize = avEngine.videoState.surfaceSize
        // For example, a 1080x1920 surface gives a centre of (540, 960). Integer division drops
        // the half pixel on odd sizes.
        val centerX = videoSize.width / 2
        val centerY = videoSize.height / 2
        val centerPoint = Point(centerX, centerY)
        // The clip gets rotation 0 and is scaled to 0.6 of its own width and height.
        positionInfo = PositionInfo(width(), height(), 0f, centerPoint, DEFAULT_SCALE)
        setPositionInfo(mEngineHandle, mHandle, positionInfo)
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PIP
    }

    fun mute(isMute: Boolean) {
        // Muting removes the audio from the engine. Unmuting adds it back without setting its
        // start time again.
        if (isMute) {
            audio.removeFromEngine()
        } else {
            audio.addToEngine()
        }
    }

    override fun removeFromEngine(componentCallback: ComponentRemovedCallback?) {
        super.removeFromEngine(componentCallback)
        audio.removeFromEngine()
    }

    override fun setClipEndTime(clipEndTime: Long) {
        super.setClipEndTime(clipEndTime)
        audio.setClipEndTime(clipEndTime)
    }

    override fun setClipStartTime(clipStartTime: Long) {
        super.setClipStartTime(clipStartTime)
        audio.setClipStartTime(clipStartTime)
    }

    override fun setEngineEndTime(endTime: Long) {
        super.setEngineEndTime(endTime)
        audio.setEngineEndTime(endTime)
    }

    override fun setEngineStartTime(startTime: Long) {
        super.setEngineStartTime(startTime)
        audio.setEngineStartTime(startTime)
    }

    fun setVolume(volume: Float) {
        audio.volume = volume
    }

    companion object {
        const val DEFAULT_SCALE = 0.6f
    }
}

/*
 * Represents a main-track video clip with an AVAudio built from the same path. init creates the
 * native handle and places the clip at the centre of the surface at scale 1. Clip and engine time
 * setters, speed, volume and transition fades are all repeated on the audio. Adding is chained:
 * the audio is attached only in the video's success callback, starting at the video's engine start
 * time. Removal detaches both without waiting for a callback.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.graphics.Point

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentRemovedCallback
import com.fenvaro.media.matrix.editor_v2.data.PositionInfo
import com.fenvaro.media.matrix.editor_v2.data.Segment

class AVVideo(avEngine: AVEngine, path: String) : VideoBaseComponent(avEngine, path) {
    /**
     * This is a public val, and the overrides below keep its timing matched to the video.
     */
    val audio = AVAudio(avEngine, path)

    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
        fillVideoInfo()
    }

    override fun create(): Long {
        return createComponentByPath(path, getType().ordinal)
    }

    override fun fillVideoInfo() {
        val videoSize = avEngine.videoState.surfaceSize
        // For example, a 720x1280 surface places the clip at (360, 640) at full scale.
        val centerPoint = Point(videoSize.width / 2, videoSize.height / 2)
        positionInfo = PositionInfo(width(), height(), 0f, centerPoint, 1f)
        setPositionInfo(mEngineHandle, mHandle, positionInfo)
    }

    /**
     * This is read from native code on every access and is not cached.
     */
    val sourceRotate: Int
        get() = videoSourceRotate(mEngineHandle, mHandle)

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_VIDEO
    }

    fun getVideoFromSegment(segment: Segment): AVVideo {
        // This builds a new video from the same path through the engine and trims it to the
        // segment's clip range. This instance is left unchanged.
        val video = avEngine.createVideo(path)
        video.setClipStartTime(segment.clipStartTime)
        video.setClipEndTime(segment.clipEndTime)
        return video
    }

    fun mute(isMute: Boolean) {
        if (isMute) {
            audio.removeFromEngine()
        } else {
            audio.addToEngine()
        }
    }

    override fun nativeAddToEngine(componentCallback: ComponentCallback?) {
        // The caller's callback is wrapped so the audio is added only after the video succeeds. On
        // failure, the audio is never added.
        super.nativeAddToEngine(object :ComponentCallback {
            override fun onAddFailed() {
                componentCallback?.onAddFailed()
            }

            override fun onAddSuccess() {
                // The audio's engine start time is read from the video when it succeeds, so both
                // start at the same engine time.
                audio.setEngineStartTime(getEngineStartTime())
                audio.nativeAddToEngine()
                componentCallback?.onAddSuccess()
            }

        })
    }

    override fun nativeRemoveFromEngine(componentCallback: ComponentRemovedCallback?) {
        // The audio is removed right after the video, whatever the result reported to the
        // callback.
        super.nativeRemoveFromEngine(componentCallback)
        audio.nativeRemoveFromEngine()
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

    fun setSpeed(speed: Float) {
        setSpeed(mEngineHandle, mHandle, speed)
        audio.setSpeed(speed)
    }

    fun setTransitionFade(transitionDuration: Long, isFadeOut: Boolean, isFadeIn: Boolean) {
        // Only the audio fades here; the video picture is not changed by this call.
        audio.setTransitionFade(transitionDuration, isFadeOut, isFadeIn)
    }

    fun setVolume(volume: Float) {
        audio.volume = volume
    }

    private external fun setSpeed(engineHandle: Long, avVideoHandle: Long, speed: Float)
    private external fun videoWidth(engineHandle: Long, avVideoHandle: Long): Int
    private external fun videoHeight(engineHandle: Long, avVideoHandle: Long): Int

    private external fun videoSourceRotate(engineHandle: Long, avVideoHandle: Long):Int
}

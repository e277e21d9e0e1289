/*
 * Holds the editor's components in four ordered lists (video, transition, audio, other) and reads
 * duration, position and playback status from native code through engineHandle. Add and remove
 * methods lock both this instance and the list's class object. The count and video-list getters
 * lock only the class object, and getComponents and the transition lookups take no lock. Because
 * every list comes from mutableListOf, all four share the same class object, so any locked access
 * to one list excludes locked access to the other three.
 */
package com.fenvaro.media.matrix.editor_v2

import android.util.Size

import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.media.matrix.editor_v2.component.AVTransition
import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent
import com.fenvaro.media.matrix.editor_v2.data.VideoStatus

class VideoState(val engineHandle: Long) {

    /**
     * Images and videos are both stored here, which is why getComponents returns this whole list
     * for either type.
     */
    private val videoComponents = mutableListOf<AVComponent>()
    private val transitionComponents = mutableListOf<AVComponent>()
    private val audioComponents = mutableListOf<AVComponent>()
    private val otherComponents = mutableListOf<AVComponent>()


    /**
     * Starts at 0x0; this class only stores it for callers and never reads it itself.
     */
    var surfaceSize = Size(0, 0)

    @Synchronized
    fun addVideoComponent(avComponent: AVComponent, index: Int = -1) {
        // An index of 0 or more inserts there and shifts later entries right, so index 0 on [a, b]
        // gives [new, a, b], while the default -1 appends; an index larger than the size throws
        // IndexOutOfBoundsException.
        synchronized(videoComponents.javaClass) {
            if (index >= 0) videoComponents.add(index, avComponent)
            else videoComponents.add(avComponent)
        }
    }

    @Synchronized
    fun addTransitionComponent(avComponent: AVComponent, index: Int = -1) {
        synchronized(transitionComponents.javaClass) {
            if (index >= 0) transitionComponents.add(index, avComponent)
            else transitionComponents.add(avComponent)
        }
    }

    @Synchronized
    fun addAudioComponent(avComponent: AVComponent, index: Int = -1) {
        synchronized(audioComponents.javaClass) {
            if (index >= 0) audioComponents.add(index, avComponent)
            else audioComponents.add(avComponent)
        }
    }

    @Synchronized
    fun addOtherComponent(avComponent: AVComponent, index: Int = -1) {
        synchronized(otherComponents.javaClass) {
            if (index >= 0) otherComponents.add(index, avComponent)
            else otherComponents.add(avComponent)
        }
    }

    @Synchronized
    fun removeVideoComponent(avComponent: AVComponent) {
        synchronized(videoComponents.javaClass) {
            // Removes only the first entry equal to avComponent and does nothing when it is
            // absent.
            videoComponents.remove(avComponent)
        }
    }

    @Synchronized
    fun removeTransitionComponent(avComponent: AVComponent) {
        synchronized(transitionComponents.javaClass) {
            transitionComponents.remove(avComponent)
        }
    }

    @Synchronized
    fun removeAudioComponent(avComponent: AVComponent) {
        synchronized(audioComponents.javaClass) {
            audioComponents.remove(avComponent)
        }
    }

    @Synchronized
    fun removeOtherComponent(avComponent: AVComponent) {
        synchronized(otherComponents.javaClass) {
            otherComponents.remove(avComponent)
        }
    }

    fun getVideoComponentCount(): Int {
        synchronized(videoComponents.javaClass) {
            return videoComponents.size
        }
    }

    fun getVideoComponents(): List<AVComponent> {
        synchronized(videoComponents.javaClass) {
            // Returns the backing list itself rather than a copy, so callers see later adds and
            // removes.
            return videoComponents
        }
    }

    fun getTransitionComponentCount(): Int {
        synchronized(transitionComponents.javaClass) {
            return transitionComponents.size
        }
    }

    fun getAudioComponentCount(): Int {
        synchronized(audioComponents.javaClass) {
            return audioComponents.size
        }
    }

    fun getOtherComponentCount(): Int {
        synchronized(otherComponents.javaClass) {
            return otherComponents.size
        }
    }

    fun getComponents(componentType: AVComponent.AVComponentType): MutableList<AVComponent> {
        val list = mutableListOf<AVComponent>()
        // Video and image requests return a fresh copy of every video-list entry without checking
        // its type, audio returns the backing list itself, and the other types copy only entries
        // whose getType() matches, e.g. COMPONENT_STICKER yields just the sticker entries of
        // otherComponents.
        when (componentType) {
            AVComponent.AVComponentType.COMPONENT_VIDEO,
            AVComponent.AVComponentType.COMPONENT_IMAGE -> {
                videoComponents.forEach { list.add(it) }
            }
            AVComponent.AVComponentType.COMPONENT_AUDIO -> return audioComponents
            AVComponent.AVComponentType.COMPONENT_TRANSITION -> {
                transitionComponents.forEach { if (it.getType() == componentType) list.add(it) }
            }
            else -> {
                otherComponents.forEach { if (it.getType() == componentType) list.add(it) }
            }
        }
        return list
    }

    fun getTransitionForVideo1(avVideo1: VideoBaseComponent): AVTransition? {
        // Returns the first AVTransition whose video1 equals the given component, or null when
        // none matches; getTransitionForVideo2 does the same for video2.
        getComponents(AVComponent.AVComponentType.COMPONENT_TRANSITION).forEach {
            if (it is AVTransition && it.video1 == avVideo1) return it
        }
        return null
    }

    fun getTransitionForVideo2(avVideo2: VideoBaseComponent): AVTransition? {
        getComponents(AVComponent.AVComponentType.COMPONENT_TRANSITION).forEach {
            if (it is AVTransition && it.video2 == avVideo2) return it
        }
        return null
    }

    /**
     * Queried from native code on every read; nothing is cached.
     */
    val totalDuration: Long
        get() = getDuration(engineHandle)

    val currentPosition: Long
        get() = getPosition(engineHandle)

    fun getStatus(): VideoStatus {
        // Native codes 0 to 3 map to INIT, START, PAUSE and SEEK; any other value, negatives
        // included, maps to RELEASE.
        return when (getVideoStatus(engineHandle)) {
            0 -> VideoStatus.INIT
            1 -> VideoStatus.START
            2 -> VideoStatus.PAUSE
            3 -> VideoStatus.SEEK
            else -> VideoStatus.RELEASE
        }
    }

    fun isStarted(): Boolean {
        return getStatus() == VideoStatus.START
    }

    private external fun getDuration(engineHandle: Long): Long
    private external fun getPosition(engineHandle: Long): Long
    private external fun getVideoStatus(engineHandle: Long): Int
}

package com.fenvaro.video.editor.ui.editor

import android.content.Context
import android.util.Range
import android.util.Size
import android.view.SurfaceView
import com.fenvaro.video.editor.base.player.Player
import com.fenvaro.video.editor.ui.state.VideoClip
import functions.Callback1
import functions.RotationMetadataCallback

/**
 * Implementations must also fulfil Player, so any editor can be used wherever a Player is
 * expected.
 */
internal interface VideoEditorApi: Player {

    suspend fun setMedia(selectMedia: Boolean, medias: List<MediaResource>)

    suspend fun setTrimRange(trimRange: Range<Long>)

    /**
     * A null track list is accepted here.
     */
    suspend fun updateTracks(updateClips: Boolean, tracks: List<MediaTrack>?)

    suspend fun exportVideo(
        exportPath: String,
        exportName: String,
        tempDirectory: String,
        resStateFlow: EditorListener,
        audioTracks: List<AudioTrack>?,
        overlays: List<Overlay>,
        extraTracks: List<*>,
        rotationCallback: RotationMetadataCallback,
        outputSpec: Size
    )

    suspend fun awaitReady()

    fun getMarkers(): LongArray
    fun getFrameTimes(context: Context, durationUs: Long): LongArray
    suspend fun attachSurface(videoSurfaceView: SurfaceView)
    suspend fun applyState(state: VideoClip)
    suspend fun insertClips(startIndex: Int, mediaItems: List<MediaItem>)
    /**
     * The callback may be null. The timeout defaults to 500 when omitted.
     */
    suspend fun makeSureEditorInited(
        timeout: Long = 500L,
        callback: Callback1<Boolean>?,
    )

    /**
     * The result is untyped, so callers must cast it to the state type they expect.
     */
    fun currentState(): Any?

    data class EditorEnding(
        val pagLogoPath: String,
        val pagTextPath: String,
        val msg: String,
        val fontAssetPath: String = "editor_font/Raleway-Regular.ttf"
    )

}

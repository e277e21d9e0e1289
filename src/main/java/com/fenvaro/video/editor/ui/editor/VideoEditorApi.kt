/*
 * Declares the editor contract on top of Player: loading and updating clips, trimming, inserting,
 * attaching a SurfaceView, applying clip state and exporting. Most of these are suspend functions,
 * so callers run them inside coroutines, while getMarkers and getFrameTimes return LongArray
 * results straight away.
 */
package com.fenvaro.video.editor.ui.editor

import android.content.Context
import android.graphics.Bitmap
import android.util.Range
import android.util.Size
import android.view.SurfaceView
import app.video.state.EffectState
import com.fenvaro.video.editor.base.player.Player
import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.VideoClip

interface VideoEditorApi: Player {

    suspend fun setMedia(updateTracks: Boolean, clips: List<VideoClip>)

    suspend fun setTrimRange(range: Range<Long>?)

    suspend fun updateTracks(updateTracks: Boolean, clips: List<VideoClip>)

    /**
     * endings and listener may be null; getTextBitmap is a suspend callback that turns a String
     * and a Float into a Bitmap while the export runs.
     */
    suspend fun exportVideo(
        name: String,
        suffix: String,
        outputPath: String,
        listener: EditorListener?,
        clips: List<VideoClip>,
        effects: List<EffectState>,
        endings: List<EditorEnding>?,
        getTextBitmap: suspend (String, Float) -> Bitmap,
        exportSize: Size
    )

    suspend fun awaitReady()

    fun getMarkers(): LongArray
    fun getFrameTimes(context: Context, interval: Long): LongArray
    suspend fun attachSurface(view: SurfaceView)
    suspend fun applyState(clip: VideoClip)
    suspend fun insertClips(index: Int, clips: List<VideoClip>)

    /**
     * The callback receives an EditorState, and time is a Long.
     */
    suspend fun makeSureEditorInited(time: Long, callback: (EditorState) -> Unit)

    /**
     * The editor's listener of state changes; MementoEditorImpl registers it with its
     * StateComparator, so it must be a StateComparator.StateListener.
     */
    fun getEditorState(): Any

    /**
     * fontAssetPath defaults to a font file under editor_font, so callers pass it only when they
     * want a different font.
     */
    data class EditorEnding(
        val pagLogoPath: String,
        val pagTextPath: String,
        val msg: String,
        val fontAssetPath: String = "editor_font/Raleway-Regular.ttf"
    )

}

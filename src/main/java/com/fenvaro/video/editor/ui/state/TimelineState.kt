/*
 * Holds the project's single video layer and moves it along three paths: deepCopy gives undo an
 * independent copy, toProto and fromProto turn it into and back from the stored PVideoLayer, and
 * equals decides whether two layers count as the same. Lists keep their order on every path, so
 * clips stay in play order after a copy or a reload.
 */
package com.fenvaro.video.editor.ui.state

import android.graphics.PointF
import app.video.state.AudioClip
import app.video.state.CanvasState
import app.video.state.EffectState
import app.video.state.StickerState
import app.video.state.TextLayer
import com.fenvaro.video.editor.ui.state.proto.PVideoLayer

/**
 * The project's one video layer: the canvas, the clips in play order, the music and voice-over
 * clips, the effects, and the stickers and texts drawn over the video.
 */
class TimelineState(
    key: StateKey,
    var canvas: CanvasState,
    val clips: MutableList<VideoClip> = mutableListOf(),
    val audios: MutableList<AudioClip> = mutableListOf(),
    val effects: MutableList<EffectState> = mutableListOf(),
    var layerPos: Int = 0,
    var videoMute: Boolean = false,
    val stickers: MutableList<StickerState> = mutableListOf(),
    val texts: MutableList<TextLayer> = mutableListOf(),
) : StateKeyHolder(key) {

    /** The canvas ratio with its larger side at 1. */
    val canvasSize: PointF
        get() = canvas.getAspectRatio()

    /**
     * Clips go through their own deepCopy and the other items through copy(), each into a new
     * list, so adding or removing items in the copy leaves this layer's lists untouched.
     */
    fun deepCopy() = TimelineState(
        key,
        canvas.copy(),
        clips.mapTo(mutableListOf()) { it.deepCopy() },
        audios.mapTo(mutableListOf()) { it.copy() },
        effects.mapTo(mutableListOf()) { it.copy() },
        layerPos,
        videoMute,
        stickers.mapTo(mutableListOf()) { it.copy() },
        texts.mapTo(mutableListOf()) { it.copy() },
    )

    fun toProto(): PVideoLayer = PVideoLayer.newBuilder()
        .setKey(key.leafKey())
        .setLayerPos(layerPos)
        .setVideoMute(videoMute)
        .setCanvas(canvas.toProto())
        .addAllClips(clips.map { it.toProto() })
        .addAllAudios(audios.map { it.toProto() })
        .addAllEffects(effects.map { it.toProto() })
        .addAllStickers(stickers.map { it.toProto() })
        .addAllTexts(texts.map { it.toProto() })
        .build()

    override fun equals(other: Any?): Boolean {
        // Lists are compared element by element in order, so moving a clip makes two layers
        // unequal even when they hold the same clips.
        return other is TimelineState && key == other.key && canvas == other.canvas && clips == other.clips &&
                audios == other.audios && effects == other.effects && layerPos == other.layerPos &&
                videoMute == other.videoMute && stickers == other.stickers && texts == other.texts
    }

    /**
     * Only key, canvas, clips, audios and effects are hashed. equals checks all of these too, so
     * equal layers always hash alike. Layers that differ only in mute, position, stickers or texts
     * get the same hash.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + canvas.hashCode()
        result = 31 * result + clips.hashCode()
        result = 31 * result + audios.hashCode()
        return 31 * result + effects.hashCode()
    }

    companion object {
        fun fromProto(parent: StateKey, proto: PVideoLayer): TimelineState {
            // Only the leaf of the key is stored, so the full key is rebuilt under parent, and
            // that key becomes the parent of every child rebuilt below.
            val key = parent.append(proto.key)
            return TimelineState(
                key,
                CanvasState.fromProto(key, proto.canvas),
                proto.clipsList.mapTo(mutableListOf()) { VideoClip.fromProto(key, it) },
                proto.audiosList.mapTo(mutableListOf()) { AudioClip.fromProto(key, it) },
                proto.effectsList.mapTo(mutableListOf()) { EffectState.fromProto(key, it) },
                proto.layerPos,
                proto.videoMute,
                proto.stickersList.mapTo(mutableListOf()) { StickerState.fromProto(key, it) },
                proto.textsList.mapTo(mutableListOf()) { TextLayer.fromProto(key, it) },
            )
        }
    }
}

package com.fenvaro.video.editor.ui.state

import android.media.MediaMetadataRetriever
import app.video.state.CanvasState
import com.fenvaro.video.editor.ui.state.proto.PVideoState
import java.io.File

/**
 * The whole project as the editor edits it. Undo keeps deep copies of it; a draft stores it as a
 * PVideoState file.
 */
class EditorState(
    key: StateKey,
    var title: String,
    val timeline: TimelineState,
    var lastIndex: Int = 0,
    var waterMark: Boolean = false,
) : StateKeyHolder(key) {

    fun deepCopy() = EditorState(key, title, timeline.deepCopy(), lastIndex, waterMark)

    /** A copy to hand to the editor, so the caller's baseline stays as it is. */
    fun snapshot() = deepCopy()

    fun toProto(): PVideoState = PVideoState.newBuilder()
        .setKey(key.leafKey())
        .setTitle(title)
        .setLastIndex(lastIndex)
        .setWaterMark(waterMark)
        .setVideoLayer(timeline.toProto())
        .build()

    /** Writes the state to the file at path; false when it cannot be written. */
    fun persist(path: String): Boolean = runCatching {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.outputStream().use { toProto().writeTo(it) }
    }.isSuccess

    override fun equals(other: Any?): Boolean {
        return other is EditorState && key == other.key && title == other.title && timeline == other.timeline &&
                lastIndex == other.lastIndex && waterMark == other.waterMark
    }

    override fun hashCode(): Int = 31 * (31 * key.hashCode() + title.hashCode()) + timeline.hashCode()

    companion object {
        fun fromProto(proto: PVideoState): EditorState {
            val key = StateKey.create(proto.key)
            return EditorState(key, proto.title, TimelineState.fromProto(key, proto.videoLayer), proto.lastIndex, proto.waterMark)
        }

        /** Reads a state written by persist; null when the file is missing or unreadable. */
        fun load(path: String): EditorState? = runCatching {
            File(path).inputStream().use { fromProto(PVideoState.parseFrom(it)) }
        }.getOrNull()

        /**
         * A new project holding one clip, the given medium; the canvas follows its upright size.
         */
        fun create(
            title: String,
            isGif: Boolean,
            latestTime: Long,
            originalWidth: Int,
            originalHeight: Int,
            originalOrientation: Int,
            mimeType: String,
            currentPath: String,
            width: Int,
            height: Int,
            scaledWidth: Int,
            scaledHeight: Int,
        ): EditorState {
            val key = StateKey.create()
            val timelineKey = key.append()
            val timeline = TimelineState(timelineKey, CanvasState(timelineKey.append(), width, height, 0, 0))
            val mediaType = mediaTypeOf(mimeType)
            timeline.clips.add(VideoClip.createBlank(currentPath, durationUsOf(currentPath, mediaType),
                originalWidth, originalHeight, originalOrientation, mediaType, 0, timelineKey))
            return EditorState(key, title, timeline)
        }

        /** mediaType 2 for an image, 1 for a video. */
        fun mediaTypeOf(mimeType: String) = if (mimeType.substringBefore('/') == "image") 2 else 1

        /** A video's length in microseconds read from its file; an image counts 5 s; 0 for a failed read. */
        fun durationUsOf(path: String, mediaType: Int): Long {
            if (mediaType == 2) return 5_000_000L
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(path)
                (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) * 1000L
            } catch (e: RuntimeException) {
                0L
            } finally {
                retriever.release()
            }
        }
    }
}

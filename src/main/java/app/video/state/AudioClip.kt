/*
 * Holds one audio clip of the edit state and converts it to and from its PVideoAudio protobuf
 * message. toProto stores only the leaf of the key, and fromProto rebuilds the full key by
 * appending that leaf to the parent's key. A round trip through the proto therefore gives back the
 * same key only when the same parent is passed in.
 */
package app.video.state

import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PVideoAudio

/**
 * A music or voice-over clip: the part startUs..endUs of the file, placed at layerStartUs on the
 * timeline. The key is the
 * clip's own, under the timeline's.
 */
class AudioClip(
    key: StateKey,
    val path: String,
    var startUs: Long,
    var endUs: Long,
    var layerStartUs: Long,
    val durationUs: Long,
    var volume: Float = 1f,
    var muted: Boolean = false,
    val color: Int = 0,
    var paramPos: Int = 0,
    val audioType: Int = 0,
) : StateKeyHolder(key) {

    /**
     * The copy keeps the same key, so it equals the original until one of its fields is changed.
     */
    fun copy() = AudioClip(key, path, startUs, endUs, layerStartUs, durationUs, volume, muted, color, paramPos, audioType)

    fun toProto(): PVideoAudio = PVideoAudio.newBuilder()
        .setKey(key.leafKey())
        .setPath(path)
        .setStartUs(startUs)
        .setEndUs(endUs)
        .setLayerStartUs(layerStartUs)
        .setDurationUs(durationUs)
        .setVolume(volume)
        .setIsMute(muted)
        .setTimelineColor(color)
        .setParamPos(paramPos)
        .setAudioType(audioType)
        .build()

    override fun equals(other: Any?): Boolean {
        return other is AudioClip && key == other.key && path == other.path && startUs == other.startUs &&
                endUs == other.endUs && layerStartUs == other.layerStartUs && durationUs == other.durationUs &&
                volume == other.volume && muted == other.muted && color == other.color &&
                paramPos == other.paramPos && audioType == other.audioType
    }

    /**
     * Hashes only the key, path and the three time values; equals compares each of them too, so
     * equal clips still hash alike.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + startUs.hashCode()
        result = 31 * result + endUs.hashCode()
        return 31 * result + layerStartUs.hashCode()
    }

    companion object {
        fun fromProto(parent: StateKey, proto: PVideoAudio) = AudioClip(
            parent.append(proto.key), proto.path, proto.startUs, proto.endUs, proto.layerStartUs,
            proto.durationUs, proto.volume, proto.isMute, proto.timelineColor, proto.paramPos, proto.audioType
        )
    }
}

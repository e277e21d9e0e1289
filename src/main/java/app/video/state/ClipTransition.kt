/*
 * Holds a clip-to-clip transition in the edit state and converts it to and from PVideoTransitions,
 * where the name travels in the transType field. withParent rebuilds the key under a new parent
 * from the key's leaf, which is the same leaf that toProto writes and fromProto appends.
 */
package app.video.state

import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PVideoTransitions

/**
 * The transition from a clip into the next one; name "None" means none. Duration in
 * microseconds.
 */
class ClipTransition(
    key: StateKey,
    val name: String,
    var duration: Long,
) : StateKeyHolder(key) {

    fun withParent(parent: StateKey) = ClipTransition(parent.append(key.leafKey()), name, duration)

    fun copy() = ClipTransition(key, name, duration)

    fun toProto(): PVideoTransitions = PVideoTransitions.newBuilder()
        .setKey(key.leafKey())
        .setTransType(name)
        .setDuration(duration)
        .build()

    override fun equals(other: Any?): Boolean {
        return other is ClipTransition && key == other.key && name == other.name && duration == other.duration
    }

    /**
     * Uses exactly the fields equals compares, in the same multiply-by-31 fold.
     */
    override fun hashCode(): Int = 31 * (31 * key.hashCode() + name.hashCode()) + duration.hashCode()

    companion object {
        fun fromProto(parent: StateKey, proto: PVideoTransitions) =
            ClipTransition(parent.append(proto.key), proto.transType, proto.duration)
    }
}

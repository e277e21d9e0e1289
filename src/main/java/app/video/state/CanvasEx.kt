package app.video.state

import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PVideoCanvasEx

/**
 * How a clip sits on the canvas: scale, quarter-turn rotation, flips and translation in frame
 * units.
 */
class CanvasEx(
    key: StateKey,
    var scale: Float = 1f,
    var rotate: Int = 0,
    var flipVertical: Boolean = false,
    var flipHorizontal: Boolean = false,
    var sideMode: Int = 0,
    var tranX: Float = 0f,
    var tranY: Float = 0f,
) : StateKeyHolder(key) {

    /** Turns by degrees, kept within 0..359. */
    fun rotate(degrees: Int) {
        rotate = (rotate + degrees) % 360
    }

    /** Back to the defaults: no scale, turn, flip or shift. */
    fun reset() {
        scale = 1f
        rotate = 0
        flipVertical = false
        flipHorizontal = false
        sideMode = 0
        tranX = 0f
        tranY = 0f
    }

    fun withParent(parent: StateKey) = CanvasEx(
        parent.append(key.leafKey()), scale, rotate, flipVertical, flipHorizontal, sideMode, tranX, tranY
    )

    fun copy() = CanvasEx(key, scale, rotate, flipVertical, flipHorizontal, sideMode, tranX, tranY)

    fun toProto(): PVideoCanvasEx = PVideoCanvasEx.newBuilder()
        .setKey(key.leafKey())
        .setScale(scale)
        .setRotate(rotate)
        .setFlipVertical(flipVertical)
        .setFlipHorizontal(flipHorizontal)
        .setSideMode(sideMode)
        .setTranX(tranX)
        .setTranY(tranY)
        .build()

    override fun equals(other: Any?): Boolean {
        return other is CanvasEx && key == other.key && scale == other.scale && rotate == other.rotate &&
                flipVertical == other.flipVertical && flipHorizontal == other.flipHorizontal &&
                sideMode == other.sideMode && tranX == other.tranX && tranY == other.tranY
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + rotate
        result = 31 * result + tranX.hashCode()
        return 31 * result + tranY.hashCode()
    }

    companion object {
        fun fromProto(parent: StateKey, proto: PVideoCanvasEx) = CanvasEx(
            parent.append(proto.key), proto.scale, proto.rotate, proto.flipVertical,
            proto.flipHorizontal, proto.sideMode, proto.tranX, proto.tranY
        )
    }
}

package app.video.state

import android.graphics.RectF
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

    /**
     * Shifts the clip by dx, dy (frame units). A shift that crosses the centre stops on it
     * (alignCenter); one that carries an edge of the clip's rect (before: the rect before the shift)
     * across the frame's edge stops with the two edges lined up (alignEdges); the clip's centre stays
     * within the frame (keepInside).
     */
    fun moveBy(dx: Float, dy: Float, alignCenter: Boolean, alignEdges: Boolean, keepInside: Boolean, before: RectF) {
        fun aligned(tran: Float, shift: Float, low: Float, high: Float): Float {
            val moved = tran + shift
            if (alignCenter && tran != 0f && tran * moved <= 0f) return 0f
            if (alignEdges) {
                if (low > 0f != low + shift > 0f && low != 0f) return tran - low
                if (high < 1f != high + shift < 1f && high != 1f) return tran + 1f - high
            }
            return if (keepInside) moved.coerceIn(-0.5f, 0.5f) else moved
        }
        tranX = aligned(tranX, dx, before.left, before.right)
        tranY = aligned(tranY, dy, before.top, before.bottom)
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

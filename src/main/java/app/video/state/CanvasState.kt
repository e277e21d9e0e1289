/*
 * Holds a canvas's fixed source size (originWidth, originHeight) and a settable ratio pair, and
 * turns them into a normalized aspect ratio. A ratio of zero on either axis means the origin size
 * is used; the effective getters resolve this before getAspectRatio divides. toProto and fromProto
 * carry all four numbers plus the key's leaf, and fromProto rebuilds the full key by appending
 * that leaf to a parent key.
 */
package app.video.state

import android.graphics.PointF
import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PVideoCanvas

class CanvasState(
    key: StateKey,
    val originWidth: Int,
    val originHeight: Int,
    private var ratioWidth: Int,
    private var ratioHeight: Int
) :
    StateKeyHolder(key) {

    fun getRatioWidth(): Int {
        return ratioWidth
    }

    fun getRatioHeight(): Int {
        return ratioHeight
    }

    /**
     * A zero ratio falls back to originWidth, clamped to at least 1 so getAspectRatio never
     * divides by zero; any other value, negative included, is returned unchanged.
     */
    fun getEffectiveRatioWidth(): Int {
        if (ratioWidth == 0) {
            return maxOf(1, originWidth);
        }
        return ratioWidth;
    }

    fun getEffectiveRatioHeight(): Int {
        if (ratioHeight == 0) {
            return Math.max(1, originHeight);
        }
        return ratioHeight;
    }

    fun setRatioWidth(ratioWidth: Int) {
        this.ratioWidth = ratioWidth;
    }

    fun setRatioHeight(ratioHeight: Int) {
        this.ratioHeight = ratioHeight;
    }

    /**
     * Scales the larger side to 1 and the other to its fraction: ratio 16 by 9 gives (1, 0.5625),
     * 9 by 16 gives (0.5625, 1), and equal sides take the else branch and give (1, 1).
     */
    fun getAspectRatio(): PointF {
        val ratioX = getEffectiveRatioWidth();
        val ratioY = getEffectiveRatioHeight();
        val dst = PointF();
        if (ratioX > ratioY) {
            dst.set(1f, ratioY / ratioX.toFloat())
        } else {
            dst.set(ratioX / ratioY.toFloat(), 1f)
        }
        return dst;
    }

    /**
     * Compares the stored ratios, not the effective ones, so a zero ratio and an explicit ratio
     * equal to the origin size count as different states.
     */
    override fun equals(other: Any?): Boolean {
        return other is CanvasState && ratioWidth == other.ratioWidth && ratioHeight == other.ratioHeight && originWidth == other.originWidth && originHeight == other.originHeight && key == other.key
    }

    override fun hashCode(): Int {
        var result = ratioWidth
        result = 31 * result + ratioHeight
        result = 31 * result + originWidth
        result = 31 * result + originHeight
        return 31 * result + key.hashCode()
    }

    fun toProto(): PVideoCanvas {
        return PVideoCanvas.newBuilder()
            .setKey(key.leafKey())
            .setRatioW(ratioWidth)
            .setRatioH(ratioHeight)
            .setOriginW(originWidth)
            .setOriginH(originHeight)
            .build();
    }


    companion object CanvasStateFactory {
        fun fromProto(parent: StateKey, param: PVideoCanvas): CanvasState {
            val key = parent.append(param.key)
            return CanvasState(
                key,
                param.originW,
                param.originH,
                param.ratioW,
                param.ratioH
            );
        }
    }

    fun copy(): CanvasState {
        return CanvasState(
            key,
            originWidth,
            originHeight,
            ratioWidth,
            ratioHeight
        )
    }

}

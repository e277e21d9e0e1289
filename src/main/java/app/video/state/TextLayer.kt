/*
 * Holds one timed text of the edit state and converts it to and from its PVideoText message.
 * toProto flattens the nested TextElementState into a PTextElement under the layerElement field.
 * fromProto rebuilds it by nesting an ElementState of the placement fields inside a
 * TextElementState that also gets the text style fields. Only the key's leaf is stored, and it is
 * appended to the parent on the way back.
 */
package app.video.state

import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PTextElement
import com.fenvaro.video.editor.ui.state.proto.PVideoText
import sticker.layers.bean.ElementState
import sticker.layers.bean.TextElementState

/**
 * A text over the video from layerStartUs to layerEndUs: its words, and its placement and look
 * (textElementState). The key is the layer's own, under the timeline's.
 */
class TextLayer(
    key: StateKey,
    var text: String,
    var layerStartUs: Long,
    var layerEndUs: Long,
    var timelineColor: Int = 0,
    var textElementState: TextElementState = TextElementState(),
    var paramPos: Int = 0,
) : StateKeyHolder(key) {

    /**
     * The copy keeps the key and takes textElementState.copy() in place of the same state object.
     */
    fun copy() = TextLayer(key, text, layerStartUs, layerEndUs, timelineColor, textElementState.copy(), paramPos)

    fun toProto(): PVideoText = PVideoText.newBuilder()
        .setKey(key.leafKey())
        .setText(text)
        .setLayerStartUs(layerStartUs)
        .setLayerEndUs(layerEndUs)
        .setTimelineColor(timelineColor)
        .setParamPos(paramPos)
        .setLayerElement(
            textElementState.run {
                // Several fields are renamed on the way out: scale becomes scaleOrigin, frameWidth
                // and frameHeight become viewWidth and viewHeight, rotation becomes degree,
                // stateCode becomes layerId, baseline becomes textSpacingSize and lineHeight
                // becomes lineSpacingSize. fromProto must read each one back from the same proto
                // field.
                PTextElement.newBuilder()
                    .setFlip(isFlipped)
                    .setTranslateX(translateX)
                    .setTranslateY(translateY)
                    .setScaleOrigin(scale)
                    .setViewWidth(frameWidth)
                    .setViewHeight(frameHeight)
                    .setDegree(rotation)
                    .setLayerId(stateCode)
                    .setIsInited(isInitialized)
                    .setTextColor(textColor)
                    .setTextSize(textSize)
                    .setAlignType(alignType)
                    .setTextSpacingSize(baseline)
                    .setLineSpacingSize(lineHeight)
            }
        )
        .build()

    override fun equals(other: Any?): Boolean {
        return other is TextLayer && key == other.key && text == other.text && layerStartUs == other.layerStartUs &&
                layerEndUs == other.layerEndUs && timelineColor == other.timelineColor &&
                textElementState == other.textElementState &&
                paramPos == other.paramPos
    }

    /**
     * Hashes the key, text and both time bounds; equals compares all of them too.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + layerStartUs.hashCode()
        return 31 * result + layerEndUs.hashCode()
    }

    companion object {
        fun fromProto(parent: StateKey, proto: PVideoText): TextLayer {
            val element = proto.layerElement
            // The constructor arguments are positional, so their order has to match the
            // ElementState and TextElementState parameter lists; where two neighbouring types
            // coincide, a swap would put values in the wrong fields with no error.
            return TextLayer(
                parent.append(proto.key), proto.text, proto.layerStartUs, proto.layerEndUs, proto.timelineColor,
                TextElementState(
                    ElementState(element.flip, element.translateX, element.translateY, element.scaleOrigin,
                        element.viewWidth, element.viewHeight, element.degree, element.layerId, element.isInited),
                    element.textColor, element.textSize, element.alignType, element.textSpacingSize,
                    element.lineSpacingSize
                ),
                proto.paramPos,
            )
        }
    }
}

package app.video.state

import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PTextElement
import com.fenvaro.video.editor.ui.state.proto.PVideoText
import sticker.layers.bean.ElementState

/**
 * A text over the video from layerStartUs to layerEndUs: its words, its placement (elementState)
 * and its look (textElementState). The key is the layer's own, under the timeline's.
 */
class TextLayer(
    key: StateKey,
    var text: String,
    var layerStartUs: Long,
    var layerEndUs: Long,
    var timelineColor: Int = 0,
    var elementState: ElementState = ElementState(),
    var textElementState: TextElementState = TextElementState(),
    var paramPos: Int = 0,
) : StateKeyHolder(key) {

    fun copy() = TextLayer(key, text, layerStartUs, layerEndUs, timelineColor, elementState.copy(), textElementState.copy(), paramPos)

    fun toProto(): PVideoText = PVideoText.newBuilder()
        .setKey(key.leafKey())
        .setText(text)
        .setLayerStartUs(layerStartUs)
        .setLayerEndUs(layerEndUs)
        .setTimelineColor(timelineColor)
        .setParamPos(paramPos)
        .setLayerElement(
            PTextElement.newBuilder()
                .setFlip(elementState.isFlipped)
                .setTranslateX(elementState.translateX)
                .setTranslateY(elementState.translateY)
                .setScaleOrigin(elementState.scale)
                .setViewWidth(elementState.frameWidth)
                .setViewHeight(elementState.frameHeight)
                .setDegree(elementState.rotation)
                .setLayerId(elementState.stateCode)
                .setIsInited(elementState.isInitialized)
                .setTextColor(textElementState.textColor)
                .setTextSize(textElementState.textSize)
                .setAlignType(textElementState.alignType)
                .setTextSpacingSize(textElementState.baseline)
                .setLineSpacingSize(textElementState.lineHeight)
        )
        .build()

    override fun equals(other: Any?): Boolean {
        return other is TextLayer && key == other.key && text == other.text && layerStartUs == other.layerStartUs &&
                layerEndUs == other.layerEndUs && timelineColor == other.timelineColor &&
                elementState == other.elementState && textElementState == other.textElementState &&
                paramPos == other.paramPos
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + layerStartUs.hashCode()
        return 31 * result + layerEndUs.hashCode()
    }

    companion object {
        fun fromProto(parent: StateKey, proto: PVideoText): TextLayer {
            val element = proto.layerElement
            return TextLayer(
                parent.append(proto.key), proto.text, proto.layerStartUs, proto.layerEndUs, proto.timelineColor,
                ElementState(element.flip, element.translateX, element.translateY, element.scaleOrigin,
                    element.viewWidth, element.viewHeight, element.degree, element.layerId, element.isInited),
                TextElementState(element.textColor, element.textSize, element.alignType,
                    element.textSpacingSize, element.lineSpacingSize),
                proto.paramPos,
            )
        }
    }
}

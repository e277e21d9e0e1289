/*
 * Holds one sticker layer: a file path with an SVG flag, a microsecond start and end, a timeline
 * color, a position value, and an ElementState holding its on-screen transform. Most fields have
 * setters, so an instance is edited in place. copy and withParent also copy elementState, so the
 * new instance's transform is edited independently. toProto nests the transform as a
 * PStickerElement, and fromProto rebuilds ElementState from it field by field, so both lists must
 * change together whenever ElementState gains a field.
 */
package app.video.state

import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PStickerElement
import com.fenvaro.video.editor.ui.state.proto.PVideoSticker
import sticker.layers.bean.ElementState

class StickerState(
    key: StateKey,
    private var path: String,
    private var isSvg: Boolean,
    private var layerStartUs: Long,
    private var layerEndUs: Long,
    private var timelineColor: Int,
    private var elementState: ElementState = ElementState(),
    private var paramPos: Int = 0,
) : StateKeyHolder(key) {


    fun getParamPos(): Int {
        return paramPos
    }

    fun setParamPos(paramPos: Int) {
        this.paramPos = paramPos
    }

    fun getPath(): String {
        return path
    }

    fun setPath(path: String) {
        this.path = path
    }

    fun isSvg(): Boolean {
        return isSvg
    }

    fun setSvg(svg: Boolean) {
        isSvg = svg
    }

    fun getLayerStartUs(): Long {
        return layerStartUs
    }

    fun setLayerStartUs(layerStartUs: Long) {
        this.layerStartUs = layerStartUs
    }

    fun getLayerEndUs(): Long {
        return layerEndUs
    }

    fun setLayerEndUs(mLayerEndUs: Long) {
        this.layerEndUs = mLayerEndUs
    }

    fun getTimelineColor(): Int {
        return timelineColor
    }

    fun getElementState(): ElementState {
        return elementState
    }

    fun setElementState(elementState: ElementState) {
        this.elementState = elementState
    }

    /**
     * Copies elementState so that transform edits on the new sticker do not reach this one. The
     * key is a copy of the given key itself, not the given key with a leaf appended as in
     * fromProto.
     */
    fun withParent(parent: StateKey): StickerState {
        return StickerState(
            parent.copy(),
            path,
            isSvg,
            layerStartUs,
            layerEndUs,
            timelineColor,
            elementState.copy(),
            paramPos
        );
    }

    /**
     * Includes the nested elementState and the key, so the result relies on ElementState's own
     * equals and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is StickerState
                && path == other.path
                && isSvg == other.isSvg
                && layerStartUs == other.layerStartUs
                && layerEndUs == other.layerEndUs
                && elementState == other.elementState
                && key == other.key
                && timelineColor == other.timelineColor
                && paramPos == other.paramPos
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + isSvg.hashCode()
        result = 31 * result + layerStartUs.hashCode()
        result = 31 * result + layerEndUs.hashCode()
        result = 31 * result + elementState.hashCode()
        result = 31 * result + timelineColor
        result = 31 * result + paramPos
        return 31 * result + key.hashCode()
    }

    /**
     * Writes scale as scaleOrigin, frameWidth and frameHeight as viewWidth and viewHeight,
     * rotation as degree, and stateCode as layerId; fromProto reads them back under the same
     * names.
     */
    fun toProto(): PVideoSticker {
        val builder = PVideoSticker.newBuilder()
            .setKey(key.leafKey())
            .setParamPos(paramPos)
            .setLayerStartUs(layerStartUs)
            .setLayerEndUs(layerEndUs)
            .setPath(path)
            .setIsSvg(isSvg)
            .setTimelineColor(timelineColor)
        builder.setLayerElement(
            PStickerElement.newBuilder()
                .setFlip(elementState.isFlipped)
                .setTranslateX(elementState.translateX)
                .setTranslateY(elementState.translateY)
                .setScaleOrigin(elementState.scale)
                .setViewWidth(elementState.frameWidth)
                .setViewHeight(elementState.frameHeight)
                .setDegree(elementState.rotation)
                .setIsInited(elementState.isInitialized)
                .setLayerId(elementState.stateCode)
        )
        return builder.build()
    }


    companion object StickerStateFactory {
        /**
         * If layerElement is unset, protobuf returns its default instance, so the transform takes
         * that message's default values.
         */
        fun fromProto(parent: StateKey, param: PVideoSticker): StickerState {
            val key = parent.append(param.key)
            val path = param.path
            val isSvg = param.isSvg
            val layerStartUs = param.layerStartUs
            val layerEndUs = param.layerEndUs
            val timelineColor = param.timelineColor
            val layerElement = param.layerElement
            // The arguments are positional, in ElementState's constructor order (layerId, the
            // state code, comes before isInited).
            val stickerAttr = ElementState(
                layerElement.flip,
                layerElement.translateX,
                layerElement.translateY,
                layerElement.scaleOrigin,
                layerElement.viewWidth,
                layerElement.viewHeight,
                layerElement.degree,
                layerElement.layerId,
                layerElement.isInited
            )
            val paramPos = param.paramPos
            return StickerState(
                key,
                path,
                isSvg,
                layerStartUs,
                layerEndUs,
                timelineColor,
                stickerAttr,
                paramPos
            )
        }
    }


    /**
     * Like withParent, but the copy keeps the same key object, so it equals the original until
     * either one is edited.
     */
    fun copy(): StickerState {
        return StickerState(
            key,
            path,
            isSvg,
            layerStartUs,
            layerEndUs,
            timelineColor,
            elementState.copy(),
            paramPos
        )
    }

}

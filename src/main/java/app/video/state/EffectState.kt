/*
 * Holds one timed effect layer: its id, title and asset paths, a microsecond start and end on the
 * timeline, display and blend settings, and sale flags. Only the layer span has setters; every
 * other value is read through getters or passed on to toProto. toProto and fromProto convert to
 * and from PCoVideoEffect, mapping each optional PAG path between null and an unset field. The
 * extra object lives only in memory: it is neither written nor read by the proto conversion. copy
 * passes every field, extra included, so the copy equals the original.
 */
package app.video.state

import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect

/**
 * When a caller omits them, paramPos defaults to 0, scaleMode to 2 and blendMode to 13; fromProto
 * always passes these values from the message instead.
 */
class EffectState(
    key: StateKey,
    private var effectId: Long,
    private var title: String,
    private var effectMode: Int,
    private var effectOnlyContent: Boolean,
    private var effectGl: Int,
    private var effectPagS: String?,
    private var effectPagV: String?,
    private var effectPagH: String?,
    private var layerStartUs: Long,
    private var layerEndUs: Long,
    private var timelineColor: Int,
    private var paramPos: Int = 0,
    private val scaleMode: Int = 2,
    private val blendMode: Int = 13,
    private val forVip: Boolean = false,
    private val freeNow: Boolean = false,
    private val forSell: Boolean = false,
    private val price: Float = 0f,
    private val requestAd: Boolean = false,
    private var extra: Any? = null,
) : StateKeyHolder(key) {

    fun getEffectId(): Long = effectId
    fun getTitle(): String = title
    fun getEffectMode(): Int = effectMode
    fun isEffectOnlyContent(): Boolean = effectOnlyContent
    fun getEffectGl(): Int = effectGl
    fun getEffectPagS(): String? = effectPagS
    fun getEffectPagV(): String? = effectPagV
    fun getEffectPagH(): String? = effectPagH

    fun getLayerStartUs(): Long = layerStartUs
    fun setLayerStartUs(layerStartUs: Long) {
        this.layerStartUs = layerStartUs
    }

    fun getLayerEndUs(): Long = layerEndUs
    fun setLayerEndUs(layerEndUs: Long) {
        this.layerEndUs = layerEndUs
    }

    fun getTimelineColor(): Int = timelineColor


    fun getScaleMode(): Int = scaleMode


    fun getBlendMode(): Int = blendMode

    fun isForVip(): Boolean = forVip

    /**
     * Every constructor value takes part, including key and extra, so two effects with the same
     * content but different keys or different extra objects are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is EffectState
                && title == other.title
                && effectId == other.effectId
                && effectGl == other.effectGl
                && effectMode == other.effectMode
                && effectPagS == other.effectPagS
                && effectPagH == other.effectPagH
                && effectPagV == other.effectPagV
                && effectOnlyContent == other.effectOnlyContent
                && timelineColor == other.timelineColor
                && paramPos == other.paramPos
                && layerStartUs == other.layerStartUs
                && layerEndUs == other.layerEndUs
                && key == other.key
                && scaleMode == other.scaleMode
                && blendMode == other.blendMode
                && forVip == other.forVip
                && freeNow == other.freeNow
                && forSell == other.forSell
                && price == other.price
                && requestAd == other.requestAd
                && extra == other.extra
    }

    /**
     * Folds the same fields as equals into a 31-based chain, with each nullable field adding 0
     * when null, so states that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + effectId.hashCode()
        result = 31 * result + effectMode
        result = 31 * result + effectOnlyContent.hashCode()
        result = 31 * result + effectGl
        result = 31 * result + (effectPagS?.hashCode() ?: 0)
        result = 31 * result + (effectPagV?.hashCode() ?: 0)
        result = 31 * result + (effectPagH?.hashCode() ?: 0)
        result = 31 * result + layerStartUs.hashCode()
        result = 31 * result + layerEndUs.hashCode()
        result = 31 * result + timelineColor
        result = 31 * result + paramPos
        result = 31 * result + scaleMode

        result = 31 * result + blendMode
        result = 31 * result + forVip.hashCode()
        result = 31 * result + freeNow.hashCode()
        result = 31 * result + forSell.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + requestAd.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    companion object EffectStateFactory {
        /**
         * Each PAG path becomes null unless the message has it set. extra is not read from the
         * message, so a restored effect always has extra null and is unequal to an in-memory one
         * that carried extra.
         */
        fun fromProto(parent: StateKey, param: PCoVideoEffect): EffectState {
            return EffectState(
                parent.append(param.key),
                param.effectId,
                param.title,
                param.effectMode,
                param.effectOnlyContent,
                param.effectGl,
                if (param.hasEffectPagS()) param.effectPagS else null,
                if (param.hasEffectPagV()) param.effectPagV else null,
                if (param.hasEffectPagH()) param.effectPagH else null,
                param.layerStartUs,
                param.layerEndUs,
                param.timelineColor,
                param.paramPos,
                param.scaleMode,
                param.blendMode,
                param.forVip,
                param.freeNow,
                param.forSell,
                param.price,
                param.requestAd
            );

        }

    }

    /**
     * The key is saved as its leaf only, and fromProto restores the full key from a parent; extra
     * is not written.
     */
    fun toProto(): PCoVideoEffect {
        var builder = PCoVideoEffect.newBuilder()
            .setKey(key.leafKey())
            .setParamPos(paramPos)
            .setLayerStartUs(layerStartUs)
            .setLayerEndUs(layerEndUs)
            .setTimelineColor(timelineColor)
            .setEffectId(effectId)
            .setTitle(title)
            .setEffectGl(effectGl)
            .setEffectMode(effectMode)
            .setEffectOnlyContent(effectOnlyContent)
            .setScaleMode(scaleMode)
            .setBlendMode(blendMode)
            .setForVip(forVip)
            .setFreeNow(freeNow)
            .setForSell(forSell)
            .setPrice(price)
            .setRequestAd(requestAd)

        // Nullable paths are set only when present, because protobuf builder setters reject null;
        // an unset field then makes fromProto's has-check map the path back to null.
        effectPagS?.let {
            builder.setEffectPagS(it)
        }
        effectPagV?.let {
            builder.setEffectPagV(it)
        }
        effectPagH?.let {
            builder.setEffectPagH(it)
        }
        return builder.build()
    }

    /**
     * The new state shares the key and extra references with this one rather than duplicating
     * them.
     */
    fun copy(): EffectState {
        return EffectState(
            key,
            effectId,
            title,
            effectMode,
            effectOnlyContent,
            effectGl,
            effectPagS,
            effectPagV,
            effectPagH,
            layerStartUs,
            layerEndUs,
            timelineColor,
            paramPos,
            scaleMode,
            blendMode,
            forVip,
            freeNow,
            forSell,
            price,
            requestAd,
            extra
        )
    }
}

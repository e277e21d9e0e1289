/*
 * Holds a clip's background in the edit state and converts it to and from PVideoBackground. Apart
 * from intensity every field is read-only, so any other change means building a new instance.
 * withKey does that with a replacement key and all other fields kept, and both withParent and copy
 * go through it.
 */
package app.video.state

import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.proto.PVideoBackground

/**
 * A clip's canvas background. type: 0 none, 1 image (coverUrl), 2 blurred clip, 3 colour; id is
 * the server background's id, -1 for one made in the editor.
 */
class VideoBackground(
    key: StateKey,
    val id: Long = -1L,
    val type: Int = 0,
    val color: Int = 0,
    var intensity: Float = 0f,
    val coverUrl: String? = null,
    val pagPath: String? = null,
    val forVip: Boolean = false,
    val freeNow: Boolean = false,
    val forSell: Boolean = false,
    val price: Float = 0f,
    val requestAd: Boolean = false,
) : StateKeyHolder(key) {

    /**
     * Intensity is the one mutable field; this stores the progress as given, with no range check.
     */
    fun setProgress(progress: Float) {
        intensity = progress
    }

    fun withKey(newKey: StateKey) = VideoBackground(
        newKey, id, type, color, intensity, coverUrl, pagPath, forVip, freeNow, forSell, price, requestAd
    )

    fun withParent(parent: StateKey) = withKey(parent.append(key.leafKey()))

    fun copy() = withKey(key)

    fun toProto(): PVideoBackground {
        val builder = PVideoBackground.newBuilder()
            .setKey(key.leafKey())
            .setBackgroundId(id)
            .setBgType(type)
            .setColor(color)
            .setIntensity(intensity)
            .setForVip(forVip)
            .setFreeNow(freeNow)
            .setForSell(forSell)
            .setPrice(price)
            .setRequestAd(requestAd)
        // Protobuf string setters throw on null, so the two optional paths are written only when
        // present.
        coverUrl?.let { builder.setImgPath(it) }
        pagPath?.let { builder.setPagPath(it) }
        return builder.build()
    }

    override fun equals(other: Any?): Boolean {
        return other is VideoBackground && key == other.key && id == other.id && type == other.type &&
                color == other.color && intensity == other.intensity && coverUrl == other.coverUrl &&
                pagPath == other.pagPath && forVip == other.forVip && freeNow == other.freeNow &&
                forSell == other.forSell && price == other.price && requestAd == other.requestAd
    }

    /**
     * Covers key through pagPath and leaves out the flags, price and requestAd; equals compares
     * all of those as well, so equal backgrounds still hash alike.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type
        result = 31 * result + color
        result = 31 * result + intensity.hashCode()
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        return 31 * result + (pagPath?.hashCode() ?: 0)
    }

    companion object {
        /**
         * hasImgPath and hasPagPath tell an unset path from an empty one, so a path that toProto
         * skipped comes back as null rather than an empty string.
         */
        fun fromProto(parent: StateKey, proto: PVideoBackground) = VideoBackground(
            parent.append(proto.key),
            proto.backgroundId,
            proto.bgType,
            proto.color,
            proto.intensity,
            if (proto.hasImgPath()) proto.imgPath else null,
            if (proto.hasPagPath()) proto.pagPath else null,
            proto.forVip,
            proto.freeNow,
            proto.forSell,
            proto.price,
            proto.requestAd,
        )
    }
}

package mapper

import android.content.Context
import android.graphics.Color
import app.video.state.VideoBackground
import com.fenvaro.video.editor.base.data.dao.CoBackground
import com.fenvaro.video.editor.ui.state.StateKey

/** Catalog backgrounds (CoBackground) to a clip's VideoBackground and back (for the recent list). */
object VideoBackgroundMapper {
    /** A colour (or a gradient's first colour) gives type 3; an image or pag item type 1. */
    fun create(bg: CoBackground, context: Context, key: StateKey, intensity: Float): VideoBackground {
        val color = bg.colorStr?.let { Color.parseColor(it) } ?: bg.gradientColors.firstOrNull()
        return if (color != null && bg.imgPath == null) {
            VideoBackground(key, bg.id, 3, color, intensity, null, null, bg.forVip, bg.freeNow, bg.forSell, bg.price, bg.requestAd)
        } else {
            VideoBackground(key, bg.id, 1, 0, intensity, bg.getFullImgPath(context), bg.getFullPagPath(context),
                bg.forVip, bg.freeNow, bg.forSell, bg.price, bg.requestAd)
        }
    }

    /**
     * A background made in the editor as a recent row of the "Custom" group (-1), a picture as type
     * 1, whose image is the file as given (as VideoBackgroundRepo keeps custom rows).
     */
    fun toParameter(bg: VideoBackground) = CoBackground(
        (bg.coverUrl ?: bg.color.toString()).hashCode().toLong(), "", "", -1L, "Custom", 1, false, 0, 0,
        bg.forVip, bg.freeNow, bg.forSell, bg.price, bg.requestAd, "", bg.coverUrl, null, bg.coverUrl, null,
        if (bg.type == 3) String.format("#%08X", bg.color) else null, null, null, null, null, null,
        bg.coverUrl, null, bg.pagPath, null, 0
    ).also { it.downloadState = 2; it.lastUseTime = System.currentTimeMillis() }
}

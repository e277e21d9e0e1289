/*
 * Describes a home screen theme parsed by Moshi: PAG animations and images, each with an MD5
 * string, gradient colors and system bar flags, with @Json mapping the snake_case keys.
 */
package videoeditor.effect.videomaker.vo

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Codegen builds the adapter at compile time. No property is nullable or has a default, so a
 * missing or null key makes parsing throw.
 */
@JsonClass(generateAdapter = true)
data class HomeThemeResponse(
    @Json(name = "id")
    val id: Long,
    @Json(name = "bg_pag")
    val backgroundPag: String,
    @Json(name = "bg_pag_md5")
    val backgroundPagMd5: String,
    @Json(name = "content_pag")
    val contentPag: String,
    @Json(name = "content_pag_md5")
    val contentPagMd5: String,
    @Json(name = "bg_start_color")
    val backgroundStartColor: String,
    @Json(name = "bg_end_color")
    val backgroundEndColor: String,
    @Json(name = "create_bg")
    val createBackground: String,
    @Json(name = "create_bg_md5")
    val createBackgroundMd5: String,
    @Json(name = "tools_icon_bg")
    val toolsIconBackground: String,
    @Json(name = "tools_icon_bg_md5")
    val toolsIconBackgroundMd5: String,
    @Json(name = "light_status_bar")
    val isLightStatusBar: Boolean,
    @Json(name = "light_navigation_bar")
    val isLightNavigationBar: Boolean,
) {
    /**
     * True only when all eight strings checked here are empty: four resources, two MD5 strings and
     * two colors. The create and tools MD5 strings and both bar flags never affect the result, so
     * a theme with only toolsIconBackground set gives false.
     */
    val isAllEmpty: Boolean
        get() = (TextUtils.isEmpty(backgroundPag) &&
                TextUtils.isEmpty(backgroundPagMd5) &&
                TextUtils.isEmpty(contentPag) &&
                TextUtils.isEmpty(contentPagMd5) &&
                TextUtils.isEmpty(backgroundStartColor) &&
                TextUtils.isEmpty(backgroundEndColor) &&
                TextUtils.isEmpty(createBackground) &&
                (TextUtils.isEmpty(toolsIconBackground)))
}

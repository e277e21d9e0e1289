/*
 * Models one downloadable video effect parsed by Gson from server JSON. It also holds three
 * transient pieces of local state (favourite, download state code, deleted flag), which parsing
 * leaves at their defaults. The stored codes are read through getters that make GL-mode effects
 * always report state 2 and never deleted, so only other modes track downloads. Remote URLs join
 * the ServerUrls base with relativePath or the cover path, while local PAG paths sit in a
 * per-group, per-item folder in app storage. copyStateFrom carries local state onto a freshly
 * parsed copy, and isSameFields or isSamePagFiles compare the server fields.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import app.config.AppStorage
import app.config.ServerUrls
import com.google.gson.annotations.SerializedName
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class CoEffect(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("item_name")
    val itemName: String,
    @SerializedName("group_id")
    val groupId: Long,
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("hot")
    val isHot: Boolean,
    @SerializedName("hot_index")
    val hotIndex: Int,
    @SerializedName("item_index")
    val itemIndex: Int,
    @SerializedName("only_content")
    val isOnlyContent: Boolean,
    @SerializedName("scale_mode")
    val scaleMode: Int,
    @SerializedName("blend_mode")
    val blendMode: Int,
    @SerializedName("for_vip")
    val isForVip: Boolean,
    @SerializedName("free_now")
    val isFreeNow: Boolean,
    @SerializedName("for_sell")
    val isForSell: Boolean,
    @SerializedName("price")
    val price: Float,
    @SerializedName("request_ad")
    val isRequestAd: Boolean,
    @SerializedName("relative_path")
    val relativePath: String,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("cover_md5")
    val coverMd5: String?,
    @SerializedName("cover_thumb")
    val coverThumb: String?,
    @SerializedName("cover_thumb_md5")
    val coverThumbMd5: String?,
    @SerializedName("effect_mode")
    val effectMode: Int,
    @SerializedName("effect_gl")
    val effectGl: Int,
    @SerializedName("pag_s")
    val pagS: String?,
    @SerializedName("pag_s_md5")
    val pagSMd5: String?,
    @SerializedName("pag_h")
    val pagH: String?,
    @SerializedName("pag_h_md5")
    val pagHMd5: String?,
    @SerializedName("pag_v")
    val pagV: String?,
    @SerializedName("pag_v_md5")
    val pagVMd5: String?,
    @SerializedName("support_version")
    val supportVersion: Int,
) {
    // Marked @Transient so Gson neither reads nor writes it; it stays false after parsing until
    // setFavourite or copyStateFrom changes it.
    @Transient
    private var favouriteFlag: Boolean = false

    val isFavourite: Boolean get() = favouriteFlag

    fun setFavourite(favourite: Boolean) {
        favouriteFlag = favourite
    }

    // Transient, so a parsed object starts at 0; isPagEffect groups 0 and 3 with deleted, 1 makes
    // isDownloading true and 2 feeds isDownloaded.
    @Transient
    private var downloadStateCode: Int = 0

    val downloadState: Int
        get() {
            // For effectMode 0 the stored code is ignored and 2 is always reported, so GL effects
            // count as downloaded whatever setDownloadState was given.
            return if (effectMode == EFFECT_MODE_GL) {
                2
            } else {
                downloadStateCode
            }
        }


    // True for state 2 unless the deleted flag is set; for GL effects both parts are fixed, so
    // this is always true for them.
    val isDownloaded: Boolean
        get() {
            return (downloadState == 2 && !isDeleted)
        }

    val isDownloading: Boolean
        get() {
            return downloadState == 1
        }

    @Transient
    private var deletedFlag: Boolean = false

    val isDeleted: Boolean
        get() {
            // GL effects never read as deleted, even after setDeleted(true).
            return if (effectMode == EFFECT_MODE_GL) {
                false
            } else {
                deletedFlag
            }
        }

    // Null when pagH is null, otherwise base + relativePath + "/" + file name; e.g. relativePath
    // "fx/a" and pagH "h.pag" give base + "fx/a/h.pag"; isCdn is passed straight to
    // ServerUrls.getBaseUrl.
    fun getPagHUrl(isCdn: Boolean = true) = pagH?.let {
        ServerUrls.getBaseUrl(isCdn) + relativePath + "/" + pagH
    }

    fun getPagSUrl(isCdn: Boolean = true) = pagS?.let {
        ServerUrls.getBaseUrl(isCdn) + relativePath + "/" + pagS
    }

    fun getPagVUrl(isCdn: Boolean = true) = pagV?.let {
        ServerUrls.getBaseUrl(isCdn) + relativePath + "/" + pagV
    }

    // Unlike the PAG URLs, the cover paths are appended to the base directly without relativePath;
    // null when the field is null.
    fun getCoverThumbUrl(isCdn: Boolean = true) = coverThumb?.let {
        ServerUrls.getBaseUrl(isCdn) + it
    }

    fun getCoverUrl(isCdn: Boolean = true) = cover?.let {
        ServerUrls.getBaseUrl(isCdn) + it
    }

    val isPagEffect: Boolean
        get() {
            // True only for PAG-mode effects that are deleted or in state 0 or 3; a PAG effect in
            // state 1 or an undeleted state 2 gives false, and GL effects always give false.
            return if ((isDeleted || downloadState == 0 || downloadState == 3)
                && effectMode == EFFECT_MODE_PAG
            ) true
            else false
        }

    // PAG文件本地路径

    fun getPagHFilePath(context: Context): String? {
        // Points inside the item folder from getFullCoEffectPath without creating it, so the file
        // may not exist yet; null when pagH is null.
        return pagH?.let {
            getFullCoEffectPath(context) + "/" + pagH
        }
    }

    fun getPagSFilePath(context: Context): String? {
        return pagS?.let {
            getFullCoEffectPath(context) + "/" + pagS
        }
    }

    fun getPagVFilePath(context: Context): String? {
        return pagV?.let {
            getFullCoEffectPath(context) + "/" + pagV
        }
    }


    // 删除本地的PAG文件
    suspend fun deleteLocalFiles(context: Context) = withContext(Dispatchers.IO) {
        // Removes the whole item folder and everything under it, on the IO dispatcher; any
        // exception is caught and dropped, and the download and deleted flags are left unchanged.
        try {
            // 删除文件
            File(getFullCoEffectPath(context)).takeIf { it.exists() }?.apply {
                deleteRecursively()
            }
        } catch (ignore: Exception) {
        }
    }


    // Compares every constructor field in turn, returning false at the first difference, and
    // ignores the transient favourite, download and deleted state; other must be a CoEffect
    // because it is cast directly.
    fun isSameFields(other: Any?): Boolean {
        (other as CoEffect).let {
            if (id != other.id) return false
            if (title != other.title) return false
            if (itemName != other.itemName) return false
            if (groupId != other.groupId) return false
            if (groupName != other.groupName) return false
            if (isHot != other.isHot) return false
            if (hotIndex != other.hotIndex) return false
            if (itemIndex != other.itemIndex) return false
            if (isForVip != other.isForVip) return false
            if (isFreeNow != other.isFreeNow) return false
            if (isForSell != other.isForSell) return false
            if (price != other.price) return false
            if (isRequestAd != other.isRequestAd) return false
            if (relativePath != other.relativePath) return false
            if (cover != other.cover) return false
            if (coverMd5 != other.coverMd5) return false
            if (coverThumb != other.coverThumb) return false
            if (coverThumbMd5 != other.coverThumbMd5) return false
            if (effectMode != other.effectMode) return false
            if (effectGl != other.effectGl) return false
            if (supportVersion != other.supportVersion) return false
            if (isOnlyContent != other.isOnlyContent) return false
            if (scaleMode != other.scaleMode) return false
            if (blendMode != other.blendMode) return false
            if (pagS != other.pagS) return false
            if (pagSMd5 != other.pagSMd5) return false
            if (pagH != other.pagH) return false
            if (pagHMd5 != other.pagHMd5) return false
            if (pagV != other.pagV) return false
            if (pagVMd5 != other.pagVMd5) return false
        }
        return true
    }

    // Looks only at the three PAG file names and their MD5 values, so effects that differ in
    // title, price or cover still match; same cast precondition as isSameFields.
    fun isSamePagFiles(other: Any?): Boolean {
        (other as CoEffect).let {
            if (pagS != other.pagS) return false
            if (pagSMd5 != other.pagSMd5) return false
            if (pagH != other.pagH) return false
            if (pagHMd5 != other.pagHMd5) return false
            if (pagV != other.pagV) return false
            if (pagVMd5 != other.pagVMd5) return false
        }
        return true
    }

    // Reads through the getters rather than the raw fields, so copying from a GL effect stores 2
    // and false; this lets a newly parsed object, whose transient fields are at defaults, take on
    // another object's local state.
    fun copyStateFrom(local: CoEffect) {
        this.downloadStateCode = local.downloadState
        this.deletedFlag = local.isDeleted
        this.favouriteFlag = local.isFavourite
    }

    fun setDeleted(deleted: Boolean) {
        deletedFlag = deleted
    }

    fun setDownloadState(downloadState: Int) {
        this.downloadStateCode = downloadState
    }

    // Mixes the fields equals checks with the usual 31 multiplier, leaving out isFreeNow, which
    // still keeps equal objects on equal hashes; downloadState and isDeleted come from the
    // getters, matching equals.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + isHot.hashCode()
        result = 31 * result + hotIndex
        result = 31 * result + itemIndex
        result = 31 * result + supportVersion
        result = 31 * result + isOnlyContent.hashCode()
        result = 31 * result + scaleMode
        result = 31 * result + blendMode
        result = 31 * result + isForVip.hashCode()
        result = 31 * result + isForSell.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + relativePath.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + favouriteFlag.hashCode()
        result = 31 * result + isRequestAd.hashCode()
        result = 31 * result + (coverMd5?.hashCode() ?: 0)
        result = 31 * result + (coverThumb?.hashCode() ?: 0)
        result = 31 * result + (coverThumbMd5?.hashCode() ?: 0)
        result = 31 * result + effectMode
        result = 31 * result + effectGl
        result = 31 * result + (pagS?.hashCode() ?: 0)
        result = 31 * result + (pagSMd5?.hashCode() ?: 0)
        result = 31 * result + (pagH?.hashCode() ?: 0)
        result = 31 * result + (pagHMd5?.hashCode() ?: 0)
        result = 31 * result + (pagV?.hashCode() ?: 0)
        result = 31 * result + (pagVMd5?.hashCode() ?: 0)
        result = 31 * result + downloadState
        result = 31 * result + isDeleted.hashCode()
        return result
    }

    // Equal means the same server fields plus the same favourite, download state and deleted state
    // as seen through the getters, so two GL effects with different stored codes can still compare
    // equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CoEffect) {
            if (!isSameFields(other)) return false
            if (downloadState != other.downloadState) return false
            if (isDeleted != other.isDeleted) return false
            if (isFavourite != other.isFavourite) return false
            return true
        } else {
            return false
        }
    }


    // Builds storageDir/CoVideoEffect/<groupName>/<itemName>; e.g. group "Glow" and item "Spark"
    // end in "CoVideoEffect/Glow/Spark". With checkExist true the folders are created when
    // missing; the default false only builds the path string.
    fun getFullCoEffectPath(
        context: Context,
        checkExist: Boolean = false
    ) = File(
        AppStorage.AppDirs.getStorageDir(context),
        "CoVideoEffect" + File.separatorChar + groupName
    ).run {
        File(absolutePath, itemName).run {
            if (checkExist && !exists()) mkdirs()
            absolutePath
        }
    }

    // Group and title joined by a dash, e.g. "Glow-Spark".
    override fun toString(): String {
        return "${groupName}-${title}"
    }

    // The effectMode values the getters test; any other value uses the stored state codes and
    // makes isPagEffect false.
    companion object {
        const val EFFECT_MODE_GL = 0
        const val EFFECT_MODE_PAG = 1
    }
}

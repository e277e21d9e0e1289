/*
 * Describes one video ending resource parsed from JSON with Gson, and holds both its server
 * metadata and its local state in transient fields. Its pag text and logo files are reached in two
 * ways: as server URLs built from relativePath, and as local files under the per-group, per-item
 * directory that getFullVideoEndingPath returns. equals and hashCode cover metadata and local
 * state together. isSameMetadata and isSamePagFiles compare only server data. copyLocalStateFrom
 * moves the local state from one instance to another, and deleteVideoFile removes the item
 * directory on the IO dispatcher.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import com.google.gson.annotations.SerializedName
import app.config.AppStorage
import app.config.ServerUrls
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class CoBaseVideoEnding constructor(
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
    @SerializedName("for_vip")
    val forVip: Boolean,
    @SerializedName("free_now")
    val freeNow: Boolean,
    @SerializedName("for_sell")
    val forSell: Boolean,
    @SerializedName("price")
    val price: Float,
    @SerializedName("request_ad")
    val requestAd: Boolean,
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
    //ending文件相对路径名
    @SerializedName("pag_text_path")
    val pagTextPath: String?,
    @SerializedName("pag_text_md5")
    val pagTextMd5: String?,
    //ending文件相对路径名
    @SerializedName("pag_logo_path")
    val pagLogoPath: String?,
    @SerializedName("pag_logo_md5")
    val pagLogoMd5: String?,
    @SerializedName("support_version")
    val supportVersion: Int,

) {

    /**
     * Gson skips transient fields, so these four hold device-side state and keep their defaults
     * after parsing; lastUseTime starts at -1.
     */
    @Transient
    var lastUseTime: Long = -1L

    @Transient
    var deleted: Boolean = false

    @Transient
    var favourite: Boolean = false

    //资源下载状态，2为下载完成
    @Transient
    var downloadState: Int = 0
    /**
     * True only when the entry is not deleted and downloadState is 2; a deleted entry reads as not
     * downloaded whatever its state.
     */
    val isDownloaded: Boolean
        get() = !deleted && downloadState == 2

    /**
     * A deleted entry is downloadable even with downloadState 2; otherwise only states 0 and 3
     * qualify.
     */
    val isDownloadable: Boolean
        get() = deleted ||
                downloadState == 0 ||
                downloadState == 3

    /**
     * Appends relativePath directly to the base URL with no separator, so relativePath endings/a
     * and pagLogoPath logo.pag give <base>endings/a/logo.pag; returns null when no logo file is
     * set.
     */
    fun getPagLogoUrl(cdnServer: Boolean = true):String?{
        return if (pagLogoPath != null) "${ServerUrls.getBaseUrl(cdnServer)}$relativePath/${pagLogoPath}" else null
    }

    /**
     * Resolves the logo file inside the item directory without creating that directory; returns
     * null when pagLogoPath is null.
     */
    fun getPagLogoLocalPath(context: Context): String? {
        return pagLogoPath?.let {
            getFullVideoEndingPath(context) + "/" + it
        }
    }

    /**
     * Uses the same URL layout as getPagLogoUrl, for the text file.
     */
    fun getPagTextUrl(cdnServer: Boolean = true):String?{
        return if (pagTextPath != null) "${ServerUrls.getBaseUrl(cdnServer)}$relativePath/${pagTextPath}" else null
    }

    fun getPagTextLocalPath(context: Context): String? {
        return pagTextPath?.let {
            getFullVideoEndingPath(context) + "/" + it
        }
    }

    /**
     * Builds <storage dir>/CoBaseVideoEnding/<groupName>/<itemName>, so group g1 and item e1 give
     * .../CoBaseVideoEnding/g1/e1; only with checkExist true are missing directories created, and
     * otherwise the returned path may not exist.
     */
    fun getFullVideoEndingPath(context: Context, checkExist:Boolean = false): String{
        val gFile = File(AppStorage.AppDirs.getStorageDir(context), "CoBaseVideoEnding" + File.separatorChar + groupName)
        val vFile = File(gFile.absolutePath, itemName)
        if (checkExist && !vFile.exists()){
            vFile.mkdirs();
        }
        return vFile.absolutePath
    }

    /**
     * Equality needs matching metadata and identical local state, so the same item with a
     * different downloadState is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoBaseVideoEnding) return false

        if (!isSameMetadata(other)) return false
        if (downloadState != other.downloadState) return false
        if (deleted != other.deleted) return false
        if (favourite != other.favourite) return false
        if (lastUseTime != other.lastUseTime) return false

        return true
    }

    /**
     * Hashes every field that equals compares, which keeps the hash codes of equal instances
     * equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + isHot.hashCode()
        result = 31 * result + hotIndex
        result = 31 * result + itemIndex
        result = 31 * result + forVip.hashCode()
        result = 31 * result + freeNow.hashCode()
        result = 31 * result + forSell.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + requestAd.hashCode()
        result = 31 * result + relativePath.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (coverMd5?.hashCode() ?: 0)
        result = 31 * result + (coverThumb?.hashCode() ?: 0)
        result = 31 * result + (coverThumbMd5?.hashCode() ?: 0)
        result = 31 * result + (pagLogoPath?.hashCode() ?: 0)
        result = 31 * result + (pagLogoMd5?.hashCode() ?: 0)
        result = 31 * result + (pagTextPath?.hashCode() ?: 0)
        result = 31 * result + (pagTextMd5?.hashCode() ?: 0)
        result = 31 * result + supportVersion
        result = 31 * result + favourite.hashCode()
        result = 31 * result + lastUseTime.hashCode()
        result = 31 * result + downloadState
        result = 31 * result + deleted.hashCode()
        return result
    }

    /**
     * For example, groupName g1 and title Blue give g1-Blue.
     */
    override fun toString(): String {
        return "$groupName-$title"
    }

    /**
     * 判断资源元数据是否相同
     */
    fun isSameMetadata(other: Any?): Boolean {
        // The cast throws ClassCastException when other is null or of another type, so callers
        // must pass a CoBaseVideoEnding.
        other as CoBaseVideoEnding

        if (id != other.id) return false
        if (title != other.title) return false
        if (itemName != other.itemName) return false
        if (groupId != other.groupId) return false
        if (groupName != other.groupName) return false
        if (isHot != other.isHot) return false
        if (hotIndex != other.hotIndex) return false
        if (itemIndex != other.itemIndex) return false
        if (forVip != other.forVip) return false
        if (freeNow != other.freeNow) return false
        if (forSell != other.forSell) return false
        if (price != other.price) return false
        if (requestAd != other.requestAd) return false
        if (relativePath != other.relativePath) return false
        if (cover != other.cover) return false
        if (coverMd5 != other.coverMd5) return false
        if (coverThumb != other.coverThumb) return false
        if (coverThumbMd5 != other.coverThumbMd5) return false
        if (supportVersion != other.supportVersion) return false

        // The pag paths and MD5s are compared in isSamePagFiles, which callers can also use on its
        // own.
        if (!isSamePagFiles(other)) return false

        return true
    }

    /**
     * 判断资源文件名是否一致：pag特效文件
     */
    fun isSamePagFiles(other: Any?): Boolean {
        other as CoBaseVideoEnding
        // A difference in the path or the MD5 of either file counts as a mismatch, and null
        // against non-null counts too.
        if (pagTextPath != other.pagTextPath) return false
        if (pagTextMd5 != other.pagTextMd5) return false
        if (pagLogoPath != other.pagLogoPath) return false
        if (pagLogoMd5 != other.pagLogoMd5) return false
        return true
    }

    /**
     * 从传入的资源中拷贝本地资源状态
     */
    fun copyLocalStateFrom(local: CoBaseVideoEnding) {
        // Copies only the four transient fields and leaves this instance's metadata unchanged.
        downloadState = local.downloadState
        deleted = local.deleted
        favourite = local.favourite
        lastUseTime = local.lastUseTime
    }

    /**
     * Deletes the whole item directory, which holds both local pag files, on the IO dispatcher; a
     * missing directory is skipped, and exceptions are caught and ignored.
     */
    suspend fun deleteVideoFile(context: Context) =
        withContext(Dispatchers.IO) {
            try {
                File(getFullVideoEndingPath(context)).takeIf { it.exists() }?.apply { deleteRecursively() }
            } catch (exception: Exception) {
            }
        }


}

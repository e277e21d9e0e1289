/*
 * Models one downloadable video background that Gson parses from server JSON, plus local state the
 * JSON does not carry. The constructor fields come from the serialized keys. The @Transient fields
 * hold download, deletion, favourite and last-use state, and copyStateFrom moves that state
 * between instances. Path helpers build the item's local folder under the app root and remote URLs
 * from ServerUrls, and built-in types override the state getters. Comparison works at three
 * levels: same resource files, same server content, and full equality including local state.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import android.graphics.Color
import com.google.gson.annotations.SerializedName
import app.config.AppStorage
import app.config.ServerUrls
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class CoBackground(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("item_name") val itemName: String,
    @SerializedName("group_id") val groupId: Long,
    @SerializedName("group_name") val groupName: String,
    @SerializedName("background_type") val backgroundType: Int,
    @SerializedName("hot") val isHot: Boolean,
    @SerializedName("hot_index") val hotIndex: Int,
    @SerializedName("item_index") val itemIndex: Int,
    @SerializedName("for_vip") val forVip: Boolean,
    @SerializedName("free_now") val freeNow: Boolean,
    @SerializedName("for_sell") val forSell: Boolean,
    @SerializedName("price") val price: Float,
    @SerializedName("request_ad") val requestAd: Boolean,
    @SerializedName("relative_path") val relativePath: String,
    @SerializedName("cover") val cover: String?,
    @SerializedName("cover_md5") val coverMd5: String?,
    @SerializedName("cover_thumb") val coverThumb: String?,
    @SerializedName("cover_thumb_md5") val coverThumbMd5: String?,
    @SerializedName("color") val colorStr: String?,
    @SerializedName("gradient_color_0") val gradientColor0Str: String?,
    @SerializedName("gradient_color_1") val gradientColor1Str: String?,
    @SerializedName("gradient_color_2") val gradientColor2Str: String?,
    @SerializedName("gradient_color_3") val gradientColor3Str: String?,
    @SerializedName("gradient_color_4") val gradientColor4Str: String?,
    @SerializedName("img_path") val imgPath: String?,
    @SerializedName("img_md5") val imgMd5: String?,
    @SerializedName("pag_path") val pagPath: String?,
    @SerializedName("pag_md5") val pagMd5: String?,
    @SerializedName("support_version") val supportVersion: Int
) {
    // Gson skips transient fields, so this field and the three below are never read from or
    // written to JSON. Built-in types always read as not deleted whatever was assigned, though the
    // setter still stores the value.
    @Transient
    var deleted: Boolean = false
        get() {
            if (BackgroundTypes.isBuiltIn(backgroundType)) {
                return false
            }
            return field
        }

    @Transient
    var downloadState: Int = 0
        get() {
            // built-in backgrounds always report state 2
            if (BackgroundTypes.isBuiltIn(backgroundType)) {
                return 2
            }

            return field
        }

    @Transient
    var favourite: Boolean = false

    @Transient
    var lastUseTime: Long = -1

    // True only for state 2 with deleted false. For a built-in type both getters are overridden,
    // so this is always true and needsDownload is always false.
    val isDownloaded: Boolean
        get() = downloadState == 2 && !deleted

    // A deleted item needs a download even if its stored state is 2. For example, deleted = true
    // with downloadState = 2 gives isDownloaded false and needsDownload true for a non-built-in
    // type.
    val needsDownload: Boolean
        get() = (deleted || downloadState == 0 || downloadState == 3) && !BackgroundTypes.isBuiltIn(
            backgroundType
        )

    val isDownloading: Boolean
        get() = downloadState == 1

    // Parses the five optional strings in slot order and skips nulls, so setting slots 0 and 3
    // yields a two-element list. A string Color.parseColor cannot read makes the getter throw
    // IllegalArgumentException, and the list is rebuilt on each access.
    val gradientColors: List<Int>
        get() = buildList {
            gradientColor0Str?.let { add(Color.parseColor(it)) }
            gradientColor1Str?.let { add(Color.parseColor(it)) }
            gradientColor2Str?.let { add(Color.parseColor(it)) }
            gradientColor3Str?.let { add(Color.parseColor(it)) }
            gradientColor4Str?.let { add(Color.parseColor(it)) }
        }

    // type 1 keeps imgPath as given; other types resolve it inside the local item directory
    fun getFullImgPath(context: Context) = if (backgroundType == 1)
        imgPath
    else imgPath?.let { "${getFullCoBackgroundPath(context)}/$it" }

    // With relativePath "a/b" and imgPath "c.png" the result is the base URL followed by
    // "a/b/c.png"; no separator is added after the base. Returns null when imgPath is null.
    fun getImgUrl(isCdn: Boolean = true) =
        imgPath?.let { "${ServerUrls.getBaseUrl(isCdn)}$relativePath/$imgPath" }

    // Unlike getImgUrl, this does not use relativePath: coverThumb is appended directly to the
    // base URL.
    fun getCoverThumbUrl(isCdn: Boolean = true) =
        coverThumb?.let { "${ServerUrls.getBaseUrl(isCdn)}$coverThumb" }

    // checkExist is left false here, so resolving the path never creates the item directory.
    fun getFullPagPath(context: Context) = pagPath?.let { "${getFullCoBackgroundPath(context)}/$it" }

    // Removes only this item's folder, so the group folder and other items stay, and runs on the
    // IO dispatcher. A missing folder is skipped, and exceptions thrown while deleting are caught
    // and ignored.
    suspend fun deleteLocalFiles(context: Context) = withContext(Dispatchers.IO) {
        try {
            File(getFullCoBackgroundPath(context)).takeIf { it.exists() }?.apply { deleteRecursively() }
        } catch (_: java.lang.Exception) {
            Unit
        }
    }

    // Checks only the image and pag paths and their md5 values, so entries that differ in title or
    // price but share files count as the same resource. other must be a CoBackground, because the
    // cast throws for anything else, including null.
    fun isSameResource(other: Any?): Boolean {
        val that = other as CoBackground

        if (imgPath != that.imgPath) return false
        if (imgMd5 != that.imgMd5) return false
        if (pagPath != that.pagPath) return false
        if (pagMd5 != that.pagMd5) return false

        return true
    }

    // Compares every constructor field but none of the transient state, so a server copy and a
    // local copy of an item match here even when their download state differs.
    fun isContentEqual(other: Any?): Boolean {
        val that = other as CoBackground

        if (id != that.id) return false
        if (title != that.title) return false
        if (itemName != that.itemName) return false
        if (groupId != that.groupId) return false
        if (groupName != that.groupName) return false
        if (isHot != that.isHot) return false
        if (hotIndex != that.hotIndex) return false
        if (itemIndex != that.itemIndex) return false
        if (forVip != that.forVip) return false
        if (freeNow != that.freeNow) return false
        if (forSell != that.forSell) return false
        if (price != that.price) return false
        if (requestAd != that.requestAd) return false
        if (relativePath != that.relativePath) return false
        if (cover != that.cover) return false
        if (coverMd5 != that.coverMd5) return false
        if (coverThumb != that.coverThumb) return false
        if (coverThumbMd5 != that.coverThumbMd5) return false
        if (supportVersion != that.supportVersion) return false
        if (backgroundType != that.backgroundType) return false
        if (colorStr != that.colorStr) return false
        if (gradientColor0Str != that.gradientColor0Str) return false
        if (gradientColor1Str != that.gradientColor1Str) return false
        if (gradientColor2Str != that.gradientColor2Str) return false
        if (gradientColor3Str != that.gradientColor3Str) return false
        if (gradientColor4Str != that.gradientColor4Str) return false
        if (imgPath != that.imgPath) return false
        if (imgMd5 != that.imgMd5) return false
        if (pagPath != that.pagPath) return false
        if (pagMd5 != that.pagMd5) return false
        return true
    }

    // Full equality adds the four local state values, which are read through the getters so the
    // built-in overrides apply.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoBackground) return false
        if (!isContentEqual(other)) return false
        if (downloadState != other.downloadState) return false
        if (deleted != other.deleted) return false
        if (favourite != other.favourite) return false
        if (lastUseTime != other.lastUseTime) return false
        return true
    }

    // Mixes the same fields that equals compares, so equal objects hash equally. Because local
    // state is included, the hash changes when downloadState, deleted, favourite or lastUseTime
    // change.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + backgroundType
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
        result = 31 * result + (colorStr?.hashCode() ?: 0)
        result = 31 * result + (gradientColor0Str?.hashCode() ?: 0)
        result = 31 * result + (gradientColor1Str?.hashCode() ?: 0)
        result = 31 * result + (gradientColor2Str?.hashCode() ?: 0)
        result = 31 * result + (gradientColor3Str?.hashCode() ?: 0)
        result = 31 * result + (gradientColor4Str?.hashCode() ?: 0)
        result = 31 * result + (imgPath?.hashCode() ?: 0)
        result = 31 * result + (imgMd5?.hashCode() ?: 0)
        result = 31 * result + (pagPath?.hashCode() ?: 0)
        result = 31 * result + (pagMd5?.hashCode() ?: 0)
        result = 31 * result + supportVersion
        result = 31 * result + favourite.hashCode()
        result = 31 * result + lastUseTime.hashCode()
        result = 31 * result + downloadState
        result = 31 * result + deleted.hashCode()
        return result
    }

    // Assigns through the setters, so for built-in types the getter overrides still decide what
    // deleted and downloadState report.
    fun copyStateFrom(local: CoBackground) {
        downloadState = local.downloadState
        deleted = local.deleted
        favourite = local.favourite
        lastUseTime = local.lastUseTime
    }

    // For example, groupName "Nature" and title "Sky" give "Nature-Sky".
    override fun toString(): String {
        return "$groupName-$title"
    }

    // The result is the app root, then CoVideoBackground, then groupName, then itemName. Missing
    // directories are created only when checkExist is true, and the path is returned even if
    // mkdirs fails.
    fun getFullCoBackgroundPath(context: Context, checkExist: Boolean = false): String {
        val dir =
            File(AppStorage.AppDirs.getRootDir(context), "CoVideoBackground${File.separatorChar}$groupName")
        val itemDir = File(dir.absolutePath, itemName)
        if (checkExist && !itemDir.exists()) {
            itemDir.mkdirs()
        }
        return itemDir.absolutePath
    }
}

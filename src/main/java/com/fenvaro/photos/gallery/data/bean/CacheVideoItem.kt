/*
 * Treats a cached video as a plain file at path. isSupported deletes that file and returns false
 * only for a null path or a failed delete.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import utils.Logger
import java.io.File

class CacheVideoItem(id: Int) : VideoItem(id) {
    override fun isSupported(resolver: ContentResolver): Boolean {
        val path: String? = path
        if (path == null) return false

        val file = File(path)
        if (file.exists() && !file.delete()) {
            Logger.log("ImageItem", "File.delete failed : $path")
            return false
        }
        return true
    }

    override fun getQueryUri(): Uri? {
        return path?.let { Uri.fromFile(File(it)) }
    }

    /**
     * This is a plain file URI, while the image variant goes through FileProvider.
     */
    override fun getContentUri(context: Context?): Uri? {
        return path?.let { Uri.fromFile(File(it)) }
    }
}

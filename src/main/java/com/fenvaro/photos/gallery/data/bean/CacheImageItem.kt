/*
 * Treats a cached image as a plain file at path, for both cleanup and URI building.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import utils.Logger
import java.io.File

class CacheImageItem(id: Int) : ImageItem(id) {
    /**
     * When the file exists, this deletes it. It returns true once the file is absent or deleted,
     * and false for a null path or a failed delete, which is logged.
     */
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
     * The authority is the package name plus ".fileprovider", and it must match a FileProvider
     * declared by the app; context must not be null.
     */
    override fun getContentUri(context: Context?): Uri? {
        return path?.let {
            FileProvider.getUriForFile(
                context!!, context.packageName + ".fileprovider", File(
                    it
                )
            )
        }
    }
}

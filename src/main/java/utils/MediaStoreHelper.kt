package utils

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** Puts a file back into the MediaStore (scoped storage) under a relative directory. */
object MediaStoreHelper {

    /**
     * The directory of the file relative to the storage root ("Pictures/Album"), or null when the
     * file is not under a standard top directory for its kind.
     */
    @JvmStatic
    fun getDirectory(file: File, isImage: Boolean): String? {
        val root = StorageConfig.getStoragePath()
        val parent = file.parent ?: return null
        if (!parent.startsWith(root)) return null
        val relative = parent.removePrefix(root).trim('/')
        val top = relative.substringBefore('/')
        val allowed = if (isImage) listOf("DCIM", "Pictures") else listOf("DCIM", "Movies", "Pictures")
        return if (top in allowed) relative else null
    }

    /** A folder the gallery lists: it is there and, unless movies count, not the Movies folder. */
    @JvmStatic
    fun isSupportedFile(file: File, supportMovies: Boolean): Boolean =
        file.isDirectory && (supportMovies || !file.path.contains("/${android.os.Environment.DIRECTORY_MOVIES}"))

    @JvmStatic
    fun insertImage(resolver: ContentResolver, srcPath: String, dir: String, values: ContentValues): Uri? =
        insert(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, srcPath, dir, values)

    @JvmStatic
    fun insertVideo(resolver: ContentResolver, srcPath: String, dir: String, values: ContentValues): Uri? =
        insert(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, srcPath, dir, values)

    private fun insert(resolver: ContentResolver, collection: Uri, srcPath: String, dir: String, values: ContentValues): Uri? {
        val row = ContentValues(values)
        row.remove(MediaStore.MediaColumns._ID)
        row.remove(MediaStore.MediaColumns.DATA)
        row.remove(MediaStore.MediaColumns.BUCKET_ID)
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        val uri = resolver.insert(collection, row) ?: return null
        resolver.openOutputStream(uri)?.use { out -> File(srcPath).inputStream().use { it.copyTo(out) } }
        return uri
    }
}

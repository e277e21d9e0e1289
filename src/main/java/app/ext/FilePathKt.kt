package app.ext

import java.io.File

/**
 * Where the separator is '/', "a/b".joinPath("c.jpg") gives "a/b/c.jpg". A trailing separator on
 * the receiver is not collapsed.
 */
fun String.joinPath(filePath: String) = this + File.separatorChar + filePath

/**
 * Moves the file to [target]. Where a rename can't (another storage volume, as the cache dir is
 * from the external files dir on a device), it copies and deletes; a failed copy throws.
 */
fun File.moveTo(target: File) {
    if (!renameTo(target)) {
        copyTo(target, overwrite = true)
        delete()
    }
}

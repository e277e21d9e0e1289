package files

import java.io.File

/** Names taken from a file path. */
object FileNameUtils {
    /** The file's name with its extension ("a/b/c.jpg" gives "c.jpg"). */
    @JvmStatic
    fun getFileName(path: String): String = File(path).name

    /** The file's name without its extension, the title the MediaStore shows ("c"). */
    @JvmStatic
    fun getTitle(path: String): String = File(path).nameWithoutExtension
}

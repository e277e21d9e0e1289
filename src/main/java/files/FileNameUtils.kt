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

    /** The file's name without its extension ("a/b/c.jpg" gives "c"). */
    @JvmStatic
    fun getBaseName(fileName: String): String = File(fileName).nameWithoutExtension

    /** The extension without its dot, or null when the name has none. */
    @JvmStatic
    fun getExtension(fileName: String): String? = File(fileName).extension.ifEmpty { null }

    /** The parent folder with a trailing separator ("a/b/c.jpg" gives "a/b/"). */
    @JvmStatic
    fun getParentDir(path: String): String = path.substringBeforeLast(File.separatorChar) + File.separatorChar
}

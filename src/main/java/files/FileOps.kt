package files

import java.io.File

/** File copy and delete for the media moves that do not go through the MediaStore. */
object FileOps {
    @JvmStatic
    fun copy(src: File, dst: File) {
        src.copyTo(dst, overwrite = false)
    }

    @JvmStatic
    fun delete(file: File): Boolean = file.delete()
}

/** The part of a file name after its last dot, without the dot ("" when there is none). */
fun extension(fileName: String?): String = fileName.orEmpty().substringAfterLast('.', "")

fun nameWithoutExtension(fileName: String?): String = fileName.orEmpty().substringBeforeLast('.')

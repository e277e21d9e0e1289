/*
 * Strips folders and the last extension: "/a/photo.v2.jpg" gives "photo.v2".
 */
package media.item

import java.io.File

abstract class FilePaths {

    companion object {
        fun getFileName(path: String): String = path.substringAfterLast(File.separatorChar).substringBeforeLast(
            "."
        )
    }

}

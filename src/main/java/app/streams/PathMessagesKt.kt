package app.streams

import java.io.File

/**
 * Describes this file operation.
 *
 * @param path the file operated on.
 * @param target the file operated to.
 * @param link an optional message appended to the description.
 * @return a string describing this file operation.
 */
public fun describe(path: File, target: File?, link: String?): String =
        describeFileOperation(path, target, link)

/**
 * Builds "path -> target: link", leaving out the parts that are null.
 */
public fun describeFileOperation(path: File, target: File?, link: String?): String {
    // Example: a.txt, b.txt, "exists" gives "a.txt -> b.txt: exists"; with a null target it gives
    // "a.txt: exists".
    val sb = StringBuilder(path.toString())
    if (target != null) {
        sb.append(" -> $target")
    }
    if (link != null) {
        sb.append(": $link")
    }
    return sb.toString()
}

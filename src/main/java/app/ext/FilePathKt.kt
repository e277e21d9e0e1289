package app.ext

import java.io.File

/**
 * Where the separator is '/', "a/b".joinPath("c.jpg") gives "a/b/c.jpg". A trailing separator on
 * the receiver is not collapsed.
 */
fun String.joinPath(filePath: String) = this + File.separatorChar + filePath

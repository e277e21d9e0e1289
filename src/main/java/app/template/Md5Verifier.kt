package app.template

import java.io.File
import java.security.MessageDigest

/**
 * Checks downloaded template files against the MD5 that the catalogue gives for them.
 */
object Md5Verifier {
    /** True when file's MD5 equals md5 (hex, any case); a null md5 never matches. */
    @JvmStatic
    fun verify(md5: String?, file: File): Boolean =
        md5 != null && md5.equals(getMd5(file), ignoreCase = true)

    /** The file's MD5 as 32 lower-case hex digits. */
    @JvmStatic
    fun getMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}

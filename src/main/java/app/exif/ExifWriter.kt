package app.exif

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Writes a bitmap as a JPEG with EXIF date tags, through androidx ExifInterface (which writes
 * tags into a file, so the JPEG goes through a temporary file on its way to the stream).
 */
class ExifWriter {
    private val dates = LinkedHashMap<String, String>()

    /** Sets an EXIF date tag ("yyyy:MM:dd HH:mm:ss") to the given time in the given zone. */
    fun setDateTime(key: String, timeMs: Long, zone: TimeZone) {
        val format = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)
        format.timeZone = zone
        dates[key] = format.format(Date(timeMs))
    }

    fun write(bitmap: Bitmap, os: OutputStream) {
        val temp = File.createTempFile("exif", ".jpg")
        try {
            temp.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            val exif = ExifInterface(temp.path)
            dates.forEach { (key, value) -> exif.setAttribute(key, value) }
            exif.saveAttributes()
            temp.inputStream().use { it.copyTo(os) }
        } finally {
            temp.delete()
        }
    }

    companion object {
        const val DATE_TIME_KEY = ExifInterface.TAG_DATETIME
    }
}

package app.streams

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Copies all bytes from this stream to [out] buffer.
 *
 * @param out the stream to write to.
 * @param bufferSize the buffer size to use when copying.
 * @return the number of bytes copied.
 */
public fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // Ends only when read returns a negative count, i.e. end of stream; only the bytes actually
    // read are written.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

/**
 * Reads this stream completely into a byte array.
 *
 * @return the byte array containing the bytes read from this stream.
 */
public val InputStream.bytes: ByteArray
    get() {
        // available() is just an estimate, so it only sizes the starting capacity; the buffer
        // grows as needed.
        val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, available()))
        copyTo(buffer)
        return buffer.toByteArray()
    }

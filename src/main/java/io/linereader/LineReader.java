/*
 * Splits a byte stream into lines at '\n', drops a '\r' just before it, and decodes each line with
 * the given charset. buf holds the current chunk, and pos and end mark its unread bytes; fill
 * refills them. readLine and close both lock on the input stream so they share that state one at a
 * time. close sets buf to null, which later calls to readLine check for.
 */
package io.linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 读取行
 */
public class LineReader implements Closeable {
    public final InputStream in;
    public final Charset charset;

    public byte[] buf;
    public int pos;
    public int end;

    public LineReader(InputStream in, Charset charset) {
        // Default buffer of 8192 bytes.
        this(in, 8192, charset);
    }

    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }

    @Override
    // Closes this stream and releases any system resources associated with it.
    // Once the stream has been closed, further readLine() invocations will throw an IOException.
    // Closing a previously closed stream has no effect.
    public void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                // Setting buf to null makes a second close skip in.close and makes readLine fail.
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Reads the next chunk of the stream into the buffer.
     * Throws EOFException when the stream has no more data.
     */
    public final void fill() throws IOException {
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Whether the end of the stream has been reached
     */
    public boolean isEof() {
        // True only after the slow path of readLine has set end to -1 and fill then hit the end of
        // the stream.
        return end == -1;
    }

    /**
     * Returns a line
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // An empty buffer is refilled first; at the end of the stream fill throws EOFException
            // here.
            if (pos >= end) {
                fill();
            }

            for (int i = pos; i != end; ++i) {
                if (buf[i] == (byte) '\n') {
                    int startPos = pos;
                    // This local end shadows the field. Example: bytes "a\r\n" give i = 2 and
                    // buf[1] == '\r', so end is 1 and the line is "a", and pos moves to 3.
                    int end = (i != startPos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, startPos, end - startPos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Slow path for a line longer than the rest of the buffer, collecting bytes across
            // refills.
            ByteArrayOutputStream out
                    = new ByteArrayOutputStream(end - pos + (80 /* expected line length */)) {
                @Override
                public String toString() {
                    // Inside this subclass, buf and count are ByteArrayOutputStream's own fields,
                    // not the reader's.
                    int length = count;
                    // A '\r' at the end of one chunk followed by '\n' at the start of the next is
                    // removed here. Example: "ab\r" then "\n" gives size 0 and the line "ab".
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, LineReader.getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unfilled
                end = -1;
                fill();

                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        int size = i - pos;
                        if (size != 0) {
                            out.write(buf, pos, size);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if ((in == null) || (charset == null)) {
            throw new NullPointerException();
        }
        // A capacity of 0 passes this check.
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only a charset equal to Charsets.DEFAULT is accepted; any other throws.
        if (!charset.equals(Charsets.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }
}

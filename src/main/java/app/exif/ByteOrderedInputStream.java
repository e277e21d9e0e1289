/*
 * Wraps a stream so fixed-size integers can be read in a selectable byte order while a running
 * count of consumed bytes is kept. Every read and skip passes through to the wrapped stream and
 * adds what it actually consumed to position, and seek moves relative to that count. Multi-byte
 * values are copied into the shared eight-byte buffer and decoded through byteBuffer, so the order
 * set with setByteOrder governs readInt and readShort.
 */
package app.exif;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class ByteOrderedInputStream extends FilterInputStream {

    /**
     * Bytes consumed so far; seek works only while this matches the wrapped stream's real offset.
     */
    public int position = 0;
    public final byte[] buffer = new byte[8];
    /**
     * View over buffer, so bytes read into buffer are decoded with this buffer's current order.
     */
    public final ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

    public ByteOrderedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    public void seek(long dst) throws IOException {
        // The move is computed as dst minus position and skipped in full, e.g. dst 100 at position
        // 40 skips 60 bytes.
        long cur = position;
        skipFully(dst - cur);
    }

    public ByteOrder getByteOrder() {
        return byteBuffer.order();
    }

    public int getPosition() {
        return position;
    }

    public void readFully(byte[] src) throws IOException {
        readFully(src, 0, src.length);
    }

    public void readFully(byte[] src, int off, int len) throws IOException {
        int read = read(src, off, len);
        if (read != len) {
            throw new EOFException();
        }
    }

    public String readString(int size, Charset charset) throws IOException {
        byte[] bytes = new byte[size];
        readFully(bytes);
        return new String(bytes, charset);
    }

    public long readUnsignedInt() throws IOException {
        // Masking drops the sign: bytes FF FF FF FF give -1 from readInt but 4294967295 here.
        return readInt() & 0xffffffffL;
    }

    public int readUnsignedShort() throws IOException {
        // Same widening for 16 bits: FF FF gives -1 as a short and 65535 here.
        return readShort() & 0xffff;
    }

    public void setByteOrder(ByteOrder byteOrder) {
        byteBuffer.order(byteOrder);
    }

    @Override
    public int read(byte[] src) throws IOException {
        int read = in.read(src);
        // End of stream returns -1, which is counted as zero so position never moves back.
        position += (read < 0) ? 0 : read;
        return read;
    }

    public int readInt() throws IOException {
        readFully(buffer, 0, 4);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.getInt();
    }

    public short readShort() throws IOException {
        readFully(buffer, 0, 2);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.getShort();
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = in.skip(n);
        position += skipped;
        return skipped;
    }

    public void skipFully(long toSkip) throws IOException {
        long skipped = skip(toSkip);
        // Fails with EOFException whenever the wrapped skip reports fewer bytes than asked for.
        if (skipped != toSkip) {
            throw new EOFException();
        }
    }

    @Override
    public int read(byte[] src, int off, int len) throws IOException {
        int read = in.read(src, off, len);
        position += (read < 0) ? 0 : read;
        return read;
    }

    @Override
    public int read() throws IOException {
        int read = in.read();
        position += (read < 0) ? 0 : 1;
        return read;
    }
}

/*
 * Runs a list of ImageHeaderParser objects over image data from a ParcelFileDescriptorRewinder, an
 * InputStream or a ByteBuffer, and returns the first useful answer. Methods a, b and c ask each
 * parser for an int (through the parser's d or c method, with the pool), and d loops until one
 * differs from -1. Methods e, f and g ask for an ImageType, and h loops until one differs from
 * UNKNOWN. Each source wrapper puts its source back after every parser: streams are reset to their
 * mark, buffers are passed to q4.a_2.d, and the rewinder's a() is called again.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import e4.e0_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import y3.b_2;

public abstract class a_2 {
    /**
     * Each parser gets a fresh e0_2 stream over a FileInputStream built on the descriptor returned
     * by the rewinder's a(), so parsers do not share a stream object.
     */
    public static int a(List list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final b_2 pool) throws IOException {
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                // Starts as null so the finally block skips e() when building the stream throws.
                e0_2 bufferedStream = null;
                try {
                    bufferedStream = new e0_2(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), pool);
                    return imageHeaderParser.d(bufferedStream, pool);
                } finally {
                    if (bufferedStream != null) {
                        bufferedStream.e();
                    }
                    // Runs in finally, so a() is called again after every parser, including one
                    // that throws.
                    parcelFileDescriptorRewinder.a();
                }
            }
        });
    }

    public static int b(List list, final InputStream inputStream, final b_2 pool) throws IOException {
        // A null stream gives -1, the same value d returns when no parser answers.
        if (inputStream == null) {
            return -1;
        }
        // Only streams whose markSupported() is false are wrapped in e0_2 with the pool before
        // mark is called; others are used as they are.
        InputStream markableStream = !inputStream.markSupported() ? new e0_2(inputStream, pool) : inputStream;
        // Lets every parser rewind to the start of the stream after reading the header.
        markableStream.mark(5242880);
        // The mark limit above is 5242880 = 5 × 1024 × 1024 bytes; by the InputStream contract,
        // reset() may throw IOException if a parser reads past it.
        final InputStream inputStream2 = markableStream;
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.d(inputStream2, pool);
                } finally {
                    // Resetting in finally returns the stream to the mark for the next parser, or
                    // for the caller once the loop ends.
                    inputStream2.reset();
                }
            }
        });
    }

    public static int c(List list, final ByteBuffer byteBuffer, final b_2 pool) throws IOException {
        // A null buffer gives -1 without calling any parser.
        if (byteBuffer == null) {
            return -1;
        }
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.c(byteBuffer, pool);
                } finally {
                    // The buffer goes to q4.a_2.d after every parser, even when the parser throws.
                    q4.a_2.d(byteBuffer);
                }
            }
        });
    }

    // Returns the first result that is not -1, or -1 if no parser gives one.
    public static int d(List list, g_2 parserIntCallback) throws IOException {
        // Size is read once and items are fetched by index. An empty list gives -1, and an
        // exception from any parser ends the loop and propagates. Example: parsers answering -1,
        // 6, 3 give 6, and the third is never called.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parse = parserIntCallback.a((ImageHeaderParser) list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    /**
     * Same flow as a, but asks each parser for its type through b(stream), which takes no pool.
     */
    public static ImageHeaderParser.ImageType e(List list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final b_2 pool) throws IOException {
        return h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                e0_2 bufferedStream = null;
                try {
                    bufferedStream = new e0_2(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), pool);
                    return imageHeaderParser.b(bufferedStream);
                } finally {
                    if (bufferedStream != null) {
                        bufferedStream.e();
                    }
                    parcelFileDescriptorRewinder.a();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType f(List list, final InputStream inputStream, final b_2 pool) throws IOException {
        // A null stream gives UNKNOWN, matching h's answer when no parser recognises the data.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream markableStream = !inputStream.markSupported() ? new e0_2(inputStream, pool) : inputStream;
        // Lets every parser rewind to the start of the stream after reading the header.
        markableStream.mark(5242880);
        final InputStream inputStream2 = markableStream;
        return h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.b(inputStream2);
                } finally {
                    inputStream2.reset();
                }
            }
        });
    }

    /**
     * Takes no pool because the parser's a(buffer) method needs none.
     */
    public static ImageHeaderParser.ImageType g(List list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.a(byteBuffer);
                } finally {
                    q4.a_2.d(byteBuffer);
                }
            }
        });
    }

    // Returns the first type that is not UNKNOWN, or UNKNOWN if no parser recognises the data.
    public static ImageHeaderParser.ImageType h(List list, h_2 parserTypeCallback) throws IOException {
        // Example: parsers answering UNKNOWN, then a type, then another type give the first type,
        // and the third parser is not called. An empty list gives UNKNOWN.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parse = parserTypeCallback.a((ImageHeaderParser) list.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Callback that runs one parser and returns its int; a, b and c supply it to d.
     */
    public interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Callback that runs one parser and returns its ImageType; e, f and g supply it to h.
     */
    public interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}

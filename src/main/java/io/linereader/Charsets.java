package io.linereader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The one charset LineReader reads: its lines are split on single bytes. */
public final class Charsets {
    public static final Charset DEFAULT = StandardCharsets.US_ASCII;

    private Charsets() {
    }
}

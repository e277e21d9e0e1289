package app;

import videoeditor.effect.videomaker.R;

/** String resources named by the photo editor core. */
public final class Strings {
    public static final int outOfMemory = R.string.outOfMemory;

    private Strings() {
    }
}

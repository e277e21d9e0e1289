package com.fenvaro.video.editor.ui;

/** Theme attributes that the editor's timeline reads its colours from. */
public final class ThemeAttrs {
    public static final int accentColor = R.attr.colorAccent;

    private ThemeAttrs() {
    }
}

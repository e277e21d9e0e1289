package com.fenvaro.video.editor.ui;

/**
 * Layouts of the video editor screens, by the names the bindings use.
 */
public final class LayoutRes {
    public static final int webPage = R.layout.web_page;

    private LayoutRes() {
    }
}

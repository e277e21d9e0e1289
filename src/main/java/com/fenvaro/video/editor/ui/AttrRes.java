package com.fenvaro.video.editor.ui;

/** Theme colours of the editor's option buttons, checked and unchecked. */
public final class AttrRes {
    public static final int checkedColorAttr = R.attr.colorAccent;
    public static final int uncheckedColorAttr = android.R.attr.textColorSecondary;

    private AttrRes() {
    }
}

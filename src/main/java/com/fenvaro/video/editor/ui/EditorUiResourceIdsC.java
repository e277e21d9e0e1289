package com.fenvaro.video.editor.ui;

// Single resource id used by the editor UI.
public abstract class EditorUiResourceIdsC {

    public static final int resIdC;

    static {
        // Set at class initialization, so callers read it at run time.
        resIdC = 2131755009;
    }
}

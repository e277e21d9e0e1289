package com.fenvaro.video.editor.ui;

// Single resource id used by the editor UI.
public abstract class EditorUiResourceIdsB {


    /**
     * This is a blank final set in the static block, so it cannot be a switch label.
     */
    public static final int resIdB;

    static {
        resIdB = 2131689546;
    }
}

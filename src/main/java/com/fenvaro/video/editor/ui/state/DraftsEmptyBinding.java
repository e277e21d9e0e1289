/*
 * Returns a fixed, fully qualified class name as a constant string.
 */
package com.fenvaro.video.editor.ui.state;

public abstract class DraftsEmptyBinding {
    public static String getModuleClassName() {
        return "com.fenvaro.video.editor.ui.state.VideoStateViewModule";
    }
}

package app.editor.callback;

/**
 * The screen's intensity tool for the filter panel; the panel only checks that there is one before
 * it drives its own slider.
 */
public interface ToolVisibilityCallback {
    // PhotoFilterFragment drives the tool through these; no screen offers one yet.
    void setToolFlags(boolean itemApplied, boolean intensityChanged, boolean artApplied);

    void setToolVisible(boolean visible, int progress);

    void setToolEnabled(boolean enabled);

    void setToolState(boolean enabled, boolean artApplied);
}

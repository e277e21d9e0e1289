package app.editor.callback;

/**
 * The screen's intensity tool for the filter panel; the panel only checks that there is one before
 * it drives its own slider.
 */
public interface ToolVisibilityCallback {
}

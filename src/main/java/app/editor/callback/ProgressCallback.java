package app.editor.callback;

/**
 * A panel's intensity slider: onProgress while it moves, onProgressDone when the touch ends.
 */
public interface ProgressCallback {
    void onProgress(int progress);

    void onProgressDone(int progress);
}

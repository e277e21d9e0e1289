/*
 * Callback that reports how much time has been processed out of a total duration.
 */
package app.callback;

public interface ProgressCallback {

    void onProgress(long processedTime, long duration);

}

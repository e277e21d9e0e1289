/*
 * Callback for progress, error codes and completion. The nested Defaults class offers static
 * progress and error handlers that take the listener as an argument; onComplete has no such
 * version.
 */
package com.fenvaro.photos.gallery.data;

public interface ProgressListener {
    // No-op default implementations of the callbacks.
    abstract class Defaults {
        public static void onProgress(ProgressListener listener, int progress) {
        }

        public static void onError(ProgressListener listener, int errorCode) {
        }
    }

    void onProgress(int progress);

    void onError(int errorCode);

    void onComplete();
}

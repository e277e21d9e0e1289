/*
 * Callbacks for an editor session: start, progress, dismissal, and each added clip with its source
 * and time range.
 */
package com.fenvaro.video.editor.ui.editor;

import android.net.Uri;

public interface EditorListener {
    void onStart();

    void onProgressChanged(float progress);

    void onDismiss();

    void onClipAdded(String path, String fileName, Uri cloudUri, String mineType, long start_time, long end_time, int filterType);
}

/*
 * Creates a fresh MediaRecorder for the given Context on each call; this constructor requires API
 * 31.
 */
package com.fenvaro.video.editor.ui.repository;

import android.content.Context;
import android.media.MediaRecorder;

public abstract class MediaRecorderFactory {
    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}

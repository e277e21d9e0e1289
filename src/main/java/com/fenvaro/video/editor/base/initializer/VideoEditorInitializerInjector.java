/*
 * Stores the given Set directly in a VideoEditorInitializer's initializers field, so the
 * initializer shares the caller's set.
 */
package com.fenvaro.video.editor.base.initializer;

import java.util.Set;

public abstract class VideoEditorInitializerInjector {
    public static void injectInitializers(VideoEditorInitializer initializer, Set initializers) {
        initializer.initializers = initializers;
    }
}

/*
 * Each call builds a new ThumbFetcherFactory over a new TimelineThumbFrameSource.
 */
package com.fenvaro.video.editor.ui

import app.frames.ThumbFetcherFactory

object TimelineThumbFactoryHelper {
    fun getInstance(): ThumbFetcherFactory {
        return ThumbFetcherFactory(TimelineThumbFrameSource())
    }
}

/*
 * Names the playback states of a video, from INIT to RELEASE.
 */
package com.fenvaro.media.matrix.editor_v2.data

enum class VideoStatus {
    INIT,
    START,
    PAUSE,
    SEEK,
    RELEASE
}

package com.fenvaro.video.editor.ui.state

import media.item.ImageItem2
import media.item.MediaItem2
import media.item.VideoItem2

/**
 * The stored size and rotation of a picked image or video; 0 for any other item.
 */
object MediaItemInfo {
    fun width(item: MediaItem2): Int = when (item) {
        is VideoItem2 -> item.originSize.width
        is ImageItem2 -> item.originSize.width
        else -> 0
    }

    fun height(item: MediaItem2): Int = when (item) {
        is VideoItem2 -> item.originSize.height
        is ImageItem2 -> item.originSize.height
        else -> 0
    }

    fun orientation(item: MediaItem2): Int = when (item) {
        is VideoItem2 -> item.orientation
        is ImageItem2 -> item.orientation
        else -> 0
    }
}

package com.fenvaro.video.editor.ui.state

import media.item.EditorImageItem
import media.item.EditorMediaItem
import media.item.EditorVideoItem

/**
 * The stored size and rotation of a picked image or video; 0 for any other item.
 */
object MediaItemInfo {
    fun width(item: EditorMediaItem): Int = when (item) {
        is EditorVideoItem -> item.originSize.width
        is EditorImageItem -> item.originSize.width
        else -> 0
    }

    fun height(item: EditorMediaItem): Int = when (item) {
        is EditorVideoItem -> item.originSize.height
        is EditorImageItem -> item.originSize.height
        else -> 0
    }

    fun orientation(item: EditorMediaItem): Int = when (item) {
        is EditorVideoItem -> item.orientation
        is EditorImageItem -> item.orientation
        else -> 0
    }
}

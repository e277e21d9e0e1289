package app.listener

import com.fenvaro.photos.gallery.data.bean.MediaItem

/** What a detail page tells its pager (BaseDetailFragment) about its media, and asks of it. */
interface PagerCallback {
    fun onProgressChanged(currentTime: Long, totalTime: Long)
    fun onRelease()
    fun onPlaybackStarted()
    fun onMediaChanged(mediaItem: MediaItem)
    fun onTap()
    fun onPlaybackStopped()
    fun onPlaybackCompleted()
    fun getStatusBarHeight(): Int
    fun isFullScreen(): Boolean
    fun isPlaying(): Boolean
    fun onImageSizeChanged(imageWidth: Int, imageHeight: Int)
    fun isPlayable(): Boolean

    /** The first frame of the page's video is ready. */
    fun onVideoReady() {}

    /** Whether a video starts again at its end (the slideshow's loop). */
    fun isLooping(): Boolean = false

    /** 0, 1 or 2: the thumbnail's size multiplier 0.5, 0.8 or 1.0. */
    fun getScaleMode(): Int = 1

    /** While true a double tap on a picture only zooms. */
    fun isZoomLocked(): Boolean = false
}

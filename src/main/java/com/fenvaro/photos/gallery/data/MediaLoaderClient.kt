package com.fenvaro.photos.gallery.data

/**
 * How the gallery is hosted. A "pure" gallery is a gallery app of its own (fixed grids, no zoom);
 * here the gallery is a part of the video editor, so it is not.
 */
object MediaLoaderClient {
    fun isPureGallery(): Boolean = false
}

/*
 * Clears the trashed flag on each given item, then asks the local repository to delete them
 * permanently, reporting through the view model's progressListener.
 */
package com.fenvaro.photos.gallery.common.lib.viewmodel

import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository

suspend fun GalleryViewModel.deleteMediaItemsCoroutine(mediaItems: List<MediaItem>) {
    mediaItems.forEach {
        it.trashed = false
    }
    LocalMediaRepository.initialize(getApplication()).deleteMediaPermanently(
        mediaItems, progressListener
    )
}

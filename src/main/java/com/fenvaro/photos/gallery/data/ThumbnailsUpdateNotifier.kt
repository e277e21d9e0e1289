/*
 * Pushes the repository's current library update into its thumbnail source when invoked.
 */
package com.fenvaro.photos.gallery.data

class ThumbnailsUpdateNotifier(private val dataRepository: DataRepository) {
    operator fun invoke() {
        dataRepository.thumbnailSource().update(dataRepository.libraryUpdate())
    }
}

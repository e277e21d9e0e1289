/*
 * Pushes the repository's current media update into its image source when invoked.
 */
package com.fenvaro.photos.gallery.data

class ImagesUpdateNotifier(private val dataRepository: DataRepository) {
    operator fun invoke() {
        dataRepository.imageSource().update(dataRepository.mediaUpdate())
    }
}

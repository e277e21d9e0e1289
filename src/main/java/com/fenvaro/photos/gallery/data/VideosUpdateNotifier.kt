/*
 * Pushes the repository's current media update into its video source when invoked.
 */
package com.fenvaro.photos.gallery.data

class VideosUpdateNotifier(private val dataRepository: DataRepository) {
    operator fun invoke() {
        dataRepository.videoSource().update(dataRepository.mediaUpdate())
    }
}

/*
 * Pushes the repository's current media update into its audio source when invoked.
 */
package com.fenvaro.photos.gallery.data

class AudiosUpdateNotifier(private val dataRepository: DataRepository) {
    operator fun invoke() {
        dataRepository.audioSource().update(dataRepository.mediaUpdate())
    }
}

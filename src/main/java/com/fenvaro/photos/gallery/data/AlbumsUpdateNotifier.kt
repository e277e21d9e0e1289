/*
 * Pushes the repository's current library update into its album source when invoked.
 */
package com.fenvaro.photos.gallery.data

class AlbumsUpdateNotifier(private val dataRepository: DataRepository) {
    operator fun invoke() {
        dataRepository.albumSource().update(dataRepository.libraryUpdate())
    }
}

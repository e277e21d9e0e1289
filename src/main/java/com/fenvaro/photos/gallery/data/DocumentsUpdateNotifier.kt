/*
 * Pushes the repository's current library update into its document source when invoked.
 */
package com.fenvaro.photos.gallery.data

class DocumentsUpdateNotifier(private val dataRepository: DataRepository) {
    operator fun invoke() {
        dataRepository.documentSource().update(dataRepository.libraryUpdate())
    }
}

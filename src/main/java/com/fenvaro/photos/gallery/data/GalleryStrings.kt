/*
 * Maps the names the gallery's data classes use to string resource ids, so callers ask for a
 * string by these names rather than by its R field.
 */
package com.fenvaro.photos.gallery.data

import com.fenvaro.photos.gallery.R

/** The gallery's string resources, by the names the data classes use. */
object GalleryStrings {
    val albumImages = R.string.gallery_album_images
    val albumFavorites = R.string.gallery_album_favorites
    val albumTrash = R.string.gallery_album_trash
    val albumHidden = R.string.gallery_album_hidden
    val albumPrimaryPath = R.string.gallery_album_primary_path
    val albumSecondaryPath = R.string.gallery_album_secondary_path
    val albumVideos = R.string.gallery_album_videos
    val albumLocation = R.string.gallery_album_location
    val albumPidLocation = R.string.gallery_album_pid_location
    val albumStorageRoot = R.string.gallery_album_storage_root
    val albumUntitled = R.string.gallery_album_untitled
    val albumTitle = R.string.gallery_album_title
    val addingToFavorite = R.string.gallery_adding_to_favorite
    val privateAlbum = R.string.gallery_private_album
    val recycle = R.string.gallery_recycle
    /**
     * recycle_bin and albumTrash hold the same resource id, so either name gives the same text.
     */
    val recycle_bin = R.string.gallery_album_trash
}

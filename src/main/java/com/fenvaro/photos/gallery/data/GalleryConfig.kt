package com.fenvaro.photos.gallery.data

/** Gallery-wide switches. */
object GalleryConfig {
    /** A pinch moves the grid along ColumnHelper's column steps (rather than one column a time). */
    fun useColumnSteps(): Boolean = true
}

package com.fenvaro.photos.gallery.data.bean

class FeaturedImageItem : ImageItem {
    var thumbnailPath: String? = null

    /** The year it is featured under in the timeline's highlights. */
    var featuredYear: String? = null

    /**
     * thumbnailPath is not part of the ImageItem state and starts null.
     */
    constructor(id: Int) : super(id)
    /**
     * Copying from an ImageItem leaves thumbnailPath null.
     */
    constructor(other: ImageItem) : super(other)
}

package com.fenvaro.photos.gallery.data.bean

class FeaturedVideoItem : VideoItem {
    var thumbnailPath: String? = null

    /** The year it is featured under in the timeline's highlights. */
    var featuredYear: String? = null

    /**
     * thumbnailPath is not part of the VideoItem state and starts null.
     */
    constructor(id: Int) : super(id)
    /**
     * Copying from a VideoItem leaves thumbnailPath null.
     */
    constructor(other: VideoItem) : super(other)
}

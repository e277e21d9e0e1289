package listener

/** What a gallery host activity tells its screens: the detail screen that opens an item. */
interface GalleryListener {
    fun getDetailActivityClass(): Class<*>

    /** Whether the toolbar shows the promotion gift's badge. */
    fun supportsGiftBadge(): Boolean = true
}

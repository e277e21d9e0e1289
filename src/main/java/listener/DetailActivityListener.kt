package listener

/** What an album host activity tells its screens: the detail screen, and whether swiping back closes it. */
interface DetailActivityListener {
    val detailActivityClass: Class<*>

    val isSwipeBackEnabled: Boolean
}

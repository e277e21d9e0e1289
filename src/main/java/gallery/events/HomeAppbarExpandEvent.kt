package gallery.events

/**
 * 通知标题展开
 */
data class HomeAppbarExpandEvent(val expanded: Boolean = true)

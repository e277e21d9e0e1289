package sticker.layers.bean

/**
 * A sticker as the overlay view shows it: the editor state's sticker (key = its leaf key) with
 * its picture path, time range and placement. A drag changes elementState; the screen then writes
 * the bean back into the state.
 */
class StickerBean(
    val key: String,
    val path: String,
    val isSvg: Boolean,
    var layerStartUs: Long,
    var layerEndUs: Long,
    var elementState: ElementState,
    var paramPos: Int,
)

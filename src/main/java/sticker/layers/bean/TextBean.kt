package sticker.layers.bean

/**
 * A text as the overlay view shows it: the editor state's text layer (key = its leaf key) with
 * its words, time range, and placement and look.
 */
class TextBean(
    val key: String,
    var text: String,
    var layerStartUs: Long,
    var layerEndUs: Long,
    var elementState: TextElementState,
    var paramPos: Int,
)

package sticker.layers.bean

import app.video.state.TextElementState

/**
 * A text as the overlay view shows it: the editor state's text layer (key = its leaf key) with
 * its words, time range, placement and look.
 */
class TextBean(
    val key: String,
    var text: String,
    var layerStartUs: Long,
    var layerEndUs: Long,
    var elementState: ElementState,
    var textElementState: TextElementState,
    var paramPos: Int,
)

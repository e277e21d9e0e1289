/*
 * Mutable record pairing an index and count with a name, where index -1 is the default.
 */
package app.sticker.style

class IndexedLabel(
    var index: Int = -1,
    var count: Int = 0,
    var name: String = "hot"
)

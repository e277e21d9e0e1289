/*
 * Mutable record of index, count and path, carrying its own fresh CurveFilter by default.
 */
package app.sticker.style

import image.filter.curves.CurveFilter

class PathEntry(
    var index: Int = -1,
    var count: Int = 0,
    var path: String = "",
    var parameter: CurveFilter = CurveFilter()
)

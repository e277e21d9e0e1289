/*
 * Holds a history step's curve-editing state: the curve filter, the curve data, optional tone
 * curves, an index that defaults to -1 and the colour channel, which defaults to RGB.
 */
package app.imagecache

import com.fenvaro.media.matrix.proc.base.CurveEditor.ColorChannel
import com.fenvaro.media.matrix.proc.base.ToneCurve
import image.filter.curves.CurveData
import image.filter.curves.CurveFilter

class CurvesHistoryItem(
    val gpuParameter: CurveFilter = CurveFilter(),
    var curvesItem: CurveData = CurveData(),
    var curves: Array<ToneCurve>? = null,
    var index : Int = -1,
    var curveType: ColorChannel = ColorChannel.RGB,
)

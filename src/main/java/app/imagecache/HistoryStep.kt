/*
 * One edit-history entry: a nullable step type together with per-tool state such as curves,
 * beauty, smoothing, crop, layer and effect parameters, nested sub-steps and target sizes. When
 * EditHistory finds no step, it returns one built with no arguments and a null type.
 */
package app.imagecache

import app.crop.CropParameter
import app.crop.LayerParameter
import image.filter.curves.CurveFilter

class HistoryStep(
    var type: EditHistory.StepType? = null,
    var subItems : List<HistoryStep>? = null,
    var layer : TileRequest? = null,
    var index : Int = 0,
    var locked : Boolean = false,
    var gpuParameter: CurveFilter? = null,
    var processList: List<Any> = mutableListOf(),
    var curvesHistoryItem: CurvesHistoryItem = CurvesHistoryItem(),
    var beautyHistoryItem: ScaleState = ScaleState(),
    var smooth: SmoothItem = SmoothItem(),
    var parameter : CropParameter? = null,
    var effect: LayerParameter? = null,
    var extras : List<Any>? = ArrayList(),
    var targetWidth : Int = 1080,
    var targetHeight : Int = 1080,
    var maxHeight: Int = 1920
)

/*
 * Holds one doodle stroke's settings and points, and turns them into JSON and back. serialize()
 * writes through android.util.JsonWriter, and deSerialize() reads a fastjson JSONObject. The two
 * must agree on key names and array layouts. down and up are [x, y], bounds is [left, top, right,
 * bottom], and each point is [x, y, width, alpha].
 */
package app.sticker.style

import android.graphics.Path
import android.util.JsonWriter
import app.editor.LayerSource
import com.alibaba.fastjson.JSONObject

/**
 * One stroke of the doodle brush (BrushView): its shape type, colour and size, the paths it was
 * drawn with, its points and its bounds. JSON keeps the values and the points; the paths are
 * built while drawing and are not written.
 */
class BrushStroke {
    /**
     * These are val lists exposed as Java fields. deSerialize appends to them, so reading into a
     * stroke that already has points adds to those points rather than replacing them.
     */
    @JvmField
    val points: MutableList<StrokePoint> = ArrayList()
    @JvmField
    val hwPoints: MutableList<StrokePoint> = ArrayList()
    var isEraser = false
    var path: Path? = null
    var linePath: Path? = null
    var dashPath: Path? = null
    var glowPath: Path? = null
    var strokePath: Path? = null
    var eraserPath: Path? = null
    var dashSpace = 0f
    var eraserSize = 0f
    var magicPosition = 0
    /**
     * Defaults to 1, but deSerialize sets it from getFloatValue, which gives 0 when the key is
     * absent.
     */
    var magicScale = 1f
    var downX = 0f
    var downY = 0f
    var upX = 0f
    var upY = 0f
    var shapeType = 0
    var color = 0
    var size = 0
    var textSize = 0
    var text: String? = null
    /**
     * The stroke's bounds, written and read as one four-value array in the order left, top, right,
     * bottom.
     */
    var leftMin = 0f
    var topMin = 0f
    var rightMax = 0f
    var bottomMax = 0f

    fun serialize(writer: JsonWriter) {
        writer.beginObject()
        writer.name("eraser").value(isEraser)
        writer.name("dashSpace").value(dashSpace.toDouble())
        writer.name("eraserSize").value(eraserSize.toDouble())
        writer.name("magicPosition").value(magicPosition.toLong())
        writer.name("magicScale").value(magicScale.toDouble())
        writer.name("down").beginArray().value(downX.toDouble()).value(downY.toDouble()).endArray()
        writer.name("up").beginArray().value(upX.toDouble()).value(upY.toDouble()).endArray()
        writer.name("shapeType").value(shapeType.toLong())
        writer.name("color").value(color.toLong())
        writer.name("size").value(size.toLong())
        writer.name("textSize").value(textSize.toLong())
        // A null text is written as JSON null, and getString reads it back as null.
        writer.name("text").value(text)
        writer.name("bounds").beginArray().value(leftMin.toDouble()).value(topMin.toDouble())
            .value(rightMax.toDouble()).value(bottomMax.toDouble()).endArray()
        writePoints(writer, "points", points)
        writePoints(writer, "hwPoints", hwPoints)
        writer.endObject()
    }

    /**
     * Missing scalar keys become false or 0. A missing down, up or bounds array is skipped through
     * ?.let, so those fields keep their current values.
     */
    fun deSerialize(json: JSONObject, source: LayerSource?) {
        isEraser = json.getBooleanValue("eraser")
        dashSpace = json.getFloatValue("dashSpace")
        eraserSize = json.getFloatValue("eraserSize")
        magicPosition = json.getIntValue("magicPosition")
        magicScale = json.getFloatValue("magicScale")
        json.getJSONArray("down")?.let { downX = it.getFloatValue(0); downY = it.getFloatValue(1) }
        json.getJSONArray("up")?.let { upX = it.getFloatValue(0); upY = it.getFloatValue(1) }
        shapeType = json.getIntValue("shapeType")
        color = json.getIntValue("color")
        size = json.getIntValue("size")
        textSize = json.getIntValue("textSize")
        text = json.getString("text")
        json.getJSONArray("bounds")?.let {
            leftMin = it.getFloatValue(0); topMin = it.getFloatValue(1)
            rightMax = it.getFloatValue(2); bottomMax = it.getFloatValue(3)
        }
        readPoints(json, "points", points)
        readPoints(json, "hwPoints", hwPoints)
    }

    private fun writePoints(writer: JsonWriter, name: String, list: List<StrokePoint>) {
        writer.name(name).beginArray()
        for (p in list) {
            // Width is written as a double and alpha as a long. readPoints expects this order and
            // reads alpha back as an int.
            writer.beginArray().value(p.x.toDouble()).value(p.y.toDouble()).value(p.width.toDouble())
                .value(p.alpha.toLong()).endArray()
        }
        writer.endArray()
    }

    private fun readPoints(json: JSONObject, name: String, list: MutableList<StrokePoint>) {
        // An absent array leaves the list unchanged, for example an older stroke without hwPoints.
        val array = json.getJSONArray(name) ?: return
        for (i in 0 until array.size) {
            val values = array.getJSONArray(i)
            // The point is made from x and y first; width and alpha are then set from indexes 2
            // and 3.
            val point = StrokePoint(values.getFloatValue(0), values.getFloatValue(1))
            point.width = values.getFloatValue(2)
            point.alpha = values.getIntValue(3)
            list.add(point)
        }
    }
}

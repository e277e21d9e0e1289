/*
 * Saves and restores a curves filter's settings: the base intensity range, a set of numeric and
 * boolean options, and a CurveData. writeParams emits them as one object under the "PARAMETER"
 * key. readJson expects that inner object and reads each key by the same name, so the two methods
 * must change together. readJson updates this instance in place, including the existing CurveData.
 */
package image.filter.curves

import android.util.JsonWriter
import com.alibaba.fastjson.JSONObject
import filter.ImageProcess

class CurveFilter(
    filterId: ImageProcess.FilterType,
    intensity: Float,
    maxValue: Float,
    minValue: Float,
    var lut: Int,
    var useSketch: Boolean,
    var colorSketch: Boolean,
    var radius: Float,
    var gradientRadius: Float,
    var touchX: Float,
    var touchY: Float,
    var grainSize: Float,
    var amountSize: Float,
    var curvesItem: CurveData,
    var extra: Float
) : FilterBase(filterId, intensity, maxValue, minValue) {
    /**
     * defaults: ORIGINAL filter, intensity 0 within 0 to 100, touch point at -1, -1, all other
     * numbers 0, both flags off and an empty CurveData.
     */
    constructor() : this(
        ImageProcess.FilterType.ORIGINAL,
        0.0f,
        100.0f,
        0.0f,
        0,
        false,
        false,
        0.0f,
        0.0f,
        -1.0f,
        -1.0f,
        0.0f,
        0f,
        CurveData(),
        0f
    )


    /**
     * must run while writer already has an object open, as in FilterBase.writeNamed, because it
     * writes a name before its value. The filter is stored here by its numeric id, not by its enum
     * name.
     */
    override fun writeParams(writer: JsonWriter) {
        writer.name("PARAMETER")
        writer.beginObject()
        writer.name("filterId")
        writer.value(filterId.id)

        writer.name("intensity")
        writer.value(intensity)
        writer.name("maxValue")
        writer.value(maxValue)
        writer.name("minValue")
        writer.value(minValue)
        writer.name("Lut")
        writer.value(lut)
        writer.name("useSketch")
        writer.value(useSketch)
        writer.name("colorSketch")
        writer.value(colorSketch)
        writer.name("radius")
        writer.value(radius)
        writer.name("gradientRadius")
        writer.value(gradientRadius)
        writer.name("touchX")
        writer.value(touchX)
        writer.name("touchY")
        writer.value(touchY)
        writer.name("grainSize")
        writer.value(grainSize)
        writer.name("amountSize")
        writer.value(amountSize)
        writer.name("curve")
        curvesItem.writeJson(writer)
        writer.endObject()
    }

    /**
     * fastjson's typed getters give 0 or false for absent keys, so a partial object sets those
     * fields to 0 or false instead of keeping them.
     */
    fun readJson(jObject: JSONObject) {
        val lId = jObject.getLongValue("filterId")
        filterId = ImageProcess.findById(lId)
        intensity = jObject.getFloatValue("intensity")
        maxValue = jObject.getFloatValue("maxValue")
        minValue = jObject.getFloatValue("minValue")
        lut = jObject.getIntValue("Lut")
        useSketch = jObject.getBooleanValue("useSketch")
        colorSketch = jObject.getBooleanValue("colorSketch")
        radius = jObject.getFloatValue("radius")
        gradientRadius = jObject.getFloatValue("gradientRadius")
        touchX = jObject.getFloatValue("touchX")
        touchY = jObject.getFloatValue("touchY")
        grainSize = jObject.getFloatValue("grainSize")
        amountSize = jObject.getFloatValue("amountSize")
        val colorArray = jObject.getJSONObject("curve")
        curvesItem.loadFromJson(colorArray)
    }

    companion object
}

/*
 * Holds red, green and blue tone curves plus four overlay colors, and converts the curves to and
 * from JSON. writeJson emits each non-null curve as an array of {"value": n} objects under "r",
 * "g" or "b", and loadFromJson reads that same shape back into new 256-entry arrays. The colors
 * are set only through the constructors and are never written or read as JSON.
 */
package image.filter.curves

import android.graphics.Color
import android.util.JsonWriter
import com.alibaba.fastjson.JSONObject
import java.io.IOException

class CurveData(
    var rCurve: IntArray?,
    var gCurve: IntArray?,
    var bCurve: IntArray?,
    var grayColor: Int,
    var redColor: Int,
    var greenColor: Int,
    var blueColor: Int
) {
    /**
     * defaults: no curves, and gray, red, green and blue colors, each at alpha 0x80.
     */
    constructor() : this(
        null,
        null,
        null,
        Color.argb(0x80, 200, 200, 200),       //半透明白色
        Color.argb(0x80, 200, 0, 0),    //半透明红色
        Color.argb(0x80, 0, 200, 0),      //半透明绿色
        Color.argb(0x80, 0, 0, 200)      //半透明蓝色
    )

    /**
     * a missing channel key leaves that curve as it was. A shorter array leaves the remaining
     * slots at 0, e.g. 3 entries fill indices 0 to 2 and indices 3 to 255 stay 0. An entry without
     * "value" also gives 0.
     */
    fun loadFromJson(jObject: JSONObject) {
        val rArray = jObject.getJSONArray("r")
        if (rArray != null) {
            val r = IntArray(256)
            for (i in 0 until rArray.size) {
                val jo = rArray.getJSONObject(i)
                r[i] = jo.getIntValue("value")
            }
            rCurve = r
        }
        val gArray = jObject.getJSONArray("g")
        if (gArray != null) {
            val g = IntArray(256)
            for (i in 0 until gArray.size) {
                val jo = gArray.getJSONObject(i)
                g[i] = jo.getIntValue("value")
            }
            gCurve = g
        }
        val bArray = jObject.getJSONArray("b")
        if (bArray != null) {
            val b = IntArray(256)
            for (i in 0 until bArray.size) {
                val jo = bArray.getJSONObject(i)
                b[i] = jo.getIntValue("value")
            }
            bCurve = b
        }
    }

    /**
     * values are written in index order, so each array position matches the index loadFromJson
     * stores it at.
     */
    @Throws(IOException::class)
    fun writeJson(writer: JsonWriter) {
        writer.beginObject()
        if (rCurve != null) {
            writer.name("r")
            writer.beginArray()
            for (value in rCurve!!) {
                writer.beginObject()
                writer.name("value")
                writer.value(value)
                writer.endObject()
            }
            writer.endArray()
        }
        if (gCurve != null) {
            writer.name("g")
            writer.beginArray()
            for (value in gCurve!!) {
                writer.beginObject()
                writer.name("value")
                writer.value(value)
                writer.endObject()
            }
            writer.endArray()
        }
        if (bCurve != null) {
            writer.name("b")
            writer.beginArray()
            for (value in bCurve!!) {
                writer.beginObject()
                writer.name("value")
                writer.value(value)
                writer.endObject()
            }
            writer.endArray()
        }
        writer.endObject()
    }
}

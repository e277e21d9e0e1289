/*
 * Base for filters: holds the filter type and intensity range, and wraps subclass parameters in a
 * named JSON object.
 */
package image.filter.curves

import android.util.JsonWriter
import filter.ImageProcess

abstract class FilterBase(
    var filterId: ImageProcess.FilterType,
    var intensity: Float,
    var maxValue: Float,
    var minValue: Float,
) {
    constructor() : this(
        ImageProcess.FilterType.ORIGINAL,
        0.0f,
        1.0f,
        -1.0f
    )

    abstract fun writeParams(writer: JsonWriter)

    /**
     * writes {name: enum name, then writeParams output}. An IOException from the writer still
     * propagates.
     */
    fun writeNamed(writer: JsonWriter, name: String) {
        try {
            writer.beginObject()
            writer.name(name)
            writer.value(filterId.name)
            writeParams(writer)
            writer.endObject()
        } catch (e: IllegalStateException) {
            // errors from a writer in the wrong state are ignored
        }
    }
}

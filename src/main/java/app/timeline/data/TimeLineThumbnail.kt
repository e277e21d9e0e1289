/*
 * Thumbnail source for a media path and time; scale is declared in the body, so equality ignores
 * it.
 */
package app.timeline.data

data class TimeLineThumbnail(
    val path: String,
    val mimeType: String,
    val thumbAtTimeUs: Long
) {
    var scale: Float = 1f
}

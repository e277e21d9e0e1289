/*
 * Helpers on an overlay: its length, and capping its end at a limit.
 */
package app.timeline.util

import app.timeline.data.Overlay

fun Overlay.span(): Long = end - start

fun Overlay.clampEnd(max: Long) {
    if (end > max) {
        end = max
    }
}

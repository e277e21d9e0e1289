/*
 * Applies clip changes named by a payload's integer codes, with each matching element running one
 * apply step, in list order.
 */
package com.fenvaro.video.editor.ui.editor

import com.fenvaro.video.editor.ui.state.VideoClip

internal suspend fun EditorFragment.dispatchClipPayload(payload: Any?, clip: VideoClip) {
    // Payloads that are not a List are ignored, unknown codes are skipped, and a repeated code
    // applies again.
    val action = payload as? List<*> ?: return
    action.forEach {
        if (it == 7) {
            applyVolume(clip)
        }
        if (it == 8) {
            applyPlayback(clip)
        }
        if (it == 12) {
            applyOverlay(clip)
        }
        if (it == 11) {
            applyEffect(clip)
        }
        if (it == 3) {
            applyFilter(clip)
        }
        if (it == 1) {
            applyTiming(clip)
        }
    }
}

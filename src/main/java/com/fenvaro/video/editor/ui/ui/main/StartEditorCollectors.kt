/*
 * Launches two sibling coroutines in the caller's scope, each building a per-fragment collector;
 * cancelling the scope cancels both.
 */
package com.fenvaro.video.editor.ui.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartEditorCollectors(
    private val fragment: VideoEditorFragment
) {
    internal fun invoke(scope: CoroutineScope) {
        scope.launch {
            AdStateCollectorCoroutine(fragment = fragment)
        }
        scope.launch {
            ControlVisibilityCoroutine(fragment = fragment)
        }
    }
}

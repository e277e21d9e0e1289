/*
 * Collects the player view model's controlVisible flow and applies each value through
 * ControlVisibilityCollector.
 */
package com.fenvaro.video.editor.ui.ui.main

internal suspend fun ControlVisibilityCoroutine(fragment: VideoEditorFragment) {
    fragment.playerViewModel
        .controlVisible
        .collect(ControlVisibilityCollector(fragment))
}

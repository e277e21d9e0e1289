/*
 * Collects the editor view model's subscription states and passes each one to AdBannerCollector.
 */
package com.fenvaro.video.editor.ui.ui.main

internal suspend fun AdStateCollectorCoroutine(fragment: VideoEditorFragment) {
    fragment.editorViewModel
        .subsState
        .collect(AdBannerCollector(fragment))
}

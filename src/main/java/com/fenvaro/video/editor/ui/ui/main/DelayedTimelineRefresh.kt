/*
 * Suspends for 20 ms, then asks the editor fragment to refresh its timeline.
 */
package com.fenvaro.video.editor.ui.ui.main

import kotlinx.coroutines.delay

internal class DelayedTimelineRefresh(
    private val fragment: VideoEditorFragment
) {
    internal suspend fun invoke() {
        delay(20)
        fragment.refreshTimeline()
    }

}

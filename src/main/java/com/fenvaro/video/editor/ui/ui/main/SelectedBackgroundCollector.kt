/*
 * Applies each emitted selection to the fragment.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.base.data.dao.CoBackground
import kotlinx.coroutines.flow.FlowCollector

class SelectedBackgroundCollector(
    private val fragment: BackgroundBottomFragment
) : FlowCollector<CoBackground?> {
    override suspend fun emit(value: CoBackground?) {
        value.applyBackground()
    }

    private fun CoBackground?.applyBackground() {
        // A null selection is ignored.
        if (this == null) return
        // A background that is not downloaded is also skipped; a downloaded one goes to
        // applyBackground with a null first argument.
        if (isDownloaded) {
            fragment.applyBackground(null, this)
        }
    }
}

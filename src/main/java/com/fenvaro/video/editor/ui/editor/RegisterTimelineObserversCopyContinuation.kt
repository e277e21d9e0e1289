package com.fenvaro.video.editor.ui.editor

import app.media.EditorEngine

// Removes the timeline's stickers and components from the editor
private fun EditorFragment.removeTimelineComponents(editorEngine: EditorEngine) {
    // This is the same removal that export queues after saving.
    timeline.withStickers { it.forEach { editorEngine.removeComponent(it) } }
    timeline.withComponents { it.forEach { editorEngine.removeComponent(it) } }
}

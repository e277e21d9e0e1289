/*
 * Handles the engine's answer to adding an AVTemplate: success does nothing, and failure calls the
 * template's native removal from the engine.
 */
package com.fenvaro.template.editor.ui.edit

import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.component.AVTemplate

class TemplateAddCallback(val template: AVTemplate) : ComponentCallback {
    override fun onAddSuccess() {
    }

    override fun onAddFailed() {
        template.nativeRemoveFromEngine()
    }
}

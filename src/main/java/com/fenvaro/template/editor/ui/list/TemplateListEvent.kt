package com.fenvaro.template.editor.ui.list

/** What became of a "use template" request: nothing yet, open the editor, or cancelled. */
sealed interface TemplateListEvent {
    object ResetState : TemplateListEvent
    object OpenEditor : TemplateListEvent
    object Cancelled : TemplateListEvent
}

package com.fenvaro.template.editor.ui.list

/** An action asked of the template detail screen. */
sealed interface ClickAction {
    object ShowDetail : ClickAction
}

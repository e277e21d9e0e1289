package com.fenvaro.template.editor.ui.list

/**
 * Sealed, so a when over these states needs no else branch.
 */
sealed interface TemplateListState {
    object Loading : TemplateListState
    data class Success(val templateList: List<Template>) : TemplateListState
    object Error : TemplateListState
}

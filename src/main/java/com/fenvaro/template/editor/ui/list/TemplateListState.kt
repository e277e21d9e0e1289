/*
 * Represents a template list as loading, loaded with its templates, or failed.
 */
package com.fenvaro.template.editor.ui.list

import com.fenvaro.template.editor.data.TemplateModel

sealed interface TemplateListState {
    object Loading : TemplateListState
    data class Success(val templateList: List<TemplateModel>) : TemplateListState
    object Error : TemplateListState
}

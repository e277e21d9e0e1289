package com.fenvaro.template.editor.data

/**
 * The template catalogue (template_list_combine.json): every template, the ids of the popular and
 * the latest ones, and the groups that the templates belong to.
 */
data class TemplateListModel(
    val templateData: List<TemplateModel> = emptyList(),
    val hotData: List<TemplateModel> = emptyList(),
    val latestData: List<TemplateModel>? = null,
    val groupData: List<GroupData> = emptyList()
)

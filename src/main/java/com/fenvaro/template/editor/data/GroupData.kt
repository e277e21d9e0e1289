package com.fenvaro.template.editor.data

/** A template group (a tab of the template lists). */
data class GroupData(
    val name: String,
    val id: Long
)

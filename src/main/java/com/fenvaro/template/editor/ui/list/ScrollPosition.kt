package com.fenvaro.template.editor.ui.list

/**
 * Where a template sits: the index of its group, its index within the group, and the group id.
 * -1 in any of them means not found yet.
 */
data class ScrollPosition(
    val groupIndex: Int,
    val position: Int,
    val groupId: Long
)

package com.fenvaro.template.editor.ui.list

import com.fenvaro.template.editor.data.GroupData

/** The template groups: not loaded yet, or loaded. */
sealed interface GroupsState {
    object GroupsIdleState : GroupsState
    data class GroupsLoadedState(val groups: List<GroupData>) : GroupsState
}

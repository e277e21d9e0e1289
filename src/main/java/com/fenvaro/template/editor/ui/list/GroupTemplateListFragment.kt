/*
 * Shows the templates of one group, looked up by groupId in the view model's groupTemplates map.
 * refreshData does nothing here.
 */
package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GroupTemplateListFragment : TemplateListFragment() {
    companion object {
        fun newInstance(themeMode: Int, groupId: Long): GroupTemplateListFragment {
            val fragment = GroupTemplateListFragment()
            val args = Bundle()
            args.putInt("themeMode", themeMode)
            args.putLong("groupId", groupId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun refreshData() {
    }

    // Without a known group flow the list stays in the loading state.
    @Suppress("UNCHECKED_CAST")
    override val templateFlow: StateFlow<TemplateListState>
        get() {
            // A groupId of -1, or one absent from the map, yields a fresh Loading flow on every
            // read. A flow added to the map later is seen only when templateFlow is read again.
            return if (groupId == -1L || viewModel.groupTemplates[groupId] == null) {
                MutableStateFlow<TemplateListState>(TemplateListState.Loading)
            } else {
                viewModel.groupTemplates[groupId] as StateFlow<TemplateListState>
            }
        }
}

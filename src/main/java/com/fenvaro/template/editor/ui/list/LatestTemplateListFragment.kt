/*
 * Shows the view model's latest templates. The factory puts themeMode and an isLatest flag into
 * the fragment arguments, and refreshData triggers no reload here.
 */
package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import kotlinx.coroutines.flow.StateFlow

class LatestTemplateListFragment : TemplateListFragment() {

    companion object {
        fun newInstance(themeMode: Int): LatestTemplateListFragment {
            val fragment = LatestTemplateListFragment()
            val args = Bundle()
            args.putInt("themeMode", themeMode)
            args.putBoolean("isLatest", true)
            fragment.arguments = args
            return fragment
        }
    }

    override fun refreshData() {
    }

    override val templateFlow: StateFlow<TemplateListState>
        get() = viewModel.latestTemplates
}

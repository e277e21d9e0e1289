/*
 * Shows the view model's hot templates. The factory puts themeMode and an isHot flag into the
 * fragment arguments, and refreshData triggers no reload here.
 */
package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import kotlinx.coroutines.flow.StateFlow

class HotTemplateListFragment : TemplateListFragment() {

    companion object {
        fun newInstance(themeMode: Int): HotTemplateListFragment {
            val fragment = HotTemplateListFragment()
            val args = Bundle()
            args.putInt("themeMode", themeMode)
            args.putBoolean("isHot", true)
            fragment.arguments = args
            return fragment
        }
    }

    override fun refreshData() {
    }

    override val templateFlow: StateFlow<TemplateListState>
        get() = viewModel.hotTemplates
}

/*
 * Returns the hosting activity's default view model factory, so requireActivity throws while the
 * fragment is detached.
 */
package com.fenvaro.video.editor.ui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}

/*
 * Supplies the host activity's default view model factory on each call; requireActivity throws
 * IllegalStateException when the fragment is detached.
 */
package com.fenvaro.video.editor.ui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

package com.fenvaro.video.editor.ui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Uses the activity's store, so these view models are shared with the activity; throws if the
 * fragment is detached.
 */
class ThisActivityViewModels(private val thisActivityViewModels: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore
}

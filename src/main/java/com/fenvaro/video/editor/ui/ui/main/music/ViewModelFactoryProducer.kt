/*
 * Returns a lambda that supplies the host activity's default ViewModel factory.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

fun Fragment.viewModelFactoryProducer(): () -> ViewModelProvider.Factory {
    return {
        requireActivity().defaultViewModelProviderFactory
    }
}

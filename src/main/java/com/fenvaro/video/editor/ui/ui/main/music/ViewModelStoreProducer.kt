package com.fenvaro.video.editor.ui.ui.main.music

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Returns a [Lazy] delegate to access the host activity's ViewModel, if [factoryProducer] is specified
 * then [ViewModelProvider.Factory] returned by it will be used to create [ViewModel] first time.
 *
 */
@MainThread
internal inline fun <reified VM : ViewModel> Fragment.viewModel(
    noinline ownerProducer: () -> ViewModelStore = viewModelStoreProducer(),
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
) = createViewModelLazy(
    VM::class,
    ownerProducer,
    factoryProducer ?: viewModelFactoryProducer()
)

/**
 * The store comes from the host activity, so the ViewModel is shared with the activity and its
 * fragments; requireActivity runs on first access and throws if detached.
 */
fun Fragment.viewModelStoreProducer(): () -> ViewModelStore = { requireActivity().viewModelStore }

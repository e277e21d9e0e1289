/*
 * Collects initializers in call order; build copies the current list into a new factory, so later
 * additions never reach a factory already built.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelInitializerBuilder {
    private val initializers = mutableListOf<ViewModelInitializer>()

    fun <VM: ViewModel> addInitializer(clazz: KClass<VM>, initializer: (extras: CreationExtras) -> VM) {
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    fun build(): ViewModelProvider.Factory =
        InitializerViewModelFactory(*initializers.toTypedArray())
}

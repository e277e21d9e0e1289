/*
 * ViewModelProvider.Factory that builds a ViewModel by running the initializers whose clazz equals
 * the requested class, passing the extras along.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

public class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // every initializer registered for the class runs; the last result is kept
        var viewModel: T? = null
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                viewModel = initializer.initializer(extras) as? T
            }
        }
        // When no initializer's clazz equals modelClass, viewModel stays null and the exception
        // names the class; a subclass or superclass of it does not count as a match.
        if (viewModel != null) {
            return viewModel
        } else {
            throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
        }
    }
}

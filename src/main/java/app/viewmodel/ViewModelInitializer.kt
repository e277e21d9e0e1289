/*
 * Pairs a class with the lambda that builds its ViewModel from extras.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel

class ViewModelInitializer(
    val clazz: Class<*>,
    internal val initializer: (extras: CreationExtras) -> ViewModel
)

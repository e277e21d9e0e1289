package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/** The ViewModel component: the map of ViewModel providers by class name. */
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
    GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}

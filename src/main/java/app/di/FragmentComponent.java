package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import videoeditor.effect.videomaker.widget.FragmentInjector;

/** The fragment component: fragment injection and the fragments' ViewModel factory. */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
    GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, FragmentInjector {
}

package app.di;

import com.fenvaro.covideoeditor.common.util.main.FragmentInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import videoeditor.effect.videomaker.ui.shop.ShopEffectFragmentComponent;
import videoeditor.effect.videomaker.ui.shop.ShopFragmentComponent;

/** The fragment component: fragment injection and the fragments' ViewModel factory. */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
    GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, FragmentInjector,
    videoeditor.effect.videomaker.widget.FragmentInjector, ShopFragmentComponent,
    ShopEffectFragmentComponent {
}

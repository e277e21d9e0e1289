/*
 * Declares the activity-scope Hilt component. It joins Hilt's activity component with entry points
 * for the default ViewModel factories, fragment component builders and several feature interfaces.
 * It also adds one injection method for each activity that takes fields from this scope.
 */
package app.di;

import com.fenvaro.video.editor.ui.ThirdVideoEditorCallback;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import videoeditor.effect.videomaker.ui.draft.DraftsActivity;
import videoeditor.effect.videomaker.ui.main.MainActivity;
import videoeditor.effect.videomaker.ui.settings.SettingsActivity;
import videoeditor.effect.videomaker.ui.shop.ShopActivityComponent;
import videoeditor.effect.videomaker.ui.shop.ShopEffectActivityComponent;

/** The activity component: activity injection and the activities' ViewModel factory. */
public abstract class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
    GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, ThirdVideoEditorCallback,
    ShopActivityComponent, ShopEffectActivityComponent {
  /**
   * Hilt-generated code supplies the body, which fills the given activity's injected fields from
   * this component's bindings and from its parent scopes; each activity type needs its own method.
   */
  public abstract void injectMainActivity(MainActivity activity);

  public abstract void injectSettingsActivity(SettingsActivity activity);

  public abstract void injectDraftsActivity(DraftsActivity activity);
}

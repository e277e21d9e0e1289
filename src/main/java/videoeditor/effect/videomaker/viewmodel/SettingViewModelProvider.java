/*
 * Supplies the SettingViewModel class name as a key after Dagger's non-null check for provided
 * values.
 */
package videoeditor.effect.videomaker.viewmodel;

public abstract class SettingViewModelProvider {
  public static String settingViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SettingViewModelName.settingViewModelClassName());
  }

}

package videoeditor.effect.videomaker.viewmodel;

public abstract class SettingViewModelProvider {
  /**
   * The cast throws at runtime unless mj.b_2.c returns a String for this name.
   */
  public static String settingViewModelKey() {
    return (String) dagger.internal.Preconditions.checkNotNullFromProvides(SettingViewModelName.settingViewModelClassName());
  }

}

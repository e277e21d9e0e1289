package videoeditor.effect.videomaker.viewmodel;

public abstract class SettingViewModelProvider implements xj.a_2 {
  /**
   * The cast throws at runtime unless mj.b_2.c returns a String for this name.
   */
  public static String settingViewModelKey() {
    return (String) mj.b_2.c(SettingViewModelName.settingViewModelClassName());
  }

}

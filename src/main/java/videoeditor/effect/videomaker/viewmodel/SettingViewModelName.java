/*
 * Returns the fully qualified SettingViewModel class name as a fixed string.
 */
package videoeditor.effect.videomaker.viewmodel;

public abstract class SettingViewModelName {
  public static String settingViewModelClassName() {
    return "videoeditor.effect.videomaker.viewmodel.SettingViewModel";
  }
}

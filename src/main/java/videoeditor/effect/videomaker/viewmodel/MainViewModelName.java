/*
 * Returns the fully qualified MainViewModel class name as a fixed string.
 */
package videoeditor.effect.videomaker.viewmodel;

public abstract class MainViewModelName {
  public static String mainViewModelClassName() {
    return "videoeditor.effect.videomaker.viewmodel.MainViewModel";
  }
}

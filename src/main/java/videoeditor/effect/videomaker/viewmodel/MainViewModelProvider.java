package videoeditor.effect.videomaker.viewmodel;

public abstract class MainViewModelProvider implements xj.a_2 {
  /**
   * The cast throws at runtime unless mj.b_2.c returns a String for this name.
   */
  public static String mainViewModelKey() {
    return (String) mj.b_2.c(MainViewModelName.mainViewModelClassName());
  }

}

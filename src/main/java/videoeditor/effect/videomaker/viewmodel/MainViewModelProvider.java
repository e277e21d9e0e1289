package videoeditor.effect.videomaker.viewmodel;

public abstract class MainViewModelProvider {
  /**
   * The cast throws at runtime unless mj.b_2.c returns a String for this name.
   */
  public static String mainViewModelKey() {
    return (String) dagger.internal.Preconditions.checkNotNullFromProvides(MainViewModelName.mainViewModelClassName());
  }

}

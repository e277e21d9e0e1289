/*
 * Supplies the MainViewModel class name as a key after Dagger's non-null check for provided
 * values.
 */
package videoeditor.effect.videomaker.viewmodel;

public abstract class MainViewModelProvider {
  public static String mainViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(MainViewModelName.mainViewModelClassName());
  }

}

/*
 * The generated component must implement this, because InjectableFragment casts its component to
 * it to inject a WidgetFragment.
 */
package videoeditor.effect.videomaker.widget;

public interface FragmentInjector  {
  void inject(WidgetFragment internalFragment);
}

package videoeditor.effect.videomaker.widget;

/**
 * The dialog fragment that InjectableFragment hands to its component's FragmentInjector; it adds
 * nothing of its own.
 */
public class WidgetFragment extends InjectableFragment {
}

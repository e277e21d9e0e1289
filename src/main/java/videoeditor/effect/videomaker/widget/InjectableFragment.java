/*
 * Lets a DialogFragment take part in Hilt injection. On attach, the host context is wrapped once
 * in a component-aware ContextWrapper. The fragment is then injected through the component from a
 * lazily built FragmentComponentManager, at most once. getContext and onGetLayoutInflater hand out
 * that wrapper, so lookups and inflated views see the fragment's component, and the default
 * view-model factory goes through Hilt's fragment factory. The wrapper from the first attach is
 * kept, so a later attach to a different activity fails the state check.
 */
package videoeditor.effect.videomaker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragment extends DialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Set on first attach and never cleared, so it outlives detaching.
   */
  public ContextWrapper baseContext;
  public boolean disableGetContextFix;
  /**
   * Volatile so the unlocked first check in getComponentManager sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Set before injecting, so a second attach skips injection even if the first one threw.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Once detached, super.getContext() is null and null is returned, unless the flag read at
    // first attach disabled that check; then the old wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix)
      return null;
    initializeContext();
    return baseContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = baseContext;
    // Fails when an earlier attach wrapped a context whose activity differs from this one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  private void initializeContext() {
    // Only the first call builds the wrapper and reads the flag, both from the context at that
    // moment.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: only the first caller inside the lock creates the manager, and later
    // callers skip the lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null)
          componentManager = createComponentManager();
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  public void inject() {
    if (!injected) {
      injected = true;
      // The component must be a FragmentInjector, or the cast throws.
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      injector.inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The clone carries a component-aware wrapper, so views inflated through it can reach this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

}

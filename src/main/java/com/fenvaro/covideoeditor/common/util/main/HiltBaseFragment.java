/*
 * Base fragment that wires Hilt injection by hand. On first attach it builds a context wrapper
 * through FragmentComponentManager, then casts the lazily created component to FragmentInjector
 * and injects itself as a BaseFragment exactly once. getContext and onGetLayoutInflater both hand
 * out contexts wrapped by FragmentComponentManager.createContextWrapper. ViewModel factories are
 * routed through DefaultViewModelFactories. The wrapper and the injected flag outlive a detach, so
 * onAttach(Activity) refuses to re-attach to a different activity.
 */
package com.fenvaro.covideoeditor.common.util.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Volatile so the manager published by double-checked locking in componentManager() is seen
     * fully built by other threads.
     */
    public volatile FragmentComponentManager componentManagerField;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so injectIfNeeded runs the injector at most once per instance, even
     * when both onAttach overloads run.
     */
    public boolean injected = false;

    /**
     * Builds the wrapper only once. disableGetContextFix is read from the same base context at
     * that moment and is not refreshed later.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the component manager for this.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked check avoids taking componentLock once the manager
        // exists, and the second check inside the lock stops two threads from each creating one.
        if (componentManagerField == null) {
            synchronized (componentLock) {
                if (componentManagerField == null) {
                    componentManagerField = createComponentManager();
                }
            }
        }
        return componentManagerField;
    }
    /**
     * Creates the component manager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * A ClassCastException is thrown here if the generated component does not implement
     * FragmentInjector. The flag is set first, so a repeat call after such a failure does not
     * retry.
     */
    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .injectFragment(
                            (BaseFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // This gives null only while there is no base context and disableGetContextFix is false.
        // Otherwise it builds the wrapper on first use.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper existingWrapper = this.contextWrapper;
        // matches is false only when a wrapper already exists and FragmentComponentManager.findActivity(existingWrapper) is a different
        // activity.
        boolean matches = existingWrapper == null || FragmentComponentManager.findActivity(existingWrapper) == activity;
        // Fails with the given message when this fragment is attached again to a different
        // activity than the one its existing wrapper was built from.
        Preconditions.checkState(matches,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initContextWrapper();
        // Injection follows initContextWrapper, so the wrapper exists before injectFragment runs.
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        // This overload skips the activity check. If onAttach(Activity) already ran, the injected
        // flag makes this injectIfNeeded call do nothing.
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's own default factory is passed in as the fallback for
        // DefaultViewModelFactories.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // The default inflater is cloned over a wrapper built from it and this fragment, so views
        // inflated through it see that wrapped context.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }
}

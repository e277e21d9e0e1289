/*
 * Base fragment for EffectShopFragment that gives it a Hilt-wrapped context, injects it through
 * ShopEffectFragmentComponent and supplies ViewModel creation extras. On attach, initContext wraps
 * the host context once and reads the get-context flag, then inject runs; the injected flag makes
 * later attaches skip injection. getContext and the layout inflater both hand out wrappers tied to
 * this fragment, and the component manager behind them is created once under double-checked
 * locking.
 */
package videoeditor.effect.videomaker.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltShopEffectFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * The fragment library here (1.3) supplies no creation extras, so the ones Hilt's factory reads
     * (saved-state owner, store owner, the arguments) are given here.
     */
    public HiltShopEffectFragmentBase() {
        // This must run while the lifecycle is still INITIALIZED, and the constructor is the place
        // where that is certain.
        SavedStateHandleSupport.enableSavedStateHandles(this);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        // With no arguments the default-args key stays unset instead of holding null.
        if (getArguments() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getArguments());
        }
        return extras;
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * 初始化 Context.
     */
    public final void initContext() {
        // Only the first call wraps. A later attach keeps the first wrapper, which is why
        // onAttach(Activity) checks that the host has not changed.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ShopEffectFragmentComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    // Hands out the Hilt-wrapped context instead of the host's own one.
    @Override
    public Context getContext() {
        // Before the first attach, disableGetContextFix is still false, so a detached fragment
        // returns null. Once the flag has been read as true, the stored wrapper is returned even
        // after detach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);

        ContextWrapper componentContext = this.componentContext;

        // A wrapper left over from an earlier attach must belong to this same activity, otherwise
        // checkState throws IllegalStateException.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }


    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        initContext();
        // The fragment library routes onAttach(Context) into onAttach(Activity) when the host is
        // an activity, so both overrides can run. initContext and the injected flag make the
        // repeat a no-op.
        inject();
    }

    @Override
    public  ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that wraps the inflater's own and is linked to this
        // fragment by createContextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}

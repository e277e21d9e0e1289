/*
 * Gives a subclass activity Hilt injection and Hilt-aware ViewModel creation. The constructor
 * registers a context-available listener that calls inject(), which casts the activity component
 * to ThirdVideoEditorCallback and passes it this activity as a ThirdVideoEditorActivity. That
 * component comes from one lazily built ActivityComponentManager held in a shared field.
 * ViewModels come from Hilt's activity factory, which is fed the creation extras built at the end.
 */
package com.fenvaro.video.editor.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseVideoEditorActivity extends AppCompatActivity
        implements GeneratedComponentManagerHolder {
    /**
     * volatile lets the unlocked first check in componentManager() see a manager that another
     * thread has fully built.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * This flag is set before the component is applied, so any later inject() call returns without
     * injecting again.
     */
    public boolean injected = false;

    public BaseVideoEditorActivity() {
        // Registering here, in the constructor, puts the listener in place before the activity's
        // context first becomes available.
        registerInjector();
        // enableSavedStateHandles requires the lifecycle to be at its start, and that condition
        // holds during construction.
        SavedStateHandleSupport.enableSavedStateHandles(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Injects the activity's dependencies as soon as a context is available.
    public final void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Because the flag is set first, a call to inject() made while applyToActivity is
            // still running returns at once.
            injected = true;
            ((ThirdVideoEditorCallback) generatedComponent()).applyToActivity((ThirdVideoEditorActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed on so that ViewModels without Hilt bindings are still
        // created the normal way.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The activity library here (1.3) supplies no creation extras; Hilt's factory reads these three.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        // The null checks skip DEFAULT_ARGS_KEY both when there is no intent and when the intent
        // has no extras, so a SavedStateHandle then starts without default args.
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getIntent().getExtras());
        }
        return extras;
    }
}

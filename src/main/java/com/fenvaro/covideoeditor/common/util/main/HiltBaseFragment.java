package com.fenvaro.covideoeditor.common.util.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.x0_2;

import dagger.hilt.android.internal.managers.f_2;

public abstract class HiltBaseFragment extends Fragment implements lj.c_2 {
    public ContextWrapper contextWrapper;
    public boolean contextInitialized;
    /**
     * This is volatile so the double-checked locking in componentManager() never publishes a
     * half-built manager to another thread.
     */
    public volatile f_2 componentManagerField;
    public final Object componentLock = new Object();
    public boolean injected = false;

    private void initContextWrapper() {
        // The wrapper is built only once. Later attaches keep it, even with a different base
        // context.
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.j3(), this);
            contextInitialized = gj.a_2.a(super.j3());
        }
    }

    @Override
    public final Object R() {
        return componentManager().R();
    }

    /**
     * Returns the component manager for this.
     */
    public final f_2 componentManager() {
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
    public f_2 createComponentManager() {
        return new f_2(this);
    }

    public void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the call, so repeated attaches never inject twice, even if
            // injection throws.
            injected = true;
            ((FragmentInjector) R())
                    .injectFragment(
                            (BaseFragment) lj.e_2.a(this));
        }
    }

    @Override
    public Context j3() {
        // This gives null only while there is no base context and contextInitialized is false.
        // Otherwise it builds the wrapper on first use.
        if (super.j3() == null && !contextInitialized) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public void k4(Activity activity) {
        super.k4(activity);

        ContextWrapper temp = this.contextWrapper;
        // matches is false only when a wrapper already exists and f_2.d(temp) is a different
        // activity.
        boolean matches = temp == null || f_2.d(temp) == activity;
        lj.d_2.c(matches,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void l4(Context context) {
        super.l4(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public x0_2.b_2 p0() {
        return jj.a_2.b(this, super.p0());
    }

    @Override
    public LayoutInflater x4(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.x4(savedInstanceState);
        return defaultInflater.cloneInContext(f_2.c(defaultInflater, this));
    }
}

package videoeditor.effect.videomaker.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Same as HiltShopFragmentBase, but injects through ShopEffectFragmentComponent.
 */
public abstract class HiltShopEffectFragmentBase extends Fragment implements lj.c_2  {

    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;
    @Override
    public final Object R() {
        return componentManager().R();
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
        // The wrapper is built only once; a later attach keeps the first one.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.j3(), this);
            disableGetContextFix = gj.a_2.a(super.j3());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ShopEffectFragmentComponent) R()).inject(lj.e_2.a(this));
        }
    }

    // Hands out the Hilt-wrapped context instead of the host's own one.
    @Override
    public Context j3() {
        // Returns null while there is no base context, unless disableGetContextFix is set.
        if (super.j3() == null && !disableGetContextFix) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public void k4( Activity activity) {
        super.k4(activity);

        ContextWrapper componentContext = this.componentContext;

        // A second attach to a different activity fails, because the wrapper is bound to the first
        // one.
        lj.d_2.c(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        // Wrap first, then inject. Both attach paths call these, and the guards make repeats
        // no-ops.
        initContext();
        inject();
    }


    @Override
    public void l4( Context context) {
        super.l4(context);
        initContext();
        inject();
    }

    @Override
    public  ViewModelProvider.Factory p0() {
        return jj.a_2.b(this, super.p0());
    }

    @Override
    public LayoutInflater x4(Bundle savedInstanceState) {
        LayoutInflater inflater = super.x4(savedInstanceState);
        // Views inflated by this fragment get the Hilt wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}

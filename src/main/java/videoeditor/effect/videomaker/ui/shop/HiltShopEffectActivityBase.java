/*
 * Base activity for ShopEffectDetailsActivity that injects it through the generated component,
 * cast to ShopEffectActivityComponent. The cast throws ClassCastException if the component is
 * another type, and so does the cast of this when the subclass is not ShopEffectDetailsActivity.
 * The implicit super constructor runs first, then a context-available listener is registered so
 * inject runs once the context arrives. The component manager is created under double-checked
 * locking, and the injected flag turns repeat calls into no-ops.
 */
package videoeditor.effect.videomaker.ui.shop;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import videoeditor.effect.videomaker.ui.HiltActivityBase;

public abstract class HiltShopEffectActivityBase extends HiltActivityBase {

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public HiltShopEffectActivityBase() {
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final void registerInjector(){
        addOnContextAvailableListener(new OnContextAvailableListener(){
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Public and non-final so a subclass may supply another manager. componentManager calls it
     * only while no manager is stored.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ShopEffectActivityComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public  ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

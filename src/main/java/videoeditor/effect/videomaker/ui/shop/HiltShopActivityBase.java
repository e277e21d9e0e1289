/*
 * Base activity for ShopActivity that builds a Hilt activity component manager when first needed
 * and injects the subclass through the generated component, cast to ShopActivityComponent. The
 * constructor registers a context-available listener, so inject runs when the activity receives
 * its context. The injected flag makes any later call do nothing. The manager is state shared
 * between threads, guarded by double-checked locking on a volatile field and a private lock.
 * Hilt's activity factory wraps the default ViewModel factory.
 */
package videoeditor.effect.videomaker.ui.shop;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import videoeditor.effect.videomaker.ui.HiltActivityBase;

public abstract class HiltShopActivityBase extends HiltActivityBase {

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * 初始化注入.
     */
    public HiltShopActivityBase() {
        super();
        registerInjector();
    }

    private void registerInjector(){
        addOnContextAvailableListener(new OnContextAvailableListener(){
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // The volatile read skips the lock once a manager exists. The second check under the lock
        // stops two racing threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
            // Set before injecting, so a re-entrant call made during injection does not inject
            // again.
            injected = true;

            ((ShopActivityComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));

        }
    }

    @Override
    public  ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }


}

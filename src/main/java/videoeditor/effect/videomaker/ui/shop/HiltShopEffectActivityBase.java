package videoeditor.effect.videomaker.ui.shop;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Same as HiltShopActivityBase, but injects through ShopEffectActivityComponent.
 */
public abstract class HiltShopEffectActivityBase extends AppCompatActivity implements lj.c_2  {

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public HiltShopEffectActivityBase() {
        // Registered in the constructor, so every instance has the listener before onCreate runs.
        registerInjector();
    }

    @Override
    public final Object R() {
        return componentManager().R();
    }

    public final void registerInjector(){
        F0(new c.b_2(){
            @Override
            public void a(Context context) {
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

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The flag makes repeated calls no-ops. The cast fails if the component is not a
     * ShopEffectActivityComponent.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((ShopEffectActivityComponent) R()).inject(lj.e_2.a(this));
        }
    }

    @Override
    public  ViewModelProvider.Factory p0() {
        return jj.a_2.a(this, super.p0());
    }
}

package videoeditor.effect.videomaker.ui.shop;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base activity that creates its Hilt component manager lazily and injects ShopActivityComponent
 * members once.
 */
public abstract class HiltShopActivityBase extends AppCompatActivity implements lj.c_2  {

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * 初始化注入.
     */
    public HiltShopActivityBase() {
        super();
        // Registered in the constructor, so every instance has the listener before onCreate runs.
        registerInjector();
    }

    private void registerInjector(){
        F0(new c.b_2(){
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object R() {
        return componentManager().R();
    }

    /**
     * Double-checked locking: the volatile field publishes the manager, and at most one is
     * created.
     */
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
     * ShopActivityComponent.
     */
    public void inject() {
        if (!injected) {
            injected = true;

            ((ShopActivityComponent) R()).inject(lj.e_2.a(this));

        }
    }

    @Override
    public  ViewModelProvider.Factory p0() {
        return jj.a_2.a(this, super.p0());
    }


}

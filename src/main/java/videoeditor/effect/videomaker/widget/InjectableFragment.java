package videoeditor.effect.videomaker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.k_2;
import androidx.lifecycle.x0_2;

import dagger.hilt.android.internal.managers.f_2;

import lj.e_2;

public abstract class InjectableFragment extends k_2 implements lj.c_2 {
  public ContextWrapper baseContext;
  public boolean contextChecked;
  public volatile f_2 componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  @Override
  public final Object  R() {
    return getComponentManager().R();
  }

  @Override
  public Context j3() {
    // Null only before any context exists; once the wrapper is built, it is always returned.
    if (super.j3() == null && !contextChecked)
      return null;
    initializeContext();
    return baseContext;
  }

  @Override
  public void k4(Activity activity) {
    super.k4(activity);
    ContextWrapper contextWrapper = baseContext;
    // A second attach to a different activity than the existing wrapper holds fails this check.
    lj.d_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public void l4(Context context) {
    super.l4(context);
    initializeContext();
    inject();
  }

  private void initializeContext() {
    // The wrapper is built once, and later attaches reuse it.
    if (baseContext == null) {
      baseContext = f_2.b(super.j3(), this);
      contextChecked = gj.a_2.a(super.j3());
    }
  }

  public final f_2 getComponentManager() {
    // Double-checked creation: the volatile field plus the lock leave exactly one manager under
    // concurrent calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null)
          componentManager = createComponentManager();
      }
    }
    return componentManager;
  }

  public f_2 createComponentManager() {
    return new f_2(this);
  }
  public void inject() {
    if (!injected) {
      // The flag is set first, so both attach callbacks inject only once, and a failing injector
      // is not retried.
      injected = true;
      // R() must yield a FragmentInjector, or the cast throws.
      FragmentInjector injector = (FragmentInjector) R();
      WidgetFragment ui = (WidgetFragment) e_2.a(this);
      injector.inject(ui);
    }
  }

  @Override
  public x0_2.b_2 p0() {
    return jj.a_2.b(this, super.p0());
  }

  @Override
  public LayoutInflater x4(Bundle bundle) {
    LayoutInflater inflater = super.x4(bundle);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

}

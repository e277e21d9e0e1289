/*
 * Ties an event bus to the Android main thread: b tests whether the caller runs on it, and a
 * builds an e_2 bound to the main looper.
 */
package app.eventbus.android;

import android.os.Looper;

import un.c_2;
import un.e_2;
import un.g_2;
import un.k_2;

public class AndroidMainThreadSupport implements g_2 {

    @Override
    public boolean b() {
        // A thread with no looper gets null from myLooper, so b returns false there.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public k_2 a(c_2 eventBus) {
        return new e_2(eventBus, Looper.getMainLooper(), 10);
    }
}

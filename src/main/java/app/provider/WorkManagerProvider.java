package app.provider;

import android.content.Context;

import androidx.work.WorkManager;

public abstract class WorkManagerProvider implements xj.a_2 {

    /**
     * Static and stateless; the context goes straight to WorkManagerModule on every call.
     */
    public static WorkManager getWorkManager(Context context) {
        return mj.b_2.c(WorkManagerModule.INSTANCE.provideWorkManager(context));
    }
}

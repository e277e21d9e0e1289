/*
 * Obtains WorkManager from WorkManagerModule for the given Context, throwing NullPointerException
 * via Dagger's check on null.
 */
package app.provider;

import android.content.Context;

import androidx.work.WorkManager;

public abstract class WorkManagerProvider {

    public static WorkManager getWorkManager(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(WorkManagerModule.INSTANCE.provideWorkManager(context));
    }
}

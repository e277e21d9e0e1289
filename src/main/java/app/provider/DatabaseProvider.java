/*
 * Builds the AppDatabase through DatabaseModule from the given Context, and Dagger's check rejects
 * a null result with NullPointerException.
 */
package app.provider;

import android.content.Context;

import com.fenvaro.video.editor.base.data.AppDatabase;

public abstract class DatabaseProvider {

    public static AppDatabase getDatabase(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
    }
}

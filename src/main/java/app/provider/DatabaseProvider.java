package app.provider;

import android.content.Context;

import com.fenvaro.video.editor.base.data.AppDatabase;

public abstract class DatabaseProvider implements xj.a_2 {

    /**
     * Static and stateless; the context goes straight to DatabaseModule on every call.
     */
    public static AppDatabase getDatabase(Context context) {
        return mj.b_2.c(DatabaseModule.INSTANCE.provideDatabase(context));
    }
}

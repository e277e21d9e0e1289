/*
 * Returns the BackgroundDao that DatabaseModule builds from the given AppDatabase; Dagger's check
 * throws NullPointerException if the module returns null.
 */
package app.provider;

import com.fenvaro.video.editor.base.data.AppDatabase;
import com.fenvaro.video.editor.base.data.dao.BackgroundDao;

public abstract class BackgroundDaoProvider {

    public static BackgroundDao getBackgroundDao(AppDatabase appDatabase) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBackgroundDao(appDatabase));
    }
}

/*
 * Returns the BaseVideoEndingDao that DatabaseModule builds from the given AppDatabase; Dagger's
 * check throws NullPointerException if the module returns null.
 */
package app.provider;

import com.fenvaro.video.editor.base.data.AppDatabase;
import com.fenvaro.video.editor.base.data.dao.BaseVideoEndingDao;

public abstract class BaseVideoEndingDaoProvider {

    public static BaseVideoEndingDao getBaseVideoEndingDao(AppDatabase appDatabase) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBaseVideoEndingDao(appDatabase));
    }
}

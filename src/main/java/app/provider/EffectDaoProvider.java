/*
 * Returns the EffectDao that DatabaseModule builds from the given AppDatabase, with Dagger
 * throwing NullPointerException on a null result.
 */
package app.provider;

import com.fenvaro.video.editor.base.data.AppDatabase;
import com.fenvaro.video.editor.base.data.dao.EffectDao;

public abstract class EffectDaoProvider {

    public static EffectDao getEffectDao(AppDatabase appDatabase) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEffectDao(appDatabase));
    }
}

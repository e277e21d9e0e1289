/*
 * Returns the DraftDao that DatabaseModule builds from the given AppDatabase, with Dagger throwing
 * NullPointerException on a null result.
 */
package app.provider;

import com.fenvaro.video.editor.base.data.AppDatabase;
import com.fenvaro.video.editor.base.data.dao.DraftDao;

public abstract class DraftDaoProvider {

    public static DraftDao getDraftDao(AppDatabase appDatabase) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDraftDao(appDatabase));
    }
}

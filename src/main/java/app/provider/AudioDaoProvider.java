/*
 * Returns the AudioDao that DatabaseModule builds from the given AppDatabase, with Dagger throwing
 * NullPointerException on a null result.
 */
package app.provider;

import com.fenvaro.video.editor.base.data.AppDatabase;
import com.fenvaro.video.editor.base.data.dao.AudioDao;

public abstract class AudioDaoProvider {

    public static AudioDao getAudioDao(AppDatabase appDatabase) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAudioDao(appDatabase));
    }
}

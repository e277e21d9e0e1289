package app.provider;

import com.fenvaro.video.editor.base.data.AppDatabase;
import com.fenvaro.video.editor.base.data.dao.AudioDao;

public abstract class AudioDaoProvider implements xj.a_2 {

    /**
     * The caller supplies the database, so it decides which AppDatabase backs this DAO.
     */
    public static AudioDao getAudioDao(AppDatabase appDatabase) {
        return mj.b_2.c(DatabaseModule.INSTANCE.provideAudioDao(appDatabase));
    }
}

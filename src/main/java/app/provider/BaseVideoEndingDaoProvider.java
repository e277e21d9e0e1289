package app.provider;

import com.fenvaro.video.editor.base.data.AppDatabase;
import com.fenvaro.video.editor.base.data.dao.BaseVideoEndingDao;

public abstract class BaseVideoEndingDaoProvider implements xj.a_2 {

    /**
     * The caller supplies the database, so it decides which AppDatabase backs this ending DAO.
     */
    public static BaseVideoEndingDao getBaseVideoEndingDao(AppDatabase appDatabase) {
        return mj.b_2.c(DatabaseModule.INSTANCE.provideBaseVideoEndingDao(appDatabase));
    }
}

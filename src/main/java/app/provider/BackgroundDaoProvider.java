package app.provider;

import com.fenvaro.video.editor.base.data.AppDatabase;
import com.fenvaro.video.editor.base.data.dao.BackgroundDao;

public abstract class BackgroundDaoProvider implements xj.a_2 {

    /**
     * The caller supplies the database, so it decides which AppDatabase backs this DAO.
     */
    public static BackgroundDao getBackgroundDao(AppDatabase appDatabase) {
        return mj.b_2.c(DatabaseModule.INSTANCE.provideBackgroundDao(appDatabase));
    }
}

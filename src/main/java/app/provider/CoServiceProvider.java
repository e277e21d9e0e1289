package app.provider;

import com.fenvaro.video.editor.base.api.CoService;

public abstract class CoServiceProvider implements xj.a_2 {

    /**
     * Takes no arguments; the service always comes from the shared CoServiceHolder.INSTANCE.
     */
    public static CoService getCoService() {
        return mj.b_2.c(CoServiceHolder.INSTANCE.getService());
    }
}

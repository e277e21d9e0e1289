/*
 * Supplies CoService through CoServiceHolder.INSTANCE, throwing NullPointerException via Dagger's
 * check if that yields null.
 */
package app.provider;

import com.fenvaro.video.editor.base.api.CoService;

public abstract class CoServiceProvider {

    public static CoService getCoService() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoServiceHolder.INSTANCE.getService());
    }
}

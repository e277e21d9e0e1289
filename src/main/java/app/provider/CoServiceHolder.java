/*
 * The shared INSTANCE asks CoService.Companion for its instance on each getService call and keeps
 * no reference itself.
 */
package app.provider;

import com.fenvaro.video.editor.base.api.CoService;

public final class CoServiceHolder {

    public static final CoServiceHolder INSTANCE = new CoServiceHolder();

    public final CoService getService() {
        return CoService.Companion.getInstance();
    }
}

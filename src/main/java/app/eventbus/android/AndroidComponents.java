/*
 * Holds one process-wide AndroidComponents built when the class loads, bundling a config and a
 * main-thread support. The instance is null off Android or when loading fails, and isAvailable
 * reports that.
 */
package app.eventbus.android;

import un.f_2;
import un.g_2;

public abstract class AndroidComponents {

    public static boolean isAvailable() {
        return instance != null;
    }

    public final f_2 config;

    public final g_2 mainThreadSupport;

    public AndroidComponents(final f_2 config, final g_2 mainThreadSupport) {
        this.config = config;
        this.mainThreadSupport = mainThreadSupport;
    }

    public static final AndroidComponents instance;

    static {
        // Detection runs once, at class load: a main looper must exist before loadComponents is
        // tried, and loadComponents itself may still yield null.
        instance = AndroidComponentsDetector.hasMainLooper() ? AndroidComponentsDetector.loadComponents() : null;
    }

    public static AndroidComponents getInstance() {
        return instance;
    }
}

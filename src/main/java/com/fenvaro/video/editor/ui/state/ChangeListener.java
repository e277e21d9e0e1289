package com.fenvaro.video.editor.ui.state;

public abstract class ChangeListener implements javax.inject.Provider<String> {
    public static String resolveVideoStateModule() {
        // The name comes from DraftsEmptyBinding and is checked for null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(DraftsEmptyBinding.getModuleClassName());
    }
}

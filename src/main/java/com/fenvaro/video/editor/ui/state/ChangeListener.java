package com.fenvaro.video.editor.ui.state;

public abstract class ChangeListener implements javax.inject.Provider<String> {
    public static String resolveVideoStateModule() {
        // The name comes from DraftsEmptyBinding and passes through checkProvided. The cast
        // assumes a String comes back.
        return dagger.internal.Preconditions.checkNotNullFromProvides(DraftsEmptyBinding.getModuleClassName());
    }
}

package com.fenvaro.video.editor.ui.state;

public abstract class ChangeListener implements inject.ValueFactory {
    public static String resolveVideoStateModule() {
        // The name comes from DraftsEmptyBinding and passes through checkProvided. The cast
        // assumes a String comes back.
        return (String) checks.ProvisionChecks.checkProvided(DraftsEmptyBinding.getModuleClassName());
    }
}

package com.fenvaro.video.editor.ui.ui.viewmodels;

// Supplies the view model's class name, checked for null.
public abstract class SharedViewModelKey implements javax.inject.Provider<String> {
    public static String provideClassName() {
        // Reads the name from SharedViewModelName, so only that literal needs changing.
        return dagger.internal.Preconditions.checkNotNullFromProvides(SharedViewModelName.getClassName());
    }
}

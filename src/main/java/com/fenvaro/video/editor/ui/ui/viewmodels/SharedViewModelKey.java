package com.fenvaro.video.editor.ui.ui.viewmodels;

// Supplies the view model's class name, checked for null.
public abstract class SharedViewModelKey implements xj.a_2 {
    public static String provideClassName() {
        // Reads the name from SharedViewModel2, so only that literal needs changing.
        return (String) mj.b_2.c(SharedViewModel2.getClassName());
    }
}

/*
 * Returns the fully qualified view model class name that BaseViewModelKey reads.
 */
package com.fenvaro.video.editor.ui.ui.viewmodels;

public abstract class BaseViewModelName {
    public static String getClassName() {
        return "com.fenvaro.video.editor.ui.ui.viewmodels.BaseViewModel";
    }
}

/*
 * Single-method interface, so a lambda can implement it; it receives a ThirdVideoEditorActivity.
 */
package com.fenvaro.video.editor.ui;

public interface ThirdVideoEditorCallback {

    void applyToActivity(ThirdVideoEditorActivity activity);

}

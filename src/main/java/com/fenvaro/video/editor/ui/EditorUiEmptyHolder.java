/*
 * Empty abstract class in the editor UI package; only subclasses can be instantiated.
 */
package com.fenvaro.video.editor.ui;

public abstract class EditorUiEmptyHolder {
}

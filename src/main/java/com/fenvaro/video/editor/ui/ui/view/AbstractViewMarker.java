/*
 * Empty abstract class that declares no members or behavior.
 */
package com.fenvaro.video.editor.ui.ui.view;

public abstract class AbstractViewMarker {
}

/*
 * Declares an abstract class with no members, so it adds no state or behaviour.
 */
package com.fenvaro.video.editor.ui;

public abstract class EditorBaseMarker {
}

/*
 * Holds editorLayout, a single compile-time int that Java inlines into any code that reads it.
 */
package com.fenvaro.video.editor.ui;

public abstract class EditorLayoutIds {
    public static final int editorLayout = 2130903058;
}

/*
 * An abstract class with an empty body, declaring no fields, methods or constructors of its own.
 */
package com.fenvaro.video.editor.base.player;

public abstract class VideoEditCutDialogInjector {
}

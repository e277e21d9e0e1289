/*
 * Declares an abstract class whose body is empty, so it adds no fields or methods.
 */
package com.fenvaro.video.editor.base.player;

public abstract class VideoPlayerActivityModule {
}

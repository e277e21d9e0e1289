/*
 * An abstract class with no members of its own, holding no state or logic.
 */
package com.fenvaro.video.editor.base.player;

public abstract class VideoPlayerViewInjector {
}

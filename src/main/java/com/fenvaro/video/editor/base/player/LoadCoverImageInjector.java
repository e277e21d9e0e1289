/*
 * An abstract class without fields or methods, so nothing in it runs or holds state.
 */
package com.fenvaro.video.editor.base.player;

public abstract class LoadCoverImageInjector {
}

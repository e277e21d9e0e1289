/*
 * Declares a memberless abstract class that cannot be instantiated directly and carries no state.
 */
package com.fenvaro.video.editor.base.player;

public abstract class PlayerInjector {
}

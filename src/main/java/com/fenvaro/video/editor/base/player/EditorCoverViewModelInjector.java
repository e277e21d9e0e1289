/*
 * Declares an abstract class with no members, so it holds neither state nor behaviour.
 */
package com.fenvaro.video.editor.base.player;

public abstract class EditorCoverViewModelInjector {
}

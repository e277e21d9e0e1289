/*
 * A holder that cannot be instantiated, with a static method that does nothing.
 */
package com.fenvaro.video.editor.ui.repository;

public abstract class EmptyHelper {
    public static void doNothing() {
    }
}

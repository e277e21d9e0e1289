/*
 * Pairs a caller-chosen tag with a saved state snapshot.
 */
package com.fenvaro.video.editor.base.memento

data class Memento(val tag: Any?, val state: Any?)

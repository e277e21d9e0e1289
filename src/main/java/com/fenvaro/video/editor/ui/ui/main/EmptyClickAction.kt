/*
 * A no-op click handler; invoking it has no effect.
 */
package com.fenvaro.video.editor.ui.ui.main

class EmptyClickAction : () -> Unit {

    override fun invoke() {

    }

}

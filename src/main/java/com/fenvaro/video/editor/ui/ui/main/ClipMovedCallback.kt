/*
 * Forwards a drag move between two positions to the clip adapter, if one exists.
 */
package com.fenvaro.video.editor.ui.ui.main

class ClipMovedCallback(
    private val fragment: HomeBottomFragment
) : (Int, Int) -> Unit {

    override fun invoke(from: Int, to: Int) {
        fragment.clipAdapter?.moveClip(from, to)
    }

}

package com.fenvaro.video.editor.ui.ui.main

class ClipMovedCallback(
    private val fragment: HomeBottomFragment
) : (Int, Int) -> Unit {

    override fun invoke(p1: Int, p2: Int) {
        // Only moves the adapter item; editor state is not changed here.
        fragment.clipAdapter?.moveClip(p1, p2)
    }

}

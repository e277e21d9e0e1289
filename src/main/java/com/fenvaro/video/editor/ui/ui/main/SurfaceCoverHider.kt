/*
 * Hides the surface cover view 50 ms after being called; the width and height passed in are
 * ignored.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.View

class SurfaceCoverHider(
    private val fragment: VideoEditorFragment
) : Function2<Int, Int, Unit> {
    override fun invoke(width: Int, height: Int) {
        fragment.binding.viewSurfaceCover.postDelayed({
            fragment.binding.viewSurfaceCover.visibility = View.GONE
        }, 50)
    }
}

/*
 * Pushes the loaded shape groups into the title adapter, enables OK, reapplies the source bitmap
 * and turns useAi off.
 */
package com.fenvaro.lib.photos.editor.view

class CutoutViewUpdater(private val fragment: CutoutFragment) {

    fun update() {
        fragment.titleAdapter!!.setItems(fragment.shapeList)
        fragment.okEnabled = true
        fragment.applyBitmap(fragment.sourceBitmap)
        fragment.cutoutView.useAi = false
    }
}

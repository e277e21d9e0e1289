/*
 * Pushes the fragment's prepared labels and background items into its two adapters, selecting the
 * first label when any exist; both adapters must already be non-null.
 */
package com.fenvaro.lib.photos.editor.view

class RefreshEditorAdapters(private val fragment: CutoutBackgroundFragment) {
    fun invoke() {
        if (fragment.labels.size > 0) {
            fragment.setSelectedLabel(fragment.labels[0])
        }

        val titleAdapter = fragment.cutoutTitleAdapter!!
        titleAdapter.setItems(fragment.labels)
        titleAdapter.setSelectedPosition(-1)

        val colorAdapter = fragment.backgroundAdapter!!
        colorAdapter.items = fragment.backgroundItems
    }
}

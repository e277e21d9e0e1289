/*
 * Fills the fragment's label list and background item list from resource arrays and
 * BackgroundStyles, pairing entries by shared index; it records a start time first.
 */
package com.fenvaro.lib.photos.editor.view

import com.fenvaro.lib.photos.editor.R
import app.sticker.style.BackgroundItem
import app.sticker.style.IndexedLabel
import utils.BackgroundStyles

class InitEditorOptions(private val fragment: CutoutBackgroundFragment) {
    fun invoke() {
        fragment.setStartTime(System.currentTimeMillis())

        val backgroundTitles = fragment.requireActivity().resources.getStringArray(R.array.editor_cutout_title)
        // Each titles index also indexes titleTypes and the title string array, so both must be at
        // least as long as titles.
        for (i in fragment.titles.indices) {
            fragment.labels.add(
                IndexedLabel().apply {
                    index = fragment.titles[i]
                    count = fragment.titleTypes[i]
                    name = backgroundTitles[i]
                }
            )
        }

        fragment.backgroundItems.clear()
        val hexColors = fragment.resources.getStringArray(R.array.editorStrokeColor)
        val strokePositions = fragment.resources.getIntArray(R.array.editorStrokePosition)
        val colors = BackgroundStyles.getColors()
        val styleIds = BackgroundStyles.getStyles()
        val modeIds = BackgroundStyles.getModes()
        // colors sets the count; hex colors, stroke positions, styles and modes are read at the
        // same index, so each must be at least as long.
        for (i in colors.indices) {
            fragment.backgroundItems.add(
                BackgroundItem().apply {
                    color = colors[i]
                    alpha = -1
                    style = styleIds[i]
                    position = i
                    hexColor = hexColors[i]
                    isEnabled = false
                    mode = modeIds[i]
                    strokePosition = strokePositions[i]
                    // Only the item whose position equals the DEFAULT panel index starts selected,
                    // and every item starts disabled.
                    isSelected = i == CutoutBackgroundFragment.PanelKind.DEFAULT.index
                }
            )
        }
    }
}

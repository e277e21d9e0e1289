/*
 * Rebuilds the fragment's shape lists from six string-array resources of path data. Group i pairs
 * resource array i with CutoutShapes' index list i and start index i, giving one PathState holding
 * a PathSegment per index. shapePathList is then refilled with every segment of every group, in
 * order.
 */
package com.fenvaro.lib.photos.editor.view

import app.R
import app.editor.crop.PathSegment
import app.editor.crop.PathState
import androidx.core.graphics.PathParser
import shapes.CutoutShapes

class CutoutShapeLoader(private val fragment: CutoutFragment) {

    fun load() {
        val shapeBaseList = fragment.resources.getStringArray(R.array.cutout_shape_base)
        val shapeAnimalList = fragment.resources.getStringArray(R.array.cutout_shape_animal)
        val shapePlantList = fragment.resources.getStringArray(R.array.cutout_shape_plant)
        val shapeLetterList = fragment.resources.getStringArray(R.array.cutout_shape_letter)
        val shapeVehicleList = fragment.resources.getStringArray(R.array.cutout_shape_vehicle)
        val shapeFruitList = fragment.resources.getStringArray(R.array.cutout_shape_fruit)
        val shapeStringList =
            arrayOf(shapeBaseList, shapeAnimalList, shapePlantList, shapeLetterList, shapeVehicleList, shapeFruitList)
        fragment.shapeList.clear()
        val shapeIndexes = CutoutShapes.shapeIndexes()
        // Running total of shapes in the groups already built
        var startCount = 0
        shapeIndexes.indices.forEach { i ->
            val groupShapeIndexes = shapeIndexes[i]
            val groupSegments: MutableList<PathSegment> = ArrayList()
            val groupPathData = shapeStringList[i]
            val cutoutItem = PathState()
            cutoutItem.startIndex = CutoutShapes.startIndexes()[i]
            // Loops over the group's index list, so the resource array needs at least that many
            // entries.
            groupShapeIndexes.indices.forEach { j ->
                val pathSegment = PathSegment()
                pathSegment.path = PathParser.createPathFromPathData(groupPathData[j])
                pathSegment.index = groupShapeIndexes[j]
                // Every segment in a group gets the same count, the number of shapes in earlier
                // groups: 0 for group 0, then 10 for group 1 if group 0 has ten indexes.
                pathSegment.count = startCount
                groupSegments.add(pathSegment)
            }
            // Set before startCount advances, so it holds the earlier groups' total too.
            cutoutItem.endIndex = startCount
            startCount += groupShapeIndexes.size
            cutoutItem.cutoutShapeItem = groupSegments
            fragment.shapeList.add(cutoutItem)
        }
        fragment.shapePathList.clear()
        for (pathState in fragment.shapeList) {
            fragment.shapePathList.addAll(pathState.cutoutShapeItem)
        }
    }
}

package shapes

/**
 * The cutout panel's shape templates, in groups (base, animal, plant, letter, vehicle, fruit):
 * each group's shape ids, whose path data stand in order in the group's string array
 * (R.array.cutout_shape_*), and the id each group starts at.
 */
object CutoutShapes {
    private val groups = arrayOf(intArrayOf(0, 1, 2, 3), intArrayOf(4), intArrayOf(5), intArrayOf(6), intArrayOf(7), intArrayOf(8))

    @JvmStatic
    fun shapeIndexes(): Array<IntArray> = groups

    @JvmStatic
    fun startIndexes(): IntArray = IntArray(groups.size) { groups[it][0] }
}

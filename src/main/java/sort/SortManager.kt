package sort

/**
 * How the album list is sorted: the mode (which key: 1 by name, 2 by date, 3 by the default order)
 * and the order (1 ascending, 2 descending, which reverses the sorted list).
 */
class SortManager {
    var albumSortMode = 3
    var albumSortOrder = 2

    fun getSortType(): Int = albumSortMode

    fun getSortOrder(): Int = albumSortOrder

    fun setSortMode(mode: Int) {
        albumSortMode = mode
    }

    fun setSortOrder(order: Int) {
        albumSortOrder = order
    }
}

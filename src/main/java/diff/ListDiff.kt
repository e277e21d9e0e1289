package diff

/** Tells whether an old item and a new item stand for the same, unchanged entry. */
interface ItemMatcher<T> {
    fun isSame(old: T, new: T): Boolean
}

/** Receives each item of a diff: kept, new only, or old only. */
interface DiffCallback<T> {
    fun onSame(item: T)
    fun onInserted(item: T)
    fun onRemoved(item: T)
}

/**
 * Compares a stored list with a fresh one. An old item matched by a new one is the same; a new item
 * with no match is inserted, an old item with no match is removed.
 */
class ListDiff<T>(
    private val oldList: List<T>,
    private val newList: List<T>,
    private val matcher: ItemMatcher<T>,
) {
    fun calculate(): Result<T> {
        val matched = BooleanArray(newList.size)
        val same = ArrayList<T>()
        val removed = ArrayList<T>()
        for (old in oldList) {
            val index = newList.indices.firstOrNull { !matched[it] && matcher.isSame(old, newList[it]) }
            if (index == null) {
                removed.add(old)
            } else {
                matched[index] = true
                same.add(old)
            }
        }
        val inserted = newList.filterIndexed { i, _ -> !matched[i] }
        return Result(same, inserted, removed)
    }

    class Result<T>(val same: List<T>, val inserted: List<T>, val removed: List<T>) {
        fun dispatch(callback: DiffCallback<T>) {
            same.forEach { callback.onSame(it) }
            inserted.forEach { callback.onInserted(it) }
            removed.forEach { callback.onRemoved(it) }
        }
    }
}

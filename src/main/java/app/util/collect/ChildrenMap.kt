package app.util.collect

/**
 * A map from a key to the list of its children; get creates the empty list on first use, so
 * callers can add to what it returns.
 */
class ChildrenMap<K, V> {
    private val map = HashMap<K, MutableList<V>>()

    fun get(key: K): MutableList<V> = map.getOrPut(key) { ArrayList() }

    fun clear() = map.clear()
}

package utils

object ListUtils {
    /** Moves the element at from to index to, shifting those between. */
    fun <T> move(list: MutableList<T>, from: Int, to: Int) {
        list.add(to, list.removeAt(from))
    }
}

package state

/** A loaded list. */
sealed class ListState<out T>(val items: T) {
    class Success<T>(items: T) : ListState<T>(items)
}

package state

/** A loaded list. */
sealed class ListState<out T> {
    data class Success<T>(val list: T) : ListState<T>()
}

package state

/** A value that is loading or loaded. */
sealed class LoadState<out T> {
    object Idle : LoadState<Nothing>()
    data class Success<T>(val value: T) : LoadState<T>()
}

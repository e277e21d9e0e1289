/*
 * Writable CreationExtras that starts from a copy of another's entries, Empty by default, and lets
 * put add or replace a key.
 */
package app.viewmodel

public class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty,
) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(key: Key<T>): T? = extras.get(key) as T?
    fun <T : Any> put(key: Key<T>, t: T?) {
        extras.put(key, t)
    }
}

/*
 * Typed key-value bag: subclasses answer get, Empty always returns null, and extras keeps entries
 * in insertion order.
 */
package app.viewmodel

public abstract class CreationExtras {

    public interface Key<T>

    public abstract operator fun <T : Any> get(key: Key<T>): T?

    internal object Empty : CreationExtras() {
        public override fun <T : Any> get(key: Key<T>): T? = null
    }

    val extras: MutableMap<Key<*>, Any?> = LinkedHashMap()
}

package app.util.collect

import util.CompactList
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * A LinkedHashSet c1 is changed in place and returned; any other c1 is copied, dropping
 * duplicates.
 */
fun <T> merge(c1: Collection<T>?, c2: Collection<T>): Collection<T>? = when {
    c2.isEmpty() -> c1
    c1 == null -> c2
    c1 is LinkedHashSet<T> -> c1.apply { addAll(c2) }
    else -> LinkedHashSet(c1).apply { addAll(c2) }
}

// Keeps the scopes that are neither null nor the shared empty scope
fun filterScopes(scopes: Iterable<MemberScope?>) = CompactList<MemberScope>().also { list ->
    for (scope in scopes) scope?.let { if (scope !== MemberScope.Empty) list.add(it) }
}

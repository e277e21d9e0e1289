/*
 * Answers each key lookup with a nullable T taken from the states map, through one lookup function
 * built at construction and reused by every call to a.
 */
package kotlin.reflect.jvm.internal.impl.load.java

import jl.c_2
import jl.e_2
import sl.f_2
import sl.h_2

class c0_2<T>(val states: Map<c_2, T>) : b0_2<T> {

    private val storageManager = f_2("Java nullability annotation states")

    private val memoizedLookup: h_2<c_2, T?> =
        storageManager.a(NullabilityLookup@{ fqName: c_2 ->
            return@NullabilityLookup e_2.a(fqName, states)
        }
    )

    override fun a(fqName: c_2): T? {
        return memoizedLookup.invoke(fqName)
    }

}

/*
 * Builds a registry through a factory: createRegistry constructs the holder and calls
 * registerRule, which stores a DefaultMaxSize in holders, keyed by its own maxSize value.
 */
package app.ads3

import app.ads.AdHolderBase
import app.ads.Clearable

class RuleRegistry private constructor() : AdHolderBase() {
    override fun registerRule() {
        val maxSize = DefaultMaxSize()
        holders[maxSize.maxSize] = maxSize
    }

    class RegistryFactory {
        fun createRegistry(): Clearable? {
            return RuleRegistry().apply { registerRule() }
        }
    }

    companion object {
        fun getFactory(): RegistryFactory {
            return RegistryFactory()
        }
    }
}

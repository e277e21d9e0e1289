package app.bundle

import android.os.Bundle
import android.os.IBinder

object BundleBinderKt {
    /**
     * Inserts an IBinder value into the mapping of the given Bundle, replacing any existing value for the
     * given key. The value may be null.
     */
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, value: IBinder?) = bundle.putBinder(key, value)
}

package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizeKt {
    /**
     * Inserts an Size value into the mapping of the given Bundle, replacing any existing value for the
     * given key. The value may be null.
     */
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size?) =
        bundle.putSize(key, value)

    /**
     * Inserts a SizeF value into the mapping of the given Bundle, replacing any existing value for the
     * given key. The value may be null.
     */
    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF?) =
        bundle.putSizeF(key, value)
}

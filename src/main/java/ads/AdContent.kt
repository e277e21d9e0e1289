package ads

import com.google.android.gms.ads.nativead.NativeAd

/** A loaded native ad held for the container that shows it. */
open class AdContent(val nativeAd: NativeAd?) {
    fun destroy() {
        nativeAd?.destroy()
    }

    fun release() {
        destroy()
    }
}

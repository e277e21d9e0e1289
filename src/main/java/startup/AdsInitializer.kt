package startup

import android.content.Context
import com.google.android.gms.ads.MobileAds

/** Starts the ad network SDK. */
object AdsInitializer {
    fun initialize(context: Context) {
        MobileAds.initialize(context)
    }
}

package app.promotion

import android.app.Application
import com.fenvaro.promotion.ads.helper.AdsHelper

object PromotionInitializer {
    /** Starts the promotion (ads) helper in a process of its own, such as the picker's. */
    fun initialize(application: Application, @Suppress("UNUSED_PARAMETER") name: String) {
        AdsHelper.getInstance(application)
    }
}

/*
 * Requests one ad through a lazily created singleton and publishes the outcome as LiveData. loadAd
 * checks the loading and loaded flags, resolves the application, then passes AdsHelper a listener
 * whose result and error callbacks both bump a counter and call publish. The first callback ends
 * the load and posts the collected list, which is empty if the request failed or returned no ad.
 */
package ads.preload

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ads.AdContent
import app.player2.PlayerListener
import com.fenvaro.promotion.ads.helper.AdsHelper
import util.ApplicationResolver

class AdPreloader private constructor() {

    companion object {
        private var instance: AdPreloader? = null
        @Synchronized
        fun getInstance(): AdPreloader {
            if (instance == null) {
                instance = AdPreloader()
            }
            return instance!!
        }
    }

    private var loading = false
    private var loaded = false
    private var successCount = 0
    private var failureCount = 0
    private val ads = mutableListOf<AdContent>()

    private val _liveData = MutableLiveData<List<AdContent>>()
    val liveData: LiveData<List<AdContent>> = _liveData

    fun loadAd(context: Context) {
        // Once loaded is set nothing clears it, so later calls return at once; calls made while a
        // request is pending are also dropped.
        if (loading || loaded) return

        // Returning here leaves loading false, so a later call can try again.
        val app = ApplicationResolver.getApplication(context) ?: return

        loading = true

        AdsHelper.getInstance(app).loadAd(
            context,
            1,
            "",
            0,
            object : PlayerListener<AdContent> {

                override fun onResult(ad: AdContent?) {
                    successCount++
                    ad?.let { ads.add(it) }
                    publish()
                }

                override fun onError(errorMsg: String) {
                    failureCount++
                    publish()
                }
            }
        )
    }

    // Only one ad is requested, so the first result or error completes the load.
    private fun publish() {
        if (successCount + failureCount == 1) {
            loading = false
            loaded = true
            // Observers receive the ads list object itself.
            _liveData.value = ads
        }
    }
}

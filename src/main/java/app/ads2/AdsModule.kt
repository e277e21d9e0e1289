/*
 * Builds an ads module on top of BaseAdsModule. Creator makes an instance and fills its engine
 * table with four engines under keys 0 to 3. Key 4 is answered from one app-open engine shared by
 * all instances. Setup is handed to AdsInitializer, and AdActivity is the only activity the module
 * declares.
 */
package app.ads2

import android.content.Context
import app.ads.AdCallbacks
import app.ads.Clearable
import app.ads.appopen.AppOpenAdsManager
import app.ads3.RuleRegistry
import app.nativead.NativeEngineProvider
import ads.interstitial.InterstitialRuleSet
import com.google.android.gms.ads.AdActivity
import base.AdsModuleContract
import base.BaseAdsModule
import banner.BannerEngineProvider
import startup.AdsInitializer

class AdsModule : BaseAdsModule() {



    companion object {
        // App-open engine shared by all modules, resolved once when the class is loaded
        @JvmField
        val engine: AdCallbacks = AppOpenAdsManager.newFactory().create() as AdCallbacks

        fun newCreator() : Creator {
            return Creator()
        }
    }



    class Creator {

        fun create(): AdsModuleContract {
            // registerEngines runs before the instance is returned, so a module obtained through
            // Creator already has keys 0 to 3 filled.
            return AdsModule().apply {
                registerEngines()
            }
        }
    }

    override fun getRequestCode() : Int {
        return 4628
    }

    fun registerEngines() {

        val array = mutableAdEngines

        array.put(0, BannerEngineProvider.newCreator().create())

        array.put(1, InterstitialRuleSet.newFactory().createRuleSet())

        array.put(2, NativeEngineProvider.newCreator().create());


        array.put(3, RuleRegistry.getFactory().createRegistry())



    }


    override fun initialize(context: Context) {
        AdsInitializer.initialize(context)
    }

    override fun getEngine(type: Int): Clearable? {
        // Key 4 is never put into mutableAdEngines, so every instance returns the same companion
        // engine; other keys fall through to the base lookup.
        if (type == 4) {
            return engine
        }
        return super.getEngine(type)
    }

    override fun getActivities(): List<Class<*>> {
        return arrayListOf(AdActivity::class.java)
    }

}

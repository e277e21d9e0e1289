package base

import android.util.SparseArray
import app.ads.Clearable

/** Keeps the module's ad engines by type. */
abstract class BaseAdsModule : AdsModuleContract {
    protected val mutableAdEngines = SparseArray<Clearable>()

    override fun getEngine(type: Int): Clearable? = mutableAdEngines.get(type)
}

package params

import com.fenvaro.iab.params.Feature

/**
 * What PurchasesActivity shows: its title, the plan selected first, the features and the flags
 * that its intent carries.
 */
class PurchasesParams private constructor(
    val title: String?,
    val plan: String?,
    val featuresTitle: String?,
    val isBgVisible: Boolean,
    val isOnlySubscribe: Boolean,
    val isLightStatusBar: Boolean,
    val features: ArrayList<Feature>
) {
    class Builder {
        private var title: String? = null
        private var features = ArrayList<Feature>()

        fun setTitle(title: String) = apply { this.title = title }

        fun setFeatures(features: ArrayList<Feature>) = apply { this.features = features }

        fun build() = PurchasesParams(title, null, null, true, false, true, features)
    }
}

/*
 * Holds filter types and their label and icon resources as static arrays in a companion, and the
 * class adds nothing of its own. allTypes lists 24 types. The four 12-entry arrays run in one
 * shared order, sharpen through grain, so index i in subsetTypes pairs with index i in
 * subsetLabels, allTypeLabels and allTypeIcons. Accessors exposes those four arrays through
 * getters.
 */
package app.photo.filter

import filter.ImageProcess.FilterType
import resources.ResourceIds
import resources.StringIds

abstract class FilterTypes {

    companion object {
        /**
         * A single shared instance whose getters hand back the companion arrays themselves, so
         * writing into one changes it for every reader.
         */
        public val accessors = Accessors()

        /**
         * Here BLACK_WHITE sits before TEMPERATURE, but in subsetTypes it comes after, so indexes
         * in this array do not line up with the label and icon arrays.
         */
        val allTypes = arrayOf(
            FilterType.ORIGINAL,
            FilterType.SKIN_SMOOTH,
            FilterType.SKIN_ROSY,
            FilterType.SKIN_WHITEN,
            FilterType.SHARPEN,
            FilterType.CONTRAST,
            FilterType.VIVIDNESS,
            FilterType.BRIGHTNESS,
            FilterType.SATURATION,
            FilterType.SHADOWS,
            FilterType.EXPOSURE,
            FilterType.HUE,
            FilterType.BLACK_WHITE,
            FilterType.TEMPERATURE,
            FilterType.HIGH_LIGHT_AND_SHADOW,
            FilterType.BLUR,
            FilterType.GRAIN,
            FilterType.LUT,
            FilterType.SKETCH,
            FilterType.FOGGED,
            FilterType.LEN_BLUR,
            FilterType.VIGNETTE,
            FilterType.W_BALANCE,
            FilterType.CURVES
        )
        /**
         * Despite its name, this holds 12 entries matching subsetTypes by index, not allTypes;
         * adding a subset type means adding its entry at the same index in all four short arrays.
         */
        val allTypeLabels = intArrayOf(
            ResourceIds.sharpenLabel,
            ResourceIds.contrastLabel,
            ResourceIds.vividnessLabel,
            ResourceIds.brightnessLabel,
            ResourceIds.saturationLabel,
            ResourceIds.shadowsLabel,
            ResourceIds.exposureLabel,
            ResourceIds.hueLabel,
            ResourceIds.temperatureLabel,
            ResourceIds.blackWhiteLabel,
            ResourceIds.blurLabel,
            ResourceIds.grainLabel
        )
        val subsetTypes = arrayOf(
            FilterType.SHARPEN,
            FilterType.CONTRAST,
            FilterType.VIVIDNESS,
            FilterType.BRIGHTNESS,
            FilterType.SATURATION,
            FilterType.SHADOWS,
            FilterType.EXPOSURE,
            FilterType.HUE,
            FilterType.TEMPERATURE,
            FilterType.BLACK_WHITE,
            FilterType.BLUR,
            FilterType.GRAIN
        )
        /**
         * StringIds names for the same 12 types, index for index.
         */
        val subsetLabels = intArrayOf(
            StringIds.sharpenName,
            StringIds.contrastName,
            StringIds.vividnessName,
            StringIds.brightnessName,
            StringIds.saturationName,
            StringIds.shadowsName,
            StringIds.exposureName,
            StringIds.hueName,
            StringIds.temperatureName,
            StringIds.blackWhiteName,
            StringIds.blurName,
            StringIds.grainName
        )
        val allTypeIcons = intArrayOf(
            ResourceIds.sharpenIcon,
            ResourceIds.contrastIcon,
            ResourceIds.vividnessIcon,
            ResourceIds.brightnessIcon,
            ResourceIds.saturationIcon,
            ResourceIds.shadowsIcon,
            ResourceIds.exposureIcon,
            ResourceIds.hueIcon,
            ResourceIds.temperatureIcon,
            ResourceIds.blackWhiteIcon,
            ResourceIds.blurIcon,
            ResourceIds.grainIcon
        )
    }

    /**
     * The getters only read the companion arrays, and allTypes has no accessor here.
     */
    class Accessors {
        public val allTypeLabels: IntArray get() = FilterTypes.allTypeLabels
        public val subsetTypes: Array<FilterType> get() = FilterTypes.subsetTypes
        public val subsetLabels: IntArray get() = FilterTypes.subsetLabels
        public val allTypeIcons: IntArray get() = FilterTypes.allTypeIcons

    }

}

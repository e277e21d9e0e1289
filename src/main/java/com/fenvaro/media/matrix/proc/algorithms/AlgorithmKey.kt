/*
 * Each constant holds a string key that, for every entry here, is the constant's name in lower
 * case. The strings carry the meaning rather than the ordinals, so entries can be reordered
 * without changing any key.
 */
package com.fenvaro.media.matrix.proc.algorithms

/** The native name of each algorithm, passed to createAlgorithm. */
enum class AlgorithmKey(val key: String) {
    BASE_BLACK_WHITE("base_black_white"),
    BASE_BRIGHTNESS("base_brightness"),
    BASE_COLOR_TEMPERATURE("base_color_temperature"),
    BASE_CONTRAST("base_contrast"),
    BASE_CURVES("base_curves"),
    BASE_DARK_CORNER("base_dark_corner"),
    BASE_EXPOSURE("base_exposure"),
    BASE_HUE("base_hue"),
    BASE_MOSAIC("base_mosaic"),
    BASE_NOISE("base_noise"),
    BASE_SATURATION("base_saturation"),
    BASE_SHADOWS("base_shadows"),
    BASE_SHARPNESS("base_sharpness"),
    BASE_VIBRANCE("base_vibrance"),
    BASE_W_BALANCE("base_w_balance"),
    FOGGED("fogged"),
    LEGACY_SKETCH("legacy_sketch"),
    LENS_BLUR("lens_blur"),
    LOOKUP_TABLE_FILTER("lookup_table_filter"),
    SKIN_SMOOTH("skin_smooth"),
}

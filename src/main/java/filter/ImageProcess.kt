/*
 * Binds one image filter kind to a single effect object and forwards the chosen parameters to it.
 * The init block picks the Algorithm subclass from filterType and seeds some of them with starting
 * values. Callers then tune the effect through copySettingsFrom or the type-specific setters, and
 * each setter does nothing unless the effect has the class it expects. The companion maps numeric
 * ids back to FilterType values, so a stored id can rebuild an instance. algorithm stays null for
 * ORIGINAL, so code that reads it must handle null.
 */
package filter

import android.content.Context
import android.content.res.Resources
import com.fenvaro.media.matrix.proc.algorithms.Algorithm
import com.fenvaro.media.matrix.proc.algorithms.LookupTableFilterAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.BlackWhiteAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.BrightnessAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.ColorTemperatureAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.ContrastAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.CurvesAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.DarkCornerAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.ExposureAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.FoggyAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.HueAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.LegacySketchAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.LensBlurAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.MosaicAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.NoiseAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.SaturationAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.SharpnessAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.ShadowsAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.SkinSmoothAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.VibranceAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.WhiteBalanceAlgorithm

class ImageProcess(val filterType: FilterType, val context: Context) {
    /**
     * Last strength recorded by copySettingsFrom or loadLut. The other setters leave it unchanged,
     * and it starts at 0.
     */
    var intensity = 0f
        private set
    /**
     * Only init assigns this, and the private setter keeps outside code from replacing it. Because
     * it is a mutable property, Kotlin cannot smart-cast it after an is check, which is why the
     * methods below cast explicitly.
     */
    var algorithm: Algorithm? = null
        private set

    companion object {
        const val TAG = "ImageProcess"
        /**
         * Holds all 25 FilterType values, in the same order as the enum declaration. It is a var,
         * so other code can swap the array reference.
         */
        var filterIds = arrayOf(
            FilterType.ORIGINAL,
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
            FilterType.SKIN_SMOOTH,
            FilterType.SKIN_ROSY,
            FilterType.SKIN_WHITEN,
            FilterType.VIGNETTE,
            FilterType.W_BALANCE,
            FilterType.CURVES,
            FilterType.MOSAIC
        )
        /**
         * Compares the given id with each constant's current id. Any id that matches none, for
         * example 10 or 0, yields ORIGINAL instead of failing, so bad input becomes the filter
         * with no effect.
         */
        fun findById(id: Long): FilterType = when(id) {
            FilterType.ORIGINAL.id -> FilterType.ORIGINAL
            FilterType.SHARPEN.id -> FilterType.SHARPEN
            FilterType.CONTRAST.id -> FilterType.CONTRAST
            FilterType.VIVIDNESS.id -> FilterType.VIVIDNESS
            FilterType.BRIGHTNESS.id -> FilterType.BRIGHTNESS
            FilterType.SATURATION.id -> FilterType.SATURATION
            FilterType.SHADOWS.id -> FilterType.SHADOWS
            FilterType.EXPOSURE.id -> FilterType.EXPOSURE
            FilterType.HUE.id -> FilterType.HUE
            FilterType.BLACK_WHITE.id -> FilterType.BLACK_WHITE
            FilterType.TEMPERATURE.id -> FilterType.TEMPERATURE
            FilterType.HIGH_LIGHT_AND_SHADOW.id -> FilterType.HIGH_LIGHT_AND_SHADOW
            FilterType.BLUR.id -> FilterType.BLUR
            FilterType.GRAIN.id -> FilterType.GRAIN
            FilterType.LUT.id -> FilterType.LUT
            FilterType.SKETCH.id -> FilterType.SKETCH
            FilterType.FOGGED.id -> FilterType.FOGGED
            FilterType.LEN_BLUR.id -> FilterType.LEN_BLUR
            FilterType.SKIN_SMOOTH.id -> FilterType.SKIN_SMOOTH
            FilterType.SKIN_ROSY.id -> FilterType.SKIN_ROSY
            FilterType.SKIN_WHITEN.id -> FilterType.SKIN_WHITEN
            FilterType.VIGNETTE.id -> FilterType.VIGNETTE
            FilterType.W_BALANCE.id -> FilterType.W_BALANCE
            FilterType.CURVES.id -> FilterType.CURVES
            FilterType.MOSAIC.id -> FilterType.MOSAIC
            else -> FilterType.ORIGINAL

        }

    }
    /**
     * Several types share a class here and get different scaling later in copySettingsFrom.
     * SHADOWS and HIGH_LIGHT_AND_SHADOW both get ShadowsAlgorithm, SKIN_ROSY reuses HueAlgorithm,
     * SKIN_WHITEN reuses BrightnessAlgorithm, and BLUR and LEN_BLUR both get LensBlurAlgorithm.
     */
    init {
        when(filterType){
            FilterType.SHARPEN -> algorithm = SharpnessAlgorithm()
            FilterType.CONTRAST -> algorithm = ContrastAlgorithm()
            FilterType.VIVIDNESS -> algorithm = VibranceAlgorithm()
            FilterType.BRIGHTNESS -> algorithm = BrightnessAlgorithm()
            FilterType.SATURATION -> algorithm = SaturationAlgorithm()
            FilterType.SHADOWS -> algorithm = ShadowsAlgorithm()
            FilterType.EXPOSURE -> algorithm = ExposureAlgorithm()
            FilterType.HUE -> algorithm = HueAlgorithm()
            FilterType.BLACK_WHITE -> algorithm = BlackWhiteAlgorithm()
            FilterType.TEMPERATURE -> algorithm = ColorTemperatureAlgorithm()
            FilterType.HIGH_LIGHT_AND_SHADOW -> algorithm = ShadowsAlgorithm()
            // BLUR starts with both radii at zero, while LEN_BLUR keeps the defaults of
            // LensBlurAlgorithm. setBlurParams later overwrites both radii.
            FilterType.BLUR -> {
                algorithm = LensBlurAlgorithm()
                if (algorithm is LensBlurAlgorithm) {
                    (algorithm as LensBlurAlgorithm).gradientRadius = 0f
                    (algorithm as LensBlurAlgorithm).lensRadius = 0f
                }
            }
            FilterType.GRAIN -> algorithm = NoiseAlgorithm()
            FilterType.LUT -> algorithm = LookupTableFilterAlgorithm()
            // Sketch drawing starts switched off, and setSketchParams is the only method here that
            // can turn useSketch back on.
            FilterType.SKETCH -> {
                algorithm = LegacySketchAlgorithm()
                if (algorithm is LegacySketchAlgorithm) {
                    (algorithm as LegacySketchAlgorithm).useSketch = false
                }
            }
            FilterType.FOGGED -> algorithm = FoggyAlgorithm()
            // Smoothing starts at zero, so the new instance shows no smoothing until
            // smoothIntensity is raised.
            FilterType.SKIN_SMOOTH -> {
                algorithm = SkinSmoothAlgorithm()
                if (algorithm is SkinSmoothAlgorithm) {
                    (algorithm as SkinSmoothAlgorithm).smoothIntensity = 0f
                }
            }
            FilterType.SKIN_ROSY -> algorithm = HueAlgorithm()
            FilterType.SKIN_WHITEN -> algorithm = BrightnessAlgorithm()
            FilterType.LEN_BLUR -> algorithm = LensBlurAlgorithm()
            // The vignette starts at half strength with zero radius. setVignetteParams replaces
            // both values, while copySettingsFrom changes only the strength.
            FilterType.VIGNETTE -> {
                algorithm = DarkCornerAlgorithm()
                if (algorithm is DarkCornerAlgorithm) {
                    (algorithm as DarkCornerAlgorithm).strength = 0.5f
                    (algorithm as DarkCornerAlgorithm).radius = 0f
                }
            }
            // Temperature and tint both start at -1. Only setWhiteBalance changes them afterwards,
            // because copySettingsFrom has no W_BALANCE branch.
            FilterType.W_BALANCE -> {
                algorithm = WhiteBalanceAlgorithm()
                if (algorithm is WhiteBalanceAlgorithm) {
                    (algorithm as WhiteBalanceAlgorithm).setWhiteBalance(-1f, -1f)
                }
            }
            FilterType.CURVES -> algorithm = CurvesAlgorithm()
            FilterType.MOSAIC -> algorithm = MosaicAlgorithm()
            else -> {

            }
        }

    }
    /**
     * Records intensity on this instance, then writes it into the algorithm held by other,
     * choosing the setter by other's filterType. The local val alg lets each is check smart-cast.
     * A class mismatch, ORIGINAL, W_BALANCE, MOSAIC and CURVES all leave that algorithm untouched.
     */
    fun copySettingsFrom(other: ImageProcess, intensity: Float) {
        this.intensity = intensity
        val alg = other.algorithm
        when(other.filterType){
            FilterType.SHARPEN -> if(alg is SharpnessAlgorithm) { alg.setSharpness(intensity)}
            FilterType.CONTRAST -> if(alg is ContrastAlgorithm) { alg.setContrast(intensity) }
            FilterType.VIVIDNESS -> if(alg is VibranceAlgorithm) { alg.setVibrance(intensity) }
            FilterType.BRIGHTNESS -> if(alg is BrightnessAlgorithm) { alg.setBrightness(intensity) }
            FilterType.SATURATION -> if(alg is SaturationAlgorithm) { alg.setSaturation(intensity) }
            // Negative values are halved and positive ones pass through unchanged, so -0.4 becomes
            // -0.2 and 0.4 stays 0.4. HIGH_LIGHT_AND_SHADOW below uses the same class without
            // halving.
            FilterType.SHADOWS -> if(alg is ShadowsAlgorithm) { if (intensity < 0) alg.setShadowsHighlights(intensity / 2) else alg.setShadowsHighlights(intensity)}
            FilterType.EXPOSURE -> if(alg is ExposureAlgorithm) { alg.setExposure(intensity) }
            FilterType.HUE -> if(alg is HueAlgorithm) { alg.setHue(intensity) }
            FilterType.BLACK_WHITE -> if(alg is BlackWhiteAlgorithm) { alg.setIntensity(intensity) }
            FilterType.TEMPERATURE -> if(alg is ColorTemperatureAlgorithm) { alg.setTemperature(intensity) }
            FilterType.HIGH_LIGHT_AND_SHADOW -> if(alg is ShadowsAlgorithm) { alg.setShadowsHighlights(intensity)}
            // For both blur types only the strength changes here. The radii and the touch point
            // come from setBlurParams.
            FilterType.BLUR -> if(alg is LensBlurAlgorithm) { alg.intensity = intensity }
            // Only the grain amount is set here; the grain size needs setGrain.
            FilterType.GRAIN -> if(alg is NoiseAlgorithm) { alg.grainAmount = intensity}
            FilterType.LUT -> if(alg is LookupTableFilterAlgorithm) { alg.intensity = intensity }
            FilterType.SKETCH -> if(alg is LegacySketchAlgorithm) { alg.strokeIntensity = intensity}
            FilterType.FOGGED -> if(alg is FoggyAlgorithm) { alg.intensity = intensity }
            FilterType.SKIN_SMOOTH -> if(alg is SkinSmoothAlgorithm) { alg.smoothIntensity = intensity }
            // The hue shift is scaled down by a different divisor for each sign, so -2 gives -0.1
            // and 3 gives 0.2.
            FilterType.SKIN_ROSY -> if(alg is HueAlgorithm) { if (intensity < 0) alg.setHue(intensity / 20) else alg.setHue(intensity / 15)}
            // Whitening is a brightness change at a quarter of the strength, so 0.8 becomes 0.2.
            FilterType.SKIN_WHITEN -> if(alg is BrightnessAlgorithm) { (alg).setBrightness(intensity * 0.25f) }
            FilterType.LEN_BLUR -> if(alg is LensBlurAlgorithm) { alg.intensity = intensity }
            FilterType.VIGNETTE -> if(alg is DarkCornerAlgorithm) { alg.strength = intensity }
            // curves are applied through applyCurves
            FilterType.CURVES -> if(alg is CurvesAlgorithm) {}
            else -> {

            }
        }
    }
    /**
     * Passes the three channel arrays to the curves effect. This is the only way the class
     * configures CURVES, and the call is ignored for every other filter type.
     */
    fun applyCurves(red: IntArray, green: IntArray, blue: IntArray) {
        if (algorithm is CurvesAlgorithm) {
            (algorithm as CurvesAlgorithm).setCurves(red, green, blue)
        }
    }
    /**
     * Sets the grain amount and size together. On any filter that does not hold NoiseAlgorithm,
     * both values are dropped.
     */
    fun setGrain(grainAmount: Float, grainSize: Float) {
        if (algorithm is NoiseAlgorithm) {
            (algorithm as NoiseAlgorithm).grainAmount = grainAmount
            (algorithm as NoiseAlgorithm).grainSize = grainSize
        }
    }
    /**
     * Sets the strength and both radii, then the focus point from the touch coordinates. It serves
     * both BLUR and LEN_BLUR, since both hold LensBlurAlgorithm.
     */
    fun setBlurParams(intensity: Float, lensRadius: Float, gradientRadius: Float, touchX: Float, touchY: Float) {
        if (algorithm is LensBlurAlgorithm) {
            (algorithm as LensBlurAlgorithm).intensity = intensity
            (algorithm as LensBlurAlgorithm).lensRadius = lensRadius
            (algorithm as LensBlurAlgorithm).gradientRadius = gradientRadius
            (algorithm as LensBlurAlgorithm).setTouchPosition(touchX, touchY)
        }
    }
    /**
     * Loads the table from the resource, passing sync through to the effect, then sets the blend
     * strength.
     */
    fun loadLut(resources: Resources, resId: Int, sync: Boolean, intensity: Float) {
        if (algorithm !is LookupTableFilterAlgorithm) {
            return
        }
        (algorithm as LookupTableFilterAlgorithm).loadLut(resources, resId, sync)
        (algorithm as LookupTableFilterAlgorithm).intensity = intensity
        // Copies the strength onto this instance so that intensity matches the lookup table. The
        // early return above skips this, leaving intensity unchanged.
        this.intensity = intensity
    }

    /**
     * Passes size to setMosaicType. No other method in this class configures the mosaic.
     */
    fun setMosaicSize(size: Float) {
        if (algorithm is MosaicAlgorithm) {
            (algorithm as MosaicAlgorithm).setMosaicType(size)
        }
    }

    /**
     * Sets all three sketch values together, whereas copySettingsFrom sets only strokeIntensity.
     */
    fun setSketchParams(strokeIntensity: Float, colorSketch: Boolean, useSketch: Boolean) {
        if (algorithm is LegacySketchAlgorithm) {
            (algorithm as LegacySketchAlgorithm).colorSketch = colorSketch
            (algorithm as LegacySketchAlgorithm).useSketch = useSketch
            (algorithm as LegacySketchAlgorithm).strokeIntensity = strokeIntensity
        }
    }

    /**
     * Sets both vignette values; a later copySettingsFrom call changes only the strength.
     */
    fun setVignetteParams(strength: Float, radius: Float) {
        if (algorithm is DarkCornerAlgorithm) {
            (algorithm as DarkCornerAlgorithm).strength = strength
            (algorithm as DarkCornerAlgorithm).radius = radius
        }
    }
    /**
     * Passes temperature and tint straight through, replacing the -1 pair set in init.
     */
    fun setWhiteBalance(temperature: Float, tint: Float) {
        if (algorithm is WhiteBalanceAlgorithm) {
            (algorithm as WhiteBalanceAlgorithm).setWhiteBalance(temperature, tint)
        }
    }
    /**
     * Pairs each filter kind with the numeric id that findById reverses. The ids are unique but
     * neither consecutive nor in declaration order; LUT is 15, between 21 and 241. Because of
     * this, ordinal cannot stand in for id. id is a var, so changing it at runtime also changes
     * which id findById accepts.
     */
    enum class FilterType(var id: Long) {
        ORIGINAL(1L),
        SHARPEN(2L),
        CONTRAST(3L),
        VIVIDNESS(4L),
        BRIGHTNESS(5L),
        SATURATION(6L),
        SHADOWS(7L),
        EXPOSURE(8L),
        HUE(9L),
        BLACK_WHITE(17L),
        TEMPERATURE(18L),
        HIGH_LIGHT_AND_SHADOW(19L),
        BLUR(20L),
        GRAIN(21L),
        LUT(15L),
        SKETCH(241L),
        FOGGED(242L),
        LEN_BLUR(243L),
        SKIN_SMOOTH(244L),
        SKIN_ROSY(245L),
        SKIN_WHITEN(246L),
        VIGNETTE(247L),
        W_BALANCE(248L),
        CURVES(249L),
        MOSAIC(3856L);
    }


}

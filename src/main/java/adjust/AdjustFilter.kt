/*
 * Wraps one adjustment slot of a video component. The type each subclass fixes keys every
 * setIntensity and remove call, so a new value replaces the earlier one in the same slot. Each
 * change builds a fresh CoBundle that holds only the new value. RgbFilter uses the same slot with
 * three channel values instead of one intensity.
 */
package adjust

import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent
import com.fenvaro.media.matrix.editor_v2.data.AdjustType
import com.fenvaro.media.matrix.editor_v2.data.CoBundle
import com.fenvaro.media.matrix.editor_v2.data.putIntensity
import com.fenvaro.media.matrix.editor_v2.data.putRGB

/** One colour adjustment of a clip; each change is pushed to the engine as a CoBundle. */
abstract class AdjustFilter(val component: VideoBaseComponent, val adjustType: AdjustType) {

    fun setIntensity(intensity: Float) {
        // A new bundle on each call, so nothing from an earlier call is carried over.
        component.setAdjustFilter(adjustType, CoBundle().apply { putIntensity(intensity) })
    }

    fun remove() = component.removeAdjustFilter(adjustType)
}

class BrightnessFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_BRIGHTNESS)
class SharpenFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_SHARPEN)
class SaturationFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_SATURATION)
class ContrastFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_CONTRAST)
class HueFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_HUE)
class ExposureFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_EXPOSURE)
class GammaFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_GAMMA)
class HighlightFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_HIGH_LIGHT)
class ShadowFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_SHADOW)
class ColorTemperatureFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_COLOR_TEMPERATURE)

class RgbFilter(component: VideoBaseComponent) : AdjustFilter(component, AdjustType.ADJUST_RGB) {
    fun setRGB(r: Float, g: Float, b: Float) {
        // Sends r, g and b together in one bundle to the RGB slot.
        component.setAdjustFilter(adjustType, CoBundle().apply { putRGB(r, g, b) })
    }
}

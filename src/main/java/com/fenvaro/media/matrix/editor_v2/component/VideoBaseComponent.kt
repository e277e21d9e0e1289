/*
 * Drives a native video component from Kotlin: background, lookup-table and adjust filters, flip
 * and rotation, position and the content region. Most public methods convert their arguments to
 * primitives (enum ordinals, RGB triples, decoded image bytes, rectangle edges) and pass them with
 * the component's handles to a native function. Three pieces of Kotlin state sit alongside the
 * native calls: filterMap caches one AdjustFilter per type, filterBitmap and intensity record the
 * last accepted lookup-table filter, and positionInfo is changed in place and resent whole.
 * positionInfo must be assigned before setTranslate, setRotate(Float) or setScale runs.
 */
package com.fenvaro.media.matrix.editor_v2.component

import adjust.AdjustFilter
import adjust.BrightnessFilter
import adjust.ColorTemperatureFilter
import adjust.ContrastFilter
import adjust.ExposureFilter
import adjust.GammaFilter
import adjust.HighlightFilter
import adjust.HueFilter
import adjust.RgbFilter
import adjust.SaturationFilter
import adjust.ShadowFilter
import adjust.SharpenFilter
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.AdjustType
import com.fenvaro.media.matrix.editor_v2.data.BGType
import com.fenvaro.media.matrix.editor_v2.data.CoBundle
import com.fenvaro.media.matrix.editor_v2.data.Color
import com.fenvaro.media.matrix.editor_v2.data.ColorGradient
import com.fenvaro.media.matrix.editor_v2.data.FlipType
import com.fenvaro.media.matrix.editor_v2.data.NativeImage
import com.fenvaro.media.matrix.editor_v2.data.PositionInfo
import com.fenvaro.media.matrix.editor_v2.data.Rotate

/**
 * Subclasses must implement fillVideoInfo; every other member is concrete and works through the
 * component's engine handle and handle.
 */
abstract class VideoBaseComponent(avEngine: AVEngine, val path: String) :
    AVComponent(avEngine) {
    abstract fun fillVideoInfo()
    private external fun width(engineHandle: Long, avVideoHandle: Long): Int
    private external fun height(engineHandle: Long, avVideoHandle: Long): Int

    /**
     * format, width, height and bytes come from NativeImage.getNativeImage, so the three describe
     * how the bytes are laid out.
     */
    private external fun setCustomBg(
        engineHandle: Long,
        avVideoHandle: Long,
        format: Int,
        width: Int,
        height: Int,
        bytes: ByteArray
    )

    private external fun setDefaultBg(engineHandle: Long, avVideoHandle: Long)
    private external fun setColorBg(engineHandle: Long, avVideoHandle: Long, r: Int, g: Int, b: Int)
    /**
     * Takes five RGB stops. setBackground sends -1 for every channel of a stop the gradient lacks.
     */
    private external fun setGradientBg(
        engineHandle: Long,
        avVideoHandle: Long,
        r1: Int,
        g1: Int,
        b1: Int,
        r2: Int,
        g2: Int,
        b2: Int,
        r3: Int,
        g3: Int,
        b3: Int,
        r4: Int,
        g4: Int,
        b4: Int,
        r5: Int,
        g5: Int,
        b5: Int
    )

    private external fun setPatternBg(
        engineHandle: Long,
        avVideoHandle: Long,
        format: Int,
        width: Int,
        height: Int,
        bytes: ByteArray
    )

    private external fun setRawBg(engineHandle: Long, avVideoHandle: Long)
    private external fun setNoneBg(engineHandle: Long, avVideoHandle: Long)
    private external fun setVideoRotate(engineHandle: Long, avVideoHandle: Long, rotate: Int)
    private external fun setPagBg(engineHandle: Long, avVideoHandle: Long, pagPath: String)
    private external fun setVideoGaussBlur(engineHandle: Long, avVideoHandle: Long, blur: Float)
    private external fun setVideoFlip(engineHandle: Long, avVideoHandle: Long, flipType: Int)
    private external fun setFilterIntensity(
        engineHandle: Long,
        avVideoHandle: Long,
        intensity: Float
    )

    private external fun setLutFilter(
        engineHandle: Long,
        avVideoHandle: Long,
        format: Int,
        width: Int,
        height: Int,
        bytes: ByteArray,
        intensity: Float,
    )

    private external fun removeFilter(engineHandle: Long, avVideoHandle: Long)
    private external fun setAdjustFilterFloatParam(
        engineHandle: Long,
        avVideoHandle: Long,
        adjustType: Int,
        key: String,
        value: Float
    )

    private external fun removeAdjustFilter(
        engineHandle: Long,
        avVideoHandle: Long,
        adjustType: Int
    )

    private external fun removeAllAdjustFilter(engineHandle: Long, avVideoHandle: Long)
    private external fun forceSoftwareDecode(engineHandle: Long, avVideoHandle: Long)
    /**
     * May return null. The public getContentRoi falls back to getDefaultRoi in that case.
     */
    private external fun getContentRoi(engineHandle: Long, avVideoHandle: Long): RectF?
    private external fun getDefaultRoi(engineHandle: Long, avVideoHandle: Long): RectF
    private external fun setContentRoi(
        engineHandle: Long,
        avVideoHandle: Long,
        l: Float,
        t: Float,
        r: Float,
        b: Float,
        refreshSurface: Boolean
    )

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException. The
     * three position setters mutate this same object and resend it.
     */
    lateinit var positionInfo: PositionInfo
    /**
     * Written only by setFilter. setFilterIntensity changes the native intensity but leaves this
     * field as it was.
     */
    var intensity = 0.5f
    /**
     * Set only by setFilter, and only for a bitmap that is not recycled and has a nonzero byte
     * count.
     */
    var filterBitmap: Bitmap? = null

    /**
     * Holds at most one AdjustFilter per AdjustType. getAdjustFilter fills it on first request,
     * and the two remove methods drop entries.
     */
    var filterMap: MutableMap<AdjustType, AdjustFilter> = mutableMapOf()

    /**
     * The native side receives the enum's ordinal, so reordering AdjustType constants changes
     * which native filter is addressed. After removal, getAdjustFilter builds a fresh filter
     * object.
     */
    fun removeAdjustFilter(adjustType: AdjustType) {
        filterMap.remove(adjustType)
        removeAdjustFilter(mEngineHandle, mHandle, adjustType.ordinal)
    }

    fun removeAllAdjustFilter() {
        filterMap.clear()
        removeAllAdjustFilter(mEngineHandle, mHandle)
    }

    fun removeFilter() {
        removeFilter(mEngineHandle, mHandle)
    }

    /**
     * 获取视频的时长
     */
    fun getSourceDuration(): Long {
        return getSourceDuration(mHandle)
    }

    /**
     * Makes one native call per float entry in params; other values the bundle may hold are
     * ignored. For example, a bundle with two float entries produces two calls. Each !! lookup
     * uses a key just taken from the map's own key set. filterMap is not touched here.
     */
    fun setAdjustFilter(adjustType: AdjustType, params: CoBundle) {
        for (key in params.mFloatMap.keys) {
            setAdjustFilterFloatParam(
                mEngineHandle,
                mHandle,
                adjustType.ordinal,
                key,
                params.mFloatMap[key]!!
            )
        }
    }

    /**
     * Creates the filter lazily and caches it, so repeated calls for the same type return the same
     * object. The when has no else branch, so a new AdjustType constant must be added here. Each
     * filter is given this component.
     */
    fun getAdjustFilter(adjustType: AdjustType): AdjustFilter {
        if (filterMap[adjustType] == null) {
            val filter: AdjustFilter = when (adjustType) {
                AdjustType.ADJUST_BRIGHTNESS -> BrightnessFilter(this)
                AdjustType.ADJUST_SHARPEN -> SharpenFilter(this)
                AdjustType.ADJUST_SATURATION -> SaturationFilter(this)
                AdjustType.ADJUST_CONTRAST -> ContrastFilter(this)
                AdjustType.ADJUST_HUE -> HueFilter(this)
                AdjustType.ADJUST_RGB -> RgbFilter(this)
                AdjustType.ADJUST_EXPOSURE -> ExposureFilter(this)
                AdjustType.ADJUST_GAMMA -> GammaFilter(this)
                AdjustType.ADJUST_HIGH_LIGHT -> HighlightFilter(this)
                AdjustType.ADJUST_SHADOW -> ShadowFilter(this)
                AdjustType.ADJUST_COLOR_TEMPERATURE -> ColorTemperatureFilter(this)
            }
            filterMap[adjustType] = filter
            return filter
        }
        return filterMap[adjustType]!!
    }

    /**
     * Passes the integer through unchecked, whereas the FlipType overload sends the enum's
     * ordinal.
     */
    fun setFlip(flipType: Int) {
        setVideoFlip(mEngineHandle, mHandle, flipType)
    }

    fun setFlip(flipType: FlipType) {
        setVideoFlip(mEngineHandle, mHandle, flipType.ordinal)
    }

    fun setRotate(rotate: Rotate) {
        setVideoRotate(mEngineHandle, mHandle, rotate.ordinal)
    }

    /**
     * Maps degrees to a Rotate constant and sends its ordinal. For example, 90 becomes ROTATE_90.
     * Any other value, such as 45, maps to null and no native call is made. This differs from
     * setRotate(Float), which changes positionInfo.rotate instead.
     */
    fun setRotate(rotate: Int) {
        val rotateValue = when (rotate) {
            0 -> {
                Rotate.ROTATE_0
            }
            90 -> {
                Rotate.ROTATE_90
            }
            180 -> {
                Rotate.ROTATE_180
            }
            270 -> {
                Rotate.ROTATE_270
            }
            else -> null
        }

        rotateValue?.let { setVideoRotate(mEngineHandle, mHandle, it.ordinal) }
    }

    /**
     * A recycled or empty bitmap is silently skipped. Otherwise the bitmap and intensity are
     * stored before the bytes go to the native side.
     */
    fun setFilter(bitmap: Bitmap, intensity: Float = 0.5f) {
        if (!bitmap.isRecycled && bitmap.byteCount > 0) {
            filterBitmap = bitmap
            this.intensity = intensity
            val nativeImage = NativeImage.getNativeImage(bitmap)
            setLutFilter(
                mEngineHandle,
                mHandle,
                nativeImage.format,
                nativeImage.width,
                nativeImage.height,
                nativeImage.bytes,
                intensity
            )
        }
    }

    /**
     * With no arguments this selects DEFAULT_GAUSS. The types that need an extra argument
     * (CUSTOM_IMAGE, PURE_COLOR, GRADIENT, PATTERN, PAG) make no call when that argument is null.
     */
    fun setBackground(
        bgType: BGType = BGType.DEFAULT_GAUSS,
        image: Bitmap? = null,
        color: Color? = null,
        colorGradient: ColorGradient? = null,
        pagPath: String? = null
    ) {
        when (bgType) {
            BGType.NONE -> {
                setNoneBg(mEngineHandle, mHandle)
            }
            BGType.CUSTOM_IMAGE -> {
                if (image != null) {
                    val custom = NativeImage.getNativeImage(image)
                    setCustomBg(
                        mEngineHandle,
                        mHandle,
                        custom.format,
                        custom.width,
                        custom.height,
                        custom.bytes
                    )
                }
            }
            BGType.DEFAULT_GAUSS -> {
                setDefaultBg(mEngineHandle, mHandle)
            }
            BGType.PURE_COLOR -> {
                if (color != null) {
                    setColorBg(mEngineHandle, mHandle, color.r, color.g, color.b)
                }
            }
            BGType.GRADIENT -> {
                if (colorGradient != null) {
                    val r1 = colorGradient.color1.r
                    val g1 = colorGradient.color1.g
                    val b1 = colorGradient.color1.b
                    val r2 = colorGradient.color2.r
                    val g2 = colorGradient.color2.g
                    val b2 = colorGradient.color2.b
                    // color3 to color5 are optional, and each missing channel becomes -1. A
                    // two-color gradient therefore sends the two real triples followed by twelve
                    // -1 values.
                    val r3 = colorGradient.color3?.r ?: -1
                    val g3 = colorGradient.color3?.g ?: -1
                    val b3 = colorGradient.color3?.b ?: -1
                    val r4 = colorGradient.color4?.r ?: -1
                    val g4 = colorGradient.color4?.g ?: -1
                    val b4 = colorGradient.color4?.b ?: -1
                    val r5 = colorGradient.color5?.r ?: -1
                    val g5 = colorGradient.color5?.g ?: -1
                    val b5 = colorGradient.color5?.b ?: -1
                    setGradientBg(
                        mEngineHandle,
                        mHandle,
                        r1,
                        g1,
                        b1,
                        r2,
                        g2,
                        b2,
                        r3,
                        g3,
                        b3,
                        r4,
                        g4,
                        b4,
                        r5,
                        g5,
                        b5
                    )
                }
            }
            // Reads the same image argument as CUSTOM_IMAGE but hands it to a separate native
            // call.
            BGType.PATTERN -> {
                if (image != null) {
                    val custom = NativeImage.getNativeImage(image)
                    setPatternBg(
                        mEngineHandle,
                        mHandle,
                        custom.format,
                        custom.width,
                        custom.height,
                        custom.bytes
                    )
                }
            }
            BGType.RAW -> {
                setRawBg(mEngineHandle, mHandle)
            }
            BGType.PAG -> {
                if (pagPath != null) {
                    setPagBg(mEngineHandle, mHandle, pagPath)
                }
            }
        }
    }

    fun setBgBlur(blur: Float) {
        setVideoGaussBlur(mEngineHandle, mHandle, blur)
    }

    /**
     * Because the shared positionInfo is resent whole, any rotation or scale set earlier is kept.
     */
    fun setTranslate(centerXY: Point) {
        positionInfo.centerXY = centerXY
        setPositionInfo(mEngineHandle, mHandle, positionInfo)
    }

    /**
     * Changes the rotation inside positionInfo, unlike the Int and Rotate overloads, which set the
     * video rotation natively.
     */
    fun setRotate(rotate: Float) {
        positionInfo.rotate = rotate
        setPositionInfo(mEngineHandle, mHandle, positionInfo)
    }

    /**
     * Updates center and scale together before the single resend.
     */
    fun setScale(centerXY: Point, scale: Float) {
        positionInfo.centerXY = centerXY
        positionInfo.scale = scale
        setPositionInfo(mEngineHandle, mHandle, positionInfo)
    }

    /**
     * Affects only the native state; the intensity field keeps the value set by setFilter.
     */
    fun setFilterIntensity(intensity: Float) {
        setFilterIntensity(mEngineHandle, mHandle, intensity)
    }

    fun forceSoftwareDecode() {
        forceSoftwareDecode(mEngineHandle, mHandle)
    }

    /**
     * When the native side reports no content region, the result falls back to getDefaultRoi.
     */
    fun getContentRoi(): RectF? {
        val roi = getContentRoi(mEngineHandle, mHandle)
        return roi ?: getDefaultRoi()
    }

    fun getDefaultRoi(): RectF? {
        return getDefaultRoi(mEngineHandle, mHandle)
    }

    /**
     * The rectangle is unpacked into left, top, right and bottom. refreshSurface defaults to true.
     */
    fun setContentRoi(rect: RectF, refreshSurface: Boolean = true) {
        setContentRoi(
            mEngineHandle,
            mHandle,
            rect.left,
            rect.top,
            rect.right,
            rect.bottom,
            refreshSurface
        )
    }

    /**
     * The value is queried from the native side on every call and is not cached.
     */
    fun width(): Int {
        return width(mEngineHandle, mHandle)
    }

    fun height(): Int {
        return height(mEngineHandle, mHandle)
    }
}

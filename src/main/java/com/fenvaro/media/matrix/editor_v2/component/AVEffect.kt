/*
 * Effect component whose native object is created from its EffectType's ordinal and which can
 * receive a bitmap as an external image.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.graphics.Bitmap

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.EffectType
import com.fenvaro.media.matrix.editor_v2.data.NativeImage

class AVEffect(
    avEngine: AVEngine,
    val effectType: EffectType,
    onlyContent: Boolean = false
) : AVComponent(avEngine) {
    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_EFFECT
    }

    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
        // Needs the handle from create(), so it must stay after that assignment; onlyContent is
        // sent once here and not stored.
        setOnlyContent(mEngineHandle, mHandle, onlyContent)
    }

    override fun create(): Long {
        return createEffect(effectType.ordinal)
    }

    /**
     * Passes the bitmap's pixels to the effect as its external image.
     */
    fun setImage(bitmap: Bitmap) {
        // The bitmap's bytes, width, height and format all come from this one NativeImage.
        val nativeImage = NativeImage.getNativeImage(bitmap)
        setExtImage(mHandle, nativeImage.format, nativeImage.width, nativeImage.height, nativeImage.bytes)
    }


    private external fun setOnlyContent(engineHandle: Long, hEffect: Long, onlyContent: Boolean)
}

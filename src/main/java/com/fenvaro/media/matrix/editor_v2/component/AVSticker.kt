/*
 * Turns a bitmap described by StickerInfo into a native sticker and later pushes changes to it.
 * create() returns -1 for a recycled or empty bitmap. Otherwise it bakes any rotation into the
 * bitmap's pixels and creates the sticker unrotated at scale 1. updateStickerInfo keeps the bitmap
 * as given. It sends the rotation angle, the bounding box of the rotated sticker, and the ratios
 * of original size to box size.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.graphics.Matrix
import android.graphics.RectF

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.NativeImage
import com.fenvaro.media.matrix.editor_v2.data.StickerInfo

import util.BitmapUtils

import math.MathUtils

class AVSticker(avEngine: AVEngine, val stickerInfo: StickerInfo) : AVComponent(avEngine) {
    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
    }

    override fun create(): Long {
        // A recycled or zero-byte bitmap yields handle -1 without calling native code.
        return if (stickerInfo.bitmap.isRecycled || stickerInfo.bitmap.byteCount <= 0) {
            -1
        } else {
            // Rotation is baked into the pixels here. This overwrites the bitmap, width and height
            // on the shared StickerInfo, so the caller sees the rotated values.
            if (stickerInfo.rotate != 0f) {
                stickerInfo.bitmap = BitmapUtils.rotate(
                    stickerInfo.bitmap,
                    MathUtils.round(stickerInfo.rotate),
                    true
                )
                stickerInfo.width = stickerInfo.bitmap.width
                stickerInfo.height = stickerInfo.bitmap.height
            }
            val nativeImage = NativeImage.getNativeImage(stickerInfo.bitmap)
            val realWidth = stickerInfo.width
            val realHeight = stickerInfo.height
            // Rotation 0 and scale 1 on both axes are passed because any rotation is already in
            // the bitmap.
            createSticker(
                mEngineHandle,
                nativeImage.bytes,
                nativeImage.width,
                nativeImage.height,
                nativeImage.format,
                stickerInfo.centerX,
                stickerInfo.centerY,
                realWidth,
                realHeight,
                0f,
                1f,
                1f
            )
        }
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_STICKER
    }

    /**
     * The parameter shadows the stickerInfo property, so this method leaves the stored StickerInfo
     * unchanged.
     */
    fun updateStickerInfo(stickerInfo: StickerInfo) {
        // Invalid bitmaps are ignored, and the native sticker keeps its previous state.
        if (stickerInfo.bitmap.isRecycled || stickerInfo.bitmap.byteCount <= 0) {
            return
        }
        val nativeImage = NativeImage.getNativeImage(stickerInfo.bitmap)
        val matrix = Matrix()
        matrix.reset()
        matrix.postRotate(stickerInfo.rotate)

        // Bounding box of the sticker after rotation
        val dstRect = RectF()
        // For example, a 100x50 sticker rotated 90 degrees maps to a 50x100 box. At 45 degrees it
        // maps to about 106x106.
        matrix.mapRect(dstRect, RectF(0f, 0f, stickerInfo.width.toFloat(), stickerInfo.height.toFloat()))
        val mappedWidth = MathUtils.round(dstRect.width())
        val mappedHeight = MathUtils.round(dstRect.height())
        // Each ratio is the unrotated size divided by the box size. For the 45-degree 100x50 case,
        // this gives about 0.94 and 0.47.
        val scaleW = stickerInfo.width.toFloat() / mappedWidth
        val scaleH = stickerInfo.height.toFloat() / mappedHeight
        updateSticker(
            mEngineHandle,
            mHandle,
            nativeImage.bytes,
            nativeImage.width,
            nativeImage.height,
            nativeImage.format,
            stickerInfo.centerX,
            stickerInfo.centerY,
            mappedWidth,
            mappedHeight,
            stickerInfo.rotate,
            scaleW,
            scaleH
        )
    }

    private external fun createSticker(
        engineHandle: Long,
        byteArray: ByteArray?,
        bitmapWidth: Int,
        bitmapHeight: Int,
        bitmapFormat: Int,
        centerX: Int,
        centerY: Int,
        stickerWidth: Int,
        stickerHeight: Int,
        rotate: Float,
        scaleW: Float,
        scaleH: Float
    ): Long

    private external fun updateSticker(
        engineHandle: Long,
        stickerHandle: Long,
        byteArray: ByteArray?,
        bitmapWidth: Int,
        bitmapHeight: Int,
        bitmapFormat: Int,
        centerX: Int,
        centerY: Int,
        stickerWidth: Int,
        stickerHeight: Int,
        rotate: Float,
        scaleW: Float,
        scaleH: Float
    )
}

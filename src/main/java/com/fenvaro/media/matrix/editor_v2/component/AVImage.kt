/*
 * Image component that registers its file path with native code, then decodes the file into a
 * bitmap and also hands its pixels to the native image.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.graphics.BitmapFactory

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.NativeImage

class AVImage(avEngine: AVEngine, path: String) : VideoBaseComponent(avEngine, path) {

    init {
        // Set before create() because create() passes mEngineHandle to setImage.
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_IMAGE
    }

    override fun fillVideoInfo() {
        // empty
    }

    override fun create(): Long {
        val imageHandle = createComponentByPath(path, getType().ordinal)
        // decodeFile returns null for an unreadable file, so the isRecycled check throws and the
        // catch returns the handle without pixels; a recycled or empty bitmap returns early the
        // same way.
        try {
            val bitmap = BitmapFactory.decodeFile(path)
            if (bitmap.isRecycled || bitmap.byteCount <= 0) {
                return imageHandle
            }
            val nativeImage = NativeImage.getNativeImage(bitmap)
            setImage(
                mEngineHandle, imageHandle, nativeImage.bytes,
                nativeImage.width, nativeImage.height, nativeImage.format
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imageHandle
    }

    private external fun setContentRoi(
        engineHandle: Long,
        imageHandle: Long,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    )

    private external fun setImage(
        engineHandle: Long,
        imageHandle: Long,
        byteArray: ByteArray?,
        width: Int,
        height: Int,
        format: Int
    )

}

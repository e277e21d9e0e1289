/*
 * Exposes a PAG sticker component's native state to Kotlin. Each public method forwards the
 * component's engine handle and handle to the matching native function and returns its result
 * unchanged, with nothing cached on the Kotlin side. updateLocationInfo unpacks a PagStickerInfo
 * into separate center, size and rotation arguments, so the native side receives only primitive
 * values.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.PagStickerInfo
import org.libpag.PAGFile

abstract class PagStickerBaseComponent(avEngine: AVEngine, val path: String) :
    AVComponent(
        avEngine
    ) {
    private external fun pagFile(engineHandle: Long, handle: Long): PAGFile
    private external fun width(engineHandle: Long, handle: Long): Int
    private external fun height(engineHandle: Long, handle: Long): Int
    private external fun duration(engineHandle: Long, handle: Long): Long
    private external fun updateLocationInfo(
        engineHandle: Long,
        handle: Long, centerX: Int, centerY: Int, width: Int, height: Int, rotate: Float, forceRefresh: Boolean
    )

    fun pagFile(): PAGFile {
        return pagFile(mEngineHandle, mHandle)
    }

    fun width(): Int {
        return width(mEngineHandle, mHandle)
    }

    fun height(): Int {
        return height(mEngineHandle, mHandle)
    }

    fun duration(): Long {
        return duration(mEngineHandle, mHandle)
    }

    /**
     * forceRefresh defaults to true, so a call that omits it passes true to the native side; the
     * five location fields are read from pagStickerInfo at call time.
     */
    fun updateLocationInfo(pagStickerInfo: PagStickerInfo, forceRefresh: Boolean = true) {
        updateLocationInfo(
            mEngineHandle,
            mHandle,
            pagStickerInfo.centerX,
            pagStickerInfo.centerY,
            pagStickerInfo.width,
            pagStickerInfo.height,
            pagStickerInfo.rotate,
            forceRefresh
        )
    }
}

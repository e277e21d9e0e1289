/*
 * Loads a drawable resource as a GPU texture off the main thread. Decoding runs on the IO
 * dispatcher, the bitmap is handed to the native bridge for upload, and the returned handle is
 * wrapped with the dimensions the bridge reports for that texture. The result must be awaited from
 * a coroutine.
 */
package com.fenvaro.media.matrix.proc.base

import android.content.res.Resources
import android.graphics.BitmapFactory
import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadedTexture(
    val textureId: Long,
    var width: Int,
    var height: Int
) {
    companion object {
        suspend fun loadTexture(resources: Resources, resId: Int): LoadedTexture {
            return withContext(Dispatchers.IO) {
                val options = BitmapFactory.Options()
                // With density scaling off, the bitmap keeps the resource's own pixel size instead
                // of being scaled for the screen.
                options.inScaled = false
                val bitmap = BitmapFactory.decodeResource(
                    resources,
                    resId,
                    options
                )
                val textureId = GpuImageProcNativeBridge.createTexture(
                    bitmap
                )
                // Width and height are read back from the native texture rather than from the
                // bitmap.
                val width =
                    GpuImageProcNativeBridge.getTextureWidth(
                        textureId
                    )
                val height =
                    GpuImageProcNativeBridge.getTextureHeight(
                        textureId
                    )
                LoadedTexture(textureId, width, height)
            }
        }
    }
}

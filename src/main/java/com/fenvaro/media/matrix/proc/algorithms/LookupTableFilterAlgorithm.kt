package com.fenvaro.media.matrix.proc.algorithms

import android.content.res.Resources
import com.fenvaro.media.matrix.proc.base.LoadedTexture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Use reference lookup table to filter images
 */
class LookupTableFilterAlgorithm : Algorithm(AlgorithmKey.LOOKUP_TABLE_FILTER) {
    private val params = ParamWriter(nativeHandle)
    private var resources: Resources? = null
    private var lutResId: Int = 0

    /**
     * Set up a lookup table; loads it on the calling thread when sync is true, otherwise in a background coroutine
     */
    fun loadLut(resources: Resources, lutResId: Int, sync: Boolean) {
        // The resources and ID are kept whether or not the load succeeds.
        this.resources = resources
        this.lutResId = lutResId
        if (sync) {
            // Blocks the calling thread until the texture is loaded and its ID is set.
            runBlocking {
                val loadedTexture = LoadedTexture.loadTexture(resources, lutResId)
                params.setLongParam("lut_frame", loadedTexture.textureId)
            }
        } else {
            // Each call starts its own coroutine. If loads overlap, they can finish in any order,
            // and the last one to finish sets the texture.
            CoroutineScope(Dispatchers.Default).launch {
                val loadedTexture = LoadedTexture.loadTexture(resources, lutResId)
                // Checked only after loading, so turning the algorithm off before the load
                // finishes keeps this texture from being set.
                if (enabled) {
                    params.setLongParam("lut_frame", loadedTexture.textureId)
                }
            }
        }
    }

    /**
     * What percentage of filters to use, default 1
     */
    var intensity: Float = 1f
        set(value) {
            field = value
            params.setFloatParam("intensity", value)
        }

    companion object
}

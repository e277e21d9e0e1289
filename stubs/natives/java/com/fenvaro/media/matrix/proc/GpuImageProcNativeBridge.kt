// Stand-in for the GPU bridge of the photo algorithms (GpuImageProcNativeBridge, the product's
// native GL processor, not in the tree): it keeps the processors, algorithms, their parameters and
// textures that the Kotlin side creates and answers from them; no pixels are processed.
package com.fenvaro.media.matrix.proc

import android.graphics.Bitmap
import com.fenvaro.media.matrix.proc.algorithms.Algorithm

object GpuImageProcNativeBridge {

    class Proc(val width: Int, val height: Int) {
        var outputType = -1
        var flags = 0
        var outputEnabled = true
        var released = false
        val algorithms = mutableListOf<Long>()
        var frames = 0
    }

    class Alg(val key: String) {
        var released = false
        val params = HashMap<String, Any?>()
    }

    private val procs = HashMap<Long, Proc>()
    private val algorithms = HashMap<Long, Alg>()
    private val paramOwners = HashMap<Long, Long>()
    private val textures = HashMap<Long, Bitmap>()
    private var next = 1L

    fun proc(handle: Long): Proc? = synchronized(this) { procs[handle] }

    fun algorithm(handle: Long): Alg? = synchronized(this) { algorithms[handle] }

    @Synchronized fun create(width: Int, height: Int, owner: GpuImageProc): Long = next++.also { procs[it] = Proc(width, height) }
    @Synchronized fun setOutput(handle: Long, type: Int) { procs[handle]?.outputType = type }
    @Synchronized fun setFlags(handle: Long, flags: Int) { procs[handle]?.flags = flags }
    fun getOutput(handle: Long): Long = handle
    @Synchronized fun submitFrame(handle: Long, textureId: Int) { procs[handle]?.let { it.frames++ } }
    @Synchronized fun submitBitmap(handle: Long, bitmap: Bitmap): Boolean =
        procs[handle]?.takeIf { !it.released && !bitmap.isRecycled }?.let { it.frames++; true } ?: false
    fun submitBitmapAsync(handle: Long, bitmap: Bitmap) { submitBitmap(handle, bitmap) }
    @Synchronized fun addAlgorithm(handle: Long, algorithm: Long) { procs[handle]?.algorithms?.add(algorithm) }
    @Synchronized fun removeAlgorithm(handle: Long, algorithm: Long) { procs[handle]?.algorithms?.remove(algorithm) }
    @Synchronized fun setOutputEnabled(handle: Long, enabled: Boolean) { procs[handle]?.outputEnabled = enabled }
    @Synchronized fun release(handle: Long) { procs[handle]?.released = true }

    @Synchronized fun createAlgorithm(key: String, algorithm: Algorithm): Long = next++.also { algorithms[it] = Alg(key) }
    @Synchronized fun releaseAlgorithm(handle: Long) { algorithms[handle]?.released = true }
    @Synchronized fun createParams(algorithm: Long): Long = next++.also { paramOwners[it] = algorithm }
    fun setBoolParam(params: Long, name: String, value: Boolean) = put(params, name, value)
    fun setBytesParam(params: Long, name: String, value: ByteArray?) = put(params, name, value)
    fun setFloatParam(params: Long, name: String, value: Float) = put(params, name, value)
    fun setLongParam(params: Long, name: String, value: Long) = put(params, name, value)

    @Synchronized fun createTexture(bitmap: Bitmap): Long = next++.also { textures[it] = bitmap }
    @Synchronized fun getTextureWidth(texture: Long): Int = textures[texture]?.width ?: 0
    @Synchronized fun getTextureHeight(texture: Long): Int = textures[texture]?.height ?: 0

    @Synchronized private fun put(params: Long, name: String, value: Any?) {
        algorithms[paramOwners[params]]?.params?.put(name, value)
    }
}

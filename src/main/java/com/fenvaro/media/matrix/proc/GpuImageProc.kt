/*
 * Wraps a native image processor that is identified by a handle and driven through
 * `GpuImageProcNativeBridge`. The constructor accepts only image or texture outputs and throws for
 * anything else. For texture output it wires an `OutputBinding` whose frames are passed back to
 * the native side by texture id. Callers add or remove algorithms and submit bitmaps synchronously
 * or asynchronously. Each of these calls throws once `release()` has run. `bindCurrentContext`
 * turns the calling thread's EGL14 context into an EGL10 context, stores it and can hand it to a
 * one-shot callback on the main thread.
 */
package com.fenvaro.media.matrix.proc

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLDisplay
import com.fenvaro.media.matrix.proc.algorithms.Algorithm
import com.fenvaro.media.matrix.proc.output.ImageDataOutput
import com.fenvaro.media.matrix.proc.output.TextureDataOutput
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import texture.Frame
import texture.OutputBinding

class GpuImageProc(private val options: ProcOptions) {
    /**
     * Handle created in `init` and passed to every bridge call.
     */
    private var mNativeHandle: Long = -1
    private var mPipeline: OutputBinding? = null
    private var released = false
    private var mEgl10Context: EGLContext? = null
    private var mOnEglContext: ((EGLContext) -> Unit)? = null
    /**
     * Out-parameter reused by `chooseConfig` to receive the number of matching configs.
     */
    private val mNumConfigs = IntArray(1)
    // Taken when a shared context is made: an image output needs no EGL of its own.
    private val egl10: EGL10 by lazy { EGLContext.getEGL() as EGL10 }

    val isReleased: Boolean get() = released

    init {
        if (options.output() is ImageDataOutput || options.output() is TextureDataOutput) {
            // Passes `this` so the native side can hold a reference back to this object.
            mNativeHandle = GpuImageProcNativeBridge.create(
                options.width(),
                options.height(),
                this
            )
            // Output type and flags are set before `getNativeOutput()` reads the output from the
            // handle below.
            GpuImageProcNativeBridge.setOutput(mNativeHandle, options.output().outputType())
            GpuImageProcNativeBridge.setFlags(mNativeHandle, options.flags())
            if (options.isTextureOutput()) {
                mPipeline =
                    OutputBinding(
                        getNativeOutput(),
                        "caco",
                        object : TextureDataOutput() {
                            override fun onFrame(frame: Frame) {
                                // Each frame delivered to the binding is fed back into the native
                                // processor by its texture id.
                                GpuImageProcNativeBridge.submitFrame(mNativeHandle, frame.textureId)
                            }
                        }
                    )
            }
        } else {
            throw IllegalStateException("Output is not supported.")
        }
    }

    fun addAlgorithm(algorithm: Algorithm) {
        if (released) throw IllegalStateException("GpuImageProc has released, not allow AddAlgorithm.")
        // Only enabled algorithms are accepted. `removeAlgorithm` clears `enabled`, so a removed
        // algorithm cannot be added again and a new one must be created.
        if (algorithm.enabled) GpuImageProcNativeBridge.addAlgorithm(
            mNativeHandle,
            algorithm.handle
        )
        else throw IllegalStateException("Algorithm is invalid, please create new algorithm before add to GpuImageProc.")
    }

    fun removeAlgorithm(algorithm: Algorithm) {
        if (released) throw IllegalStateException("GpuImageProc has released, not allow RemoveAlgorithm.")
        // The flag is cleared before the native removal, so the object is marked unusable even if
        // that call fails.
        algorithm.enabled = false
        GpuImageProcNativeBridge.removeAlgorithm(mNativeHandle, algorithm.handle)
    }

    fun setOutputEnabled(enabled: Boolean) {
        if (released) throw IllegalStateException("GpuImageProc has released, not allow submitImage.")
        GpuImageProcNativeBridge.setOutputEnabled(mNativeHandle, enabled)
    }

    fun submitBitmap(bitmap: Bitmap): Boolean {
        if (released) throw IllegalStateException("GpuImageProc has released, not allow submitImage.")
        // Returns the native result; the async variant below reports nothing back.
        return GpuImageProcNativeBridge.submitBitmap(mNativeHandle, bitmap)
    }

    fun submitBitmapAsync(bitmap: Bitmap) {
        if (released) throw IllegalStateException("GpuImageProc has released, not allow submitImage.")
        GpuImageProcNativeBridge.submitBitmapAsync(mNativeHandle, bitmap)
    }

    fun onRelease() {}

    // Makes the shared context current on a 1x1 pbuffer to read it through EGL10,
    // then restores the previously current context.
    private fun obtainEglContext(sharedContext: android.opengl.EGLContext): EGLContext {
        var offScreenSurface: android.opengl.EGLSurface? = null
        val oldContext = EGL14.eglGetCurrentContext()
        val oldDisplay = EGL14.eglGetCurrentDisplay()
        val oldDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)
        val oldReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ)
        val newDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        // When `sharedContext` is already current, no surface is created and no switch happens.
        // This is always the case from `bindCurrentContext`, which passes the current context.
        if (oldContext != sharedContext) {
            val config = chooseConfig(newDisplay)
            val surfaceAttribs = intArrayOf(
                EGL14.EGL_WIDTH, 1,
                EGL14.EGL_HEIGHT, 1,
                EGL14.EGL_NONE
            )
            offScreenSurface = EGL14.eglCreatePbufferSurface(oldDisplay, config, surfaceAttribs, 0)
            EGL14.eglMakeCurrent(newDisplay, offScreenSurface, offScreenSurface, sharedContext)
        }
        // EGL10 reports the same context that EGL14 made current, seen through the older API.
        val newContext = egl10.eglGetCurrentContext()
        if (oldContext != sharedContext) {
            // The previous context and surfaces are restored before the pbuffer is destroyed, so
            // the pbuffer is no longer current at that point.
            EGL14.eglMakeCurrent(oldDisplay, oldDrawSurface, oldReadSurface, oldContext)
            EGL14.eglDestroySurface(newDisplay, offScreenSurface)
        }
        return newContext
    }

    private fun getNativeOutput(): Long = GpuImageProcNativeBridge.getOutput(mNativeHandle)

    fun bindCurrentContext() {
        // Locking on `this` keeps the stored context and the callback consistent when several
        // threads call this method.
        synchronized(this) {
            val eglContext = EGL14.eglGetCurrentContext()
            val result = obtainEglContext(eglContext)
            if (mOnEglContext != null) {
                // The callback runs later on the main thread, after `mEgl10Context` is already
                // set, and is then cleared so it fires at most once.
                CoroutineScope(Dispatchers.Main).launch {
                    mOnEglContext!!.invoke(result)
                    mOnEglContext = null
                }
            }
            mEgl10Context = result
        }
    }

    private fun chooseConfig(display: EGLDisplay): EGLConfig {
        val configAttributes = intArrayOf(
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT or EGL14.EGL_WINDOW_BIT,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        if (!EGL14.eglChooseConfig(
                display, configAttributes, 0, configs, 0,
                configs.size, mNumConfigs, 0
            )
        ) {
            throw IllegalArgumentException("eglChooseConfig failed")
        }
        // Throws when `eglChooseConfig` fails or reports zero matches.
        return if (mNumConfigs[0] > 0) configs[0]!!
        else throw IllegalArgumentException("No configs match requested attributes")
    }

    fun release() {
        // Set first, so every later public call throws instead of using the released handle.
        released = true
        GpuImageProcNativeBridge.release(mNativeHandle)
        mPipeline?.release()
    }

    companion object
}

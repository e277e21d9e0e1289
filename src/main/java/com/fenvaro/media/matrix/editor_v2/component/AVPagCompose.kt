/*
 * Wraps a native PAG composition component with blend settings. The constructor keeps one common
 * PAG path, optional horizontal and vertical PAG paths, and the content, scale and blend options.
 * init copies the engine handle and then calls create(), which passes these values to native code.
 * The returned handle, together with the engine handle, backs the later blend-mode and opacity
 * calls.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine

class AVPagCompose(
    avEngine: AVEngine,
    private val commonPag: String,
    private val horizontalPag: String? = null,
    private val verticalPag: String? = null,
    private val onlyApplyToContent: Boolean = true,
    private val scaleMode: Int = 2,
    private val blendMode: Int = 13,
) : AVComponent(avEngine) {


    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
    }


    override fun create(): Long {
        return createPagCompose(
            commonPag,
            horizontalPag,
            verticalPag,
            onlyApplyToContent, scaleMode, blendMode
        )
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG_COMPOSE
    }

    fun setBlendMode(blendMode: Int) {
        setBlendModeNative(mHandle, mEngineHandle, blendMode)
    }

    fun setBlendOpacity(opacity: Float) {
        // Kotlin resolves this call to the private external overload with three arguments, not to
        // this one-argument method.
        setBlendOpacity(mHandle, mEngineHandle, opacity)
    }

    private external fun createPagCompose(
        commonPag: String,
        horizontalPag: String?,
        verticalPag: String?,
        onlyApplyToContent: Boolean,
        scaleMode: Int,
        blendMode: Int
    ): Long

    private external fun setBlendModeNative(
        componentHandle: Long,
        engineHandle: Long,
        blendMode: Int
    )
    private external fun setBlendOpacity(
        componentHandle: Long,
        engineHandle: Long,
        opacity: Float
    )
}

/*
 * Creates a PAG effect from a file path: init stores the engine handle, then create() calls the
 * path-based factory with the effect type's ordinal.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine

class AVPagEffect(avEngine: AVEngine, val pathFile: String) : AVComponent(avEngine) {
    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
    }

    override fun create(): Long {
        return createComponentByPath(pathFile, getType().ordinal)
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG_EFFECT
    }
}

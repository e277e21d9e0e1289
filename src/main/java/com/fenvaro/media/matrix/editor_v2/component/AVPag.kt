/*
 * PAG animation component created from a file path; pagFile() asks native code for the PAGFile on
 * every call rather than keeping one.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine

import org.libpag.PAGFile

class AVPag(avEngine: AVEngine, val pathFile: String) : AVComponent(avEngine) {

    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG
    }

    override fun create(): Long {
        return createComponentByPath(pathFile, getType().ordinal)
    }

    fun pagFile(): PAGFile {
        return getNativePag(mEngineHandle, mHandle)
    }

    private external fun getNativePag(engineHandle: Long, componentHandle: Long): PAGFile
}

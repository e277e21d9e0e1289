/*
 * Builds a PAG sticker from a file on top of PagStickerBaseComponent: init stores the engine
 * handle, then create() calls the path factory with the sticker ordinal.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine

class AVPagSticker(avEngine: AVEngine, val pathFile: String) :
    PagStickerBaseComponent(avEngine, pathFile) {


    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
    }

    override fun create(): Long {
        return createComponentByPath(pathFile, getType().ordinal)
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG_STICKER
    }
}

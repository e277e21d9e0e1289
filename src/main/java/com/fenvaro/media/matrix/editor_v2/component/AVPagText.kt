/*
 * Loads a PAG file as a sticker and gives access to its editable text layers. init creates the
 * native handle and then scans the file for text layers. For each editable text index, the first
 * matching layer is cached. Callers change those cached layers directly with setText and the
 * registerFont overloads, which call PAG APIs on the layer passed in.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.content.res.AssetManager

import com.fenvaro.media.matrix.editor_v2.AVEngine

import org.libpag.PAGFont
import org.libpag.PAGLayer
import org.libpag.PAGTextLayer

class AVPagText(avEngine: AVEngine, val pathFile: String) : PagStickerBaseComponent(avEngine,pathFile) {
    private val mTextLayers = mutableListOf<PAGTextLayer>()

    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
        // This must run after create(), because findTextLayers reads mHandle and pagFile().
        findTextLayers()
    }

    /**
     * 通过字体路径注册给 pag 的 TextLayer
     *
     * @param pathFile pathFile 字体位置路径
     * @param pagTextLayer 文本PagLayer
     */
    fun registerFont(pathFile: String, pagTextLayer: PAGTextLayer) {
        pagTextLayer.setFont(PAGFont.RegisterFont(pathFile))
    }

    fun setText(text: String, pagTextLayer: PAGTextLayer) {
        pagTextLayer.setText(text)
    }

    /**
     * 通过 Android assets 目录来注册其中的字体
     *
     * @param assetManager assetManager
     * @param pathFile 字体localPath
     * @param pagTextLayer pagTextLayer
     */
    fun registerFont(assetManager: AssetManager, pathFile: String, pagTextLayer: PAGTextLayer) {
        pagTextLayer.setFont(PAGFont.RegisterFont(assetManager, pathFile))
    }

    private fun findTextLayers() {
        // A handle of -1 skips the scan, which leaves the text-layer list empty.
        if (mHandle != -1L) {
            val pagFile = pagFile()
            pagFile?.let {
                for (j in 0 until it.numTexts()) {
                    val layer = it.getLayersByEditableIndex(j, PAGLayer.LayerTypeText)
                    // An index with no text layer is skipped, so positions in the list can differ
                    // from editable indices.
                    if (layer.isNotEmpty()) {
                        mTextLayers.add(layer[0] as PAGTextLayer)
                    }
                }
            }
        }
    }

    override fun create(): Long {
        return createComponentByPath(pathFile, getType().ordinal)
    }

    fun getTexts(): List<PAGTextLayer> {
        // This returns the mutable backing list itself, typed as read-only, not a copy.
        return mTextLayers
    }
    override fun getType(): AVComponentType {
        // Text components report the sticker type, so create() passes the sticker ordinal to the
        // factory.
        return AVComponentType.COMPONENT_PAG_STICKER
    }

}

/*
 * Ending component built from a title and a logo path that writes userText into the editable text
 * layers of the title PAG file and lets a font be applied to those layers.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.content.res.AssetManager

import com.fenvaro.media.matrix.editor_v2.AVEngine

import org.libpag.PAGFile
import org.libpag.PAGFont
import org.libpag.PAGLayer
import org.libpag.PAGTextLayer

class AVEnding(
    avEngine: AVEngine,
    private val titlePath: String,
    private val logoPath: String,
    private val userText: String,
) : AVComponent(avEngine) {

    /**
     * Declared before the init block so it is already initialized when findTextLayers runs there.
     */
    private val mTextLayers: MutableList<PAGTextLayer> = mutableListOf()

    init {
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
        findTextLayers()
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_ENDING
    }

    override fun create(): Long {
        return createEnding(mEngineHandle, titlePath, logoPath)
    }

    private fun findTextLayers() {
        // create() left no native object, so there is no title file to edit.
        if (mHandle == -1L) return
        val pagLayers: MutableList<Array<PAGLayer>> = mutableListOf()
        titlePag(mEngineHandle, mHandle)?.let { file ->
            for (i in 0 until file.numTexts()) {
                val layers = file.getLayersByEditableIndex(i, PAGLayer.LayerTypeText)
                pagLayers.add(layers)
            }
        }
        // Only the first layer at each editable index is edited; text longer than 10 characters
        // gets 24f, so a 12-character text is drawn at 24f and a 5-character one at 28f. Inserting
        // at 0 keeps mTextLayers in reverse index order.
        pagLayers.forEachIndexed { _, layers ->
            val pagTextLayer = layers[0] as PAGTextLayer
            pagTextLayer.setText(userText)
            pagTextLayer.setFontSize(if (userText.length > 10) 24f else 28f)
            mTextLayers.add(0, pagTextLayer)
        }
    }


    private external fun titlePag(engineHandle: Long, endingHandle: Long): PAGFile?
    private external fun createEnding(engineHandle: Long, titlePath: String, logoPath: String): Long

    fun registerFont(path: String) {
        // Reaches only the layers found during construction and registers the font once per layer.
        mTextLayers.forEach { it.setFont(PAGFont.RegisterFont(path)) }
    }

    fun registerFont(assetManager: AssetManager, path: String) {
        mTextLayers.forEach { it.setFont(PAGFont.RegisterFont(assetManager, path)) }
    }

}

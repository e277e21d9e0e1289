/*
 * Loads a PAG animation file, either straight from its path or from a buffer returned by the
 * native library when `encrypt` is set. It then collects the image layers whose content may be
 * swapped out. Loading and layer collection both happen in the constructor. If loading fails,
 * `pag` stays null and every getter falls back to 0, 0f, 0L or 0.0. Images can be replaced by
 * editable index, either from a file path or from a GL texture. A texture can also be pushed into
 * all collected layers at once.
 */
package com.fenvaro.media.matrix.editor_v2.pag

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.text.TextUtils
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGImageLayer
import org.libpag.PAGLayer
import java.nio.ByteBuffer

class AVPag(
    val path: String,
    encrypt: Boolean,
) {
    /**
     * Init blocks run in declaration order, so the native library is loaded before the next block
     * calls the external `getBuffer`.
     */
    init {
        System.loadLibrary("fenvaro-editor-v2")
    }

    private var pag: PAGFile? = null
    private val replaceLayers = mutableListOf<PAGImageLayer>()

    init {
        if (encrypt) {
            // Takes the text after the last slash, e.g. "a/b/c.pag" gives "c.pag"; with no slash
            // `lastIndexOf` returns -1 and the whole path is used.
            val fileName = path.substring(path.lastIndexOf("/") + 1)
            val buffer = getBuffer(path, fileName)
            // A null buffer leaves `pag` null, so `open()` returns false.
            buffer?.let {
                // `array()` needs a buffer with a backing array.
                pag = PAGFile.Load(it.array())
            }
        } else {
            pag = PAGFile.Load(path)
        }

        pag?.let {
            val layers = mutableListOf<Array<PAGLayer>>()
            for (i in 0 until it.numImages()) {
                // Returns every image layer that shares editable index `i`.
                val layer = it.getLayersByEditableIndex(i, PAGLayer.LayerTypeImage)
                layers.add(layer)
            }
            for (layer in layers) {
                // Only the first layer of each editable index is examined and kept.
                val imageLayer = layer[0] as PAGImageLayer
                val markers = imageLayer.markers()
                var isAddLayer = true
                for (marker in markers) {
                    // Exact text match; any one matching marker is enough to exclude the layer.
                    if (TextUtils.equals("{\"noReplace\" : 1}", marker.mComment)) {
                        isAddLayer = false
                    }
                }
                if (isAddLayer) {
                    // Inserting at the front reverses the order, e.g. editable indices 0, 1, 2 end
                    // up as [2, 1, 0].
                    replaceLayers.add(0, imageLayer)
                }
            }
        }
    }

    private external fun getBuffer(path: String, fileName: String): ByteBuffer?

    fun needReplace(): Boolean {
        return replaceLayers.isNotEmpty()
    }

    fun open(): Boolean {
        pag?.setExcludedFromTimeline(true)
        return pag != null
    }

    fun close() {
        pag?.removeAllLayers()
    }

    fun numImages() = pag?.numImages() ?: 0

    fun numTexts() = pag?.numTexts() ?: 0

    fun width() = pag?.width() ?: 0

    fun height() = pag?.height() ?: 0

    /**
     * Searches only the collected layers and returns the parent's bounds width. It returns 0f for
     * an index that is excluded or absent.
     */
    fun getLayerWidth(layerIndex: Int): Float {
        for (layer in replaceLayers) {
            if (layer.editableIndex() == layerIndex) {
                return layer.parent().bounds.width().toFloat()
            }
        }
        return 0f
    }

    fun getLayerHeight(layerIndex: Int): Float {
        for (layer in replaceLayers) {
            if (layer.editableIndex() == layerIndex) {
                return layer.parent().bounds.height().toFloat()
            }
        }
        return 0f
    }

    fun audioBytes() = pag?.audioBytes()

    fun duration() = pag?.duration() ?: 0L

    fun frameRate() = pag?.frameRate() ?: 0f

    fun getProgress() = pag?.progress ?: 0.0

    fun setProgress(position: Double) {
        pag?.setProgress(position)
    }

    /**
     * Unlike `replaceAllImageFromTexture`, this does not consult `replaceLayers`, so an excluded
     * layer can still be replaced here.
     */
    fun replaceImage(editableIndex: Int, path: String) {
        pag?.replaceImage(editableIndex, PAGImage.FromPath(path))
    }

    fun replaceImage(textureId: Int, editableIndex: Int, width: Int, height: Int, isOesTexture: Boolean) {
        // A texture from an external (OES) source such as a camera or decoder needs the OES
        // target; other textures use TEXTURE_2D.
        val textureTarget = if (isOesTexture) GLES11Ext.GL_TEXTURE_EXTERNAL_OES else GLES20.GL_TEXTURE_2D
        pag?.let {
            // The final `false` is the `flipY` argument of libpag's `FromTexture`.
            val pagImage: PAGImage = PAGImage.FromTexture(
                textureId,
                textureTarget,
                width,
                height,
                false
            )
            it.replaceImage(editableIndex, pagImage)
        }
    }

    /**
     * Layers carrying the noReplace marker are skipped, because only `replaceLayers` is walked.
     */
    fun replaceAllImageFromTexture(textureId: Int, width: Int, height: Int, isOesTexture: Boolean) {
        val textureTarget = if (isOesTexture) GLES11Ext.GL_TEXTURE_EXTERNAL_OES else GLES20.GL_TEXTURE_2D
        for (layer in replaceLayers) {
            pag?.let {
                // A new image is created for every replaced layer.
                val pagImage: PAGImage = PAGImage.FromTexture(
                    textureId,
                    textureTarget,
                    width,
                    height,
                    false
                )
                it.replaceImage(layer.editableIndex(), pagImage)
            }
        }
    }
}

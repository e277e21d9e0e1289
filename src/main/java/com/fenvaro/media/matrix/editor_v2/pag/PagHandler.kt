/*
 * Renders PAG layers into a GL texture through a single PAGPlayer and the one composition it owns.
 * `bindSurface` must run before layers can be added, since it creates the composition on its first
 * call. Later calls resize the composition or rebind the texture. Layers stay in the composition
 * once added. Callers hide them all and then re-show the ones they need, and they position layers
 * by rewriting each layer's matrix.
 */
package com.fenvaro.media.matrix.editor_v2.pag

import android.graphics.Matrix
import android.util.Log
import org.libpag.PAGComposition
import org.libpag.PAGLayer
import org.libpag.PAGPlayer
import org.libpag.PAGSurface

class PagHandler() {
    private val mPagPlayer = PAGPlayer()
    private var mPagComposition: PAGComposition? = null
    /**
     * Starts at -1 so the first `bindSurface` always creates a surface.
     */
    private var mTextureId = -1

    fun bindSurface(textureId: Int, width: Int, height: Int, isAsync: Boolean) {
        Log.i("PagHandler", "bindSurface: textureId: $textureId, width: $width, height: $height")
        // A size change on an existing composition keeps the current surface and only updates its
        // size.
        mPagComposition?.let { pagComposition ->
            if (pagComposition.width() != width || pagComposition.height() != height) {
                mPagComposition?.setContentSize(width, height)
                mPagPlayer.surface.updateSize()
            }
        } ?: run {
            mPagComposition = PAGComposition.Make(width, height)
            mPagPlayer.setComposition(mPagComposition)
        }
        mPagComposition?.let { pagComposition ->
            if (mTextureId != textureId) {
                mTextureId = textureId
                mPagPlayer.setSurface(
                    if (isAsync) PAGSurface.FromTextureForAsyncThread(
                        mTextureId, pagComposition.width(), pagComposition.height()
                    ) else PAGSurface.FromTexture(
                        mTextureId, pagComposition.width(), pagComposition.height()
                    )
                )
            }
        }
    }

    fun flushPlayer() {
        mPagPlayer.flush()
    }

    fun addLayer(layer: PAGLayer?) {
        // A null layer is ignored. Without a composition the layer is not added but is still
        // marked visible.
        layer?.let { pagLayer ->
            mPagComposition?.let {
                // The check keeps a layer from being added twice across repeated calls.
                if (!it.contains(pagLayer)) {
                    it.addLayer(pagLayer)
                }
            }
            pagLayer.setVisible(true)
        }
    }

    /**
     * Hides the layers without removing them, so `addLayer` can show them again cheaply.
     */
    fun hideAllLayer() {
        mPagComposition?.let { pagComposition ->
            for (i in 0 until pagComposition.numChildren()) {
                pagComposition.getLayerAt(i).setVisible(false)
            }
        }
    }

    fun setLayerMatrix(
        layer: PAGLayer,
        scale: Float,
        translationX: Int,
        translationY: Int,
        rotate: Float
    ) {
        val matrix = layer.matrix()
        // `setScale` resets the whole matrix, so any earlier transform is discarded.
        matrix.setScale(scale, scale)
        // Pre-rotation maps points by rotating them about the bounds centre, then scaling, then
        // translating. With scale 2, rotate 90 and translation (10, 0), a point is turned, doubled
        // from the origin, and then moved 10 px right.
        matrix.preRotate(rotate, layer.bounds.centerX(), layer.bounds.centerY())
        matrix.postTranslate(translationX.toFloat(), translationY.toFloat())
        layer.setMatrix(matrix)
    }

    fun setScale(layer: PAGLayer?, sx: Float, sy: Float) {
        layer?.let {
            val matrix = it.matrix()
            // This also replaces the whole matrix, dropping any rotation or translation set
            // before.
            matrix.setScale(sx, sy)
            it.setMatrix(matrix)
        }
    }
}

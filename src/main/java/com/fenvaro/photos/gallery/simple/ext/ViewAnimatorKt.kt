/*
 * Provides view effects: a fixed 300 ms alpha fade and a color filter that tints with one color.
 */
package com.fenvaro.photos.gallery.simple.ext

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

/**
 * Each frame writes the animated value to the view's alpha; the view's visibility is not changed
 * at either end. Example: from 0f to 1f fades the view in over 300 ms.
 */
fun View.animateAlpha(from: Float, to: Float) {
    ValueAnimator.ofFloat(from, to).apply {
        duration = 300
        addUpdateListener { animation ->
            val animatedValue = animation.animatedValue
            // animatedValue is typed Any, so this check also casts it to Float.
            if (animatedValue is Float) {
                this@animateAlpha.alpha = animatedValue
            }
        }
    }.start()
}

/**
 * SRC_ATOP paints the color only where the image already has pixels and keeps their alpha, so an
 * icon's shape takes on the solid color.
 */
fun createSrcAtopFilter(color: Int) = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

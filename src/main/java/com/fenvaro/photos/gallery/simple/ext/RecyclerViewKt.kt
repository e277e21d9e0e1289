/*
 * Offers two ways to tone down RecyclerView item animations. One switches off only the change
 * animations and keeps the animator; the other removes the animator entirely and can later put a
 * default one back.
 */
package com.fenvaro.photos.gallery.simple.ext

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * DefaultItemAnimator is a SimpleItemAnimator, so the second check alone would also cover it.
 * Animators of other kinds are left unchanged.
 */
fun RecyclerView.setChangeAnimationsEnabled(enabled: Boolean) {
    if (itemAnimator is DefaultItemAnimator) {
        (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = enabled
    }
    if (itemAnimator is SimpleItemAnimator) {
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = enabled
    }
}

/** Item animations on or off (off: cells change in place while the grid reloads). */
fun setAnimatorEnabled(recyclerView: RecyclerView, enabled: Boolean) {
    if (!enabled) {
        recyclerView.itemAnimator = null
    } else if (recyclerView.itemAnimator == null) {
        recyclerView.itemAnimator = DefaultItemAnimator()
    }
}

/*
 * Declares what a native ad rule offers: loading an ad into a container or at a width and height,
 * with each result reported through a PlayerListener, binding loaded content to a view, attaching
 * to a container, and clearing.
 */
package com.fenvaro.promotion.ads.rule

import ads.AdContent
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.player2.PlayerListener

/** A native ad rule: loads an ad into a container and releases it again (attachTo). */
interface NativeAdViewRule {
    val maxHeight: Int

    fun bindView(adsHolder: AdContent, nativeAdView: View): Boolean

    fun load(
        context: Context,
        requestCode: Int,
        viewGroup: ViewGroup,
        scenario: String,
        maxHeight: Int,
        closeIconRes: Int,
        playerListener: PlayerListener<AdContent>?,
    )

    fun loadWithSize(
        context: Context,
        width: Int,
        height: Int,
        scenario: String,
        priority: Int,
        playerListener: PlayerListener<AdContent>?
    )

    fun attachTo(viewGroup: ViewGroup)

    fun clear()
}

package com.fenvaro.promotion.ads.rule

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.player2.InterstitialAdListener
import app.player2.TextListener

/**
 * A full-screen ad shown over an activity (the app-open ad): loaded for a source, shown while
 * available.
 */
interface BannerAdRule {
    fun load(context: Context, flavor: Int, listener: InterstitialAdListener?)

    fun show(act: Activity, group: ViewGroup?, listener: TextListener?)

    fun isLoading(): Boolean

    fun isAvailable(context: Context): Boolean

    fun isReady(): Boolean

    fun isExpired(): Boolean

    fun clear()
}

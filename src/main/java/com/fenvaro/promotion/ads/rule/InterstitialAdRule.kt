package com.fenvaro.promotion.ads.rule

import android.app.Activity
import android.content.Context
import app.player2.ControlListener
import app.player2.DataListener

/** An interstitial ad rule, kept in a rule set under its id. */
interface InterstitialAdRule {
    fun getId(): Int

    fun isLoaded(): Boolean

    fun isReady(): Boolean

    fun load(context: Context, isVip: Int, listener: DataListener<Any?>?)

    fun show(activity: Activity, scenario: String, listener: ControlListener?): Boolean

    fun clear()
}

package com.fenvaro.promotion.ads.rule

/** A video ad rule, kept in a registry under its maximum size. */
interface VideoAdsRule {
    fun getMaxSize(): Int

    fun clear()
}

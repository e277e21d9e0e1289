package com.fenvaro.promotion.ads.rule

/** A banner ad rule: the banners it holds are released by clear. */
interface NativeAdRule {
    fun clear()
}

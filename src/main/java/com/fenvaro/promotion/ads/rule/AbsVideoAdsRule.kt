/*
 * Base class for video ad rules that adds only a fixed log tag.
 */
package com.fenvaro.promotion.ads.rule

/**
 * 具体实现在子类中完成
 */
abstract class AbsVideoAdsRule: VideoAdsRule {
    protected val logTag: String = AbsVideoAdsRule::class.java.simpleName

}

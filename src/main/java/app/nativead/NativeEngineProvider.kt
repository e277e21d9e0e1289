/*
 * Passes native-ad calls to a rule chosen by the position argument, with rules stored under their
 * maxHeight. Creator.create builds an instance and registers its rules. Only the small rule is
 * registered, so only a position equal to its maxHeight reaches a rule. A call with any other
 * position does nothing, and bindNativeView returns false for it.
 */
package app.nativead

import ads.AdContent
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import app.ads.Clearable
import app.ads.NativeCallbacks
import app.player2.PlayerListener

/** The native engine: native rules keyed by their maximum height. */
class NativeEngineProvider private constructor() : NativeCallbacks {
    private val rules = SparseArray<BaseNativeAdsRule>()

    private fun registerRules() {
        val small = SmallNativeAdsRule()
        rules[small.maxHeight] = small
    }

    override fun bindNativeContainer(position: Int, container: ViewGroup) {
        rules[position]?.attachTo(container)
    }

    override fun bindNativeView(position: Int, content: AdContent, view: View): Boolean =
        rules[position]?.bindView(content, view) ?: false

    override fun loadNativeAd(
        context: Context, position: Int, count: Int, container: ViewGroup, layoutName: String,
        displayMode: Int, cornerRadius: Int, callback: PlayerListener<AdContent>?
    ) {
        rules[position]?.load(context, count, container, layoutName, displayMode, cornerRadius, callback)
    }

    override fun loadNativeItem(
        context: Context, position: Int, slotIndex: Int, attempt: Int, layoutName: String,
        cornerRadius: Int, callback: PlayerListener<AdContent>?
    ) {
        rules[position]?.loadWithSize(context, slotIndex, attempt, layoutName, cornerRadius, callback)
    }

    override fun clear() {
        // Clears each registered rule; there is one per distinct maxHeight.
        for (i in 0 until rules.size()) rules.valueAt(i).clear()
    }

    class Creator {
        /**
         * Rules are registered here because the private constructor registers none.
         */
        fun create(): Clearable = NativeEngineProvider().apply { registerRules() }
    }

    companion object {
        fun newCreator() = Creator()
    }
}

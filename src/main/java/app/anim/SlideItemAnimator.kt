/*
 * Slides RecyclerView items down into place while fading them in, and slides them back up while
 * fading them out on removal. preAnimateAddImpl moves a new item one item-height above its slot at
 * zero alpha, then animateAddImpl animates it back to no offset and full alpha. Durations, delays
 * and the end listeners come from BaseItemAnimator.
 */
package app.anim

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

open class SlideItemAnimator(interpolator: Interpolator) : BaseItemAnimator() {

    init {
        this.interpolator = interpolator
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // The height is read here, so an item with height 0 starts at offset 0 and only fades in.
        holder.itemView.translationY = -holder.itemView.height.toFloat()
        holder.itemView.alpha = 0f
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.translationY(0f)
            .alpha(1f)
            .setDuration(addDuration)
            .setInterpolator(animation.interpolator)
            .setListener(DefaultAddAnimatorListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.translationY(-holder.itemView.height.toFloat())
            .alpha(0f)
            .setDuration(removeDuration)
            .setInterpolator(animation.interpolator)
            .setListener(DefaultRemoveAnimatorListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }
}

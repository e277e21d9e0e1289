/*
 * Adds horizontal spacing to RecyclerView items: every item gets 14dp on its end side, and the
 * first item also gets 13dp on its start side. Left and right are swapped for right-to-left
 * layouts.
 */
package com.fenvaro.photos.gallery.common.lib.ui.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import locale.LocaleHelper
import util.DensityUtil

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // 第一项额外留出起始间距，左右随布局方向调整
        if (parent.getChildAdapterPosition(view) == 0) {
            if (LocaleHelper.isRtl(view.context)) {
                outRect.right = DensityUtil.dpToPx(view.context, 13)
            } else {
                outRect.left = DensityUtil.dpToPx(view.context, 13)
            }
        }
        // Runs for every item, including the first; for example, the first item in RTL gets 13dp
        // on the right and 14dp on the left.
        if (LocaleHelper.isRtl(view.context)) {
            outRect.left = DensityUtil.dpToPx(view.context, 14)
        } else {
            outRect.right = DensityUtil.dpToPx(view.context, 14)
        }
    }
}

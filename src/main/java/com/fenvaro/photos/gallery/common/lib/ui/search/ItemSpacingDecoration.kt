package com.fenvaro.photos.gallery.common.lib.ui.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
        if (parent.U0(view) == 0) {
            if (im.d_2.m(view.context)) {
                outRect.right = DensityUtil.dp(view.context, 13)
            } else {
                outRect.left = DensityUtil.dp(view.context, 13)
            }
        }
        // This applies to every item, including the first. The first item therefore ends up with
        // 13dp on one side and 14dp on the other.
        if (im.d_2.m(view.context)) {
            outRect.left = DensityUtil.dp(view.context, 14)
        } else {
            outRect.right = DensityUtil.dp(view.context, 14)
        }
    }
}

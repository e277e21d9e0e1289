package app.shop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds horizontal spacing only; top and bottom offsets are always 0.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;

    /**
     * 设置RecyclerView中的item选项间的间距
     *
     * @param spacing   指定间隔大小
     * @param spanCount 每行item数量，为-1时每个item左右都留间距
     */
    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With spanCount -1 every item gets spacing on both sides; otherwise items whose adapter
        // position is 0 or a multiple of spanCount get right spacing only.
        if (((parent.getChildAdapterPosition(view) == 0) || (parent.getChildAdapterPosition(view) % spanCount == 0)) && spanCount != -1) {
            outRect.right = spacing;
            outRect.left = 0;
        } else {
            outRect.left = outRect.right = spacing;
        }
        // 上下不留间距
        outRect.top = 0;
        outRect.bottom = 0;
    }
}

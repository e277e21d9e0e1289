/*
 * Shows background thumbnails in a RecyclerView, each sized to one sixth of the screen width, and
 * loads each item's icon URL through the Glide request builder passed in at construction. Binding
 * marks the item at selectedPosition with a selected thumbnail and a visible checkmark. Every
 * other item gets an invisible checkmark, so its space stays reserved. A tap only forwards the
 * item's adapter position to the registered BackgroundListener and does not change the selection
 * itself. The selection moves only through setSelectedPosition, which rebinds the old and new
 * rows.
 */
package app.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;
import entity.BackgroundItem;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    public final String tag = "BackgroundAdapter";

    public int itemWidth;
    public LayoutInflater inflater;
    public Context context;
    public BackgroundListener listener;

    public List items = new ArrayList();

    public com.bumptech.glide.RequestBuilder requestBuilder;
    public int selectedPosition = 0;
    public int previousPosition = 0;

    public BackgroundAdapter(Context context, com.bumptech.glide.RequestBuilder requestBuilder) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        //根据屏幕尺寸计算每一项的尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics( metrics);
        // Integer division, so a 1080-pixel-wide screen gives 180-pixel items; the value is
        // applied to each inflated item in onCreateViewHolder.
        itemWidth = metrics.widthPixels / 6;

        this.requestBuilder = requestBuilder;
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list, otherwise the list size.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder,int position) {
        bindBackground(holder, position);
    }

    /**
     * Items must be BackgroundItem instances; anything else added through setItems fails this cast
     * when bound.
     */
    public void bindBackground(BackgroundViewHolder holder, int position) {
        //获取图片地址
        String url = ((BackgroundItem) items.get(position)).getIcon();
        //加载图片
        requestBuilder.load(url).into(holder.thumbnail);

        //选择状态
        if (position == selectedPosition) {
            holder.thumbnail.setSelected(true);
            holder.checkmark.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnail.setSelected(false);
            holder.checkmark.setVisibility(View.INVISIBLE);
        }

        previousPosition = selectedPosition;
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充项容器
        View layout = inflater.inflate(LayoutRes.item_background, parent, false);
        //调整项的尺寸
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Only the width is overridden and the height comes from the item layout; getLayoutParams
        // is non-null because inflating against the parent generates params for it.
        params.width = itemWidth;

        //创建对应的视图持有器
        return new BackgroundViewHolder(layout);
    }

    /**
     * Guarded so that taps arriving before setListener is called are dropped silently.
     */
    public final void dispatchSelection(int position) {
        if (listener != null)
            listener.onBackgroundSelected(position);
    }

    /**
     * A null list is ignored and leaves the current items and display untouched; otherwise the
     * contents are copied into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public void setItems(List items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            //通知数据变化
            notifyDataSetChanged();
        }
    }

    public void setListener(BackgroundListener listener) {
        this.listener = listener;
    }

    /**
     * Records the old position before overwriting it so both rows are rebound: moving from 2 to 5
     * refreshes item 5, then item 2, which clears the old checkmark.
     */
    public void setSelectedPosition(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
    }

    public interface BackgroundListener {
        void onBackgroundSelected(int position);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public AppCompatImageView thumbnail;
        public AppCompatImageView checkmark;
        public RelativeLayout container;
        public AppCompatImageView overlay;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            thumbnail = (AppCompatImageView) itemView.findViewById(ViewIds.background_thumbnail);
            checkmark = (AppCompatImageView) itemView.findViewById(ViewIds.background_checkmark);
            container = (RelativeLayout) itemView.findViewById(ViewIds.background_container);
            overlay = (AppCompatImageView) itemView.findViewById(ViewIds.background_overlay);

            //设置点击监听
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the item is being removed or a full
            // data refresh is pending, so such taps are skipped.
            if (position != RecyclerView.NO_POSITION) {
                dispatchSelection(position);
            }
        }
    }
}

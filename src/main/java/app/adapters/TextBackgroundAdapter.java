/*
 * Shows a row of background swatches whose entries are drawable resource ids, each item sized to a
 * fraction of the screen width. In the default fill mode, the selected swatch is marked through
 * the view's selected state. In any other mode, each swatch's background drawable is tinted, with
 * the selected colour for the chosen item and fillColor for the rest. Tapping a swatch selects it,
 * rebinds all rows and reports the position, but only when a listener is registered.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;

import java.util.ArrayList;
import java.util.List;

public class TextBackgroundAdapter extends RecyclerView.Adapter<TextBackgroundAdapter.ColorViewHolder> {
    public final String tag = "TextBackgroundAdapter";

    public int itemWidth;
    public LayoutInflater inflater; //布局填充器
    public Context context;
    public int selectedPosition = -1;
    public ColorListener listener;

    //背景图片列表
    public List colors = new ArrayList();
    public EditorCallback.BackgroundType fillMode = EditorCallback.BackgroundType.DEFAULT;
    public int fillColor = Color.BLACK;

    public TextBackgroundAdapter(Context context, List colors) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        if (colors != null) {
            this.colors.clear();
            this.colors.addAll(colors);
        }

        //根据屏幕尺寸计算每一项的尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics( metrics);
        // 1080 pixels / 5.3 = 203.77, truncated to 203; each holder applies this width to its
        // container when it is created.
        itemWidth = (int) (metrics.widthPixels / 5.3f);
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.size() : 0;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder,int position) {
        bindColor(holder, position);
    }

    public void bindColor(ColorViewHolder holder, int position) {
        //获取背景资源
        Integer colorId = (Integer) colors.get(position);

        //设置背景
        holder.swatch.setBackgroundResource(colorId);

        //非默认背景时，根据填充样式着色
        if (fillMode != EditorCallback.BackgroundType.DEFAULT) { //不是默认背景
            //获取背景绘图资源
            Drawable drawable = holder.swatch.getBackground();

            // SRC_ATOP draws the tint only where the drawable has pixels, so its colours are
            // replaced while its transparent areas stay transparent.
            if (drawable != null) {
                if (position == selectedPosition) { //选中背景
                    //设置着色器
                    drawable.setColorFilter(context.getResources().getColor(ColorRes.selected),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    drawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else {
            //选中位置
            holder.swatch.setSelected(position == selectedPosition);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 填充项容器
        View layout = inflater.inflate(LayoutRes.item_text_background, parent, false);

        //创建对应的视图持有器
        ColorViewHolder holder = new ColorViewHolder(layout);

        return holder;
    }

    /**
     * Rebinds every row rather than only the old and new ones, because the previous selection is
     * not stored; the initial value of -1 selects nothing.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        //通知数据变化
        notifyDataSetChanged();
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the values; they take effect on the next bind, such as the one
     * setSelectedPosition triggers.
     */
    public void setFillMode(EditorCallback.BackgroundType backgroundType, int color) {
        this.fillMode = backgroundType;
        this.fillColor = color;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public LinearLayout container;
        public AppCompatImageView swatch;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = (AppCompatImageView) itemView.findViewById(ViewIds.text_background_swatch);
            container = (LinearLayout) itemView.findViewById(ViewIds.text_background_container);

            //调整项的尺寸
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // The width is set on the container, not on the item root, so the container's layout
            // params must already exist in the inflated layout.
            params.width = itemWidth;
            container.setLayoutParams(params);

            //设置点击监听
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Without a listener, a tap neither selects nor reports; with one, the selection is
            // stored and a rebind is requested before the callback runs.
            if (listener != null) {
                setSelectedPosition(position);
                //通知选中
                listener.onColorSelected(position);
            }
        }
    }

    public interface ColorListener {
        void onColorSelected(int position);
    }
}

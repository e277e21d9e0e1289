/*
 * Shows photo items, each with a name label and a thumbnail, in a RecyclerView. Thumbnails are
 * loaded with Glide using options built once in the constructor, preferring each item's blended
 * bitmap over its plain one. fillMode and fillColor, set through setFillStyle, switch titles to
 * the fill colour and change frame visibility. titleEnabled gates that styling and also decides
 * whether taps reach the listener. The highlight follows selectedPosition, which selectPosition
 * moves while rebinding the old and new rows.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ColorRes;
import app.DimenRes;
import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.sticker.style.PhotoItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片列表适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public Context context;
    public LayoutInflater inflater;

    public List items = new ArrayList();
    public PhotoListener listener;
    public int gridColumns;
    public int itemWidth;

    public int selectedPosition = 0;
    public int previousPosition = -1;

    public int cornerRadius;
    public RequestOptions requestOptions;
    public Paint paint;
    public EditorCallback.BackgroundType fillMode = EditorCallback.BackgroundType.DEFAULT;
    public int fillColor = Color.BLACK;
    public boolean titleEnabled = true;

    public PhotoAdapter(Context context, List items, int columns /**列数*/) {
        this.context = context;
        this.gridColumns = columns;
        inflater = LayoutInflater.from(context);

        //根据屏幕尺寸计算每一项的尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics( metrics);
        itemWidth = (int) (metrics.widthPixels / 5.5);

        // The passed list is copied into the adapter's own list; null leaves it empty.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

        //圆角
        cornerRadius = context.getResources().getDimensionPixelOffset(DimenRes.corner_radius);
        // Centre crop runs first, so the rounded corners are cut on the final cropped frame; in
        // the other order the crop could trim the rounded edges away.
        requestOptions = new RequestOptions().transform(new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCorners(cornerRadius)));

        paint = new Paint();
        paint.setStrokeWidth(1.f);
        paint.setAntiAlias(true);
        paint.setAlpha(0xE6);
    }

    /**
     * Only stores the values; existing rows change only when they are rebound, for example through
     * setItems or setTitleEnabled.
     */
    public void setFillStyle(EditorCallback.BackgroundType background, int color) {
        this.fillMode = background;
        this.fillColor = color;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder,int position) {
        bindPhoto(holder, position);
    }

    public void bindPhoto(PhotoViewHolder holder, int position) {
        try {
            // With a non-default fill and titles on, the frame is hidden and the title takes the
            // fill colour before the per-item colour below may override it.
            if (fillMode != EditorCallback.BackgroundType.DEFAULT && titleEnabled) {
                holder.frame.setVisibility(View.GONE);
                holder.title.setTextColor(fillColor);
            }

            //检索标签
            if (position != RecyclerView.NO_POSITION) {
                String title = ((PhotoItem) items.get(position)).getName();
                holder.title.setText(title);

                //设置图片
                int thumbSize = holder.thumbnail.getWidth();

                //得到缩略图
                Bitmap bitmap = ((PhotoItem) items.get(position)).getBitmap();

                // Items without a bitmap get only their title set; their image and highlight are
                // left as they were.
                if (bitmap != null) {
                    Bitmap blendedBitmap = ((PhotoItem) items.get(position)).getBlendedBitmap();
                    // When present, the blended bitmap replaces the plain one.
                    if (blendedBitmap != null) bitmap = blendedBitmap;

                    Glide.with(context)
                            .load(bitmap)
                            .apply(requestOptions)
                            .override(thumbSize, thumbSize)
                            .into(holder.thumbnail);

                    //选择状态
                    if (position == selectedPosition) {
                        holder.highlight.setBackgroundResource(DrawableResources.photo_selected_bg);
                        holder.title.setTextColor(context.getResources().getColor(ColorRes.selected));
                    } else {
                        holder.highlight.setBackground(null);
                        if (fillMode != EditorCallback.BackgroundType.DEFAULT) {
                            holder.title.setTextColor(fillColor);
                        } else {
                            holder.title.setTextColor(context.getResources().getColor(ColorRes.title_normal));
                        }
                    }
                }
            }
        } catch (OutOfMemoryError error) {
            // An out-of-memory error during loading is swallowed after a garbage collection is
            // requested, which leaves that row partly bound instead of ending the list.
            System.gc();
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充项容器
        View layout = inflater.inflate(LayoutRes.item_photo, parent, false);

        //创建对应的视图持有器
        return new PhotoViewHolder(layout);
    }

    /**
     * Rebinds everything, because titleEnabled is read both in binding and in click handling.
     */
    public void setTitleEnabled(boolean titleEnabled) {
        this.titleEnabled = titleEnabled;
        //通知数据变化
        notifyDataSetChanged();
    }

    /**
     * Unlike the constructor's copy, this triggers a full rebind even for a null list, which
     * applies any fill style set since the last bind.
     */
    public void setItems(List items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

        //通知数据变化
        notifyDataSetChanged();
    }

    public void setListener(PhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Refreshes the old row, then the new one: moving from 0 to 3 rebinds 0 to clear its highlight
     * and 3 to draw it.
     */
    public void selectPosition(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        //刷新新旧选中项
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    public interface PhotoListener {
        void onPhotoSelected(int position);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public AppCompatImageView thumbnail;
        public AppCompatImageView highlight;
        public AppCompatTextView title;
        public View frame;

        public PhotoViewHolder(View v) {
            super(v);
            thumbnail = (AppCompatImageView) v.findViewById(ViewIds.photo_thumbnail);
            highlight = (AppCompatImageView) v.findViewById(ViewIds.photo_highlight);
            title = (AppCompatTextView) v.findViewById(ViewIds.photo_title);
            frame = v.findViewById(ViewIds.photo_frame);

            //设置点击监听
            v.setOnClickListener(this);

            // The frame is made visible only here, when the holder is created, and bindPhoto can
            // only hide it, so the fill mode at creation time decides whether it appears.
            if (fillMode != EditorCallback.BackgroundType.DEFAULT) {
                title.setTextColor(context.getResources().getColor(ColorRes.title_styled));
                frame.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps are ignored while titles are disabled; the adapter does not change
            // selectedPosition on a tap.
            if (position != RecyclerView.NO_POSITION && titleEnabled) {
                if (listener != null) listener.onPhotoSelected(position);
            }
        }
    }
}

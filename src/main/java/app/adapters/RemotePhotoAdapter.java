/*
 * Lists downloadable backgrounds described by CutoutBackground items. Each thumbnail is loaded
 * from a URL built from the item's thumb path, or from its download path when the thumb path is
 * empty. A single Glide request builder is prepared in the constructor with a fixed size, centre
 * crop, rounded corners and one placeholder for both loading and errors, and it is reused for
 * every row. updateProgress copies download progress and state into the stored item and refreshes
 * that row, which then shows a loading icon and a percentage. Taps move the selection inside the
 * adapter and report the chosen item to RemotePhotoListener, unless selectable is false.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.DimenRes;
import app.LayoutRes;
import app.ViewIds;
import model.CutoutBackground;
import app.config.ServerHost;
import app.editor.callback.EditorCallback;
import res.ShopDrawables;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络背景列表适配器
 */
public class RemotePhotoAdapter extends RecyclerView.Adapter<RemotePhotoAdapter.RemotePhotoViewHolder> {
    public final String tag = "FreeBackgroundAdapter";

    public Context context;
    public LayoutInflater inflater;
    public RemotePhotoListener listener;
    public int selectedPosition = 0;
    public int previousPosition;

    //照片数据
    public List items = new ArrayList();
    //是否可选
    public boolean selectable = true;

    public int cornerRadius;
    public RequestOptions requestOptions;
    public RequestBuilder thumbnailRequest;
    public int thumbWidth = 0, thumbHeight = 0;

    public EditorCallback.BackgroundType fillMode = EditorCallback.BackgroundType.DEFAULT;
    public int fillColor = Color.BLACK;

    public RemotePhotoAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            //通知数据变化
            notifyDataSetChanged();
        }

        // Dimensions are pixel offsets truncated to ints; the radius is used both by the Glide
        // transformation and by the outline clip in each holder.
        cornerRadius = context.getResources().getDimensionPixelOffset(DimenRes.corner_radius);
        thumbHeight = context.getResources().getDimensionPixelOffset(DimenRes.remote_thumb_height);
        // The width and height must be read before the request builder is built, because override
        // takes their values at that point.
        thumbWidth = context.getResources().getDimensionPixelOffset(DimenRes.remote_thumb_width);

        //绘制圆角
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(cornerRadius)));

        //缩略图
        thumbnailRequest = Glide.with(context)
                .asDrawable()
                .error(ShopDrawables.thumbPlaceholder)
                .placeholder(ShopDrawables.thumbPlaceholder)
                .override(thumbWidth, thumbHeight)
                .apply(requestOptions);
    }

    public void setItems(List items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            //通知数据变化
            notifyDataSetChanged();
        }
    }

    public void setListener(RemotePhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Sets both fields to the new position and rebinds every row, so the old highlight is cleared
     * without knowing where it was.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        previousPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void updateProgress(CutoutBackground cutoutBackground, int position) {
        // Ignores a null update or a position past the end of the list. The incoming object only
        // supplies values, and the stored item at that position is the one changed; a progress of
        // 42 then shows as "42%".
        if (cutoutBackground != null && items != null && position < items.size()) {
            int progress = cutoutBackground.getDownloadProgress();
            ((CutoutBackground) items.get(position)).setDownloadProgress(progress);
            ((CutoutBackground) items.get(position)).setDownloadState(cutoutBackground.getDownloadState());
            // The view id is passed as a change payload; since this adapter binds without reading
            // payloads, the whole row is rebound, including the thumbnail request.
            notifyItemChanged(position, ViewIds.remote_progress_text); //以进度文字为载荷刷新该项
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RemotePhotoViewHolder holder,int position) {
        bindPhoto(holder, position);
    }

    public void bindPhoto(RemotePhotoViewHolder holder, int position) {
        if (position != RecyclerView.NO_POSITION) {
            CutoutBackground cutoutBackground = ((CutoutBackground) items.get(position));
            int status = cutoutBackground.getStatus(); //获取状态
            String backgroundUrl = null;
            // TextUtils.isEmpty treats null and "" alike, so either case falls back to the
            // download path.
            if (!TextUtils.isEmpty(cutoutBackground.getThumbPath())) {
                backgroundUrl = ServerHost.resolve("https://media.example/library/" + cutoutBackground.getThumbPath());
            } else {
                backgroundUrl = ServerHost.resolve("https://media.example/library/" + cutoutBackground.getDownloadPath());
            }

            //加载缩略图
            thumbnailRequest.load(backgroundUrl).into(holder.thumbnail);
            // Only status 1 shows the loading icon, and within it only download state 1 shows the
            // percentage; every other combination hides the text, so recycled rows do not keep old
            // values.
            if (status == 1) { //需要显示进度
                holder.loadingIcon.setVisibility(View.VISIBLE);

                if (cutoutBackground.getDownloadState() == 1) {
                    //百分比文字可显
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(cutoutBackground.getDownloadProgress() + "%");
                } else {
                    //百分比文字不可显
                    holder.progressText.setVisibility(View.GONE);
                }
            } else {
                holder.loadingIcon.setVisibility(View.GONE);

                //百分比文字不可显
                holder.progressText.setVisibility(View.GONE);
            }

            //选择状态
            if (position == selectedPosition) {
                holder.selectionRing.setVisibility(View.VISIBLE);
            } else {
                holder.selectionRing.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RemotePhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充项容器
        View layout = inflater.inflate(LayoutRes.item_remote_photo, parent, false);

        //创建对应的视图持有器
        return new RemotePhotoViewHolder(layout);
    }

    public interface RemotePhotoListener {
        void onRemotePhotoSelected(int position, CutoutBackground cutoutBackground);
    }

    public class RemotePhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public AppCompatImageView thumbnail;
        public AppCompatImageView selectionRing;
        public AppCompatImageView loadingIcon;
        public AppCompatTextView progressText;

        public RemotePhotoViewHolder(View itemView) {
            super(itemView);

            thumbnail = (AppCompatImageView) itemView.findViewById(ViewIds.remote_thumbnail);
            selectionRing = (AppCompatImageView) itemView.findViewById(ViewIds.remote_selection_ring);
            loadingIcon = (AppCompatImageView) itemView.findViewById(ViewIds.remote_loading_icon);
            //百分比文字
            progressText = (AppCompatTextView) itemView.findViewById(ViewIds.remote_progress_text);

            //设置点击监听
            itemView.setOnClickListener(this);

            //圆角裁剪
            thumbnail.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Reads the view's current size each time the outline is requested, so the
                    // rounded clip follows layout changes; setClipToOutline below makes the
                    // outline actually clip the drawing.
                    outline.setRoundRect(0, 0, thumbnail.getWidth(),
                            thumbnail.getHeight(), cornerRadius);
                }
            });
            // 用于圆角裁剪
            thumbnail.setClipToOutline(true);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && selectable) {
                // previousPosition is updated even when the tap lands on the current selection,
                // but in that case nothing is refreshed or reported.
                previousPosition = selectedPosition;

                if (selectedPosition != position) { //位置不相等时才赋值
                    selectedPosition = position;

                    //刷新新旧选中项
                    notifyItemChanged(selectedPosition);
                    // Skips notifying when the old position is negative, which can happen only if
                    // selectPosition was given a negative value.
                    if (previousPosition >= 0) {
                        notifyItemChanged(previousPosition);
                    }

                    if (listener != null) {
                        // The listener receives the adapter's stored item, the same object that
                        // updateProgress later changes.
                        listener.onRemotePhotoSelected(position, (CutoutBackground) items.get(position));
                    }
                }
            }
        }
    }
}

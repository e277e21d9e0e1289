/*
 * Shows BackgroundGroupItem thumbnails and draws a border around the selected one, loading images
 * through a Glide RequestBuilder the caller supplies. A click only reports its position to
 * OnThumbClickListener. The border moves only when the caller calls setSelected, which redraws the
 * new and old rows. bindItem draws each border from selectedPosition.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;
import app.background.BackgroundGroupItem;

import com.bumptech.glide.RequestBuilder;
import com.fenvaro.lib.photos.editor.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BackgroundGroupItem> items = new ArrayList<>();
    private OnThumbClickListener listener;
    private int selectedPosition = 0;
    private int previousSelected = 0;
    private RequestBuilder requestBuilder;

    public ThumbAdapter(Context context, RequestBuilder requestBuilder) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.requestBuilder = requestBuilder;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull ThumbViewHolder holder, int position) {
        BackgroundGroupItem item = items.get(position);
        // A null item or null thumb path skips both the image load and the border update, so the
        // row keeps what its recycled view showed; an empty path still loads.
        if (item != null && item.getThumbPath() != null){
            requestBuilder.load(item.getThumbPath()).into(holder.imageView);
            if (position == selectedPosition) {
                holder.borderView.setShowBorder(true);
            } else {
                holder.borderView.setShowBorder(false);
            }
            // Each bind overwrites previousSelected with the current selection, but setSelected
            // reads selectedPosition before using it.
            previousSelected = selectedPosition;
        }
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(LayoutRes.thumbItem, parent, false);
        return new ThumbViewHolder(itemView);
    }

    public void setListener(OnThumbClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, so the adapter cannot be emptied through this method.
     */
    public void setItems(List<BackgroundGroupItem> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Example: selection 2, setSelected(0) makes previousSelected 2 and redraws rows 0 and 2.
     */
    public void setSelected(int position) {
        previousSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(previousSelected);
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatImageView imageView;
        BorderImageView borderView;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.thumbImage);
            borderView = itemView.findViewById(ViewIds.thumbBorder);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The selection is not changed here; the listener has to call setSelected for the
            // border to move. The position is passed on even when it is NO_POSITION.
            if (listener != null) {
                listener.onThumbClick(position);
            }
        }
    }

    public interface OnThumbClickListener {
        void onThumbClick(int position);
    }
}

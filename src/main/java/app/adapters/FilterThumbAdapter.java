/*
 * Shows BackgroundItem thumbnails in a list and draws a border around the selected one. Images
 * load through a Glide RequestBuilder the caller supplies. A click moves the selection through
 * setSelected, reports the position to OnItemClickListener, then passes the clicked BackgroundItem
 * to FilterListener. setSelected redraws only the new and old rows, and bindItem draws each border
 * from selectedPosition.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;
import app.background.BackgroundItem;
import app.background.FilterListener;

import com.bumptech.glide.RequestBuilder;
import com.fenvaro.lib.photos.editor.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

public class FilterThumbAdapter extends RecyclerView.Adapter<FilterThumbAdapter.FilterViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BackgroundItem> items = new ArrayList<>();
    private FilterListener filterListener;
    private int selectedPosition = 0;
    private int previousSelected = 0;
    private OnItemClickListener itemClickListener;
    /**
     * Supplied by the caller, so size, placeholder and transformations are decided outside this
     * adapter.
     */
    private RequestBuilder requestBuilder;

    public FilterThumbAdapter(Context context, RequestBuilder requestBuilder) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.requestBuilder = requestBuilder;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull FilterViewHolder holder, int position) {
        BackgroundItem item = items.get(position);
        // A null item or one with an empty thumb path skips both the image load and the border
        // update, so the row keeps whatever the recycled view showed.
        if (item != null && !TextUtils.isEmpty(item.getThumbPath())) {
            requestBuilder.load(item.getThumbPath()).into(holder.imageView);
            if (position == selectedPosition) {
                holder.borderView.setShowBorder(true);
            } else {
                holder.borderView.setShowBorder(false);
            }
            // Every bind resets previousSelected to the current selection; setSelected recomputes
            // it from selectedPosition before use in any case.
            previousSelected = selectedPosition;
        }
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(LayoutRes.filterThumbItem, parent, false);
        return new FilterViewHolder(itemView);
    }

    /**
     * A null or empty list is ignored, and the selection is not changed either.
     */
    public void setItems(List<BackgroundItem> items, int selected) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            previousSelected = selectedPosition;
            selectedPosition = selected;
            notifyDataSetChanged();
        }
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Example: selection 1, setSelected(4) makes previousSelected 1 and redraws rows 4 and 1;
     * passing the current index redraws that one row twice.
     */
    public void setSelected(int position) {
        previousSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(previousSelected);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatImageView imageView;
        BorderImageView borderView;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.filterImage);
            borderView = itemView.findViewById(ViewIds.filterBorder);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Nothing happens on click without an item click listener; when it is set,
            // filterListener must also be set, because it is called without a null check.
            if (itemClickListener != null) {
                setSelected(position);
                itemClickListener.onItemClick(position);
                BackgroundItem item = items.get(position);
                filterListener.onBackgroundSelected(item);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

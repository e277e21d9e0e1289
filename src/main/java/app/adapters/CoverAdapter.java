/*
 * Shows a horizontal list of LayoutSelection cover images and marks one as selected with a check
 * view. The constructor copies the list and builds one Glide request template: fixed override
 * size, a placeholder and error drawable, center crop and rounded corners. Every bind reuses that
 * template with the item's path. The selection lives in selectedPosition and previousSelected.
 * Clicks, updateSelection, setItems and setSelectedAndRefresh move it, then notify the affected
 * rows so bindItem redraws their check views. While setEnabled(false) is in effect clicks do
 * nothing, and only a click on a different row reaches the listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.DimenRes;
import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import editor.splicing.LayoutSelection;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverViewHolder> {

    private final String TAG = "PosterCoverAdapter";
    private Context context;
    private LayoutInflater inflater;
    private int selectedPosition = 0;
    /**
     * Remembers the last marked row so its check can be cleared; it starts at 0 like
     * selectedPosition.
     */
    private int previousSelected;
    private List<LayoutSelection> items = new ArrayList<>();
    private OnCoverSelectedListener listener;
    private RequestBuilder requestBuilder;
    private RequestOptions requestOptions;
    private int height, width, cornerRadius;
    private int pendingSelected = 0;
    private int boundSelected = 0;
    private boolean enabled = true;

    public CoverAdapter(Context context, List<LayoutSelection> covers) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (covers != null) {
            items.clear();
            items.addAll(covers);
            notifyDataSetChanged();
        }
        cornerRadius = context.getResources().getDimensionPixelOffset(DimenRes.coverCornerRadius);
        height = context.getResources().getDimensionPixelOffset(DimenRes.coverHeight);
        width = context.getResources().getDimensionPixelOffset(DimenRes.coverWidth);

        // MultiTransformation applies its parts in order, so the image is cropped to the target
        // box first and the corners are rounded on the cropped result.
        requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius)));
        // Shared by every bind, which only supplies the model through load; the size, placeholder
        // and transformations stay fixed for this adapter.
        requestBuilder = Glide.with(context).asDrawable().error(DrawableResources.coverPlaceholder).placeholder(DrawableResources.coverPlaceholder)
                .override(width, height).apply(requestOptions);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A null list is ignored entirely, and the selection stays as it was; otherwise both selection
     * fields take the given index before everything is redrawn.
     */
    public void setItems(List<LayoutSelection> items, int selected) {
        if (items != null) {
            selectedPosition = selected;
            previousSelected = selected;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnCoverSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * There is no range check, so the caller must pass a valid index. Example: previous 2,
     * updateSelection(5) redraws rows 5 and 2 and leaves previousSelected at 5 for the next call.
     */
    public void updateSelection(int selected) {
        selectedPosition = selected;
        // The payload marks a partial change; since only the two-argument onBindViewHolder is
        // overridden, RecyclerView falls back to a full bindItem, and the image request is issued
        // again.
        notifyItemChanged(selectedPosition, ViewIds.coverSelectedMark);
        notifyItemChanged(previousSelected, ViewIds.coverSelectedMark);
        previousSelected = selectedPosition;
    }

    /**
     * Both fields get the same index so the next updateSelection clears only this row; every row
     * is redrawn.
     */
    public void setSelectedAndRefresh(int selected) {
        selectedPosition = selected;
        previousSelected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CoverViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull CoverViewHolder holder, int position) {
        if (items != null) {
            LayoutSelection item = items.get(position);

            requestBuilder
                    .load(item.getPath())
                    .into(holder.imageView);

            // Only the row equal to selectedPosition shows the check; all others hide it with
            // GONE.
            if (position == selectedPosition) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
            boundSelected = pendingSelected;
        }
    }

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = inflater.inflate(LayoutRes.coverItem, parent, false);
        return new CoverViewHolder(itemView);
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatImageView imageView, checkView;

        public CoverViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (AppCompatImageView) itemView.findViewById(ViewIds.coverImage);
            checkView = itemView.findViewById(ViewIds.coverSelectedMark);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned while the row is being removed or is waiting for layout, so
            // such clicks are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && enabled) {
                // Set before the comparison, so clicking the already selected row leaves both
                // fields equal and notifies nothing.
                previousSelected = selectedPosition;
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition, ViewIds.coverSelectedMark);
                    // previousSelected can be negative only when a negative index was passed in
                    // through setItems or setSelectedAndRefresh; that row is then not notified.
                    if (previousSelected >= 0) {
                        notifyItemChanged(previousSelected, ViewIds.coverSelectedMark);
                    }

                    if (listener != null) {
                        // The true flag lets the receiver tell a user click from selection set in
                        // code, which never calls the listener.
                        listener.onCoverSelected(position, true);
                    }
                }
            }
        }
    }

    public interface OnCoverSelectedListener {
        void onCoverSelected(int position, boolean isOnClick);
    }
}

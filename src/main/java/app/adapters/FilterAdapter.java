/*
 * Shows a list of FilterItem icons in a RecyclerView and frames one of them. The item list is held
 * by reference: setItems swaps it and redraws every row. A tap frames the tapped row through
 * setSelectedPosition and then passes its position and item to the listener. setStyle only stores
 * the style and colour, which take effect at the next bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.sticker.style.FilterItem;

import java.util.List;

/**
 * The filters of one category, each an icon; the picked one is framed.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private final LayoutInflater inflater;
    private List<FilterItem> items;
    /**
     * The initial -1 matches no position, so no row is framed until one is tapped or set.
     */
    private int selectedPosition = -1;
    private OnFilterSelectedListener listener;
    private EditorCallback.BackgroundType style = EditorCallback.BackgroundType.DEFAULT;
    /**
     * Used for row backgrounds only while style is not DEFAULT.
     */
    private int backgroundColor;

    public FilterAdapter(Context context, List<FilterItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The panels' colour style; a style other than DEFAULT paints the rows with backgroundColor.
     */
    public void setStyle(EditorCallback.BackgroundType style, int textColor, int backgroundColor) {
        this.style = style;
        this.backgroundColor = backgroundColor;
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** -1 frames none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(LayoutRes.filterItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.icon.setImageResource(items.get(position).getResId());
        // INVISIBLE rather than GONE keeps the frame's space in the layout whether it is shown or
        // not.
        holder.frame.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // With DEFAULT no background is set here, so rows keep the one from their layout.
        if (style != EditorCallback.BackgroundType.DEFAULT) {
            holder.itemView.setBackgroundColor(backgroundColor);
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position, FilterItem item);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final View frame;

        FilterViewHolder(View view) {
            super(view);
            icon = view.findViewById(ViewIds.filter_item_icon);
            frame = view.findViewById(ViewIds.filter_item_frame);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A holder whose row is being removed or is not yet laid out has no adapter position.
            // Ignoring the tap keeps -1 from being used as a list index.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The row is framed before the listener is told, so the listener sees it already
            // marked. Each tap redraws every row, and a repeated tap on the same row reports it
            // again.
            setSelectedPosition(position);
            if (listener != null) {
                listener.onFilterSelected(position, items.get(position));
            }
        }
    }
}

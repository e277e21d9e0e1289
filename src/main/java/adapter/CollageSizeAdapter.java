/*
 * Shows a list of integer layout sizes as text rows and keeps one selected index, which a tap or
 * restoreSelection moves. Each tap reaches the subclass through onSelected with the old and new
 * index. scrollToSelection only works once the adapter is attached to a RecyclerView. The selected
 * row is drawn in the primary colour, and the others in a colour picked by the theme string.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;

/** A row of layout sizes with one selected; a tap moves the selection and tells the subclass. */
public abstract class CollageSizeAdapter extends RecyclerView.Adapter<CollageSizeAdapter.Holder> {
    private final Context context;
    private final List<Integer> sizes;
    private final String theme;
    private RecyclerView recyclerView;
    /**
     * Starts at 0, so the first size is selected until a tap or restoreSelection moves it.
     */
    private int selectedPosition;

    protected CollageSizeAdapter(Context context, List<Integer> sizes, String theme) {
        this.context = context;
        this.sizes = sizes;
        this.theme = theme;
    }

    /** The selection moved from oldPosition to newPosition. */
    protected abstract void onSelected(int oldPosition, int newPosition);

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Moves the selection without calling onSelected and redraws only the two rows involved; for
     * example, going from 2 to 5 rebinds rows 2 and 5.
     */
    public void restoreSelection(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public void scrollToSelection(int position) {
        // Null until onAttachedToRecyclerView runs, and until then the scroll request is dropped.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(ShopLayouts.collageItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.size.setText(String.valueOf(sizes.get(position)));
        // Only the exact theme "default" gives unselected rows the light text colour; any other
        // value, null included, gives the dark one.
        boolean dark = "default".equals(theme);
        holder.size.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? ColorRes.colorPrimary
                : dark ? ColorRes.TEXT_LIGHT : ColorRes.TEXT_DARK));
        holder.itemView.setOnClickListener(v -> {
            int old = selectedPosition;
            // Read at tap time, so it follows the row after moves; row colours change only when
            // the rows are next rebound.
            selectedPosition = holder.getAdapterPosition();
            onSelected(old, selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView size;

        Holder(View view) {
            super(view);
            size = view.findViewById(ShopIds.collageSize);
        }
    }
}

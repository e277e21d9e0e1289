package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.widget.CircleImageView;

import app.LayoutRes;
import app.ViewIds;

/**
 * The palette of the photo editor's colour panels: one round swatch per colour, at most one of
 * them highlighted. A tap highlights the swatch and reports its colour.
 */
public class BrushColorAdapter extends RecyclerView.Adapter<BrushColorAdapter.ColorViewHolder> {
    public static final int[] COLORS = {0xFF000000, 0xFFFFFFFF, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00,
            0xFF4CD964, 0xFF12EFFF, 0xFF007AFF, 0xFF5856D6, 0xFFFF2D55, 0xFF8E8E93};

    public final LayoutInflater inflater;
    /**
     * -1 highlights no swatch.
     */
    public int selectedIndex = -1;
    public ColorAdapterListener listener;

    public BrushColorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(ColorAdapterListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Highlights the swatch of color, or none when the palette lacks it.
     */
    public void setSelectedColor(int color) {
        int index = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                index = i;
                break;
            }
        }
        setSelectedIndex(index);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(inflater.inflate(LayoutRes.item_brush_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.swatch.setCircleBackgroundColor(COLORS[position]);
        holder.swatch.setSelect(position == selectedIndex);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final CircleImageView swatch;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(ViewIds.brush_color_swatch);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || !editable) {
                return;
            }
            setSelectedIndex(position);
            if (listener != null) {
                listener.onColorChanged(COLORS[position], position);
            }
        }
    }

    public interface ColorAdapterListener {
        /**
         * A swatch was tapped: its colour and place in the palette.
         */
        void onColorChanged(int color, int position);

        /**
         * An event of the panel for the statistics, as Analytics.logEventWithLabel takes it.
         */
        void logEventWithLabel(int category, int action, String label);
    }

    /**
     * Whether taps on the swatches are taken.
     */
    public boolean editable = true;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * The palette's colour at position; -1 (no preset) gives white.
     */
    public int getColor(int position) {
        return position >= 0 && position < COLORS.length ? COLORS[position] : 0xFFFFFFFF;
    }
}

package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.widget.CircleColorView;

import app.R;
import app.LayoutRes;
import app.ViewIds;

/**
 * The brush panel's colour swatches; a tap picks the swatch's colour for the brush.
 */
public class BrushColorAdapter extends RecyclerView.Adapter<BrushColorAdapter.ColorHolder> {
    public final LayoutInflater inflater;
    public final int[] colors;
    public ColorAdapterListener listener;
    public int selectedPosition = -1;

    public BrushColorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        colors = context.getResources().getIntArray(R.array.brush_colors);
    }

    /**
     * Hears the swatches: a colour picked (with its position), and the analytics hook of a tap
     * on another control of the panel.
     */
    public interface ColorAdapterListener {
        void onBrushApplied(int color, int type);

        void onExtraSelected(int row, int column, String label);
    }

    public void setListener(ColorAdapterListener listener) {
        this.listener = listener;
    }

    /** -1 marks none (a colour from the popup or the picture). */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(inflater.inflate(LayoutRes.itemBrushColor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        holder.swatch.setBackgroundColor(colors[position]);
        holder.swatch.setSelect(position == selectedPosition);
    }

    public class ColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final CircleColorView swatch;

        public ColorHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(ViewIds.brushColorSwatch);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onBrushApplied(colors[position], position);
                }
            }
        }
    }
}

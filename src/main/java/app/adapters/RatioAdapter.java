/*
 * Shows each AspectRatio as an icon, choosing its selected or normal icon by comparing the row
 * with selectedPosition. A tap only passes the position to the listener. The mark moves only when
 * the caller then calls selectRatio, which redraws every row. The array is held by reference, and
 * its length is the row count.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;
import app.editor.AspectRatio;

/**
 * The collage edit panel's ratios, the selected one with its selected icon.
 */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
    public final LayoutInflater inflater;
    public final AspectRatio[] ratios;
    public final boolean editable;
    /**
     * -1 marks no ratio, so every row shows its normal icon until selectRatio is called.
     */
    public int selectedPosition = -1;
    public OnRatioListener listener;

    public RatioAdapter(Context context, AspectRatio[] ratios, boolean editable) {
        inflater = LayoutInflater.from(context);
        this.ratios = ratios;
        this.editable = editable;
    }

    public void setOnRatioListener(OnRatioListener listener) {
        this.listener = listener;
    }

    public void selectRatio(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ratios.length;
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioViewHolder(inflater.inflate(LayoutRes.ratioItem, parent, false));
    }

    @Override
    public void onBindViewHolder(RatioViewHolder holder, int position) {
        AspectRatio ratio = ratios[position];
        // The selected row shows resSelectIconId and all other rows show resIconId. For example,
        // after selectRatio(2), only the third icon changes.
        holder.iconView.setImageResource(position == selectedPosition ? ratio.resSelectIconId : ratio.resIconId);
    }

    public interface OnRatioListener {
        void onRatioSelected(int position);
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;

        public RatioViewHolder(View view) {
            super(view);
            iconView = view.findViewById(ViewIds.ratioIcon);
            // The listener is on the icon rather than the row, so only taps on the icon count.
            iconView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // With no listener, or no adapter position during a layout change, the tap does
            // nothing.
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onRatioSelected(position);
            }
        }
    }
}

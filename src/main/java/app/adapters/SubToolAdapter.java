/*
 * Shows the icon of each ToolItem and marks one row through its selected state. While clickable, a
 * tap marks the tapped row through setSelectedPosition, which redraws every row, and then reports
 * the position. setHighlight stores the theme colours for the next bind without redrawing, while
 * setTabType and setSelectedPosition redraw at once. The item list is the caller's and is held by
 * reference.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.view.CategoryBrushFragment;

import java.util.List;

import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;

/**
 * The brush panel's tool row (pen, marker...): the icon of each tool, the picked one
 * highlighted; a tap picks a tool while the items take taps.
 */
public class SubToolAdapter extends RecyclerView.Adapter<SubToolAdapter.ToolHolder> {
    public final LayoutInflater inflater;
    public final List<CategoryBrushFragment.ToolItem> items;
    public OnSubToolSelectedListener listener;
    /**
     * Starts at 0, so the first tool is marked before any tap.
     */
    public int selectedPosition = 0;
    public int tabType;
    /**
     * setItemClickable(false) makes taps ignored. The mark can still be moved by calling
     * setSelectedPosition.
     */
    public boolean clickable = true;
    public EditorCallback.BackgroundType theme = EditorCallback.BackgroundType.DEFAULT;
    public int iconColor;
    public int highlightColor;

    public SubToolAdapter(Context context, List<CategoryBrushFragment.ToolItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public interface OnSubToolSelectedListener {
        void onToolSelected(int position);
    }

    public void setListener(OnSubToolSelectedListener listener) {
        this.listener = listener;
    }

    /** Outside the default style the icons take iconColor; the background is highlightColor. */
    public void setHighlight(EditorCallback.BackgroundType theme, int iconColor, int highlightColor) {
        this.theme = theme;
        this.iconColor = iconColor;
        this.highlightColor = highlightColor;
    }

    /** The tab that shows the row (0 style, 2 pattern). */
    public void setTabType(int tabType) {
        this.tabType = tabType;
        notifyDataSetChanged();
    }

    /** -1 highlights none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setItemClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolHolder(inflater.inflate(LayoutRes.itemSubTool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolHolder holder, int position) {
        CategoryBrushFragment.ToolItem item = items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        // The highlight follows the row's selected state, so each bind re-marks only the row equal
        // to selectedPosition.
        holder.itemView.setSelected(position == selectedPosition);
        // Outside DEFAULT every row, marked or not, gets the icon tint and the highlight
        // background. Under DEFAULT neither is set here.
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            holder.icon.setColorFilter(iconColor);
            holder.itemView.setBackgroundColor(highlightColor);
        }
    }

    public class ToolHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;

        public ToolHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.subToolIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Both conditions must hold. A tap on the marked row marks it again and still reports
            // it.
            if (clickable && position != RecyclerView.NO_POSITION) {
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onToolSelected(position);
                }
            }
        }
    }
}

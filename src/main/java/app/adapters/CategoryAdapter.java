/*
 * Shows a list of FilterCategory entries as rows with a sized icon, a name and a colored overlay,
 * and keeps one row highlighted. A tap in CategoryViewHolder, or a call to setSelectedPosition,
 * stores the old selection in lastPosition, sets the new one, and asks RecyclerView to rebind both
 * rows. bindItem then gives the selected background only to the row matching selectedPosition. A
 * tap is passed on to the listener even when the tapped row was already selected.
 */
package app.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.sticker.style.FilterCategory;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public List items;
    public LayoutInflater inflater;
    public Context context;
    private int selectedPosition;
    private int lastPosition;
    public int thumbWidth;
    public OnCategorySelectedListener listener;
    public final String tag;

    public CategoryAdapter(Context context, List options) {
        this.tag = "CategoryFxAdapter";
        this.selectedPosition = 0;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Each icon gets a fifth of the screen width. For example, a 1080 px wide display gives
        // 216 px icons, applied to every row in bindItem.
        this.thumbWidth = metrics.widthPixels / 5;
        // The list is kept by reference, not copied. A null list makes getItemCount report 0 rows.
        this.items = options;
    }

    public int getCurrentPosition() {
        return this.selectedPosition;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Every element must be a FilterCategory. getColor is used as a color resource id and resolved
     * through the context's resources. A position of -1 leaves the holder untouched.
     */
    public void bindItem(CategoryViewHolder holder, int position) {
        if (position != -1) {
            ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
            params.width = this.thumbWidth;
            holder.icon.setLayoutParams(params);
            holder.icon.setImageResource(((FilterCategory) this.items.get(position)).getIcon());
            holder.label.setText(((FilterCategory) this.items.get(position)).getName());
            holder.overlay.setBackgroundColor(this.context.getResources().getColor(((FilterCategory) this.items.get(position)).getColor()));
            // The background is set on every bind, whether selected or not, so a recycled row
            // never keeps a stale highlight.
            if (position == this.selectedPosition) {
                holder.container.setBackgroundResource(DrawableResources.bg_category_selected);
            } else {
                holder.container.setBackgroundResource(DrawableResources.bg_category_normal);
            }
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutRes.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * This does not call the listener. If position equals the current selection, both
     * notifications refresh the same row.
     */
    public void setSelectedPosition(int position) {
        this.lastPosition = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(this.selectedPosition);
        notifyItemChanged(this.lastPosition);
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView label;
        private View overlay;
        private RelativeLayout container;

        public CategoryViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(ViewIds.category_icon);
            this.label = view.findViewById(ViewIds.category_label);
            this.overlay = view.findViewById(ViewIds.category_overlay);
            this.container = view.findViewById(ViewIds.category_container);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // lastPosition is updated even when the selection does not change.
                CategoryAdapter.this.lastPosition = CategoryAdapter.this.selectedPosition;
                // Rows are rebound only on a real change, but the listener below is called on
                // every valid tap.
                if (CategoryAdapter.this.selectedPosition != position) {
                    CategoryAdapter.this.selectedPosition = position;
                    CategoryAdapter.this.notifyItemChanged(CategoryAdapter.this.selectedPosition);
                    CategoryAdapter.this.notifyItemChanged(CategoryAdapter.this.lastPosition);
                }
                if (CategoryAdapter.this.listener != null) {
                    CategoryAdapter.this.listener.onCategorySelected(position);
                }
            }
        }
    }
}

/*
 * Shows save-setting options as text cells, with the chosen flag stored on each item and not in
 * the adapter. A tap on a bound cell runs selectPosition, which rewrites every item's flag and
 * redraws the grid. Only after that is the listener told, so it already sees the new choice. The
 * style string changes only the text colour of unchosen cells.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.DrawableResources;
import app.LayoutRes;
import model.CategoryAdapter;

/**
 * A grid of save-setting options of which one is chosen at a time. A click chooses the option and
 * tells the listener its position.
 */
public class CoVideoEffectRepository extends RecyclerView.Adapter<CoVideoEffectRepository.OptionHolder> {
    private final LayoutInflater inflater;
    private final List<CategoryAdapter> items;
    private final String styleType;
    private OnItemClickListener listener;

    public CoVideoEffectRepository(Context context, List<CategoryAdapter> items, String styleType) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.styleType = styleType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the option at position as the chosen one and every other as not chosen.
     */
    public void selectPosition(int position) {
        // An in-range position leaves exactly one item chosen; an out-of-range value such as -1
        // leaves none chosen.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(inflater.inflate(LayoutRes.settingOption, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        CategoryAdapter item = items.get(position);
        // The inflated root is cast directly, so the option layout's root has to be a TextView.
        TextView label = (TextView) holder.itemView;
        label.setText(item.getName());
        label.setBackgroundResource(item.isSelected() ? DrawableResources.settingOptionSelected : DrawableResources.settingOptionNormal);
        // Chosen cells always get white text; unchosen cells get black text only when the style is
        // exactly "white", and white text otherwise.
        label.setTextColor(item.isSelected() || !"white".equals(styleType) ? Color.WHITE : Color.BLACK);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OptionHolder extends RecyclerView.ViewHolder {
        public OptionHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // A holder that is no longer tied to a row ignores the tap.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selectPosition(position);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

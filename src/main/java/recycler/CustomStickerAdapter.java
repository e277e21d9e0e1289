/*
 * Keeps its own copy of the sticker list, which setStickers fills, and binds each entry either
 * from a drawable resource or, when the resource id is 0, by loading its path through the given
 * Glide RequestManager. Each Holder wires its tap, long press and delete button to the Listener,
 * passing the adapter position and, where given, the sticker's current selected flag. The adapter
 * never flips selection itself, so a change shows only after the stickers are set again and
 * rebound. setTheme affects only rows bound after it.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import model.StickerSelection;
import videoeditor.effect.videomaker.R;

/**
 * The grid of the user's own stickers: the add entry's icon, then each sticker's file. A tap
 * reports a click, a long press a change of selection, and a selected sticker shows its delete
 * button.
 */
public class CustomStickerAdapter extends RecyclerView.Adapter<CustomStickerAdapter.Holder> {
    public final LayoutInflater inflater;
    public final RequestManager requestManager;
    /**
     * The positions given to the Listener index into this list; setStickers replaces its whole
     * contents.
     */
    public final List<StickerSelection> stickers = new ArrayList<>();
    public Listener listener;
    public String style = "default";
    public int color;

    public interface Listener {
        void onSelectionChanged(int position, boolean isSelected);

        void onItemDelete(int position);

        void onItemClick(int position, boolean isSelected);
    }

    public CustomStickerAdapter(Context context, RequestManager requestManager) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = requestManager;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Styles other than the default tint the delete buttons with color. */
    public void setTheme(String style, int color) {
        this.style = style;
        this.color = color;
    }

    public void setStickers(List<StickerSelection> stickers) {
        // The copy is taken first so that passing this.stickers itself still works; without it,
        // clear would empty the source and the list would end up empty.
        List<StickerSelection> copy = new ArrayList<>(stickers);
        this.stickers.clear();
        this.stickers.addAll(copy);
        // Rebinds every row, since the new list may differ anywhere.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.part8_sticker_custom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StickerSelection sticker = stickers.get(position);
        // A non-zero resource id means the entry has a bundled drawable; 0 means its image is
        // loaded from its path.
        if (sticker.getResId() != 0) {
            holder.image.setImageResource(sticker.getResId());
        } else {
            requestManager.load(sticker.getPath()).into(holder.image);
        }
        // Background 0 removes a highlight that a recycled row may still carry.
        holder.itemView.setBackgroundResource(sticker.isSelected() ? R.color.part8_sticker_selected : 0);
        // An entry without a path never offers delete, even when selected.
        holder.delete.setVisibility(sticker.isSelected() && sticker.getPath() != null ? View.VISIBLE : View.GONE);
        if (!"default".equals(style)) {
            holder.delete.setColorFilter(color);
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final AppCompatImageView image;
        public final AppCompatImageButton delete;

        public Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.part8_sticker_image);
            delete = itemView.findViewById(R.id.part8_sticker_delete);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition is NO_POSITION while the row is being removed or the data
                // awaits layout; such taps are dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    // Passes the state before the tap; what the tap does is up to the listener.
                    listener.onItemClick(position, stickers.get(position).isSelected());
                }
            });
            itemView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onSelectionChanged(position, stickers.get(position).isSelected());
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            delete.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    // Only the position is passed; removing the sticker and resetting the list is
                    // left to the listener.
                    listener.onItemDelete(position);
                }
            });
        }
    }
}

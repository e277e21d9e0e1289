/*
 * Feeds a background picker whose first row is a plain colour swatch and whose later rows are
 * image thumbnails loaded with Glide. Every entry, including the one at position 0, is cast to
 * FreeSticker when bound. While editable, a tap marks the row through setSelectPosition and then
 * reports only its position to the listener. setTypeStyle only stores the style and colour, which
 * are used at the next bind.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import model.FreeSticker;

/**
 * The background panel's list: the colour slot at 0, then the shop backgrounds, the selected one
 * marked.
 */
public class FreeBackgroundAdapter extends RecyclerView.Adapter<FreeBackgroundAdapter.BackgroundViewHolder> {
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * This is the adapter's own list. The constructor and setData copy entries into it, and a null
     * list given to the constructor leaves it empty.
     */
    public final List items = new ArrayList();
    public BackgroundAdapterListener listener;
    /**
     * -1 marks no row.
     */
    public int selectPosition = -1;
    public boolean editable = true;
    public EditorCallback.BackgroundType style = EditorCallback.BackgroundType.DEFAULT;
    /**
     * Colour of the swatch at position 0 when style is not DEFAULT. Under DEFAULT the swatch is
     * white.
     */
    public int styleColor = Color.BLACK;

    public FreeBackgroundAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setData(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public void setTypeStyle(EditorCallback.BackgroundType style, int color) {
        this.style = style;
        styleColor = color;
    }

    public void setOnItemClickListener(BackgroundAdapterListener listener) {
        this.listener = listener;
    }

    /** Whether taps on the rows are taken. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(inflater.inflate(LayoutRes.item_free_background, parent, false));
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        // The cast comes before the position check, so the entry at 0 must also be a FreeSticker
        // even though its fields are not read.
        FreeSticker sticker = (FreeSticker) items.get(position);
        if (position == 0) {
            // Clearing the drawable leaves only the background colour visible, including on a
            // holder reused from a thumbnail row.
            holder.thumbnail.setImageDrawable(null);
            holder.thumbnail.setBackgroundColor(style == EditorCallback.BackgroundType.DEFAULT ? Color.WHITE : styleColor);
        } else {
            // The thumbnail path is preferred, with the local file used when it is null. For
            // example, a sticker with only a local path shows that file.
            Glide.with(context).load(sticker.getThumbPath() != null ? sticker.getThumbPath() : sticker.getLocalPath()).into(holder.thumbnail);
        }
        holder.itemView.setSelected(position == selectPosition);
    }

    public interface BackgroundAdapterListener {
        void onBackgroundSelected(int position);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AppCompatImageView thumbnail;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(ViewIds.free_background_thumbnail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // While not editable, taps neither move the mark nor reach the listener.
            if (position == RecyclerView.NO_POSITION || !editable) {
                return;
            }
            setSelectPosition(position);
            if (listener != null) {
                listener.onBackgroundSelected(position);
            }
        }
    }
}

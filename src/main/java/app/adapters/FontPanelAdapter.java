/*
 * Lists font entries as rows, each showing the entry's file name without its folder or extension,
 * drawn in that font. fonts is the adapter's own list and is refilled by setFontList.
 * selectedPosition starts at 0, so the first entry is marked before any tap. A tap moves the mark,
 * redraws every row and passes the entry string to the listener. setTheme only stores the colours,
 * which apply at the next bind.
 */
package app.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The text panel's fonts: "default" or an asset path each, every one shown by its name in its own
 * typeface. A tap selects the font and reports its name.
 */
public class FontPanelAdapter extends RecyclerView.Adapter<FontPanelAdapter.FontViewHolder> {
    public final LayoutInflater inflater;
    public final AssetManager assets;
    /**
     * Entries are copied in by setFontList, so later changes to the caller's list do not reach the
     * adapter.
     */
    public final List<String> fonts = new ArrayList<>();
    public int selectedPosition = 0;
    public FontSelectionListener listener;
    public EditorCallback.BackgroundType theme = EditorCallback.BackgroundType.DEFAULT;
    public int themeColor;
    public int themeBackground;

    public FontPanelAdapter(Context context, AssetManager assets) {
        this.inflater = LayoutInflater.from(context);
        this.assets = assets;
    }

    public void setListener(FontSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list (the font list could not be read) leaves the adapter empty.
     */
    public void setFontList(List fontList) {
        fonts.clear();
        if (fontList != null) {
            fonts.addAll(fontList);
        }
        notifyDataSetChanged();
    }

    /**
     * Outside the default style the names take the style's colour.
     */
    public void setTheme(EditorCallback.BackgroundType theme, int themeColor, int themeBackground) {
        this.theme = theme;
        this.themeColor = themeColor;
        this.themeBackground = themeBackground;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(inflater.inflate(LayoutRes.item_text_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        String font = fonts.get(position);
        // editor_font/Name-Regular.ttf is shown as Name-Regular.
        String name = font.substring(font.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot, such as ".ttf", whole instead of leaving it
        // empty. A name with no dot (-1) is also kept whole. For example, "a.b.ttf" shows as
        // "a.b".
        holder.name.setText(dot > 0 ? name.substring(0, dot) : name);
        // The entry "default" uses the system typeface. Any other entry is treated as an asset
        // path and is loaded again on each bind.
        holder.name.setTypeface("default".equals(font) ? Typeface.DEFAULT : Typeface.createFromAsset(assets, font));
        // Under DEFAULT the text colour is left as the layout sets it.
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            holder.name.setTextColor(themeColor);
        }
        // The chosen font is marked through the row's own selected state.
        holder.itemView.setSelected(position == selectedPosition);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;

        public FontViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.text_font_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The field is set directly and every row is redrawn, so the previous mark is cleared.
            // A tap on the already marked row still notifies the listener.
            selectedPosition = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFontSelected(fonts.get(position));
            }
        }
    }

    public interface FontSelectionListener {
        void onFontSelected(String fontName);
    }
}

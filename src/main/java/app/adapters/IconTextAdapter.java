/*
 * Shows OperateData entries as rows with a name and an icon resource, and reports taps on a row's
 * container to a listener. It passes on the tapped container view along with the position. The
 * items are copied into a private list at construction and the adapter provides no way to replace
 * them.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;
import app.editor.OperateData;

import java.util.ArrayList;
import java.util.List;

/* Icon-and-label items that report clicks to a listener. */
public class IconTextAdapter extends RecyclerView.Adapter<IconTextAdapter.IconTextViewHolder> {

    public List items;
    public LayoutInflater inflater;
    public Context context;
    private OnItemClickListener listener;

    /**
     * The given list is copied, so the adapter's rows do not change if the caller later edits it.
     */
    public IconTextAdapter(Context context, List items) {
        this.items = new ArrayList();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        // items is always the list created in the constructor, so no null check is needed here.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(IconTextViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Every element must be an OperateData. getIcon is used directly as an image resource id.
     */
    public void bindItem(IconTextViewHolder holder, int position) {
        holder.label.setText(((OperateData) this.items.get(position)).getName());
        holder.icon.setImageResource(((OperateData) this.items.get(position)).getIcon());
    }

    @Override
    public IconTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutRes.item_icon_text, parent, false);
        return new IconTextViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class IconTextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout container;
        private TextView label;
        private ImageView icon;

        public IconTextViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(ViewIds.item_icon);
            this.label = view.findViewById(ViewIds.item_label);
            this.container = view.findViewById(ViewIds.item_container);
            this.container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == ViewIds.item_container && IconTextAdapter.this.listener != null) {
                // The position is passed exactly as getAdapterPosition returns it, with no
                // NO_POSITION check, so a listener can receive -1.
                IconTextAdapter.this.listener.onItemClick(this.container, getAdapterPosition());
            }
        }
    }
}

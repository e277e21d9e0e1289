/*
 * Lists file paths as rows that show only the file's name, with a check box on each row. At most
 * one name is held as the selection, in selectedName. Each check box carries its row's name as a
 * tag, so the shared change listener can update selectedName and report it to OnFileCheckListener.
 * Row clicks are reported separately by adapter position. Theme colors from setStyle are applied
 * when view holders are created, so setStyle must run before rows are first inflated to affect
 * them.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items = new ArrayList<>();
    private OnFileCheckListener listener;
    /**
     * Rows are matched by file name rather than full path, so two paths with the same name in
     * different folders both show as checked.
     */
    private String selectedName = null;
    private String theme;
    private int tintColor;
    private int secondaryColor;
    public FileListAdapter(Context context, List<String> list) {
        this.context = context;
        // A null or empty list leaves the adapter with no rows.
        if (list != null && list.size() > 0) {
            items.clear();
            items.addAll(list);
        }
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(OnFileCheckListener listener) {
        this.listener = listener;
    }

    public void setStyle(String theme, int tintColor, int secondaryColor) {
        this.theme = theme;
        this.tintColor = tintColor;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void bindItem(@NonNull FileViewHolder holder, int position) {
        File file = new File(items.get(position));
        String name = file.getName();
        // The tag is set before setChecked because setChecked on a recycled box fires the change
        // listener, which must read this row's name and not the previous row's. Otherwise it could
        // clear or replace selectedName.
        holder.checkBox.setTag(name);
        holder.titleView.setText(name);
        if (selectedName != null && selectedName.equals(name)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(LayoutRes.fileListItem, parent, false);
        return new FileViewHolder(itemView);
    }

    /**
     * A null list keeps the current rows but still redraws them; selectedName is kept across
     * replacements.
     */
    public void setItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView iconView;
        TextView titleView;
        CheckBox checkBox;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (AppCompatImageView) itemView.findViewById(ViewIds.fileIcon);
            titleView = (TextView) itemView.findViewById(ViewIds.fileName);
            checkBox = (CheckBox) itemView.findViewById(ViewIds.fileCheckBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // selectedName is updated only while a listener is set.
                    if (listener != null) {
                        String tag = (String) compoundButton.getTag();
                        // Other rows' check boxes are not changed here; they follow the new
                        // selectedName the next time they are bound.
                        if (isChecked) {
                            selectedName = tag;
                        } else if (selectedName != null && selectedName.equals(tag)) {
                            selectedName = null;
                        }
                        // Only a check is ever reported. Unchecking the selected row sets
                        // selectedName to null first, so this test fails and the listener is not
                        // called; isChecked is therefore always true when it is.
                        if (selectedName != null && selectedName.equals(tag)) {
                            listener.onItemChecked(compoundButton, getAdapterPosition(), isChecked, selectedName);
                        }
                    }
                }
            });
            itemView.setOnClickListener(this);
            // Non-default themes tint the row and swap the check box drawable
            if (!"default".equals(theme) && context != null) {
                titleView.setTextColor(tintColor);
                iconView.setColorFilter(tintColor);
                checkBox.setButtonDrawable(context.getResources().getDrawable(DrawableResources.checkBoxButton));
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnFileCheckListener {
        void onItemChecked(View view, int position, boolean check, String selectedName);

        void onItemClick(int position);
    }
}

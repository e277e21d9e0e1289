/*
 * Displays a file path as a row of clickable labels, one per directory name. setPath splits the
 * path on '/' into segments and triggers a rebind. Tapping a label rebuilds the path up to that
 * segment with joinPath, switches the adapter to that path and reports it through PathListener.
 * Text colour is applied when each holder is created, from the style last set with setStyle.
 */
package app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;

import java.util.Arrays;
import java.util.List;

/**
 * 路径视图适配器
 */
public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {
    public List segments;
    public String path;
    public String colorMode = "default";
    public int textColor = Color.WHITE;
    public int accentColor = Color.WHITE;

    public PathListener listener;

    @Override
    public int getItemCount() {
        return segments == null ? 0 : segments.size();
    }

    @Override
    public void onBindViewHolder(PathViewHolder holder, int position) {
        bindSegment(holder, position);
    }

    public void bindSegment(PathViewHolder holder, int position) {
        //文件名称
        String segment = (String) segments.get(position);

        //文件标签
        holder.label.setText(segment);
    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充项容器
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.item_path, parent, false);

        //创建视图持有器
        return new PathViewHolder(layout);
    }

    public void setPath(String path) {
        // The first element of the split, which is empty for a path beginning with '/', is
        // dropped: "/storage/emulated/0" splits into "", "storage", "emulated", "0", which leaves
        // the segments storage, emulated and 0.
        String[] segmentsArray = path.split("/");
        String[] data = new String[segmentsArray.length - 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = segmentsArray[i+1];
        }

        segments = Arrays.asList(data);
        this.path = path;

        //通知数据变化
        notifyDataSetChanged();
    }

    /**
     * Affects only holders created afterwards, because colours are read in initViews and nothing
     * is notified here.
     */
    public void setStyle(String colorMode, int textColor, int accentColor) {
        this.colorMode = colorMode;
        this.textColor = textColor;
        this.accentColor = accentColor;
    }

    public void setListener(PathListener listener) {
        this.listener = listener;
    }

    public interface PathListener {
        void onPathSelected(String path);
    }

    public class PathViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView label;
        public ImageView icon;

        public PathViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Prefixes every segment with '/', reversing setPath for paths that begin with '/'; an
         * empty list yields an empty string.
         */
        public final String joinPath(List segments) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < segments.size(); i++) {
                builder.append("/").append((String) segments.get(i));
            }
            return builder.toString();
        }

        public final void initViews(View view) {
            //标签和图标
            label = (TextView) view.findViewById(ViewIds.path_label);
            icon = (ImageView) view.findViewById(ViewIds.path_icon);

            label.setOnClickListener(this);

            // Outside the default mode, both the label and the icon take textColor; in the default
            // mode the label is white and the icon keeps its own colouring.
            if (!"default".equals(colorMode)) {
                label.setTextColor(textColor);
                icon.setColorFilter(textColor);
            } else {
                label.setTextColor(Color.WHITE);
            }
        }

        @Override
        public void onClick(View v) {
            // Takes the segments from the first through the tapped one: tapping index 2 of
            // storage, emulated, 0 gives "/storage/emulated/0".
            List subSegments = segments.subList(0, getAdapterPosition() + 1);
            String subPath = joinPath(subSegments);

            // Tapping the current last segment does nothing, and the two storage root levels
            // cannot be selected, so navigation cannot go above them.
            if (!subPath.equals(path) && !"/storage/emulated".equals(subPath)
                    && !"/storage".equals(subPath)) {
                setPath(subPath);
                if (listener != null) listener.onPathSelected(subPath);
            }
        }
    }
}

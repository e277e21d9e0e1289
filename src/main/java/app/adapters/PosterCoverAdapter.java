/*
 * Shows PosterItem covers in a small or large layout and marks one as selected with a check view.
 * The isLarge flag picks the corner radius, the size and the item layout. The constructor builds
 * one Glide request template, and every bind reuses it with a path chosen from the item's type and
 * from whether the network is up. The selection is kept in selectedPosition and previousSelected.
 * Clicks, updateSelection, updateItems and setSelectedAndRefresh change it, then notify rows so
 * bindItem redraws the check view. A click on a different row, while the adapter is enabled,
 * reports the position and the PosterItem to the listener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.DimenRes;
import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.poster.PosterItem;
import app.shop.ShopUtils;
import download.DownloadHelper;
import util.ClickUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PosterCoverAdapter extends RecyclerView.Adapter<PosterCoverAdapter.PosterViewHolder> {
    private final String TAG = "PosterCoverAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; it selects both the dimension resources below and the layout inflated
     * in onCreateViewHolder.
     */
    private boolean isLarge;
    private int selectedPosition = 0;
    private int previousSelected;
    private List<PosterItem> items = new ArrayList<>();
    private PosterSelectListener listener;
    private RequestOptions requestOptions;
    private RequestBuilder requestBuilder;
    private int height, width,cornerRadius;
    private boolean enabled = true;
    private int pendingSelected = 0;
    private int boundSelected = 0;


    public PosterCoverAdapter(Context context, List<PosterItem> covers, boolean isLarge) {
        this.context = context;
        this.isLarge = isLarge;
        inflater = LayoutInflater.from(context);
        if (covers != null) {
            items.clear();
            items.addAll(covers);
            notifyDataSetChanged();
        }
        if (!isLarge) {
            cornerRadius = context.getResources().getDimensionPixelOffset(DimenRes.coverCornerRadius);
            height = context.getResources().getDimensionPixelOffset(DimenRes.coverHeight);
            width = context.getResources().getDimensionPixelOffset(DimenRes.coverWidth);
        } else {
            cornerRadius = context.getResources().getDimensionPixelOffset(DimenRes.largeCoverCornerRadius);
            height = context.getResources().getDimensionPixelOffset(DimenRes.largeCoverHeight);
            width = context.getResources().getDimensionPixelOffset(DimenRes.largeCoverWidth);
        }
        // Crop comes first, then rounding, so the corners are cut from the already cropped image
        // at the chosen radius.
        requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius)));
        requestBuilder = Glide.with(context).asDrawable().error(DrawableResources.coverPlaceholder).placeholder(DrawableResources.coverPlaceholder)
                .override(width, height).apply(requestOptions);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A null list is ignored, and the selection stays unchanged; otherwise both fields take the
     * given index and all rows redraw.
     */
    public void updateItems(List<PosterItem> items, int selected) {
        if (items != null) {
            selectedPosition = selected;
            previousSelected = selected;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setListener(PosterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * No range check is made. Example: previous 0, updateSelection(3) redraws rows 3 and 0 and
     * leaves previousSelected at 3.
     */
    public void updateSelection(int selected){
        selectedPosition = selected;
        notifyItemChanged(selectedPosition, ViewIds.coverSelectedMark);
        notifyItemChanged(previousSelected, ViewIds.coverSelectedMark);
        previousSelected = selectedPosition;
    }

    /**
     * Both fields get the same index so a later updateSelection clears only this row; every row is
     * redrawn.
     */
    public void setSelectedAndRefresh(int selected){
        selectedPosition = selected;
        previousSelected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull PosterViewHolder holder, int position) {
        if (items != null) {
            PosterItem item = items.get(position);

            // Types 0 and 2 use the local path; other items load from the remote path while online
            if (item.getType() == 2 || item.getType() == 0) {

                requestBuilder.load(items.get(position).getLocalPath())
                        .into(holder.imageView);
            }else{
                // Connectivity is checked on every bind, so rows bound while offline use the local
                // path until they are bound again.
                if (ShopUtils.isNetworkAvailable(context)) {
                  // The base URL and remote path are joined with no separator added, so one of
                  // them must supply the slash.
                  String url =  DownloadHelper.getBaseUrl() + item.getRemotePath();
                    requestBuilder.load(url)
                            .into(holder.imageView);

                } else {
                    requestBuilder.load(items.get(position).getLocalPath())
                            .into(holder.imageView);
                }
            }

            // Only the selected row shows the check; the rest use GONE.
            if (position == selectedPosition) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
            boundSelected = pendingSelected;
        }
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (isLarge) {
            itemView = inflater.inflate(LayoutRes.posterCoverItemLarge, parent, false);
        } else {
            itemView = inflater.inflate(LayoutRes.posterCoverItem, parent, false);
        }
        return new PosterViewHolder(itemView);
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatImageView imageView, checkView;

        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.posterCoverImage);
            checkView=itemView.findViewById(ViewIds.posterSelectedMark);
            itemView.setOnClickListener(this);
            ViewOutlineProvider provider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline uses a fixed 5 dp radius converted to pixels on each query,
                    // separate from the cornerRadius given to Glide, and follows the view's
                    // current size.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ClickUtils.dpToPx(context, 5.0F));
                }
            };
            imageView.setOutlineProvider(provider);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Clicks on rows without a valid adapter position, or while disabled, are ignored.
            if (position != RecyclerView.NO_POSITION && enabled) {
                // Set before the comparison, so clicking the selected row again leaves both fields
                // equal and notifies nothing.
                previousSelected = selectedPosition;
                if (selectedPosition != position) {

                    selectedPosition = position;
                    notifyItemChanged(selectedPosition, ViewIds.coverSelectedMark);
                    // Only a negative index passed in through updateItems or setSelectedAndRefresh
                    // makes this test fail.
                    if (previousSelected >= 0) {
                        notifyItemChanged(previousSelected, ViewIds.coverSelectedMark);
                    }
                    if (listener != null) {
                        listener.onItemSelected(position, items.get(position));
                    }
                }
            }
        }
    }

    public interface PosterSelectListener {
        void onItemSelected(int position, PosterItem item);
    }
}

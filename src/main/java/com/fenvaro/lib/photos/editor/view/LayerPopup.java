/*
 * Shows a dropdown popup that previews the base image and lists the sticker, brush and text layers
 * of a LayerStack as thumbnails, so the user can reorder them by drag, remove elements, toggle
 * visibility and ask to clear all. The constructor inflates the layout, then initViews binds the
 * widgets and initContent sets up the list, drag helper and preview and starts LoadLayersTask.
 * That task walks the stack from top to bottom and fills the shared `layers` list, which the
 * adapter, the drag callback and the item callbacks all read or change. The `loading` and
 * `updatePending` flags decide whether a reload may start and whether its result reaches the
 * adapter.
 */
package com.fenvaro.lib.photos.editor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import app.adapters.LayerAdapter;
import app.brush.BrushView;
import app.editor.Layer;
import app.editor.LayerStack;
import app.editor.overlay.Element;
import app.editor.overlay.StickerElement;
import app.editor.overlay.TextElement;
import app.layer.BaseOverlayLayer;
import app.layer.BrushNewLayer;
import app.layer.StickerLayer;
import app.layer.TextLayer;
import app.sticker.style.LayerThumbnail;
import res.R;
import util.ClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives list row events from the adapter and clicks on the clear row.
 */
public class LayerPopup extends PopupWindow implements LayerAdapter.LayerItemListener, View.OnClickListener {
    public View contentView;
    public AppCompatImageView previewImage;
    public AppCompatTextView emptyTextView;
    public AppCompatImageView emptyIcon;
    public Uri imageUri;
    public RecyclerView recyclerView;
    public Activity activity;
    /**
     * Thumbnails in display order, topmost layer first; this same list is passed to the adapter
     * and is reordered in place during drags.
     */
    public List<LayerThumbnail> layers = new ArrayList<>();
    public LinearLayoutCompat clearContainer;
    public LayerAdapter adapter;
    public LayerStack layerEditor;
    public int maxWidth;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Adapter positions from the latest onMove step; clearView reads them once the drag ends.
     */
    public int dragFrom = 0, dragTo = 0;
    /**
     * Row count recorded when the list was fixed to a set height, so onItemChanged knows when to
     * go back to wrap-content.
     */
    public int layerCount = 0;
    public Bitmap sourceBitmap;
    public OnClearListener clearListener;
    /**
     * True while a LoadLayersTask is running (set in loadLayers, cleared in showLoadedLayers); no
     * new task starts while it is set.
     */
    public boolean loading = false;
    /**
     * Whether a finished load should push its list to the adapter and refresh the clear row: true
     * for the first load, false for the reload after a drag.
     */
    public boolean updatePending = false;
    public final String tag = "LayerPopup";

    public interface OnClearListener {
        void onClear();
    }

    public LayerPopup(Activity activity, Uri uri, LayerStack layerStack, Bitmap srcBitmap) {
        super();
        this.sourceBitmap = srcBitmap;
        this.layerEditor = layerStack;
        this.activity = activity;
        this.imageUri = uri;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layer_popup, null);
        setContentView(contentView);
        // 90% of the display width in pixels.
        maxWidth = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
        // Fixed 140dp width; showAt uses this width for the horizontal offset.
        setWidth((int) ClickUtils.dpToPx(activity, 140));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // An empty ColorDrawable gives the popup a transparent background.
        setBackgroundDrawable(new ColorDrawable());
        // initViews must run first, because initContent uses recyclerView and previewImage.
        initViews();
        initContent();
    }

    public final void initContent() {
        int radius = (int) ClickUtils.dpToPx(activity, 5);
        RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LayerAdapter(activity, layers);
        recyclerView.setAdapter(adapter);
        adapter.setLayerItemListener(this);
        itemTouchHelper = new ItemTouchHelper(new DragCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The in-memory bitmap takes priority over the URI; it is loaded with disk and memory
        // caching off, so Glide does not reuse a cached image from an earlier load.
        if (sourceBitmap == null) {
            Glide.with(activity).load(imageUri).centerCrop().apply(options).into(previewImage);
        } else {
            Glide.with(activity).load(sourceBitmap).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(options).into(previewImage);
        }
        // The first load sets updatePending, so its result fills the adapter and sets the clear
        // row state.
        if(!loading){
            updatePending = true;
            new LoadLayersTask().execute(new String[0]);
        }
    }

    public final void initViews() {
        clearContainer = contentView.findViewById(R.id.layer_clear_layout);
        recyclerView = contentView.findViewById(R.id.layer_recycler);
        previewImage = contentView.findViewById(R.id.layer_preview);
        emptyTextView = contentView.findViewById(R.id.layer_clear_text);
        emptyIcon = contentView.findViewById(R.id.layer_clear_icon);
        clearContainer.setOnClickListener(this);
    }



    public class LoadLayersTask extends AsyncTask{
        @Override
        public Object doInBackground(Object[] objects) {
            return loadLayers((String[])objects);
        }

        @Override
        public void onPostExecute(Object objects){
            // The cast matches loadLayers, which always returns the `layers` list.
            showLoadedLayers((List<LayerThumbnail>)objects);
        }

        public List<LayerThumbnail> loadLayers(String... strings) {
            // Runs on the background thread; showLoadedLayers clears this flag on the main thread.
            loading = true;
            List<Layer> layerList = layerEditor.getLayers();
            // The shared list is rebuilt from scratch on each load, so thumbnails from an earlier
            // load never stay.
            layers.clear();
            // Topmost layer first; the layer at index 0 is not listed
            for(int i = layerList.size() - 1; i > 0; i -- ){
                Layer layer = layerList.get(i);
                if(layer instanceof StickerLayer){
                    // A sticker layer with no first sticker is taken out of the stack and gets no
                    // row; otherwise the sticker drawable becomes the thumbnail image.
                    StickerElement sticker = ((StickerLayer) layer).getFirstSticker();
                    if(sticker == null) {
                        layerEditor.removeLayer(layer);
                    }
                    else{
                        // The stack index i is stored as the row's order; clearView later reads it
                        // to tell the stack which positions to swap.
                        LayerThumbnail thumbnail = new LayerThumbnail(toBitmap(sticker.drawable), null, true,
                                layer.isEditable(), layer, sticker, i);
                        layers.add(thumbnail);
                    }
                }else if(layer instanceof BrushNewLayer){
                    BrushView brush = ((BrushNewLayer) layer).getFirstElement();
                    if(brush == null) {
                        layerEditor.removeLayer(layer);
                    }
                    else{
                        // A blank ARGB_4444 bitmap the size of the layer goes with the placeholder
                        // drawable. Brush and text rows both use this pattern.
                        Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(),
                                Bitmap.Config.ARGB_4444);
                        LayerThumbnail thumbnail = new LayerThumbnail(R.drawable.layer_thumb_placeholder, bitmap, true,
                                layer.isEditable(),layer,brush, i);
                        layers.add(thumbnail);
                    }
                }else if(layer instanceof TextLayer){
                    // Text layers are listed even when getFirstText returns null; unlike the
                    // branches above, they are never removed here.
                    TextElement textElement = ((TextLayer)layer).getFirstText();
                    Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(),
                            Bitmap.Config.ARGB_4444);
                    LayerThumbnail thumbnail = new LayerThumbnail(R.drawable.layer_thumb_placeholder, bitmap, true,
                            layer.isEditable(),layer, textElement, i);
                    layers.add(thumbnail);
                }
            }

            return layers;
        }

        public void showLoadedLayers(List<LayerThumbnail> objects) {
            super.onPostExecute(objects);
            // After a drag reload updatePending is false, so the adapter keeps its order and the
            // clear row is left as it was.
            if(updatePending) {
                adapter.setLayers(objects);
                // An empty list greys out the clear row's text and icon and disables it; a
                // non-empty list only re-enables it and leaves the colours unchanged.
                if (objects != null && objects.size() == 0) {
                    int color = activity.getResources().getColor(R.color.layer_disabled_text);
                    emptyTextView.setTextColor(color);
                    emptyIcon.setColorFilter(activity.getResources().getColor(R.color.layer_disabled_icon));
                    clearContainer.setEnabled(false);
                } else {
                    clearContainer.setEnabled(true);
                }
                // With more than five rows the list is fixed at 310dp so it scrolls; for example,
                // 7 rows gives layerCount = 7 and a 310dp list.
                if (objects != null && objects.size() > 5) {
                    layerCount = objects.size();
                    setViewHeight(recyclerView, (int) ClickUtils.dpToPx(activity, 310));
                }
            }
            loading = false;
        }

    }
    /**
     * Returns a bitmap for a sticker drawable: a BitmapDrawable gives its own bitmap, a GIF gives
     * its first frame, and any other drawable is drawn at its current bounds into a new ARGB_8888
     * bitmap, so it must have non-empty bounds.
     */
    public final Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GifDrawable) {
            Bitmap bitmap = ((GifDrawable) drawable).getFirstFrame();
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, 200, 200), null);
            }
            return bitmap;
        }

        Rect bounds = drawable.copyBounds();
        Bitmap bitmap = null;
        if (bounds != null) {
            bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            drawable.draw(new Canvas(bitmap));
        }

        return bitmap;
    }
    /**
     * Lets rows be dragged up and down by long press. Swiping is off because the swipe flags are
     * 0.
     */
    public class DragCallback extends ItemTouchHelper.Callback{
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            return dragFlags;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // onMove runs once for each step of a drag, so these fields end up holding only the
            // last step's positions.
            dragFrom = viewHolder.getAdapterPosition();
            dragTo = target.getAdapterPosition();
            // Moves the dragged row one place at a time, so the rows between shift by one; moving
            // from 0 to 2 swaps (0,1) then (1,2).
            if (dragFrom < dragTo) {
                for (int i = dragFrom; i < dragTo; i++) {
                    Collections.swap(layers, i, i + 1);
                }
            } else {
                for (int i = dragFrom; i > dragTo; i--) {
                    Collections.swap(layers, i, i - 1);
                }
            }
            adapter.notifyItemMoved(dragFrom, dragTo);
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // After the swaps, the row at dragFrom is the one that was displaced and the row at
            // dragTo is the dragged layer. Example: rows A(order 3), B(order 2), C(order 1)
            // dragged 0→1 become B, A, C, giving from = 2 and to = 3, so the call is
            // reorderLayer(A, 3, 2).
            int from = layers.get(dragFrom).getOrder();
            int to = layers.get(dragTo).getOrder();
            Layer layer =  layers.get(dragTo).getLayer();
            layerEditor.reorderLayer(layer, to, from);
            // Reloads so that each row's stored order matches the new stack, but leaves the
            // adapter's list as the user arranged it.
            if(!loading) {
                updatePending = false;
                new LoadLayersTask().execute(new String[0]);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

    }

    /**
     * Assumes the view sits in a LinearLayout; any other parent's params would fail this cast.
     */
    public final void setViewHeight(View view, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public void setOnClearListener(OnClearListener listener) {
        this.clearListener = listener;
    }

    /**
     * Opens the popup below the anchor, 5dp lower than the given dy. With fix the x offset is a
     * fixed -70px; otherwise it is 40% of the width to the left, for example -112px for a
     * 280px-wide popup.
     */
    public void showAt(View view, int dy, boolean fix) {
        dy += (int) ClickUtils.dpToPx(activity, 5);
        if (fix) {
            showAsDropDown(view, -70, dy);
        } else
            showAsDropDown(view, (int) (-this.getWidth() * 0.4f), dy);
    }


    @Override
    public void onItemChanged(LayerThumbnail thumbnail, int position) {
        if (layerEditor != null) {
            Layer thumbnailLayer = thumbnail.getLayer();
            if(thumbnailLayer instanceof StickerLayer){
                StickerLayer layer = (StickerLayer) thumbnailLayer;
                StickerElement element = (StickerElement) thumbnail.getElement();
                layer.removeElement(element);
                layer.reset();
            }else if(thumbnailLayer instanceof BrushNewLayer){
                BrushNewLayer layer = (BrushNewLayer) thumbnailLayer;
                BrushView brushView = (BrushView) thumbnail.getElement();
                layer.removeElement(brushView);
                layer.reset();
            }else if(thumbnailLayer instanceof TextLayer){
                TextLayer layer = (TextLayer)thumbnailLayer;
                TextElement textElement = (TextElement)thumbnail.getElement();
                // Text layers call attachTextElement here, not removeElement as the sticker and
                // brush branches do.
                layer.attachTextElement(textElement);
                layer.reset();
            }

            adapter.removeItem(position);
            // Returns to wrap-content only when a list fixed at more than five rows drops below
            // five; at exactly five it keeps 310dp.
            if (layers.size() < 5 && layerCount > 5) {
                layerCount = layers.size();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                recyclerView.setLayoutParams(params);
            }
            // The last removal disables the clear row the same way an empty load does.
            if (layers.size() == 0) {
                int color = activity.getResources().getColor(R.color.layer_disabled_text);
                emptyTextView.setTextColor(color);
                emptyIcon.setColorFilter(activity.getResources().getColor(R.color.layer_disabled_icon));
                clearContainer.setEnabled(false);
            }
        }

    }



    @Override
    public void onItemVisibilityChanged(boolean isVisible, LayerThumbnail thumbnail, int position) {
        Layer layer = thumbnail.getLayer();
        ((BaseOverlayLayer)layer).setVisible(!isVisible);
        ((Element)thumbnail.getElement()).addFlag(16);
        layer.reset();
        adapter.updateItemVisibility(position, !isVisible);
    }

    @Override
    public void onClick(View view) {
        // Clearing goes through a confirmation dialog, and the listener is called only if a
        // listener is set and rows remain.
        if (view.getId() == R.id.layer_clear_layout) {
            ConfirmClearDialog dialog = new ConfirmClearDialog(activity);
            dialog.setListener(new ConfirmClearDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (clearListener != null && layers.size() > 0) {
                        clearListener.onClear();
                    }
                }
            });
            dialog.show();
        }

    }

}

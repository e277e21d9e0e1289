/*
 * Arranges several images into one collage: each image Uri is bound to a SplicingOverlay placed in
 * the matching path shape of a SplicingLayout, so elements, imageUris and the layout's path shapes
 * share one index. setImages, updateShape and loadItems build the overlays; draw, the gesture
 * callbacks and the height methods then work on that list. Taps select one overlay (state 8,
 * others 32), and gestures are forwarded to it. selectAtPoint marks a second overlay as `previous`
 * so that swapSelected or replaceImage can exchange or replace images and replay their edit
 * history. serialize writes the layout and the elements with the same keys that loadItems reads.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.JsonWriter;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.ColorRes;
import app.EditorBase;
import app.config.Defaults;
import app.crop.MirrorMode;
import app.editor.ImageLayer;
import app.editor.LayerGroup;
import app.editor.LayerSource;
import app.editor.callback.FilterListener;
import app.editor.callback.GestureCallback;
import app.editor.overlay.OverlayItem;
import app.editor.overlay.SplicingOverlay;
import app.gesture.GestureEvent;
import app.imagecache.EditHistory;
import app.imagecache.HistoryItem;
import app.imagecache.UndoHistory;
import app.pipeline.PipelineRequest;
import app.sticker.style.StateFlags;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import editor.splicing.SplicingImageItem;
import editor.splicing.SplicingJsonParser;
import editor.splicing.SplicingLayout;
import editor.splicing.SplicingPathShape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Layer that shows several images as splicing elements, each one placed in a path shape of the current layout.
 */
public class SplicingLayer extends BaseLayer implements FilterListener, SplicingOverlay.Callback {


    /**
     * Starts as a copy of the default rect and is overwritten in isInsideBounds; its width divided
     * by the layout width is the scale that every height and padding method uses.
     */
    public final RectF viewRect;
    /**
     * Reset and summed again by computeTotalHeight and computeHeight, so it holds the item heights
     * plus spacing from whichever of them ran last.
     */
    public float contentOffset;
    /**
     * Entry i belongs to path shape i and, once built, to imageUris entry i; draw order follows
     * this list, so later entries paint on top.
     */
    public List<SplicingOverlay> elements;

    public Context context;
    public GestureCallback listener;
    /**
     * Time in milliseconds of the last single tap; onSingleTapUp treats a tap within 300 ms of it
     * as a double tap.
     */
    public long lastTapTime;
    public boolean needsRefresh = true;
    public boolean doubleTap = false;
    public SplicingOverlay selected;
    /**
     * The overlay that was selected before the current one, or the swap partner chosen by
     * selectAtPoint; swapSelected and replaceImage clear it.
     */
    public SplicingOverlay previous;
    public SplicingLayout shape;
    /**
     * Kept in the same order as elements; swapSelected swaps two entries and replaceImage
     * overwrites one in place.
     */
    public List<Uri> imageUris = new ArrayList<>();
    /**
     * In template mode overlays get no image item and stay hidden, rotate, scale and move gestures
     * act on the selection, and refreshElements does nothing.
     */
    public boolean useTemplates = false;
    public float lastRotation = 0f;
    /**
     * Counts onItemChanged calls; reset by updateShape and after each complete batch.
     */
    public int loadedCount = 0;
    /**
     * Set by replaceImage; while true, onItemChanged reports a height on every call instead of
     * waiting for all images.
     */
    public boolean replacing = false;
    /**
     * True while a swap partner is pending; selectAtPoint sets it, and swapSelected and
     * clearSelection clear it.
     */
    public boolean selectionActive = true;
    public boolean deserializing = false;
    /**
     * Both are in layout units: paddingX is the top padding of the last image item and paddingY
     * the layout's bottom height; getScaledPaddingX and getScaledPaddingY convert them to view
     * units.
     */
    public float paddingX = 0;
    public float paddingY = 0;
    public boolean moveAllowed = true;
    /**
     * Set when a selection remains or a swap is attempted, and cleared by refreshElements outside
     * template mode; updateShape reuses the existing overlays only while it is set.
     */
    public boolean dirty = false;
    /**
     * Cleared once onItemChanged has reported a full batch of loaded images.
     */
    public boolean canSnap = true;
    /**
     * Filter list given to every layer that toEditorItems builds.
     */
    public List<HistoryItem> templates = new ArrayList<>();
    /**
     * Holds the value last passed to setState, which getState returns.
     */
    public int layerType = 0;

    public SplicingLayer(Context context, EditorBase editor) {
        super(context, editor);
        this.viewRect = new RectF(Defaults.DEFAULT_RECT);
        elements = new ArrayList<>();
        this.context = context;
        dirty = false;
    }

    public void setListener(GestureCallback listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the edits recorded for an image on a new Uri: walks the history from newest to
     * oldest and, for each owner that is an ImageLayer, makes a preview layer with the same type
     * and filters whose result goes to the selected overlay. Entries of type 1 are not added to
     * the group. Each request in the group is then sent to the activity, so an empty history sends
     * nothing.
     */
    public final void buildPreviewTask(Uri uri, UndoHistory entries, PhotoEditorActivity activity, int mPosition) {
        LayerGroup allLayers = new LayerGroup(LayerSource.Preview);
        List<HistoryItem> historyList = entries.entries;
        if (historyList.size() > 0) {
            for (int i = historyList.size() - 1; i >= 0; i--) {
                HistoryItem item = historyList.get(i);
                PipelineRequest previousLayer = item.getOwner();
                if (previousLayer instanceof ImageLayer) {
                    ImageLayer baseLayer = (ImageLayer) previousLayer;
                    int editorIndex = baseLayer.getType();
                    ImageLayer editorLayer = new ImageLayer(LayerSource.Preview, baseLayer.getType());
                    editorLayer.setImageUri(uri);
                    editorLayer.setFilters(baseLayer.getLayers());
                    editorLayer.setForceAll(true);
                    editorLayer.setResult(selected);
                    editorLayer.setPreviewMode(true);
                    if (editorIndex == 1)
                        continue;
                    allLayers.addGroup(editorLayer);
                }
            }
            for (PipelineRequest request : allLayers.getRequests()) {
                activity.applyFilter(request);
            }
        }
    }

    /**
     * Replaces the Uri list and, when a layout is already set, creates one overlay per path shape
     * and appends it to elements; with no layout only the Uris are stored.
     */
    public void setImages(List<Uri> uris) {
        imageUris.clear();
        imageUris.addAll(uris);
        if (shape != null) {
            List<SplicingPathShape> list = shape.getPathShapes();
            List<SplicingImageItem> items = shape.getImages();

            int imageSize = imageUris.size();
            // The number of Uris must equal the number of path shapes, or an InflateException is
            // thrown; e.g. 3 shapes and 2 Uris fails.
            if (list.size() == imageSize) {
                for (int i = 0; i < imageSize; i++) {
                    SplicingPathShape splicingShape = list.get(i);
                    splicingShape.reset();
                    final SplicingOverlay splicingOverlay = new SplicingOverlay(this, splicingShape);
                    // With no image items or in template mode the overlay is hidden; otherwise
                    // item i configures it, so the item list needs at least as many entries as
                    // there are shapes or get(i) throws.
                    if (items == null || useTemplates || items.size() <= 0) {
                        splicingOverlay.setVisible(false);
                    } else {
                        SplicingImageItem item = items.get(i);
                        splicingOverlay.setImageItem(item);
                        float paddingTop = item.getPaddingTop();
                        splicingOverlay.setPaddingTop(paddingTop);
                        splicingOverlay.setTopHeight(shape.getTopHeight());
                        splicingOverlay.setWidth(shape.getWidth());
                        // Only the last image item sets the layer padding: its top padding becomes
                        // paddingX, and the layout's bottom height becomes paddingY.
                        if (i == items.size() - 1) {
                            this.paddingX = paddingTop;
                            this.paddingY = shape.getBottomHeight();
                        }
                    }
                    splicingOverlay.setImageUri(imageUris.get(i));
                    splicingOverlay.setUseTemplates(useTemplates);
                    splicingOverlay.setIndex(i);
                    elements.add(splicingOverlay);
                }
            } else {
                throw new InflateException("deSerialize SplicingHelper failed:[Shape.size != element.Size]");
            }
        }
    }

    /**
     * Acts only when there is no layout yet or the new one has a different id; in every case
     * loadedCount is reset so onItemChanged counts the next batch from zero. With no Uris the
     * layout is stored and nothing else changes.
     */
    public void updateShape(SplicingLayout shape, boolean needRefresh) {
        loadedCount = 0;
        if (this.shape == null || this.shape.getId() != shape.getId()) {
            this.shape = shape;
            useTemplates = shape.isUseTemplates();
            if (imageUris.size() > 0) {
                List<SplicingPathShape> sShapes = this.shape.getPathShapes();
                List<SplicingImageItem> sItems = this.shape.getImages();
                int imageSize = imageUris.size();
                if (sShapes.size() == imageSize) {
                    // When dirty and the overlay count already matches, each existing overlay
                    // keeps its Uri and gets the new image item and path shape; otherwise the list
                    // is cleared and new overlays are built from imageUris.
                    if (dirty && elements.size() == sShapes.size()) {
                        for (int i = 0; i < imageSize; i++) {
                            SplicingOverlay splicingOverlay = elements.get(i);
                            SplicingPathShape sShape = sShapes.get(i);
                            if (sItems == null || useTemplates || sItems.size() <= 0) {
                                splicingOverlay.setVisible(false);
                            } else {
                                SplicingImageItem sItem = sItems.get(i);
                                splicingOverlay.setImageItem(sItem);
                                float paddingTop = sItem.getPaddingTop();
                                splicingOverlay.setPaddingTop(paddingTop);
                                splicingOverlay.setTopHeight(this.shape.getTopHeight());
                                splicingOverlay.setWidth(this.shape.getWidth());
                                if (i == sItems.size() - 1) {
                                    this.paddingX = paddingTop;
                                    this.paddingY = this.shape.getBottomHeight();
                                }
                            }
                            sShape.reset();
                            splicingOverlay.refreshLayout();
                            splicingOverlay.setIndex(i);
                            splicingOverlay.setUseTemplates(useTemplates);
                            splicingOverlay.setNeedsRefresh(true);
                            splicingOverlay.setPathShape(sShape);
                        }
                    } else {
                        elements.clear();
                        for (int i = 0; i < imageSize; i++) {
                            SplicingPathShape sShape = sShapes.get(i);
                            sShape.reset();
                            final SplicingOverlay splicingOverlay = new SplicingOverlay(this, sShape);
                            splicingOverlay.setImageUri(imageUris.get(i));
                            if (sItems == null || useTemplates || sItems.size() <= 0) {
                                splicingOverlay.setVisible(false);
                            } else {
                                SplicingImageItem sItem = sItems.get(i);
                                splicingOverlay.setImageItem(sItem);
                                float paddingTop = sItem.getPaddingTop();
                                splicingOverlay.setPaddingTop(paddingTop);
                                splicingOverlay.setTopHeight(this.shape.getTopHeight());
                                splicingOverlay.setWidth(this.shape.getWidth());
                                if (i == sItems.size() - 1) {
                                    this.paddingX = paddingTop;
                                    this.paddingY = this.shape.getBottomHeight();
                                }
                            }
                            splicingOverlay.setIndex(i);
                            splicingOverlay.refreshLayout();
                            splicingOverlay.setNeedsRefresh(true);
                            splicingOverlay.setUseTemplates(useTemplates);
                            elements.add(splicingOverlay);
                        }
                    }
                    // Reports the view width and the padded total height to the listener, but not
                    // in template mode and not when the caller passes needRefresh false.
                    if (listener != null && !useTemplates && needRefresh) {
                        listener.onGestureMove(viewRect.width(), computeTotalHeight(imageUris.size(), true), elements);
                    }
                    refreshElements();
                } else {
                    throw new InflateException("deSerialize SplicingHelper failed:[Shape.size != element.Size]");
                }
            }
        }
    }

    /**
     * Copies the given items into the existing list rather than keeping the caller's list.
     */
    public void setTemplates(List<HistoryItem> templates) {
        if (this.templates != null) {
            this.templates.clear();
            this.templates.addAll(templates);
        }
    }

    /**
     * Returns 0 whatever the number of elements.
     */
    public int getCount() {
        return 0;
    }

    // Overlay states: 8 marks the selected overlay, 32 an unselected one.
    public final boolean selectAt(float x, float y) {
        // Walks from the last element to the first, so the topmost overlay wins the hit test; only
        // the first hit is handled and every overlay after it is set to 32. On a double tap the
        // hit overlay is deselected and the selection cleared (only with a listener), then the
        // loop stops. A hit on a different overlay moves the old selection into previous and
        // selects the new one; a hit on the selected overlay deselects it. Returns whether any
        // overlay contained the point.
        final List<SplicingOverlay> list = elements;
        boolean containsPoint = false;
        int size = list.size();
        for (int i = size - 1; i >= 0; i--) {
            SplicingOverlay overlay = list.get(i);
            if (!containsPoint) {
                containsPoint = overlay.containsPoint(x, y);
                if (containsPoint) {
                    if (doubleTap) {
                        if (listener != null) {
                            overlay.deselect();
                            listener.onGestureItem(overlay, false);
                            if (selected != null) {
                                selected.setState(32);
                                selected = null;
                            }
                        }
                        break;
                    }
                    if (selected != overlay) {
                        if (previous != selected)
                            previous = selected;
                        selected = overlay;
                        overlay.setState(8);
                        if (selected != null && listener != null) {
                            listener.onGestureItem(selected, true);
                        }
                    } else {
                        if (selected != null && listener != null) {
                            listener.onGestureItem(selected, false);
                        }
                        selected = null;
                        overlay.setState(32);
                    }
                } else {
                    overlay.setState(32);
                }
            } else {
                overlay.setState(32);
            }
        }
        // dirty is set only when an overlay is still selected after the walk.
        if (selected != null)
            dirty = true;
        return containsPoint;
    }

    public void setSelectionActive(boolean active) {
        selectionActive = active;
    }

    /**
     * Needs a current history step and a listener; the listener turns an empty filter list into
     * layers, which the activity shows.
     */
    public void applyDefaultFilter(PhotoEditorActivity activity, EditHistory history, FilterListener listener) {
        if (history.getCurrentStep() != null && listener != null) {
            List<HistoryItem> standItems = new ArrayList<>();
            StateFlags flags = new StateFlags(false, true, false);
            List layers = listener.filterItems(standItems, flags);
            activity.showStickers(layers);
        }
    }

    /**
     * Needs a pending swap and both selected and previous. When the two overlays allow it, each
     * Uri's history is loaded and dispatched to its overlay, and the two Uris change places in
     * imageUris; e.g. [A, B, C] with selected C and previous A gives positions 2 and 0 and becomes
     * [C, B, A]. The elements order is not changed here. Whether or not the swap was allowed,
     * previous gets the accent color and is cleared, the pending flag drops, and the overlays are
     * refreshed.
     */
    public boolean swapSelected(PhotoEditorActivity activity) {
        if (selectionActive && previous != null && selected != null) {
            dirty = true;
            if (selected.canSwapWith(previous)) {
                UndoHistory selectedHistory = activity.loadBitmap(selected.getImageUri());
                UndoHistory replacedHistory = activity.loadBitmap(previous.getImageUri());
                int selectedPos = 0;
                int replacedPos = 0;
                selectedHistory.dispatch(selected);
                replacedHistory.dispatch(previous);
                // A Uri that is not found leaves its position at 0; with duplicate Uris the last
                // match wins.
                for (int i = 0; i < imageUris.size(); i++) {
                    if (selected.getImageUri().equals(imageUris.get(i))) {
                        selectedPos = i;
                    }
                    if (previous.getImageUri().equals(imageUris.get(i))) {
                        replacedPos = i;
                    }
                }
                Collections.swap(imageUris, selectedPos, replacedPos);
            }

            int color = activity.getResources().getColor(ColorRes.accent);
            previous.setColor(color);
            previous = null;
            selectionActive = false;
            refreshElements();
            return true;
        }
        selectionActive = false;
        return false;
    }

    @Override
    public List getFilters() {
        final List<HistoryItem> filters = new ArrayList<>();
        for (SplicingOverlay overlay : elements) {
            HistoryItem item = overlay.getHistoryItem();
            if (item != null)
                filters.add(item);
        }
        return filters;
    }

    @Override
    public boolean onRotate(GestureEvent event) {
        if (selected != null && useTemplates) {
            float rotation = lastRotation + event.getAngle();
            selected.setRotation(rotation);
            return true;
        }
        return false;
    }

    @Override
    public List applyFilters(List filters, boolean loaded, boolean dirty) {
        // Returns null whatever the input.
        return null;
    }

    @Override
    public void onItemChanged(Uri uri, int index, float ratio) {
        loadedCount++;
        if (imageUris != null && loadedCount == imageUris.size() && listener != null && !useTemplates || replacing) {
            float height = computeTotalHeight(imageUris.size(), true);
            listener.onGestureMove(ratio, height, elements);
            loadedCount = 0;
            canSnap = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final int save = canvas.getSaveCount();
        for (OverlayItem t : elements) {
            t.draw(canvas);
        }
        for (OverlayItem t : elements) {
            t.drawForeground(canvas);
        }
        canvas.restoreToCount(save);
    }

    /**
     * Releases every overlay in state 8, resets it to 32 and drops the selection; the pending swap
     * is cleared even when nothing was selected.
     */
    public void clearSelection() {
        if (elements != null) {
            for (SplicingOverlay element : elements) {
                if (element.getState() == 8) {
                    element.setState(32);
                    element.release();
                    selected = null;
                }
            }
        }
        selectionActive = false;
    }

    /**
     * Rebuilds the layer from JSON: reads Width, Height, isUseTemplates, then Layout with Id,
     * Icon, PathShape entries (Id and Path) and Image entries, then the SplicingElement array.
     * Fastjson's getIntValue and getBooleanValue yield 0 and false for missing keys. Overlays and
     * Uris are appended to the current lists, and the parse results are returned in element order,
     * or null when jsonObject is null.
     */
    public List loadItems(final JSONObject jsonObject, LayerSource source) {
        List images = null;
        needsRefresh = false;
        deserializing = true;
        if (jsonObject != null) {
            final int w = jsonObject.getIntValue("Width");
            final int h = jsonObject.getIntValue("Height");
            useTemplates = jsonObject.getBooleanValue("isUseTemplates");
            JSONObject layoutJsonObject = jsonObject.getJSONObject("Layout");
            // A missing Layout object aborts with an InflateException.
            if (layoutJsonObject == null) {
                throw new InflateException("deSerialize SplicingLayer failed by no layout.");
            }
            int id = layoutJsonObject.getIntValue("Id");
            String icon = layoutJsonObject.getString("Icon");
            JSONArray pathShapes = layoutJsonObject.getJSONArray("PathShape");
            final SplicingLayout splicingLayout = new SplicingLayout(id);
            splicingLayout.setWidth(w);
            splicingLayout.setHeight(h);
            splicingLayout.setIcon(icon);
            splicingLayout.setUseTemplates(useTemplates);
            if (pathShapes != null) {
                // The path count is stored as a decimal string, e.g. 4 shapes gives "4".
                String pathCount = "" + pathShapes.size();
                splicingLayout.setPathCount(pathCount);
                for (int i = 0; i < pathShapes.size(); i++) {
                    JSONObject pathShapeJson = pathShapes.getJSONObject(i);
                    int pathId = pathShapeJson.getIntValue("Id");
                    String pathCommand = pathShapeJson.getString("Path");
                    // Each path shape is built at the layout size read above and registered under
                    // its id, as are the image items below.
                    SplicingPathShape pathShape = new SplicingPathShape(pathId, pathCommand, w, h);
                    splicingLayout.addPathShape(pathShape);
                    splicingLayout.putItem(pathId, pathShape);
                }
            }
            JSONArray imageItems = layoutJsonObject.getJSONArray("Image");
            if (imageItems != null) {
                for (int i = 0; i < imageItems.size(); i++) {
                    SplicingImageItem imageItem = SplicingJsonParser.parseImageItem(imageItems.getJSONObject(i));
                    splicingLayout.addImage(imageItem);
                    splicingLayout.putItem(imageItem.getId(), imageItem);
                }
            }
            shape = splicingLayout;
            JSONArray elementJson = jsonObject.getJSONArray("SplicingElement");
            // Fails when the SplicingElement array is absent.
            if (shape == null || elementJson == null) {
                throw new InflateException("deSerialize SplicingLayer failed!");
            }
            List<SplicingPathShape> sShapes = shape.getPathShapes();
            int imageSize = elementJson.size();
            // The element count must equal the path shape count, as in setImages.
            if (sShapes.size() != imageSize) {
                throw new InflateException("deSerialize SplicingLayer failed:[Shape.size != element.Size]");
            }
            images = new ArrayList<>();
            for (int i = 0; i < imageSize; i++) {
                JSONObject object = elementJson.getJSONObject(i);
                SplicingPathShape sShape = sShapes.get(i);
                SplicingOverlay splicingOverlay = new SplicingOverlay(this, sShape);
                splicingOverlay.setNeedsRefresh(true);
                // Outside template mode, overlay i takes image item i, so there must be at least
                // as many image items as elements.
                if (shape.getImages() != null && !useTemplates) {
                    List<SplicingImageItem> items = shape.getImages();
                    splicingOverlay.setImageItem(items.get(i));
                }
                images.add(splicingOverlay.parse(object, source));
                imageUris.add(splicingOverlay.getImageUri());
                elements.add(splicingOverlay);
            }
        }
        return images;
    }

    /**
     * Removes every highlight; the selected overlay stays in state 8 and is released, and all
     * others go to 32.
     */
    public void refreshLayoutAll() {
        for (SplicingOverlay element : elements) {
            if (element == selected) {
                selected.setState(8);
                selected.setHighlighted(false);
                selected.release();
            } else {
                element.setState(32);
                element.setHighlighted(false);
            }
        }
    }

    /**
     * Picks a swap partner: every overlay under the point goes to state 8, and one that is not the
     * current selection is highlighted, stored in previous and marks a swap as pending. Overlays
     * missed by the point, apart from the selection, are reset. It does not stop at the first hit,
     * so when several overlays overlap, the last one hit becomes previous. Returns whether a
     * partner was found.
     */
    public boolean selectAtPoint(float x, float y) {
        selectionActive = false;
        for (SplicingOverlay element : elements) {
            if (element.containsPoint(x, y)) {
                element.setState(8);
                if (element == selected) {
                    element.setHighlighted(false);
                } else {
                    selectionActive = true;
                    element.setHighlighted(true);
                    if (previous != element)
                        previous = element;
                }
            } else {
                if (element != selected) {
                    element.setState(32);
                    element.setHighlighted(false);
                }
            }
        }
        return selectionActive;
    }

    /**
     * Does nothing without a selection.
     */
    public void applyEffect(final MirrorMode mode) {
        if (selected != null) {
            selected.setMirrorMode(mode);
            refresh();
        }
    }

    /**
     * Scale is the view width over the layout width, with the base and bottom heights taken from
     * the first element. Elements whose index is below size add their item height plus scaled
     * spacing. With padding, it adds the bottom height and subtracts the scaled paddingX. E.g.
     * view 1080, layout 540 gives scale 2; base 10 becomes 20 and bottom 15 becomes 30; items 400
     * and 300 with spacing 5 sum to 720; with paddingX 8 the result is 720 + 20 + 30 − 16 = 754.
     * With no elements it returns only the negative scaled paddingX, or 0 without padding.
     */
    public float computeTotalHeight(int size, boolean withPadding) {
        contentOffset = 0f;
        float scale = 1f;
        float baseHeight = 0;
        float bottomHeight = 0f;
        for (SplicingOverlay splicingOverlay : elements) {
            if (baseHeight == 0f) {
                scale = viewRect.width() / shape.getWidth();
                baseHeight = splicingOverlay.getBaseHeight() * scale;
                bottomHeight = shape.getBottomHeight() * scale;
            }
            if (splicingOverlay.getIndex() < size)
                contentOffset = contentOffset + splicingOverlay.getItemHeight() + splicingOverlay.getSpacing() * scale;
        }
        if (withPadding)
            return contentOffset + baseHeight + bottomHeight - getScaledPaddingX();
        return contentOffset + baseHeight;
    }

    @Override
    public List filterItems(final List pipelineItems, final StateFlags flags) {
        List<ImageLayer> items = new ArrayList<>();
        for (SplicingOverlay overlay : elements) {
            final ImageLayer layer = new ImageLayer(LayerSource.Preview, 2);
            layer.setImageUri(overlay.getImageUri());
            layer.setFilters(pipelineItems);
            layer.setLoaded(flags.getLoaded());
            layer.setForceAll(flags.getEnabled());
            layer.setResult(overlay);
            items.add(layer);
        }
        return items;
    }

    /**
     * Converts paddingY to view units, e.g. 30 at a 1080/540 scale gives 60; without a layout the
     * raw value is returned.
     */
    public float getScaledPaddingY() {
        if (viewRect != null && shape != null) {
            float splicingScale = viewRect.width() / shape.getWidth();
            return paddingY * splicingScale;
        }
        return paddingY;
    }

    /**
     * Builds one type-1 layer per overlay with the templates filters and the "splicing" tag, marks
     * each overlay for refresh and clears needsRefresh.
     */
    public LayerGroup toEditorItems() {
        needsRefresh = false;
        LayerGroup editorLayers = new LayerGroup(LayerSource.Preview);
        for (SplicingOverlay element : elements) {
            ImageLayer item = new ImageLayer(LayerSource.Preview, 1);
            item.setImageUri(element.getImageUri());
            element.setNeedsRefresh(true);
            item.setResult(element);
            item.setFilters(templates);
            item.setTag("splicing");
            editorLayers.addGroup(item);
        }
        return editorLayers;
    }

    @Override
    public void onTouchStart(MotionEvent event) {
        if (selected != null)
            selected.handleTouch(event);
    }

    public float getScaledPaddingX() {
        if (viewRect != null && shape != null) {
            float splicingScale = viewRect.width() / shape.getWidth();
            return paddingX * splicingScale;
        }
        return paddingX;
    }

    @Override
    public int getType() {
        return 2;
    }

    public String getLayerName() {
        return "SplicingLayer";
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (selected != null) {
            if (selected.isDraggable()) {
                moveAllowed = selected.containsPoint(e.getX(), e.getY());
            }
            lastRotation = selected.getRotation();
            selected.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (elements != null && elements.size() <= 1 && listener != null) {
            listener.onGestureEnd();
            return;
        }
        if (listener != null) {
            moveAllowed = true;
            if (selected != null && selected.containsPoint(x, y)) {
                listener.onGestureStart(e);
            } else {
                selectAt(x, y);
                listener.onGestureStart(e);
                if (selected != null) {
                    selected.setState(8);
                }
            }
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (selected != null && useTemplates) {
            float scale = detector.getScaleFactor();
            selected.scaleBy(scale, scale);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (selected != null) {
            moveAllowed = selected.containsPoint(e2.getX(), e2.getY());
            if (moveAllowed && useTemplates)
                selected.moveBy(-distanceX, -distanceY);
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if ((System.currentTimeMillis() - lastTapTime) > 300) {
            doubleTap = false;
        } else {
            doubleTap = true;
        }
        boolean selectAt = selectAt(e.getX(), e.getY());
        lastTapTime = System.currentTimeMillis();
        // The gesture ends when nothing is selected or the tap hit no overlay.
        if ((selected == null || !selectAt) && listener != null) {
            listener.onGestureEnd();
        }
        if (selected != null)
            moveAllowed = true;
        return selectAt;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (selected != null) {
            selected.onTouchEvent(event);
        }
        return false;
    }

    public boolean onGenericMotion(MotionEvent event) {
        return false;
    }

    /**
     * Same sum as computeTotalHeight, but each item height comes from the given width: vw divided
     * by aspect ratio times height ratio, plus scaled spacing, and scaled paddingX is not
     * subtracted. E.g. vw 1000, aspect ratio 2 and height ratio 1 give 500 per item.
     */
    public float computeHeight(float vw, int size, boolean withPadding) {
        contentOffset = 0f;
        float scale = 1f;
        float baseHeight = 0;
        float bottomHeight = 0f;
        for (SplicingOverlay splicingOverlay : elements) {
            if (baseHeight == 0f) {
                scale = viewRect.width() / shape.getWidth();
                baseHeight = splicingOverlay.getBaseHeight() * scale;
                bottomHeight = shape.getBottomHeight() * scale;
            }
            if (splicingOverlay.getIndex() < size) {
                float iw = vw / splicingOverlay.getAspectRatio();
                float splicingSpacing = splicingOverlay.getSpacing() * scale;
                contentOffset = contentOffset + iw * splicingOverlay.getHeightRatio() + splicingSpacing;
            }
        }
        if (withPadding)
            return contentOffset + baseHeight + bottomHeight;
        return contentOffset + baseHeight;
    }

    @Override
    public boolean isInsideBounds(RectF viewRect, RectF crop, RectF dst, boolean sync) {
        super.isInsideBounds(viewRect, crop, dst, sync);
        for (SplicingOverlay element : elements) {
            element.updateBounds(viewRect, crop, dst, sync);
        }
        this.viewRect.set(viewRect);
        return needsRefresh;
    }

    /**
     * True if any overlay is in the selected state 8.
     */
    public boolean hasActiveItem() {
        if (elements != null) {
            for (SplicingOverlay overlay : elements) {
                if (overlay.getState() == 8) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like applyDefaultFilter, but the listener gets the effective history steps and other flags.
     */
    public void applyFilterWithResult(PhotoEditorActivity activity, EditHistory history, FilterListener listener) {
        if (history != null && listener != null) {
            final List steps = history.getEffectiveSteps();
            final StateFlags flags = new StateFlags(false, false, false);
            final List layers = listener.filterItems(steps, flags);
            activity.showStickers(layers);
        }
    }

    @Override
    public void setState(int state) {
        layerType = state;
        if (state != 8) {
            selected = null;
        }
    }

    public boolean canSnap() {
        return canSnap;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER");
        writer.value(getLayerName());
        writer.name("Width");
        writer.value(shape.getWidth());
        writer.name("Height");
        writer.value(shape.getHeight());
        writer.name("isUseTemplates");
        writer.value(useTemplates);
        shape.serialize(writer);
        writer.name("SplicingElement");
        writer.beginArray();
        for (SplicingOverlay element : elements) {
            element.serialize(writer);
        }
        writer.endArray();
        writer.endObject();
    }

    public boolean isTouching() {
        return moveAllowed;
    }

    @Override
    public int getState() {
        return layerType;
    }

    /**
     * True as soon as one overlay reports a modification.
     */
    public boolean hasChanged() {
        if (elements != null) {
            for (SplicingOverlay element : elements) {
                if (element.isModified())
                    return true;
            }
        }
        return false;
    }

    public boolean isSwapPending() {
        return selectionActive;
    }

    /**
     * Outside template mode, clears dirty, then marks each overlay for refresh and sets its own
     * history item on it again.
     */
    public void refreshElements() {
        if (!useTemplates) {
            dirty = false;
            for (SplicingOverlay element : elements) {
                HistoryItem item = element.getHistoryItem();
                element.setNeedsRefresh(true);
                element.setHistoryItem(item);
            }
        }
    }

    public void recycle() {
        for (SplicingOverlay overlay : elements) {
            overlay.reset();
        }
    }

    /**
     * Finds the first Uri that matches the selected overlay and replaces it in the list. The old
     * Uri's history is loaded before the overlay takes the new Uri, so buildPreviewTask can replay
     * those edits on the new image. The new image's own history is emptied, and a base type-1
     * layer is sent for it. With no match only replacing and the cleared previous take effect.
     */
    public void replaceImage(Uri selectedImage, PhotoEditorActivity activity, int mPosition) {
        if (selected != null) {
            replacing = true;
            selected.setNeedsRefresh(true);
            for (int i = 0; i < imageUris.size(); i++) {
                if (selected.getImageUri().equals(imageUris.get(i))) {
                    imageUris.set(i, selectedImage);
                    UndoHistory selectedHistory = activity.loadBitmap(selected.getImageUri());
                    UndoHistory selectedImageHistory = activity.loadBitmap(selectedImage);
                    if (selectedImageHistory.entries.size() > 0) {
                        selectedImageHistory.entries.clear();
                    }
                    ImageLayer layer = new ImageLayer(LayerSource.Preview, 1);
                    layer.setImageUri(selectedImage);
                    layer.setResult(selected);
                    activity.applyFilter(layer);
                    buildPreviewTask(selectedImage, selectedHistory, activity, mPosition);
                    selected.setImageUri(selectedImage);
                    elements.set(i, selected);
                    break;
                }
            }
            previous = null;
        }
    }

    @Override
    public boolean applyMatrix(final boolean layout, final float cropX, final float cropY, final float boundX, final float boundY, final Matrix matrix, final boolean zoom) {
        super.applyMatrix(layout, cropX, cropY, boundX, boundY, matrix, zoom);
        if (layout) {
            for (SplicingOverlay overlay : elements) {
                overlay.transform(layout, cropX, cropY, boundX, boundY, matrix, zoom);
            }
        }
        return needsRefresh;
    }

    /**
     * Puts every overlay in the unselected, untouchable and unhighlighted state and drops the
     * selection.
     */
    public void clearAll() {
        if (elements != null) {
            for (SplicingOverlay element : elements) {
                element.setState(32);
                element.setTouchable(false);
                element.setHighlighted(false);
            }
            if (selected != null) {
                selected = null;
            }
        }
    }
}

/*
 * Arranges image cells on a poster layout whose path shapes each host one cell, keeping `elements`
 * and `elementUris` aligned by index. Taps, long presses and hit tests set the chosen cell to
 * state 8 and the others to 32. Scroll, scale, rotate and flip gestures are then forwarded to
 * `selectedElement`. Image swaps and replacements load per-uri histories from the activity and
 * send ImageLayer requests bound to a cell back through applyFilter. serialize writes the layout
 * and cells; loadItems, restoreElements and setLayout rebuild them, and each throws
 * InflateException unless the shape count equals the cell count.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.JsonWriter;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvaro.lib.photos.editor.PhotoEditorActivity;

import app.ColorRes;
import app.EditorBase;
import app.StringResources;
import app.crop.MirrorMode;
import app.editor.ImageLayer;
import app.editor.LayerGroup;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.editor.callback.FilterListener;
import app.editor.callback.TouchListener;
import app.gesture.GestureEvent;
import app.editor.overlay.PosterCell;
import app.editor.overlay.OverlayItem;
import app.imagecache.EditHistory;
import app.imagecache.HistoryItem;
import app.imagecache.UndoHistory;
import app.pipeline.PipelineRequest;
import app.poster.PosterImage;
import app.poster.PosterImageItem;
import app.poster.PosterTextParser;
import app.layout.PathShape;
import app.sticker.style.StateFlags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Besides being the layer, it is the FilterListener and the PosterCell.Callback that every cell it
 * creates is constructed with.
 */
public class PosterLayer extends BaseLayer implements FilterListener
        , PosterCell.Callback {
    /**
     * Poster template; shape i of its shape list is the shape of cell i in elements.
     */
    public PosterImage layout;

    public Context context;

    public TouchListener layerListener;

    /**
     * Image uri per cell, at the same index as elements; swapSelectedElement and
     * replaceSelectedImage find a cell's slot by matching its uri here.
     */
    public List<Uri> elementUris = new ArrayList<>();

    /**
     * Set true by selectElementAt whenever a selection remains after the tap.
     */
    public boolean dirty = false;
    /**
     * Cleared by createLayerGroup and loadItems, returned by isInsideBounds and applyMatrix;
     * setLayout reuses existing cells only while it is true.
     */
    public boolean enabled = true;
    public List<PosterCell> elements = new ArrayList<>();
    /**
     * Time in milliseconds of the last single tap, compared by onSingleTapUp to detect a double
     * tap.
     */
    public long lastTapTime;
    public boolean doubleTap = false;

    /**
     * The cell that receives drags, scales, rotations and flips; null when nothing is selected.
     */
    public PosterCell selectedElement;
    /**
     * Partner cell for a swap: hitTestElements sets it to the cell under the finger,
     * selectElementAt to the selection being replaced.
     */
    public PosterCell previousElement;

    /**
     * Rotation of the selected cell captured in onDown; onRotate adds the gesture distance to it,
     * so rotation is measured from the start of the gesture.
     */
    public float dragStartOffset = 0;
    public boolean modified = false;
    /**
     * Total entry count of the history last passed to applyImageEffects, including entries it
     * skipped.
     */
    public int effectCount = 0;
    public int pendingCount = 0;
    /**
     * True while hitTestElements has highlighted a swap target; swapSelectedElement returns false
     * unless it is set.
     */
    public boolean selecting = false;
    public Paint paint;
    public int paintColor = Color.WHITE;
    /**
     * History items used as filters on every layer built by createLayerGroup; setExtraItems
     * refills this list in place.
     */
    public List<HistoryItem> extraItems = new ArrayList<>();

    /**
     * Layer state; setState with any value but 8 also drops the selection.
     */
    public int state = 0;

    /**
     * The white anti-aliased fill paint is what draw uses to cover the whole layer before the
     * cells are drawn.
     */
    public PosterLayer(Context context, EditorBase effect) {
        super(context, effect);
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        dirty = false;
    }

    public int getKind() {
        return 0;
    }

    /**
     * Runs only when the history has a current step and a listener is given. It asks the listener
     * to build layers from an empty filter list and shows them as stickers. With this layer as
     * listener, that yields one ImageLayer per cell.
     */
    public void applyTemplateToElement(PhotoEditorActivity activity, EditHistory history, FilterListener listener) {
        if (history.getCurrentStep() != null) {
            if (listener != null) {
                List output = new ArrayList<>();
                StateFlags state = new StateFlags(false, true, false);
                output = listener.filterItems(output, state);
                activity.showStickers(output);
            }
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    /**
     * Completes a swap prepared by hitTestElements. The two cells swap, each replays the history
     * loadBitmap returns for its uri, and their slots in elementUris are exchanged. Returns false
     * unchanged when not selecting; when either cell is missing, it shows a toast, clears
     * selecting and returns false.
     */
    public boolean swapSelectedElement(PhotoEditorActivity activity) {
        if (!selecting) {
            return false;
        }
        if (previousElement == null || selectedElement == null) {
            Toast.makeText(context, context.getText(StringResources.swap_element_failed), Toast.LENGTH_SHORT).show();
            selecting = false;
            return false;
        }
        // If swapWith reports failure, histories and uris stay as they were, but the partner's
        // stroke is still reset below and true is returned.
        if (selectedElement.swapWith(previousElement)) {
            // Histories are looked up by each cell's uri as read after swapWith has run.
            UndoHistory selectedHistory = activity.loadBitmap(selectedElement.getImageUri());
            UndoHistory previousHistory = activity.loadBitmap(previousElement.getImageUri());
            selectedHistory.dispatch(selectedElement);
            previousHistory.dispatch(previousElement);

            // Both positions start at 0, and the loop keeps the last match for each uri. E.g. uris
            // [a,b,c] with selected c and previous a give 2 and 0, and the swap yields [c,b,a].
            int selectedIndex = 0;
            int previousIndex = 0;
            for (int i = 0; i < elementUris.size(); i++) {
                if (selectedElement.getImageUri().equals(elementUris.get(i))) selectedIndex = i;
                if (previousElement.getImageUri().equals(elementUris.get(i))) previousIndex = i;
            }
            Collections.swap(elementUris, selectedIndex, previousIndex);
        }
        // The partner's stroke returns to the regular element colour, then previousElement and
        // selecting are cleared so the next hit test starts over.
        int color = activity.getResources().getColor(ColorRes.element_stroke);
        previousElement.setStrokeColor(color);
        previousElement = null;
        selecting = false;
        return true;
    }

    @Override
    public List getFilters() {
        List<HistoryItem> items = new ArrayList<>();
        for (PosterCell element : elements) {
            HistoryItem item = element.getSource();
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public List filterItems(List results, StateFlags state) {
        List output = new ArrayList<>();
        for (PosterCell element : elements) {
            ImageLayer imageLayer = new ImageLayer(LayerSource.Preview, 2);
            imageLayer.setImageUri(element.getImageUri());
            imageLayer.setLoaded(state.getLoaded());
            imageLayer.setFilters(results);
            imageLayer.setForceAll(state.getEnabled());
            imageLayer.setResult(element);
            output.add(imageLayer);
        }
        return output;
    }

    @Override
    public List applyFilters(List filters, boolean loaded, boolean dirty) {
        return null;
    }

    /**
     * Disables the layer, then groups one type 1 preview layer per cell tagged "poster" with
     * extraItems as filters, marking each cell's bounds as pending.
     */
    public LayerGroup createLayerGroup() {
        enabled = false;
        LayerGroup group = new LayerGroup(LayerSource.Preview);
        for (PosterCell element : elements) {
            ImageLayer layer = new ImageLayer(LayerSource.Preview, 1);
            layer.setImageUri(element.getImageUri());
            layer.setResult(element);
            element.setBoundsPending(true);
            layer.setTag("poster");
            layer.setFilters(extraItems);
            group.addGroup(layer);
        }
        return group;
    }

    /**
     * True as soon as any cell reports isModified; false when there are no cells.
     */
    public boolean hasLockedElement() {
        if (elements != null) {
            for (PosterCell element : elements) {
                if (element.isModified()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any cell is in state 8, the state that selection gives a cell.
     */
    public boolean hasRemovedElement() {
        if (elements != null) {
            for (PosterCell element : elements) {
                if (element.getState() == 8) {
                    return true;
                }
            }
        }
        return false;
    }

    // replays the edits of the old image onto the new one, skipping type 1 layers
    public final void applyImageEffects(Uri uri, UndoHistory hist, PhotoEditorActivity activity, int strength) {
        LayerGroup group = new LayerGroup(LayerSource.Preview);
        List<HistoryItem> items = hist.entries;
        effectCount = items.size();
        if (items.size() > 0) {
            for (int i = items.size() - 1; i >= 0; i--) {
                HistoryItem item = items.get(i);
                PipelineRequest request = item.getOwner();
                if (request instanceof ImageLayer) {
                    ImageLayer layer = (ImageLayer) request;
                    int type = layer.getType();
                    ImageLayer imageLayer = new ImageLayer(LayerSource.Preview, layer.getType());
                    imageLayer.setImageUri(uri);
                    imageLayer.setFilters(layer.getLayers());
                    imageLayer.setForceAll(true);
                    imageLayer.setResult(selectedElement);
                    imageLayer.setPreviewMode(true);
                    // The type 1 layer is built either way but only queued when the type differs;
                    // replaceSelectedImage issues its own type 1 layer for the new uri before
                    // calling this.
                    if (type != 1)
                        group.addGroup(imageLayer);
                }
            }
            for (PipelineRequest request : group.getRequests()) {
                activity.applyFilter(request);
            }
        }
    }

    // the topmost element under the point is selected, a double tap hands it to the listener
    public final boolean selectElementAt(float px, float py) {
        boolean selected = false;
        for (int i = elements.size() - 1; i >= 0; i--) {
            PosterCell element = elements.get(i);
            if (!selected) {
                selected = element.containsPoint(px, py);
                if (selected) {
                    // On a double tap the loop stops here, leaving lower cells untouched. Only
                    // with a listener is the cell's transform reset, the cell reported and the
                    // selection cleared.
                    if (doubleTap) {
                        if (layerListener != null) {
                            element.resetTransform();
                            layerListener.onTouchItem(element, false);
                            if (selectedElement != null) {
                                selectedElement.setState(32);
                                selectedElement = null;
                            }
                        }
                        break;
                    }
                    if (selectedElement != element) {
                        if (previousElement != selectedElement) {
                            // previousElement becomes null here when nothing was selected before.
                            previousElement = selectedElement;
                        }
                        selectedElement = element;
                        element.setState(8);
                        if (selectedElement != null) {
                            if (layerListener != null) {
                                layerListener.onTouchItem(selectedElement, true);
                            }
                        }
                    } else {
                        if (selectedElement != null) {
                            if (layerListener != null) {
                                layerListener.onTouchItem(selectedElement, false);
                            }
                        }
                        selectedElement = null;
                        // The hit cell was the selection, so it goes to state 32 as well.
                        element.setState(32);
                    }
                } else {
                    element.setState(32);
                }
            } else {
                element.setState(32);
            }
        }
        if (selectedElement != null) {
            dirty = true;
        }
        return selected;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    /**
     * Nothing is replaced without a selection; when the selected cell's uri is absent from
     * elementUris, only modified, the bounds flag and previousElement change.
     */
    public void replaceSelectedImage(Uri uri, PhotoEditorActivity activity, int strength) {
        if (selectedElement != null) {
            modified = true;
            selectedElement.setBoundsPending(true);

            for (int i = 0; i < elementUris.size(); i++) {
                if (selectedElement.getImageUri().equals(elementUris.get(i))) {
                    // The slot takes the new uri first; the cell itself keeps the old uri until
                    // setImageUri below.
                    elementUris.set(i, uri);
                    // oldHistory must be read before setImageUri below. After that call the
                    // element reports the new uri and the old history can no longer be looked up.
                    UndoHistory oldHistory = activity.loadBitmap(selectedElement.getImageUri());
                    UndoHistory newHistory = activity.loadBitmap(uri);
                    // Entries already stored for the new uri are dropped before the new layers are
                    // applied to it.
                    if (newHistory.entries.size() > 0) {
                        newHistory.entries.clear();
                    }
                    ImageLayer layer = new ImageLayer(LayerSource.Preview, 1);
                    layer.setImageUri(uri);
                    layer.setResult(selectedElement);
                    activity.applyFilter(layer);
                    // The base load of the new image is queued before the replayed edits, so those
                    // edits follow it in the activity.
                    applyImageEffects(uri, oldHistory, activity, strength);
                    selectedElement.setImageUri(uri);
                    // Stores the same cell back at i, relying on elements and elementUris sharing
                    // indexes.
                    elements.set(i, selectedElement);
                    break;
                }
            }
            previousElement = null;
        }
    }

    // marks the element under the point as swap target
    public boolean hitTestElements(MotionEvent event, float yOffset) {
        float xd = event.getX();
        float yd = event.getY() - yOffset;
        selecting = false;
        for (PosterCell element : elements) {
            if (element.containsPoint(xd, yd)) {
                element.setState(8);
                if (element == selectedElement) {
                    element.setHighlighted(false);
                } else {
                    selecting = true;
                    element.setHighlighted(true);
                    if (previousElement != element) {
                        previousElement = element;
                    }
                }
            } else {
                if (element != selectedElement) {
                    element.setState(32);
                    element.setHighlighted(false);
                }
            }
        }
        return selecting;
    }

    /**
     * Only the flip mode of the selected cell changes, then the layer is redrawn; no-op without a
     * selection.
     */
    public void applyFilterToSelected(MirrorMode mode) {
        if (selectedElement != null) {
            selectedElement.setFlipMode(mode);
            invalidate();
        }
    }

    public void releaseElements() {
        for (PosterCell element : elements) {
            element.releasePreview();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (selectedElement != null) {
            dragStartOffset = selectedElement.getRotation();
            selectedElement.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        float xd = e.getX();
        float yd = e.getY();
        if (elements != null) {
            // With zero or one cell there is nothing to choose between, so the listener only gets
            // onTouchUp.
            if (elements.size() <= 1) {
                if (layerListener != null) {
                    layerListener.onTouchUp();
                    return;
                }
            }
        }
        if (layerListener != null) {
            // check if there's selected element at e(x,y)
            if (selectedElement != null && selectedElement.containsPoint(xd, yd)) {
                layerListener.onTouchDown(e);
                return;
            }
            // selectElementAt may toggle the selection off; the listener is told of the press
            // either way, and a remaining selection is forced to state 8.
            selectElementAt(xd, yd);
            layerListener.onTouchDown(e);
            if (selectedElement != null)
                selectedElement.setState(8);
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (System.currentTimeMillis() - lastTapTime > 300) {
            doubleTap = false;
        } else {
            doubleTap = true;
        }
        boolean selected = selectElementAt(e.getX(), e.getY());
        // Stored after selection so the next tap measures from this one.
        lastTapTime = System.currentTimeMillis();
        // The listener gets onTouchUp when nothing was hit or the tap deselected the cell.
        if (selectedElement == null || !selected) {
            if (layerListener != null) {
                layerListener.onTouchUp();
            }
        }
        return selected;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (selectedElement != null) {
            selectedElement.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (selectedElement != null && selectedElement.containsPoint(e2.getX(), e2.getY())) {
            selectedElement.translate(-distanceX, -distanceY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector e) {
        if (selectedElement != null) {
            float scaleFactor = e.getScaleFactor();
            selectedElement.scaleBy(scaleFactor, scaleFactor);
            return true;
        }
        return false;
    }

    @Override
    public boolean onRotate(GestureEvent event) {
        if (selectedElement != null) {
            float angle = dragStartOffset + event.getDistance();
            selectedElement.setRotation(angle);
            return true;
        }
        return false;
    }

    /**
     * Restores plain states after hit testing: the selection becomes state 8, unhighlighted and
     * notified, and every other cell becomes state 32, unhighlighted.
     */
    public void refreshElementStates() {
        for (PosterCell element : elements) {
            if (element == selectedElement) {
                selectedElement.setState(8);
                selectedElement.setHighlighted(false);
                selectedElement.notifyChanged();
                continue;
            }
            element.setState(32);
            element.setHighlighted(false);
        }
    }

    @Override
    public void onTouchStart(MotionEvent event) {
        if (selectedElement != null) {
            selectedElement.onTouchDown(event);
        }
    }

    public String getLayerName() {
        return "PosterLayer";
    }

    /**
     * Serialize this layer.
     */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER");
        writer.value(getLayerName());
        writer.name("Width");
        writer.value(layout.getWidth());
        writer.name("Height");
        writer.value(layout.getHeight());
        layout.serialize(writer);
        writer.name("PosterElement");
        writer.beginArray();
        for (PosterCell element : elements) {
            element.serialize(writer);
        }
        writer.endArray();
        writer.endObject();
    }

    /**
     * Reads Width, Height and a Layout object with Id, Icon, PathShape entries (each an Id and a
     * Path sized to width and height) and Image entries. Each shape and image is registered under
     * its id. Then one cell is built per PosterElement entry on the shape at the same index, and
     * the ParseResult of each is returned. Cells and uris are appended to the existing lists.
     */
    public List loadItems(JSONObject obj, LayerSource source) {
        enabled = false;
        // Load the poster layout
        int width = obj.getIntValue("Width");
        int height = obj.getIntValue("Height");
        JSONObject layoutObj = obj.getJSONObject("Layout");
        // A missing Layout object stops loading before any state changes.
        if (layoutObj == null)
            throw new InflateException("deSerialize PosterLayer failed by no layout.");
        int id = layoutObj.getIntValue("Id");
        String icon = layoutObj.getString("Icon");
        JSONArray PathShape = layoutObj.getJSONArray("PathShape");
        PosterImage layout = new PosterImage(id);
        layout.setWidth(width);
        layout.setHeight(height);
        layout.setIcon(icon);
        // The path count is stored as text, e.g. "4" for four shapes.
        layout.setPathCount("" + PathShape.size());
        for (int i = 0; i < PathShape.size(); i++) {
            JSONObject shapeObj = PathShape.getJSONObject(i);
            int hotAreaId = shapeObj.getIntValue("Id");
            String shapeString = shapeObj.getString("Path");
            PathShape shape = new PathShape(hotAreaId, shapeString, width, height);
            layout.addShape(shape);
            layout.putItem(hotAreaId, shape);
        }
        JSONArray imageObj = layoutObj.getJSONArray("Image");
        for (int i = 0; i < imageObj.size(); i++) {
            JSONObject pathImageJSON = imageObj.getJSONObject(i);
            PosterImageItem posterImageItem = PosterTextParser.parseImage(pathImageJSON);
            layout.addImage(posterImageItem);
            layout.putItem(posterImageItem.getId(), posterImageItem);
        }
        this.layout = layout;
        // Load the poster elements
        JSONArray elementObj = obj.getJSONArray("PosterElement");
        if (this.layout == null || elementObj == null)
            throw new InflateException("deSerialize PosterLayer failed!");
        List<PathShape> shapes = this.layout.getShapes();
        int num = elementObj.size();
        // By this point the new layout is already stored, but no cells have been added yet.
        if (shapes.size() != num)
            throw new InflateException("deSerialize PosterLayer failed:[Shape.size != element.Size]");
        List output = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            JSONObject pathImageJSON = elementObj.getJSONObject(i);
            PathShape shape = shapes.get(i);
            PosterCell element = new PosterCell(this, shape);
            element.setBoundsPending(true);
            ParseResult area = element.fromJson(pathImageJSON, source);
            output.add(area);
            elementUris.add(element.getImageUri());
            elements.add(element);
        }
        return output;
    }

    @Override
    public boolean isInsideBounds(RectF layoutRect, RectF imageRect, RectF uiRect, boolean layoutNeeded) {
        super.isInsideBounds(layoutRect, imageRect, uiRect, layoutNeeded);
        for (PosterCell element : elements) {
            element.updateBounds(layoutRect, imageRect, uiRect, layoutNeeded);
        }
        return enabled;
    }

    @Override
    public boolean applyMatrix(boolean changed, float left, float top, float right, float bottom, Matrix matrix, boolean modified) {
        super.applyMatrix(changed, left, top, right, bottom, matrix, modified);
        if (changed) {
            for (PosterCell element : elements) {
                element.onLayout(true, left, top, right, bottom, matrix, modified);
            }
        }
        return enabled;
    }

    /**
     * Unlike applyTemplateToElement, this passes the history's effective steps as the filter list,
     * with every flag false.
     */
    public void applyTemplateToLayer(PhotoEditorActivity activity, EditHistory history, FilterListener listener) {
        if (history != null) {
            if (listener != null) {
                List<HistoryItem> output = new ArrayList<>();
                output = listener.filterItems(history.getEffectiveSteps(), new StateFlags(false, false, false));
                activity.showStickers(output);
            }
        }
    }

    /**
     * Clears isModified on every cell, so hasLockedElement reports false afterwards.
     */
    public void clearElementFlags() {
        if (elements != null) {
            for (PosterCell element : elements) {
                element.setModified(false);
            }
        }
    }

    /**
     * Replaces the uri list with items and, when a layout exists, appends one fresh cell per uri
     * on the shape of the same index, resetting that shape first. Existing cells are kept. On a
     * count mismatch the exception comes after elementUris was replaced.
     */
    public void restoreElements(List<Uri> items) {
        elementUris.clear();
        elementUris.addAll(items);
        if (layout != null) {
            List<PathShape> shapes = layout.getShapes();
            int num = elementUris.size();
            if (shapes.size() != num)
                throw new InflateException("deSerialize PosterLayer failed:[Shape.size != element.Size]");
            for (int i = 0; i < num; i++) {
                PathShape shape = shapes.get(i);
                shape.reset();
                PosterCell element = new PosterCell(this, shape);
                element.setImageUri(elementUris.get(i));
                element.setBoundsPending(true);
                elements.add(element);
            }
        }
    }

    /**
     * Does nothing when the new layout has the current layout's id. With uris present, the shape
     * count must match the uri count. While enabled and holding one cell per shape, cells are
     * reset in place onto the new shapes and keep their images; otherwise all cells are rebuilt
     * from elementUris. With no uris only the layout is stored.
     */
    public void setLayout(PosterImage layout) {
        if (this.layout != null && this.layout.getId() == layout.getId())
            return;
        this.layout = layout;
        if (elementUris.size() > 0) {
            List<PathShape> shapes = this.layout.getShapes();
            int num = elementUris.size();
            if (shapes.size() != num)
                throw new InflateException("deSerialize PosterLayer failed:[Shape.size != element.Size]");
            if (enabled && elements.size() == shapes.size()) {
                for (int i = 0; i < num; i++) {
                    PosterCell element = elements.get(i);
                    PathShape shape = shapes.get(i);
                    shape.reset();
                    element.resetValues();
                    element.setBoundsPending(true);
                    element.setShape(shapes.get(i));
                }
                invalidate();
            } else {
                elements.clear();
                for (int i = 0; i < num; i++) {
                    PathShape shape = shapes.get(i);
                    shape.reset();
                    PosterCell element = new PosterCell(this, shape);
                    element.setImageUri(elementUris.get(i));
                    element.setBoundsPending(true);
                    element.resetValues();
                    elements.add(element);
                }
            }
        }
    }

    public void setLayerListener(TouchListener listener) {
        layerListener = listener;
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        for (OverlayItem element : elements) {
            element.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        for (OverlayItem element : elements) {
            element.drawForeground(canvas);
        }
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
        if (state != 8)
            selectedElement = null;
    }

    /**
     * Cells stay in the list: each cell in state 8 is set to 32 and notified, and the selection
     * reference is cleared.
     */
    public void removeMarkedElements() {
        if (elements != null) {
            for (PosterCell element : elements) {
                if (element.getState() == 8) {
                    element.setState(32);
                    element.notifyChanged();
                    selectedElement = null;
                }
            }
        }
        selecting = false;
    }

    /**
     * The given items are copied into the existing list instead of the caller's list being stored.
     */
    public void setExtraItems(List<HistoryItem> extraItems) {
        if (this.extraItems != null) {
            this.extraItems.clear();
            this.extraItems.addAll(extraItems);
        }
    }
}

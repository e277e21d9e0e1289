/*
 * Lays out several image cells over the shapes of a layout item, draws them, sends touch gestures
 * to the selected cell, and writes itself to JSON and rebuilds itself from it. Images are held in
 * a uris list kept index-aligned with elements and with the layout's shapes, and the code that
 * builds cells throws InflateException when those counts differ. Border sizes live on the layer
 * and are pushed to every cell whenever they change and on each layout pass in isInsideBounds or
 * applyMatrix. The fields selected, target and selecting carry selection between tap handling,
 * selectTouched, swapElements and replaceLayer. Image replacement is tracked by expectedCount and
 * updatedCount until onImageChanged reports that every preview result has arrived.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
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
import app.DimenRes;
import app.EditorBase;
import app.StringResources;
import app.crop.MirrorMode;
import app.editor.LayerSource;
import app.editor.LayerGroup;
import app.editor.ImageLayer;
import app.editor.callback.EditorCallback;
import app.editor.callback.FilterListener;
import app.editor.callback.MenuCallback;
import app.editor.callback.TouchCallback;
import app.editor.overlay.CollageCell;
import app.editor.overlay.CollageCell.LayerListener;
import app.gesture.GestureEvent;
import app.imagecache.EditHistory;
import app.imagecache.HistoryItem;
import app.imagecache.HistoryManager;
import app.imagecache.UndoHistory;
import app.layout.Line;
import app.layout.LayoutItem;
import app.layout.Relation;
import app.layout.Shape;
import app.layout.ShapeType;
import app.pipeline.PipelineRequest;
import app.sticker.style.StateFlags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollageLayer extends BaseLayer
        implements MenuCallback,
        LayerListener, FilterListener {
    /**
     * Gap between cells in pixels; pushed to every cell as its inner border and given to each
     * shape as its top scale in applyShape.
     */
    public int innerBorder;
    /**
     * Outer margin in pixels; forced to 0 while a path layout is applied and restored from
     * savedOuterBorder when a non-path layout follows.
     */
    public int outerBorder;
    /**
     * The outer border to bring back after a path layout; setOuterBorder and setBorderSizes keep
     * it equal to outerBorder.
     */
    public int savedOuterBorder;
    /**
     * Corner fillet passed to each cell through setFillet; 0 when the editor callback hides
     * borders.
     */
    public int borderWidth;
    /**
     * Current layout; null until updateShape, applyShape or loadLayer sets it, and serialize
     * dereferences it without a check.
     */
    public LayoutItem shape;
    /**
     * Cell i is bound to shape i of the layout and, through its image, to uris.get(i).
     */
    public List<CollageCell> elements = new ArrayList<>();
    public List<Uri> uris = new ArrayList<>();
    /**
     * Size at the last layout pass; after loadLayer it is the saved size, used as the denominator
     * when borders are rescaled to the current size.
     */
    public float layerWidth;
    public float layerHeight;
    /**
     * Degree of the selected cell captured in onDown; onRotate adds the gesture angle to it, so
     * rotation is absolute from the start of the gesture.
     */
    public float rotation = 0;
    /**
     * The previously selected cell or the cell picked as swap partner by selectTouched;
     * swapElements and replaceLayer clear it.
     */
    public CollageCell target;
    /**
     * The cell that receives scroll, scale, rotate and raw touch events; null when nothing is
     * selected.
     */
    public CollageCell selected;
    public Context context;
    public int state = 0;
    /**
     * Set by loadLayer so that the next layout pass rescales the saved border sizes once to the
     * current layer size.
     */
    public boolean needsLayout = false;
    public boolean moving = false;
    public boolean selecting = false;
    public boolean outlined = true;
    /**
     * expectedCount is the number of history entries re-applied by addLayersToPreview;
     * updatedCount counts matching onImageChanged calls while awaitingUpdate is set by
     * replaceLayer.
     */
    public int expectedCount = 0;
    public int updatedCount = 0;
    public boolean awaitingUpdate = false;
    public TouchCallback listener;
    /**
     * Time of the previous single tap in milliseconds, compared against the next tap to detect a
     * double tap.
     */
    public long lastTapTime;
    public boolean doubleTapped = false;
    public List filters = new ArrayList<>();
    /**
     * Returned by isInsideBounds and applyMatrix; loadLayer and createPreviewLayers clear it, and
     * applyShape reuses existing cells only while it is true.
     */
    public boolean ready = true;

    /**
     * Border sizes start from dimension resources, with savedOuterBorder equal to the outer border
     * so a first path layout can restore it.
     */
    public CollageLayer(Context context, EditorBase base) {
        super(context, base);
        setTouchable(true);
        this.context = context;
        outerBorder = context.getResources().getDimensionPixelSize(DimenRes.collage_outer_border);
        savedOuterBorder = outerBorder;
        innerBorder = context.getResources().getDimensionPixelSize(DimenRes.collage_inner_border);

        EditorCallback ec = base.getListener();
        // A missing callback leaves the frame border in place; it is zero only when the callback
        // reports hidden borders.
        boolean noFrame = ec != null && ec.isBorderHidden();
        borderWidth = noFrame ? 0 : context.getResources().getDimensionPixelSize(DimenRes.collage_frame_border);
    }

    public void setListener(TouchCallback listener) {
        this.listener = listener;
    }

    @Override
    public void draw(Canvas canvas) {
        int saved = canvas.getSaveCount();
        for (CollageCell element : elements) {
            element.draw(canvas);
        }
        for (CollageCell element : elements) {
            element.drawOverlay(canvas);
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        for (CollageCell element : elements) {
            element.drawForeground(canvas);
        }
    }

    /**
     * Re-applies the history of the previous image to the new image as preview layers.
     */
    public final void addLayersToPreview(Uri path, UndoHistory history, int modeSource) {
        LayerGroup layers = new LayerGroup(LayerSource.Preview);
        List<HistoryItem> items = history.entries;
        expectedCount = items.size();
        if (items.size() > 0) {
            for (int i = items.size() - 1; i >= 0; i--) {
                HistoryItem hi = items.get(i);
                PipelineRequest layer = hi.getOwner();
                if (layer instanceof ImageLayer) {
                    ImageLayer record = (ImageLayer) layer;
                    int index = record.getType();
                    ImageLayer sticker = new ImageLayer(LayerSource.Preview, record.getType());
                    sticker.setImageUri(path);
                    sticker.setFilters(record.getLayers());
                    sticker.setLoaded(true);
                    sticker.setResult(selected);
                    sticker.setPreviewMode(true);
                    // Records of type 1 are read but not added to the group.
                    if (index != 1) layers.addGroup(sticker);
                }
            }
            if (listener != null) listener.dispatch(layers);
        }
    }

    /**
     * Binds image uris with shape elements
     */
    public void restoreElements(List<Uri> paths) {
        uris.clear();
        uris.addAll(paths);
        if (shape != null) {
            List<Shape> shapes = shape.getShapes();
            int size = uris.size();
            if (shapes.size() != size) throw new InflateException(
                    "deSerialize CollageLayer failed:[Shape.size != element.Size]");
            for (int i = 0; i < size; i++) {
                Shape element = shapes.get(i);
                element.reset();
                CollageCell layer = new CollageCell(this, element);
                layer.setImageUri(uris.get(i));
                elements.add(layer);
            }
        }
    }

    /**
     * Updates shape
     */
    public void updateShape(LayoutItem shape) {
        // A layout with the same id as the current one is ignored, so re-picking it keeps the
        // cells and their transforms; otherwise it is applied without sizeChanged.
        if (this.shape == null || this.shape.getId() != shape.getId()) {
            applyShape(shape, false);
        }
    }

    public void setFilters(List filters) {
        // Copies the contents into the existing list instead of keeping the caller's list;
        // createPreviewLayers attaches this list to each request.
        if (this.filters != null) {
            this.filters.clear();
            this.filters.addAll(filters);
        }
    }

    public int getIconRes() {
        return StringResources.collage;
    }

    @Override
    public void setFillet(int fillet) {
        // The fillet value is stored in borderWidth, the same field serialize and the layout
        // passes use.
        borderWidth = fillet;
        for (CollageCell element : elements) {
            element.setFillet(fillet);
        }
        invalidateLayer();
    }

    @Override
    public void setInnerBorder(int innerBorder) {
        this.innerBorder = innerBorder;
        for (CollageCell element : elements) {
            element.setInnerBorder(innerBorder);
        }
        invalidateLayer();
    }

    @Override
    public void setOuterBorder(int outerBorder) {
        this.outerBorder = outerBorder;
        // Kept in step so that a later switch from a path layout back to another layout restores
        // this value rather than an older one.
        savedOuterBorder = outerBorder;
        for (CollageCell element : elements) {
            element.setOuterBorder(outerBorder);
        }
        invalidateLayer();
    }

    public void openEditor(PhotoEditorActivity activity,
                           EditHistory history,
                           FilterListener listener) {
        // Opens the sticker view only when the history has a current step and a listener exists,
        // asking the listener for items with an empty filter list.
        if (history.getCurrentStep() != null && listener != null) {
            activity.showStickers(listener.filterItems(
                    new ArrayList<>(), new StateFlags(false, true, false)));
        }
    }

    public void openFilterEditor(PhotoEditorActivity activity,
                                 EditHistory history,
                                 FilterListener callback) {
        // Asks the callback for items built from the history's effective steps; nothing is shown
        // if either argument is null.
        if (history != null && callback != null) {
            activity.showStickers(callback.filterItems(
                    history.getEffectiveSteps(), new StateFlags(false, false, false)));
        }
    }

    /**
     * User has done drag left or right on Shape's line
     */
    @Override
    public void onItemDragHorizontal(Line item, float translateX) {
        // A single move of more than 60 pixels is ignored rather than clamped.
        if (Math.abs(translateX) > 60) return;
        // Checks bounds
        int status = 1;
        for (CollageCell layer : elements) {
            RectF bounds = layer.getBounds();
            float width = bounds.right - bounds.left;
            PointF center = item.getCenter();
            // Refuses the drag when a cell no wider than 60 pixels has this line exactly on one
            // edge and the move would narrow it: the line on its left edge moving right, or on its
            // right edge moving left. Example: a cell from x=100 to x=150 (width 50) and a line
            // centered at x=100 with translateX=5 is refused.
            if (width <= 60 && ((center.x == bounds.left && translateX > 0)
                    || (center.x == bounds.right && translateX < 0))) {
                status = 0;
                break;
            }
        }
        if (status == 0) return;
        // Without a relation, or when the related line is not found, nothing moves. Type 1 moves
        // every line whose id the related line lists; any other type moves this line and the
        // related line together.
        Relation relation = item.getRelation();
        if (relation != null) {
            int relationId = relation.getId();
            Line other = shape.findById(relationId, Line.class);
            if (other != null) {
                if (relation.getType() == 1) {
                    List<Integer> ids = other.getIds();
                    for (Integer id : ids) {
                        Line line = shape.getItems(Line.class).get(id);
                        if (line != null) line.translateX(translateX, true);
                    }
                } else {
                    item.translateX(translateX, true);
                    other.translateX(translateX, true);
                }
            }
        }
    }

    /**
     * User has done drag up or down on Shape's line
     */
    @Override
    public void onItemDragVertical(Line item, float translateY) {
        // Same limits as the horizontal drag, applied to heights and to the line's y position.
        if (Math.abs(translateY) > 60) return;
        // Checks bounds
        int status = 1;
        for (CollageCell layer : elements) {
            RectF bounds = layer.getBounds();
            float height = bounds.bottom - bounds.top;
            PointF center = item.getCenter();
            if (height <= 60 && ((center.y == bounds.top && translateY > 0)
                    || (center.y == bounds.bottom && translateY < 0))) {
                status = 0;
                break;
            }
        }
        if (status == 0) return;

        Relation relation = item.getRelation();
        // Unlike the horizontal handler, this one also requires a layout before moving lines.
        if (relation != null && shape != null) {
            int relationId = relation.getId();
            Line other = shape.findById(relationId, Line.class);
            if (other != null) {
                if (relation.getType() == 1) {
                    List<Integer> ids = other.getIds();
                    for (Integer id : ids) {
                        Line line = shape.getItems(Line.class).get(id);
                        if (line != null) line.translateY(translateY, true);
                    }
                } else {
                    item.translateY(translateY, true);
                    other.translateY(translateY, true);
                }
            }
        }
    }

    /**
     * Tests the point with height subtracted from y. Each cell under it gets state 8; one that is
     * not the selected cell is highlighted, becomes target and sets selecting. Cells elsewhere,
     * other than the selected one, go back to state 32 unhighlighted. Returns true only when a
     * cell other than the selected one was hit, which is the case swapElements acts on.
     */
    public boolean selectTouched(MotionEvent e, float height) {
        float x = e.getX();
        float y = e.getY() - height;
        selecting = false;
        for (CollageCell element : elements) {
            boolean pt = element.isInsideLayer(x, y);
            if (pt) {
                element.setState(8);
                if (element == selected) {
                    element.setHighlighted(false);
                } else {
                    selecting = true;
                    element.setHighlighted(true);
                    if (target != element) target = element;
                }
            } else if (element != selected) {
                element.setState(32);
                element.setHighlighted(false);
            }
        }
        return selecting;
    }

    @Override
    public boolean isRedrawNeeded(boolean forward) {
        // With forward true it checks widths, otherwise heights.
        return checkMinimumSize(forward);
    }

    @Override
    public void serialize(JsonWriter w) throws IOException {
        w.beginObject();
        // Writes layer
        w.name("LAYER").value(getLayerName());

        // Writes parameters
        w.name("PARAMS");
        w.beginObject();
        w.name("LayerWidth").value(layerWidth);
        w.name("LayerHeight").value(layerHeight);
        w.name("InnerBorderWidth").value(innerBorder);
        w.name("OuterBorderWidth").value(outerBorder);
        w.name("InnerBorderWidth").value(borderWidth);
        w.endObject();

        // Writes Shape
        shape.serialize(w);

        // Writes Elements
        w.name("ShapeElement");
        w.beginArray();
        for (CollageCell element : elements) {
            element.serialize(w);
        }
        w.endArray();

        w.endObject();
    }

    /**
     * Restores the layout and its elements
     *
     * @param json JSONObject
     * @return the restored elements' requests
     */
    public List loadLayer(JSONObject json,
                            LayerSource source) {
        List all = new ArrayList<>();
        ready = false;
        this.needsLayout = true;
        JSONObject ps = json.getJSONObject("PARAMS");
        if (ps != null) {
            this.layerWidth = ps.getFloatValue("LayerWidth");
            this.layerHeight = ps.getFloatValue("LayerHeight");
            this.innerBorder = ps.getIntValue("InnerBorderWidth");
            this.outerBorder = ps.getIntValue("OuterBorderWidth");
            this.borderWidth = ps.getIntValue("InnerBorderWidth");
        }

        // Creates Shape object
        JSONObject sj = json.getJSONObject("Layout");
        if (sj == null) throw new InflateException("deSerialize CollageLayer failed by no layout.");
        // A Layout object with neither key leaves the previous layout in place; if that is null,
        // the check below throws.
        if (sj.containsKey("Quadrangle")) {
            int id = sj.getIntValue("Id");
            LayoutItem shape = new LayoutItem(id, ShapeType.QUADRANGLE);
            shape.deserialize(sj, source);
            this.shape = shape;
        } else if (sj.containsKey("PathShape")) {
            int id = sj.getIntValue("Id");
            LayoutItem shape = new LayoutItem(id, ShapeType.PATH);
            shape.deserialize(sj, source);
            this.shape = shape;
        }

        // Creates CollageCells
        JSONArray layers = json.getJSONArray("ShapeElement");
        if (shape == null || layers == null)
            throw new InflateException("deSerialize CollageLayer failed!");
        List<Shape> shapes = shape.getShapes();
        int size = layers.size();
        if (shapes.size() != size) throw new InflateException(
                "deSerialize CollageLayer failed:[Shape.size != element.Size]");

        // Each cell is marked first-load and its uri appended, so uris and elements grow in the
        // same order.
        for (int i = 0; i < size; i++) {
            JSONObject js = layers.getJSONObject(i);
            Shape shape = shapes.get(i);
            CollageCell layer = new CollageCell(this, shape);
            layer.setFirstLoad(true);
            all.add(layer.parseFromJson(js, source));
            uris.add(layer.getImageUri());
            elements.add(layer);
        }

        return all;
    }

    /**
     * Collage filters are applied per cell, so this layer returns null here.
     */
    @Override
    public List applyFilters(List filters, boolean loaded, boolean dirty) {
        // No effect
        return null;
    }

    /**
     * Locks all other elements when current elements has touched
     */
    @Override
    public void onLayerPressed(CollageCell selected) {
        // While one cell is pressed, every other cell is put in state 16 and the layer stops
        // taking touches, so gestures stay with the pressed cell.
        moving = true;
        for (int i = elements.size() - 1; i >= 0; i--) {
            CollageCell layer = elements.get(i);
            if (layer != selected) layer.setState(16);
        }
        setTouchable(false);
    }

    /**
     * Resets all elements status after touch up
     */
    @Override
    public void onLayerReleased(CollageCell selected) {
        // Returns the other cells to state 32 and makes the layer touchable again.
        moving = false;
        for (int i = elements.size() - 1; i >= 0; i--) {
            CollageCell layer = elements.get(i);
            if (layer != selected) layer.setState(32);
        }
        setTouchable(true);
    }

    /**
     * Whether every element is still wider (or taller) than 50 pixels.
     */
    public final boolean checkMinimumSize(boolean enlarge) {
        if (elements == null) return true;
        for (CollageCell layer : elements) {
            RectF bounds = layer.getBounds();
            if (enlarge) {
                float width = bounds.right - bounds.left;
                if (width <= 50) return false;
            } else {
                float height = bounds.bottom - bounds.top;
                if (height <= 50) return false;
            }
        }
        return true;
    }

    /**
     * At least one element has highlighted
     */
    public boolean hasSelectedElement() {
        // State 8 is the selected state set by selectElementAt, selectTouched and
        // updateSelectionStates.
        if (elements == null) return false;
        for (CollageCell element : elements) {
            if (element.getState() == 8) return true;
        }
        return false;
    }

    /**
     * Gets all transformations
     */
    @Override
    public List getFilters() {
        // Builds a new list of each cell's image data, skipping cells that have none.
        List filters = new ArrayList();
        for (CollageCell layer : elements) {
            HistoryItem ed = layer.getImageData();
            if (ed != null) filters.add(ed);
        }
        return filters;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Always consumes the event, whether or not a cell is selected to receive it.
        if (selected != null) selected.onTouchEvent(e);
        return true;
    }

    /**
     * Builds preview requests for all elements
     */
    public LayerGroup createPreviewLayers() {
        LayerGroup layers = new LayerGroup(LayerSource.Preview);
        for (CollageCell element : elements) {
            element.setFirstLoad(true);
            ImageLayer layer = new ImageLayer(LayerSource.Preview, 1);
            layer.setImageUri(element.getImageUri());
            layer.setTag("collage");
            layer.setResult(element);
            layer.setFilters(filters);
            layers.addGroup(layer);
        }
        ready = false;
        return layers;
    }

    @Override
    public List filterItems(List filters, StateFlags flags) {
        List requests = new ArrayList<>();
        for (CollageCell element : elements) {
            ImageLayer layer = new ImageLayer(LayerSource.Preview, 2);
            layer.setImageUri(element.getImageUri());
            layer.setForceAll(flags.getEnabled());
            layer.setFilters(filters);
            layer.setLoaded(flags.getLoaded());
            layer.setResult(element);
            requests.add(layer);
        }
        return requests;
    }

    @Override
    public ShapeType getShapeType() {
        // Null while no layout is set.
        return shape != null ? shape.getShapeType() : null;
    }

    public int getInnerBorder() {
        return innerBorder;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderSizes(int outer, int inner) {
        // Updates savedOuterBorder as well, for the same reason as setOuterBorder.
        this.outerBorder = outer;
        savedOuterBorder = outer;
        this.innerBorder = inner;
        for (CollageCell element : elements) {
            element.setOuterBorder(outerBorder);
            element.setInnerBorder(innerBorder);
        }
        invalidateLayer();
    }

    public int getOuterBorder() {
        return outerBorder;
    }

    public boolean isOutlined() {
        return outlined;
    }

    @Override
    public void setState(int mode) {
        this.state = mode;
        if (mode != 8) this.selected = null;
    }

    @Override
    public int getState() {
        return state;
    }

    public String getLayerName() {
        return "COLLAGE";
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isInsideBounds(RectF original, RectF target, RectF transformed, boolean fitouter) {
        super.isInsideBounds(original, target, transformed, fitouter);
        if (needsLayout) {
            needsLayout = false;
            // The rescale is skipped when both outer and inner borders are 0, even if borderWidth
            // is not.
            if (outerBorder > 0 || innerBorder > 0) {
                float scale = Math.max(getWidth() / layerWidth, getHeight() / layerHeight);
                outerBorder = (int) (outerBorder * scale);
                innerBorder = (int) (innerBorder * scale);
                borderWidth = (int) (borderWidth * scale);
            }
        }
        for (CollageCell element : elements) {
            element.setFirstLoad(true);
            element.setOuterBorder(outerBorder);
            element.setInnerBorder(innerBorder);
            element.setFillet(borderWidth);
            element.updateBounds(original, target, transformed, fitouter);
        }
        layerWidth = getWidth();
        layerHeight = getHeight();
        return ready;
    }

    @Override
    public boolean applyMatrix(boolean preview, float transX, float transY,
                                  float scaleX, float scaleY, Matrix matrix, boolean firstTime) {
        super.applyMatrix(preview, transX, transY, scaleX, scaleY, matrix, firstTime);
        if (preview) {
            if (needsLayout) {
                needsLayout = false;
                if (outerBorder > 0 || innerBorder > 0) {
                    float scale = Math.max(getWidth() / layerWidth, getHeight() / layerHeight);
                    outerBorder = (int) (outerBorder * scale);
                    innerBorder = (int) (innerBorder * scale);
                    borderWidth = (int) (borderWidth * scale);
                }
            }
            for (CollageCell element : elements) {
                element.setFirstLoad(true);
                element.setOuterBorder(outerBorder);
                element.setInnerBorder(innerBorder);
                element.setFillet(borderWidth);
                element.onPositionChanged(true, transX, transY, scaleX, scaleY, matrix, firstTime);
            }
            layerWidth = getWidth();
            layerHeight = getHeight();
        }
        return ready;
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent current, float dx, float dy) {
        if (selected == null) return false;
        if (!selected.isInsideLayer(current.getX(), current.getY())) return false;

        selected.translateBy(-dx, -dy);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (selected != null) {
            float scale = detector.getCurrentSpan() / selected.pinchDistance;
            selected.scaleBy(scale, scale);
            return true;
        }
        return false;
    }

    @Override
    public boolean onRotate(GestureEvent detector) {
        if (selected != null) {
            float rotate = detector.getAngle();
            rotate = this.rotation + rotate;
            selected.rotate(rotate);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (selected != null) {
            this.rotation = selected.getDegree();
            setTouchable(true);
            selected.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Nothing to do
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean tapped = System.currentTimeMillis() - lastTapTime <= 300;
        if (!tapped) doubleTapped = false;
        else doubleTapped = true;
        boolean selected = selectElementAt(e.getX(), e.getY());
        lastTapTime = System.currentTimeMillis();
        return selected;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (listener != null && selected != null) {
            if (selected.isInsideLayer(x, y)) {
                listener.onLongPressed(e);
            } else {
                selectElementAt(x, y);
                listener.onLongPressed(e);
            }
        }
    }

    public void onTouchCancel(MotionEvent event) {
        // Nothing to do
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Image changed event fired by target layer
     */
    @Override
    public void onImageChanged(Uri path) {
        if (selected != null && path.equals(selected.getImageUri()) && awaitingUpdate && ++updatedCount == expectedCount) {
            if (listener != null && expectedCount > 0) {
                listener.onImageReplaced(path);
                updatedCount = 0;
                expectedCount = 0;
                awaitingUpdate = false;
            }
        }
    }

    /**
     * Finds target element
     */
    public final boolean selectElementAt(float x, float y) {
        // Scans from the last cell to the first, so the cell drawn last wins where cells overlap;
        // later hits are ignored and every other cell is set to state 32. A new hit cell becomes
        // selected, and the previous selection becomes target. Hitting the selected cell again
        // deselects it. Returns whether any cell was hit.
        boolean intercept = false;
        for (int i = elements.size() - 1; i >= 0; i--) {
            CollageCell layer = elements.get(i);
            if (!intercept && layer.isInsideLayer(x, y)) {
                intercept = true;
                // A quick second tap resets the element instead of toggling the selection
                if (doubleTapped) {
                    if (listener != null) {
                        layer.resetTransform();
                        listener.onElementSelected(layer, false);
                        if (selected != null) {
                            selected.setState(32);
                            selected = null;
                        }
                    }
                    // Returns at once, so cells earlier in the list keep their state on a double
                    // tap.
                    return intercept;
                }
                if (selected != layer) {
                    if (target != selected) target = selected;
                    selected = layer;
                    selected.setState(8);
                    if (selected != null && listener != null) {
                        listener.onElementSelected(selected, true);
                    }
                } else {
                    if (selected != null && listener != null) {
                        listener.onElementSelected(selected, false);
                    }
                    selected = null;
                    selecting = false;
                    layer.setState(32);
                }
            } else {
                layer.setState(32);
            }
        }
        return intercept;
    }

    public void applyMirror(MirrorMode mirror) {
        // Only the selected cell is flipped; nothing happens without a selection.
        if (selected != null) {
            selected.setFlipMode(mirror);
            invalidateLayer();
        }
    }

    /**
     * Finds the selected cell's image in uris and puts the new path there. It clears the new
     * image's history and dispatches a plain preview for it, then re-applies the old image's
     * history through addLayersToPreview, which sets expectedCount. awaitingUpdate stays set until
     * onImageChanged has counted every result.
     */
    public void replaceLayer(Uri path, HistoryManager hm, int sourceMode) {
        if (selected != null) {
            awaitingUpdate = true;
            selected.setFirstLoad(true);
            for (int i = 0; i < uris.size(); i++) {
                if (selected.getImageUri().equals(uris.get(i))) {
                    uris.set(i, path);
                    // The old history is fetched before setImageUri changes the cell's image,
                    // since the lookup uses that image.
                    UndoHistory previous = hm.getHistory(selected.getImageUri());
                    UndoHistory current = hm.getHistory(path);
                    if (current.entries.size() > 0) {
                        current.entries.clear();
                    }

                    // Dispatches this layer for preview
                    ImageLayer layer = new ImageLayer(LayerSource.Preview, 1);
                    layer.setImageUri(path);
                    layer.setResult(selected);
                    if (listener != null) listener.dispatch(layer);

                    // Transfers transformations
                    addLayersToPreview(path, previous, sourceMode);
                    selected.setImageUri(path);
                    // Relies on uris and elements sharing indexes.
                    elements.set(i, selected);
                    break;
                }
            }
            target = null;
        }
    }

    /**
     * Swap image
     */
    public boolean swapElements(HistoryManager hm) {
        // Acts only while selecting is set by selectTouched. Without both a target and a selection
        // it shows a hint, clears selecting and returns false. Otherwise it returns true whether
        // or not the swap succeeded.
        if (selecting) {
            if (target == null || selected == null) {
                Toast.makeText(context, context.getText(StringResources.swap_hint), Toast.LENGTH_SHORT).show();
                selecting = false;
            } else {
                selected.setFirstLoad(true);
                target.setFirstLoad(true);
                // Swaps image
                if (selected.swapWith(target)) {
                    // After the swap each cell reports its new image, so each history is
                    // dispatched to the cell now showing that image.
                    UndoHistory hs = hm.getHistory(selected.getImageUri());
                    UndoHistory ht = hm.getHistory(target.getImageUri());
                    hs.dispatch(selected);
                    ht.dispatch(target);

                    int indexS = 0;
                    int indexT = 0;
                    // Indexes default to 0 when an image is not found in uris.
                    for (int i = 0; i < uris.size(); i++) {
                        if (selected.getImageUri().equals(uris.get(i))) {
                            indexS = i;
                        }
                        if (target.getImageUri().equals(uris.get(i))) {
                            indexT = i;
                        }
                    }

                    // Swaps uris
                    Collections.swap(uris, indexS, indexT);
                }

                // Resets the swap target
                int color = context.getResources().getColor(ColorRes.collage_border);
                target.setBorderColor(color);
                target = null;
                selecting = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a shape of collage
     */
    public void applyShape(LayoutItem shape, boolean sizeChanged) {
        this.shape = shape;
        outlined = shape.isOutlined();

        // Path shapes have no outer border; the last one is kept to restore it
        ShapeType type = shape.getShapeType();
        if (type == ShapeType.PATH) {
            savedOuterBorder = outerBorder;
            outerBorder = 0;
        } else {
            outerBorder = savedOuterBorder;
        }

        if (uris.size() > 0) {
            List<Shape> items = this.shape.getShapes();
            int size = uris.size();
            if (items.size() != size)
                throw new InflateException("deSerialize CollageLayer failed:[Shape.size != element.Size]");
            if (ready && elements.size() == items.size()) {
                // Only transforms shapes
                for (int i = 0; i < size; i++) {
                    CollageCell layer = elements.get(i);
                    Shape item = items.get(i);
                    item.reset();
                    item.setLeftScale(outerBorder);
                    item.setTopScale(innerBorder);
                    item.setPadding(borderWidth);
                    // sizeChanged selects replaceLayer over setLayer for the rebinding.
                    if (sizeChanged) layer.replaceLayer(items.get(i), this.shape.isOutlined());
                    else layer.setLayer(items.get(i), this.shape.isOutlined());
                }
                invalidateLayer(); // Updates layout
            } else {
                // All new
                elements.clear();
                for (int i = 0; i < size; i++) {
                    Shape element = items.get(i);
                    element.reset();
                    CollageCell layer = new CollageCell(this, element);
                    // A path layout's cells draw their paths, as the kept elements' setLayer gives.
                    layer.regularShape = outlined;
                    layer.setImageUri(uris.get(i));
                    elements.add(layer);
                }
            }
        }
    }

    /**
     * Resets to initial state
     */
    public void resetElements() {
        // Resets the transform of every cell; the layout and selection are left as they are.
        for (CollageCell element : elements) {
            element.resetTransform();
        }
    }

    /**
     * Makes the selected cell state 8 and refreshes its host; every other cell goes to state 32.
     * All cells end unhighlighted.
     */
    public void updateSelectionStates() {
        for (CollageCell element : elements) {
            if (element == selected) {
                selected.setState(8);
                selected.setHighlighted(false);
                selected.refreshHost();
            } else {
                element.setState(32);
                element.setHighlighted(false);
            }
        }
    }

    /**
     * Returns every state-8 cell to 32, refreshes its host and drops the selection reference;
     * selecting is cleared even when no cell was selected.
     */
    public void clearSelection() {
        if (elements != null) {
            for (CollageCell element : elements) {
                if (element.getState() == 8) {
                    element.setState(32);
                    element.refreshHost();
                    selected = null;
                }
            }
        }
        selecting = false;
    }

    public void clearLocks() {
        // Unfreezes every cell.
        if (elements != null) {
            for (CollageCell element : elements) {
                element.frozen = false;
            }
        }
    }

    /**
     * True as soon as any cell reports a transform; false for an empty or null list.
     */
    public boolean hasAnyModified() {
        if (elements != null) {
            for (CollageCell layer : elements) {
                if (layer.isTransformed()) return true;
            }
        }
        return false;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }
}

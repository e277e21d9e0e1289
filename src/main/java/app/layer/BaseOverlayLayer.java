/*
 * Keeps an ordered list of overlay elements on one editor layer, tracks a single selected element,
 * and routes gestures (down, tap, scroll, scale, rotate, raw touch) to it. When nothing is
 * selected, downs and taps walk the list from last to first, so the most recently added or
 * moved-to-top element wins the hit; the winner gets state 8 and the others get state 32. Layer
 * bounds reach every element through isInsideBounds and applyMatrix, and the dirty flag records
 * that bounds exist so addElement can pass them on. An optional listener hears taps, touches,
 * scale starts and removals, and subclasses draw extra content through drawContent.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.config.Defaults;
import app.editor.Layer;
import app.editor.LayerContainer;
import app.editor.overlay.Element;
import app.editor.overlay.OverlayItem;
import app.gesture.GestureEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseOverlayLayer extends BaseLayer {
    public final String tag = "BaseOverlayLayer";
    public RectF bounds;
    public RectF innerBounds;
    public RectF outerBounds;
    public float lastEventValue;
    /**
     * When true, onDown and onSingleTapUp return true at once and leave selection and element
     * states untouched.
     */
    public boolean locked;
    /**
     * List order is drawing order, and hit tests run from the end, so the last element is drawn on
     * top and tested first.
     */
    public List elements;
    /**
     * Set to true once isInsideBounds or applyMatrix has stored bounds; only setDirty sets it back
     * to false.
     */
    public boolean dirty;
    public OverlayListener listener;
    public boolean scrollEnabled;
    /**
     * Result of the last hit-rect check against the selected element. It starts true, so a scroll
     * reaches the selected element even before any hit rect has been checked, and it keeps its old
     * value when the hit rect is null.
     */
    public boolean touchInside;
    /**
     * Gates only the listener's onTap; onTouch is still sent after a tap.
     */
    public boolean tapSuppressed;
    public boolean visible;
    public Element selectedElement;

    public BaseOverlayLayer(Context context, LayerContainer layerContainer) {
        super(context, layerContainer);
        bounds = new RectF(Defaults.DEFAULT_RECT);
        innerBounds = new RectF(Defaults.DEFAULT_RECT);
        outerBounds = new RectF(Defaults.DEFAULT_RECT);
        lastEventValue = 0.0f;
        locked = false;
        elements = new ArrayList();
        touchInside = true;
        tapSuppressed = false;
        scrollEnabled = false;
        visible = true;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public int getHeight() {
        return (int) this.bounds.height();
    }

    public Element getSelectedElement() {
        return this.selectedElement;
    }

    public boolean isScrollEnabled() {
        return this.scrollEnabled;
    }

    @Override
    public int getWidth() {
        return (int) this.bounds.width();
    }

    /**
     * Does nothing if the element is not in the list. Removing the last element clears the
     * selection and removes this whole layer from its container. The listener's remove() runs on
     * every successful removal.
     */
    public void removeElement(Element element) {
        if (this.elements.remove(element)) {
            if (this.elements.isEmpty()) {
                this.selectedElement = null;
                this.container.removeLayer(this);
            }
            OverlayListener overlayListener = this.listener;
            if (overlayListener != null) {
                overlayListener.remove();
            }
        }
    }

    /**
     * Passes the change since the previous event, not the raw value. For example, values 0.2 then
     * 0.5 give deltas 0.2 then 0.3. onMoveBegin resets the base to 0, so the first delta equals
     * the value itself.
     */
    @Override
    public boolean onRotate(GestureEvent gestureEvent) {
        if (this.selectedElement != null) {
            float value = gestureEvent.getAngle();
            this.selectedElement.applyDelta(value - this.lastEventValue);
            this.lastEventValue = value;
            return true;
        }
        return false;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /**
     * The first non-null listener is kept, and later calls do nothing.
     */
    public void setListener(OverlayListener overlayListener) {
        if (this.listener == null) {
            this.listener = overlayListener;
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Matches by identity and moves the item to the end, so it is drawn last and hit-tested first.
     * For example, [A, B, C] with A gives [B, C, A]. An item that is not found changes nothing.
     */
    public void moveToTop(OverlayItem overlayItem) {
        List list = this.elements;
        if (list == null || list.size() <= 0) {
            return;
        }
        Element element = null;
        int i = 0;
        while (true) {
            if (i >= this.elements.size()) {
                break;
            } else if (overlayItem == this.elements.get(i)) {
                element = (Element) this.elements.get(i);
                break;
            } else {
                i++;
            }
        }
        if (element != null) {
            this.elements.remove(i);
            this.elements.add(element);
        }
    }

    public void setTapSuppressed(boolean suppressed) {
        this.tapSuppressed = suppressed;
    }

    /**
     * Needs a non-null selectedElement. If that element is in state 8 and a container exists,
     * every layer in show state 8 is reset to 0 before this layer takes 8, so no other layer is
     * left in 8. Otherwise this layer drops to 0. Both paths go through setShowState, which a
     * hidden layer ignores.
     */
    public final void updateSelection() {
        if (this.selectedElement.getState() == 8) {
            LayerContainer layerContainer = this.container;
            if (layerContainer != null) {
                for (Layer layer : (Iterable<Layer>) layerContainer.getLayers()) {
                    if (layer.getShowState() == 8) {
                        layer.setShowState(0);
                    }
                }
                setShowState(8);
                return;
            }
        }
        setShowState(0);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setSelectedElement(Element element) {
        this.selectedElement = element;
    }

    @Override
    public void draw(Canvas canvas) {
        // Show state 4 or a hidden layer draws nothing.
        if (getShowState() == 4 || !this.visible) {
            return;
        }
        // Restoring to this count afterwards undoes any canvas save or transform that elements or
        // drawContent leave behind.
        int saveCount = canvas.getSaveCount();
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            ((OverlayItem) it.next()).draw(canvas);
        }
        drawContent(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onMoveBegin(GestureEvent gestureEvent) {
        if (this.selectedElement != null) {
            this.lastEventValue = 0.0f;
            return true;
        }
        return false;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    /**
     * Called after every element has drawn, so subclass content lands on top of the elements.
     */
    public abstract void drawContent(Canvas canvas);

    /**
     * The new element always becomes the selection, and the previous one drops to state 32. It
     * only gets bounds here if the layer already has them (dirty). Otherwise it waits for the next
     * isInsideBounds.
     */
    public void addElement(Element element) {
        this.elements.add(element);
        if (this.dirty) {
            element.updateBounds(this.bounds, this.innerBounds, this.outerBounds, false);
        }
        element.setState(8);
        Element previous = this.selectedElement;
        if (previous != null) {
            previous.setState(32);
        }
        this.selectedElement = element;
    }

    public LayerContainer getOwner() {
        return this.container;
    }

    public List getElements() {
        return this.elements;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // A locked layer claims the down without touching selection.
        if (this.locked) {
            return true;
        }
        Element element = this.selectedElement;
        // With a selection, only that element sees the down, after show states are synced.
        if (element != null) {
            updateSelection();
            return element.onDown(motionEvent);
        }
        // Scanning from the end, the first element whose onDown returns true is selected, and
        // every other element becomes 32. For example, with [A, B, C] where B accepts: C becomes
        // 32, B becomes 8, and A becomes 32 without its onDown being called, because the selection
        // is already set.
        for (int size = this.elements.size() - 1; size >= 0; size--) {
            Element candidate = (Element) this.elements.get(size);
            if (this.selectedElement == null && candidate.onDown(motionEvent)) {
                this.selectedElement = candidate;
                candidate.setState(8);
            } else {
                candidate.setState(32);
            }
        }
        // The down is claimed even when no element accepted it.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        Element element = this.selectedElement;
        if (element != null) {
            element.onLongPress(motionEvent);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Element element = this.selectedElement;
        if (element != null) {
            // Runs on every scale event while the selected element is not in state 8, not only on
            // the first one.
            if (element.getState() != 8) {
                OverlayListener overlayListener = this.listener;
                if (overlayListener != null) {
                    overlayListener.onScaleStart();
                }
            }
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            // The same factor is applied to both axes, so scaling is uniform.
            this.selectedElement.scale(scaleFactor, scaleFactor);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolling works only while this layer shows state 8 or scrolling is enabled. The return
        // value is true even with no selection.
        if (getShowState() == 8 || this.scrollEnabled) {
            Element element = this.selectedElement;
            if (element != null) {
                RectF hitRect = element.getHitRect();
                if (hitRect != null) {
                    this.touchInside = hitRect.contains(e2.getX(), e2.getY());
                }
                OverlayListener overlayListener = this.listener;
                if (overlayListener != null) {
                    overlayListener.onTouch(e2, this.selectedElement, this.touchInside);
                }
                // The element moves only while the finger is inside its hit rect, unless the
                // element allows scrolling outside.
                if (this.touchInside || this.selectedElement.canScrollOutside()) {
                    this.selectedElement.onScroll(e1, e2, distanceX, distanceY);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (this.locked) {
            return true;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        Element element = this.selectedElement;
        // The selected element gets the first chance to consume the tap.
        boolean onSingleTapUp = element != null ? element.onSingleTapUp(motionEvent) : false;
        if (!onSingleTapUp) {
            // If the selected element did not consume it, the first element from the end whose
            // hitTest passes becomes selected with state 8, and all others become 32. If nothing
            // hits, every element is set to 32 but selectedElement keeps its previous value.
            for (int size = this.elements.size() - 1; size >= 0; size--) {
                Element candidate = (Element) this.elements.get(size);
                if (!onSingleTapUp) {
                    onSingleTapUp = candidate.hitTest(x, y);
                    candidate.setState(onSingleTapUp ? 8 : 32);
                    if (onSingleTapUp) {
                        this.selectedElement = candidate;
                    }
                } else {
                    candidate.setState(32);
                }
            }
        }
        OverlayListener overlayListener = this.listener;
        if (overlayListener != null && !this.tapSuppressed) {
            overlayListener.onTap(onSingleTapUp, this.selectedElement);
        }
        // onTouch is sent even when tapSuppressed is set, with touchInside refreshed from the tap
        // position.
        if (this.listener != null) {
            Element selected = this.selectedElement;
            if (selected != null) {
                RectF hitRect = selected.getHitRect();
                if (hitRect != null) {
                    this.touchInside = hitRect.contains(motionEvent.getX(), motionEvent.getY());
                }
            }
            this.listener.onTouch(motionEvent, this.selectedElement, this.touchInside);
        }
        return onSingleTapUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.selectedElement != null) {
            if (this.listener != null) {
                if (this.selectedElement != null) {
                    RectF hitRect = this.selectedElement.getHitRect();
                    if (hitRect != null) {
                        this.touchInside = hitRect.contains(motionEvent.getX(), motionEvent.getY());
                    }
                }
                this.listener.onTouch(motionEvent, this.selectedElement, this.touchInside);
            }
            // Show states are synced before the selected element sees the event.
            updateSelection();
            this.selectedElement.onTouchEvent(motionEvent);
        }
        return this.selectedElement != null;
    }

    @Override
    public boolean isInsideBounds(RectF frame, RectF source, RectF target, boolean immediate) {
        // Bounds are pushed the first time, or when frame or target differs from the stored
        // values. A change to source alone is ignored once bounds are set. The result is false
        // either way.
        if (!this.dirty || !this.bounds.equals(frame) || !this.outerBounds.equals(target)) {
            this.bounds.set(frame);
            this.innerBounds.set(source);
            this.outerBounds.set(target);
            Iterator it = this.elements.iterator();
            while (it.hasNext()) {
                ((Element) it.next()).updateBounds(frame, source, target, immediate);
            }
            this.dirty = true;
            return false;
        }
        return false;
    }

    @Override
    public void setShowState(int state) {
        // A hidden layer keeps its current show state, so hiding also blocks updateSelection and
        // restores from moving it.
        if (this.visible) {
            super.setShowState(state);
        }
    }

    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        // Each element writes its own JSON; no enclosing object or array is written here.
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            ((Element) it.next()).serialize(jsonWriter);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        if (this.visible) {
            Iterator it = this.elements.iterator();
            while (it.hasNext()) {
                ((OverlayItem) it.next()).drawOverlay(canvas);
            }
        }
    }

    @Override
    public boolean isInteracting() {
        Element selectedElement = getSelectedElement();
        if (selectedElement != null) {
            return selectedElement.isInteracting();
        }
        return false;
    }

    @Override
    public boolean applyMatrix(boolean force, float left, float top, float right, float bottom, Matrix matrix, boolean finalPass) {
        // Runs on the first call or when forced; later unforced calls are ignored. Only bounds is
        // updated, and innerBounds and outerBounds keep their values.
        if (!this.dirty || force) {
            this.dirty = true;
            this.bounds.set(left, top, right, bottom);
            Iterator it = this.elements.iterator();
            while (it.hasNext()) {
                ((Element) it.next()).transform(force, left, top, right, bottom, matrix, finalPass);
            }
            return false;
        }
        return false;
    }
}

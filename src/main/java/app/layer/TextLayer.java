/*
 * Keeps text elements on an overlay layer, restores them from layer JSON, writes them back, and
 * turns taps and long presses on the selected text into edit, select or hold notifications.
 * removeElement is redirected to attachTextElement, which removes the element through the base
 * class and re-enables its listener once the layer is empty. onSingleTapUp compares each tap with
 * lastTapTime to tell a double tap (edit) from a single tap (select). setEditMode locks the layer
 * and turns touch off while editing. getTask returns null, so this layer adds no loading step.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.Editable;
import android.util.JsonWriter;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.StringResources;
import app.editor.LayerContainer;
import app.editor.LayerSource;
import app.editor.overlay.Element;
import app.editor.overlay.OverlayItem;
import app.editor.overlay.TextElement;
import app.pipeline.PipelineRequest;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * @see TextElement
 */
public class TextLayer extends BaseOverlayLayer {

    /**
     * Recomputed on each single tap that finds a selected element.
     */
    public boolean doubleTap = false;
    /**
     * System time in milliseconds of the last tap that reached a selected element. It starts at 0,
     * so the first tap counts as single.
     */
    public long lastTapTime;
    /**
     * addText sets both fields to the new element. activeText is later replaced by the current
     * selection in getSelectedText, onLongPress and onSingleTapUp.
     */
    public Editable editText;
    public TextElement activeText;

    public boolean movable = true;

    public float offsetX = 0;
    public float offsetY = 0;

    public TextLayer(Context context, LayerContainer container) {
        super(context, container);
        setTouchable(true);
    }

    @Override
    public int getType() {
        return StringResources.text_layer;
    }

    @Override
    public void drawContent(Canvas canvas) {

    }

    @Override
    public void removeElement(Element element) {
        // Every removal goes through attachTextElement, so the empty-layer re-enable step is never
        // skipped.
        attachTextElement((TextElement) element);
    }

    @Override
    public PipelineRequest getTask() {
        // Text is not loaded through the pipeline, so no request is returned.
        return null;
    }

    /**
     * When not movable, the text is pinned at offsetX/offsetY and made non-interactive. When
     * movable, interactivity is left as the element had it.
     */
    public void addText(TextElement element) {
        if (!movable) {
            element.setPositionFixed(true);
            element.setPosition(offsetX, offsetY);
            element.setInteractive(movable);
        }
        super.addElement(element);
        // The element itself serves as the editable text, and it also becomes the active text.
        editText = element;
        activeText = element;
    }

    /**
     * Calls releaseTouch on every text element. Null entries are skipped.
     */
    public void refreshAll() {
        for (OverlayItem item : (List<OverlayItem>) elements) {
            TextElement element = (TextElement) item;
            if (element != null) {
                element.releaseTouch();
            }
        }
    }

    /**
     * State and visibility are applied first. Each entry becomes a new TextElement that reads its
     * own JSON and is appended directly to elements. A missing "TextElement" array leaves the list
     * unchanged, and the result is always null.
     */
    public Void loadTexts(JSONObject layerData, LayerSource source) {
        int state = layerData.getIntValue("SHOW_STATE");
        visible = layerData.getBooleanValue("isShowLayer");
        setState(state);
        JSONArray texts = layerData.getJSONArray("TextElement");
        if (texts != null) {
            for (int i = 0, size = texts.size(); i < size; i++) {
                TextElement element = new TextElement(this);
                JSONObject elementJson = texts.getJSONObject(i);
                element.readJson(elementJson, source);
                elements.add(element);
            }
        }
        return null;
    }

    /**
     * Returns the first element in layer order, or null when the layer is empty.
     */
    public TextElement getFirstText() {
        Iterator iterator = elements.iterator();
        if (iterator.hasNext()) {
            return (TextElement) iterator.next();
        }
        return null;
    }

    public String getLayerName() {
        return "Text";
    }

    /**
     * The current selection is stored in activeText, but it is returned only when its state equals
     * 8. Otherwise the result is null.
     */
    public TextElement getSelectedText() {
        activeText = (TextElement) getSelectedElement();
        if (activeText.getState() != 8) {
            return null;
        }
        return activeText;
    }

    /**
     * Busy while scrolling is enabled. Long presses and taps then fire no hold, edit or select
     * notification.
     */
    public boolean isBusy() {
        return isScrollEnabled();
    }

    /**
     * Calls releaseBitmap on every text element. Null entries are skipped.
     */
    public void updateAll() {
        for (OverlayItem item : (List<OverlayItem>) elements) {
            TextElement element = (TextElement) item;
            if (element != null) {
                element.releaseBitmap();
            }
        }
    }

    @Override
    public void onTouchStart(MotionEvent ev) {
        if (elements != null) {
            for (OverlayItem element : (List<OverlayItem>) elements) {
                if (element instanceof Element) {
                    ((Element) element).handleTouch(ev);
                }
            }
        }
    }

    /**
     * After the base removal, the removed element's listener is re-enabled only when no text is
     * left.
     */
    public void attachTextElement(TextElement element) {
        super.removeElement(element);
        if (elements.size() == 0) {
            element.getListener().setEnabled(true);
        }
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        return super.onDown(ev);
    }

    /**
     * The base class runs first so that the selection read next is current. onHold fires only when
     * the selection is in state 8, has a listener, contains the press point and the layer is not
     * scrolling.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        activeText = (TextElement) getSelectedElement();
        if (activeText != null && activeText instanceof TextElement) {
            if (activeText.getState() == 8 && activeText.getListener() != null) {
                float rawX = e.getX();
                float rawY = e.getY();
                if (activeText.hitTest(rawX, rawY) && !isBusy()) {
                    activeText.onHold();
                }
            }
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // In state 22 the tap is consumed with no other handling.
        if (getState() == 22) return true;
        activeText.getState();
        // The base tap handling runs first and may change the selection read on the next line.
        boolean handled = super.onSingleTapUp(event);
        activeText = (TextElement) getSelectedElement();
        boolean stickyClick = false;
        // Only the first text in state 8 is released. stickyClick then stops the listener from
        // being re-enabled below.
        for (TextElement text : (List<TextElement>) elements) {
            if (text.getState() == 8) {
                text.releaseTouch();
                stickyClick = true;
                break;
            }
        }
        if (activeText == null) {
            return handled;
        }
        // Example: last tap at 1000 ms, this one at 1250 gives 250, so it is a double tap. At 1400
        // it gives 400 > 300, so it is single. A gap of exactly 300 still counts as double.
        if (System.currentTimeMillis() - lastTapTime > 300) {
            doubleTap = false;
        } else {
            doubleTap = true;
        }
        if (activeText.getListener() != null) {
            float x = event.getX();
            float y = event.getY();
            if (activeText.hitTest(x, y) && !isBusy()) {
                if (doubleTap) {
                    activeText.notifyTextEdit();
                } else {
                    activeText.notifyLayerSelected();
                }
            }
        }
        // The timestamp is updated only when a text is selected, because the earlier return skips
        // this line.
        lastTapTime = System.currentTimeMillis();
        if (!stickyClick) {
            activeText.getListener().setEnabled(true);
        }
        return handled;
    }

    @Override
    public boolean handleTouch(MotionEvent e) {
        return false;
    }

    /**
     * Edit mode turns touch off and locks the layer. Leaving it reverses both.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            setTouchable(false);
        } else {
            setTouchable(true);
        }
        setLocked(editMode);
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // An empty layer writes nothing. Otherwise it writes the layer name, state, visibility and
        // each element in list order.
        if (elements.size() > 0) {
            writer.beginObject();
            writer.name("LAYER");
            writer.value(getLayerName());
            writer.name("SHOW_STATE");
            writer.value(getState());
            writer.name("isShowLayer");
            writer.value(visible);
            writer.name("TextElement");
            writer.beginArray();
            for (TextElement element : (List<TextElement>) elements) {
                element.serialize(writer);
            }
            writer.endArray();
            writer.endObject();
        }
    }

    @Override
    public boolean applyMatrix(boolean deviceRotated, float width, float height, float displayWidth, float displayHeight, Matrix matrix, boolean rotated) {
        // Pure pass-through: the base result is returned unchanged.
        return super.applyMatrix(deviceRotated, width, height, displayWidth, displayHeight, matrix, rotated);
    }
}

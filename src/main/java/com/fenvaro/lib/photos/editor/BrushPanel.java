package com.fenvaro.lib.photos.editor;

import android.graphics.drawable.Drawable;

import com.fenvaro.lib.photos.editor.brush.BrushListener;
import com.fenvaro.lib.photos.editor.view.CategoryBrushFragment;

import app.brush.BrushView;
import app.editor.callback.BorderCallback;
import app.layer.BrushNewLayer;
import app.sticker.style.BrushStroke;
import util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle brush of the editor: a brush layer over the pictures, added when the brush panel
 * first opens, whose brush view the panel sets up and whose strokes report back to the panel.
 */
public class BrushPanel implements BorderCallback, BrushView.BrushListener {
    public final PhotoEditorActivity editor;
    public BrushNewLayer layer;
    public BrushView view;
    public BrushListener panel;
    // the strokes the brush view showed when this opening began, which back puts back
    public List<BrushStroke> kept;

    public BrushPanel(PhotoEditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Opens the brush panel; the brush layer takes the picture's touches until it closes.
     */
    public static CategoryBrushFragment open(PhotoEditorActivity editor) {
        return open(editor, editor.containEraser);
    }

    /**
     * The same, offering the brush's eraser when eraser is set.
     */
    public static CategoryBrushFragment open(PhotoEditorActivity editor, boolean eraser) {
        BrushPanel brush = (BrushPanel) editor.getBorderPanel();
        if (brush.layer == null) {
            brush.layer = new BrushNewLayer(editor, editor.masterEditor);
            editor.masterEditor.getLayers().addLayer(brush.layer);
        }
        // a brush view on the first opening; later openings go on with it, its strokes and history
        if (brush.view == null) {
            brush.newDrawing();
        } else {
            brush.kept = new ArrayList<>(brush.view.brushes);
        }
        editor.masterEditor.getLayers().selectLayer(brush.layer);
        brush.layer.setBrushEnabled(true);
        CategoryBrushFragment panel = CategoryBrushFragment.newInstance(eraser);
        brush.panel = panel;
        editor.openPanel(panel);
        editor.setTouchEnabled(true);
        return panel;
    }

    @Override
    public void setBrush(int color, int mode, int size) {
        view.setBrushColor(color);
        view.setShapeType(mode);
        view.setBrushSize(size);
        // the layer's defaults too, which the next brush view (New brush) copies
        layer.brushColor = color;
        layer.brushShape = mode;
        layer.brushSize = size;
    }

    @Override
    public void setTextBrush(String text, int color, int mode, int size) {
        view.setText(text);
        setBrush(color, mode, size);
    }

    @Override
    public void setStampBrush(int category, int color, int mode, int size, Drawable[] drawables) {
        view.setMagicIcons(drawables);
        view.setMagicPosition(category);
        setBrush(color, mode, size);
    }

    @Override
    public void setEraser(int mode, int width) {
        view.setShapeType(mode);
        view.setEraserWidth(width);
    }

    @Override
    public void setSizeCursor(float strength, boolean live) {
        view.cursorRadius = (int) (strength * ClickUtils.dpToPx(editor, 100));
        view.showCursor = live;
        editor.invalidate();
    }

    @Override
    public void setComparing(boolean compare) {
        layer.setDrawEnabled(!compare);
        editor.invalidate();
    }

    @Override
    public void setPickingColor(boolean picking) {
        view.setPickingColor(picking);
    }

    @Override
    public int undo() {
        return view.undo();
    }

    @Override
    public int redo() {
        return view.redo();
    }

    @Override
    public void newDrawing() {
        // the layer hands each touch to all its views: only the new one is to draw
        if (view != null) {
            view.setTouchEnabled(false);
        }
        view = layer.createElement();
        view.setListener(this);
        kept = null;
    }

    @Override
    public void discardStrokes() {
        if (kept == null) {
            view.setCleared(true);
        } else {
            view.history = new ArrayList<>(kept);
            view.historyIndex = kept.size();
            view.restoreHistory();
            view.recomputeBounds();
        }
        finish();
    }

    @Override
    public void finish() {
        layer.setBrushEnabled(false);
        editor.invalidate();
    }

    // The brush view's reports, passed on to the panel.

    @Override
    public void onTouchPoint(float rawX, float rawY, boolean down) {
    }

    @Override
    public void onStateChanged(int state) {
        panel.onUndoStateChanged(state);
    }

    @Override
    public void onTouchStarted(boolean started) {
        panel.onTouchStateChanged(started);
    }

    @Override
    public void onStrokeFinished() {
        panel.onTouchStateChanged(false);
    }

    @Override
    public void onDrawingChanged(boolean drawing) {
        panel.onDrawingChanged(drawing);
    }

    @Override
    public void onColorPicked(int color) {
        panel.onColorPicked(color);
    }

    @Override
    public void onPickFinished() {
        panel.onReset();
    }
}

/*
 * Contract for one editable layer on the canvas: drawing, size, rotation and scale, visibility and
 * show state, selection, bounds checks, and touch, scroll and scale gestures. Each layer also
 * serialises to JSON and can hand out the pipeline request that renders it.
 */
package app.editor;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.gesture.GestureEvent;
import app.pipeline.PipelineRequest;
import app.json.JsonSerializable;

public interface Layer extends JsonSerializable, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, GestureEvent.Listener {

    boolean applyMatrix(boolean check, float fromX, float fromY, float x, float y, Matrix matrix, boolean apply);

    void draw(Canvas canvas);

    void drawOverlay(Canvas holder);

    int getHeight();

    /** 8 marks the layer being edited, 4 a hidden one, 0 the plain state. */
    int getShowState();

    /**
     * Takes the same values that getShowState reports.
     */
    void setShowState(int state);

    float getRotation();

    float getScale();

    PipelineRequest getTask();

    int getType();

    int getWidth();

    boolean isDirty();

    boolean isEditable();

    boolean isInsideBounds(RectF frame, RectF source, RectF target, boolean enforceBounds);

    boolean isSelected();

    boolean handleTouch(MotionEvent event);

    /**
     * Gesture callbacks are redeclared here; LayerDefaults offers static fallbacks with the same
     * shapes.
     */
    @Override
    boolean onMoveBegin(GestureEvent event);

    @Override
    void onMoveEnd(GestureEvent event);

    @Override
    boolean onScaleBegin(ScaleGestureDetector detector);

    @Override
    void onScaleEnd(ScaleGestureDetector detector);

    boolean onTouchEvent(MotionEvent e);

    void onTouchStart(MotionEvent e);

    void reset();

    /**
     * LayerStack passes View.VISIBLE, View.GONE or View.INVISIBLE here.
     */
    void setVisibility(int value);

}

package app.gesture;

import android.view.MotionEvent;

/**
 * Two-finger rotation: the angle in degrees that the line between the first two pointers has turned
 * since the second pointer went down.
 */
public class GestureEvent {
    public final Listener listener;
    public boolean inProgress;
    public float startAngle;
    public float angle;

    public GestureEvent(Listener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startAngle = pointerAngle(event);
                    angle = 0f;
                    inProgress = listener.onMoveBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    angle = pointerAngle(event) - startAngle;
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onMoveEnd(this);
                }
                break;
            default:
                break;
        }
        return inProgress;
    }

    static float pointerAngle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public float getAngle() {
        return angle;
    }

    public float getValue() {
        return angle;
    }

    public float getDistance() {
        return angle;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public interface Listener {
        boolean onMoveBegin(GestureEvent event);

        void onMoveEnd(GestureEvent event);

        default boolean onRotate(GestureEvent event) {
            return false;
        }
    }
}

/*
 * A Path that logs each moveTo and lineTo call as an action so the path can pass through Java
 * serialization. Only the actions list is written. On reading, the list is replayed into the empty
 * Path that the superclass no-arg constructor leaves. Only these two operations are logged and
 * replayed.
 */
package com.fenvaro.lib.photos.editor.brush;

import android.graphics.Path;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class SerializablePath extends Path implements Serializable {

    private static final long serialVersionUID = -5974912367682897467L;
    /**
     * Ordered log of the recorded calls; replaying them in this order reproduces the contours.
     */
    private ArrayList<PathAction> actions;

    public SerializablePath() {
        super();
        actions = new ArrayList<PathAction>();
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Path's own geometry is not serialized, so it has to be rebuilt from the restored
        // actions.
        rebuildPath();
    }

    /**
     * Replays through super so no new actions are logged. Calling it on a path that already has
     * geometry appends the actions a second time.
     */
    public final void rebuildPath() {
        for (PathAction action : actions) {
            if (action.getType().equals(PathAction.ActionType.MOVE_TO)) {
                super.moveTo(action.getX(), action.getY());
            } else if (action.getType().equals(PathAction.ActionType.LINE_TO)) {
                super.lineTo(action.getX(), action.getY());
            }

        }
    }

    @Override
    public void lineTo(float x, float y) {
        actions.add(new LineToAction(x, y));
        super.lineTo(x, y);
    }

    @Override
    public void moveTo(float x, float y) {
        actions.add(new MoveToAction(x, y));
        super.moveTo(x, y);
    }

    public interface PathAction {

        public enum ActionType {
            LINE_TO, MOVE_TO;

            /**
             * Returns a fresh array on each call, listing both types.
             */
            public static ActionType[] allTypes() {
                return new ActionType[]{LINE_TO, MOVE_TO};
            }
        }

        public ActionType getType();

        public float getX();

        public float getY();
    }

    /**
     * This is a non-static inner class, so each instance also serializes a reference to its
     * enclosing path.
     */
    public class LineToAction implements PathAction, Serializable {

        private static final long serialVersionUID = 8307137961494172589L;
        private float x;
        private float y;

        public LineToAction(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public ActionType getType() {
            return ActionType.LINE_TO;
        }

        @Override
        public float getX() {
            return x;
        }

        @Override
        public float getY() {
            return y;
        }
    }

    public class MoveToAction implements PathAction, Serializable {

        private static final long serialVersionUID = -7198142191254133295L;
        private float x;
        private float y;

        public MoveToAction(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public ActionType getType() {
            return ActionType.MOVE_TO;
        }

        @Override
        public float getX() {
            return x;
        }

        @Override
        public float getY() {
            return y;
        }
    }
}

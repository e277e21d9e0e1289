package app;

import android.content.Context;
import android.graphics.RectF;

import app.editor.callback.EditorCallback;
import app.config.Defaults;
import app.editor.LayerContainer;

/**
 * Editor that keeps its frame, source and target rectangles and passes their changes on to subclasses.
 */
public abstract class EditorBase extends LayerContainer {
    // Changes have been made to the editor
    public boolean changed;
    public RectF frameRect;
    public RectF sourceRect;
    public RectF targetRect;
    public EditorCallback listener;
    public EditorCallback.EditorMode mode;

    public EditorBase(Context context, EditorCallback listener) {
        super(context);

        // Each rectangle is a separate copy, so set() on one never changes Defaults.DEFAULT_RECT
        // or the other two.
        frameRect = new RectF(Defaults.DEFAULT_RECT);
        sourceRect = new RectF(Defaults.DEFAULT_RECT);
        targetRect = new RectF(Defaults.DEFAULT_RECT);

        this.listener = listener;
        changed = false;
        // Without a listener, mode stays null.
        if (listener != null) {
            mode = listener.getEditorMode();
        }
    }


    @Override
    public void updateRects(RectF frame, RectF source, RectF target, boolean fromUser) {
        // A change of source alone is ignored. When frame or target differ, all three are copied,
        // source included.
        boolean bSync = !frameRect.equals(frame) || !targetRect.equals(target);
        if (bSync) {
            changed = true;
            frameRect.set(frame);
            sourceRect.set(source);
            targetRect.set(target);
            // Runs after the fields are updated, so the subclass sees the new rectangles in both
            // the arguments and the fields.
            onRectsChanged(frame, source, target, fromUser);
        }
    }

    /**
     * Called when the frame bounds change, so the layers can adapt to them
     *
     * @param l      new left
     * @param t      new top
     * @param r      new right
     * @param b      new bottom
     * @param isUser whether the change came from the user
     */
    public abstract void onRectChanged(float l, float t, float r, float b, boolean isUser);

    public abstract void onRectsChanged(RectF frame, RectF source, RectF target, boolean isUser);

    @Override
    public final void updateFrame(boolean force, float l, float t, float r, float b, boolean fromUser) {
        boolean bSync = false;
        RectF rect = frameRect;
        if (rect.left != l || rect.top != t || rect.right != r || rect.bottom != b) {
            bSync = true;
        }
        if (bSync) {
            // Runs before frameRect is updated, so the subclass can still read the old frame
            // there.
            onRectChanged(l, t, r, b, fromUser);
            changed = true;
            frameRect.set(l, t, r, b);
        }
    }

    public EditorCallback getListener() {
        return listener;
    }

    public final int getFrameHeight() {
        // The cast drops the fractional part.
        return (int) frameRect.height();
    }

    public EditorCallback.EditorMode getMode() {
        return mode;
    }

    public final int getFrameWidth() {
        return (int) frameRect.width();
    }

    // If the image has been changed
    public boolean isChanged() {
        return changed;
    }

    public void releaseListener() {
        if (listener != null) {
            listener = null;
        }
    }

    public void setChanged(boolean value) {
        changed = value;
    }

}

/*
 * Draws one sticker's bitmap or current animation frame as a movable, scalable element and keeps
 * its StickerBean's ElementState in step with the on-screen transform. A loaded drawable arrives
 * through onResult, which sets the source bounds and then either restores a saved state or places
 * a new sticker near the frame center with a bounce. The layout, frame, touch-reset and bounce-end
 * paths all end in syncSticker. It writes the state back and tells the owning StickerLayer's
 * listener only when the state changed. isReady gates the element on its state and on the last
 * time passed to onTick.
 */
package app.sticker;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;

import com.fenvaro.video.sticker.editor.layers.StickerLayerListener;

import java.util.Random;

import image.frame.FrameDrawable;
import sticker.layers.bean.ElementState;
import sticker.layers.bean.StickerBean;
import app.editor.RequestTarget;
import view.layer.ViewCallback;
import view.transform.TransformableView;

public class StickerElement extends TransformableView implements RequestTarget {
    /**
     * Source rectangle in drawable pixels, set in applyDrawable. It is returned as the display
     * bounds and used as the draw target for bitmaps and frames.
     */
    public RectF bounds;

    public Drawable drawable;
    public Paint bitmapPaint;
    public StickerLayer layer;
    public Random random;
    public float scale = 0.5f;
    public StickerBean sticker;
    /**
     * Last time from onTick, compared with the bean's layer start and end in isReady.
     */
    public long time = 0;

    public StickerElement(ViewCallback viewCallback, StickerBean stickerBean) {
        super(viewCallback);
        // The callback must be a StickerLayer or this cast throws; the layer supplies the listener
        // for select, change and remove events.
        layer = (StickerLayer) viewCallback;
        sticker = stickerBean;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setAntiAlias(true);
        random = new Random();
        setActivePointer(2);
    }

    @Override
    public RectF getDisplayBounds() {
        return bounds;
    }

    @Override
    public int getTargetSize() {
        return -1;
    }

    @Override
    public boolean isReady() {
        // Needs a state other than 128 and a time within 200000 of the layer span. With start
        // 1000000 and end 3000000, it is ready from 800000 through 3200000.
        return getState() != 128 && this.sticker != null && this.sticker.getLayerStartUs() - 200000 <= this.time && this.sticker.getLayerEndUs() + 200000 >= this.time;
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (drawable != null) {

            if (drawable instanceof BitmapDrawable) {
                // A null source rect draws the whole bitmap scaled into bounds.
                canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), (Rect) null, bounds, bitmapPaint);

            } else if (drawable instanceof FrameDrawable) {
                Drawable testDrawable = ((FrameDrawable) drawable);
                Bitmap testBitmap = ((FrameDrawable) testDrawable).getFrameBitmap();
                // A frame drawable with no current frame draws nothing on this pass.
                if (testBitmap != null) {
                    canvas.drawBitmap(testBitmap, (Rect) null, bounds, bitmapPaint);
                }

            } else {
                // Other drawables use their own bounds, not this.bounds or bitmapPaint.
                drawable.draw(canvas);
            }
        }
    }


    @Override
    public void layoutElement(RectF frame, RectF baseBounds, RectF startBounds, boolean hasElement) {
        super.layoutElement(frame, baseBounds, startBounds, hasElement);
        // After the base layout, a saved state overrides the new layout, and then the result is
        // written back.
        if (this.sticker.getElementState().isInitialized()) {
            restoreFromElementState(this.sticker.getElementState());
            refresh();
        }
        syncSticker();
    }

    @Override
    public void setFrame(boolean changed, float translateX, float translateY, float scale, float rotate, Matrix cropCenter, boolean hasDrag) {
        super.setFrame(changed, translateX, translateY, scale, rotate, cropCenter, hasDrag);
        // Uses the same restore-then-sync order as layoutElement, applied after a frame change.
        if (this.sticker.getElementState().isInitialized()) {
            restoreFromElementState(this.sticker.getElementState());
            refresh();
        }
        syncSticker();
    }

    @Override
    public void onTick(long t) {
        this.time = t;
    }

    @Override
    public boolean resetTouch(MotionEvent motionEvent) {
        // Pushes the transform left by the gesture into the bean once touch handling resets.
        boolean ret = super.resetTouch(motionEvent);
        syncSticker();
        return ret;
    }

    @Override
    public void onResult(Object drawable) {
        // A non-Drawable result throws ClassCastException; null just clears the drawable.
        applyDrawable((Drawable) drawable);
    }


    @Override
    public void setState(int state, boolean refresh) {
        super.setState(state, refresh);
        // State 8 is reported as a selection, so addSticker and hideStickerById also fire
        // onStickerSelected when they select an element.
        if (state == 8) {
            StickerLayerListener listener = this.layer.getLayerListener();
            if (listener != null) {
                listener.onStickerSelected(this.sticker);
            }
        }
    }

    public void applyDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (this.drawable != null) {

            if (this.drawable instanceof BitmapDrawable) {
                // Bounds use the intrinsic size, so a 300x200 bitmap gives RectF(0, 0, 300, 200).
                this.bounds = new RectF(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());

            } else if (this.drawable instanceof FrameDrawable) {
                Drawable testDrawable = ((FrameDrawable) this.drawable);
                Bitmap testBitmap = ((FrameDrawable) testDrawable).getFrameBitmap();
                // With no frame yet, bounds keep their previous value, which is null for a fresh
                // element.
                if (testBitmap != null) {
                    this.bounds = new RectF(0, 0, testBitmap.getWidth(), testBitmap.getHeight());
                }

            } else {
                this.bounds = new RectF(this.drawable.copyBounds());
            }
            if (initializeTransform()) {
                restoreFromElementState(this.sticker.getElementState());
                refresh();
            }
            if (!this.sticker.getElementState().isInitialized()) {
                // random offset of up to 120 px in each direction around the display center
                float translateX = 1, translateY = 1;
                // nextInt(120) gives 0 to 119 and a coin flip sets the sign, so an rX of 50 with a
                // flip of 0 yields -50.
                int rX = random.nextInt(120);
                if (random.nextInt(2) != 1) {
                    translateX = -1;
                }
                translateX *= rX;
                int rY = random.nextInt(120);
                if (random.nextInt(2) != 1) {
                    translateY = -1;
                }
                translateY *= rY;
                // Display is bounds, so adding frame center minus bounds center centers the
                // sticker. A frame center of (540, 960) and a 200x200 bounds at the origin add
                // (440, 860) to the random offset.
                RectF display = this.getDisplayBounds();
                if (display != null) {
                    translateX += (frame.centerX() - display.centerX());
                    translateY += (frame.centerY() - display.centerY());
                }
                this.translateBy(translateX, translateY);

                // State is synced only when the bounce ends, so the bean receives the final
                // transform.
                animateBounce(1.0f, 1.1f, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        syncSticker();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                // New stickers put the layer in state 8, matching the selection that addSticker
                // applies.
                layer.setLayerState(8);
            }
        }
    }

    public StickerBean getSticker() {
        return this.sticker;
    }

    public void syncSticker() {
        ElementState es;
        if (this.frame == null) {
            return;
        }
        if (this.sticker == null || (es = makeElementState()) == null) {
            return;
        }
        // Writing and notifying only on inequality keeps repeated layout and touch calls from
        // flooding onStickerChanged.
        if (!es.equals(this.sticker.getElementState())) {
            Log.d("StickerElement", " onBeanChanged " + es);
            sticker.setElementState(es);
            StickerLayerListener listener = this.layer.getLayerListener();
            if (listener != null) {
                listener.onStickerChanged(this.sticker);
            }
        }
    }

    public void updateSticker(StickerBean stickerBean, boolean refresh) {
        // An equal bean is ignored; otherwise the new bean replaces the old one without notifying
        // the listener.
        if (this.sticker.equals(stickerBean)) {
            return;
        }
        Log.d("StickerElement", " updateBean " + stickerBean);
        this.sticker = stickerBean;
        // Refreshes only when restoring reports a change and refresh is true.
        if (restoreFromElementState(this.sticker.getElementState()) && refresh) {
            refresh();
        }
    }

    @Override
    public void notifyRemoved() {
        // The listener is weakly held, so removal is reported only while it is still set.
        StickerLayerListener listener = this.layer.getLayerListener();
        if (listener != null) {
            listener.onStickerRemoved(this.sticker);
        }
    }
}

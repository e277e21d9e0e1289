/*
 * Keeps a 2D affine matrix that places a piece of content inside a frame, draws the content
 * through it, and lets touch gestures move, pinch-scale, rotate and remove it. Layout calls
 * (layoutElement or setFrame) run onBoundsChanged, then initializeTransform, then applyTransform.
 * applyTransform maps the four corners of getDisplayBounds() into screen points and rebuilds the
 * handle rectangles, the outline path and the hit region. Gestures start from the matrix copied at
 * touch-down, change the matrix, then call refresh to re-map and invalidate the host.
 * makeElementState and restoreFromElementState turn the placement into frame-relative values and
 * back, so it survives a change of frame size.
 */
package view.transform;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.OvershootInterpolator;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

import app.cutout.util.CutoutUtils;
import view.layer.ViewCallback;

import sticker.layers.bean.ElementState;

import app.res2.DimenIds;
import app.res2.DrawableIds;
import app.res2.ResourceIds;

/**
 * Subclasses supply the content through drawContent, isReady, getTargetSize and onTick; the
 * getDisplayBounds rectangle used throughout is the content's untransformed extent.
 */
public abstract class TransformableView implements Transformable, GestureDetector.OnGestureListener {
  public static final String LOG_TAG = "a";
  public static final RectF UNIT_RECT = new RectF(0, 0, 1, 1);
  public float savedX;
  public float savedY;
  public float savedWidth;
  public float savedHeight;
  public RectF baseBounds = new RectF(UNIT_RECT);
  public RectF startBounds = new RectF(UNIT_RECT);
  public RectF frame = new RectF(UNIT_RECT);
  public RectF lastBounds = new RectF(UNIT_RECT);
  public RectF pivotBounds = new RectF(UNIT_RECT);
  public float rotation = 0;
  public float scaleX = 1f;
  public float scaleY = 1f;
  public float lastScaleX = 1f;
  public float lastScaleY = 1f;
  /**
   * Smallest ratio of transformed width to frame width that scaleBy still allows a pinch to
   * produce, so an element cannot be pinched below about 15% of the frame width.
   */
  public final float swipeThreshold = 0.15f;

  /**
   * Only when true do layout and initializeTransform call centerOn, and centerOn throws unless it
   * is still true.
   */
  public boolean needsCentering = false;
  public Matrix transform = new Matrix();
  /**
   * Copy of the matrix taken at touch-down or just before a pinch step; scaleTo with usePostConcat
   * starts from it, so repeated move events do not compound.
   */
  public final Matrix savedTransform = new Matrix();
  public boolean hasElement;
  /**
   * When applyTransform swaps it from true to false, it re-aligns the matrix once by the
   * getAlignment rule before mapping.
   */
  public final AtomicBoolean needsRecalc = new AtomicBoolean();
  // 8 is the state in which the element can be edited
  public int state = 8;
  public final RectF transformedBounds = new RectF();
  /**
   * Screen positions of the corners as x,y pairs: [0,1] top-left, [2,3] top-right, [4,5]
   * bottom-left, [6,7] bottom-right of the content.
   */
  public final float[] mappedPoints = new float[8];
  /**
   * Same corner order as mappedPoints, but in untransformed content coordinates.
   */
  public final float[] sourcePoints = new float[8];
  public boolean transformReady = false;
  /**
   * Set by a successful restoreFromElementState; makes initializeTransform return early so the
   * restored matrix is not rescaled to the target size.
   */
  public boolean restored = false;
  /**
   * Set in onDown when the touch lands on the end handle; onTouchEvent then treats moves as
   * scale-plus-rotate instead of drag.
   */
  public boolean cornerTouched = false;
  /**
   * Set in onDown when the touch lands on the start handle; a later single tap on it reports
   * removal, while a scroll or long press clears it first.
   */
  public boolean dragHandleTouched = false;
  public Resources resources;
  public Paint paint;
  /**
   * Pinch factor seen on the previous scaleBy call; starts at 0, so the first call adds the full
   * factor to the ratio.
   */
  public float lastScale;
  public float scaleRatio;
  public int accentColor;
  public boolean pendingSwipe = false;
  public boolean pendingFlag = false;
  public boolean scaling = false;
  public boolean moveEnabled = true;
  public boolean resizeEnabled = true;
  public boolean keepAspect = true;
  public boolean hidden = false;
  public float tanAngle = 0;
  public boolean dragging = false;
  public float touchAngle;
  public final int minTouchRadius = 5;
  /**
   * Pixel distance from the frame center within which a drag snaps and the guide lines turn solid.
   */
  public final int snapDistance = 3;
  public boolean alignedX = false;
  public boolean alignedY = false;
  public int outlineWidth = 2;
  public boolean showOutline = false;
  public boolean showHandles = true;
  public boolean showBorder = true;
  public int outlineColor = Color.WHITE;
  public boolean tapLocked = false;
  public boolean drawOutline = true;
  public boolean withinBounds = true;
  public boolean pendingInvalidate = false;
  public boolean pendingLayout = false;
  public boolean scaleLocked = false;
  /**
   * Transformed width recorded when a bounce starts; the bounce end scales back to it if the
   * element finished larger.
   */
  public float baseScale = 1f;
  public boolean pendingRefit = false;
  public boolean pendingResize = false;
  public boolean showGuides = false;
  public boolean showLeftHandle = true;
  public boolean touchIdle = true;
  /**
   * Last touch position: for drags it moves with every step, for corner drags it stays at the
   * touch-down point so scale and angle are measured from there.
   */
  public int downX;
  public int downY;
  public final ViewCallback listener;
  public int activePointer = -1;
  public int stateCode;
  public int handleSize;
  /**
   * Handle rectangles start at the origin with side handleSize; applyTransform recenters them on
   * corners: start at top-left, end at bottom-right, side at top-right, corner at bottom-left.
   */
  public Rect startHandleBounds;
  public Rect endHandleBounds;
  public Rect sideHandleBounds;
  public Rect cornerHandleBounds;
  public Drawable handleStart;
  public Drawable handleEnd;
  public Drawable handleRotate;
  public Drawable handleSide;
  public Drawable handleCorner;
  /**
   * Outline quadrilateral clipped to boundsRegion; used by hitTest and only valid after
   * applyTransform has run with a ready transform.
   */
  public Region hitRegion;
  public Region boundsRegion = new Region();
  public Path outlinePath;
  public Paint guidePaint;
  public PathEffect dashEffect;

  /**
   * Reads colors, sizes and handle drawables from the listener's context, so the listener must be
   * non-null; the handle drawables' bounds stay at the origin until the first applyTransform.
   */
  public TransformableView(ViewCallback listener) {

    this.listener = listener;
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Context context = listener.getContext();
    resources = context.getResources();
    accentColor = resources.getColor(ResourceIds.transformAccent);
    paint.setColor(accentColor);

    handleSize = resources.getDimensionPixelSize(DimenIds.handleSize);
    startHandleBounds = new Rect(0, 0, handleSize, handleSize);
    endHandleBounds = new Rect(0, 0, handleSize, handleSize);
    sideHandleBounds = new Rect(0, 0, handleSize, handleSize);
    cornerHandleBounds = new Rect(0, 0, handleSize, handleSize);
    handleStart = ContextCompat.getDrawable(context, DrawableIds.handleStart);
    handleEnd = ContextCompat.getDrawable(context, DrawableIds.handleEnd);
    handleRotate = ContextCompat.getDrawable(context, DrawableIds.handleRotate);
    handleSide = ContextCompat.getDrawable(context, DrawableIds.handleSide);
    handleCorner = ContextCompat.getDrawable(context, DrawableIds.handleCorner);
    outlineWidth = resources.getDimensionPixelSize(DimenIds.outlineWidth);
    hitRegion = new Region();
    boundsRegion = new Region();
    outlinePath = new Path();
    // Dash of 5 on and 5 off with phase 5, used for the guide lines whenever the element is not
    // snapped.
    dashEffect = new DashPathEffect(new float[]{5, 5}, 5);
    guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    guidePaint.setColor(Color.WHITE);
    guidePaint.setStrokeWidth(3);
    guidePaint.setStrokeJoin(Paint.Join.ROUND);
    guidePaint.setStrokeCap(Paint.Cap.ROUND);
  }

  public int getState() {
    return state;
  }

  public void setColor(int color) {
    paint.setColor(color);
  }

  /**
   * Maps the content corners through the current matrix, then keeps every derived structure in
   * step: transformedBounds, the four handle rectangles and drawables, boundsRegion, outlinePath
   * and hitRegion. Nothing happens before the transform is ready except the rotation update at the
   * end, which reads whatever mappedPoints already hold.
   */
  public void applyTransform() {
    if (transformReady) {
      if (transform != null) {
        RectF displayBounds = getDisplayBounds();
        // The atomic swap makes the alignment step run once per request, even if applyTransform is
        // called again before the next request.
        if (needsRecalc.compareAndSet(true, false)) {
          if (displayBounds != null) {
            sourcePoints[0] = displayBounds.left;
            sourcePoints[1] = displayBounds.top;
            sourcePoints[2] = displayBounds.right;
            sourcePoints[3] = displayBounds.top;
            sourcePoints[4] = displayBounds.left;
            sourcePoints[5] = displayBounds.bottom;
            sourcePoints[6] = displayBounds.right;
            sourcePoints[7] = displayBounds.bottom;
          }
          Paint.Align alignment = getAlignment();
          // CENTER keeps the previous transformedBounds center: for example an old center
          // (300,200) and a newly mapped center (280,210) give a shift of (20,-10).
          if (alignment == Paint.Align.CENTER) {
            RectF temp = new RectF();
            transform.mapRect(temp, displayBounds);
            float dx = transformedBounds.centerX() - temp.centerX();
            float dy = transformedBounds.centerY() - temp.centerY();
            transform.postTranslate(dx, dy);
          } else if (alignment == Paint.Align.LEFT) {
            transform.mapRect(transformedBounds, displayBounds);
          } else if (alignment == Paint.Align.RIGHT) {
            RectF temp = new RectF();
            transform.mapRect(temp, displayBounds);
            float dx = transformedBounds.right - temp.right;
            transform.postTranslate(dx, 0);
          }
        }

        // Recomputed after any alignment shift so the handles and regions below use the final
        // matrix.
        if (displayBounds != null)
          transform.mapRect(transformedBounds, displayBounds);
        transform.mapPoints(mappedPoints, sourcePoints);
// handleStart
        int shiftX = (int) mappedPoints[0] - startHandleBounds.centerX();
        int shiftY = (int) mappedPoints[1] - startHandleBounds.centerY();
        startHandleBounds.offset(shiftX, shiftY);
        handleStart.setBounds(startHandleBounds.left, startHandleBounds.top,
                startHandleBounds.right, startHandleBounds.bottom);
// handleEnd
        shiftX = (int) mappedPoints[6] - endHandleBounds.centerX();
        shiftY = (int) mappedPoints[7] - endHandleBounds.centerY();
        endHandleBounds.offset(shiftX, shiftY);
        handleEnd.setBounds(endHandleBounds.left, endHandleBounds.top,
                endHandleBounds.right, endHandleBounds.bottom);
        // sideHandleBounds
        shiftX = (int) mappedPoints[2] - sideHandleBounds.centerX();
        shiftY = (int) mappedPoints[3] - sideHandleBounds.centerY();
        sideHandleBounds.offset(shiftX, shiftY);
        handleSide.setBounds(sideHandleBounds);
        // cornerHandleBounds
        shiftX = (int) mappedPoints[4] - cornerHandleBounds.centerX();
        shiftY = (int) mappedPoints[5] - cornerHandleBounds.centerY();
        cornerHandleBounds.offset(shiftX, shiftY);
        handleCorner.setBounds(cornerHandleBounds);
        // The axis-aligned box of the rotated content, used as the clip for the hit region because
        // Region.setPath needs a clip region.
        boundsRegion.set((int) transformedBounds.left, (int) transformedBounds.top,
                (int) transformedBounds.right, (int) transformedBounds.bottom);

        // The path visits the corners in perimeter order (top-left, top-right, bottom-right,
        // bottom-left), not array order, so the shape does not self-intersect.
        outlinePath.reset();
        outlinePath.moveTo(mappedPoints[0], mappedPoints[1]);
        outlinePath.lineTo(mappedPoints[2], mappedPoints[3]);
        outlinePath.lineTo(mappedPoints[6], mappedPoints[7]);
        outlinePath.lineTo(mappedPoints[4], mappedPoints[5]);
        outlinePath.lineTo(mappedPoints[0], mappedPoints[1]);
        outlinePath.close();

        hitRegion.setPath(outlinePath, boundsRegion);
      }

    }
    // Runs even when the transform is not ready, keeping rotation in step with mappedPoints.
    updateRotation();
  }

  /**
   * Draws the four edges between the mapped corners in screen space, in perimeter order; the
   * drawOutline field can switch it off for both the outline and the border.
   */
  private void drawOutline(Canvas canvas, int outlineColor,
                           float[] mappedPoints) {
    if (drawOutline) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeJoin(Paint.Join.ROUND);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStrokeWidth(outlineWidth);
      paint.setColor(outlineColor);
      canvas.drawLine(mappedPoints[0], mappedPoints[1],
              mappedPoints[2], mappedPoints[3], paint);
      canvas.drawLine(mappedPoints[2], mappedPoints[3],
              mappedPoints[6], mappedPoints[7], paint);
      canvas.drawLine(mappedPoints[6], mappedPoints[7],
              mappedPoints[4], mappedPoints[5], paint);
      canvas.drawLine(mappedPoints[4], mappedPoints[5],
              mappedPoints[0], mappedPoints[1], paint);
    }
  }

  public Paint.Align getAlignment() {
    return Paint.Align.CENTER;
  }

  /**
   * Turns the slope of the segment from (x0,y0) to (x1,y1) into an angle with the
   * tangent-difference formula against m0, then converts to degrees and takes the remainder by 90.
   * With x0 non-zero m0 is 0, so for (10,10) to (20,20) m1 = 1, d = 1 and the result is atan(-1) =
   * -45 degrees.
   */
  public float computeAngle(float x0, float y0, float x1, float y1) {
    double m0 = (double) (y0 - y0) / (2 * x0 - x0);
    double m1 = (double) (y1 - y0) / (x1 - x0);
    double d = 1.0D + m0 * m1;
    // A zero or NaN denominator yields 0 rather than an infinite or undefined angle.
    return d != 0.0D && !Float.isNaN((float) d) ?
            (float) (Math.atan((m0 - m1) / d) / Math.PI * 180.0D) % 90F :
            0F;
  }

  /**
   * Uses the top edge (top-left to top-right corner) as the reference line for the element's
   * rotation.
   */
  private void updateRotation() {
    rotation = computeAngle(mappedPoints[0], mappedPoints[1],
            mappedPoints[2], mappedPoints[3]);
  }

  /**
   * Re-maps the corners through the current matrix without touching handles or regions; draw uses
   * it to refresh the outline after a restore.
   */
  private void updateMappedPoints() {
    RectF displayBounds = getDisplayBounds();
    if (displayBounds != null) {
      sourcePoints[0] = displayBounds.left;
      sourcePoints[1] = displayBounds.top;
      sourcePoints[2] = displayBounds.right;
      sourcePoints[3] = displayBounds.top;
      sourcePoints[4] = displayBounds.left;
      sourcePoints[5] = displayBounds.bottom;
      sourcePoints[6] = displayBounds.right;
      sourcePoints[7] = displayBounds.bottom;
      transform.mapPoints(mappedPoints, sourcePoints);
    }
  }

  /**
   * Returns the length of the segment divided by displayWidth: a mapped top edge of 200 px over
   * content 100 px wide gives 2, the element's current scale.
   */
  public float computeScaledLength(float x0, float y0, float x1, float y1,
                                   float displayWidth) {
    float baseWidth = (float) Math.sqrt(Math.pow(y1 - y0, 2) + Math.pow(x1 - x0, 2));
    return baseWidth / displayWidth;
  }

  public RectF getTransformedBounds() {
    return transformedBounds;
  }

  /**
   * Initializes the transform from the given element state.
   *
   * @param state the state to get the properties from
   * @return true if the state could be applied
   */
  public boolean restoreFromElementState(ElementState state) {
    // Fails without touching the matrix unless both the frame and the display bounds have real,
    // non-unit sizes and an element is laid out.
    RectF origin = getDisplayBounds();
    if (UNIT_RECT.equals(frame)
            || !state.isInitialized()
            || !hasElement
            || frame == null
            || frame.isEmpty()
            || origin == null
            || UNIT_RECT.equals(origin)
            ) {
      Log.e(LOG_TAG, "initWithElementState failed");
      return false;
    }
    Log.d(LOG_TAG, "initWithElementState start origin " + origin);
    Log.d(LOG_TAG, "initWithElementState start state.getTranslateX() " + state.getTranslateX());
    Log.d(LOG_TAG, "initWithElementState start state.getTranslateY() " + state.getTranslateY());

    sourcePoints[0] = origin.left;
    sourcePoints[1] = origin.top;
    sourcePoints[2] = origin.right;
    sourcePoints[3] = origin.top;
    sourcePoints[4] = origin.left;
    sourcePoints[5] = origin.bottom;
    sourcePoints[6] = origin.right;
    sourcePoints[7] = origin.bottom;
    final float fw = frame.width();
    final float fh = frame.height();
    // Frame scaling is only applied when the current frame has the saved aspect ratio (within
    // 0.001); otherwise the saved scale is used as is.
    boolean ratioMatch = Math.abs(fw / fh - state.getFrameWidth() / state.getFrameHeight()) < 0.001f;
    // For a saved scale of 1.5 with a saved frame 1000x500 and a current frame 2000x1000, the
    // ratios match and the scale becomes 1.5 * 1000 / 500 = 3.
    float scaleAVG = ratioMatch ? state.getScale()
            * fh / state.getFrameHeight()
            : state.getScale();
    scaleX = scaleAVG;
    scaleY = scaleAVG;
    rotation = state.getRotation();
    stateCode = state.getStateCode();
    lastBounds.set(frame);

    // Rebuilds the matrix from scratch: move the content center to the origin, rotate, scale
    // evenly, then move to the saved position.
    transform.reset();
    transform.postTranslate(-origin.centerX(), -origin.centerY());
    transform.postRotate(-rotation);
    // Both axes use scaleX; scaleX and scaleY are equal here anyway.
    transform.postScale(scaleX, scaleX);
    // The saved position is scaled per axis by the frame size ratio: a saved x of 500 in a
    // 1000-wide frame becomes 1000 in a 2000-wide frame.
    transform.postTranslate(
            state.getTranslateX()
                    * fw / state.getFrameWidth(),
            state.getTranslateY()
                    * fh / state.getFrameHeight()
            );

    // Leaves handles and regions to the next applyTransform; only bounds and corner points are
    // refreshed here.
    transform.mapRect(transformedBounds, origin);
    transform.mapPoints(mappedPoints, sourcePoints);
    Log.d(LOG_TAG, "initWithElementState mTransformerBounds" + transformedBounds);
    // Marks the matrix as restored so the following initializeTransform does not apply the
    // target-size zoom again.
    restored = true;
    return true;
  }

  /**
   * Returns an {@link ElementState ElementState} describing the Transformable
   *
   * @return ElementState that describes this transformable, or null if it is not laid out
   */
  public ElementState makeElementState() {
    // Returns null until the element is fully laid out and has a mapped, non-empty area.
    RectF origin = getDisplayBounds();
    if (UNIT_RECT.equals(frame)
            || frame == null
            || frame.isEmpty()
            || !hasElement
            || UNIT_RECT.equals(baseBounds)
            || baseBounds == null
            || baseBounds.isEmpty()
            || transformedBounds.isEmpty()
            || origin == null
            || UNIT_RECT.equals(origin)
            || origin.isEmpty()
            ) {
      Log.e(LOG_TAG, "makeElementState null ");
      return null;
    }
    Log.d(LOG_TAG, "makeElementState start ");
    // compute scaleRatio
    float w = frame.width();
    float h = frame.height();
    // The scale is read back from the matrix as the mapped top edge length over the content width,
    // so it includes every pinch, corner drag and bounce.
    final float ratio = computeScaledLength(
            mappedPoints[0], mappedPoints[1],
            mappedPoints[2], mappedPoints[3],
            origin.width()
    );
    // Stores the transformed center, the scale, the frame size it was measured in, the rotation
    // and stateCode; restoreFromElementState rescales these by the next frame size.
    return new ElementState(
            false,
            transformedBounds.centerX(),
            transformedBounds.centerY(),
            ratio,
            w,
            h,
            rotation,
            stateCode,
            true);
  }

  /**
   * Stores the new frame and the start and base rectangles, then runs the layout pipeline in the
   * order onBoundsChanged, initializeTransform, applyTransform.
   */
  public void layoutElement(final RectF frame, final RectF baseBounds,
                            final RectF startBounds, boolean hasElement) {
    this.frame.set(frame);
    this.baseBounds.set(baseBounds);
    this.startBounds.set(startBounds);
    // Centering here happens only once, when the transform is ready but no element was laid out
    // before.
    if (transformReady && !this.hasElement) {
      if (needsCentering) {
        centerOn(startBounds.width() / 2, startBounds.height() / 2);
      }
      needsCentering = false;
    }
    this.hasElement = true;
    onBoundsChanged();
    initializeTransform();
    applyTransform();
    // A pending refit is served after the transform exists, since centerInFrame does nothing
    // before transformReady.
    if (pendingRefit) {
      pendingRefit = false;
      centerInFrame();
    }
    // Scales the saved center by how much the frame grew: savedWidth 500, new frame width 1000 and
    // savedX 200 move the center to x = 400.
    if (pendingResize && savedWidth != 0 && savedHeight != 0) {
      pendingResize = false;
      float ratioWidth = frame.width() / savedWidth;
      float ratioHeight = frame.height() / savedHeight;
      savedX *= ratioWidth;
      savedY *= ratioHeight;
      moveCenterTo(savedX, savedY);
    }
  }

  /**
   * Like layoutElement but takes the frame as edges and leaves startBounds and baseBounds as they
   * are; additionalTransform is only concatenated on the first frame of an already ready
   * transform.
   */
  public void setFrame(boolean canTransform, float l, float t,
                       float r, float b,
                       Matrix additionalTransform,
                       boolean hasElement) {

    // centerOn is only reached when needsCentering is true, so it does not throw from here.
    if (transformReady && !this.hasElement) {
      if (needsCentering) {
        centerOn((r - l) / 2, (b - t) / 2);
      }
      needsCentering = false;
      if (additionalTransform != null) {
        transform.postConcat(additionalTransform);
      }
    }
    frame.set(l, t, r, b);
    this.hasElement = true;
    onBoundsChanged();
    initializeTransform();
    applyTransform();
  }

  /**
   * Ends a touch sequence: the next scaleTo measures from 1 again and guides are hidden; always
   * returns false.
   */
  public boolean resetTouch(MotionEvent event) {
    touchIdle = true;
    setLastScale(1);
    showGuides = false;
    alignedX = alignedY = false;
    refresh();
    return false;
  }

  public void setLastScale(float scale) {
    lastScaleX = lastScaleY = scale;
  }

  /**
   * preRotate turns the content about its own untransformed center before the existing transform,
   * so the pivot follows the element wherever it was moved or scaled.
   */
  public void rotateBy(float deltaAngle) {
    if (transformReady && getState() == 8) {
      RectF displayBounds = getDisplayBounds();
      if (displayBounds != null) {
        float x = displayBounds.centerX();
        float y = displayBounds.centerY();
        transform.preRotate(deltaAngle, x, y);
        applyTransform();
      }
    }
  }

  /**
   * Gates a pinch step by size: scaleRatio is the current width fraction of the frame plus the
   * change in factor since last call.
   */
  public void scaleBy(float scale, float scaleY) {
    if (transformReady && getState() == 8 && transform != null) {
      // With a transformed width of 150 in a 1000-wide frame and the factor going from 1.0 to
      // 0.98, the ratio is 0.15 - 0.02 = 0.13, below the threshold, so the step is skipped.
      scaleRatio = transformedBounds.width() / frame.width()
              + (scale - lastScale);
      // lastScale is updated even when the step is skipped, so the next comparison starts from the
      // latest factor.
      if (scaleRatio > swipeThreshold) {
        scaleTo(scale, scaleY, true);
        applyTransform();
      }
      lastScale = scale;
    }
  }

  /**
   * Draws the content with the canvas matrix set to the transform, then resets it so the outline
   * is drawn in screen coordinates.
   */
  @Override public void draw(Canvas canvas) {
    if (!isReady()) {
      return;
    }

    if (transformReady) {
      final int count = canvas.getSaveCount();
      // setMatrix replaces rather than concatenates, so any transform the canvas already had is
      // ignored while the content draws.
      canvas.setMatrix(transform);
      drawContent(canvas);
      canvas.setMatrix(null);
      canvas.restoreToCount(count);
      if (showOutline) {
        // After a restore the corners are re-mapped from the current matrix before drawing the
        // outline.
        if (restored) {
          updateMappedPoints();
        }
        drawOutline(canvas, outlineColor, mappedPoints);
      }
    }

  }

  /**
   * Plays a scale pulse from fromScale to toScale and back over 450 ms with a strong overshoot,
   * blocking pinch input while it runs.
   */
  public void animateBounce(final float fromScale, final float toScale,
                            final Animator.AnimatorListener userListener) {
    // Three key values make the animation go out and return in one run.
    final ValueAnimator anim = ValueAnimator
            .ofFloat(fromScale, toScale, fromScale);
    anim.setDuration(450);
    anim.setInterpolator(new OvershootInterpolator(3));
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        // Each frame post-scales the current matrix without resetting to savedTransform.
        scaleTo(val, val, false);
        refresh();
      }
    });
    anim.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationCancel(Animator animator) {
        setScaleLocked(TransformableView.this, false);
        if (userListener != null) {
          userListener.onAnimationCancel(animator);
        }
      }

      @Override public void onAnimationEnd(Animator animator) {
        // Compares the final width with the width recorded at start and shrinks back if it ended
        // larger: 240 against 200 gives a ratio of 1.2 and a scale of about 0.833.
        RectF displayBounds = transformedBoundsOf(TransformableView.this);
        float ratio = displayBounds.width()
                / baseScaleOf(TransformableView.this);
        // An element that ended smaller than it started is left as is.
        if (ratio > 1) {
          float inverse = 1f / ratio;
          scaleTo(inverse, inverse, false);
          refresh();
        }
        setScaleLocked(TransformableView.this, false);
        if (userListener != null) {
          userListener.onAnimationEnd(animator);
        }
      }

      @Override public void onAnimationRepeat(Animator animator) {
        if (userListener != null) {
          userListener.onAnimationRepeat(animator);
        }
      }

      // Recording the start width here lets onAnimationEnd detect growth left by the overshoot.
      @Override public void onAnimationStart(Animator animator) {
        setScaleLocked(TransformableView.this, true);
        setBaseScale(TransformableView.this, transformedBoundsOf(TransformableView.this).width());
        if (userListener != null) {
          userListener.onAnimationStart(animator);
        }
      }
    });
    anim.start();
  }

  public void setKeepAspect(boolean keepAspect) {
    this.keepAspect = keepAspect;
  }

  /**
   * @return the target size of the content, or -1 to keep its size
   */
  public abstract int getTargetSize();

  /**
   * Called when the frame changed, before the transform is initialized
   */
  public void onBoundsChanged() {
  }

  public abstract void onTick(long animationTime);

  public abstract void drawContent(Canvas canvas);

  public abstract boolean isReady();

  /**
   * The element left its layer through its start handle.
   */
  public void notifyRemoved() {
  }

  /**
   * Finishes setting up the matrix after a layout change and reports whether it is ready. A
   * restored, ready matrix is returned untouched.
   */
  public final boolean initializeTransform() {
    // Skipping here keeps a restored placement from being rescaled or refitted.
    if (restored && transformReady) {
      return true;
    }
    final int targetSize = getTargetSize();
    Log.e(LOG_TAG, " initializeTransform ");
    final RectF bounds = getDisplayBounds();
    if (bounds != null && hasElement) {
      sourcePoints[0] = bounds.left;
      sourcePoints[1] = bounds.top;
      sourcePoints[2] = bounds.right;
      sourcePoints[3] = bounds.top;
      sourcePoints[4] = bounds.left;
      sourcePoints[5] = bounds.bottom;
      sourcePoints[6] = bounds.right;
      sourcePoints[7] = bounds.bottom;
      // The target-size zoom is applied once, before the transform is first marked ready.
      if (targetSize != -1 && !restored && !transformReady) {
        final float width = bounds.width();
        final float height = bounds.height();
        final float dx = bounds.centerX();
        final float dy = bounds.centerY();
        // The longer side is scaled to targetSize: 400x200 content with a target of 300 gives zoom
        // 0.75 and a 300x150 result, scaled about the content center.
        final float zoom = width > height
                ? targetSize / width
                : targetSize / height;
        transform.postScale(zoom, zoom, dx, dy);
      }
      transform.mapRect(transformedBounds, bounds);
      transformReady = true;
    }
    // Maps baseBounds into frame space, then refits the matrix if that mapped box differs from the
    // one recorded at the last layout.
    if (transformReady) {
      Matrix matrix = new Matrix();
      // Scales startBounds up to the frame size: startBounds 500 wide in a 1000-wide frame doubles
      // x values.
      matrix.postScale(frame.width() / startBounds.width(),
              frame.height() / startBounds.height());
      RectF scaledStart = new RectF();
      matrix.mapRect(scaledStart, startBounds);
      // Shifts so the scaled startBounds top-left becomes the origin; baseBounds is then mapped
      // relative to it.
      matrix.postTranslate(-scaledStart.left, -scaledStart.top);
      matrix.mapRect(scaledStart, baseBounds);
      // refit only when already laid out and the base bounds changed
      if (!UNIT_RECT.equals(lastBounds)
              && !scaledStart.equals(lastBounds)
              ) {
        matrix.reset();
        // Uses the height ratio of the new box to the old one as a uniform factor on both axes.
        float scale = scaledStart.height() / lastBounds.height();
        // With keepAspect the element scales about the old box center and moves by how far that
        // center sits from the frame center.
        if (keepAspect) {
          matrix.setScale(scale, scale,
                  lastBounds.centerX(),
                  lastBounds.centerY());
          matrix.postTranslate(frame.centerX()
                          - lastBounds.centerX(),
                  frame.centerY() - lastBounds.centerY()
          );
        } else {
          // Without keepAspect the element scales about the origin and is placed at the new box's
          // top-left.
          matrix.postScale(scale, scale);
          matrix.postTranslate(scaledStart.left, scaledStart.top);
        }

        // Moves the old box's top-left to the origin before the refit matrix is concatenated.
        transform.postTranslate(-lastBounds.left,
                -lastBounds.top);
        transform.postConcat(matrix);
      }
      // Recorded every time so the next layout compares against the latest mapped box.
      lastBounds.set(scaledStart);
      if (needsCentering) {
        centerOn(frame.centerX(), frame.centerY());
        needsCentering = false;
      }
    }
    return transformReady;
  }

  public void setActivePointer(int activePointer) {
    this.activePointer = activePointer;
  }

  public void setNeedsCentering(boolean needsCentering) {
    this.needsCentering = needsCentering;
  }

  /**
   * Centers the transformable on a given point
   *
   * @param viewX target x position, view coordinates
   * @param viewY target y position, view coordinates
   */
  public void centerOn(float viewX, float viewY) {
    // Requires both a ready transform and a pending centering request; otherwise the call is
    // treated as a misuse and throws.
    if (!transformReady || !needsCentering) {
      throw new IllegalStateException("Please calls initializeTransform()");
    }
    needsCentering = false;
    translateBy(viewX - transformedBounds.centerX(),
            viewY - transformedBounds.centerY());
  }

  /**
   * Scales the root matrix at the transformed bounds' center position
   *
   * @param newScaleX     x scale
   * @param newScaleY     y scale
   * @param usePostConcat boolean indicating whether the scaling starts from the transform
   *                      saved at touch down
   */
  public void scaleTo(float newScaleX, float newScaleY, boolean usePostConcat) {
    if (savedTransform != null) {
      // scaleX and scaleY accumulate the change in factor since the previous call, not the factor
      // itself.
      float sx = newScaleX - lastScaleX;
      float sy = newScaleY - lastScaleY;
      scaleX += sx;
      scaleY += sy;
      if (transform == null) {
        transform = new Matrix();
      }
      if (transformReady) {
        // Starting from savedTransform makes newScaleX an absolute factor relative to touch-down:
        // 1.2 then 1.3 gives 1.3 in total, not 1.56.
        if (usePostConcat) {
          transform.set(savedTransform);
        }
        RectF displayBounds = getDisplayBounds();
        transform.mapRect(transformedBounds, displayBounds);
        // Scales about the current transformed center so the element grows in place.
        transform.postScale(newScaleX, newScaleY,
                transformedBounds.centerX(),
                transformedBounds.centerY());
        transform.mapRect(transformedBounds, displayBounds);
      }
      lastScaleX = newScaleX;
      lastScaleY = newScaleY;
    }
  }

  /**
   * Moves the transformed center to a point in view coordinates; unlike translateBy it works in
   * any state.
   */
  public void moveCenterTo(float targetX, float targetY) {
    float dx = targetX - transformedBounds.centerX();
    float dy = targetY - transformedBounds.centerY();
    RectF displayBounds = getDisplayBounds();
    if (transformReady && transform != null && displayBounds != null) {
      transform.postTranslate(dx, dy);
      transform.mapRect(transformedBounds, displayBounds);
      applyTransform();
    }
  }

  /**
   * Refreshes only on a real change and only when asked.
   */
  public void setState(int state, boolean refresh) {
    if (this.state != state) {
      this.state = state;
      if (refresh) {
        refresh();
      }
    }
  }

  /**
   * Synchronized so a refresh from an animator update does not interleave with another; re-maps
   * everything then asks the host to redraw.
   */
  public synchronized void refresh() {
    applyTransform();
    listener.invalidate();
  }

  public boolean isShowingGuides() {
    return showGuides;
  }

  /**
   * Draws alignment aids while a touch is active; drawOverlay only calls it when the touch is not
   * idle.
   */
  private void drawGuides(Canvas canvas) {
    // center cross while rotating close to zero degrees
    if (Math.abs(rotation) <= 5f
            && dragging) {
      guidePaint.setColor(Color.WHITE);
      guidePaint.setPathEffect(dashEffect);
      // Each arm of the center cross is a third of the smaller transformed side.
      float diameter = Math.min(transformedBounds.width(),
              transformedBounds.height()) / 3f;
      canvas.drawLine(transformedBounds.centerX() - diameter,
              transformedBounds.centerY(),
              transformedBounds.centerX() + diameter,
              transformedBounds.centerY(),
              guidePaint);
      canvas.drawLine(transformedBounds.centerX(),
              transformedBounds.centerY() - diameter,
              transformedBounds.centerX(),
              transformedBounds.centerY() + diameter,
              guidePaint);
    }

    // frame center lines, solid when the element is aligned to them
    if (showGuides && frame != null) {
      if (alignedY) {
        guidePaint.setPathEffect(null);
        guidePaint.setColor(accentColor);
      } else {
        guidePaint.setPathEffect(dashEffect);
        guidePaint.setColor(Color.WHITE);
      }
      // Alpha is set after the color because setColor also replaces the alpha.
      guidePaint.setAlpha(125);
      canvas.drawLine(frame.left, frame.bottom / 2,
              frame.right, frame.bottom / 2,
              guidePaint);
      if (alignedX) {
        guidePaint.setPathEffect(null);
        guidePaint.setColor(accentColor);
      } else {
        guidePaint.setPathEffect(dashEffect);
        guidePaint.setColor(Color.WHITE);
      }
      guidePaint.setAlpha(125);
      canvas.drawLine(frame.right / 2, frame.top,
              frame.right / 2, frame.bottom,
              guidePaint);
    }
  }

  /**
   * Moves the element in view coordinates and re-maps everything; ignored outside the editable
   * state or before the transform is ready.
   */
  public void translateBy(float dx, float dy) {
    RectF bounds = getDisplayBounds();
    if (transformReady && state == 8
            && transform != null && bounds != null) {
      transform.postTranslate(dx, dy);
      transform.mapRect(transformedBounds, bounds);
      applyTransform();
    }
  }

  /**
   * Puts the transformed center on the frame center; used for a pending refit after layout.
   */
  public void centerInFrame() {
    float dx = frame.centerX() - transformedBounds.centerX();
    float dy = frame.centerY() - transformedBounds.centerY();
    RectF displayBounds = getDisplayBounds();
    if (transformReady && transform != null && displayBounds != null) {
      transform.postTranslate(dx, dy);
      transform.mapRect(transformedBounds, displayBounds);
      applyTransform();
    }
  }

  /**
   * Claims the touch if it hits a handle or the element, and copies the matrix so later scaleTo
   * calls start from this moment.
   */
  @Override public boolean onDown(MotionEvent motionEvent) {
    if (!isReady()) {
      return false;
    }
    boolean isInTouch = false;
    savedTransform.set(transform);
    final int originX = (int) motionEvent.getX();
    final int originY = (int) motionEvent.getY();
    // Handles only count in the editable state; elsewhere only the element shape is tested.
    if (state == 8) {
      cornerTouched = endHandleBounds.contains(originX, originY);
      dragHandleTouched = startHandleBounds.contains(originX, originY);
      if (cornerTouched) {
        isInTouch = true;
        if (listener != null) {
          // While the end handle is held, the host's own gestures are turned off so the corner
          // drag is not also read as a pan or zoom; touch-up turns them back on.
          listener.setGesturesEnabled(false);
        }
        // Level 1 selects the pressed look of a level-aware handle drawable; touch-up sets it back
        // to 0.
        handleEnd.setLevel(1);
      } else if (dragHandleTouched) {
        isInTouch = true;
        handleStart.setLevel(1);
      } else {
        isInTouch = hitTest(originX, originY);
      }
    } else {
      isInTouch = hitTest(originX, originY);
    }
    downX = originX;
    downY = originY;
    return isInTouch;
  }

  @Override public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
    return false;
  }

  @Override public void onShowPress(MotionEvent motionEvent) {
  }

  /**
   * A long press on the start handle cancels it, so lifting afterwards does not count as a tap
   * that removes the element.
   */
  @Override public void onLongPress(MotionEvent motionEvent) {
    if (!isReady()) {
      return;
    }
    if (dragHandleTouched) {
      dragHandleTouched = false;
      handleStart.setLevel(0);
    }
  }

  /**
   * Pinch steps are ignored while a bounce holds the scale lock; the copy just before makes each
   * step apply on top of the current matrix.
   */
  @Override public boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
    float scale = scaleGestureDetector.getScaleFactor();
    if (!scaleLocked) {
      savedTransform.set(transform);
      scaleBy(scale, scale);
      refresh();
    }
    return true;
  }

  @Override public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
    if (!scaleLocked) {
      scaling = true;
    }
    return true;
  }

  @Override public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    scaling = false;
  }

  /**
   * Moves the element with one finger, refusing steps that would push it too far out of the frame
   * and snapping its center onto the frame center.
   */
  @Override public boolean onScroll(final MotionEvent originMotion,
                                    final MotionEvent currentMotion, float distX, float distY) {
    if (!isReady()) {
      return false;
    }
    if (currentMotion.getPointerCount() == 1) {
      // allow moving until at most four fifths of the element leave the frame
      float diffX = transformedBounds.width() * 4 / 5;
      float diffY = transformedBounds.height() * 4 / 5;
      // Blocks a step if more than four fifths of the element would leave the frame: for a 100 px
      // wide element the left edge may go down to -80.
      withinBounds = !(transformedBounds.left - distX < -diffX
              || transformedBounds.top - distY < -diffY
              || transformedBounds.right - distX > frame.width() + diffX
              || transformedBounds.bottom - distY > frame.height() + diffY);
      if (dragHandleTouched) {
        dragHandleTouched = false;
        handleStart.setLevel(0);
      }
      showGuides = true;
      // Positive differences mean the element center lies right of or below the frame center.
      float diffXtoCenter = transformedBounds.centerX() - frame.centerX();
      float diffYtoCenter = transformedBounds.centerY() - frame.centerY();
      alignedX = Math.abs(diffXtoCenter) < snapDistance;
      alignedY = Math.abs(diffYtoCenter) < snapDistance;
      // A small step while near the center is replaced by the exact offset: a center 2 px right
      // with a step of 1 becomes a step of 2, and moving by -2 lands on the center.
      if (alignedX && Math.abs(diffXtoCenter) > 0
              && Math.abs(distX) < snapDistance) {
        distX = diffXtoCenter;
      }
      if (alignedY && Math.abs(diffYtoCenter) > 0
              && Math.abs(distY) < snapDistance) {
        distY = diffYtoCenter;
      }
      // A blocked step is dropped entirely on both axes, so the element does not slide along the
      // edge.
      if (withinBounds) {
        translateBy(-distX, -distY);
      }
    }
    return true;
  }

  /**
   * A tap on the held start handle reports the handle to the listener, then calls notifyRemoved;
   * tapLocked turns this off.
   */
  @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
    if (!isReady()) {
      return false;
    }

    touchIdle = true;
    if (dragHandleTouched && !tapLocked) {
      dragHandleTouched = false;
      handleStart.setLevel(0);
      listener.onHandleTapped(this);
      notifyRemoved();
      return true;
    }
    return false;
  }

  /**
   * The element shape counts once the transform is ready; in the editable state any of the four
   * handle rectangles also counts, even outside the shape.
   */
  public boolean hitTest(float x, float y) {
    boolean hit = transformReady && hitRegion.contains((int) x, (int) y);
    if (state == 8 && !hit) {
      int ix = (int) x;
      int iy = (int) y;
      hit =
              endHandleBounds.contains(ix, iy)
                      || startHandleBounds.contains(ix, iy)
                      || sideHandleBounds.contains(ix, iy)
                      || cornerHandleBounds.contains(ix, iy);
    }
    return hit;
  }

  /**
   * Handles raw touch events: corner drags scale and rotate, other single-finger moves drag,
   * lifting resets handle state. The result starts as true while a pinch is in progress.
   */
  public boolean onTouchEvent(MotionEvent event) {
    if (!isReady()) {
      return false;
    }
    boolean isTouchHandled = scaling;
    final int x = (int) event.getX();
    final int y = (int) event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchIdle = false;
        break;
      case MotionEvent.ACTION_MOVE:
        touchIdle = false;
        if (event.getPointerCount() == 1 && moveEnabled) {
          if (cornerTouched) {
            dragging = true;
            float cx = transformedBounds.centerX();
            float cy = transformedBounds.centerY();
            // Scale and angle come from how the touch moved relative to the element center since
            // touch-down, not since the previous move.
            float deltaLength = CutoutUtils.getScaleRatio(cx, cy,
                    downX, downY,
                    x, y);
            touchAngle = CutoutUtils.getRotationAngle(cx, cy,
                    downX, downY,
                    x, y);
            // scaleTo resets to savedTransform first, so the rotation applied next is the whole
            // angle since touch-down rather than an added step.
            scaleTo(deltaLength, deltaLength, true);
            rotateBy(touchAngle);
            if (mappedPoints != null) {
              // The displayed rotation is read from the slope of the mapped top edge; a vertical
              // edge keeps the previous slope instead of dividing by zero.
              float dx = mappedPoints[2] - mappedPoints[0];
              float dy = mappedPoints[3] - mappedPoints[1];
              if (dx != 0) {
                tanAngle = dy / dx;
              }
            }
            // Math.atan is not used here: tanAngle is treated as radians, and under 5 degrees the
            // element snaps square.
            rotation = (float) Math.toDegrees(tanAngle);
            // snap back to zero rotation when close to it
            if (Math.abs(rotation) < 5) {
              // Rotating back by the measured angle makes the top edge horizontal again.
              rotateBy(-rotation);
              refresh();
              rotation = 0;
            } else if (rotation >= 360) {
              rotation = 360;
            }
          } else {
            // A plain drag moves by the distance since the previous move, then takes the current
            // point as the new reference.
            translateBy(
                    x - downX,
                    y - downY
            );
            downX = x;
            downY = y;
          }
          refresh();
          isTouchHandled = true;
        }
        break;
      // getAction() is not masked, so this matches only when the pointer at index 0 lifts; the
      // finger still down is at index 1 and the next drag step is measured from it.
      case MotionEvent.ACTION_POINTER_UP:
        // The finger still down is at index 1 and the next drag step is measured from it, so the
        // drag does not jump.
        downX = (int) event.getX(1);
        downY = (int) event.getY(1);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        touchIdle = true;
        dragging = false;
        downX = x;
        downY = y;
        // Undoes the gesture block set in onDown for the end handle.
        if (listener != null) {
          listener.setGesturesEnabled(true);
        }
        // The touch counts as handled only when it lifts over the end handle.
        isTouchHandled = endHandleBounds.contains(downX, downY);
        if (cornerTouched) {
          cornerTouched = false;
          handleEnd.setLevel(0);
        }
        if (dragHandleTouched) {
          dragHandleTouched = false;
          handleStart.setLevel(0);
        }
        break;
      default:
    }
    return isTouchHandled;
  }

  /**
   * Draws the selection chrome in screen space only when both this element and its host are in the
   * editable state and it is not hidden.
   */
  @Override
  public void drawOverlay(Canvas canvas) {
    if (!isReady()) {
      return;
    }


    // Only the start and end handles are drawn here; the side and corner rectangles are used for
    // hit testing.
    if (getState() == 8 &&
            listener.getState() == 8 && !hidden) {
      if (showBorder) {
        drawOutline(canvas, accentColor, mappedPoints);
      }
      if (showHandles) {
        if (showLeftHandle) {
          handleStart.draw(canvas);
        }
        handleEnd.draw(canvas);
      }
      if (!touchIdle) {
        drawGuides(canvas);
      }
    }
  }

  /**
   * Reports a pending swipe once and clears it, so a second call returns false until a swipe is
   * flagged again.
   */
  public boolean consumeSwipe() {
    if (!isReady()) {
      return false;
    }

    boolean result;
    if (result = pendingSwipe) {
      pendingSwipe = false;
    }
    return result;
  }

  /**
   * Static accessors used by the bounce animator's listener to reach fields of this instance.
   */
  public static float baseScaleOf(TransformableView transformer) {
    return transformer.baseScale;
  }

  public static RectF transformedBoundsOf(TransformableView transformer) {
    return transformer.transformedBounds;
  }

  public static void setScaleLocked(TransformableView transformer, boolean scaleLocked) {
    transformer.scaleLocked = scaleLocked;
  }

  public static void setBaseScale(TransformableView transformer, float baseScale) {
    transformer.baseScale = baseScale;
  }
}

/*
 * Draws one background drawable filling the layer while its state is 0, and nothing in any other
 * state. createLayer builds a GlideDrawableLoader aimed at this layer, and the loaded result comes
 * back through onResult into setDrawable, which records a source rectangle and refreshes. At draw
 * time a BitmapDrawable is scaled by fitBitmap into matrix so it covers the layer. A
 * BitmapSourceDrawable's bitmap is stretched into sourceRect, and any other drawable type leads to
 * a rectangle drawn with paint over the layer. Every touch and gesture callback declines the
 * event.
 */
package app.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.EditorBase;
import app.drawable.BitmapSourceDrawable;
import app.editor.RequestTarget;
import app.gesture.GestureEvent;
import app.pipeline.PipelineRequest;
import editor.splicing.GlideDrawableLoader;

public class CoverLayer extends BaseLayer implements RequestTarget {

	public final String tag = "CoverLayer";
	/**
	 * Holds a copy of the last bounds given to isInsideBounds when both rectangles are non-null.
	 */
	public RectF boundsRect = new RectF();
	/**
	 * Set by setDrawable: intrinsic size for a BitmapDrawable, the layer size at that moment for a
	 * BitmapSourceDrawable, and the drawable's bounds otherwise.
	 */
	public RectF sourceRect;
	public Paint paint;
	public Drawable drawable;
	public int mode = 0;
	public Matrix matrix;

    public CoverLayer(Context context, EditorBase editorBase) {
	    super(context, editorBase);

	    paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setStrokeWidth(2f);

	    matrix = new Matrix();
    }

    @Override
    public int getType() {
	    return 0;
    }

    @Override
    public void release() {
	    
    }

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn when the state is not 0 or no drawable has arrived yet.
		if (mode == 0 && drawable != null) {

			if (drawable instanceof BitmapDrawable) {
				final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				// The cover matrix is rebuilt on every draw from the current bitmap and layer
				// size, so resizing the layer needs no extra call.
				fitBitmap(bitmap);
				canvas.drawBitmap(bitmap, matrix, paint);
			} else if (drawable instanceof BitmapSourceDrawable) {
				final Bitmap bitmap = ((BitmapSourceDrawable) drawable).getBitmap();

				if (bitmap != null) {
					// A null source rect draws the whole bitmap, stretched to sourceRect without
					// keeping its aspect ratio.
					canvas.drawBitmap(bitmap, null, sourceRect, paint);
				} 
			} else {
				canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			}
		}
	}

	@Override
	public PipelineRequest getTask() {
		return null;
	}

	@Override
	public void onResult(Object object) {
		// The result must be a Drawable; any other object makes the cast throw ClassCastException.
		setDrawable((Drawable) object);
	}

	public GlideDrawableLoader createLayer(final String path) {
		GlideDrawableLoader layer = new GlideDrawableLoader(getEditorContext(), path);
		layer.setTarget(this);
		return layer;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;

		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				sourceRect = new RectF(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
			} else if (drawable instanceof BitmapSourceDrawable) {
				if (((BitmapSourceDrawable) drawable).getBitmap() != null) {
					// If the bitmap is still null here, sourceRect keeps its previous value.
					sourceRect = new RectF(0, 0, getWidth(), getHeight());
				}
			} else {
				sourceRect = new RectF(this.drawable.copyBounds());
			}
		}

		refresh();
	}

	@Override
	public void setState(int mode) {
		this.mode = mode;
		refresh();
	}

	// Scales the bitmap to cover the layer and centers it
	public final void fitBitmap(final Bitmap bitmap) {
		if (matrix == null)
			return;

		final float w = bitmap.getWidth();
		final float h = bitmap.getHeight();
		final float destWidth = getWidth();
		final float destHeight = getHeight();

		float scale = 1.0f;
		float dx = 0.0f;
		float dy = 0.0f;

		// Cross-multiplying compares aspect ratios without division. Example: a 2000x1000 bitmap
		// into a 1000x1000 layer gives 2000000000 > 1000000000, so scale = 1 and dx = (1000 -
		// 2000) / 2 = -500, cropping 500 px from each side; a taller bitmap takes the else branch
		// and is centred vertically.
		if (w * destHeight > destWidth * h) {
			scale = destHeight / h;
			dx = (destWidth - scale * w) * 0.5f;
		} else {
			scale = destWidth / w;
			dy = (destHeight - scale * h) * 0.5f;
		}

		final float dcx = destWidth / 2f;
		final float dcy = destHeight / 2f;

		dx += (dcx - dcx);
		dy += (dcy - dcy);

		matrix.reset();
		matrix.setScale(scale, scale);
		// Offsets are rounded to whole pixels after scaling.
		matrix.postTranslate(Math.round(dx), Math.round(dy));

		RectF rect = new RectF();

		if (null != sourceRect) {
			matrix.mapRect(rect, sourceRect);
		}
	}

	@Override
	public void serialize(JsonWriter jsonWriter) {

	}

	@Override
	public void onTouchStart(MotionEvent event) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return false;
	}

	@Override
	public int getState() {
		return mode;
	}

	@Override
	public int getPriority() {
		return 3;
	}

	@Override
	public boolean onMoveBegin(GestureEvent event) {
		return false;
	}

	@Override
	public boolean isInsideBounds(RectF bounds, RectF matrix, RectF mappedBounds, boolean scalable) {

		// Base bookkeeping still runs when either rectangle is null; only the local copy is
		// skipped.
		if (null != bounds && null != boundsRect) {
			boundsRect.set(bounds);	
		}
		
		return super.isInsideBounds(bounds, matrix, mappedBounds, scalable);
	}
}

/*
 * Keeps bitmap-backed brush elements built from stickers and reports, once, whether their images
 * should be loaded. addLayer appends an inactive, non-scalable BrushLayer holding the given
 * bitmap. It returns a loader only after the first bounds or matrix pass has set hasCreatedLayers;
 * before that it returns null and getTask builds the whole batch instead. isInsideBounds and
 * applyMatrix share hasCreatedLayers, so only the first of them to run can return true, and only
 * while autoUpdate is set and elements exist. setExposureEnabled locks the layer and makes single
 * taps consumed, and serialize writes the elements under a layer-type object.
 */
package app.layer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.JsonWriter;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.StringResources;
import app.editor.LayerContainer;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.editor.overlay.BrushLayer;
import app.editor.overlay.Element;
import app.editor.overlay.OverlayItem;
import app.gesture.GestureEvent;
import app.pipeline.PipelineRequest;
import app.sticker.EditorSticker;
import app.sticker.StickerImageLoader;

public class BitmapDualExposureLayer extends BaseOverlayLayer {

	/**
	 * Receives each sticker passed to addLayer, in call order.
	 */
	public final List stickers = new ArrayList<>();
	public final AssetManager assets;
	public boolean hasCreatedLayers = false;
	/**
	 * Cleared by getTask, so once an explicit batch has been built the first bounds or matrix pass
	 * no longer reports work to start.
	 */
	public boolean autoUpdate = true;
	public Matrix transform = new Matrix();
	/**
	 * Returned as-is by onSingleTapUp and set only through setExposureEnabled.
	 */
	public boolean consumeTouch = false;

	public BitmapDualExposureLayer(Context context, LayerContainer container) {
		super(context, container);

		assets = context.getAssets();
		setScrollEnabled(true);
	}


	@Override
	public int getType() {
		return StringResources.LAYER_TYPE_DUAL_EXPOSURE;
	}

	@Override
	public void drawContent(Canvas canvas) {

	}

	@Override
	public void onTouchStart(MotionEvent event) {
		// Every Element in the list gets the touch-down, whatever its state or position.
		List items = elements;
		if (items != null) {
			for (OverlayItem item : (List<OverlayItem>) items) {
				if (item instanceof Element) {
					((Element) item).handleTouch(event);
				}
			}
		}
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		// Always claims the touch, so the event is not passed on by this layer.
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
	    return consumeTouch;
	}

	public String getLayerType() {
		return "DualExposureLayer";
	}

	@Override
	public boolean isInsideBounds(RectF bounds, RectF iMatrix, RectF mappedBounds, boolean scalable) {
		super.isInsideBounds(bounds, iMatrix, mappedBounds, scalable);

		boolean started = false;

		if (!hasCreatedLayers) {
			hasCreatedLayers = true;
			// Example: with autoUpdate true and three elements, the first call returns true and
			// every later call returns false, because the flag is already set.
			started = autoUpdate && elements.size() > 0;
		}

		return started;
	}

	@Override
	public boolean applyMatrix(boolean enabled, float windowX, float windowY, float imageX, float imageY, Matrix matrix, boolean scalable) {
		super.applyMatrix(enabled, windowX, windowY, imageX, imageY, matrix, scalable);

		boolean started = false;

		if (!hasCreatedLayers) {
			hasCreatedLayers = true;
			started = autoUpdate && elements.size() > 0;
		}

		return started;
	}

	/**
	 * Passing true disables scrolling, locks the layer and makes taps consumed; false reverses all
	 * three.
	 */
	public void setExposureEnabled(boolean debug) {
		consumeTouch = debug;
		if (debug) {
			setScrollEnabled(false);
		} else {
			setScrollEnabled(true);
		}

		setLocked(debug);
	}

	@Override
	public PipelineRequest getTask() {
		autoUpdate = false;

		ParseResult result = new ParseResult(LayerSource.Extend, null);

		// Each request is sized to the layer bounds truncated to int, e.g. 1080.7 by 1920.2
		// becomes 1080 by 1920, and writes its result into that element.
		for (BrushLayer layer : (List<BrushLayer>)elements) {
			StickerImageLoader request = new StickerImageLoader(getContext(), layer.getStickerData());
			request.setSize((int) bounds.width(), (int) bounds.height());
			request.setTarget(layer);
			result.addRequest(request);
		}

		return result;
	}

	public StickerImageLoader addLayer(EditorSticker sticker, Bitmap bitmap, Matrix matrix, int width, int height) {
		stickers.add(sticker);

		BrushLayer drawableSticker = new BrushLayer(this, sticker);

		drawableSticker.setViewSize(width, height);
		drawableSticker.setFitCenter(true);
		drawableSticker.setActive(false);
		drawableSticker.setBitmap(bitmap);
		drawableSticker.setScalable(false);

		addElement(drawableSticker);

		// Before the first layout pass the caller gets no loader; the new element is included when
		// getTask builds the batch.
		if (!hasCreatedLayers) {
			return null;
		} else {
			StickerImageLoader request = new StickerImageLoader(getContext(), sticker);
			request.setTarget(drawableSticker);
			return request;
		}
	}

	@Override
	public boolean onMoveBegin(GestureEvent event) {
		return false;
	}

	@Override
	public void serialize(JsonWriter jsonWriter) throws IOException {
		// An empty layer writes nothing at all, not even an empty object.
		if (elements.size() > 0) {
			jsonWriter.beginObject();

			jsonWriter.name("LAYER");
			jsonWriter.value(getLayerType());

			jsonWriter.name("DualExposureElement");

			jsonWriter.beginArray();

			for (BrushLayer element : (List<BrushLayer>)elements) {
				element.serialize(jsonWriter);
			}

			jsonWriter.endArray();

			jsonWriter.endObject();
		}
	}

}

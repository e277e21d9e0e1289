/*
 * Holds DrawableSticker elements for a dual-exposure edit and supplies the StickerImageLoader
 * requests that fill them. Stickers enter through addLayer, which returns a loader only once
 * hasCreatedLayers is set. They also enter through parseLayers, which rebuilds them from JSON and
 * returns one loader per entry. serialize writes the same "DualExposureElement" array that
 * parseLayers reads back, and both getTask and parseLayers clear autoUpdate so the first bounds or
 * matrix pass reports no work. Taps are always consumed while handleTouch declines.
 */
package app.layer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.JsonWriter;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.StringResources;
import app.editor.LayerContainer;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.editor.overlay.DrawableSticker;
import app.editor.overlay.Element;
import app.editor.overlay.OverlayItem;
import app.gesture.GestureEvent;
import app.listener.OnBackPressedListener;
import app.pipeline.PipelineRequest;
import app.sticker.EditorSticker;
import app.sticker.StickerImageLoader;

/**
 * Holds dual-exposure stickers. Their images load in one batch on the first bounds or transform
 * pass, or through getTask or parseLayers.
 */
public class DualExposureLayer extends BaseOverlayLayer {

	public DualExposureLayerListener exposureListener;
	/**
	 * Gets each sticker passed to addLayer; stickers restored by parseLayers are not added here.
	 */
	public final List stickers = new ArrayList<>();
	public final AssetManager assets;
	public boolean hasCreatedLayers = false;
	/**
	 * Cleared by getTask and parseLayers, after which the first bounds or matrix pass returns
	 * false.
	 */
	public boolean autoUpdate = true;

	public DualExposureLayer(Context context, LayerContainer container) {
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
		// Every Element in the list gets the touch-down, whatever its state.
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
		// Declines the touch, while onSingleTapUp below always consumes taps.
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
	    return true;
	}

	public String getLayerType() {
		return "DualExposureLayer";
	}

	public void setListener(DualExposureLayerListener listener) {
		exposureListener = listener;
	}

	@Override
	public boolean isInsideBounds(RectF bounds, RectF iMatrix, RectF mappedBounds, boolean scalable) {
		super.isInsideBounds(bounds, iMatrix, mappedBounds, scalable);

		boolean started = false;

		if (!hasCreatedLayers) {
			hasCreatedLayers = true;
			// Example: with autoUpdate true and two elements, the first call returns true and
			// every later one false.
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
	 * Locks the layer and toggles scrolling; unlike the bitmap variant, tap handling is unchanged.
	 */
	public void setExposureEnabled(boolean debug) {
		if (debug) {
			setScrollEnabled(false);
		} else {
			setScrollEnabled(true);
		}

		setLocked(debug);
	}

	public void setFilter(OnBackPressedListener listener) {
		// The same listener is set on every sticker currently in the layer.
		for (DrawableSticker sticker : (List<DrawableSticker>)elements) {
			sticker.setListener(listener);
		}
	}

	@Override
	public PipelineRequest getTask() {
		autoUpdate = false;

		ParseResult result = new ParseResult(LayerSource.Extend, null);

		for (DrawableSticker sticker : (List<DrawableSticker>)elements) {
			StickerImageLoader request = new StickerImageLoader(getContext(), sticker.getStickerData());
			// Requests are sized to the layer bounds truncated to int.
			request.setSize((int) bounds.width(), (int) bounds.height());
			request.setTarget(sticker);
			result.addRequest(request);
		}

		return result;
	}

	public StickerImageLoader addLayer(EditorSticker sticker, boolean active, int width, int height) {
		stickers.add(sticker);

		DrawableSticker drawableSticker = new DrawableSticker(this, sticker);

		drawableSticker.setViewSize(width, height);
		drawableSticker.setFitCenter(true);
		drawableSticker.setActive(active);

		addElement(drawableSticker);

		// Before the first layout pass no loader is returned; getTask includes the element in the
		// batch.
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

	public List parseLayers(JSONObject json, LayerSource source) {
		autoUpdate = false;

		List list = null;

		// A missing key returns null rather than an empty list and adds nothing. Otherwise each
		// entry becomes a sticker appended straight to elements, bypassing addElement, with an
		// unsized loader, e.g. two entries give two elements and two loaders.
		JSONArray jsonArray = json.getJSONArray("DualExposureElement");
		int index = 0;

		if (jsonArray != null) {
			list = new ArrayList<>();

			while (index < jsonArray.size()) {
				JSONObject jsonObject = jsonArray.getJSONObject(index);
				DrawableSticker sticker = DrawableSticker.fromJson(this, jsonObject);
				elements.add(sticker);
				StickerImageLoader request = new StickerImageLoader(getContext(), sticker.getStickerData());
				request.setTarget(sticker);
				list.add(request);
				++index;
			}
		}

		return list;
	}

	@Override
	public void serialize(JsonWriter jsonWriter) throws IOException {
		// An empty layer writes nothing, not even an empty object.
		if (elements.size() > 0) {
			jsonWriter.beginObject();

			jsonWriter.name("LAYER");
			jsonWriter.value(getLayerType());

			jsonWriter.name("DualExposureElement");
			jsonWriter.beginArray();

			for (DrawableSticker element : (List<DrawableSticker>)elements) {
				element.serialize(jsonWriter);
			}

			jsonWriter.endArray();

			jsonWriter.endObject();
		}
	}

	/**
	 * Declares no methods; an instance is only stored by setListener.
	 */
	public interface DualExposureLayerListener {}

}

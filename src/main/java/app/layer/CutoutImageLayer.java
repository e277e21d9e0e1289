/*
 * Manages a stack of cutout sticker elements, each loaded from a file path, and relays their
 * events to a CutoutImageLayerListener. createCutoutLayer adds an element and, while ready is set,
 * returns a CutoutImageRequest capped at maxSize for the caller to run. onDown can move an
 * untouched selected element to state 32 on the first touch. The first isInsideBounds or
 * applyMatrix after ready is cleared sets it again and reports whether there are elements to load.
 * Bulk setters push blend, editability and size values to every element.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.MotionEvent;

import com.fenvaro.cutout.model.CutoutParameter;

import java.util.ArrayList;
import java.util.List;

import app.EditorBase;
import app.editor.LayerContainer;
import app.editor.overlay.CutoutStickerElement;
import app.editor.overlay.Element;
import app.editor.overlay.OverlayItem;
import app.gesture.GestureEvent;
import app.pipeline.PipelineRequest;
import app.request.CutoutImageRequest;
import app.stencil.CutoutStencil;
import app.sticker.style.BackgroundItem;

/**
 * Holds the cutout sticker elements and forwards their callbacks to cutoutListener. State 8 marks the
 * element that receives touches, and 16 is set on all others.
 */
public class CutoutImageLayer extends BaseOverlayLayer implements CutoutStickerElement.CutoutListener {

	public final String tag3 = "CutoutImageLayer";

	/**
	 * Gets each non-empty path given to createCutoutLayer, duplicates included.
	 */
	public final List layerPaths = new ArrayList<>();
	/**
	 * The most recent element created with the second argument of createCutoutLayer set to true.
	 */
	public CutoutStickerElement primaryLayer;
	/**
	 * Becomes the parent of elements created with the second argument true, so setMainLayer must
	 * be called before those are created.
	 */
	public CutoutStickerElement mainLayer;
	public CutoutParameter cutoutParameter;
	public CutoutImageLayerListener cutoutListener;

	public boolean fitToScreen = true;
	public float offsetX = 0;
	public float offsetY = 0;
	public boolean ready = true;
	public boolean canInvalidate = true;
	public boolean cutoutPending = false;
	/**
	 * Passed to each CutoutImageRequest; defaults to 1440 and changes only through setMaxSize.
	 */
	public int maxSize = 1440;
	/**
	 * Makes the single-element hit check in onDown run just once for this layer.
	 */
	public boolean firstTouch = true;

	public CutoutImageLayer(Context context, EditorBase container) {
		super(context, container);
		setScrollEnabled(true);
	}

	@Override
	public int getType() {
		return 0;
	}

	public boolean onGestureEvent(GestureEvent event) {
		return false;
	}

	public CutoutStickerElement getPrimaryLayer() {
	    return primaryLayer;
	}

	public int getLayerCount() {
		// Returns 1, not 0, when there is no element list.
		return elements != null ? elements.size() : 1;
	}

	public void deactivateLayers() {
		// Null entries are skipped, and every other element is set to the non-touch state.
		for (CutoutStickerElement layer : (List<CutoutStickerElement>)elements) {
			if (layer == null) {
				continue;
			}

			layer.setState(16);
		}
	}

	public void finishAllLayers() {
		for (CutoutStickerElement layer : (List<CutoutStickerElement>)elements) {
			layer.recycleBitmaps();
		}
	}

	@Override
	public LayerContainer getOwner() {
		return container;
	}

	public void startAllLayers() {
		for (CutoutStickerElement layer : (List<CutoutStickerElement>)elements) {
			layer.clearAbsorb();
		}
	}

	public CutoutImageRequest createCutoutLayer(final String externalPath, boolean debug) {
		// A null or empty path adds nothing, clears cutoutPending and returns null.
		if (TextUtils.isEmpty(externalPath)) {
			cutoutPending = false;
			return null;
		}

		layerPaths.add(externalPath);

		CutoutStickerElement element = new CutoutStickerElement(this, externalPath);

		// When not fitting to screen, the element is placed at the stored offsetX and offsetY.
		if (!fitToScreen) {
			element.setUseOffset(true);
			element.setOffset(offsetX, offsetY);
		}

		element.setActive(false);
		element.setAutoFit(debug);
		
		// With true the element becomes primaryLayer, is parented to mainLayer and is not
		// fit-centred; otherwise fit-centring follows fitToScreen, and autoFit always copies the
		// flag.
		if (debug) {
			primaryLayer = element;
			element.setParentElement(mainLayer);
			element.setFitCenter(false);
		} else {
			element.setFitCenter(fitToScreen);
		}

		// The stored parameter goes only to elements created while cutoutPending is set; the ready
		// path returns without clearing the flag, so later elements get it too.
		if (cutoutPending && cutoutParameter != null) {
			element.setParameter(cutoutParameter);
		}

		addElement(element);
		element.setListener(this);

		// The count already includes the new element: the first gets false and each later one
		// true, while earlier elements keep their flag until onDown recomputes it.
		if (elements != null && elements.size() > 1) {
			element.setMultiple(true);
		} else {
			element.setMultiple(false);
		}

		element.refreshElement();

		// When ready, the caller receives a request aimed at the new element; otherwise
		// cutoutPending is cleared and null returned.
		if (ready) {
			CutoutImageRequest layer = new CutoutImageRequest(getContext(), externalPath, maxSize);
			layer.setTarget(element);
			return layer;
		}

		cutoutPending = false;
		return null;
	}

	public void selectLayer(CutoutStickerElement sticker) {
		for (CutoutStickerElement layer : (List<CutoutStickerElement>)elements) {
			// Elements are matched by seed() rather than by reference, so every element sharing
			// the tapped seed gets state 8.
			if (sticker.seed() == layer.seed()) {
				layer.setState(8);
			} else {
				layer.setState(16);
			}
		}
	}

	public void setMainLayer(CutoutStickerElement sticker) {
		mainLayer = sticker;
	}

	public void setMaxSize(int size) {
		maxSize = size;
	}

	@Override
	public void onTouchStart(MotionEvent event) {
		if (elements != null) {
			for (OverlayItem item : (List<OverlayItem>)elements) {
				if (item instanceof Element) {
					Element element = (Element) item;
					if (element.getState() == 8) {
						element.handleTouch(event);
					}
				}
			}

			// After the state-8 elements have handled the touch, the listener is asked to refresh
			// only if the layer is dirty.
			if (cutoutListener != null && isDirty()) {
				cutoutListener.onRefreshRequested(true);
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Exactly one element clears the multiple flag; any other count sets it on all of them.
		if (elements != null && elements.size() == 1) {
			for (CutoutStickerElement element : (List<CutoutStickerElement>)elements) {
				element.setMultiple(false);
			}
		} else {
			for (CutoutStickerElement element : (List<CutoutStickerElement>)elements) {
				element.setMultiple(true);
			}
		}

		// On the very first down with a single element, a selected element that the touch point
		// misses moves to state 32; firstTouch is cleared even if none is selected.
		if (elements != null && elements.size() == 1) {
			if (firstTouch) {
				firstTouch = false;
				for (Element element : (List<Element>)elements) {
					if (element.getState() == 8) {
						if (!element.hitTest(event.getX(), event.getY())) {
							element.setState(32);
						}
					}
				}
			}
		}

		if (cutoutListener != null) {
			cutoutListener.onTouchBegan();
		}

		// The listener hears about the touch before the base class handles it.
		return super.onDown(event);
	}

	public boolean onInterceptTouch(MotionEvent event) {

		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {

		// The base class resolves the tap first; any selected element is then raised to the top
		// and reported, cast to CutoutStickerElement.
		boolean handled = super.onSingleTapUp(event);

		Element element = getSelectedElement();
		if (element != null) {
			moveToTop(element);
			if (cutoutListener != null) {
				cutoutListener.onLayerTapped((CutoutStickerElement) element);
			}
		}

		return handled;
	}

	@Override
	public void drawContent(Canvas canvas) {
		
	}

	public void setFitToScreen(boolean debug) {
		fitToScreen = debug;
	}

	public void setListener(CutoutImageLayerListener listener) {
		cutoutListener = listener;
	}

	@Override
	public boolean isInsideBounds(RectF bounds, RectF iMatrix, RectF mappedBounds, boolean scalable) {
		super.isInsideBounds(bounds, iMatrix, mappedBounds, scalable);

		boolean started = false;

		// Same one-shot pattern as applyMatrix: with canInvalidate true and two elements, only the
		// first call after ready is cleared returns true.
		if (!ready) {
			ready = true;
			started = canInvalidate && elements.size() > 0;
		}

		return started;
	}

	@Override
	public boolean applyMatrix(boolean enabled, float windowX, float windowY, float imageX, float imageY, Matrix matrix, boolean scalable) {
		super.applyMatrix(enabled, windowX, windowY, imageX, imageY, matrix, scalable);

		boolean started = false;

		if (!ready) {
			ready = true;
			started = canInvalidate && elements.size() > 0;
		}

		return started;
	}

	/**
	 * True disables scrolling and locks the layer; false re-enables scrolling and unlocks.
	 */
	public void setInteractive(boolean debug) {
		if (debug) {
			setScrollEnabled(false);
		} else {
			setScrollEnabled(true);
		}
		
		setLocked(debug);
	}

	@Override
	public void refresh() {
		// Redraw is delegated to the container instead of this layer; with no container nothing
		// happens.
		if (container != null) {
			container.refresh();
		}
	}

	/**
	 * The element callbacks map onto the listener: onColorPicked to onValueChanged, available to
	 * onAvailable, onStart to onLayersUpdated and onEnd to onRefreshRequested(true), each skipped
	 * when no listener is set.
	 */
	@Override
	public void onColorPicked(int color) {
		if (cutoutListener != null) {
			cutoutListener.onValueChanged(color);
		}
	}
	
	@Override
	public PipelineRequest getTask() {
		return null;
	}
	
	public void setBlendParams(BackgroundItem item, int progress) {
		// Every element gets the same progress and background item.
		for (CutoutStickerElement sticker : (List<CutoutStickerElement>)elements) {
			sticker.setBlendProgress(progress);
			sticker.setBackgroundItem(item);
		}
	}
	
	public void setLayersEditable(boolean debug) {
		for (CutoutStickerElement sticker : (List<CutoutStickerElement>)elements) {
			sticker.setIsEditable(debug);
		}
	}

	@Override
	public void available() {
		if (cutoutListener != null) {
			cutoutListener.onAvailable();
		}
	}

	@Override
	public void onStart() {
		if (cutoutListener != null) {
			cutoutListener.onLayersUpdated();
		}
	}

	@Override
	public void onEnd() {
		if (cutoutListener != null) {
			cutoutListener.onRefreshRequested(true);
		}
	}

	@Override
	public void serialize(JsonWriter jsonWriter) {
		
	}

	public void updateLayersSize(CutoutStencil stencil, int debug, int viewSize) {
		for (CutoutStickerElement sticker : (List<CutoutStickerElement>)elements) {
			// Each element is resized against the stencil's mask and bounds with the same size
			// arguments.
			sticker.updateSize(true, debug, viewSize, stencil.getMask(), stencil.getBounds());
		}
	}

	@Override
	public void drawOverlay(Canvas canvas) {
		super.drawOverlay(canvas);
	}
	
	public interface CutoutImageLayerListener {
		void onRefreshRequested(boolean debug);
		void onLayersUpdated();
		void onLayerTapped(CutoutStickerElement element);
		void onValueChanged(int value);
		void onAvailable();

		void onTouchBegan();
	}

}

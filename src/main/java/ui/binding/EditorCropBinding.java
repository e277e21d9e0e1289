/*
 * Inflates or wraps the editor_crop layout and collects its ten views into public final fields,
 * checked once so callers can use them without null tests. inflate builds the view tree and hands
 * it to bind. bind looks up each required ID in a fixed order, casts the root to RelativeLayout
 * and calls the constructor. A lookup that comes back null stops the search and raises a
 * NullPointerException naming that ID, so bind never returns a partly bound instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvaro.media.matrix.editor_v2.CoSurfaceView;
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineTemplateSeekbar;
import com.fenvaro.template.editor.widget.crop.CropLayer;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class EditorCropBinding {

	public final RelativeLayout root;
	public final LinearLayoutCompat controlsContainer;
	public final AppCompatImageView closeButton;
	public final AppCompatButton applyButton;
	public final CropLayer cropLayer;
	public final AppCompatImageView closeImage;
	public final FrameLayout surfaceContainer;
	public final CoSurfaceView surfaceView;
	public final TimeLineTemplateSeekbar timelineSeekbar;
	public final AppCompatTextView durationText;

	/**
	 * Stores the given views as they are and checks nothing itself; the non-null guarantee comes
	 * from bind, which only calls this after every lookup has succeeded.
	 */
	public EditorCropBinding(
			@NonNull RelativeLayout root,
			@NonNull LinearLayoutCompat controlsContainer,
			@NonNull AppCompatImageView closeButton,
			@NonNull AppCompatButton applyButton,
			@NonNull CropLayer cropLayer,
			@NonNull AppCompatImageView closeImage,
			@NonNull FrameLayout surfaceContainer,
			@NonNull CoSurfaceView surfaceView,
			@NonNull TimeLineTemplateSeekbar timelineSeekbar,
			@NonNull AppCompatTextView durationText) {
		this.root = root;
		this.controlsContainer = controlsContainer;
		this.closeButton = closeButton;
		this.applyButton = applyButton;
		this.cropLayer = cropLayer;
		this.closeImage = closeImage;
		this.surfaceContainer = surfaceContainer;
		this.surfaceView = surfaceView;
		this.timelineSeekbar = timelineSeekbar;
		this.durationText = durationText;
	}

	@NonNull
	public RelativeLayout getRoot() {
		return root;
	}

	@NonNull
	public static EditorCropBinding inflate(
			@NonNull LayoutInflater inflater,
			ViewGroup parent,
			boolean attach) {
		// Inflating with attachToRoot false still lets parent supply layout parameters but returns
		// the layout's own root; with true, inflate would return parent, and bind would search and
		// cast the wrong object.
		View root = inflater.inflate(R.layout.editor_crop, parent, false);
		// When attach is true, parent must not be null, because addView is called on it directly.
		if(attach)
			parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static EditorCropBinding bind(@NonNull View rootView) {
		int id;

		// id always holds the last ID tried, so after a break it names the first view not found;
		// for example, if apply_button is absent, the message names apply_button and the IDs after
		// it are never looked up.
		_missingId:
		{
			id = R.id.content_container;
			// The generic lookup result is cast to the declared type on assignment, so
			// content_container must be a LinearLayoutCompat in this layout, or a
			// ClassCastException is thrown here instead of the NullPointerException below.
			LinearLayoutCompat controlsContainer = ViewBindings.findChildViewById(rootView, id);
			if(controlsContainer == null)
				break _missingId;

			// closeButton is the view found under ID back_image.
			id = R.id.back_image;
			AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
			if(closeButton == null)
				break _missingId;

			id = R.id.apply_button;
			AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
			if(applyButton == null)
				break _missingId;

			id = R.id.crop_layer;
			CropLayer cropLayer = ViewBindings.findChildViewById(rootView, id);
			if(cropLayer == null)
				break _missingId;

			id = R.id.close_image;
			AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
			if(closeImage == null)
				break _missingId;

			id = R.id.surface_container;
			FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
			if(surfaceContainer == null)
				break _missingId;

			id = R.id.surface_view;
			CoSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
			if(surfaceView == null)
				break _missingId;

			id = R.id.timeline_seekbar;
			TimeLineTemplateSeekbar timelineSeekbar = ViewBindings.findChildViewById(rootView, id);
			if(timelineSeekbar == null)
				break _missingId;

			// time_text backs the durationText field and must resolve to an AppCompatTextView.
			id = R.id.time_text;
			AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
			if(durationText == null)
				break _missingId;

			// The root is cast only after all lookups succeed, so a root that is not a
			// RelativeLayout throws ClassCastException here.
			return new EditorCropBinding((RelativeLayout)rootView, controlsContainer, closeButton,
					applyButton, cropLayer, closeImage, surfaceContainer, surfaceView, timelineSeekbar,
					durationText);
		}
		// getResourceName turns the integer ID into its full package:id/name form for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Turns the editor_text layout into a set of typed view references, either by inflating it first
 * or by binding a view tree the caller already holds. bind tries the twelve child IDs in the order
 * the fields are declared and keeps each result in a local. Only after all twelve are found does
 * it cast the root and construct the instance. The first absent ID ends the search and is reported
 * by name in a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvaro.media.matrix.editor_v2.CoSurfaceView;

import res.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the thirteen views of the editor_text layout. bind fails on the first ID it cannot find.
 */
public final class EditorTextBinding {

	public final RelativeLayout root;
	public final FrameLayout previewContainer;
	public final FrameLayout overlayContainer;
	public final AppCompatImageView backButton;
	public final AppCompatButton saveButton;
	public final AppCompatImageView clearImage;
	public final AppCompatEditText titleInput;
	public final LinearLayoutCompat toolbar;
	public final CoSurfaceView surfaceView;
	public final RelativeLayout leftPanel;
	public final RelativeLayout rightPanel;
	public final AppCompatImageView playButton;
	public final FrameLayout bannerLayout;

	/**
	 * Assigns each reference unchanged, without checks; bind is the path that guarantees every one
	 * is non-null.
	 */
	public EditorTextBinding(
			@NonNull RelativeLayout root,
			@NonNull FrameLayout previewContainer,
			@NonNull FrameLayout overlayContainer,
			@NonNull AppCompatImageView backButton,
			@NonNull AppCompatButton saveButton,
			@NonNull AppCompatImageView clearImage,
			@NonNull AppCompatEditText titleInput,
			@NonNull LinearLayoutCompat toolbar,
			@NonNull CoSurfaceView surfaceView,
			@NonNull RelativeLayout leftPanel,
			@NonNull RelativeLayout rightPanel,
			@NonNull AppCompatImageView playButton,
			@NonNull FrameLayout bannerLayout) {
		this.root = root;
		this.previewContainer = previewContainer;
		this.overlayContainer = overlayContainer;
		this.backButton = backButton;
		this.saveButton = saveButton;
		this.clearImage = clearImage;
		this.titleInput = titleInput;
		this.toolbar = toolbar;
		this.surfaceView = surfaceView;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.playButton = playButton;
		this.bannerLayout = bannerLayout;
	}

	@NonNull
	public RelativeLayout getRoot() {
		return root;
	}

	@NonNull
	public static EditorTextBinding inflate(
			@NonNull LayoutInflater inflater,
			ViewGroup parent,
			boolean attach) {
		// attachToRoot stays false so the returned view is the layout's RelativeLayout root rather
		// than parent; parent only supplies layout parameters here.
		View root = inflater.inflate(R.layout.editor_text, parent, false);
		// If attach is true and parent is null, the addView call throws.
		if(attach)
			parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static EditorTextBinding bind(@NonNull View rootView) {
		int id;

		// Each failed lookup breaks out of this block with id still set to the ID just tried, and
		// the code after the block turns that ID into the error message.
		_missingId:
		{
			id = R.id.preview_container;
			FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
			if(previewContainer == null)
				break _missingId;

			// content_container is read as a FrameLayout here, so in editor_text that ID must be a
			// FrameLayout or a subclass, or the assignment throws ClassCastException.
			id = R.id.content_container;
			FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
			if(overlayContainer == null)
				break _missingId;

			id = R.id.back_image;
			AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
			if(backButton == null)
				break _missingId;

			id = R.id.save_button;
			AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
			if(saveButton == null)
				break _missingId;

			// The text bar's confirm button, whose clicks the editor handles as iv_confirm.
			id = R.id.iv_confirm;
			AppCompatImageView clearImage = ViewBindings.findChildViewById(rootView, id);
			if(clearImage == null)
				break _missingId;

			id = R.id.title_input;
			AppCompatEditText titleInput = ViewBindings.findChildViewById(rootView, id);
			if(titleInput == null)
				break _missingId;

			id = R.id.toolbar_layout;
			LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
			if(toolbar == null)
				break _missingId;

			id = R.id.surface_view;
			CoSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
			if(surfaceView == null)
				break _missingId;

			id = R.id.left_panel;
			RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
			if(leftPanel == null)
				break _missingId;

			id = R.id.right_panel;
			RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
			if(rightPanel == null)
				break _missingId;

			id = R.id.iv_play;
			AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
			if(playButton == null)
				break _missingId;

			// bannerLayout is the last lookup, so it is reached only when the other eleven
			// children were all found.
			id = R.id.banner_layout;
			FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
			if(bannerLayout == null)
				break _missingId;

			// The root cast runs after every lookup, so a root that is not a RelativeLayout shows
			// up as a ClassCastException rather than the missing-ID error.
			return new EditorTextBinding((RelativeLayout)rootView, previewContainer, overlayContainer,
					backButton, saveButton, clearImage, titleInput, toolbar, surfaceView, leftPanel,
					rightPanel, playButton, bannerLayout);
		}
		// For example, with title_input absent, the thrown message is "Missing required view with
		// ID: " followed by a resource name ending in id/title_input.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

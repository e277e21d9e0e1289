/*
 * Binds a video player view tree that already exists: bind looks up sixteen children by ID, keeps
 * them with the root in final fields and returns the instance. This class has no inflate step, so
 * the caller must pass the root of an already inflated layout. The root is cast to RelativeLayout
 * partway through the lookups, and that one object fills both root and container. Lookups run in
 * field order, and the first absent ID stops the search and is reported in a NullPointerException.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding {

	public final RelativeLayout root;
	public final AppCompatTextView titleText;
	public final LinearLayoutCompat header;
	public final RelativeLayout container;
	public final AppCompatImageView thumbnailImage;
	public final AppCompatImageView shareImage;
	public final AppCompatImageView deleteImage;
	public final AppCompatImageView moreImage;
	public final LinearLayoutCompat infoPanel;
	public final LinearLayoutCompat controlsPanel;
	public final ProgressBar loadingBar;
	public final AppCompatTextView durationText;
	public final AppCompatTextView elapsedText;
	public final AppCompatTextView sizeText;
	public final AppCompatTextView dateText;
	public final AppCompatTextView nameText;
	public final AppCompatTextView formatText;
	public final VideoView videoView;

	/**
	 * Stores all eighteen references unchanged; bind passes the same RelativeLayout for root and
	 * container, so changes made through one are visible through the other.
	 */
	public VideoPlayerBinding(
			@NonNull RelativeLayout root,
			@NonNull AppCompatTextView titleText,
			@NonNull LinearLayoutCompat header,
			@NonNull RelativeLayout container,
			@NonNull AppCompatImageView thumbnailImage,
			@NonNull AppCompatImageView shareImage,
			@NonNull AppCompatImageView deleteImage,
			@NonNull AppCompatImageView moreImage,
			@NonNull LinearLayoutCompat infoPanel,
			@NonNull LinearLayoutCompat controlsPanel,
			@NonNull ProgressBar loadingBar,
			@NonNull AppCompatTextView durationText,
			@NonNull AppCompatTextView elapsedText,
			@NonNull AppCompatTextView sizeText,
			@NonNull AppCompatTextView dateText,
			@NonNull AppCompatTextView nameText,
			@NonNull AppCompatTextView formatText,
			@NonNull VideoView videoView) {
		this.root = root;
		this.titleText = titleText;
		this.header = header;
		this.container = container;
		this.thumbnailImage = thumbnailImage;
		this.shareImage = shareImage;
		this.deleteImage = deleteImage;
		this.moreImage = moreImage;
		this.infoPanel = infoPanel;
		this.controlsPanel = controlsPanel;
		this.loadingBar = loadingBar;
		this.durationText = durationText;
		this.elapsedText = elapsedText;
		this.sizeText = sizeText;
		this.dateText = dateText;
		this.nameText = nameText;
		this.formatText = formatText;
		this.videoView = videoView;
	}

	@NonNull
	public static VideoPlayerBinding bind(@NonNull View rootView) {
		int id;

		_missingId:
		{
			id = R.id.title_text;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if(titleText == null)
				break _missingId;

			id = R.id.header_layout;
			LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
			if(header == null)
				break _missingId;

			// Because the cast happens here, before thumbnail_image, a rootView that is not a
			// RelativeLayout throws ClassCastException as soon as title_text and header_layout
			// have been found, and the remaining IDs are never checked.
			RelativeLayout container = (RelativeLayout)rootView;
			id = R.id.thumbnail_image;
			AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
			if(thumbnailImage == null)
				break _missingId;

			id = R.id.share_image;
			AppCompatImageView shareImage = ViewBindings.findChildViewById(rootView, id);
			if(shareImage == null)
				break _missingId;

			id = R.id.delete_image;
			AppCompatImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
			if(deleteImage == null)
				break _missingId;

			id = R.id.more_image;
			AppCompatImageView moreImage = ViewBindings.findChildViewById(rootView, id);
			if(moreImage == null)
				break _missingId;

			id = R.id.info_panel;
			LinearLayoutCompat infoPanel = ViewBindings.findChildViewById(rootView, id);
			if(infoPanel == null)
				break _missingId;

			id = R.id.controls_panel;
			LinearLayoutCompat controlsPanel = ViewBindings.findChildViewById(rootView, id);
			if(controlsPanel == null)
				break _missingId;

			id = R.id.loading_bar;
			ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
			if(loadingBar == null)
				break _missingId;

			id = R.id.duration_text;
			AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
			if(durationText == null)
				break _missingId;

			// time_text, not duration_text, backs elapsedText; duration_text, time_text, size_text
			// and date_text are four separate required IDs.
			id = R.id.time_text;
			AppCompatTextView elapsedText = ViewBindings.findChildViewById(rootView, id);
			if(elapsedText == null)
				break _missingId;

			id = R.id.size_text;
			AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
			if(sizeText == null)
				break _missingId;

			id = R.id.date_text;
			AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
			if(dateText == null)
				break _missingId;

			id = R.id.name_text;
			AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
			if(nameText == null)
				break _missingId;

			// label_text is bound as formatText; it must be an AppCompatTextView in this layout,
			// or the assignment throws ClassCastException.
			id = R.id.label_text;
			AppCompatTextView formatText = ViewBindings.findChildViewById(rootView, id);
			if(formatText == null)
				break _missingId;

			// video_view is the last required ID, so a missing VideoView is only reported after
			// all fifteen earlier lookups have passed.
			id = R.id.video_view;
			VideoView videoView = ViewBindings.findChildViewById(rootView, id);
			if(videoView == null)
				break _missingId;

			// container fills both the root and the container parameters; both are the rootView
			// cast above.
			return new VideoPlayerBinding(container, titleText, header, container, thumbnailImage,
					shareImage, deleteImage, moreImage, infoPanel, controlsPanel, loadingBar,
					durationText, elapsedText, sizeText, dateText, nameText, formatText, videoView);
		}
		// If, say, share_image is absent, id still holds that ID here, the message ends with a
		// resource name ending in id/share_image, and the IDs after it are never looked up.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

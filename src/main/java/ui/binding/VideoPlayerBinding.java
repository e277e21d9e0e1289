package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import res.IdRes;
import util.ViewFinder;

/**
 * Holds the views of a player layout. There is no inflate or getRoot, so callers inflate the
 * layout themselves, pass its root to bind and read root directly. The root must be a
 * RelativeLayout.
 */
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

		// Lookups stop at the first null. id then names that view for the exception.
		_missingId:
		{
			id = IdRes.title_text;
			AppCompatTextView titleText = ViewFinder.findChildViewById(rootView, id);
			if(titleText == null)
				break _missingId;

			id = IdRes.header_layout;
			LinearLayoutCompat header = ViewFinder.findChildViewById(rootView, id);
			if(header == null)
				break _missingId;

			// The root itself serves as container. The cast runs after the title and header
			// lookups, so a missing title or header is reported before a wrong root type throws
			// ClassCastException.
			RelativeLayout container = (RelativeLayout)rootView;
			id = IdRes.thumbnail_image;
			AppCompatImageView thumbnailImage = ViewFinder.findChildViewById(rootView, id);
			if(thumbnailImage == null)
				break _missingId;

			id = IdRes.share_image;
			AppCompatImageView shareImage = ViewFinder.findChildViewById(rootView, id);
			if(shareImage == null)
				break _missingId;

			id = IdRes.delete_image;
			AppCompatImageView deleteImage = ViewFinder.findChildViewById(rootView, id);
			if(deleteImage == null)
				break _missingId;

			id = IdRes.more_image;
			AppCompatImageView moreImage = ViewFinder.findChildViewById(rootView, id);
			if(moreImage == null)
				break _missingId;

			id = IdRes.info_panel;
			LinearLayoutCompat infoPanel = ViewFinder.findChildViewById(rootView, id);
			if(infoPanel == null)
				break _missingId;

			id = IdRes.controls_panel;
			LinearLayoutCompat controlsPanel = ViewFinder.findChildViewById(rootView, id);
			if(controlsPanel == null)
				break _missingId;

			id = IdRes.loading_bar;
			ProgressBar loadingBar = ViewFinder.findChildViewById(rootView, id);
			if(loadingBar == null)
				break _missingId;

			id = IdRes.duration_text;
			AppCompatTextView durationText = ViewFinder.findChildViewById(rootView, id);
			if(durationText == null)
				break _missingId;

			// elapsedText is found under ID time_text.
			id = IdRes.time_text;
			AppCompatTextView elapsedText = ViewFinder.findChildViewById(rootView, id);
			if(elapsedText == null)
				break _missingId;

			id = IdRes.size_text;
			AppCompatTextView sizeText = ViewFinder.findChildViewById(rootView, id);
			if(sizeText == null)
				break _missingId;

			id = IdRes.date_text;
			AppCompatTextView dateText = ViewFinder.findChildViewById(rootView, id);
			if(dateText == null)
				break _missingId;

			id = IdRes.name_text;
			AppCompatTextView nameText = ViewFinder.findChildViewById(rootView, id);
			if(nameText == null)
				break _missingId;

			// formatText is found under ID label_text.
			id = IdRes.label_text;
			AppCompatTextView formatText = ViewFinder.findChildViewById(rootView, id);
			if(formatText == null)
				break _missingId;

			id = IdRes.video_view;
			VideoView videoView = ViewFinder.findChildViewById(rootView, id);
			if(videoView == null)
				break _missingId;

			// container is passed as both root and container, so the two fields refer to the same
			// view.
			return new VideoPlayerBinding(container, titleText, header, container, thumbnailImage,
					shareImage, deleteImage, moreImage, infoPanel, controlsPanel, loadingBar,
					durationText, elapsedText, sizeText, dateText, nameText, formatText, videoView);
		}
		// id is the first ID whose lookup returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Wraps a summary view tree that already exists: bind finds five child views by ID and keeps them
 * with the LinearLayoutCompat root. No inflating happens in this class, so the caller must pass a
 * view tree it has already created. The lookups run in the order summary_image, time_text,
 * size_text, caption_text, label_text, and the first absent one is named in a
 * NullPointerException.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class SummaryBinding {

	public final LinearLayoutCompat root;
	public final AppCompatImageView iconImage;
	public final AppCompatTextView valueText;
	public final AppCompatTextView unitText;
	public final AppCompatTextView captionText;
	public final AppCompatTextView footerText;

	/**
	 * Takes the root and five children as given; they are only guaranteed non-null when built
	 * through bind.
	 */
	public SummaryBinding(
			@NonNull LinearLayoutCompat root,
			@NonNull AppCompatImageView iconImage,
			@NonNull AppCompatTextView valueText,
			@NonNull AppCompatTextView unitText,
			@NonNull AppCompatTextView captionText,
			@NonNull AppCompatTextView footerText) {
		this.root = root;
		this.iconImage = iconImage;
		this.valueText = valueText;
		this.unitText = unitText;
		this.captionText = captionText;
		this.footerText = footerText;
	}

	@NonNull
	public static SummaryBinding bind(@NonNull View rootView) {
		int id;

		_missingId:
		{
			id = R.id.summary_image;
			AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
			if(iconImage == null)
				break _missingId;

			// time_text and size_text are bound as valueText and unitText; both must be
			// AppCompatTextView instances, or the assignment throws ClassCastException.
			id = R.id.time_text;
			AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
			if(valueText == null)
				break _missingId;

			id = R.id.size_text;
			AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
			if(unitText == null)
				break _missingId;

			id = R.id.caption_text;
			AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
			if(captionText == null)
				break _missingId;

			id = R.id.label_text;
			AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
			if(footerText == null)
				break _missingId;

			// rootView itself must be a LinearLayoutCompat; it is cast only here, after all five
			// lookups.
			return new SummaryBinding((LinearLayoutCompat)rootView, iconImage, valueText, unitText,
					captionText, footerText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

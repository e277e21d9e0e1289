/*
 * Collects the eight child views of the template_list layout, plus its LinearLayoutCompat root,
 * into final fields. Callers either inflate the layout through inflate, which forwards the new
 * tree to bind, or call bind on a tree they already hold. bind checks each ID in turn and
 * constructs the object only when none is missing; otherwise it throws a NullPointerException
 * whose message names the first absent ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvaro.template.editor.ui.list.TemplateListRecyclerView;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class TemplateListBinding {

	public final LinearLayoutCompat root;
	public final AppCompatButton nextButton;
	public final AppCompatImageView iconImage;
	public final LinearLayoutCompat emptyContainer;
	public final ProgressBar loadingBar;
	public final TemplateListRecyclerView templateList;
	public final AppCompatTextView titleText;
	public final AppCompatTextView subtitleText;
	public final LinearLayoutCompat footer;

	/**
	 * Assigns the nine views as passed; the non-null guarantee comes from bind.
	 */
	public TemplateListBinding(
			@NonNull LinearLayoutCompat root,
			@NonNull AppCompatButton nextButton,
			@NonNull AppCompatImageView iconImage,
			@NonNull LinearLayoutCompat emptyContainer,
			@NonNull ProgressBar loadingBar,
			@NonNull TemplateListRecyclerView templateList,
			@NonNull AppCompatTextView titleText,
			@NonNull AppCompatTextView subtitleText,
			@NonNull LinearLayoutCompat footer) {
		this.root = root;
		this.nextButton = nextButton;
		this.iconImage = iconImage;
		this.emptyContainer = emptyContainer;
		this.loadingBar = loadingBar;
		this.templateList = templateList;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.footer = footer;
	}

	@NonNull
	public LinearLayoutCompat getRoot() {
		return root;
	}

	@NonNull
	public static TemplateListBinding inflate(
			@NonNull LayoutInflater inflater,
			ViewGroup parent,
			boolean attach) {
		// With attachToRoot false, inflate returns the layout root rather than parent, which is
		// the view bind must receive; the manual addView for attach true needs a non-null parent.
		View root = inflater.inflate(R.layout.template_list, parent, false);
		if(attach)
			parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static TemplateListBinding bind(@NonNull View rootView) {
		int id;

		_missingId:
		{
			id = R.id.next_button;
			AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
			if(nextButton == null)
				break _missingId;

			id = R.id.icon_image;
			AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
			if(iconImage == null)
				break _missingId;

			id = R.id.empty_container;
			LinearLayoutCompat emptyContainer = ViewBindings.findChildViewById(rootView, id);
			if(emptyContainer == null)
				break _missingId;

			id = R.id.loading_bar;
			ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
			if(loadingBar == null)
				break _missingId;

			// item_list is read as a TemplateListRecyclerView, so in this layout that ID must be
			// that type or a subclass, or the assignment throws ClassCastException.
			id = R.id.item_list;
			TemplateListRecyclerView templateList = ViewBindings.findChildViewById(rootView, id);
			if(templateList == null)
				break _missingId;

			// The titleText field comes from heading_text, not from title_text.
			id = R.id.heading_text;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if(titleText == null)
				break _missingId;

			id = R.id.subtitle_text;
			AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if(subtitleText == null)
				break _missingId;

			id = R.id.footer_layout;
			LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
			if(footer == null)
				break _missingId;

			// Reached only when all eight lookups succeeded; the root cast happens here, so a
			// wrong root type throws ClassCastException.
			return new TemplateListBinding((LinearLayoutCompat)rootView, nextButton, iconImage,
					emptyContainer, loadingBar, templateList, titleText, subtitleText, footer);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

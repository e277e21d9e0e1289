/*
 * Binds the frame_list layout: its FrameLayout root plus the views under back_image and item_list,
 * which become closeImage and itemList. inflate builds the tree and calls bind, and bind throws a
 * NullPointerException naming whichever of the two IDs is absent first.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class FrameListBinding {

	public final FrameLayout root;
	public final AppCompatImageView closeImage;
	public final RecyclerView itemList;

	public FrameListBinding(
			@NonNull FrameLayout root,
			@NonNull AppCompatImageView closeImage,
			@NonNull RecyclerView itemList) {
		this.root = root;
		this.closeImage = closeImage;
		this.itemList = itemList;
	}

	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	@NonNull
	public static FrameListBinding inflate(
			@NonNull LayoutInflater inflater,
			ViewGroup parent,
			boolean attach) {
		// The layout is inflated unattached so that bind receives the FrameLayout root; when
		// attach is true it is then added to parent, which must be non-null.
		View root = inflater.inflate(R.layout.frame_list, parent, false);
		if(attach)
			parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static FrameListBinding bind(@NonNull View rootView) {
		int id;

		_missingId:
		{
			id = R.id.back_image;
			AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
			if(closeImage == null)
				break _missingId;

			id = R.id.item_list;
			RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
			if(itemList == null)
				break _missingId;

			// Reached only when both lookups returned views; a root that is not a FrameLayout
			// throws ClassCastException here.
			return new FrameListBinding((FrameLayout)rootView, closeImage, itemList);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

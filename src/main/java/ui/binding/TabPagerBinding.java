/*
 * Binds the tab_pager layout, whose LinearLayoutCompat root holds an image, a TabLayout, a title
 * text and a ViewPager2. inflate builds the view tree and passes it to bind. bind resolves
 * back_image, tab_layout, label_text and view_pager in that order and builds the instance only
 * when all four exist; otherwise it throws a NullPointerException naming the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding {

	public final LinearLayoutCompat root;
	public final AppCompatImageView iconImage;
	public final TabLayout tabLayout;
	public final AppCompatTextView titleText;
	public final ViewPager2 pager;

	/**
	 * Only keeps references; it does not connect tabLayout to pager, so any such wiring is left to
	 * the caller.
	 */
	public TabPagerBinding(
			@NonNull LinearLayoutCompat root,
			@NonNull AppCompatImageView iconImage,
			@NonNull TabLayout tabLayout,
			@NonNull AppCompatTextView titleText,
			@NonNull ViewPager2 pager) {
		this.root = root;
		this.iconImage = iconImage;
		this.tabLayout = tabLayout;
		this.titleText = titleText;
		this.pager = pager;
	}

	@NonNull
	public LinearLayoutCompat getRoot() {
		return root;
	}

	@NonNull
	public static TabPagerBinding inflate(
			@NonNull LayoutInflater inflater,
			ViewGroup parent,
			boolean attach) {
		// The layout is inflated detached so the returned view is its own root; when attach is
		// true it is then added to parent, which must not be null.
		View root = inflater.inflate(R.layout.tab_pager, parent, false);
		if(attach)
			parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static TabPagerBinding bind(@NonNull View rootView) {
		int id;

		_missingId:
		{
			id = R.id.back_image;
			AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
			if(iconImage == null)
				break _missingId;

			id = R.id.tab_layout;
			TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
			if(tabLayout == null)
				break _missingId;

			id = R.id.label_text;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if(titleText == null)
				break _missingId;

			id = R.id.view_pager;
			ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
			if(pager == null)
				break _missingId;

			return new TabPagerBinding((LinearLayoutCompat)rootView, iconImage, tabLayout, titleText,
					pager);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

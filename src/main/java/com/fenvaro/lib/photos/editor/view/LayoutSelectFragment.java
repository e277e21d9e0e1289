/*
 * Hosts a horizontal RecyclerView of layout choices whose thumbnails load through one shared Glide
 * request that center-crops them and rounds their corners with radius 20. onCreate reads the
 * editor host and the theme and loads theme colors for WHITE. onViewCreated builds the list,
 * passes the host's overlay callback to LayoutSelectAdapter, restores and scrolls to the selected
 * position from the arguments, and then paints the root background.
 */
package com.fenvaro.lib.photos.editor.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.EditorCallback.BackgroundType;
import app.editor.callback.OverlayCallback;

public class LayoutSelectFragment extends Fragment {
    public EditorCallback editorHost;
    public LayoutSelectAdapter adapter;
    public ConstraintLayout topLayout;
    public RecyclerView recyclerView;
    public int backgroundColor;
    public int iconColor;
    public BackgroundType themeStyle;

    public LayoutSelectFragment() {
        this.themeStyle = BackgroundType.DEFAULT;
        this.iconColor = -16777216;
        this.backgroundColor = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.layoutSelectFragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(ViewIds.layoutRecycler);
        topLayout = view.findViewById(ViewIds.layoutRoot);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // One RequestBuilder is built here and handed to the adapter, so every item gets the same
        // crop and 20-pixel corners; CenterCrop runs first and the corners are rounded after it.
        RequestOptions options = new RequestOptions().transform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)));
        RequestBuilder requestBuilder = Glide.with(this).asDrawable().apply(options);
        adapter = new LayoutSelectAdapter(getContext(), requestBuilder);
        FragmentActivity activity = this.getActivity();
        // The overlay callback is attached only when the host implements EditorCallback; otherwise
        // the adapter runs without one.
        if (activity instanceof EditorCallback) {
            OverlayCallback paintHost = ((EditorCallback) activity).getOverlayCallback();
            adapter.setListener(paintHost);
        }
        recyclerView.setAdapter(adapter);
        // Without arguments this code preselects nothing; a missing key reads as 0, which selects
        // and scrolls to the first item.
        Bundle arguments = getArguments();
        if (arguments != null) {
            int position = arguments.getInt("layoutSelectPosition");
            adapter.setSelectedPosition(position);
            recyclerView.scrollToPosition(position);
        }
        // This runs last because it needs topLayout to be bound.
        updateBackground();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity instanceof EditorCallback) {
            editorHost = (EditorCallback) activity;
        }
        // themeStyle stays DEFAULT when the activity does not implement EditorCallback.
        if (editorHost != null) {
            themeStyle = editorHost.getTouchListener();
        }

        // Only WHITE loads resource colors; any other non-DEFAULT style keeps the constructor
        // values.
        if (themeStyle == BackgroundType.WHITE) {
            iconColor = getResources().getColor(ColorRes.whiteThemeTint);
            backgroundColor = getResources().getColor(ColorRes.whiteThemeBackground);
        }
    }

    public final void updateBackground() {
        // DEFAULT leaves the layout's own background untouched.
        if (themeStyle != BackgroundType.DEFAULT) {
            topLayout.setBackgroundColor(backgroundColor);
        }
    }

}

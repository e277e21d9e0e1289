/*
 * Hosts the layout strip. It builds a horizontal RecyclerView whose LayoutSelectAdapter is fed by
 * the host activity's OverlayCallback. It then preselects and scrolls to the position passed in
 * the arguments, and colors the background for a non-DEFAULT theme. onCreate reads the theme from
 * the host before onViewCreated applies it.
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.Color;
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
import com.bumptech.glide.request.RequestOptions;

import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.OverlayCallback;

public class LayoutSelectFragment2 extends Fragment {
    public EditorCallback editorHost;
    public EditorCallback.BackgroundType theme = EditorCallback.BackgroundType.DEFAULT;
    public int textColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;
    public ConstraintLayout rootLayout;
    public RecyclerView layoutRecycler;
    public LayoutSelectAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.layoutSelectFragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        layoutRecycler = view.findViewById(ViewIds.layoutRecycler);
        rootLayout = view.findViewById(ViewIds.layoutRoot);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        layoutRecycler.setLayoutManager(layoutManager);
        // noTransformation stops Glide from cropping or fitting the thumbnails to their image
        // views.
        RequestBuilder requestManager = Glide.with(this).asDrawable().apply(RequestOptions.noTransformation());
        adapter = new LayoutSelectAdapter(getContext(), requestManager);
        FragmentActivity activity = getActivity();
        // Without an EditorCallback host the adapter gets no listener and so no items, and the
        // strip stays empty.
        if (activity instanceof EditorCallback) {
            OverlayCallback callback = ((EditorCallback) activity).getOverlayCallback();
            adapter.setListener(callback);
        }
        layoutRecycler.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so arguments without it select the first
            // item.
            int position = bundle.getInt("layoutSelectPosition");
            adapter.setSelectedPosition(position);
            // Scrolls after the adapter is set so that the preselected item is brought into view.
            layoutRecycler.scrollToPosition(position);
        }
        // Runs after onCreate has chosen the colors, so the color picked there is the one applied.
        applyBackground();
    }

    public final void applyBackground() {
        // DEFAULT keeps the layout's own background. Other themes get the WHITE resource color, or
        // plain white for any theme other than WHITE.
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            rootLayout.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorCallback) {
            editorHost = (EditorCallback) activity;
        }
        // Without an EditorCallback host the theme stays DEFAULT.
        if (editorHost != null)
            theme = editorHost.getTouchListener();
        // Only WHITE replaces the default colors with values from the theme resources.
        if (theme == EditorCallback.BackgroundType.WHITE) {
            textColor = getResources().getColor(ColorRes.whiteThemeTint);
            backgroundColor = getResources().getColor(ColorRes.whiteThemeBackground);
        }
    }
}

/*
 * Full-screen viewer for the image named by the "savePath" extra, entered and left through a
 * shared-element transition. Glide loads the file into a plain thumbnail ImageView and passes the
 * same bitmap to a SubsamplingScaleImageView for zooming. The enter transition is postponed until
 * that load succeeds or fails. The thumbnail is the view that animates: when the enter transition
 * ends, a listener swaps in the zoom view, and each exit route shows the thumbnail again before
 * finishing. Window features and transitions must be set before setContentView.
 */
package com.fenvaro.lib.photos.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;



import util.ClickUtils;
import util.SharedElementTransition;

import app.LayoutRes;
import app.ViewIds;

/**
 * 大图查看Activity
 */
public class ZoomImageActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    private final String TAG = "ZoomImageActivity";

    private String savePath;

    private RelativeLayout rootLayout;

    private ImageView thumbnailView;

    private SubsamplingScaleImageView zoomImageView;

    private AppCompatImageView closeButton;

    private Transition enterTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content transitions must be requested before any content is set, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        ClickUtils.setFullScreen(this, false, false);
        ClickUtils.setTranslucentStatusBar(this);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // 注意，在setContentView之前设置
            window.setSharedElementEnterTransition(new SharedElementTransition());
            window.setSharedElementExitTransition(new SharedElementTransition());
            window.setAllowReturnTransitionOverlap(true);
            window.setAllowEnterTransitionOverlap(true);
            // Kept so the listener can be detached on exit. Without a separate return transition,
            // the window reuses the enter transition for the return.
            enterTransition = window.getEnterTransition();
            if (enterTransition != null) {
                enterTransition.addListener(transitionListener);
            }
        }
        setContentView(LayoutRes.activityZoomImage);
        initViews();
        readSavePathFromIntent();
        setupListeners();
    }

    private void initViews() {
        thumbnailView = findViewById(ViewIds.zoomThumbnail);
        zoomImageView = findViewById(ViewIds.zoomImage);
        zoomImageView.setOnClickListener(this);
        closeButton = findViewById(ViewIds.zoomClose);
        rootLayout = findViewById(ViewIds.zoomRoot);

        // Held until a Glide callback fires; both callbacks start it, so a failed load does not
        // leave the screen waiting.
        postponeEnterTransition();
        // Tiles are decoded at no less than 160 dpi. Maximum zoom stops where the image density
        // would fall below 80 dpi.
        zoomImageView.setMinimumTileDpi(160);
        zoomImageView.setMinimumDpi(80);

        // With a translucent status bar the layout extends under it, so the close button is pushed
        // down by the bar's height.
        int heightPixels = ClickUtils.getStatusBarHeight(this);
        setViewTopMargin(closeButton, heightPixels);
    }

    private void setViewTopMargin(View v, int margin) {
        // The cast requires the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.topMargin = margin;
        v.setLayoutParams(params);
    }

    private void readSavePathFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves savePath null, and the Glide load below then has no model.
            savePath = intent.getStringExtra("savePath");
        }
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden finishAfterTransition, which detaches the listener
                // and swaps the views back.
                finishAfterTransition();
            }
        });
        zoomImageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                // The first scale change hides the thumbnail so that only the zoomable image stays
                // visible.
                thumbnailView.setVisibility(View.GONE);
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
            }
        });

        // Returning false from both callbacks lets Glide still set the bitmap on thumbnailView.
        com.bumptech.glide.Glide.with(this.thumbnailView).asBitmap().load(this.savePath).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                supportStartPostponedEnterTransition();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                supportStartPostponedEnterTransition();
                // Reuses the bitmap Glide already decoded instead of loading the file a second
                // time.
                zoomImageView.setImage(ImageSource.bitmap(resource));
                return false;
            }
        }).into(thumbnailView);
    }

    @Override
    public void onBackPressed() {
        // Detaching prevents the reused transition's end callback from swapping the zoom view back
        // in while leaving.
        if (enterTransition != null) {
            enterTransition.removeListener(transitionListener);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.zoomClose) {
            zoomImageView.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.VISIBLE);
            ActivityCompat.finishAfterTransition(ZoomImageActivity.this);
        } else if (view.getId() == ViewIds.zoomImage) {
            // A tap on the image closes the viewer; the thumbnail is shown so the return animation
            // runs on it.
            zoomImageView.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.VISIBLE);
            ActivityCompat.finishAfterTransition(ZoomImageActivity.this);
        }
    }

    @Override
    public void finishAfterTransition() {
        // Same detachment as in onBackPressed, for every close route that ends here.
        if (enterTransition != null) {
            enterTransition.removeListener(transitionListener);
        }
        thumbnailView.setVisibility(View.VISIBLE);
        zoomImageView.setVisibility(View.GONE);
        super.finishAfterTransition();
    }

    private final Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {
            // When the enter animation ends, the zoomable view replaces the thumbnail.
            thumbnailView.setVisibility(View.GONE);
            zoomImageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };
}

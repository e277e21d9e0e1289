/*
 * Shows a horizontal list of poster covers for a collage of a given image count and applies the
 * chosen cover through the text-panel callback taken from the host activity. onCreate reads the
 * arguments and the host's style. onViewCreated wires the views, takes a SparseArray of poster
 * images from that callback (or, if it returns null, from ResourceViewModel) and observes the
 * database's poster records for the group. Once both records and images are present,
 * PosterLoadTask rebuilds posterItems by pairing each usable record with the image at the same
 * index, restores the selection by path and hands the list to the adapter. selectPosition,
 * selectPath, hasPendingSelection and usesSelectPath are shared by the shop result, onResume and
 * that task to keep the selected cover in step. The panel slides down and up by animating the
 * translationY of panelLayout.
 */
package com.fenvaro.lib.photos.editor.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.stickershop.activity.PosterShopActivity;

import app.adapters.PosterCoverAdapter;
import app.AnimRes;
import app.ColorRes;
import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.StickerCallback;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import app.sticker.dao.StickerViewModel;
import model.MediaItemInfo;
import model.PosterSticker;
import app.poster.PosterImage;
import app.poster.PosterItem;
import app.shop.ShopUtils;
import app.viewmodel2.ResourceViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PosterCoverFragment extends Fragment implements View.OnClickListener, PosterCoverAdapter.PosterSelectListener {
    public final String tag = "PosterCoverFragment";
    public EditorCallback host;
    public LinearLayoutCompat panelLayout;
    public LinearLayout contentLayout;
    public RecyclerView posterRecycler;
    public PosterCoverAdapter posterAdapter;
    public List<PosterItem> posterItems;
    public List<PosterSticker> mediaItems;
    public StickerCallback listener;
    public StickerDao dataSource;
    /**
     * -1 means no selection; PosterLoadTask.onPostExecute turns -1 into 0 and then selects the
     * first item.
     */
    public int selectPosition = -1;
    /**
     * Read from the "posterImageSize" argument; it builds groupName and is passed to
     * ResourceViewModel.loadPosters.
     */
    public int posterImageSize;
    /**
     * Maps list positions to PosterImage values: mediaItems index i is paired with valueAt(i). It
     * stays null when there is no host.
     */
    public SparseArray imageProvider = null;
    public ValueAnimator animator;
    /**
     * When true, the first finished PosterLoadTask selects the current item and, outside the
     * multiple layout, hides the panel; the flag is then cleared.
     */
    public boolean initLoad = false;
    public boolean isRtl = false;

    /**
     * Set by a shop result or by PosterLoadTask when a state-2 file is missing; it makes
     * onPostExecute reselect by selectPath, and it stops onResume from checking files.
     */
    public boolean hasPendingSelection = false;

    public AppCompatImageView shopIcon;
    public AppCompatImageView toggleButton;

    public RelativeLayout optionLayout;
    public LinearLayoutCompat shopButtonLayout;
    /**
     * Chooses the multiple layout, swaps the option row and shop icon for shopButtonLayout, and
     * skips hiding the panel after a load.
     */
    public boolean isNewMultiple = false;
    public boolean immersiveStatusBar = false;

    public final int requestCodeShop = 33;
    public String selectPath;
    /**
     * Set when the shop returns only a selectPath, so that the next onPostExecute applies that
     * path.
     */
    public boolean usesSelectPath = false;


    public PosterCoverFragment() {
        posterItems = new ArrayList<>();
        mediaItems = new ArrayList<>();
    }

    public EditorCallback.BackgroundType colorStyle = EditorCallback.BackgroundType.DEFAULT;
    public int textColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;

    /**
     * Kept by hidePanel and showPanel; hidePanel animates only while it is true, and the toggle
     * button's selected state is its inverse.
     */
    public boolean panelVisible = true;

    public String groupName;

    public boolean isDomestic = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isNewMultiple) {
            return inflater.inflate(LayoutRes.posterCoverMultiple, container, false);
        } else {
            return inflater.inflate(LayoutRes.posterCover, container, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shopIcon = view.findViewById(ViewIds.shopIcon);
        posterRecycler = view.findViewById(ViewIds.posterRecycler);
        shopIcon.setOnClickListener(this);
        panelLayout = view.findViewById(ViewIds.coverPanelLayout);
        contentLayout = view.findViewById(ViewIds.contentLayout);
        toggleButton = view.findViewById(ViewIds.toggleButton);
        toggleButton.setOnClickListener(this);
        optionLayout = view.findViewById(ViewIds.optionLayout);
        shopButtonLayout = view.findViewById(ViewIds.shopButtonLayout);
        shopButtonLayout.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(),
                RecyclerView.HORIZONTAL, false);
        posterRecycler.setLayoutManager(layoutManager);
        if (host != null) {
            listener = host.getTextPanel();
            // A null result here makes observeImageProvider load the images through
            // ResourceViewModel instead.
            imageProvider = listener.loadPosterLayouts();
            observeImageProvider();
        }
        posterAdapter = new PosterCoverAdapter(getActivity(), posterItems, isNewMultiple);
        posterRecycler.setAdapter(posterAdapter);
        posterAdapter.setListener(this);
        dataSource = DownloadDatabaseHelper.getInstance(getActivity()).getDao();

        StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(StickerViewModel.class);
        // Each emission for groupName replaces mediaItems and may start a PosterLoadTask; the
        // observer is tied to the view's lifecycle.
        viewModel.getPostersByGroup(groupName).observe(getViewLifecycleOwner(), this::updateMediaItems);

        // Any non-DEFAULT style paints contentLayout with backgroundColor from onCreate (the
        // white-menu color for WHITE, otherwise Color.WHITE) and uses the dark toggle icon.
        if (colorStyle != EditorCallback.BackgroundType.DEFAULT) {
            contentLayout.setBackgroundColor(backgroundColor);
            shopIcon.setColorFilter(getResources().getColor(ColorRes.iconTint));
            toggleButton.setImageResource(DrawableResources.toggleIconDark);
        } else {
            toggleButton.setImageResource(DrawableResources.toggleIcon);
        }
        if (isNewMultiple) {
            optionLayout.setVisibility(View.GONE);
            shopButtonLayout.setVisibility(View.VISIBLE);
            shopIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity instanceof EditorCallback) {
            host = (EditorCallback) activity;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectPosition = arguments.getInt("layoutSelectPosition");
            selectPath = arguments.getString("key_select_path");
            posterImageSize = arguments.getInt("posterImageSize");
            initLoad = arguments.getBoolean("layoutInitLoad");
            isNewMultiple = arguments.getBoolean("isNewMultiple");
            // For example, a size of 4 gives "posterCollage4"; a missing size reads as 0 and gives
            // "posterCollage0".
            groupName = "posterCollage" + posterImageSize;
            immersiveStatusBar = arguments.getBoolean("isImmersiveStatusBar", false);
            isDomestic = arguments.getBoolean("key_is_domestic", false);
        }
        if (host != null) {
            colorStyle = host.getTouchListener();
        }
        if (colorStyle == EditorCallback.BackgroundType.WHITE) {
            textColor = getResources().getColor(ColorRes.main_menu_white_title);
            backgroundColor = getResources().getColor(ColorRes.main_menu_white_background);
        } else {
            textColor = getResources().getColor(ColorRes.textColorDefault);
        }
        // isRtl is set only for the "ar" language and is used by onItemSelected to scroll.
        if (Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ar")) {
            isRtl = true;
        }
    }

    /**
     * Replaces the list's contents in place. If the images have not arrived yet, loading is
     * cleared so that the observer in observeImageProvider can start the task once they do.
     */
    private void updateMediaItems(List<PosterSticker> stickers) {
        if (stickers != null && mediaItems != null) {
            mediaItems.clear();
            mediaItems.addAll(stickers);
            if (imageProvider != null) {
                new PosterLoadTask().execute();
            } else{
                loading = false;
            }
        }
    }

    @Override
    public void onItemSelected(int selectPosition, PosterItem item) {
        this.selectPosition = selectPosition;
        if (listener != null && posterItems != null && selectPosition < posterItems.size()) {
            String path = item.getMediaInfo().getLocalPath();
            selectPath = path;
            PosterImage posterImage = item.getImage();
            if (path != null && posterImage != null) {
                listener.applyCover(posterImage, path, selectPosition);
            }
            // In right-to-left locales, selecting position 3 scrolls to position 2, so the item
            // before the chosen one is brought into view too.
            if (this.selectPosition >= 1 && isRtl) {
                posterRecycler.smoothScrollToPosition(this.selectPosition - 1);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mediaItems != null && selectPosition < mediaItems.size() && !hasPendingSelection && selectPosition > 0) {
            boolean needsUpgrade = false;
            for (int i = 0; i < mediaItems.size(); i++) {
                PosterSticker poster = mediaItems.get(i);
                String path = poster.getLocalPath();
                // downloaded posters whose file is gone are updated in the database
                if (!TextUtils.isEmpty(path) && poster.getDownloadState() == 2) {
                    File file = new File(path);
                    if (!file.exists()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (dataSource != null) {
                                    dataSource.updatePoster(poster);
                                }
                            }
                        }).start();
                        needsUpgrade = true;
                    }
                }
            }
            if (needsUpgrade) {
                selectPosition = 0;
                if (posterAdapter != null) {
                    posterAdapter.updateSelection(selectPosition);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.shopIcon || id == ViewIds.shopButtonLayout) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), PosterShopActivity.class);
                intent.putExtra("selectPosition", selectPosition);
                intent.putExtra("groupName", groupName);
                intent.putExtra("selectPath", selectPath);
                intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, immersiveStatusBar);
                intent.putExtra("key_shop_style_type", PhotoEditorConfig.getEditorType());
                startActivityForResult(intent, requestCodeShop);
                getActivity().overridePendingTransition(AnimRes.slideIn, AnimRes.animAlphaOut);
            }
        } else if (id == ViewIds.toggleButton) {
            if (listener != null) {
                listener.togglePanel();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // posterPath wins. If it is empty and a selectPath is present, that path is kept for the
        // next PosterLoadTask through usesSelectPath. A newly downloaded poster is not yet in
        // posterItems, so findIndexByPath gives -1, applyPosterSelection does nothing, and
        // hasPendingSelection lets the next load retry by path.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeShop) {
            String path = data.getStringExtra("posterPath");
            String selectPath = data.getStringExtra("selectPath");
            this.selectPath = path;
            if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(selectPath)) {
                usesSelectPath = true;
                this.selectPath = selectPath;
            }
            selectPosition = findIndexByPath(path);
            hasPendingSelection = true;
            applyPosterSelection(path);
            if (selectPosition >= 0) {
                posterRecycler.scrollToPosition(selectPosition);
            }
        }
    }

    public final void updatePanelToggle() {
        toggleButton.setSelected(!panelVisible);
    }

    /**
     * Slides panelLayout down by the content height and disables the adapter. panelVisible is
     * cleared at once rather than when the animation ends, so a second call during the slide takes
     * the else branch. With notify set, it reports false when the animation ends, and it reports
     * true when the panel is already hidden or there is no content layout.
     */
    public void hidePanel(int duration, boolean notify) {
        if (contentLayout != null && panelVisible) {
            int height = contentLayout.getHeight();
            posterAdapter.setEnabled(false);
            // For a content height of 240 px, translationY runs from 0 to 240, moving the panel
            // fully out of view.
            animator = ValueAnimator.ofFloat(0.0F, height * 1.0F);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    panelLayout.setTranslationY(value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null && notify) {
                        listener.setPanelShown(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
            panelVisible = false;
            updatePanelToggle();
        } else {
            if (listener != null && notify) {
                listener.setPanelShown(true);
            }
        }
    }


    /**
     * Reverses hidePanel over a fixed 500 ms from the current content height back to 0 and
     * re-enables the adapter. It has no panelVisible check.
     */
    public final void showPanel() {
        if (contentLayout != null) {
            int height = contentLayout.getHeight();
            posterAdapter.setEnabled(true);
            animator = ValueAnimator.ofFloat(height * 1.0F, 0.0F);
            animator.setDuration(500L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    panelLayout.setTranslationY(value);
                }
            });
            animator.start();
            panelVisible = true;
            updatePanelToggle();
        }
    }

    /**
     * duration applies only to hiding; hiding from here never notifies the listener.
     */
    public void togglePanel(int duration) {
        if (panelVisible) {
            hidePanel(duration, false);
        } else {
            showPanel();
        }
    }

    /**
     * Set at the start of each PosterLoadTask and cleared only in updateMediaItems; while it is
     * true, the image observer does not start another task.
     */
    public boolean loading = false;

    /**
     * Acts only when the callback gave no images. Each non-null emission replaces imageProvider
     * and starts a task unless one is marked as loading.
     */
    public final void observeImageProvider() {
        if (imageProvider == null) {
            ResourceViewModel viewModel = new ViewModelProvider(this).get(ResourceViewModel.class);
            viewModel.loadPosters(posterImageSize, isDomestic).observe(getViewLifecycleOwner(), new Observer<SparseArray>() {
                @Override
                public void onChanged(SparseArray provider) {
                    if (provider != null) {
                        imageProvider = provider;
                        if (!loading) {
                            new PosterLoadTask().execute();
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs a listener and a selection other than -1. The adapter highlight is set even when
     * selectPosition is out of range, but the cover is applied only for an in-range item with a
     * non-empty path.
     */
    public void applyPosterSelection(String path) {
        if (listener != null && selectPosition != -1) {
            posterAdapter.setSelectedAndRefresh(selectPosition);
            if (posterItems != null && selectPosition < posterItems.size()) {
                PosterItem item = posterItems.get(selectPosition);
                PosterImage posterImage = item.getImage();
                if (!TextUtils.isEmpty(path) && posterImage != null) {
                    listener.applyCover(posterImage, path, selectPosition);
                }
            }
        }
    }

    /**
     * Returns the first posterItems index, not the mediaItems index, whose local path equals path.
     * It returns -1 for an empty or null path or when there is no match.
     */
    public final int findIndexByPath(String path) {
        for (int i = 0; i < posterItems.size(); i++) {
            MediaItemInfo mediaItemInfo = posterItems.get(i).getMediaInfo();
            if (!TextUtils.isEmpty(path) && path.equals(mediaItemInfo.getLocalPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs doInBackground off the main thread and edits mediaItems, posterItems and the selection
     * fields directly; onPostExecute then updates the views on the main thread.
     */
    public class PosterLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            loading = true;
            for (int i = 0; i < mediaItems.size(); i++) {
                PosterSticker poster = mediaItems.get(i);
                // a downloaded poster whose file is missing goes back to the not-downloaded state
                if (poster.getDownloadState() == 2) {
                    if (!TextUtils.isEmpty(poster.getLocalPath()) && !new File(poster.getLocalPath()).exists()) {
                        hasPendingSelection = true;
                        poster.setDownloadState(1);
                        poster.setDownloadProgress(0);
                        mediaItems.set(i, poster);
                    }
                }
            }
            if (mediaItems != null) {
                if (posterItems != null && posterItems.size() > 0) {
                    posterItems.clear();
                }
                for (int i = 0; i < mediaItems.size(); i++) {
                    PosterSticker poster = mediaItems.get(i);
                    // Only records in state 0 or 2 that have a local path are kept. With five
                    // records where index 2 is in state 1, posterItems gets four items whose
                    // positions are 0, 1, 3 and 4, so a list index can differ from its item's
                    // position.
                    if ((poster.getDownloadState() == 0 || poster.getDownloadState() == 2)
                            && !TextUtils.isEmpty(poster.getLocalPath()) && imageProvider != null) {
                        // The image is chosen by the record's mediaItems index and guarded against
                        // the provider's size, so records past the provider's end are skipped.
                        PosterImage image = i < imageProvider.size() ? (PosterImage) imageProvider.valueAt(i) : null;
                        if (image != null) {
                            PosterItem item = new PosterItem();
                            item.setPosition(i);
                            item.setId(image.getId());
                            item.setName(poster.getName());
                            item.setImage(image);
                            item.setSticker(poster);
                            item.setType(poster.getDownloadState());
                            posterItems.add(item);
                        }
                    }
                }
                // Converts the remembered path into an index in the rebuilt posterItems.
                if (!TextUtils.isEmpty(selectPath)) {
                    selectPosition = findIndexByPath(selectPath);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (hasPendingSelection || usesSelectPath) {
                usesSelectPath = false;
                selectPosition = findIndexByPath(selectPath);
                hasPendingSelection = false;
                applyPosterSelection(selectPath);
            }
            boolean isNotSelected = false;
            if (selectPosition == -1) {
                selectPosition = 0;
                isNotSelected = true;
            }
            posterAdapter.updateItems(posterItems, selectPosition);
            posterRecycler.scrollToPosition(selectPosition);
            if (isNotSelected || initLoad) {
                initLoad = false;
                if (posterItems != null && posterItems.size() > 0) {
                    onItemSelected(selectPosition, posterItems.get(selectPosition));
                }
                if (!isNewMultiple) {
                    hidePanel(200, false);
                }
            }
        }
    }
}

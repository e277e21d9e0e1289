/*
 * Shows a horizontal strip of downloadable splicing templates for a collage with a given image
 * count, keeps one selected and asks the host's TextEditCallback presenter to apply the matching
 * SplicingLayout. Arguments read in onCreate set the first selection, path and sticker group.
 * onViewCreated fetches layouts from the presenter and observes that group, and each change runs
 * ItemLoadTask, which pairs stickers with layouts by index, settles selectPosition and applies the
 * cover. The shop activity returns a chosen path through onActivityResult, and onResume drops the
 * selection when a downloaded file has vanished. hidePanel, showPanel and togglePanel slide
 * topLayout, and expanded tracks its state.
 */
package com.fenvaro.lib.photos.editor.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.stickershop.activity.SplicingShopActivity;

import app.AnimRes;
import app.ColorRes;
import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.adapters.CoverAdapter;
import app.editor.callback.EditorCallback;
import app.editor.callback.TextEditCallback;
import app.shop.ShopUtils;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import app.sticker.dao.StickerViewModel;
import editor.splicing.LayoutSelection;
import editor.splicing.SplicingLayout;
import model.MediaItemInfo;
import model.SplicingSticker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the shop and toggle icons and as the adapter's selection
 * listener.
 */
public class SplicingCoverFragment extends Fragment implements View.OnClickListener, CoverAdapter.OnCoverSelectedListener {

    public final String TAG = "CategorySplicingCoverFragment";
    /**
     * Set only when the hosting activity implements EditorCallback; presenter and theme come from
     * it.
     */
    private EditorCallback host;

    private String groupName;
    private TextEditCallback presenter;
    private CoverAdapter adapter;
    private RecyclerView recyclerView;
    private AppCompatImageView shopIcon;
    private AppCompatImageView toggleButton;
    private RelativeLayout bottomLayout;
    private RelativeLayout topLayout;
    private LinearLayout containerLayout;
    /**
     * Layouts from the presenter, read by position with valueAt, so the sticker at index i is
     * paired with the i-th layout.
     */
    private SparseArray dataSource;
    /**
     * Adapter items built by ItemLoadTask; this list is passed to the adapter when it is created.
     */
    private List itemList = new ArrayList<>();
    /**
     * Request code for the shop activity, checked in onActivityResult.
     */
    private final int requestCode = 33;
    /**
     * -1 means no selection; onPostExecute turns -1 into 0.
     */
    private int selectPosition = -1;
    private String selectPath;
    /**
     * Latest sticker rows for groupName, replaced on each observer change.
     */
    private List splicingList = new ArrayList<>();
    /**
     * Set when the shop result or a vanished file changed the selection outside the strip, so the
     * next load refreshes the preview; onResume skips its check while it is set.
     */
    private boolean selectChanged = false;
    /**
     * Set when the shop returned an album path instead of a splicing path.
     */
    private boolean fromAlbum = false;
    private int imageSize;
    private EditorCallback.BackgroundType theme = EditorCallback.BackgroundType.DEFAULT;
    private int tintColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    /**
     * True while the panel is shown; the toggle icon is selected while it is false.
     */
    private boolean expanded = true;
    private StickerDao stickerCache;
    /**
     * True only when the default locale language is "ar", which changes how onCoverSelected
     * scrolls.
     */
    private boolean rtl = false;
    /**
     * Position before the latest adapter tap, and the position restored on first load when no path
     * was given.
     */
    private int previousPosition = 0 ;
    /**
     * True until the first ItemLoadTask finishes, whose selection is applied after a delay.
     */
    private boolean firstLoad = true;
    /**
     * Forces the next load to apply the cover even when the position did not move.
     */
    private boolean splicingClicked = false;
    private boolean immersive = false;
    private ValueAnimator animator;
    private SplicingHandler handler;
    private int deviceLevel = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.splicingCover, container, false);
    }

    @Override
    public void onCoverSelected(int position, boolean isInternal) {
        // Only taps from the adapter itself (isInternal) record the earlier position; calls from
        // this class pass false and leave it unchanged.
        if (isInternal) previousPosition = selectPosition;
        selectPosition = position;
        if (presenter != null && itemList != null) {
            // Positions past the end are ignored, and the cover is applied only when both a
            // template path and a layout exist.
            if ( position < itemList.size() ) {
                selectPath = ((LayoutSelection) itemList.get(position)).getTemplate().getLocalPath();
                SplicingLayout layout = ((LayoutSelection) itemList.get(position)).getLayout();
                if (selectPath != null && layout != null)
                    presenter.applyCover(layout, selectPath, position, true);
                // In right-to-left mode the strip scrolls to the item before the selection; for
                // example, selecting 4 scrolls to 3.
                if (selectPosition >= 1 && rtl)
                    recyclerView.smoothScrollToPosition(selectPosition - 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks only when a real selection above 0 exists and no change is pending.
        if (splicingList != null
                && selectPosition < splicingList.size()
                && !selectChanged && selectPosition > 0) {
            boolean stickerUpdated = false;
            for (int i = 0; i < splicingList.size(); i++) {
                final SplicingSticker splicing = (SplicingSticker) splicingList.get(i);
                final String path = splicing.getLocalPath();
                // A state-2 sticker whose local file is gone is handed to
                // stickerCache.updateSplicing on a new thread, away from the main thread, and the
                // selection falls back to the first item.
                if (!TextUtils.isEmpty(path) && splicing.getDownloadState() == 2 && !new File(path).exists()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (stickerCache != null) {
                                stickerCache.updateSplicing(splicing);
                            }
                        }
                    }).start();
                    stickerUpdated = true;
                }
            }
            if (stickerUpdated) {
                selectPosition = 0;
                if (adapter != null) {
                    adapter.updateSelection(selectPosition);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shopIcon = view.findViewById(ViewIds.shopIcon);
        recyclerView = view.findViewById(ViewIds.posterRecycler);
        shopIcon.setOnClickListener(this);
        topLayout = view.findViewById(ViewIds.coverTopLayout);
        containerLayout = view.findViewById(ViewIds.contentLayout);
        toggleButton = view.findViewById(ViewIds.toggleButton);
        toggleButton.setOnClickListener(this);
        bottomLayout = view.findViewById(ViewIds.optionLayout);
        // Runs on the main looper and holds the fragment weakly, so a delayed message cannot keep
        // it alive; onDestroyView clears pending messages.
        handler = new SplicingHandler(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Without a host, presenter and dataSource stay null, so no items are built and no cover
        // is applied.
        if (host != null) {
            presenter = host.getTextEditPanel();
            dataSource = presenter.loadSplicingLayouts();
        }
        adapter = new CoverAdapter(getActivity(), itemList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        stickerCache = DownloadDatabaseHelper.getInstance(getActivity()).getDao();
        StickerViewModel stickerViewModel = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication()).create(StickerViewModel.class);

        // Each change replaces splicingList and rebuilds the items in the background; the observer
        // is tied to the view lifecycle owner.
        stickerViewModel.getStickersByGroup(groupName).observe(getViewLifecycleOwner(), new Observer<List>() {
            @Override
            public void onChanged(List list) {
                if (list != null && splicingList != null) {
                    splicingList.clear();
                    splicingList.addAll(list);
                    for (int x = 0; x < splicingList.size(); x++) {
                        SplicingSticker sticker = (SplicingSticker) splicingList.get(x);
                        if (sticker.getDownloadState() == 2 && !TextUtils.isEmpty(sticker.getLocalPath())) {
                            // The downloaded file is gone, so the sticker is reset to not downloaded
                            if (!new File(sticker.getLocalPath()).exists()) {
                                selectChanged = true;
                                sticker.setDownloadState(1);
                                sticker.setDownloadProgress(0);
                                splicingList.set(x, sticker);
                            }
                        }
                    }
                    // A new task runs for each change, since an AsyncTask instance can execute
                    // only once.
                    ItemLoadTask task = new ItemLoadTask();
                    task.execute();
                }
            }
        });

        // Any non-default theme paints the container with backgroundColor and uses the dark toggle
        // icon; backgroundColor stays white unless onCreate loaded the WHITE theme colour.
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            containerLayout.setBackgroundColor(backgroundColor);
            shopIcon.setColorFilter(getResources().getColor(ColorRes.iconTint));
            toggleButton.setImageResource(DrawableResources.toggleIconDark);
        } else {
            toggleButton.setImageResource(DrawableResources.toggleIcon);
        }
        // Starts unselected to match expanded being true.
        toggleButton.setSelected(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this fragment's own request code is handled.
        if (resultCode == getActivity().RESULT_OK && requestCode == this.requestCode) {
            String splicingPath = data.getStringExtra("splicingPath");
            String localPath = data.getStringExtra("selectPath");
            splicingClicked = data.getBooleanExtra("splicingClick", false);
            // A splicing path from the shop takes priority; the album path is used only when no
            // splicing path came back, and it sets fromAlbum.
            if (!TextUtils.isEmpty(splicingPath))
                selectPath = splicingPath;
            if (TextUtils.isEmpty(splicingPath) && !TextUtils.isEmpty(localPath)) {
                fromAlbum = true;
                selectPath = localPath;
            }
            // A path not in the list gives -1, which refreshPreview ignores and which skips the
            // scroll.
            int position = indexOfPath(selectPath);
            if (position != selectPosition) {
                selectPosition = position;
                selectChanged = true;
                // Passes splicingPath rather than selectPath, so with an empty path only the
                // adapter highlight is refreshed and no cover is applied here.
                refreshPreview(splicingPath);
                if (selectPosition != -1 && selectPosition < itemList.size())
                    recyclerView.smoothScrollToPosition(selectPosition);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorCallback) host = (EditorCallback) activity;
        Bundle bundle = getArguments();
        if (bundle != null) {
            firstLoad = true;
            // Missing keys read as 0 or false, and selectPath as null.
            selectPosition = bundle.getInt("layoutSelectPosition");
            boolean initLoad = bundle.getBoolean("layoutInitLoad");
            selectPath = bundle.getString("initSelectPath");
            deviceLevel = bundle.getInt("deviceLevel");
            immersive = bundle.getBoolean("isImmersiveStatusBar", false);
            if (initLoad) splicingClicked = true;
            previousPosition = selectPosition;
            imageSize = bundle.getInt("splicingImageSize");
            // The group key joins a fixed prefix and the image count, e.g. 3 images give
            // splicingCollage3; the count also sets the first-load delay.
            groupName = "splicingCollage" + imageSize;
        }
        // The theme comes from host.getTouchListener(); without a host it stays DEFAULT.
        if (host != null) theme = host.getTouchListener();
        if (theme == EditorCallback.BackgroundType.WHITE) {
            tintColor = getResources().getColor(ColorRes.main_menu_white_title);
            backgroundColor = getResources().getColor(ColorRes.main_menu_white_background);
        } else {
            tintColor = getResources().getColor(ColorRes.textColorDefault);
        }
        Locale locale = Locale.getDefault();
        if (locale.getLanguage() != null && locale.getLanguage().trim().equals("ar")) {
            rtl = true;
        }
    }

    @Override
    public void onClick(View view) {
        // shopIcon opens the splicing shop; its result comes
        // back in onActivityResult.
        if (view.getId() == ViewIds.shopIcon) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), SplicingShopActivity.class);
                intent.putExtra("selectPosition", selectPosition);
                intent.putExtra("groupName", groupName);
                intent.putExtra("selectPath", selectPath);
                intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, immersive);
                intent.putExtra("key_shop_style_type", PhotoEditorConfig.getEditorType());
                startActivityForResult(intent, requestCode);
                getActivity().overridePendingTransition(AnimRes.slideIn, AnimRes.animAlphaOut);
            }

        } else if (view.getId() == ViewIds.toggleButton) {
            if (presenter != null) {
                presenter.togglePanel();
            }
        }
    }

    /**
     * Highlights selectPosition in the adapter and, for a non-empty path with a known layout,
     * applies it with false as the last argument, where onCoverSelected passes true.
     */
    public void refreshPreview(String path) {
        if (presenter == null || selectPosition == -1)
            return;
        adapter.setSelectedAndRefresh(selectPosition);
        if (itemList != null && selectPosition < itemList.size()) {
            SplicingLayout layout = ((LayoutSelection) itemList.get(selectPosition)).getLayout();
            if (!TextUtils.isEmpty(path) && layout != null) {
                presenter.applyCover(layout, path, selectPosition, false);
            }
        }
    }

    public final void updateToggleState() {
        toggleButton.setSelected(!expanded);
    }

    /**
     * Returns the first item whose template path equals path, or -1; an empty or null path always
     * gives -1.
     */
    public final int indexOfPath(String path) {
        for (int i = 0; i < itemList.size(); i++) {
            MediaItemInfo temp = ((LayoutSelection) itemList.get(i)).getTemplate();
            if (!TextUtils.isEmpty(path) && path.equals(temp.getLocalPath()))
                return i;
        }
        return -1;
    }

    /**
     * Disables the adapter and slides topLayout down by the container height over duration ms; for
     * example, a 300 px container moves it from 0 to 300. If the panel is already collapsed, it
     * only tells the presenter the panel is shown, and only when showText is set.
     */
    public void hidePanel(int duration, final boolean showText) {
        if (containerLayout != null && expanded) {
            int height = containerLayout.getHeight();
            adapter.setEnabled(false);
            animator = ValueAnimator.ofFloat(0, 1f * height);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    topLayout.setTranslationY(value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The presenter learns the panel is hidden only after the slide ends, and only
                    // when showText is set.
                    if (presenter != null && showText) presenter.setPanelShown(false);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
            // expanded flips when the slide starts rather than when it ends, so a second call
            // during the animation takes the else branch.
            expanded = false;
            updateToggleState();
        } else {
            if (presenter != null && showText) {
                presenter.setPanelShown(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending delayed selection so it does not run after the view is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs whatever the value of expanded, sliding topLayout back from the container height to 0
     * over a fixed 500 ms and re-enabling the adapter.
     */
    public void showPanel() {
        if (containerLayout != null) {
            int height = containerLayout.getHeight();
            adapter.setEnabled(true);
            animator = ValueAnimator.ofFloat(1f * height, 0);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    topLayout.setTranslationY(value);
                }
            });
            animator.start();
            expanded = true;
            updateToggleState();
        }
    }

    public void togglePanel(int duration) {
        if (expanded) {
            // Passes showText false, so toggling does not notify the presenter through hidePanel.
            hidePanel(duration, false);
        } else {
            showPanel();
        }
    }
    /**
     * Builds itemList in the background from splicingList and dataSource, then settles the
     * selection on the main thread.
     */
    private class ItemLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return loadItems(strings);
        }

        private String loadItems(String[] strings) {
            if (splicingList != null) {
                if (itemList != null && itemList.size() > 0) {
                    itemList.clear();
                }
                for (int i = 0; i < splicingList.size(); i++) {
                    SplicingSticker sticker = (SplicingSticker) splicingList.get(i);
                    // Only stickers in state 0 or 2 with a local path become items, and each item
                    // id is the sticker's index, so ids can have gaps. For example, stickers 0, 1
                    // and 2 with sticker 1 in state 1 give ids 0 and 2, paired with valueAt(0) and
                    // valueAt(2).
                    if (sticker.getDownloadState() == 0
                            || sticker.getDownloadState() == 2) {
                        if (!TextUtils.isEmpty(sticker.getLocalPath())) {
                            if (dataSource != null) {
                                // A sticker whose index is beyond the number of layouts gets no
                                // layout and is skipped.
                                SplicingLayout layout = i < dataSource.size() ? (SplicingLayout) dataSource.valueAt(i) : null;
                                if (layout != null) {
                                    LayoutSelection selection = new LayoutSelection();
                                    selection.setId(i);
                                    selection.setPath(layout.getIconUrl());
                                    selection.setLayout(layout);
                                    selection.setTemplate(sticker);
                                    itemList.add(selection);
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Applies a pending shop or vanished-file change using the selectPosition set before
            // this load.
            if (selectChanged || fromAlbum) {
                fromAlbum = false;
                selectChanged = false;
                refreshPreview(selectPath);
            }
            // After a reload the path decides the position, and a path no longer in the list falls
            // back to item 0.
            selectPosition = indexOfPath(selectPath);
            if ( selectPosition == -1 ) selectPosition = 0;
            if ( previousPosition < 0 ) previousPosition = 0;
            // On the first load with no path given, the argument position is restored and its path
            // adopted; for example, layoutSelectPosition 2 selects item 2 if it exists.
            if (firstLoad && TextUtils.isEmpty(selectPath)) {
                selectPosition = previousPosition;
                if ( selectPosition < itemList.size() && itemList.get(selectPosition) != null )
                selectPath = ((LayoutSelection) itemList.get(selectPosition)).getTemplate().getLocalPath();
            }
            adapter.setItems(itemList, selectPosition);
            if ( selectPosition < itemList.size() )
                recyclerView.smoothScrollToPosition(selectPosition);
            // The cover is applied only when the position moved, or when a shop tap or the
            // initial-load flag asked for it.
            if (selectPosition != previousPosition || splicingClicked) {
                splicingClicked = false;
                previousPosition = selectPosition;
                // On the first load the panel is hidden and the selection is applied after a delay
                if (firstLoad && handler != null) {
                    // The delay grows with the image count: imageSize 3 waits 600 ms before
                    // message 1 applies the selection, while the panel hides over 200 ms.
                    int delay = imageSize * 200 ;
                    hidePanel(200, false);
                    handler.sendEmptyMessageDelayed(1, delay);
                } else {
                    onCoverSelected(selectPosition, false);
                }
            }
            firstLoad = false;
        }
    }

    /**
     * Handles message 1 on the main thread by applying the current selection, and does nothing
     * once the fragment has been garbage-collected.
     */
    private static class SplicingHandler extends Handler {
        private final WeakReference activityRef;

        public SplicingHandler(SplicingCoverFragment activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplicingCoverFragment activity = (SplicingCoverFragment) activityRef.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case 1:
                    activity.onCoverSelected(activity.selectPosition, false);
                    break;
            }
        }
    }
}

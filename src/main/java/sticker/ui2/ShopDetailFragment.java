/*
 * Shows one shop item, chosen by shopType as a poster, splicing or free sticker, with a preview
 * image and a button to download it or use it. newInstance packs the launch options into
 * arguments, and onCreate reads them back. onViewCreated binds the views, then runs one loader
 * that observes view-model LiveData, fills the matching info field and sets the download UI. A
 * download click enqueues a WorkManager job. The job's observer updates progress and, on success,
 * calls applyIfReady, which returns the local path to the calling activity or opens the store.
 * isDownloading gates clicks and UI resets across all of these paths.
 */
package sticker.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork;
import com.fenvaro.lib.photos.stickershop.view.DownLoadProgressView;
import com.fenvaro.lib.photos.stickershop.view.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.List;

import app.sticker.callback.CallbackFactory;
import app.sticker.callback.CallbackProvider;
import app.sticker.callback.StickerShopCallback;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import app.sticker.dao.StickerViewModel;
import download.DownloadHelper;
import model.FreeSticker;
import model.MediaItemInfo;
import model.PosterSticker;
import model.SplicingSticker;
import res.ColorRes;
import res.DrawableRes;
import res.ShopIds;
import res.ShopLayouts;
import res.ShopStrings;
import app.shop.ShopUtils;

public class ShopDetailFragment extends Fragment implements View.OnClickListener {

    public int backgroundType;
    public String imageUrl;
    public String groupName;
    public final String tag = "ShopDetailFragment";
    public AppCompatImageView previewImage;
    public AppCompatImageView closeButton;
    public StickerDao repository;
    public WorkManager workManager;
    public String productId;
    public List items = new ArrayList();
    public List posterList = new ArrayList();
    /**
     * Mirror of the latest free-sticker list; handleFreeList clears and refills it on each
     * emission.
     */
    public List freeList = new ArrayList();
    public ConstraintLayout containerLayout;
    public DownLoadProgressView downloadProgressView;
    public DrawableCenterTextView downloadButton;
    public PosterSticker posterInfo;
    public SplicingSticker splicingInfo;
    public FreeSticker freeInfo;
    public boolean hasLoaded = false;
    /**
     * Index into the free-sticker list. It stays -1 only when there are no arguments, because
     * onCreate reads it with a default of 0.
     */
    public int selectedIndex = -1;
    /**
     * Written by ConnectivityReceiver on each connectivity broadcast; onClick asks ShopUtils
     * directly instead of reading this.
     */
    public boolean isNetworkAvailable = true;
    public ConnectivityReceiver connectivityReceiver;
    public boolean networkToastShown = false;
    /**
     * Last progress value shown, from 0 to 100; the download button's click shows it as "N%"
     * before the work reports anything.
     */
    public int progressPercent = 0;
    /**
     * True from startDownload until the work reports SUCCEEDED or FAILED. While it is true, clicks
     * on the button and the progress view return early and updateDownloadUi does nothing.
     */
    public boolean isDownloading = false;
    /**
     * Decides which info field every method uses. onCreate overwrites it from the arguments and
     * may leave it null, in which case no loader runs.
     */
    public String shopType = "free";
    public String backgroundStyle = "default";
    public int layoutType = 0;
    public String thumbnailUrl;
    /**
     * Filled from a string resource in onViewCreated; updateDownloadUi uses it as the progress
     * view's label.
     */
    public String buttonText = "";
    public SharedPreferences prefs;
    public boolean needUpdate;
    public int selectedId = -1;
    public StickerShopCallback actionHandler;
    public boolean isFullScreen = false;
    /**
     * When true, applyIfReady finishes the host activity with the local path as its result instead
     * of opening the store.
     */
    public boolean returnLocalPath = false;


    /**
     * Each value goes under the key that onCreate reads back, so the two must change together. No
     * image path is put here, so fragments made this way take the fallback thumbnail in onCreate.
     */
    public static ShopDetailFragment newInstance(int backgroundType, String groupName, int selectedIndex, String shopType, int selectedId, int layoutType, boolean isFullScreen, String backgroundStyle, String productId, boolean returnLocalPath) {
        ShopDetailFragment fragment = new ShopDetailFragment();
        Bundle args = new Bundle();

        args.putInt("key-background-type", backgroundType);
        args.putString("groupName", groupName);
        args.putString(ShopUtils.EXTRA_STYLE_TYPE, backgroundStyle);
        args.putInt(ShopUtils.EXTRA_SELECT_POSITION, selectedIndex);
        args.putString(ShopUtils.EXTRA_EDITOR_TYPE, shopType);
        args.putInt(ShopUtils.EXTRA_REQUEST_CODE, selectedId);
        args.putInt(ShopUtils.EXTRA_IMAGE_SIZE, layoutType);
        args.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, isFullScreen);
        args.putString(ShopUtils.EXTRA_FILE_NAME, productId);
        args.putBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR, returnLocalPath);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before applyBackgroundColor and the loaders, because both write to
        // them.
        previewImage = view.findViewById(ShopIds.preview_image);
        closeButton = view.findViewById(ShopIds.close_button);
        downloadProgressView = view.findViewById(ShopIds.progress_view);
        downloadButton = view.findViewById(ShopIds.download_button);
        containerLayout = view.findViewById(ShopIds.root_layout);

        // Only the non-full-screen layout fits system windows and is inset below the status bar;
        // in full-screen mode the content draws under it.
        if (!isFullScreen) {
            containerLayout.setFitsSystemWindows(true);
        }

        closeButton.setOnClickListener(this);
        downloadProgressView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        applyBackgroundColor();


        // All setup below needs an activity. Without one there is no repository, receiver,
        // callback or loader, and the view keeps its inflated state.
        if (getActivity() != null) {
            repository = DownloadDatabaseHelper.getInstance(getActivity()).getDao();
            workManager = WorkManager.getInstance(getActivity());
            // The receiver registered here is unregistered in onDestroyView, so each view creation
            // pairs one register with one unregister.
            registerNetworkReceiver();

            // The provider may be null; actionHandler then stays null, and applyIfReady only ever
            // falls back to showing the download button.
            CallbackProvider callbackProvider = CallbackFactory.createProvider();
            if (callbackProvider != null) {
                actionHandler = callbackProvider.getCallback();
            }

            buttonText = getResources().getString(ShopStrings.downloaded_button_text);

            // The loaders observe with getViewLifecycleOwner, so they can only start here, once
            // the view exists. At most one runs, and an unknown or null shopType loads nothing.
            if ("poster".equals(shopType)) {
                loadPosterInfo();
            } else if ("splicing".equals(shopType)) {
                loadSplicingInfo();
            } else if ("free".equals(shopType)) {
                loadFreeItems();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Preferences live in a private file named after the package.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        needUpdate = prefs.getBoolean("needUpdate", false);
    }

    /**
     * If the info object matching shopType is null, or shopType matches none of the three,
     * isDownloaded stays false and the view falls back to the download button.
     */
    public final void applyIfReady() {
        String localPath = "";
        boolean isDownloaded = false;

        if ("poster".equals(shopType) && posterInfo != null) {
            isDownloaded = posterInfo.isDownloaded();
            localPath = posterInfo.getLocalPath();
        } else if ("free".equals(shopType) && freeInfo != null) {
            isDownloaded = freeInfo.isDownloaded();
            localPath = freeInfo.getLocalPath();
        } else if ("splicing".equals(shopType) && splicingInfo != null) {
            isDownloaded = splicingInfo.isDownloaded();
            localPath = splicingInfo.getLocalPath();
        }

        // Any one of these cases hands the screen back to the download button. For example,
        // shopType "poster" with posterInfo downloaded, a callback present and returnLocalPath
        // false reaches openStore with layoutType and selectedId.
        if (actionHandler == null || getActivity() == null || !isDownloaded) {
            downloadProgressView.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            return;
        }

        // Hand the downloaded file path back to the caller instead of opening it
        if (returnLocalPath) {
            Intent data = new Intent();
            // Callers read the downloaded file's path from the "key_local_path" extra.
            data.putExtra("key_local_path", localPath);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            actionHandler.openStore(getActivity(), shopType, layoutType, selectedId);
        }
    }

    /**
     * Returns early during a download so that a late view-model emission cannot reset the progress
     * view. The success branch clears isDownloading first so this call takes effect. A downloaded
     * item shows the progress view at 100 with buttonText; otherwise the button returns and
     * progress resets to 0.
     */
    public final void updateDownloadUi(boolean isDownloaded) {
        if (isDownloading) {
            return;
        }
        if (isDownloaded) {
            downloadButton.setVisibility(View.GONE);
            downloadProgressView.setProgress(100);
            downloadProgressView.setText(buttonText);
            downloadProgressView.setBackground(getResources().getDrawable(DrawableRes.progress_background));
            downloadProgressView.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            downloadProgressView.setVisibility(View.GONE);
            downloadProgressView.setProgress(0);
            downloadProgressView.setBackground(getResources().getDrawable(DrawableRes.progress_background));
            downloadProgressView.setText(buttonText);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, every field keeps its initializer, for example shopType "free" and
        // layoutType 0.
        Bundle args = getArguments();
        if (args != null) {
            backgroundType = args.getInt("key-background-type", 0);
            selectedIndex = args.getInt(ShopUtils.EXTRA_SELECT_POSITION, 0);
            groupName = args.getString("groupName");

            thumbnailUrl = args.getString(ShopUtils.EXTRA_IMAGE_PATH);
            if (TextUtils.isEmpty(thumbnailUrl)) {
                // With no image path argument, the thumbnail falls back to a fixed address passed
                // through ServerHost.resolve.
                thumbnailUrl = app.config.ServerHost.resolve("https://cdn.example/photolib/poster_collage/posterCollage3/thumb/preview_3_3.webp");
            }

            // getString yields null when the key is missing, replacing the "free" default; a null
            // shopType matches no branch anywhere.
            shopType = args.getString(ShopUtils.EXTRA_EDITOR_TYPE);
            backgroundStyle = args.getString(ShopUtils.EXTRA_STYLE_TYPE);
            // The default here is 2, unlike the field's initial 0, so a missing key and no
            // arguments give different layouts.
            layoutType = args.getInt(ShopUtils.EXTRA_IMAGE_SIZE, 2);
            selectedId = args.getInt(ShopUtils.EXTRA_REQUEST_CODE, -1);
            isFullScreen = args.getBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            productId = args.getString(ShopUtils.EXTRA_FILE_NAME);
            // The fallback is the field's current value, which is false at this point.
            returnLocalPath = args.getBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR, returnLocalPath);
        }
    }


    /**
     * Any state other than 1 enqueues a fresh download for the item at selectedIndex.
     */
    public final void handleDownloadState(int state, MediaItemInfo mediaItem) {
        // State 1: the item is already being downloaded
        if (state != 1) {
            startDownload(mediaItem, selectedIndex);
        } else {
            Toast.makeText(getActivity(), "Downloading!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ShopIds.download_button) {
            if (isDownloading) {
                return;
            }
            // Network state is checked live on each click rather than through isNetworkAvailable.
            if (!ShopUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), ShopStrings.network_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // The progress view replaces the button before the work starts, showing the last known
            // percentage.
            downloadProgressView.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            downloadProgressView.setText(progressPercent + "%");

            if (getActivity() != null) {
                // Only the info object matching shopType is used; if it is still null, nothing is
                // enqueued.
                if ("poster".equals(shopType) && posterInfo != null) {
                    handleDownloadState(posterInfo.getDownloadState(), posterInfo);

                } else if ("splicing".equals(shopType) && splicingInfo != null) {
                    handleDownloadState(splicingInfo.getDownloadState(), splicingInfo);
                }
                else if ("free".equals(shopType) && freeInfo != null) {
                    handleDownloadState(freeInfo.getDownloadState(), freeInfo);
                }
            }

        } else if (id == ShopIds.close_button) {
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else if (id == ShopIds.progress_view) {
            if (isDownloading) {
                return;
            }
            // Taps closer together than 500 ms are dropped, so a finished item is opened or
            // returned only once per quick burst.
            if (!ShopUtils.isFastClick(500)) {
                applyIfReady();
            }
        }
    }


    /**
     * isDownloading is set before anything is enqueued, so a second click during setup is ignored.
     * The observer is bound to the view's lifecycle, so updates stop once the view is destroyed.
     */
    public final void startDownload(MediaItemInfo item, int position) {
        isDownloading = true;

        if (item != null) {
            LiveData workInfoLiveData = DownLoadSingleFileWork.enqueueDownload(getActivity(), item);

            if (workInfoLiveData != null) {
                workInfoLiveData.observe(getViewLifecycleOwner(), new Observer() {

                    private void handleWorkInfo(WorkInfo workInfo) {
                        Data data = workInfo.getProgress();

                        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            // Progress is forced to 100 and isDownloading cleared before
                            // updateDownloadUi, which would otherwise return early.
                            progressPercent = 100;
                            isDownloading = false;
                            downloadProgressView.setProgress(progressPercent);
                            downloadProgressView.setText(progressPercent + "%");

                            updateDownloadUi(true);

                            // applyIfReady reads the info object that matches shopType; the catch
                            // keeps a finished download from crashing the observer.
                            try {
                                applyIfReady();
                            } catch (NullPointerException e) {
                                Log.e(tag, e + "");
                            }

                        } else if (workInfo.getState() == WorkInfo.State.RUNNING) {
                            // Running work publishes its percentage under "key-download-progress";
                            // a missing value reads as 0.
                            progressPercent = data.getInt("key-download-progress", 0);
                            downloadProgressView.setProgress(progressPercent);
                            downloadProgressView.setText(progressPercent + "%");

                        } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                             // A failure resets progress to 0 and brings the download button back.
                             // States other than the three handled here change nothing.
                             progressPercent = 0;
                            isDownloading = false;
                            downloadProgressView.setProgress(progressPercent);
                            downloadProgressView.setText(progressPercent + "%");
                            updateDownloadUi(false);
                            Toast app = Toast.makeText(getActivity(), "Download failed ", Toast.LENGTH_SHORT);
                            app.show();
                        }
                    }

                    @Override
                    public void onChanged(Object changed) {
                        handleWorkInfo((WorkInfo) changed);
                    }
                });
            }
        }
    }

    /**
     * Holds the local path only after an item was seen as downloaded; otherwise it keeps its
     * earlier value or null.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public final void loadFreeItems() {
        // create builds a new StickerViewModel on each call instead of fetching a shared one from
        // a ViewModelProvider.
        StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication())
                .create(StickerViewModel.class);

        viewModel.getFreeStickers().observe(getViewLifecycleOwner(), new Observer() {

            private void handleFreeList(List freeList) {
                if (freeList != null && ShopDetailFragment.this.freeList != null) {
                    ShopDetailFragment.this.freeList.clear();
                    ShopDetailFragment.this.freeList.addAll(freeList);

                    // An index outside the list keeps the previous freeInfo, which is null on
                    // first load. For example, with 3 items and selectedIndex 3, nothing is shown.
                    if (selectedIndex >= 0 && selectedIndex < freeList.size()) {
                        freeInfo = (FreeSticker) freeList.get(selectedIndex);
                    }

                    if (freeInfo != null) {
                        // Source type 1: the preview path is relative to the download base URL
                        if (freeInfo.getSourceType() == 1) {
                            String baseUrl = DownloadHelper.getBaseUrl();
                            String fileName = freeInfo.getThumbPath();
                            String url = baseUrl + fileName;
                            loadPreviewImage(url);
                        } else {
                            loadPreviewImage(freeInfo.getLocalPath());
                        }

                        // imageUrl is only ever set, never cleared, so it keeps the last
                        // downloaded path.
                        if (freeInfo.isDownloaded()) {
                            imageUrl = freeInfo.getLocalPath();
                        }

                        updateDownloadUi(freeInfo.isDownloaded());
                    }
                }
            }

            @Override
            public void onChanged(Object changed) {
                handleFreeList((List) changed);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup containter, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(ShopLayouts.fragment_shop_detail, containter, false);
    }


    /**
     * Looks the poster up by productId. The preview is always the base URL plus the poster name,
     * whatever its source type.
     */
    public final void loadPosterInfo() {
        StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication())
                .create(StickerViewModel.class);

        viewModel.getPosterSticker(productId).observe(getViewLifecycleOwner(), new Observer() {

            private void handlePosterInfo(PosterSticker poster) {

                // A null emission leaves posterInfo as it was, unlike the splicing loader, which
                // clears its field.
                if (poster != null && posterList != null) {
                    posterInfo = poster;


                    if (posterInfo != null) {
                        String baseUrl = DownloadHelper.getBaseUrl();
                        String fileName = posterInfo.getName();
                        String url = baseUrl + fileName;


                        if (posterInfo.isDownloaded()) {
                            imageUrl = posterInfo.getLocalPath();
                        }

                        loadPreviewImage(url);
                        updateDownloadUi(posterInfo.isDownloaded());

                    }
                }
            }

            @Override
            public void onChanged(Object changed) {
                handlePosterInfo((PosterSticker) changed);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks the splicing item up by productId; each emission, including null, replaces
     * splicingInfo.
     */
    public final void loadSplicingInfo() {
        StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication())
                .create(StickerViewModel.class);

        viewModel.getSplicingSticker(productId).observe(getViewLifecycleOwner(), new Observer() {

            private void handleSplicingInfo(SplicingSticker splicing) {
                splicingInfo = splicing;

                if (splicingInfo != null) {
                    // Source type 0: the file name is used as the preview path directly
                    if (splicingInfo.getSourceType() == 0) {
                        loadPreviewImage(splicingInfo.getName());
                    } else {
                        // Any non-zero source type joins the base URL and name, the same way the
                        // poster loader does.
                        String baseUrl = DownloadHelper.getBaseUrl();
                        String fileName = splicingInfo.getName();
                        String url = baseUrl + fileName;

                        loadPreviewImage(url);
                    }

                    if (splicingInfo.isDownloaded()) {
                        imageUrl = splicingInfo.getLocalPath();
                    }

                    updateDownloadUi(splicingInfo.isDownloaded());
                }
            }

            @Override
            public void onChanged(Object changed) {
                handleSplicingInfo((SplicingSticker) changed);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The receiver is only unregistered when an activity is still attached at this point.
        if (connectivityReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Registers for CONNECTIVITY_ACTION broadcasts and replaces any earlier receiver reference
     * with a new instance.
     */
    public final void registerNetworkReceiver() {
        if (getActivity() != null) {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            getActivity().registerReceiver(connectivityReceiver, intentFilter);
        }
    }


    public final void applyBackgroundColor() {
        // Styles other than "default" and "white", including null, keep the layout's own
        // background.
        if ("default".equals(backgroundStyle)) {
            containerLayout.setBackgroundColor(getResources().getColor(ColorRes.background_default));

        } else if ("white".equals(backgroundStyle)) {
            containerLayout.setBackgroundColor(getResources().getColor(ColorRes.background_white));
        }
    }


    public final void loadPreviewImage(String url) {
        // A null or empty URL is skipped. Glide ties the load to this fragment's lifecycle and
        // shows the placeholder until the image arrives.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).placeholder(DrawableRes.preview_placeholder).into(previewImage);
        }
    }


    /**
     * Inner rather than static, so each broadcast can write the fragment's network fields and show
     * a toast on its activity.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        public ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                isNetworkAvailable = ShopUtils.isNetworkAvailable(context);
                // A toast appears for every broadcast that finds no network, not just the first.
                if (!isNetworkAvailable) {
                    networkToastShown = true;
                    Toast.makeText(getActivity(), ShopStrings.network_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}

/*
 * Shows one group's stickers from the local database in a two-column staggered grid, downloads
 * single stickers through WorkManager and opens a detail screen for each. restoreState fills the
 * fields in onCreate from newInstance arguments or saved state, and the theme then picks the
 * layout that onCreateView inflates. onViewCreated builds the grid, gets the DAO and WorkManager,
 * registers a connectivity receiver and calls loadStickerGroup. That method observes the group's
 * LiveData with stickerObserver, which reorders the list, resets stickers whose file is gone,
 * follows downloads already running and hands the list to the adapter. When the detail screen was
 * opened from the editor, the path it returns is passed to the host activity through
 * onActivityResult, which then finishes it.
 */
package sticker.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;
import com.fenvaro.lib.photos.stickershop.view.RawYRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.StickerAdapter;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import app.sticker.dao.StickerViewModel;
import download.DownloadHelper;
import model.SplicingSticker;
import res.ShopIds;
import res.ShopLayouts;
import res.ShopStrings;
import app.shop.ShopUtils;

/**
 * Serves as the adapter's click listener: onItemClick handles taps that download, and
 * openStickerDetail handles requests to open the detail screen.
 */
public class SplicingShopFragment extends Fragment implements StickerAdapter.ItemClickListener {

    public final String tag = "FreeShopFragment";

    public RawYRecyclerView recyclerView;
    public StickerAdapter adapter;
    public StickerDao repository;
    /**
     * Backing list for the grid; updateStickers rewrites it in place, so the reference given to
     * the adapter at construction stays the one that changes.
     */
    public List<SplicingSticker> stickers = new ArrayList<>();

    public String groupName;

    /**
     * Set once a detail screen returns a result; finishWithResult then skips writing its own
     * result unless a download has started.
     */
    public boolean splicingClicked = false;
    /**
     * position is the first visible grid item, updated when scrolling stops and used to scroll
     * back after each data change; selectPosition counts from 1, like posterPosition, which is the
     * detail position plus one.
     */
    public int position, selectPosition = -1, requestCode, posterPosition;
    /**
     * stickerType comes from the EXTRA_IMAGE_SIZE argument and defaults to 2; a backgroundColor of
     * -1 means no color is applied to the root layout.
     */
    public int backgroundType, backgroundColor, stickerType = 2;
    public String themeName;

    public boolean isFromEditor;
    public SharedPreferences preferences;
    public boolean needUpdate;
    public boolean followSystem;
    
    /**
     * Set by stickerObserver when the selected sticker's local file has gone missing;
     * selectedItemId keeps that sticker's id after selectPosition is cleared.
     */
    public boolean selectionPending = false;
    public long selectedItemId = -1;

    public LinearLayout rootLayout;

    public WorkManager workManager;
    /**
     * LiveData of the current group's stickers, kept so loadStickerGroup can detach it before
     * switching groups.
     */
    public LiveData stickerLiveData;

    // Network state
    public boolean isNetworkConnected = true;
    /**
     * Raised when a connectivity broadcast reports no network; the receiver does not lower it
     * again.
     */
    public boolean networkRetryNeeded = false;
    public NetworkReceiver networkReceiver;

    public RequestManager requestManager;
    /**
     * Copy of stickers taken at the start of each download.
     */
    public List<SplicingSticker> backupStickers = new ArrayList<>();
    public List cachedItems = new ArrayList<>();

    // Progress tracking
    public int downloadProgress = 0;
    /**
     * Set when a download starts; it makes finishWithResult write a result even after a detail
     * selection.
     */
    public boolean isDownloading = false;

    public boolean showLocation;
    public boolean isCustomized;
    /**
     * showAll is read from EXTRA_SHOW_DOWNLOAD_ICON and passed to the adapter; isCustomized is
     * read from EXTRA_IS_IMMERSIVE_STATUS_BAR.
     */
    public boolean showAll = true;
    /**
     * When true, updateStickers shuffles the list instead of moving hot stickers to the front.
     */
    public boolean isShuffled;

    /**
     * Packs the setup values into arguments under the keys restoreState reads: imageSize lands in
     * stickerType, isImmersive in isCustomized and isShowPreviewIcon in showAll, while
     * showLocation is not passed and so starts false.
     */
    public static SplicingShopFragment newInstance(int type, String groupName, boolean isFromEditor,
                                                int backgroundColor, int imageSize, String styleType,
                                                int requestCode, boolean isImmersive, boolean isShowPreviewIcon) {

        SplicingShopFragment fragment = new SplicingShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-background-type", type);
        bundle.putString("key-group-name", groupName);
        bundle.putBoolean("key_is_from_editor", isFromEditor);
        bundle.putInt("key_background_color", backgroundColor);
        bundle.putInt(ShopUtils.EXTRA_IMAGE_SIZE, imageSize);
        bundle.putString(ShopUtils.EXTRA_STYLE_TYPE, styleType);
        bundle.putInt(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
        bundle.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, isImmersive);
        bundle.putBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, isShowPreviewIcon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the live field values under the argument keys, so restoreState reads saved state
        // and first-time arguments the same way; the scroll position and followSystem are added on
        // top.
        if (outState != null) {
            outState.putInt("key-background-type", backgroundType);
            outState.putString("key-group-name", groupName);
            outState.putBoolean("key_is_from_editor", isFromEditor);
            outState.putInt("key_background_color", backgroundColor);
            outState.putInt(ShopUtils.EXTRA_IMAGE_SIZE, stickerType);
            outState.putString(ShopUtils.EXTRA_STYLE_TYPE, themeName);
            outState.putInt(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
            outState.putBoolean(ShopUtils.EXTRA_RECYCLE_SET_LOCATION, showLocation);
            outState.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, isCustomized);
            outState.putBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, showAll);
            outState.putInt("key_position", position);
            outState.putBoolean("key_is_follow_system", followSystem);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init views
        recyclerView = view.findViewById(ShopIds.shop_recycler_view);
        // Glide requests made through this manager follow the fragment's lifecycle.
        requestManager = Glide.with(this);
        rootLayout = view.findViewById(ShopIds.shop_root_layout);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling stops is position updated; index 0 of the returned array is
                // taken as the first visible item. The data observer and onSaveInstanceState both use this value.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // One slot per span; with two columns the array holds the first visible
                        // item of each column.
                        int[] firstVisibleItems = staggeredLayoutManager.findFirstVisibleItemPositions(new int[staggeredLayoutManager.getSpanCount()]);
                        position = firstVisibleItems[0];
                    }
                }
            }
        });

        // Two vertical columns whose items can differ in height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the same stickers list that this fragment later rewrites.
        adapter = new StickerAdapter(getActivity(), requestManager, stickers, showAll);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        recyclerView.setSetLocation(showLocation);

        // Repository, work manager, receiver and first load all need getActivity(); when it is null the
        // list stays empty.
        if (getActivity() != null) {

            // get database and repository
            repository = DownloadDatabaseHelper.getInstance(getActivity()).getDao();

            // get work manager instance
            workManager = WorkManager.getInstance(getActivity());

            // Called once for each created view, so each registration is matched by the unregister
            // in onDestroyView.
            registerNetworkReceiver();

            // The first load uses the group and type restored in onCreate and keeps the unshuffled
            // order.
            loadStickerGroup(groupName, stickerType, false);

            // -1 means no color was given, so the layout keeps its own background.
            if (backgroundColor != -1) {
                setRootBackgroundColor(backgroundColor);
            }
        }

    }

    /**
     * Switches the grid to another group. The fields are updated first, even when the method
     * returns early. Then any previous observer is detached, and the new group's LiveData is
     * observed with stickerObserver on the view lifecycle.
     */
    public void loadStickerGroup(String groupName, int stickerType, boolean isShuffled) {

        this.isShuffled = isShuffled;

        this.stickerType = stickerType;

        this.groupName = groupName;

        // The scroll memory is reset so the observer shows the new group from its top.
        position = 0;

        if (stickers != null && stickers.size() > 0) {
            recyclerView.scrollToPosition(0);
        }

        if (TextUtils.isEmpty(groupName)) {
            return;
        }

        // The adapter exists only after onViewCreated, so earlier calls only store the values.
        if (adapter == null) {
            return;
        }

        // Detaching the old group's LiveData stops its updates from overwriting the new group's
        // list.
        if (stickerLiveData != null && stickerObserver != null) {
            stickerLiveData.removeObservers(getViewLifecycleOwner());
            stickerLiveData.removeObserver(stickerObserver);
        }

        // Get viewmodel
        StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication())
                .create(StickerViewModel.class);

        // Get stickers from database
        stickerLiveData = viewModel.getStickersByGroup(groupName);

        // The factory's create builds a new StickerViewModel on each call rather than reusing a
        // stored one; observing on the view lifecycle ends delivery when the view is destroyed.
        stickerLiveData.observe(getViewLifecycleOwner(), stickerObserver);

    }

    /**
     * Rewrites stickers in place. Each hot sticker is inserted at index 0, so hot stickers end up
     * in reverse order ahead of the rest: input A(hot), B, C(hot) gives C, A, B. With isShuffled,
     * the incoming list is shuffled as given and that ordering is not used. A null on either side
     * leaves the list unchanged.
     */
    public final void updateStickers(List<SplicingSticker> newStickers) {
        if (stickers == null || newStickers == null) {
            return;
        }
        // Pinned stickers go to the front
        List<SplicingSticker> tempList = new ArrayList<>();
        for (SplicingSticker splicingSticker : newStickers) {
            if (splicingSticker.isHot()) {
                tempList.add(0, splicingSticker);
            } else {
                tempList.add(splicingSticker);
            }
        }
        // Clearing instead of reassigning keeps the same list object the adapter was built with.
        stickers.clear();

        if (isShuffled) {
            stickers.addAll(newStickers);
            Collections.shuffle(stickers);
        } else {
            stickers.addAll(tempList);
        }
    }

    /**
     * Runs on every database change for the current group. It reorders the list, reattaches
     * progress tracking for downloads in state 1 and resets stickers whose file is missing. It
     * then refreshes the adapter and restores the scroll position.
     */
    public Observer<List<SplicingSticker>> stickerObserver = new Observer<List<SplicingSticker>>() {
        @Override
        public void onChanged(List<SplicingSticker> newStickers) {
            if (newStickers == null || stickers == null) {
                return;
            }

            updateStickers(newStickers);

            for (int stickerIndex = 0; stickerIndex < stickers.size(); stickerIndex++) {
                SplicingSticker item = stickers.get(stickerIndex);

                // State 1 is the in-progress state set by downloadSticker, so a reload
                // re-subscribes to the running work's progress.
                if (item.getDownloadState() == 1) {
                    observeWorkStatus(item);
                }

                // A status-2 sticker with a recorded path whose file no longer exists is set back
                // to status 1, with progress and state cleared, so it can be downloaded again.
                if (item.getStatus() == 2) {
                    if (!TextUtils.isEmpty(item.getLocalPath())) {
                        File localFile = new File(item.getLocalPath());
                        if (!localFile.exists()) {
                            item.setStatus(1);
                            item.setDownloadProgress(0);
                            item.setDownloadState(0);
                            stickers.set(stickerIndex, item);
                            // selectPosition counts from 1, so selectPosition 3 matches
                            // stickerIndex 2; the selection is then dropped and marked pending
                            // with the sticker's id.
                            if (selectPosition == stickerIndex + 1) {
                                selectionPending = true;
                                selectPosition = -1;
                                selectedItemId = item.getId();
                            }
                            // The reset is saved on a new thread, which keeps the database write
                            // off the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (repository != null) {
                                        repository.updateSplicing(item);
                                    }
                                }
                            }).start();

                        }
                    }
                }
            }
            adapter.setStickers(stickers);
            // Returns to the first visible item saved when scrolling last stopped, or to 0 after a
            // group switch.
            recyclerView.scrollToPosition(position);

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The preferences file is named after the app package.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        needUpdate = preferences.getBoolean("needUpdate", false);
    }

    /**
     * Starts one sticker's download and follows its WorkInfo on the view lifecycle. Each update is
     * written to the sticker at the given index in stickers, not to the passed object, and the
     * index is checked against the current size every time.
     */
    public final void downloadSticker(SplicingSticker item, int position) {
        isDownloading = true;
        DownloadHelper.resetDownloadDir();

        backupStickers.clear();
        backupStickers.addAll(stickers);

        // Marks the sticker as in progress before enqueuing; onItemClick reads this to refuse a
        // second start.
        item.setDownloadState(1);
        // Start downloading
        LiveData<WorkInfo> liveData = DownLoadSingleFileWork.enqueueDownload(getActivity(), item);
        if (liveData != null) {
            liveData.observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workInfo) {

                    Data progress = workInfo.getProgress();
                    if (progress != null) {
                        if (stickers != null && position < stickers.size()) {
                            SplicingSticker item = stickers.get(position);
                            // Starts from the stored progress, so states other than the three
                            // handled below write the same value back: an enqueued job at 40 stays
                            // at 40.
                            downloadProgress = item.getDownloadProgress();

                            // Handle different work states
                            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                // Download completed successfully
                                downloadProgress = 100;

                                // State 2 marks completion; the observer treats only state 1 as in
                                // progress.
                                item.setDownloadState(2);

                            } else if (workInfo.getState() == WorkInfo.State.RUNNING) {
                                // Download in progress
                                downloadProgress = progress.getInt("key-download-progress", 0);

                                item.setDownloadState(1);

                            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                // Download failed
                                item.setStatus(1);
                                // Together with status 1 above, these are the same reset values
                                // stickerObserver applies when a file is missing, so the sticker
                                // can be tapped again.
                                item.setDownloadProgress(0);
                                item.setDownloadState(0);
                                downloadProgress = 0;

                                Toast.makeText(getActivity(), "Download failed ", Toast.LENGTH_SHORT).show();
                            }

                            // The chosen value is stored on the sticker before the adapter
                            // refreshes that one row.
                            item.setDownloadProgress(downloadProgress);

                            adapter.updateItem(item, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the fields from either saved state or the fragment arguments; a null bundle changes
     * nothing. Missing keys fall back to the defaults shown, for example no EXTRA_IMAGE_SIZE gives
     * stickerType 2 and no background color gives -1.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            backgroundType = savedInstanceState.getInt("key-background-type", 0);
            selectPosition = savedInstanceState.getInt("selectPosition", -1);
            groupName = savedInstanceState.getString("key-group-name");
            isFromEditor = savedInstanceState.getBoolean("key_is_from_editor", true);
            backgroundColor = savedInstanceState.getInt("key_background_color", -1);
            stickerType = savedInstanceState.getInt(ShopUtils.EXTRA_IMAGE_SIZE, 2);
            themeName = savedInstanceState.getString(ShopUtils.EXTRA_STYLE_TYPE, "default");
            requestCode = savedInstanceState.getInt(ShopUtils.EXTRA_REQUEST_CODE, -1);
            showLocation = savedInstanceState.getBoolean(ShopUtils.EXTRA_RECYCLE_SET_LOCATION, false);
            isCustomized = savedInstanceState.getBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            showAll = savedInstanceState.getBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, true);
            // A missing key gives 0, the top of the list.
            position = savedInstanceState.getInt("key_position");
            // Falls back to the field's current value, which is false unless it was set earlier.
            followSystem = savedInstanceState.getBoolean("key_is_follow_system", followSystem);
        }
    }

    /**
     * Finds the first sticker whose group name equals the given one, and returns -1 for an empty
     * list, an empty name or no match. Matching calls equals on the given name, so a sticker with
     * a null group name never matches.
     */
    public final int findStickerIndex(String groupName) {
        if (stickers == null || stickers.size() <= 0 || TextUtils.isEmpty(groupName)) {
            return -1;
        }
        int position = -1;

        for (int i = 0; i < stickers.size(); i++) {
            SplicingSticker item = stickers.get(i);
            String tempGroupName = item.getGroupName();

            if (groupName.equals(tempGroupName)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * On recreation, restores saved state and then derives the theme and layout choice; on first
     * creation the arguments supply backgroundType directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            // The saved followSystem value is replaced by the current setting.
            followSystem = ShopUtils.isShopEnabled();
            // With followSystem on, the theme follows the current night mode: night gives
            // "default", otherwise "white". With it off, the saved theme stays.
            if (followSystem) {
                int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    themeName = "default";
                } else {
                    themeName = "white";
                }
            }

            // white selects layout 0 and default selects layout 1; any other theme keeps the
            // restored backgroundType.
            if ("white".equals(themeName)) {
                backgroundType = 0;
            } else if ("default".equals(themeName)) {
                backgroundType=1;
            }
        } else {
            restoreState(getArguments());
        }
    }

    /**
     * backgroundType picks the layout. Any value other than 0 or 1 returns no view, and then
     * onViewCreated is not called, so none of its setup runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (backgroundType == 0) {
            return inflater.inflate(ShopLayouts.fragment_free_shop_white, container, false);
        }else if (backgroundType == 1) {
            return inflater.inflate(ShopLayouts.fragment_free_shop_default, container, false);
        } else {
            return null;
        }
    }

    /**
     * Starts a download for a tapped sticker when the network is available. The index is found by
     * id in stickers rather than taken from the position argument. A sticker already in state 1
     * only gets a toast, so a tap here cannot start a second download of it.
     */
    @Override
    public void onItemClick(SplicingSticker item, int position) {
        int index = indexOfSticker(item);

        if (ShopUtils.isNetworkAvailable(getActivity())) {
            if (getActivity() == null) {
                return;
            }

            if (stickers == null) {
                return;
            }

            adapter.updateItem(item, index);

            SplicingSticker sticker = stickers.get(index);

            if (sticker.getDownloadState() != 1) {
                downloadSticker(item, index);
            } else {
                // Already downloading
                Toast.makeText(getActivity(), "Downloading!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Network not connected
            Toast.makeText(getActivity(), ShopStrings.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Linear scan for the first sticker with the same id; -1 when none matches.
     */
    public final int indexOfSticker(SplicingSticker item) {
        int indexOfSticker = -1;

        for (int i = 0; i < stickers.size(); i++) {
            SplicingSticker s = stickers.get(i);
            if (item.getId() == s.getId()) {
                indexOfSticker = i;
                break;
            }
        }
        return indexOfSticker;
    }

    /**
     * Opens the detail screen. From the editor, it is started for a result, and posterPosition is
     * stored 1-based for onActivityResult to return (grid position 4 gives 5). Otherwise it opens
     * without a result and passes the sticker's own stored position instead of the grid index.
     */
    @Override
    public void openStickerDetail(SplicingSticker item, int position) {
        // Also becomes the scroll target the next time stickerObserver runs.
        this.position = position;
        if (isFromEditor) {
            posterPosition = position + 1;

            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra(ShopUtils.EXTRA_EDITOR_TYPE, "splicing");
            intent.putExtra(ShopUtils.EXTRA_IMAGE_SIZE, stickerType);
            intent.putExtra(ShopUtils.EXTRA_SELECT_POSITION, position);
            intent.putExtra(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
            intent.putExtra(ShopUtils.EXTRA_STYLE_TYPE, themeName);
            intent.putExtra(ShopUtils.EXTRA_FILE_NAME, item.getName());
            intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, isCustomized);
            intent.putExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, isFromEditor);

            startActivityForResult(intent, requestCode);

        } else {
            if (getActivity() == null) {
                return;
            }
            int realPosition = item.getPosition();
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra(ShopUtils.EXTRA_EDITOR_TYPE, "splicing");
            intent.putExtra(ShopUtils.EXTRA_IMAGE_SIZE, stickerType);
            intent.putExtra(ShopUtils.EXTRA_SELECT_POSITION, realPosition);
            intent.putExtra(ShopUtils.EXTRA_FILE_NAME, item.getName());
            intent.putExtra(ShopUtils.EXTRA_REQUEST_CODE, this.requestCode);
            intent.putExtra(ShopUtils.EXTRA_STYLE_TYPE, this.themeName);
            intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, this.isCustomized);
            startActivity(intent);
        }
    }

    /**
     * Handles only a successful result carrying data for this fragment's own request code; the
     * parameter shadows the field, hence this.requestCode. The detail's local path is forwarded to
     * the host activity as splicingPath with posterPosition, and the activity is finished.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == this.requestCode) {
            String localPath = data.getStringExtra("key_local_path");
            if (getActivity() != null) {
                // Recording the pick lets a later finishWithResult skip overwriting this result.
                splicingClicked = true;
                Intent intent = new Intent();
                intent.putExtra("splicingPath", localPath);
                intent.putExtra("posterPosition", posterPosition);
                intent.putExtra("splicingClick", splicingClicked);
                getActivity().setResult(Activity.RESULT_OK, intent);
                Toast.makeText(
                        getActivity().getApplication(),
                        getActivity().getResources().getString(ShopStrings.splicing_selected),
                        Toast.LENGTH_SHORT
                ).show();
                getActivity().finish();
            }
        }
    }

    /**
     * Finishes the host activity, first setting a result with the image path in two cases: nothing
     * was picked from a detail screen and isSave is true, or a download has started. && binds
     * tighter than ||, so with splicingClicked true and isDownloading false no result is set,
     * while isDownloading true sets one whatever the other flags are.
     */
    public void finishWithResult(String imagePath, boolean isSave) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            if (!splicingClicked && isSave || isDownloading) {
                intent.putExtra("selectPath", imagePath);
                intent.putExtra("splicingClick", false);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }

            getActivity().finish();
        }
    }

    /**
     * Follows WorkManager jobs tagged with the sticker's name and copies the progress of the first
     * running one into the grid. The row is found by the group name the worker reports in its
     * progress data, not by the passed sticker, so a report whose group name matches no sticker is
     * ignored.
     */
    public final void observeWorkStatus(SplicingSticker item) {
        if (workManager == null) {
            workManager = WorkManager.getInstance(getActivity());
        }

        if (workManager == null) {
            return;
        }

        // Listen to work by query
        LiveData workInfos = workManager.getWorkInfosByTagLiveData(item.getName());

        // Observation ends with the view; an update with no running job in the list is skipped.
        workInfos.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {

                if (o == null) {
                    return;
                }

                List<WorkInfo> workInfoList = (List<WorkInfo>) o;

                if (workInfoList != null && workInfoList.size() > 0) {
                    int size = workInfoList.size();
                    WorkInfo currentWorkInfo = null;

                    for (int i = 0; i < size; i++) {
                        WorkInfo data = workInfoList.get(i);

                        if (data.getState() == WorkInfo.State.RUNNING) {
                            currentWorkInfo = data;
                            break;
                        }
                    }

                    if (currentWorkInfo == null) {
                        return;
                    }

                    // Reads the same progress key that downloadSticker reads.
                    Data progress = currentWorkInfo.getProgress();
                    int progressPercent = progress.getInt("key-download-progress", 0);
                    String tempName = progress.getString("key-download-group-name");

                    int index = findStickerIndex(tempName);

                    if (index == -1) {
                        return;
                    }

                    if (adapter == null) {
                        return;
                    }

                    // This local item shadows the parameter and refers to the sticker found by
                    // group name.
                    SplicingSticker item = stickers.get(index);
                    item.setDownloadProgress(progressPercent);

                    adapter.updateItem(item, index);
                }
            }
        });
    }

    /**
     * Keeps the two network fields in step with connectivity broadcasts; onItemClick queries the
     * network itself rather than reading them.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    isNetworkConnected = ShopUtils.isNetworkAvailable(context);
                    if (!isNetworkConnected) {
                        networkRetryNeeded = true;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The receiver registered here is unregistered in onDestroyView.
     */
    public final void registerNetworkReceiver() {
        if (getActivity() == null) {
            return;
        }
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The activity check skips unregistering when the fragment is no longer attached.
        if (networkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }

    }

    /**
     * Does nothing until onViewCreated has found the root layout.
     */
    public void setRootBackgroundColor(int color) {
        if (rootLayout == null) {
            return;
        }

        rootLayout.setBackgroundColor(color);
    }

}

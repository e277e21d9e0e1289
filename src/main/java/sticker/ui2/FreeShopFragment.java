/*
 * Shows free sticker groups in a two-column grid, fed by a StickerViewModel LiveData whose lists
 * are merged into the shared items list. That merge keeps in-progress downloads, and items whose
 * downloaded file no longer exists are reset and written back through StickerDao on background
 * threads. A tap opens ShopDetailActivity; when the fragment was opened from the editor, the
 * detail screen's result is passed back to the host activity with a one-based position. A download
 * tap marks the item, enqueues DownLoadSingleFileWork and observes its WorkInfo to update progress
 * in the adapter. onCreate must restore the configuration before onCreateView, because
 * backgroundType picks the layout; the connectivity receiver is registered in onViewCreated and
 * unregistered in onDestroyView.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.shop.ShopUtils;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import app.sticker.dao.StickerViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.FreeSticker;

import res.ShopIds;
import res.ShopLayouts;
import res.ShopStrings;

import adapter.ShopItemAdapter;

/**
 * The adapter calls back into onItemClick and onDownloadClick with the tapped sticker and its
 * adapter position.
 */
public class FreeShopFragment extends Fragment implements ShopItemAdapter.ItemListener {
    private final String TAG = "FreeShopFragment";
    /**
     * 0:white 1://default
     */
    private int backgroundType;
    private RecyclerView recyclerView;
    /**
     * This one list is handed to the adapter and refilled in place by updateItems; the download
     * observers index into it by adapter position, so its order must match the adapter's.
     */
    private List<FreeSticker> items = new ArrayList<>();
    private ShopItemAdapter adapter;
    private RequestManager requestManager;
    private boolean fromEditor;
    private LinearLayout backgroundLayout;
    /**
     * shopType travels under the EXTRA_IMAGE_SIZE key and is only forwarded to the detail screen;
     * it defaults to 2 when the bundle lacks it.
     */
    private int backgroundColor, shopType = 2;
    private String theme;
    private int requestCode;
    /**
     * showDetails is stored under EXTRA_IS_IMMERSIVE_STATUS_BAR and freeOnly under
     * EXTRA_SHOW_DOWNLOAD_ICON; freeOnly is passed to the adapter constructor.
     */
    private boolean showDetails, freeOnly = true;
    private StickerDao repository;
    private SharedPreferences preferences;
    private boolean needUpdate;
    private long lastUpdateTime = -1;
    /**
     * position is the first visible item after scrolling stops, or the last tapped item, and is
     * used to restore the scroll. selectPosition is one-based against items, with -1 meaning no
     * selection.
     */
    private int position, selectPosition = -1;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * resultSent and pendingResult together decide whether finishWithResult sets a result of its
     * own.
     */
    private boolean resultSent = false;
    private boolean pendingResult = false;
    private long selectedId = -1;
    private List<FreeSticker> cachedItems = new ArrayList<>();
    private boolean isConnected = true;
    private boolean wasDisconnected = false;
    /**
     * Snapshot of items taken each time a download starts.
     */
    private List<FreeSticker> previousItems = new ArrayList<>();
    private int progress = 0;
    private WorkManager workManager;
    /**
     * One-based position of the item last opened from the editor; onActivityResult returns it as
     * freePosition.
     */
    private int pendingPosition;
    private boolean followSystem;

    /**
     * Keys written here are the ones restoreState reads, so a rename must happen in both places.
     * imageSize becomes shopType, isImmersiveStatusBar becomes showDetails and showDownloadTag
     * becomes freeOnly. The position goes under selectPosition, not the key_position used for
     * scrolling.
     */
    public static FreeShopFragment newInstance(int backgroundType, int position, boolean fromEditor, int backgroundColor, int imageSize, String styleType, int requestCode, boolean isImmersiveStatusBar, boolean showDownloadTag, boolean isFollowSystem) {
        FreeShopFragment shopFragment = new FreeShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-background-type", backgroundType);
        bundle.putInt("selectPosition", position);
        bundle.putBoolean("key_is_from_editor", fromEditor);
        bundle.putInt("key_background_color", backgroundColor);
        bundle.putInt(ShopUtils.EXTRA_IMAGE_SIZE, imageSize);
        bundle.putString(ShopUtils.EXTRA_STYLE_TYPE, styleType);
        bundle.putInt(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
        bundle.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, isImmersiveStatusBar);
        bundle.putBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, showDownloadTag);
        bundle.putBoolean("key_is_follow_system", isFollowSystem);
        shopFragment.setArguments(bundle);
        return shopFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // backgroundType was set in onCreate, which runs before this. Any value other than 0 or 1
        // returns no view, and the fragment then never reaches onViewCreated.
        if (backgroundType == 0) {
            return inflater.inflate(ShopLayouts.free_shop_white, container, false);
        } else if (backgroundType == 1) {
            return inflater.inflate(ShopLayouts.free_shop_default, container, false);
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both layouts must contain these ids, since either may have been inflated.
        recyclerView = view.findViewById(ShopIds.shop_recycler_view);
        requestManager = Glide.with(this);
        backgroundLayout = view.findViewById(ShopIds.shop_background_layout);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // remember the first visible item once scrolling has stopped
                if (newState == 0) {
                    // The position is remembered only when a GridLayoutManager is installed;
                    // newState 0 is RecyclerView.SCROLL_STATE_IDLE.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        LinearLayoutManager manager = (GridLayoutManager) layoutManager;
                        if (manager != null) {
                            position = manager.findFirstVisibleItemPosition();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Two columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShopItemAdapter(getActivity(), requestManager, items, freeOnly);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        if (getActivity()!=null) {
            // create() builds a new view model each time the view is created, rather than taking
            // one kept in a ViewModelStore.
            StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(StickerViewModel.class);
            // Bound to the view lifecycle, so the observer stops delivering once the view is
            // destroyed.
            viewModel.getFreeStickers().observe(getViewLifecycleOwner(), new Observer<List<FreeSticker>>() {
                @Override
                public void onChanged(final List<FreeSticker> stickers) {
                    if (stickers != null && items != null) {
                        // updateItems runs first, so the loop below sees the carried-over
                        // downloading state, value 1, on items that were still downloading.
                        updateItems(stickers);
                        for (int i = 0; i < items.size(); i++) {
                            FreeSticker item = items.get(i);
                            // Each emission calls observeDownloadProgress for every item that is
                            // still downloading.
                            if (item.getDownloadState() == 1) {
                                observeDownloadProgress(item);
                            }
                            // Only items with status 2 and a recorded local path are checked for a
                            // missing file.
                            if (item.getStatus() == 2) {
                                if (!TextUtils.isEmpty(item.getLocalPath())) {
                                    File filePath = new File(item.getLocalPath());
                                    // the downloaded file was removed, reset the item
                                    if (!filePath.exists()) {
                                        item.setStatus(1);
                                        item.setDownloadProgress(0);
                                        item.setDownloadState(0);
                                        items.set(i, item);
                                        // selectPosition is one-based, so the item at index 3
                                        // matches selectPosition 4. The selection is then cleared,
                                        // and finishWithResult will report freePosition -1 with
                                        // pendingResult set.
                                        if (selectPosition == i + 1) {
                                            pendingResult = true;
                                            selectPosition = -1;
                                            selectedId = item.getId();
                                        }
                                        // The DAO write runs off the main thread; repository is
                                        // checked because it is assigned only after the observer
                                        // is registered.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (repository != null) {
                                                    repository.updateFreeSticker(item);
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }
                        }
                        // The adapter is refreshed once after the loop, so the resets made above
                        // show in the same pass.
                        adapter.setItems(items);
                        // Scrolls back to the position kept by the scroll listener, by a tap or by
                        // restoreState.
                        recyclerView.scrollToPosition(position);

                    }
                }
            });
        }
        repository = DownloadDatabaseHelper.getInstance(getActivity()).getDao();
        workManager = WorkManager.getInstance(getActivity());
        // Registered here and unregistered in onDestroyView, so each view creation pairs one
        // registration with one removal.
        registerNetworkReceiver();
        // -1 is the default restoreState gives when no color was supplied; the layout then keeps
        // its own background.
        if (backgroundColor != -1) {
            setLayoutBackground(backgroundColor);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null ) {
                if (requestCode == this.requestCode) {
                    String path = data.getStringExtra("key_local_path");
                    if (getActivity() != null) {
                        resultSent = true;
                        Intent intent = new Intent();
                        intent.putExtra("freePath", path);
                        intent.putExtra("freePosition", pendingPosition);
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        String toast = getActivity().getResources().getString(ShopStrings.shop_apply_success);
                        Toast.makeText(getActivity().getApplication(), toast, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the theme is the saved one, unless the shop follows the system, when it is
        // recomputed from the night mode. On first creation it comes from the arguments.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            // The assignment stores ShopUtils.isShopEnabled() in followSystem, and the theme is
            // recomputed from night mode only when that call returns true.
            if (followSystem = ShopUtils.isShopEnabled()) {
                int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                // night mode uses the default style, otherwise white
                if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                    theme = "default";
                } else {
                    theme = "white";
                }
            }
            // backgroundType is re-derived from the theme only on recreation; a theme other than
            // white or default leaves the restored value in place.
            if ("white".equals(theme)) {//white
                backgroundType = 0;
            } else if ("default".equals(theme)) {//default
                backgroundType = 1;
            }
        } else {
            // First creation reads the arguments written by newInstance.
            Bundle bundle = getArguments();
            restoreState(bundle);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("key-background-type", backgroundType);
            outState.putBoolean("key_is_from_editor", fromEditor);
            outState.putInt("key_background_color", backgroundColor);
            outState.putInt(ShopUtils.EXTRA_IMAGE_SIZE, shopType);
            outState.putString(ShopUtils.EXTRA_STYLE_TYPE, theme);
            outState.putInt(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
            outState.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, showDetails);
            outState.putBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, freeOnly);
            outState.putBoolean("key_is_follow_system", followSystem);
            outState.putInt("key_position", position);
        }
    }

    /**
     * Each key falls back to a default when absent. freeOnly and position fall back to their
     * current field values, so arguments without key_position leave position at its field value.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            backgroundType = bundle.getInt("key-background-type", 0);
            selectPosition = bundle.getInt("selectPosition", -1);
            fromEditor = bundle.getBoolean("key_is_from_editor", true);
            backgroundColor = bundle.getInt("key_background_color", -1);
            shopType = bundle.getInt(ShopUtils.EXTRA_IMAGE_SIZE, 2);
            theme = bundle.getString(ShopUtils.EXTRA_STYLE_TYPE, "default");
            requestCode = bundle.getInt(ShopUtils.EXTRA_REQUEST_CODE, -1);
            showDetails = bundle.getBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            freeOnly = bundle.getBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, freeOnly);
            position = bundle.getInt("key_position", position);
        }
    }

    /**
     * Can be called before the view exists; it does nothing until backgroundLayout has been found.
     */
    public void setLayoutBackground(int backgroundColor) {
        if (backgroundLayout != null) {
            backgroundLayout.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.needUpdate = preferences.getBoolean("needUpdate", false);
    }

    @Override
    public void onItemClick(FreeSticker sticker, int position) {
        this.position = position;
        if (fromEditor) {
            // Stored one-based, as selectPosition is.
            pendingPosition = position + 1;
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra(ShopUtils.EXTRA_EDITOR_TYPE, "free");
            intent.putExtra(ShopUtils.EXTRA_IMAGE_SIZE, shopType);
            intent.putExtra(ShopUtils.EXTRA_SELECT_POSITION, position);
            intent.putExtra(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
            intent.putExtra(ShopUtils.EXTRA_STYLE_TYPE, theme);
            intent.putExtra(ShopUtils.EXTRA_FILE_NAME, sticker.getGroupName());
            intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, showDetails);
            intent.putExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, fromEditor);
            startActivityForResult(intent, requestCode);
        } else {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra(ShopUtils.EXTRA_EDITOR_TYPE, "free");
                intent.putExtra(ShopUtils.EXTRA_IMAGE_SIZE, shopType);
                intent.putExtra(ShopUtils.EXTRA_SELECT_POSITION, position);
                intent.putExtra(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
                intent.putExtra(ShopUtils.EXTRA_STYLE_TYPE, theme);
                intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, showDetails);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDownloadClick(FreeSticker sticker, int position) {
        if (ShopUtils.isNetworkAvailable(getActivity())) {
            if (getActivity() != null) {
                if (items != null) {
                    adapter.updateItem(sticker, position);
                    FreeSticker item = items.get(position);
                    if (item.getDownloadState() != 1) {
                        startDownload(sticker, position);
                    } else {
                        Toast.makeText(getActivity(), "Downloading!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(getActivity(), ShopStrings.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void startDownload(FreeSticker sticker, int position) {
        previousItems.clear();
        previousItems.addAll(items);
        if (sticker != null) {
            // Marking state 1 and persisting it lets later list emissions from the database keep
            // the item as downloading, both through the stored row and through updateItems.
            sticker.setDownloadState(1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (repository != null) {
                        repository.updateFreeSticker(sticker);
                    }
                }
            }).start();
            // enqueueDownload may return null, in which case no progress is observed.
            LiveData<WorkInfo> liveData = DownLoadSingleFileWork.enqueueDownload(getActivity(), sticker);
            if (liveData != null) {
                liveData.observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        Data progressData = workInfo.getProgress();
                        if (progressData != null) {
                            // position is the adapter index captured at the tap; the bounds check
                            // guards against the list having shrunk since.
                            if (items != null && position < items.size()) {
                                FreeSticker item = items.get(position);
                                progress = item.getDownloadProgress();
                                // SUCCEEDED forces progress to 100 and state 2. RUNNING takes the
                                // reported progress and keeps state 1. FAILED keeps the item's
                                // last progress, resets state to 0 and shows a toast.
                                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                    progress = 100;
                                    item.setDownloadState(2);
                                } else if (workInfo.getState() == WorkInfo.State.RUNNING) {
                                    // The worker reports progress under key-download-progress; 0
                                    // is used when the key is missing.
                                    progress = progressData.getInt("key-download-progress", 0);
                                    item.setDownloadState(1);
                                } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                    item.setDownloadState(0);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (repository != null) {
                                                repository.updateFreeSticker(item);
                                            }
                                        }
                                    }).start();
                                    Toast.makeText(getActivity(), "Download failed ", Toast.LENGTH_SHORT).show();
                                }
                                // Every state, including ENQUEUED or others not matched above,
                                // writes progress back and refreshes the row.
                                item.setDownloadProgress(progress);
                                adapter.updateItem(item, position);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Keeps the downloading flag across refreshes by id. For example, if the old list holds A in
     * state 1 and the new list holds A in state 0, A is set to 1 before the new list replaces the
     * contents of items. Ids that appear only in the new list are left unchanged.
     */
    private void updateItems(List<FreeSticker> updatedItems) {
        if (items != null && updatedItems != null) {
            // Tạo danh sách tạm thời để lưu trạng thái tải
            List<Long> isDownloadList = new ArrayList<>();
            for (FreeSticker item : items) {
                if (item.getDownloadState() == 1) {
                    isDownloadList.add(item.getId());
                }
            }
            for (FreeSticker item : updatedItems) {
                if (isDownloadList.contains(item.getId())) {
                    item.setDownloadState(1);
                }
            }
            items.clear();
            items.addAll(updatedItems);
        }
    }

    private void observeDownloadProgress(FreeSticker item) {
        // workManager may not be assigned yet when this is called, so it is fetched here.
        if (workManager == null) {
            workManager = WorkManager.getInstance(getActivity());
        }
        if (workManager != null) {
            // Work is looked up by the sticker's name as its tag.
            LiveData<List<WorkInfo>> liveData = workManager.getWorkInfosByTagLiveData(item.getName());
            liveData.observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
                @Override
                public void onChanged(List<WorkInfo> workInfos) {
                    if (workInfos != null && workInfos.size() > 0) {
                        WorkInfo curWorkInfo = null;
                        // Only the first RUNNING entry is used; when none is running, nothing is
                        // updated.
                        for (int i = 0, size = workInfos.size(); i < size; i++) {
                            WorkInfo workInfo = workInfos.get(i);
                            if (workInfo.getState() == WorkInfo.State.RUNNING) {
                                curWorkInfo = workInfo;
                                break;
                            }
                        }
                        if (curWorkInfo == null) {
                            return;
                        }
                        Data progressData = curWorkInfo.getProgress();
                        int progress = progressData.getInt("key-download-progress", 0);
                        // The row is found by the group name carried in the progress data rather
                        // than by the item passed in, so the index reflects the current contents
                        // of items.
                        String groupName = progressData.getString("key-download-group-name");
                        int position = findPositionByGroupName(groupName);
                        if (position != -1) {
                            if (adapter != null) {
                                FreeSticker sticker = items.get(position);
                                sticker.setDownloadProgress(progress);
                                adapter.updateItem(sticker, position);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the first index whose group name equals groupName, or -1 for an empty list, an empty
     * name or no match.
     */
    private int findPositionByGroupName(String groupName) {
        if (items != null && items.size() > 0) {
            if (!TextUtils.isEmpty(groupName)) {
                for (int i = 0; i < items.size(); i++) {
                    FreeSticker item = items.get(i);
                    if (groupName.equals(item.getGroupName())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    //FINISH
    public void finishWithResult() {
        if (!resultSent && pendingResult && getActivity() != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("freePosition", selectPosition);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        }
        getActivity().finish();
    }

    /**
     * The action string is the same value as ConnectivityManager.CONNECTIVITY_ACTION, which
     * onReceive matches.
     */
    private void registerNetworkReceiver() {
        if (getActivity() != null) {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            getActivity().registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * On each connectivity change it records whether a network is available; on loss it sets
     * wasDisconnected and shows the network error toast.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    isConnected = ShopUtils.isNetworkAvailable(context);
                    if (!isConnected) {
                        wasDisconnected = true;
                        Toast.makeText(getActivity(), ShopStrings.network_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (connectivityReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(connectivityReceiver);
            }
        }
    }
}

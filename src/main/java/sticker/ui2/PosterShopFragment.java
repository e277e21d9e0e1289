/*
 * Shows a two-column staggered grid of poster stickers, fed by a LiveData source that holds either
 * one group or all posters. It can also download a poster with WorkManager, open
 * ShopDetailActivity for the tapped item and hand the chosen poster back to the host activity.
 * onCreate restores settings from the arguments or saved state, and onCreateView picks a layout
 * from backgroundType. onViewCreated then builds the adapter, DAO, WorkManager and receiver before
 * calling loadFavorites or loadGroup. Those two attach posterObserver, which rebuilds the shared
 * posters list in place, rebinds the adapter, re-observes running downloads and starts
 * PosterSyncTask.
 */
package sticker.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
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

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import app.sticker.dao.StickerViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import model.PosterSticker;

import res.ShopIds;
import res.ShopLayouts;
import res.ShopStrings;

import adapters.PosterAdapter;

import app.shop.ShopUtils;

public class PosterShopFragment extends Fragment implements PosterAdapter.PosterAdapterListener {
    public final String tag = "PosterShopFragment";
    public RawYRecyclerView recyclerView;
    public int backgroundType;
    public String backgroundName;
    /**
     * Default group, also used by restoreState when the bundle has no group id.
     */
    public int groupId = 2;
    public int requestCode;
    public String groupName;
    public int backgroundColor;
    public boolean fromEditor = false;
    public PosterAdapter adapter;
    public RequestManager requestManager;
    /**
     * The same list object is given to the adapter in setupRecyclerView; the merge methods clear
     * and refill it rather than replacing it, so the adapter and the download observers always
     * index into it.
     */
    public List posters = new ArrayList();
    public boolean hasResult = false;
    public StickerDao database;
    public LiveData posterLiveData;
    /**
     * One-based selected item, compared with i + 1 in PosterSyncTask; -1 means nothing is
     * selected.
     */
    public int selectPosition = -1;
    /**
     * Set by PosterSyncTask when the selected poster's file has disappeared and its selection was
     * cleared.
     */
    public boolean pendingSelectionReset = false;
    /**
     * Snapshot of posters taken at the start of each startDownload call.
     */
    public List cachedPosters = new ArrayList();
    public SharedPreferences preferences;
    public LinearLayout containerLayout;
    /**
     * Kept current by ConnectivityReceiver; networkChanged becomes true on the first loss of
     * network and is not reset in this class.
     */
    public boolean connected = true;
    public boolean networkChanged = false;
    public boolean needUpdate;
    public List previousPosters = new ArrayList();
    /**
     * Last progress value computed in the startDownload observer, from 0 to 100.
     */
    public int downloadProgress = 0;
    public WorkManager workManager;
    public ConnectivityReceiver connectivityReceiver;
    public boolean locationEnabled = false;
    public boolean showFavorites = false;
    public boolean featureEnabled = false;
    public boolean showAll = true;
    /**
     * First visible grid item. It is updated when scrolling stops and on item clicks, saved under
     * "key_position", reset by loadGroup and scrolled back to in PosterSyncTask.onPostExecute.
     */
    public int scrollPosition = 0;
    public boolean followSystem = false;

    /**
     * Packs the launch settings into the arguments that restoreState reads on first creation;
     * groupId goes under EXTRA_IMAGE_SIZE, the key restoreState reads it from.
     */
    public static PosterShopFragment newInstance(int backgroundType, String groupName, boolean fromEditor, int backgroundColor, int groupId, String backgroundName, int requestCode, boolean featureEnabled, boolean showAll) {
        PosterShopFragment fragment = new PosterShopFragment();
        Bundle args = new Bundle();
        args.putInt("key-background-type", backgroundType);
        args.putString("key-group-name", groupName);
        args.putBoolean("key_is_from_editor", fromEditor);
        args.putInt("key_background_color", backgroundColor);
        args.putInt(ShopUtils.EXTRA_IMAGE_SIZE, groupId);
        args.putString(ShopUtils.EXTRA_STYLE_TYPE, backgroundName);
        args.putInt(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
        args.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, featureEnabled);
        args.putBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, showAll);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike newInstance, it also carries the location, hot-poster and follow-system flags; any
     * flag a factory leaves out falls back to restoreState's default.
     */
    public static PosterShopFragment newEditorInstance(int backgroundType, boolean fromEditor, int backgroundColor, String backgroundName, int requestCode, boolean locationEnabled, boolean showFavorites, boolean featureEnabled, boolean showAll, String groupName, int groupId, boolean followSystem) {
        PosterShopFragment fragment = new PosterShopFragment();
        Bundle args = new Bundle();
        args.putInt("key-background-type", backgroundType);
        args.putBoolean("key_is_from_editor", fromEditor);
        args.putInt("key_background_color", backgroundColor);
        args.putString(ShopUtils.EXTRA_STYLE_TYPE, backgroundName);
        args.putInt(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
        args.putBoolean(ShopUtils.EXTRA_RECYCLE_SET_LOCATION, locationEnabled);
        args.putBoolean(ShopUtils.EXTRA_IS_HOT_POSTER, showFavorites);
        args.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, featureEnabled);
        args.putBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, showAll);
        args.putString("key-group-name", groupName);
        args.putInt("key_image_size", groupId);
        args.putBoolean("key_is_follow_system", followSystem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The network is checked first. The download starts only when the stored item at position is
     * not already in state 1, the in-progress state that startDownload sets; otherwise a toast
     * reports that it is downloading. position must be a valid index into posters.
     */
    @Override
    public void onItemDownloadClick(PosterSticker poster, int position) {
        if (ShopUtils.isNetworkAvailable(getActivity())) {
            if (getActivity() != null && posters != null) {
                adapter.updateItem(poster, position);
                PosterSticker sticker = (PosterSticker) posters.get(position);
                if (sticker.getDownloadState() != 1) {
                    startDownload(poster, position);
                } else {
                    Toast.makeText(getActivity(), "Downloading!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), ShopStrings.networkUnavailable, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Records the tap as scrollPosition and opens ShopDetailActivity in one of three ways. From
     * the editor it starts for a result, so onActivityResult can return the poster. In favorites
     * mode the group and in-group position come from the poster itself. Otherwise it uses the
     * current groupId and the grid position.
     */
    @Override
    public void onItemClick(PosterSticker poster, int position) {
        scrollPosition = position;
        if (fromEditor) {
            // One-based index later returned as "posterPosition"; tapping grid item 4 stores 5.
            resultPosition = position + 1;
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra(ShopUtils.EXTRA_EDITOR_TYPE, "poster");
            intent.putExtra(ShopUtils.EXTRA_IMAGE_SIZE, groupId);
            intent.putExtra(ShopUtils.EXTRA_SELECT_POSITION, position);
            intent.putExtra(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
            intent.putExtra(ShopUtils.EXTRA_STYLE_TYPE, backgroundName);
            intent.putExtra(ShopUtils.EXTRA_FILE_NAME, poster.getName());
            intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, featureEnabled);
            intent.putExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, fromEditor);
            startActivityForResult(intent, requestCode);
        } else if (getActivity() != null) {
            if (showFavorites) {
                // The group id is the first digit of the poster id
                groupId = Integer.valueOf(String.valueOf(poster.getId()).substring(0, 1));
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra(ShopUtils.EXTRA_EDITOR_TYPE, "poster");
                intent.putExtra(ShopUtils.EXTRA_IMAGE_SIZE, groupId);
                // Favorites mix several groups, so the grid position is no use here; the poster's
                // own one-based position is turned into the zero-based index the detail screen
                // expects.
                intent.putExtra(ShopUtils.EXTRA_SELECT_POSITION, poster.getPosition() - 1);
                intent.putExtra(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
                intent.putExtra(ShopUtils.EXTRA_STYLE_TYPE, backgroundName);
                intent.putExtra(ShopUtils.EXTRA_FILE_NAME, poster.getName());
                intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, featureEnabled);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra(ShopUtils.EXTRA_EDITOR_TYPE, "poster");
                intent.putExtra(ShopUtils.EXTRA_IMAGE_SIZE, groupId);
                intent.putExtra(ShopUtils.EXTRA_SELECT_POSITION, position);
                intent.putExtra(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
                intent.putExtra(ShopUtils.EXTRA_STYLE_TYPE, backgroundName);
                intent.putExtra(ShopUtils.EXTRA_FILE_NAME, poster.getName());
                intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, featureEnabled);
                startActivity(intent);
            }
        }
    }

    /**
     * Writes the same keys restoreState reads, so a recreated fragment keeps its group, style,
     * flags and scroll position.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("key-background-type", backgroundType);
            outState.putString("key-group-name", groupName);
            outState.putInt(ShopUtils.EXTRA_IMAGE_SIZE, groupId);
            outState.putBoolean("key_is_from_editor", fromEditor);
            outState.putInt("key_background_color", backgroundColor);
            outState.putString(ShopUtils.EXTRA_STYLE_TYPE, backgroundName);
            outState.putInt(ShopUtils.EXTRA_REQUEST_CODE, requestCode);
            outState.putBoolean(ShopUtils.EXTRA_RECYCLE_SET_LOCATION, locationEnabled);
            outState.putBoolean(ShopUtils.EXTRA_IS_HOT_POSTER, showFavorites);
            outState.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, featureEnabled);
            outState.putBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, showAll);
            outState.putInt("key_position", scrollPosition);
            outState.putBoolean("key_is_follow_system", followSystem);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lookups and the Glide manager must be set before setupRecyclerView, which
        // passes recyclerView and requestManager on to the adapter.
        recyclerView = view.findViewById(ShopIds.posterRecyclerView);
        // Glide.with(this) ties image loading to this fragment's lifecycle.
        requestManager = Glide.with(this);
        containerLayout = view.findViewById(ShopIds.posterContainer);
        setupRecyclerView();
    }

    /**
     * Filled by onItemClick in editor mode and sent back in onActivityResult.
     */
    public int resultPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this fragment's own requestCode is handled; other results
        // and null data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == this.requestCode) {
            String posterPath = data.getStringExtra("key_local_path");
            if (getActivity() != null) {
                // Setting hasResult stops finishWithPath from later overwriting this result with
                // its own.
                hasResult = true;
                Intent intent = new Intent();
                intent.putExtra("posterPath", posterPath);
                intent.putExtra("posterPosition", resultPosition);
                getActivity().setResult(Activity.RESULT_OK, intent);
                Toast.makeText(getActivity().getApplication(), getActivity().getResources().getString(ShopStrings.posterApplied), Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Preferences live in a private file named after the app package; needUpdate defaults to
        // false when the key is absent.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        needUpdate = preferences.getBoolean("needUpdate", false);
    }

    // Checks merged posters off the main thread and resets entries whose downloaded file is gone
    public class PosterSyncTask extends AsyncTask<List, Void, String> {
        @Override
        protected String doInBackground(List... lists) {
            List newPosters = lists[0];

            for (int i = 0; i < newPosters.size(); i++) {
                PosterSticker poster = (PosterSticker) newPosters.get(i);
                if (poster.getStatus() == 2 && !TextUtils.isEmpty(poster.getLocalPath())) {
                    if (!new File(poster.getLocalPath()).exists()) {
                        poster.setStatus(1);
                        poster.setDownloadProgress(0);
                        poster.setDownloadState(0);
                        newPosters.set(i, poster);
                        // selectPosition is one-based, so the item at index 3 matches
                        // selectPosition 4, and that selection is cleared.
                        if (selectPosition == i + 1) {
                            pendingSelectionReset = true;
                            selectPosition = -1;
                        }
                        // Each reset poster is written to the DAO on its own thread; the write is
                        // skipped when database is still null.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (database != null) {
                                    database.updatePoster(poster);
                                }
                            }
                        }).start();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            adapter.setData(posters);
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    public Observer posterObserver = new Observer() {
        // A null list or a null posters list leaves the grid unchanged. Favorites use the shuffled
        // merge and a single group uses the reversed merge.
        void onPostersChanged(List newPosters) {
            if (newPosters != null) {
                if (posters != null) {
                    if (showFavorites) {
                        mergeShuffled(newPosters);
                    } else {
                        mergeReversed(newPosters);
                    }
                    // Binds the merged list at once; the file check below runs afterwards and
                    // rebinds when it is done.
                    adapter.setData(posters);
                    // Items still in state 1 after a rebuild get a fresh progress observer, so
                    // their bars keep moving.
                    for (int i = 0; i < posters.size(); i++) {
                        PosterSticker poster = (PosterSticker) posters.get(i);
                        if (poster.getDownloadState() == 1) {
                            observeDownloadProgress(poster);
                        }
                    }
                    PosterShopFragment.PosterSyncTask syncTask = new PosterShopFragment.PosterSyncTask();
                    // The background task gets its own list copy, so the task never changes the
                    // structure of posters while the adapter reads it.
                    syncTask.execute(new ArrayList(posters));
                }
            }
        }

        @Override
        public void onChanged(Object o) {
            onPostersChanged((List) o);
        }
    };

    /**
     * Keeps state 1 on any new item whose id was downloading in the old list. Items with status 0
     * are dropped. Hot items go into a shuffled front block and the rest follow in their original
     * order. For example, A hot, B, C with status 0 and D hot gives A and D in random order, then
     * B; C is dropped.
     */
    private void mergeShuffled(List newPosters) {
        if (posters != null && newPosters != null) {
            List downloadedGroups = new ArrayList();
            for (PosterSticker sticker : (List<PosterSticker>) posters) {
                if (sticker.getDownloadState() == 1) {
                    downloadedGroups.add(sticker.getId());
                }
            }
            for (PosterSticker sticker : (List<PosterSticker>) newPosters) {
                if (downloadedGroups.contains(sticker.getId())) {
                    sticker.setDownloadState(1);
                }
            }

            List startList = new ArrayList();
            List endList = new ArrayList();
            for (PosterSticker sticker : (List<PosterSticker>) newPosters) {
                if (sticker.getStatus() != 0) {
                    if (sticker.isHot()) {
                        // Inserting at index 0 reverses the hot items, but the shuffle below makes
                        // that order random anyway.
                        startList.add(0, sticker);
                    } else {
                        endList.add(sticker);
                    }
                }
            }
            posters.clear();
            Collections.shuffle(startList);
            posters.addAll(startList);
            posters.addAll(endList);
        }
    }

    /**
     * Carries over the in-progress download state by id like mergeShuffled, but keeps every item.
     * Status 0 items come first and all others follow, then the whole list is reversed. For
     * example, A(0), B(1), C(0), D(2) becomes A, C, B, D and then D, B, C, A.
     */
    private void mergeReversed(List newPosters) {
        if (posters != null && newPosters != null) {
            List downloadedGroups = new ArrayList();
            for (PosterSticker sticker : (List<PosterSticker>) posters) {
                if (sticker.getDownloadState() == 1) {
                    downloadedGroups.add(sticker.getId());
                }
            }

            List startList = new ArrayList();
            List endList = new ArrayList();
            for (PosterSticker sticker : (List<PosterSticker>) newPosters) {
                if (downloadedGroups.contains(sticker.getId())) {
                    sticker.setDownloadState(1);
                }
                if (sticker.getStatus() == 0) {
                    startList.add(sticker);
                } else {
                    endList.add(sticker);
                }
            }
            posters.clear();
            posters.addAll(startList);
            posters.addAll(endList);
            Collections.reverse(posters);
        }
    }

    /**
     * Marks the sticker as in progress before enqueueing, then follows its work. Observation is
     * tied to the view lifecycle, so updates stop when the view is destroyed.
     */
    private void startDownload(PosterSticker sticker, int position) {
        cachedPosters.clear();
        cachedPosters.addAll(posters);
        if (sticker != null) {
            sticker.setDownloadState(1);
            LiveData liveData = DownLoadSingleFileWork.enqueueDownload(getActivity(), sticker);
            if (liveData != null) {
                liveData.observe(getViewLifecycleOwner(), (Observer<WorkInfo>) info -> {
                    Data data = info.getProgress();
                    // The poster is looked up by id, because the posters list can be rebuilt
                    // while the work runs.
                    int current = posters != null ? indexOfPoster(sticker) : -1;
                    if (data != null && posters != null && current != -1) {
                        PosterSticker updated = (PosterSticker) posters.get(current);
                        // States not handled below, such as ENQUEUED, keep the item's stored
                        // progress unchanged.
                        downloadProgress = updated.getDownloadProgress();
                        // SUCCEEDED forces progress 100 and state 2. RUNNING reads
                        // "key-download-progress", defaulting to 0. FAILED resets the item to
                        // status 1, state 0 and progress 0, and shows a toast.
                        if (info.getState() == WorkInfo.State.SUCCEEDED) {
                            downloadProgress = 100;
                            updated.setDownloadState(2);
                        } else if (info.getState() == WorkInfo.State.RUNNING) {
                            downloadProgress = data.getInt("key-download-progress", 0);
                            updated.setDownloadState(1);
                        } else if (info.getState() == WorkInfo.State.FAILED) {
                            updated.setStatus(1);
                            updated.setDownloadProgress(0);
                            updated.setDownloadState(0);
                            downloadProgress = 0;
                            Toast.makeText(getActivity(), "Download failed ", Toast.LENGTH_SHORT).show();
                        }
                        // Whatever the branch, the resulting progress is written back and only
                        // that row is refreshed.
                        updated.setDownloadProgress(downloadProgress);
                        adapter.updateItem(updated, current);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the background follows the current night mode when followSystem is set:
        // night gives "default" (type 1), anything else gives "white" (type 0); otherwise the saved
        // one stays. onCreateView inflates a layout only for types 0 and 1 and returns no view for
        // any other type.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            if (followSystem) {
                int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        backgroundName = "default";
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    default:
                        backgroundName = "white";
                }
            }
            if ("white".equals(backgroundName)) {
                backgroundType = 0;
            } else if ("default".equals(backgroundName)) {
                backgroundType = 1;
            }
        } else {
            // On first creation the settings come only from the factory arguments.
            restoreState(getArguments());
        }
    }

    private void restoreState(Bundle bundle) {
        // Missing keys fall back to background type 0, fromEditor true, color -1, groupId 2, style
        // "default" and requestCode -1. showAll and scrollPosition keep their current field values
        // when absent. A null bundle leaves every field as initialised.
        if (bundle != null) {
            backgroundType = bundle.getInt("key-background-type", 0);
            selectPosition = bundle.getInt("selectPosition", -1);
            groupName = bundle.getString("key-group-name");
            fromEditor = bundle.getBoolean("key_is_from_editor", true);
            backgroundColor = bundle.getInt("key_background_color", -1);
            groupId = bundle.getInt(ShopUtils.EXTRA_IMAGE_SIZE, 2);
            backgroundName = bundle.getString(ShopUtils.EXTRA_STYLE_TYPE, "default");
            requestCode = bundle.getInt(ShopUtils.EXTRA_REQUEST_CODE, -1);
            locationEnabled = bundle.getBoolean(ShopUtils.EXTRA_RECYCLE_SET_LOCATION, false);
            showFavorites = bundle.getBoolean(ShopUtils.EXTRA_IS_HOT_POSTER, false);
            featureEnabled = bundle.getBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            showAll = bundle.getBoolean(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, showAll);
            scrollPosition = bundle.getInt("key_position", scrollPosition);
            // followSystem is not read from the bundle but taken from ShopUtils.isShopEnabled().
            followSystem = ShopUtils.isShopEnabled();
        }
    }

    /**
     * Despite the parameter name, it matches posters by group name and returns the first match. It
     * returns -1 when the list is empty or null, the name is empty, or nothing matches.
     */
    private int indexOfPosterId(String groupName) {
        if (posters != null && posters.size() > 0) {
            if (!TextUtils.isEmpty(groupName)) {
                for (int i = 0; i < posters.size(); i++) {
                    if (groupName.equals(((PosterSticker) posters.get(i)).getGroupName())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Matches by id with Objects.equals, so null ids compare without throwing; it returns the
     * first match or -1.
     */
    private int indexOfPoster(PosterSticker sticker) {
        for (int i = 0; i < posters.size(); i++) {
            if (Objects.equals(((PosterSticker) posters.get(i)).getId(), sticker.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Wires the grid, adapter and listener. The DAO, WorkManager and connectivity receiver are set
     * up only while attached to an activity, and then the data source is chosen from
     * showFavorites.
     */
    private void setupRecyclerView() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                        // findFirstVisibleItemPositions fills one entry per span; the first span's
                        // entry is kept as the scroll position.
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        int[] firstItems = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions);
                        scrollPosition = firstItems[0];
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Two columns scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the shared posters list, so later in-place merges only need setData
        // or updateItem to show.
        adapter = new PosterAdapter(getActivity(), requestManager, posters, showAll);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        recyclerView.setSetLocation(locationEnabled);
        if (getActivity() != null) {
            database = DownloadDatabaseHelper.getInstance(getActivity()).getDao();
            workManager = WorkManager.getInstance(getActivity());
            registerConnectivityReceiver();
            if (showFavorites) {
                loadFavorites();
            } else {
                loadGroup(groupName, groupId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain posterRecyclerView and posterContainer, which onViewCreated
        // looks up.
        if (backgroundType == 0) {
            return inflater.inflate(ShopLayouts.posterShopWhite, container, false);
        } else if (backgroundType == 1) {
            return inflater.inflate(ShopLayouts.posterShopDefault, container, false);
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Watches every work tagged with the poster's name and reacts only to the first RUNNING entry;
     * updates with no running work are ignored. The row is found by the group name carried in the
     * progress data, not by the sticker passed in.
     */
    private void observeDownloadProgress(PosterSticker sticker) {
        // WorkManager is created lazily, because the observer can run before setupRecyclerView has
        // set it.
        if (workManager == null) {
            workManager = WorkManager.getInstance(getActivity());
        }
        if (workManager != null) {
            workManager.getWorkInfosByTagLiveData(sticker.getName()).observe(getViewLifecycleOwner(), (Observer<List<WorkInfo>>) infoList -> {
                if (infoList != null && infoList.size() > 0) {
                    WorkInfo info = null;
                    for (WorkInfo item : infoList) {
                        if (item.getState() == WorkInfo.State.RUNNING) {
                            info = item;
                            break;
                        }
                    }
                    if (info == null) {
                        return;
                    }
                    Data data = info.getProgress();
                    int progress = data.getInt("key-download-progress", 0);
                    String groupName = data.getString("key-download-group-name");
                    int index = indexOfPosterId(groupName);
                    if (index != -1 && adapter != null) {
                        PosterSticker updated = (PosterSticker) posters.get(index);
                        updated.setDownloadProgress(progress);
                        adapter.updateItem(updated, index);
                    }
                }
            });
        }
    }

    /**
     * Sends "selectPath" only when the caller asks for it and onActivityResult has not already set
     * a result; the activity finishes in every case while attached.
     */
    public void finishWithPath(String path, boolean requestResult) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            if (!hasResult && requestResult) {
                intent.putExtra("selectPath", path);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in setupRecyclerView for each created view, so the
        // receiver is released with the view.
        if (connectivityReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Registers on the host activity for the connectivity-change broadcast action.
     */
    private void registerConnectivityReceiver() {
        if (getActivity() != null) {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            getActivity().registerReceiver(connectivityReceiver, filter);
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the connectivity action is handled; any other action falls through without
            // effect.
            switch (action) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    connected = ShopUtils.isNetworkAvailable(context);
                    if (!connected) {
                        networkChanged = true;
                    }
                    break;
            }
        }
    }

    /**
     * Switches the source to all posters. The old LiveData observers are removed first so that
     * only one source feeds posterObserver. Nothing is attached before setupRecyclerView has
     * created the adapter.
     */
    public void loadFavorites() {
        showFavorites = true;
        if (posters != null && posters.size() > 0) {
            recyclerView.scrollToPosition(0);
        }
        if (adapter != null) {
            if (posterLiveData != null && posterObserver != null) {
                posterLiveData.removeObservers(getViewLifecycleOwner());
                posterLiveData.removeObserver(posterObserver);
            }
            // AndroidViewModelFactory.create builds a new StickerViewModel on each call rather
            // than reusing a stored one.
            StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(StickerViewModel.class);
            posterLiveData = viewModel.getAllPosters();
            posterLiveData.observe(getViewLifecycleOwner(), posterObserver);
        }
    }

    /**
     * Switches to one group and resets the scroll position to 0. With an empty group name, the
     * fields still change but no data source is attached, so the old posters stay on screen.
     */
    public void loadGroup(String group, int groupId) {
        this.groupId = groupId;
        this.groupName = group;
        showFavorites = false;
        scrollPosition = 0;
        if (posters != null && posters.size() > 0) {
            recyclerView.scrollToPosition(0);
        }
        if (!TextUtils.isEmpty(groupName) && adapter != null) {
            if (posterLiveData != null && posterObserver != null) {
                posterLiveData.removeObservers(getViewLifecycleOwner());
                posterLiveData.removeObserver(posterObserver);
            }
            StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(StickerViewModel.class);
            posterLiveData = viewModel.getPostersByGroup(groupName);
            posterLiveData.observe(getViewLifecycleOwner(), posterObserver);
        }
    }
}

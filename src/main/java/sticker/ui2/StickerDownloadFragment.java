/*
 * Shows one sticker group's detail screen and drives its download through WorkManager. The group's
 * name, count, cover and poster come from a database LiveData, the downloaded flag comes from a
 * view model, and progress comes from the unique work named after the group. These observers, the
 * click handler and a connectivity receiver all move the shared downloadState field and swap the
 * download button, progress bar and complete button to match. The receiver is registered on
 * attach, removed in onDestroy, and cancels the work when the network drops. The complete button
 * either opens the picker inside StickerShowActivity, whose result goes to the shop callback, or
 * returns the group name to the calling activity.
 */
package sticker.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvaro.lib.photos.download.remote.DownLoadStickerWork;
import com.fenvaro.lib.photos.stickershop.activity.StickerShowActivity;
import com.fenvaro.lib.photos.stickershop.view.DownLoadProgressView;

import java.util.List;

import app.editor.config.ConfigManager;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerViewModel;
import model.StickerGroup;
import listener.StickerShowHost;
import app.sticker.callback.CallbackFactory;
import app.sticker.callback.CallbackProvider;
import app.sticker.callback.StickerShopCallback;
import res.ShopIds;
import res.ShopLayouts;
import res.ShopStrings;
import util.AppConfig;
import download.DownloadHelper;
import target.StickerImageTarget;
import app.shop.ShopUtils;

public class StickerDownloadFragment extends Fragment implements View.OnClickListener {
    private final static String ARGUMENTS_NAME_BACKGROUND_TYPE = "key-background-type";
    private final static String ARGUMENTS_NAME_GROUP_NAME = "key-group-name";
    private String groupName;
    /**
     * Chooses the layout in onCreateView: 0 and 1 each inflate a layout, and any other value
     * leaves the fragment without a view.
     */
    private int backgroundType = 0;
    // 0 idle, 1 queued, 2 downloading, 3 failed, 4 downloaded
    private int downloadState;
    private boolean showCover;
    private boolean showName;
    private DownLoadProgressView progressView;
    private AppCompatTextView downloadButton, completeButton;
    /**
     * Set in onAttach, before any view exists, so observeDownloadState can use it; while it is
     * null, observing is skipped.
     */
    private WorkManager workManager;
    /**
     * Highest percentage shown so far; updates at or below it are ignored, so the bar never moves
     * backwards. Only a failure resets it to 0.
     */
    private int maxProgress;
    private ConnectivityReceiver networkReceiver;
    /**
     * Set only when the context implements StickerShowHost; otherwise the back button does
     * nothing.
     */
    private StickerShowHost host;

    private void captureHost(@NonNull Context context) {
        if (context instanceof StickerShowHost) {
            host = (StickerShowHost) context;
        }
    }

    /**
     * Stores the layout choice, group name and two editor flags as arguments; onCreate reads the
     * flags into showCover and showName.
     */
    public static StickerDownloadFragment newInstance(int backgroundType, String groupName, boolean isFromEditor, boolean isImmersiveStatusBar) {
        StickerDownloadFragment fragment = new StickerDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENTS_NAME_BACKGROUND_TYPE, backgroundType);
        bundle.putString(ARGUMENTS_NAME_GROUP_NAME, groupName);
        bundle.putBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR, isFromEditor);
        bundle.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, isImmersiveStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The missing-network toast is only a warning; the screen is still built and the stored
        // group is still shown.
        if (!hasNetwork()) {
            Toast.makeText(view.getContext(), ShopStrings.noNetwork, Toast.LENGTH_SHORT).show();
        }
        AppCompatTextView itemName = view.findViewById(ShopIds.groupNameText);
        AppCompatTextView itemCount = view.findViewById(ShopIds.stickerCountText);
        ImageView coverImage = view.findViewById(ShopIds.coverImage);
        ImageView posterImage = view.findViewById(ShopIds.posterImage);
        AppCompatImageView backButton = view.findViewById(ShopIds.backButton);
        downloadButton = view.findViewById(ShopIds.downloadButton);
        downloadButton.setOnClickListener(this);
        progressView = view.findViewById(ShopIds.progressView);
        backButton.setOnClickListener(this);
        completeButton = view.findViewById(ShopIds.completeButton);
        completeButton.setOnClickListener(this);

        // Without a context, only the raw group name is shown; no images load, and the database
        // observer is not attached.
        Context context = getContext();
        if (context != null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .asDrawable();
            captureHost(context);
            ConfigManager configManager = ConfigManager.getInstance(context, AppConfig.isChina);
            DownloadDatabaseHelper helper = DownloadDatabaseHelper.getInstance(context);
            // Bound to the view lifecycle, so updates stop when the view is destroyed, while the
            // fragment itself may live on.
            helper.getDao().getGroupByName(groupName).observe(getViewLifecycleOwner(), new Observer<StickerGroup>() {
                @Override
                public void onChanged(StickerGroup group) {
                    if (group != null) {
                        // A configured display name for the group takes precedence over the name
                        // stored in the database.
                        String nameConfig = configManager.get(groupName);
                        if (nameConfig != null) {
                            itemName.setText(nameConfig);
                        } else {
                            itemName.setText(group.getName());
                        }
                        itemCount.setText(getString(ShopStrings.stickerCount, group.getCount()));
                        String urlCover = group.getCover();
                        if (urlCover != null) {
                            // Cover and poster are stored as relative paths and resolved against
                            // the download base URL.
                            requestBuilder.load(DownloadHelper.getBaseUrl() + urlCover).into(new StickerImageTarget(coverImage));
                        }
                        String urlPoster = group.getPoster();
                        if (urlPoster != null) {
                            requestBuilder.load(DownloadHelper.getBaseUrl() + urlPoster).into(new StickerImageTarget(posterImage));
                        }
                    }
                }
            });
        } else {
            itemName.setText(groupName);
        }
        Activity activity = getActivity();
        if (activity != null) {
            StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory
                    .getInstance(activity.getApplication()).create(StickerViewModel.class);
            // A not-yet-downloaded emission here can return the screen to idle, as showGroupState
            // describes.
            viewModel.getGroup(groupName).observe(getViewLifecycleOwner(), this::showGroupState);
        }
        // Observing right away lets the screen pick up a download already running under this
        // group's unique work name.
        observeDownloadState();
    }

    /**
     * A downloaded group moves to state 4 and shows the complete button. Otherwise, any state
     * except 2 returns to idle with the download button visible, so a queued (1) or failed (3)
     * state is reset, while a running bar stays shown.
     */
    private void showGroupState(StickerGroup stickerGroup) {
        if (stickerGroup != null && stickerGroup.isDownloaded()) {
            downloadState = 4;
            downloadButton.setVisibility(View.GONE);
            completeButton.setVisibility(View.VISIBLE);
        } else if (downloadState != 2) {
            downloadState = 0;
            downloadButton.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a context the method assumes a network is present and returns true; if the
     * connectivity service is missing it returns false.
     */
    private boolean hasNetwork() {
        Context context = getContext();
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return (activeNetwork != null && activeNetwork.isAvailable());
        }
        return true;
    }

    private void observeDownloadState() {
        if (workManager != null) {
            // The group name serves as the unique work name, the same name the connectivity
            // receiver cancels.
            LiveData<List<WorkInfo>> workInfosLiveData = workManager.getWorkInfosForUniqueWorkLiveData(groupName);
            workInfosLiveData.observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
                @Override
                public void onChanged(List<WorkInfo> workInfos) {
                    if (workInfos != null && workInfos.size() > 0) {
                        // Only the first WorkInfo for the name is read.
                        WorkInfo workInfo = workInfos.get(0);
                        if (workInfo != null) {
                            Data progress = workInfo.getProgress();
                            String nameGroup = progress.getString("key-download-group-name");
                            WorkInfo.State state = workInfo.getState();
                            switch (state) {
                                case ENQUEUED:
                                case BLOCKED:
                                    break;
                                case RUNNING:
                                    if (nameGroup != null) {
                                        /*Nhóm đang tải*/
                                        if (nameGroup.equals(groupName)) {
                                            // A download status of 2 in the progress data marks
                                            // active transfer; other values leave the screen
                                            // unchanged.
                                            int downloadStatus = progress.getInt("key-download-state", 0);
                                            if (downloadStatus == 2) {
                                                // Progress is ignored once the screen considers the
                                                // download finished (4) or failed (3), so late
                                                // updates cannot bring the bar back.
                                                if ((downloadState != 4 && downloadState != 3)) {
                                                    if (hasNetwork()) {
                                                        downloadState = 2;
                                                        /*Current value*/
                                                        int value = (int) progress.getFloat("key-download-progress", 0);
                                                        progressView.setVisibility(View.VISIBLE);
                                                        downloadButton.setVisibility(View.GONE);
                                                        // For example, with maxProgress 40, a value of 40 is
                                                        // skipped and 41 is shown; maxProgress itself
                                                        // changes only when the posted runnable runs.
                                                        if (value > maxProgress) {
                                                            progressView.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    progressView.setProgress(value);
                                                                    progressView.setText(value + "%");
                                                                    maxProgress = value;
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SUCCEEDED:
                                    // The download button was hidden when the download started or
                                    // progress arrived, so only the complete button is revealed
                                    // here.
                                    downloadState = 4;
                                    progressView.setVisibility(View.GONE);
                                    progressView.setProgress(0);
                                    progressView.setText(ShopStrings.downloaded);
                                    completeButton.setVisibility(View.VISIBLE);
                                    break;
                                case FAILED:
                                    // Finished work carries no progress data; the unique work
                                    // name already ties it to this group.
                                    if (TextUtils.isEmpty(nameGroup)) {
                                        nameGroup = groupName;
                                    }
                                    if (!TextUtils.isEmpty(nameGroup)) {
                                        /*Nhóm đang tải*/
                                        if (nameGroup.equals(groupName)) {
                                            // Only a download this screen queued or saw running is
                                            // marked failed. maxProgress resets so the next attempt's bar
                                            // starts from zero, and state 3 lets the download
                                            // button enqueue again.
                                            if (downloadState == 1 || downloadState == 2) {
                                                maxProgress = 0;
                                                downloadState = 3;
                                                if (progressView != null) {
                                                    progressView.setVisibility(View.GONE);
                                                    progressView.setProgress(0);
                                                }
                                                if (downloadButton != null) {
                                                    downloadButton.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case CANCELLED:
                                    // Cancellation changes nothing here; when the receiver
                                    // cancels, it already resets the views itself.
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // WorkManager and the network receiver are set up on attach, so both exist before
        // onViewCreated observes the work.
        workManager = WorkManager.getInstance(context);
        registerNetworkReceiver(context);
    }

    private void registerNetworkReceiver(Context context) {
        networkReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing value falls back to the first layout.
            backgroundType = args.getInt(ARGUMENTS_NAME_BACKGROUND_TYPE, 0);
            groupName = args.getString(ARGUMENTS_NAME_GROUP_NAME);
            showCover = args.getBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR);
            showName = args.getBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (backgroundType == 0) {
            view = inflater.inflate(ShopLayouts.downloadFragment, container, false);
        } else if (backgroundType == 1) {
            view = inflater.inflate(ShopLayouts.downloadFragmentSecondary, container, false);
        }
        /*Bắt sự kiện click để không có hành động gì xảy ra*/
        if (view != null)
            view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int idView = v.getId();
        if (idView == ShopIds.backButton) {
            /*Hủy bỏ*/
            if (host != null) {
                host.onCloseRequested();
            }
        } else if (idView == ShopIds.downloadButton) {
            /*Tải về*/
            if (!ShopUtils.isFastClick(500L)) {
                Context context = getContext();
                if (context != null) {
                    if (hasNetwork()) {
                        // Only an idle or failed download can be enqueued; taps while queued,
                        // running or finished do nothing.
                        if (downloadState == 0 || downloadState == 3) {
                            downloadState = 1;
                            progressView.setVisibility(View.VISIBLE);
                            downloadButton.setVisibility(View.GONE);
                            progressView.setText("0%");
                            DownLoadStickerWork.enqueueStickerGroup(context, groupName);
                            // Observing again after enqueueing makes sure this new unique work is
                            // followed.
                            observeDownloadState();
                        }
                    } else {
                        Toast.makeText(context, ShopStrings.noNetwork, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } else if (idView == ShopIds.completeButton) {
            /*Hoàn thành*/
            if (!ShopUtils.isFastClick(500L)) {
                Activity activity = getActivity();
                if (activity != null) {
                    // Inside StickerShowActivity the picker opens to use the group. Any other
                    // activity receives the group name under the group-name key and is finished
                    // with RESULT_OK.
                    if (activity instanceof StickerShowActivity) {
                        openPicker();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(ARGUMENTS_NAME_GROUP_NAME, groupName);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                }
            }
        }
    }

    private void openPicker() {
        CallbackProvider callbackProvider = CallbackFactory.createProvider();
        if (callbackProvider != null) {
            StickerShopCallback callback = callbackProvider.getCallback();
            if (callback != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // onActivityResult does not check this request code; any RESULT_OK result with
                    // data is forwarded.
                    callback.openPicker(activity, this, 1, 1);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            CallbackProvider callbackProvider = CallbackFactory.createProvider();
            if (callbackProvider != null) {
                StickerShopCallback callback = callbackProvider.getCallback();
                if (callback != null) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // The picker's result and the group name are handed to the shop callback,
                        // which decides what to start.
                        callback.startIntent(activity, data, groupName);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in onAttach is removed here, while the fragment is still
        // attached to its context.
        Context context = getContext();
        if (context != null) {
            context.unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Any connectivity broadcast that finds no network cancels this group's unique work and sets
     * state 3, whatever the current state, including 4. It then shows the download button so the
     * user can retry once the network returns.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean isAvailable = ShopUtils.isNetworkAvailable(context);
                if (!isAvailable) {
                    // Cancelled work arrives as CANCELLED, which the work observer ignores, so the
                    // views are reset here.
                    workManager.cancelUniqueWork(groupName);
                    downloadState = 3;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                        progressView.setProgress(0);
                    }
                    if (downloadButton != null) {
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}

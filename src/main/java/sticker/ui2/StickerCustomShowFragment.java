/*
 * Shows the user's own stickers in a four-column grid, with an add entry in front that opens an
 * image picker. A background task lists the files in the stickerCustom folder under the shop's
 * pictures directory, and its result becomes the shared list. The adapter callbacks, the cutout
 * callback and the grid's touch listener all read and change that list, and each change is pushed
 * to the adapter again. Tapping a sticker passes it as a level-2 Sticker to the host activity when
 * that activity implements GroupItemListener. A picked image goes through a cutout dialog, and its
 * saved result is inserted right after the add entry.
 */
package sticker.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.lib.photos.stickershop.view.StickerRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cutout.CutoutDialogFragment;
import model.Sticker;
import callback.GroupItemListener;
import model.StickerSelection;
import app.sticker.callback.CallbackFactory;
import app.sticker.callback.CallbackProvider;
import app.sticker.callback.StickerShopCallback;
import recycler.CustomStickerAdapter;
import resource.ShopColors;
import resource.ShopIcons;
import res.ShopIds;
import res.ShopLayouts;
import app.shop.FileModifiedComparator;
import app.shop.ShopUtils;
import app.shop.StickerFileChecker;

public class StickerCustomShowFragment extends Fragment implements CustomStickerAdapter.Listener {
    private static final String ARGUMENTS_NAME = "groupName";
    private String groupName;
    private final String TAG = "StickerCustomShowFragment";
    private StickerRecyclerView recyclerView;
    private CustomStickerAdapter adapter;
    private RequestManager requestManager;
    private GroupItemListener callback;
    /**
     * The adapter callbacks and the cutout callback all work on this one list, which the load task
     * replaces on the UI thread, and the adapter is handed it again after every change.
     */
    private List<StickerSelection> stickers = new ArrayList<>();
    /**
     * True while every entry, the add entry included, is flagged selected; in this mode a tap in
     * onItemClick only clears the flags instead of acting on the tapped item.
     */
    private boolean isAllSelected = false;
    /**
     * Set by the selection and delete callbacks so that the touch listener's next ACTION_UP is let
     * through instead of ending select-all mode; the listener clears it again when it sees that
     * release.
     */
    private boolean isSuppressOnTouch = false;
    private boolean isOpenCutout = false;
    private String typeStyle = "default";
    private int darkColor = Color.BLACK;
    private int brightColor = Color.WHITE;

    /**
     * Packs the group name, style type and both colours into the arguments so they survive
     * fragment re-creation; onCreate reads them back under the same keys.
     */
    public static StickerCustomShowFragment newInstance(String groupName, String type, int darkStyle, int brightStyle) {
        StickerCustomShowFragment fragment = new StickerCustomShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENTS_NAME, groupName);
        bundle.putString("key_type_style", type);
        bundle.putInt("key_dark_color", darkStyle);
        bundle.putInt("key_bright_color", brightStyle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupName = args.getString(ARGUMENTS_NAME);
            // A missing key yields null here, which replaces the "default" value, and
            // applyBackground then treats it as a non-default style; a missing colour key likewise
            // yields 0.
            typeStyle = args.getString("key_type_style");
            darkColor = args.getInt("key_dark_color");
            brightColor = args.getInt("key_bright_color");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ShopLayouts.customShowFragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recycler must be found before setupRecycler, which configures it and starts the
        // load.
        recyclerView = view.findViewById(ShopIds.stickerRecyclerView);
        setupRecycler();
    }

    /**
     * Flags each entry, including the add entry at index 0; a null list is a no-op, and the
     * adapter is not told, so callers follow with setStickers.
     */
    private void selectAll(boolean allSelected) {
        if (stickers != null) {
            for (StickerSelection stickerSelection : stickers) {
                stickerSelection.setSelected(allSelected);
            }
        }
    }

    @Override
    public void onSelectionChanged(final int position, final boolean isSelected) {
        isSuppressOnTouch = true;
        if (!isSelected) {
            isAllSelected = true;
            selectAll(true);
        } else {
            isAllSelected = false;
            selectAll(false);
        }
        adapter.setStickers(stickers);
    }

    /**
     * Deletes the sticker's file if it exists, then drops the entry; position must be a valid
     * index into the current list, since get and remove are applied to it directly.
     */
    private void deleteSticker(int position) {
        if (stickers != null) {
            StickerSelection stickerSelection = stickers.get(position);
            File fileDelete = new File(stickerSelection.getPath());
            if (fileDelete.exists()) fileDelete.delete();
            stickers.remove(position);
        }
        // Once only the add entry is left, nothing remains to act on, so select-all mode ends. For
        // example, deleting index 1 from [add, a] leaves size 1 and clears all flags.
        if (stickers.size() <= 1) {
            selectAll(false);
            isAllSelected = false;
        }
        adapter.setStickers(stickers);
    }

    private void setupRecycler() {
        FragmentActivity activity = getActivity();
        // If the activity does not implement GroupItemListener, callback stays null and taps and
        // saved cutouts change only this grid.
        if (activity != null && activity instanceof GroupItemListener) {
            callback = (GroupItemListener) activity;
        }
        // Glide is bound to this fragment, so its image loads follow the fragment's lifecycle.
        requestManager = Glide.with(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CustomStickerAdapter(getActivity(), requestManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.setTheme(typeStyle, darkColor);
        // A release on the grid while select-all mode is on, and not flagged by a callback, clears
        // every flag and consumes the event. Otherwise the listener only resets the suppression
        // flag and lets the event through.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isAllSelected && !isSuppressOnTouch) {
                        selectAll(false);
                        adapter.setStickers(stickers);
                        isAllSelected = false;
                        return true;
                    } else {
                        if (isSuppressOnTouch) {
                            isSuppressOnTouch = false;
                        }
                    }
                }
                return false;
            }
        });
        // The load runs after the adapter exists because onPostExecute hands the finished list
        // straight to it.
        loadStickers();
        applyBackground();
    }

    private void loadStickers() {
        new LoadStickersTask().execute();
    }

    private void applyBackground() {
        // Any style other than "default", including null, gets the custom background colour.
        if (!"default".equals(typeStyle)) {
            int bgColor = getResources().getColor(ShopColors.customBackground);
            recyclerView.setBackgroundColor(bgColor);
        }
    }

    private class LoadStickersTask extends AsyncTask<String, Void, List<StickerSelection>> {

        @Override
        protected List<StickerSelection> doInBackground(String... params) {
            // Fills a new list on the worker thread; onPostExecute makes it the fragment's list on
            // the UI thread, so the field and the adapter share one instance.
            List<StickerSelection> stickers = new ArrayList<>();
            // The folder name matches the SaveName handed to the cutout dialog in
            // onActivityResult.
            String rootPath = ShopUtils.getShopDir(getActivity(), Environment.DIRECTORY_PICTURES) + "/stickerCustom";
            if (!TextUtils.isEmpty(rootPath)) {
                File folderSticker = new File(rootPath);
                List<File> files = new ArrayList<>();
                if (folderSticker.exists()) {
                    File[] listOfFiles = folderSticker.listFiles();
                    // listFiles returns null when the path is not a readable directory, so both
                    // that case and an empty folder leave only the add entry.
                    if (listOfFiles != null && listOfFiles.length > 0) {
                        for (File listedFile : listOfFiles) {
                            files.add(listedFile);
                        }
                        Collections.sort(files, new FileModifiedComparator());
                        for (File file : files) {
                            // Zero-length files and files that StickerFileChecker rejects are
                            // skipped, so they never get a grid cell.
                            if (file != null && file.exists() && file.length() > 0) {
                                if (StickerFileChecker.isValidSticker(file.getPath())) {
                                    StickerSelection stickerSelection = new StickerSelection();
                                    stickerSelection.setPath(file.getPath());
                                    stickerSelection.setSelected(false);
                                    stickers.add(stickerSelection);
                                }
                            }
                        }
                    }
                }
            }
            // The first item is the add entry that opens the picker
            StickerSelection addSelected = new StickerSelection();
            addSelected.setResId(ShopIcons.addSticker);
            addSelected.setSelected(false);
            // The add entry is inserted even when the folder is missing, so the list always has at
            // least one item, and onItemClick relies on position 0 being this entry.
            stickers.add(0, addSelected);
            return stickers;
        }

        @Override
        protected void onPostExecute(List<StickerSelection> allStickers) {
            super.onPostExecute(allStickers);
            if (allStickers != null) {
                // The field is replaced on the UI thread, after which every callback works on this
                // new list.
                stickers = allStickers;
                adapter.setStickers(stickers);
            }
        }
    }

    /**
     * Each step from factory to callback to activity may be null, and any null silently skips
     * opening the picker; request code 3 is the value onActivityResult matches.
     */
    private void openPicker() {
        CallbackProvider callbackProvider = CallbackFactory.createProvider();
        if (callbackProvider != null) {
            StickerShopCallback callback = callbackProvider.getCallback();
            if (callback != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    callback.openPicker(activity, this, 3, 1);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 3) {
                List<String> lstPath = data.getStringArrayListExtra("key-select-paths");
                if (lstPath != null) {
                    int tabSelected = 0;
                    // Only the first selected path is cut out, even when several are returned.
                    String path = lstPath.get(tabSelected);
                    CutoutDialogFragment cutoutDialogFragment = new CutoutDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("SaveType", 3);
                    bundle.putString("SaveName", "stickerCustom");
                    cutoutDialogFragment.setArguments(bundle);
                    cutoutDialogFragment.show(getParentFragmentManager(), "CutoutDialogFragment");
                    cutoutDialogFragment.setImagePath(path);
                    cutoutDialogFragment.setCutoutCallback(new CutoutDialogFragment.CutoutCallback() {

                        @Override
                        public void onStart(Bitmap bitmap, String path, CutoutParameter parameter) {
                        }

                        @Override
                        public void onSaved(Bitmap bitmap, String path, CutoutParameter parameter) {
                            if (path != null) {
                                Sticker sticker = new Sticker(0L, "sticker", path);
                                sticker.setLevel(2);
                                sticker.setLocalPath(path);
                                if (callback != null) {
                                    callback.onStickerSelected(sticker, 0);
                                }
                                StickerSelection stickerSelection = new StickerSelection();
                                stickerSelection.setPath(path);
                                stickerSelection.setSelected(false);
                                stickers.add(1, stickerSelection);
                                adapter.setStickers(stickers);
                            }
                        }

                        @Override
                        public void onCutoutDone(Bitmap bitmap, Bitmap result, CutoutParameter parameter) {
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onItemDelete(final int position) {
        isSuppressOnTouch = true;
        deleteSticker(position);
    }

    @Override
    public void onItemClick(final int position, final boolean isSelected) {
        isSuppressOnTouch = false;
        if (stickers.size() <= 1) {
            isAllSelected = false;
        }
        if (isAllSelected) {
            selectAll(false);
            adapter.setStickers(stickers);
            isAllSelected = false;
        } else {
            if (position == 0) {
                openPicker();
            } else {
                if (stickers != null && stickers.get(position) != null) {
                    StickerSelection stickerSelection = stickers.get(position);
                    String path = stickerSelection.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        Sticker sticker = new Sticker(0L, "sticker", path);
                        sticker.setLevel(2);
                        sticker.setLocalPath(path);
                        if (callback != null)
                            callback.onStickerSelected(sticker, 0);
                    }
                }
            }
        }
    }
}

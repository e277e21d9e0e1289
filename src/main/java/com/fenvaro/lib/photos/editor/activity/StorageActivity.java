/*
 * Lets the user browse folders under external storage and pick one, returning it as the
 * "storagePath" extra with RESULT_OK. Both the folder list (FileListAdapter) and the horizontal
 * breadcrumb list (PathAdapter) drive navigation. Each move sets currentPath, pushes it on
 * pathStack, increments stackIndex and reloads the subdirectories through refreshFolders. Back
 * pops one level; at the starting folder it opens a ConfirmDialog instead, and confirming stores
 * the result and finishes. Colors come from an optional "key_style_type" extra, read before
 * initViews because initViews passes them to both adapters.
 */
package com.fenvaro.lib.photos.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.view.ConfirmDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import util.ClickUtils;

import app.AnimRes;
import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;

import app.adapters.FileListAdapter;
import app.adapters.PathAdapter;

public class StorageActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, FileListAdapter.OnFileCheckListener {


    private final String TAG = "StorageActivity";
    private RelativeLayout rootLayout;
    private ImageView backButton;
    private ImageView shortcutButton;
    private TextView pathText;

    /**
     * Starting folder and entry 0 of pathStack; after every navigation step it equals
     * pathStack.get(stackIndex).
     */
    private String currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();// 当前访问路径
    private RecyclerView folderRecyclerView;
    private FileListAdapter folderAdapter;
    /**
     * Absolute paths of the subdirectories of currentPath; refreshFolders refills this same list
     * in place and then passes it to folderAdapter again.
     */
    private ArrayList folders = new ArrayList();
    private RecyclerView pathRecyclerView;
    private PathAdapter pathAdapter;
    /**
     * Visited paths, with the starting folder at index 0; stackIndex stays at size minus one
     * because every push increments it and every pop in goUpDirectory decrements it.
     */
    private ArrayList pathStack = new ArrayList();
    private int stackIndex = 0;


    /**
     * Stays "default" only when there is no intent; otherwise it takes the extra's value, which is
     * null when the extra is absent.
     */
    private String styleType = "default";
    /**
     * Set only for the "white" style; for any other style both stay 0.
     */
    private int backgroundColor, accentColor;
    private boolean styleFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClickUtils.setStatusBarColor(this, ColorRes.defaultBackground);
        setContentView(LayoutRes.activityStorage);
        // Must run before initViews, which hands styleType and the colors to the adapters.
        readStyleFromIntent();
        initViews();
    }

    private void readStyleFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no extra this is null, so the "default" check in initViews fails and the custom
            // coloring runs with both colors at 0.
            styleType = intent.getStringExtra("key_style_type");
            if ("white".equals(styleType)) {
                accentColor = getResources().getColor(ColorRes.styleWhiteAccent);
                backgroundColor = getResources().getColor(ColorRes.styleWhiteBackground);
            }
        }
    }

    private void initViews() {
        backButton = findViewById(ViewIds.storageBack);
        pathText = findViewById(ViewIds.storagePath);
        // Replacing the whole string with "/sdcard" makes the label read "/sdcard" whatever the
        // current path is.
        pathText.setText(currentPath.replace(currentPath, "/sdcard"));
        shortcutButton = findViewById(ViewIds.storageShortcut);

        folderRecyclerView = findViewById(ViewIds.storageFolderList);
        rootLayout = findViewById(ViewIds.storageRoot);
        // Seeds the stack with the starting folder, matching stackIndex 0.
        pathStack.add(currentPath);
        folders.addAll(listSubDirectories(currentPath));

        folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FileListAdapter(this, folders);
        folderAdapter.setStyle(styleType, accentColor, backgroundColor);
        folderRecyclerView.setAdapter(folderAdapter);

        folderAdapter.setListener(this);

        backButton.setOnClickListener(this);

        pathRecyclerView = findViewById(ViewIds.storagePathList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pathRecyclerView.setLayoutManager(layoutManager);
        pathAdapter = new PathAdapter();
        pathAdapter.setListener(new PathAdapter.PathListener() {
            @Override
            public void onPathSelected(String path) {
                currentPath = path;
                pathStack.add(currentPath);
                stackIndex++;
                pathRecyclerView.smoothScrollToPosition(stackIndex);
                refreshFolders(currentPath);
            }
        });
        pathAdapter.setStyle(styleType, accentColor, backgroundColor);
        pathRecyclerView.setAdapter(pathAdapter);
        pathAdapter.setPath(currentPath);

        // 填充背景和图标颜色
        if (!"default".equals(styleType)) {
            ClickUtils.setLightStatusBar(this, true);
            backButton.setColorFilter(accentColor);
            pathText.setTextColor(accentColor);
            rootLayout.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * view refresh
     */
    private void refreshFolders(String currentPath) {
        // Paths shorter than Environment.DIRECTORY_DCIM ("DCIM", 4 chars) are ignored; for example
        // "/sd" leaves the list unchanged.
        if (currentPath == null || currentPath.length() < Environment.DIRECTORY_DCIM.length()) {
            return;
        }
        "".equals(currentPath.substring(Environment.DIRECTORY_DCIM.length()));
        // Clears and refills rather than replacing the list, so folders keeps the same list
        // object.
        folders.clear();
        folders.addAll(listSubDirectories(currentPath));
        folderAdapter.setItems(folders);
    }

    /**
     * Only records the result; the caller must still finish the activity.
     */
    private void setResultPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("storagePath", path);
        setResult(Activity.RESULT_OK, intent);
    }

    private boolean goUpDirectory() {
        // At the starting folder (index 0 of the stack) there is no level to go up to.
        boolean reachRootPath = currentPath.equals(pathStack.get(0));
        if (!reachRootPath) {
            // 返回上级
            pathStack.remove(stackIndex);
            stackIndex--;
            if (stackIndex < 0) {
                stackIndex = 0;
            }

            pathRecyclerView.smoothScrollToPosition(stackIndex);
            currentPath = (String) pathStack.get(stackIndex);
            refreshFolders(currentPath);
            pathText.setText(currentPath.replace(currentPath, "/sdcard"));
            pathAdapter.setPath(currentPath);
        }
        // True means nothing was popped. The check compares paths, not stack depth, so returning
        // to the starting folder through a breadcrumb also counts as root.
        return reachRootPath;
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes directly; at the root it offers the selection dialog, whose
        // cancel finishes.
        if (goUpDirectory()) {
            showSelectDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button leaves without setting a result, so the caller receives
        // RESULT_CANCELED.
        if (v.getId() == ViewIds.storageBack) {
            finish();
        }
    }

    private void showSelectDialog() {
        // Name of the checked item; it may be null or empty when nothing is selected.
        String folder = folderAdapter.getSelectedName();
        String selectedFullPath = currentPath + "/" + folder;
        File selectedFile = new File(selectedFullPath);
        // The dialog shows the joined path only if it is an existing directory; otherwise it shows
        // currentPath.
        String finalSelectedPath = selectedFile.isDirectory() ? selectedFullPath : currentPath;

        int dialogBackgroundColor, dialogAccentColor;
        // The white style reuses the intent colors; every other style uses the default background
        // with a white accent.
        if ("white".equals(styleType)) {
            dialogBackgroundColor = backgroundColor;
            dialogAccentColor = accentColor;
        } else {
            dialogBackgroundColor = getResources().getColor(ColorRes.defaultBackground);
            dialogAccentColor = Color.WHITE;
        }
        // A dialog cannot be attached to the window of an activity that is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogBackgroundColor, dialogAccentColor,
                "", finalSelectedPath, false, false, "", -1, true);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                // Cancel finishes without setting a result.
                finish();
            }

            @Override
            public void onConfirm() {
                // Any non-empty selected name returns the joined path. Example: currentPath /s/A
                // with "B" selected gives /s/A/B. With no name, currentPath is returned.
                if (!TextUtils.isEmpty(folder)) {
                    setResultPath(selectedFullPath);
                } else {
                    setResultPath(currentPath);
                }
                confirmDialog.dismiss();
                finish();
                overridePendingTransition(0, AnimRes.animAlphaOut);
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onItemChecked(View view, int position, boolean checked, String name) {
        // Checking any item opens the dialog at once, using the adapter's selected name.
        showSelectDialog();
    }

    @Override
    public void onItemClick(int position) {
        // Rejects stale or out-of-range positions before indexing.
        if (folders == null || position < 0 || position >= folders.size()) {
            return;
        }
        // Items are absolute paths, so the entry becomes the new path directly.
        currentPath = (String) folders.get(position);
        pathStack.add(currentPath);
        stackIndex++;
        pathAdapter.setPath(currentPath);
        pathRecyclerView.smoothScrollToPosition(stackIndex);
        refreshFolders(currentPath);
        pathText.setText(currentPath.replace(currentPath, "/sdcard"));
    }

    /**
     * 遍历目录下的子目录
     */
    private ArrayList listSubDirectories(String path) {
        // A path that is not a directory yields a one-element list holding that path. An
        // unreadable directory (listFiles returns null) yields an empty list. Order follows
        // listFiles, unsorted.
        ArrayList subDirs = new ArrayList();
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        File dir = new File(path);
        if (dir.isDirectory()) { // 目录则继续
            File[] files = dir.listFiles();

            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory() && file.exists()) {
                        subDirs.add(file.getAbsolutePath()); // 将存在的子目录加入到列表
                    }
                }
            }
        } else {
            subDirs.add(dir.getAbsolutePath());
        }
        return subDirs;
    }
}

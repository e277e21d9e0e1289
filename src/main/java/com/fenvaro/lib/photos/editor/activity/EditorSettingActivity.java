/*
 * Settings screen where the user picks how edited photos are saved: quality, file format, output
 * size, editor style and, up to Android 10, the storage folder. onCreate must run readIntentData,
 * then bindAllViews, then initUI, because initUI reads the launch values and fills views that
 * bindAllViews looks up. initUI turns each option set into CategoryAdapter rows shown in four grid
 * lists; tapping a quality, format or size row updates the matching field and writes it to default
 * SharedPreferences at once, while a style tap is only committed after a confirmation dialog.
 * Leaving with back returns the current choices to the caller as a RESULT_OK intent.
 */
package com.fenvaro.lib.photos.editor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.view.ConfirmDialog;

import adapters.CoVideoEffectRepository;
import app.ColorRes;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;
import model.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import util.ClickUtils;

/**
 * Acts as the single click listener for the back, storage-path and save buttons, which onClick
 * tells apart by view id.
 */
public class EditorSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public final String TAG = "EditorSettingActivity";
    public RecyclerView qualityRecyclerView, formatRecyclerView, sizeRecyclerView,styleRecyclerView;
    public CoVideoEffectRepository qualityAdapter, formatAdapter, sizeAdapter,styleAdapter;

    public AppCompatImageView pathButton,backButton,saveButton;
    public LinearLayout headerLayout,footerLayout,storageLayout;
    public TextView qualityTitle,formatTitle,sizeTitle;

    /**
     * Each list is the backing data of one adapter, so a click position indexes straight into it.
     */
    public List<CategoryAdapter> qualityItems = new ArrayList<>(), formatItems = new ArrayList<>(),
            sizeItems = new ArrayList<>(),styleItems = new ArrayList<>();

    /**
     * Quality labels run from highest to lowest; positions 0, 1 and 2 stand for quality 100, 60
     * and 30 in both the click handler and initSelectItem.
     */
    public String[] qualityCategory,styleCategory;
    /**
     * Assigned only when the white style is in effect; initStyle paints the header, footer, lists
     * and texts with them.
     */
    public int backgroundColor,textColor;
    public final int REQUEST_CODE_SAVE_PATH = 33;
    public SharedPreferences sharedPreferences;
    /**
     * Starting values, replaced by the launch intent in readIntentData and later by the user's
     * picks.
     */
    public int defaultSaveQuality = 100;
    public String defaultSaveFormat = "JPEG";
    /**
     * Labels and pixel values are parallel: the label at index i shows the size stored at the same
     * index, e.g. index 3 is "1080" and 1080.
     */
    public String[] SIZE_ARRAY = {"2048","1920", "1660","1080","1024", "720"};
    public int[] NEED_SIZE_ARRAY = {2048,1920, 1660,1080,1024, 720};
    /**
     * Same pairing as the shorter arrays, with 4096 and 3200 added in front, so every shared size
     * sits two places later here.
     */
    public String[] SINGLE_SIZE_ARRAY = {"4096","3200","2048","1920", "1660","1080","1024", "720"};
    public int[] SINGLE_NEED_SIZE_ARRAY = {4096,3200,2048,1920, 1660,1080,1024, 720};

    public AppCompatTextView pathTextView;
    public TextView storageTitle,styleTitle;
    public String savePath;
    public String[] FORMAT_ARRAY = {"JPEG","PNG", "WEBP"};
    public int defaultSaveSize = 1920;
    public String settingTitle;
    public AppCompatTextView titleTextView;
    /**
     * Set by any committed change and returned to the caller as "isChange" so it can tell whether
     * anything was altered.
     */
    public boolean settingChanged = false;
    /**
     * Set to true only by the save button and reset to false by every later change.
     */
    public boolean saveState = false;

    public String styleType = "default";
    /**
     * Row of the style list that was last committed: 0 for "default", 1 for "white". The cancel
     * path of the style dialog falls back to it.
     */
    public int styleItemPos = 0;

    public boolean showStyle = false;
    public boolean singleImage = false;
    public boolean followSystem = false;
    /**
     * Only compared with 0: a positive level together with single-image mode enables the longer
     * size list.
     */
    public int mDeviceLevel = 2;
    /**
     * When set, the format list is cut down to PNG alone.
     */
    public boolean isTransparent = false;

    /**
     * Order matters: the theme is set before the layout is inflated, intent values are read before
     * the UI is built, and views are bound before initUI uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClickUtils.setTheme(this, ColorRes.editor_theme_color);
        setContentView(LayoutRes.activity_editor_setting);
        readIntentData();
        bindAllViews();
        initUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the caller's current settings from the launch intent; int and boolean extras fall
     * back to the given defaults when absent.
     */
    public final void readIntentData(){
        Intent intent = getIntent();
        if (intent != null) {
            savePath = intent.getStringExtra("save_path");
            defaultSaveQuality = intent.getIntExtra("save_image_quality",100);
            defaultSaveFormat = intent.getStringExtra("save_image_format");
            defaultSaveSize = intent.getIntExtra("save_image_size", 1920);
            styleType = intent.getStringExtra("key_style_type");
            mDeviceLevel = intent.getIntExtra("key_device_level", 2);
            showStyle = intent.getBooleanExtra("key_show_style",false);
            singleImage = intent.getBooleanExtra("key_is_single_editor",false);
            followSystem = intent.getBooleanExtra("key_follow_system", false);
            isTransparent = intent.getBooleanExtra("isTransparentBackground",false);
            settingTitle = intent.getStringExtra("key_setting_title");
            // Following the system overrides any style passed in: night mode gives "default", any
            // other mode gives "white".
            if(followSystem){
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    styleType = "default";
                } else {
                    styleType = "white";
                }
            }
            // For "white" the light colors are loaded and the style row to mark becomes 1; other
            // values keep the zero colors and row 0.
            if ("white".equals(styleType)) {
                textColor = getResources().getColor(ColorRes.editor_text_color_black);
                backgroundColor = getResources().getColor(ColorRes.editor_default_background_color_white);
                styleItemPos = 1;
            }
        }
    }

    /**
     * Builds every option list, wires each adapter's click handler, fills in the save path and
     * then marks the current choices and applies the style.
     */
    public final void initUI(){
        if (!TextUtils.isEmpty(settingTitle)) {
            titleTextView.setText(settingTitle);
        }
        if (singleImage) {
            sizeTitle.setVisibility(View.GONE);
            sizeRecyclerView.setVisibility(View.GONE);
        }
        // Above Android 10 (API 29) the storage folder picker and its title are hidden, so the
        // path can only come from the intent or the fallback below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            storageLayout.setVisibility(View.GONE);
            storageTitle.setVisibility(View.GONE);
        }
        // The preference helpers do nothing while this is null, so no write can happen before this
        // line runs.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!showStyle) {
            styleTitle.setVisibility(View.GONE);
            styleRecyclerView.setVisibility(View.GONE);
        }
        // The order of these three labels must match the 100/60/30 mapping in the click handler
        // and in initSelectItem.
        qualityCategory = new String[]{getString(StringResources.editor_menu_quality_144p),getString(StringResources.editor_menu_quality_72p),getString(StringResources.editor_menu_quality_30p)};
        styleCategory = new String[]{getString(StringResources.editor_dialog_style_black),getString(StringResources.editor_dialog_style_white)};
        for (String s : qualityCategory) {
            CategoryAdapter categoryAdapter = new CategoryAdapter();
            categoryAdapter.setName(s);
            categoryAdapter.setSelected(false);
            qualityItems.add(categoryAdapter);
        }
        // With a transparent background the list holds only PNG, so PNG moves from position 1 to
        // position 0.
        if (isTransparent) {
            FORMAT_ARRAY = new String[]{"PNG"};
        }
        for (String formatItem : FORMAT_ARRAY) {
            CategoryAdapter categoryAdapter = new CategoryAdapter();
            categoryAdapter.setName(formatItem);
            categoryAdapter.setSelected(false);
            formatItems.add(categoryAdapter);
        }
        // The eight-entry list is used only for single-image mode on a device level above 0; every
        // other case gets the six-entry list.
        if (singleImage && mDeviceLevel > 0) {
            for (int i = 0; i < SINGLE_SIZE_ARRAY.length; i++) {
                CategoryAdapter categoryAdapter = new CategoryAdapter();
                categoryAdapter.setName(SINGLE_SIZE_ARRAY[i]);
                categoryAdapter.setSize(SINGLE_NEED_SIZE_ARRAY[i]);
                categoryAdapter.setSelected(false);
                sizeItems.add(categoryAdapter);
            }
        } else {
            for (int i = 0; i < SIZE_ARRAY.length; i++) {
                CategoryAdapter categoryAdapter = new CategoryAdapter();
                categoryAdapter.setName(SIZE_ARRAY[i]);
                categoryAdapter.setSize(NEED_SIZE_ARRAY[i]);
                categoryAdapter.setSelected(false);
                sizeItems.add(categoryAdapter);
            }
        }
        for (String s : styleCategory) {
            CategoryAdapter categoryAdapter = new CategoryAdapter();
            categoryAdapter.setName(s);
            categoryAdapter.setSelected(false);
            styleItems.add(categoryAdapter);
        }

        qualityAdapter = new CoVideoEffectRepository(this, qualityItems,styleType);
        // Four columns per row, so the eight-entry size list wraps onto two rows and the six-entry
        // one shows four then two.
        qualityRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        qualityRecyclerView.setAdapter(qualityAdapter);
        qualityAdapter.setOnItemClickListener(new CoVideoEffectRepository.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Maps the tapped row to a quality value; e.g. position 1 stores 60 under
                // "save_image_quality". A position outside 0 to 2 leaves the old value and writes
                // it again.
                settingChanged = true;
                saveState = false;
                switch (position) {
                    case 0:
                        defaultSaveQuality = 100;
                        break;
                    case 1:
                        defaultSaveQuality = 60;
                        break;
                    case 2:
                        defaultSaveQuality = 30;
                        break;
                }
                saveIntPreference("save_image_quality", defaultSaveQuality);
            }
        });

        formatAdapter = new CoVideoEffectRepository(this, formatItems,styleType);
        formatRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        formatRecyclerView.setAdapter(formatAdapter);
        formatAdapter.setOnItemClickListener(new CoVideoEffectRepository.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                settingChanged = true;
                saveState = false;
                // The row's label is the format string itself, so tapping "WEBP" stores "WEBP"
                // under "save_image_format".
                defaultSaveFormat = formatItems.get(position).getName();
                saveStringPreference("save_image_format", defaultSaveFormat);
            }
        });

        sizeAdapter = new CoVideoEffectRepository(this, sizeItems,styleType);
        sizeRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        sizeRecyclerView.setAdapter(sizeAdapter);
        sizeAdapter.setOnItemClickListener(new CoVideoEffectRepository.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                settingChanged = true;
                saveState = false;
                // Reads the pixel value rather than the label; single-image mode writes it under a
                // separate key so it does not change the multi-image size.
                defaultSaveSize = sizeItems.get(position).getSize();
                if(singleImage){
                    saveIntPreference("save_single_image_size", defaultSaveSize);
                }else{
                    saveIntPreference("save_image_size", defaultSaveSize);
                }
            }
        });

        styleAdapter = new CoVideoEffectRepository(this, styleItems, styleType);
        styleRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        styleRecyclerView.setAdapter(styleAdapter);
        styleAdapter.setOnItemClickListener(new CoVideoEffectRepository.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // styleType changes right away, but styleItemPos is only updated when the dialog's
                // confirm path runs. The cancel path reselects styleItemPos, which is the last
                // committed row.
                switch(position){
                    case 0:
                        styleType = "default";
                        break;
                    case 1:
                        styleType = "white";
                        break;
                }
                // The dialog is shown only while the activity is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    showStyleDialog(position);
                }
            }
        });

        // With no path from the intent, the Camera folder inside the public DCIM directory is
        // used.
        if(TextUtils.isEmpty(savePath)){
            savePath = Environment.getExternalStoragePublicDirectory(Environment.
                    DIRECTORY_DCIM).toString() + "/Camera";
        }

        pathTextView.setText(savePath);
        // Must come after all adapters exist, since it marks rows in each of them; initStyle last
        // because it selects a style row too.
        initSelectItem();
        setOnApplyWindowInsetsListener();
        initStyle(false);
    }

    /**
     * Looks up every view used later; it must run before initUI, which dereferences these fields
     * without null checks.
     */
    public final void bindAllViews() {
        qualityRecyclerView = findViewById(ViewIds.editor_menu_quality_recyclerview);
        formatRecyclerView = findViewById(ViewIds.editor_menu_format_recyclerview);
        sizeRecyclerView = findViewById(ViewIds.editor_menu_size_recyclerview);
        pathButton = findViewById(ViewIds.editor_menu_path_arrow);
        pathTextView = findViewById(ViewIds.editor_menu_path_textview);
        backButton = findViewById(ViewIds.editor_menu_back);
        titleTextView = findViewById(ViewIds.editor_menu_title);
        saveButton = findViewById(ViewIds.editor_menu_save);
        headerLayout = findViewById(ViewIds.editor_menu_header_layout);
        footerLayout = findViewById(ViewIds.editor_menu_footer_layout);

        qualityTitle = findViewById(ViewIds.editor_menu_quality_title);
        formatTitle = findViewById(ViewIds.editor_menu_format_title);
        sizeTitle = findViewById(ViewIds.editor_menu_size_title);
        storageTitle = findViewById(ViewIds.editor_menu_storage_title);
        styleTitle = findViewById(ViewIds.editor_menu_style_title);

        styleRecyclerView = findViewById(ViewIds.editor_menu_style_recyclerview);
        storageLayout = findViewById(ViewIds.editor_menu_storage_layout);

        // The save button starts hidden but still gets the shared listener, so the explicit save
        // path in onClick runs only if the button is shown.
        saveButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        pathButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * apply() queues the write in the background, so each tap persists its value without blocking
     * the UI thread.
     */
    public final void saveIntPreference(String key, int value){
        if(sharedPreferences != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(editor != null){
                editor.putInt(key, value);
                editor.apply();
            }
        }
    }

    public final void saveStringPreference(String key, String value){
        if(sharedPreferences != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(editor != null){
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the storage picker is handled; a result without a
        // "storagePath" extra leaves the path unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SAVE_PATH:
                    String path = data.getStringExtra("storagePath");
                    if (path != null) {
                        settingChanged = true;
                        saveState = false;
                        savePath = path;
                        pathTextView.setText(path);
                        saveStringPreference("save_path", path);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result carries the current values even when nothing changed; "isChange" tells the
        // caller whether to use them.
        Intent intent = new Intent();
        intent.putExtra("isChange", settingChanged);
        intent.putExtra("save_path", savePath);
        intent.putExtra("save_image_format", defaultSaveFormat);
        intent.putExtra("save_image_quality", defaultSaveQuality);
        intent.putExtra("save_image_size", defaultSaveSize);
        intent.putExtra("key_style_type", styleType);
        // setResult has to come before super.onBackPressed(), which finishes the activity and
        // delivers the result.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Writes path, format, quality and size in one batch; the style and the single-image size are
     * not part of it.
     */
    public final void savePreferences() {
        if(sharedPreferences != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(editor != null){
                editor.putString("save_path", savePath);
                editor.putString("save_image_format", defaultSaveFormat);
                editor.putInt("save_image_quality", defaultSaveQuality);
                editor.putInt("save_image_size", defaultSaveSize);
                editor.apply();
            }
        }
    }

    public final void setOnApplyWindowInsetsListener() {
        getWindow().getDecorView().setOnApplyWindowInsetsListener(this::onWindowInsetsApplied);
    }

    /**
     * A listener set on the decor view takes the place of its own inset handling, so the
     * adjustment is handed to ClickUtils.applyWindowInsets and the insets are returned as
     * received.
     */
    private WindowInsets onWindowInsetsApplied(View view, WindowInsets insets) {
        if (insets != null) {
            insets.getSystemWindowInsetBottom();
            ClickUtils.applyWindowInsets(this);
        }
        return insets;
    }

    /**
     * Maps the current values back to row positions; a value missing from its list, such as
     * quality 80 or size 1500, leaves that list with no row marked.
     */
    public final void initSelectItem() {
        switch (defaultSaveQuality) {
            case 30:
                qualityAdapter.selectPosition(2);
                break;
            case 60:
                qualityAdapter.selectPosition(1);
                break;
            case 100:
                qualityAdapter.selectPosition(0);
                break;
        }
        switch (defaultSaveFormat) {
            case "JPEG":
                formatAdapter.selectPosition(0);
                break;
            case "PNG":
                // The only format offered for a transparent background.
                formatAdapter.selectPosition(isTransparent ? 0 : 1);
                break;
            case "WEBP":
                formatAdapter.selectPosition(2);
                break;
        }
        // Searches the array that matches the mode and stops at the first match; e.g. 1080 is
        // index 3 in the six-entry array and index 5 in the eight-entry one.
        if (singleImage) {
            for (int i = 0; i < SINGLE_NEED_SIZE_ARRAY.length; i++) {
                if (defaultSaveSize == SINGLE_NEED_SIZE_ARRAY[i]) {
                    sizeAdapter.selectPosition(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < NEED_SIZE_ARRAY.length; i++) {
                if (defaultSaveSize == NEED_SIZE_ARRAY[i]) {
                    sizeAdapter.selectPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * For the "default" style without forceApply nothing changes and the layout keeps its inflated
     * colors; any other style, or a forced call, repaints the screen with the loaded colors and a
     * light status bar.
     */
    public final void initStyle(boolean forceApply) {
        if("default".equals(styleType) && !forceApply){
        }else{
            ClickUtils.setLightStatusBar(this, true);

            headerLayout.setBackgroundColor(backgroundColor);
            footerLayout.setBackgroundColor(backgroundColor);

            formatRecyclerView.setBackgroundColor(backgroundColor);
            qualityRecyclerView.setBackgroundColor(backgroundColor);
            sizeRecyclerView.setBackgroundColor(backgroundColor);
            styleRecyclerView.setBackgroundColor(backgroundColor);

            backButton.setColorFilter(textColor);

            titleTextView.setTextColor(textColor);
            qualityTitle.setTextColor(textColor);
            formatTitle.setTextColor(textColor);
            sizeTitle.setTextColor(textColor);
            storageTitle.setTextColor(textColor);
            pathTextView.setTextColor(textColor);
            pathButton.setColorFilter(textColor);

            styleTitle.setTextColor(textColor);

            // Marks the "white" row, matching styleItemPos set for that style in readIntentData.
            styleAdapter.selectPosition(1);
        }
    }

    /**
     * The dialog uses fixed white and black colors whatever the current style; position is kept so
     * the confirm path can record which row was committed.
     */
    public final void showStyleDialog(int position) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, Color.WHITE, Color.BLACK, getString(
                StringResources.editor_style_change_title), getString(StringResources.editor_style_change_content), false, false,
                "", Color.WHITE, true);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                // Both callbacks return early once the activity is finishing or destroyed, so they
                // do not touch the adapter or dismiss a dialog tied to a closing window.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                styleAdapter.selectPosition(styleItemPos);
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                settingChanged = true;
                saveState = false;
                // Committing records the row, pushes the style into PhotoEditorConfig for the
                // editor and stores it under "key_editor_style".
                styleItemPos = position;
                PhotoEditorConfig.setEditorType(styleType);
                saveStringPreference("key_editor_style", styleType);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Back returns the same result as the system back key; the path arrow opens the storage picker
     * with the current style and follow-system flag so it can match this screen's look.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == ViewIds.editor_menu_back){
            onBackPressed();
        }else if(id == ViewIds.editor_menu_path_arrow){
            Intent intent = new Intent(this, StorageActivity.class);
            intent.putExtra("key_style_type", styleType);
            intent.putExtra("key_follow_system", followSystem);
            // The request code ties the picker's answer to the REQUEST_CODE_SAVE_PATH case in
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_SAVE_PATH);
        }else if(id == ViewIds.editor_menu_save){
            // Writes all four main values in one go; the toast uses the application context.
            saveState = true;
            savePreferences();
            Toast.makeText(this.getApplication(),getResources().getString(StringResources.editor_setting_save_completed),Toast.LENGTH_SHORT).show();
        }
    }
}

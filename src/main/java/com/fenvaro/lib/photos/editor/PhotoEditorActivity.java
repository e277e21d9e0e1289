package com.fenvaro.lib.photos.editor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.media2.MediaSaver;
import app.FinalBitmapProvider;
import app.MasterEditor;
import app.editor.BaseDrawableLoader;
import app.editor.GpuProcessTask;
import app.editor.ImageLayer;
import app.editor.Layer;
import app.editor.callback.AdjustCallback;
import app.editor.callback.BorderCallback;
import app.editor.callback.CropListener;
import app.editor.callback.EditorCallback;
import app.editor.callback.MainMenuCallback;
import app.editor.AspectRatio;
import app.editor.callback.FilterListener;
import app.editor.callback.FlipCallback;
import app.editor.callback.ZoomControlCallback;
import app.editor.callback.ItemCallback;
import app.editor.callback.MenuCallback;
import app.editor.callback.OverlayCallback;
import app.editor.callback.PanelCallback;
import app.editor.callback.GestureCallback;
import app.editor.callback.ShapeCallback;
import app.editor.callback.RotateCallback;
import app.editor.callback.TextStyleCallback;
import app.editor.callback.StickerCallback;
import app.editor.callback.TextEditCallback;
import app.crop.MirrorMode;
import app.editor.overlay.Element;
import app.editor.overlay.PosterCell;
import app.editor.overlay.SplicingOverlay;
import app.imagecache.EditHistory;
import app.imagecache.HistoryItem;
import app.imagecache.HistoryManager;
import app.imagecache.HistoryStep;
import app.imagecache.UndoHistory;
import app.layer.BrushNewLayer;
import app.cutout.util.CutoutUtils;
import app.layer.CollageLayer;
import app.layer.CutoutImageLayer;
import app.layer.FreeFragment;
import app.layer.PosterLayer;
import app.layer.PosterCoverLayer;
import app.layer.SplicingCoverLayer;
import app.layer.SingleImageLayer;
import app.layer.SplicingLayer;
import app.layer.StickerLayer;
import app.layer.TextLayer;
import app.listener.OnBackPressedListener;
import app.layout.LayoutItem;
import app.layout.LayoutLoader;
import app.layout.free.FreeLayout;
import app.layout.free.FreeLayoutLoader;
import app.pipeline.ExtendPipelineHandler;
import app.pipeline.PipelineHandler;
import app.pipeline.PipelineRequest;
import app.poster.PosterImage;
import app.poster.PosterLoader;
import callback.GroupItemListener;
import com.fenvaro.photos.gallery.data.bean.CacheImageItem;
import com.fenvaro.lib.photos.editor.activity.EditorSettingActivity;
import com.fenvaro.lib.photos.editor.activity.ZoomImageActivity;
import com.fenvaro.lib.photos.editor.view.BorderPageFragment;
import com.fenvaro.lib.photos.editor.view.CategoryMainFragment;
import com.fenvaro.lib.photos.editor.view.CollageLayoutFragment;
import com.fenvaro.lib.photos.editor.view.CategoryOperateFragment;
import com.fenvaro.lib.photos.editor.view.CategoryTuneFragment;
import com.fenvaro.lib.photos.editor.view.CurvesFragment;
import com.fenvaro.lib.photos.editor.view.CutoutFragment;
import com.fenvaro.lib.photos.editor.view.FilterEditFragment;
import com.fenvaro.lib.photos.editor.view.LayoutSelectFragment2;
import com.fenvaro.lib.photos.editor.view.LayerPopup;
import com.fenvaro.lib.photos.editor.view.MosaicFragment;
import com.fenvaro.lib.photos.editor.view.RosyWhitenFragment;
import com.fenvaro.lib.photos.editor.view.SkinSmoothFragment;
import com.fenvaro.lib.photos.editor.view.FreeOperateFragment;
import com.fenvaro.lib.photos.editor.view.PosterOperateFragment;
import com.fenvaro.lib.photos.editor.view.PosterCoverFragment;
import com.fenvaro.lib.photos.editor.view.SplicingCoverFragment;
import com.fenvaro.lib.photos.editor.view.TypeSwitchDialog;
import com.fenvaro.lib.photos.editor.widget.EditorCurvesView;
import com.fenvaro.lib.photos.editor.widget.EditorView;

import editor.splicing.SplicingJsonParser;
import editor.splicing.SplicingLayout;
import filter.EffectProcessor;
import app.sticker.EditorSticker;
import model.Sticker;
import sticker.ui.StickerPickerFragment;

/**
 * The photo editor screen. It is started by PhotoEditorConfig.EditorLauncher.startEditor with the
 * picked images and the launch options as extras, shows the picture between its top bar and its
 * panels, and saves the result with the settings of EditorSettingActivity.
 */
public class PhotoEditorActivity extends AppCompatActivity implements EditorCallback, View.OnClickListener, GroupItemListener {
    public static final String TAG = "PhotoEditorActivity";
    /**
     * The longest side of a loaded picture, in pixels.
     */
    public static final int MAX_IMAGE_SIZE = 2048;
    public static final int REQUEST_CODE_SETTING = 21;

    /**
     * The splicing screen's selection, scrolled into view when a panel closes.
     */
    public interface SelectionSource {
        RectF getSelectionBounds();
    }

    public ArrayList<Uri> imageUris = new ArrayList<>();
    public boolean containEraser;
    public String savePath;
    public String editorType;
    public String editorStyle;
    public boolean showStyle;
    public String functionType;
    public String intentUri;
    public String intentFrom;
    public String downloadTipTitle;
    public String downloadTipContent;
    public boolean removePromotion;
    public String jumpAppTipTitle;
    public int jumpAppIcon;
    public String intentAction;
    public boolean loadAds;
    public boolean keepExif;
    public boolean privateDirectory;
    public int selectPosition;
    public String selectPath;
    public String stickerGroupName;
    public boolean showSetting;
    public boolean transparentBackground;
    public boolean followSystem;
    public String imageFormat;
    public boolean immersiveStatusBar;
    public boolean goBeauty;
    public boolean domestic;
    public int categoryFunctionType;
    public boolean useCutout;
    public boolean newMultiple;

    public EditorMode editorMode = EditorMode.Single;
    public BackgroundType backgroundType = BackgroundType.DEFAULT;

    public View topContainer;
    public AppCompatImageView modeButton;
    public View bottomContainer;
    public ScrollView scrollContainer;
    public EditorView editorView;
    public EditorView canvasView;
    public EditorCurvesView curvesView;
    public View firstPanel;
    public View secondPanel;
    public Fragment currentTool;
    public SelectionSource imageLoader;
    public RotatePanel rotatePanel;
    public final MenuPanel menuPanel = new MenuPanel();
    public CategoryMainFragment mainMenu;
    public boolean pendingSave;
    public boolean cancelled;
    /**
     * Where the last save wrote the picture, null before the first save.
     */
    public String savedPath;
    /**
     * The edit history of the picture, where the panels add their steps.
     */
    public final EditHistory history = new EditHistory();
    /**
     * The filter side and the edit mode of the layer being edited; null until the editing core
     * hands a layer over.
     */
    public FilterListener filterPanel;
    public ShapeCallback shapeCallback;
    /**
     * The brush side of the picture layer (single mode), for the beauty and mosaic panels.
     */
    public AdjustCallback adjustPanel;
    /**
     * The single picture's layer.
     */
    public SingleImageLayer singleLayer;
    /**
     * The editing core with the picture's layer, and the pipeline that runs the layers' render
     * requests on the GPU stage.
     */
    public MasterEditor masterEditor;
    public PipelineHandler pipeline;
    /**
     * Loads the drawables of the sticker layer's elements off the main thread.
     */
    public ExtendPipelineHandler extendPipeline;
    public GpuProcessTask gpuStage;
    /**
     * The undo histories of the pictures, one per Uri, that the layers and the pipeline share.
     */
    public final HistoryManager historyManager = new HistoryManager();
    /**
     * The layer of the stickers picked in the sticker panel, added with the first one.
     */
    public StickerLayer stickerLayer;
    /**
     * The layer of the texts typed in the text panel, added with the first one.
     */
    public TextLayer textLayer;
    public final TextPanel textPanel = new TextPanel(this);
    /**
     * The layer of the cut-out pictures, added with the first one.
     */
    public CutoutImageLayer cutoutLayer;
    /**
     * The collage mode's layer, which the collage panels change.
     */
    public CollageLayer collageLayer;
    public final CollagePanel collagePanel = new CollagePanel();
    /**
     * The poster mode's layer, whose selected picture the poster panel turns, flips and zooms.
     */
    public PosterLayer posterLayer;
    public final PosterPanel posterPanel = new PosterPanel();
    /**
     * The free mode's layer, whose selected picture the free panel turns and zooms.
     */
    public FreeFragment freeLayer;
    public FreePanel freePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoEditorConfig.appContext = getApplicationContext();
        readIntent(getIntent());
        setContentView(R.layout.activity_photo_editor);
        topContainer = findViewById(R.id.editor_top_container);
        bottomContainer = findViewById(R.id.editor_bottom_container);
        scrollContainer = findViewById(R.id.editor_scroll);
        editorView = findViewById(R.id.editor_view);
        canvasView = findViewById(R.id.editor_canvas);
        curvesView = findViewById(R.id.editor_curves);
        curvesView.setController(this);
        firstPanel = findViewById(R.id.editor_first_panel);
        secondPanel = findViewById(R.id.editor_second_panel);
        findViewById(R.id.editor_back).setOnClickListener(this);
        findViewById(R.id.editor_save).setOnClickListener(this);
        findViewById(R.id.editor_layers).setOnClickListener(this);
        findViewById(R.id.editor_undo).setOnClickListener(this);
        findViewById(R.id.editor_redo).setOnClickListener(this);
        View settingButton = findViewById(R.id.editor_setting);
        settingButton.setOnClickListener(this);
        settingButton.setVisibility(showSetting ? View.VISIBLE : View.GONE);
        modeButton = findViewById(R.id.editor_mode);
        modeButton.setOnClickListener(this);
        // A single picture has no layouts to switch between.
        modeButton.setVisibility(editorMode == EditorMode.Single ? View.GONE : View.VISIBLE);
        if (backgroundType == BackgroundType.WHITE) {
            findViewById(R.id.editor_root).setBackgroundColor(getResources().getColor(R.color.photo_editor_background_white));
        }
        Bitmap bitmap = decodeBitmap(selectedUri());
        if (bitmap == null) {
            Log.e(TAG, "the picture cannot be read: " + imageUris);
            finish();
            return;
        }
        editorView.setBitmap(bitmap);
        masterEditor = new MasterEditor(this, this);
        pipeline = new PipelineHandler();
        extendPipeline = new ExtendPipelineHandler();
        pipeline.registerStage(gpuStage = new GpuProcessTask(this, historyManager.getHistory(selectedUri()),
                new EffectProcessor(this, false), pipeline, MAX_IMAGE_SIZE, history));
        if (editorMode == EditorMode.Single) {
            SingleImageLayer layer = new SingleImageLayer(this, masterEditor);
            layer.setImageUri(selectedUri());
            // The layer draws the picture as the screen shows it (showPicture), so it asks the
            // pipeline for no picture of its own.
            layer.pending = false;
            masterEditor.getLayers().addLayer(layer);
            singleLayer = layer;
            filterPanel = layer;
            shapeCallback = layer;
            adjustPanel = layer;
            showPicture(bitmap);
            scrollContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> fitPicture());
        } else {
            for (PipelineRequest request : addModeLayer()) {
                applyFilter(request);
            }
        }
        editorView.setEditor(masterEditor);
        // The main menu, with the launch's beauty and multiple options.
        mainMenu = new CategoryMainFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_go_beauty", goBeauty);
        args.putBoolean("key_new_multiple", newMultiple);
        mainMenu.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.editor_first_panel, mainMenu).commitNow();
        // Opened from the sticker shop's Use: the sticker picker offers the group.
        if (!TextUtils.isEmpty(stickerGroupName)) {
            menuPanel.onStickerClick();
        } else if (!TextUtils.isEmpty(selectPath) && (editorMode == EditorMode.Poster || editorMode == EditorMode.Splicing)) {
            // Opened from a poster's or long image's Use: the cover list applies the chosen cover.
            posterCoverPanel.path = selectPath;
            splicingCoverPanel.path = selectPath;
            menuPanel.onFillClick();
        }
    }

    /**
     * Shows the single picture as it is now (decoded, turned, cropped or cut out) in its view and
     * in the picture layer that the editor draws and saves, under the other layers; the GPU stage's
     * processor takes it up on the pipeline's thread, so the filters render over it into the layer.
     */
    public void showPicture(Bitmap picture) {
        editorView.setBitmap(picture);
        if (singleLayer != null) {
            HistoryItem item = new HistoryItem(null, selectedUri());
            item.setBitmap(picture);
            singleLayer.setNeedsRefresh(true);
            singleLayer.setLayerData(item);
            pipeline.getWorkerHandler().post(() -> gpuStage.processView.setResult(picture));
            editorView.post(this::fitPicture);
        }
    }

    /**
     * Gives the single picture's view the picture's shape, as large as its container allows, so
     * that the layers, laid out on the view, cover the picture.
     */
    public void fitPicture() {
        Bitmap picture = editorView.getBitmap();
        int width = scrollContainer.getWidth();
        int height = scrollContainer.getHeight();
        if (picture == null || width == 0 || height == 0) {
            return;
        }
        float scale = Math.min(width / (float) picture.getWidth(), height / (float) picture.getHeight());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editorView.getLayoutParams();
        int w = Math.max(1, Math.round(picture.getWidth() * scale));
        int h = Math.max(1, Math.round(picture.getHeight() * scale));
        if (params.width != w || params.height != h) {
            params.width = w;
            params.height = h;
            params.gravity = Gravity.CENTER;
            editorView.setLayoutParams(params);
        }
    }

    /**
     * Puts the pictures in the first layout for their count of the mode's layer, and returns the
     * requests that load them.
     */
    public List<PipelineRequest> addModeLayer() {
        int count = imageUris.size();
        if (editorMode == EditorMode.Free) {
            FreeFragment layer = new FreeFragment(this, masterEditor);
            freeLayer = layer;
            masterEditor.getLayers().addLayer(layer);
            return layer.addImages((FreeLayout) FreeLayoutLoader.loadLayouts(this, count).valueAt(0), imageUris);
        } else if (editorMode == EditorMode.Splicing) {
            SplicingLayer layer = new SplicingLayer(this, masterEditor);
            splicingLayer = layer;
            layer.updateShape((SplicingLayout) SplicingJsonParser.loadLayout(this, count).valueAt(0), false);
            layer.setImages(imageUris);
            layer.setListener(new SplicingListener(layer));
            masterEditor.getLayers().addLayer(layer);
            return layer.toEditorItems().getRequests();
        } else if (editorMode == EditorMode.Poster) {
            PosterLayer layer = new PosterLayer(this, masterEditor);
            posterLayer = layer;
            layer.setLayout((PosterImage) PosterLoader.loadPoster(this, count, false).valueAt(0));
            layer.restoreElements(imageUris);
            masterEditor.getLayers().addLayer(layer);
            return layer.createLayerGroup().getRequests();
        }
        CollageLayer layer = new CollageLayer(this, masterEditor);
        collageLayer = layer;
        // The filter panel filters the collage's pictures.
        filterPanel = layer;
        layer.restoreElements(imageUris);
        layer.updateShape((LayoutItem) LayoutLoader.loadLayout(this, count).valueAt(0));
        masterEditor.getLayers().addLayer(layer);
        return layer.createPreviewLayers().getRequests();
    }

    /**
     * Makes the picture's view as tall as the long image, which then scrolls in its container: on
     * the main thread once the layer's pictures have loaded, and again when the view's width
     * changes.
     */
    public class SplicingListener implements GestureCallback, View.OnLayoutChangeListener, Runnable {
        public final SplicingLayer layer;

        public SplicingListener(SplicingLayer layer) {
            this.layer = layer;
            editorView.addOnLayoutChangeListener(this);
        }

        @Override
        public void run() {
            int height = Math.round(layer.computeTotalHeight(layer.imageUris.size(), true));
            ViewGroup.LayoutParams params = editorView.getLayoutParams();
            if (height > 0 && params.height != height) {
                params.height = height;
                editorView.setLayoutParams(params);
            }
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (right - left != oldRight - oldLeft) {
                editorView.post(this);
            }
        }

        @Override
        public void onGestureMove(float width, float height, List<SplicingOverlay> items) {
            editorView.post(this);
        }

        @Override
        public void onGestureItem(SplicingOverlay item, boolean selected) {
        }

        @Override
        public void onGestureStart(MotionEvent event) {
        }

        @Override
        public void onGestureEnd() {
        }
    }

    /**
     * Reads the options that EditorLauncher.startEditor puts, under the same keys and with its
     * defaults, then picks the editor mode and the panels' style.
     */
    public final void readIntent(Intent intent) {
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("extra-image-uris");
        if (uris != null) {
            imageUris = uris;
        }
        containEraser = intent.getBooleanExtra("key-contain-eraser", false);
        savePath = intent.getStringExtra("key-save-path");
        editorType = intent.getStringExtra("key_editor_type");
        editorStyle = intent.getStringExtra("key_editor_style");
        showStyle = intent.getBooleanExtra("key_is_show_style", false);
        functionType = intent.getStringExtra("key_function_type");
        intentUri = intent.getStringExtra("key_intent_uri");
        downloadTipTitle = intent.getStringExtra("key_download_tip_title");
        downloadTipContent = intent.getStringExtra("key_down_load_tip_content");
        removePromotion = intent.getBooleanExtra("key_remove_promotion", false);
        intentFrom = intent.getStringExtra("key_intent_from");
        jumpAppTipTitle = intent.getStringExtra("key_jump_app_tip_title");
        jumpAppIcon = intent.getIntExtra("key_jump_app_icon", -1);
        intentAction = intent.getStringExtra("key_intent_action");
        loadAds = intent.getBooleanExtra("key_load_ads", true);
        keepExif = intent.getBooleanExtra("key_keep_exif", false);
        privateDirectory = intent.getBooleanExtra("key_private_directory", false);
        selectPosition = intent.getIntExtra("key_select_position", 0);
        selectPath = intent.getStringExtra("key_select_path");
        stickerGroupName = intent.getStringExtra("key_sticker_group_name");
        showSetting = intent.getBooleanExtra("key_show_setting", true);
        transparentBackground = intent.getBooleanExtra("isTransparentBackground", true);
        followSystem = intent.getBooleanExtra("key_follow_system", false);
        imageFormat = intent.getStringExtra("key_image_format");
        immersiveStatusBar = intent.getBooleanExtra("isImmersiveStatusBar", false);
        goBeauty = intent.getBooleanExtra("key_go_beauty", false);
        domestic = intent.getBooleanExtra("key_is_domestic", false);
        categoryFunctionType = intent.getIntExtra("keyCategoryFunctionType", -1);
        useCutout = intent.getBooleanExtra("key_use_cutout_lib_cutout", false);
        newMultiple = intent.getBooleanExtra("key_is_new_multiple", false);

        if ("free".equals(editorType)) {
            editorMode = EditorMode.Free;
        } else if ("poster".equals(editorType)) {
            editorMode = EditorMode.Poster;
        } else if ("splicing".equals(editorType)) {
            editorMode = EditorMode.Splicing;
        } else if (imageUris.size() > 1) {
            editorMode = EditorMode.Collage;
        } else {
            editorMode = EditorMode.Single;
        }
        // Following the system picks the dark style at night and the white one by day.
        String style = editorStyle;
        if (followSystem) {
            boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            style = night ? "default" : "white";
        }
        backgroundType = "white".equals(style) ? BackgroundType.WHITE : BackgroundType.DEFAULT;
    }

    /**
     * Decodes the picture at uri, halved until its longest side fits MAX_IMAGE_SIZE; null when it
     * cannot be read.
     */
    public Bitmap decodeBitmap(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.editor_back) {
            finish();
        } else if (id == R.id.editor_save) {
            String path = save();
            if (path != null) {
                Intent intent = new Intent(this, ZoomImageActivity.class);
                intent.putExtra("savePath", path);
                startActivity(intent);
            }
        } else if (id == R.id.editor_setting) {
            openSettings();
        } else if (id == R.id.editor_mode) {
            showTypeSwitch();
        } else if (id == R.id.editor_layers) {
            showLayers(v);
        } else if ((id == R.id.editor_undo || id == R.id.editor_redo) && currentTool == null) {
            if (id == R.id.editor_undo) {
                history.undo();
            } else {
                history.redo();
            }
            renderHistory();
        }
    }

    /**
     * Shows the pictures again from the kept steps: the single picture as decoded, or as the latest
     * turn or cutout left it, with the later steps in turn, each crop cutting the picture under the
     * crops (where each crop session starts), each mosaic or smoothing drawn on the picture as it
     * was by the GPU stage, and put back under the crop in effect; the other modes' pictures with
     * the current step's filters.
     */
    public void renderHistory() {
        if (singleLayer != null) {
            HistoryStep origin = history.findLastStepNotBase();
            Bitmap base = origin != null ? (Bitmap) origin.getExtras().get(0) : decodeBitmap(selectedUri());
            Bitmap picture = base;
            app.crop.CropParameter cut = null;
            for (HistoryStep step : history.getEffectiveSteps()) {
                app.crop.CropParameter crop = step.getParameter();
                if (step.getType() == EditHistory.StepType.CROP) {
                    Bitmap cropped = crop != null ? crop.cropBitmap(base, crop.isCropped()) : null;
                    picture = cropped != null ? cropped : base;
                    cut = cropped != null ? crop : null;
                } else if (history.isMaskStep(step.getType())) {
                    Bitmap drawn = gpuStage.applyEffect(step, picture.copy(Bitmap.Config.ARGB_8888, true));
                    base = cut == null ? drawn : CropPanel.drawUnder(base, picture, drawn, cut);
                    picture = drawn;
                }
            }
            cropPanel.start = base;
            cropPanel.shown = picture;
            showPicture(picture);
        } else if (filterPanel != null) {
            showStickers(filterPanel.filterItems(history.getCurrentStep().getProcessList(),
                    new app.sticker.style.StateFlags(false, false, false)));
        }
    }

    /**
     * Offers the other layouts for the same pictures; picking one restarts the editor in it with
     * this editor's options.
     */
    public TypeSwitchDialog showTypeSwitch() {
        TypeSwitchDialog dialog = new TypeSwitchDialog(this, imageUris, editorMode, modeButton, backgroundType,
                functionType, intentUri, intentFrom, jumpAppTipTitle, downloadTipContent, jumpAppTipTitle,
                jumpAppIcon, intentAction, containEraser, immersiveStatusBar);
        dialog.show();
        return dialog;
    }

    /**
     * Lists the sticker, text and brush layers over the picture under anchor; clearing the list
     * removes them all.
     */
    public LayerPopup showLayers(View anchor) {
        LayerPopup popup = new LayerPopup(this, selectedUri(), masterEditor.getLayers(), editorView.getBitmap());
        popup.setOnClearListener(() -> {
            for (Object layer : new ArrayList<Object>(masterEditor.getLayers().getLayers())) {
                if (layer instanceof StickerLayer || layer instanceof TextLayer || layer instanceof BrushNewLayer) {
                    masterEditor.getLayers().removeLayer((Layer) layer);
                }
            }
            popup.dismiss();
            invalidate();
        });
        popup.showAt(anchor, 0, false);
        return popup;
    }

    /**
     * Opens the save settings with the values in use; they are stored there as they are chosen.
     */
    public void openSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean single = editorMode == EditorMode.Single;
        Intent intent = new Intent(this, EditorSettingActivity.class);
        intent.putExtra("save_path", saveFolder(prefs));
        intent.putExtra("save_image_format", saveFormat(prefs));
        intent.putExtra("save_image_quality", prefs.getInt("save_image_quality", 100));
        intent.putExtra("save_image_size", saveSize(prefs));
        intent.putExtra("key_style_type", backgroundType == BackgroundType.WHITE ? "white" : "default");
        intent.putExtra("key_show_style", showStyle);
        intent.putExtra("key_is_single_editor", single);
        intent.putExtra("key_follow_system", followSystem);
        intent.putExtra("isTransparentBackground", transparentBackground);
        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A folder chosen in the settings replaces the one the caller gave.
        if (requestCode == REQUEST_CODE_SETTING && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("isChange", false)) {
            savePath = data.getStringExtra("save_path");
        }
    }

    private String saveFormat(SharedPreferences prefs) {
        // A transparent background keeps its transparency: the settings offer it PNG only.
        return prefs.getString("save_image_format", imageFormat != null ? imageFormat : transparentBackground ? "PNG" : "JPEG");
    }

    private int saveSize(SharedPreferences prefs) {
        return prefs.getInt(editorMode == EditorMode.Single ? "save_single_image_size" : "save_image_size", 1920);
    }

    /**
     * The caller's folder, else the one stored in the settings, else the app's pictures folder for
     * a private directory or the camera folder.
     */
    private String saveFolder(SharedPreferences prefs) {
        String folder = savePath;
        if (TextUtils.isEmpty(folder)) {
            folder = prefs.getString("save_path", null);
        }
        if (TextUtils.isEmpty(folder)) {
            folder = privateDirectory ? getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
        }
        return folder;
    }

    /**
     * Writes the picture with the saved settings (folder, format, quality and size), hands its
     * path back to a caller that asked for a result, and returns that path; null when writing
     * fails.
     */
    public String save() {
        Bitmap source;
        if (singleLayer != null) {
            // The single picture keeps its own size: the layers, laid out on the picture's view,
            // are drawn scaled up to the picture.
            Bitmap picture = editorView.getBitmap();
            source = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            canvas.scale(picture.getWidth() / (float) masterEditor.getFrameWidth(), picture.getHeight() / (float) masterEditor.getFrameHeight());
            masterEditor.render(canvas);
        } else {
            FinalBitmapProvider provider = new FinalBitmapProvider(null);
            provider.setEditor(masterEditor);
            source = provider.getFinalBitmap();
        }
        if (source == null) {
            return null;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String format = saveFormat(prefs);
        int quality = prefs.getInt("save_image_quality", 100);
        int size = saveSize(prefs);
        String folder = saveFolder(prefs);
        Bitmap.CompressFormat compressFormat = "PNG".equals(format) ? Bitmap.CompressFormat.PNG
                : "WEBP".equals(format) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        Bitmap output = scaleToFit(source, size);
        // a shared folder gets the picture through the gallery's saving of edited media (a MediaStore
        // row, its EXIF date), from the app's cache; the app's own folder takes it as it is
        File dir = privateDirectory ? new File(folder) : getCacheDir();
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "." + format.toLowerCase());
        try (OutputStream out = new FileOutputStream(file)) {
            output.compress(compressFormat, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "saving failed", e);
            return null;
        }
        savedPath = file.getPath();
        if (!privateDirectory) {
            CacheImageItem item = new CacheImageItem(0);
            item.setPath(savedPath);
            item.setMimeType(compressFormat == Bitmap.CompressFormat.JPEG ? "image/jpeg" : "image/" + format.toLowerCase());
            new MediaSaver(this, getContentResolver(), null).save(item, folder);
        }
        Intent result = new Intent();
        result.setData(Uri.fromFile(file));
        setResult(RESULT_OK, result);
        return savedPath;
    }

    /**
     * The picture shrunk so that its longest side is at most size; a smaller one stays as it is.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int size) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= size) {
            return bitmap;
        }
        float scale = size / (float) longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Shows fragment's panel in place of the main menu, while the picture stops taking touches.
     */
    public void openPanel(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.editor_second_panel, fragment).commitNow();
        currentTool = fragment;
        firstPanel.setVisibility(View.GONE);
        secondPanel.setVisibility(View.VISIBLE);
        setEditorEnabledForFragment(fragment, false);
    }

    /**
     * Closes fragment's panel and brings the main menu back.
     */
    @Override
    public void attachFragment(Fragment fragment) {
        // A panel that closes itself as its view goes is already on its way out.
        if (fragment.isAdded() && !fragment.isRemoving() && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        if (currentTool == fragment) {
            currentTool = null;
        }
        secondPanel.setVisibility(View.GONE);
        firstPanel.setVisibility(View.VISIBLE);
        setEditorEnabledForFragment(fragment, true);
    }

    /**
     * Opens the rotate panel on the picture as it is now.
     */
    public CategoryOperateFragment openRotatePanel() {
        rotatePanel = new RotatePanel();
        CategoryOperateFragment panel = new CategoryOperateFragment();
        rotatePanel.panel = panel;
        openPanel(panel);
        return panel;
    }

    /**
     * Opens a panel that works on the picture's pixels (beauty, mosaic), with the sizes of the
     * picture and of its view.
     */
    public Fragment openImagePanel(Fragment panel) {
        Bitmap picture = editorView.getBitmap();
        Bundle args = new Bundle();
        args.putInt("key_image_width", picture.getWidth());
        args.putInt("key_image_height", picture.getHeight());
        args.putFloat("key_view_width", editorView.getWidth());
        args.putFloat("key_view_height", editorView.getHeight());
        panel.setArguments(args);
        openPanel(panel);
        // The picture's layer takes the panel's strokes.
        if (singleLayer != null) {
            masterEditor.getLayers().selectLayer(singleLayer);
            setTouchEnabled(true);
        }
        return panel;
    }

    @Override
    public AdjustCallback getAdjustPanel() {
        return adjustPanel;
    }

    /**
     * Opens the cutout panel on the picture as it is now.
     */
    public CutoutFragment openCutoutPanel() {
        CutoutFragment panel = new CutoutFragment();
        panel.setSourceBitmap(editorView.getBitmap());
        openPanel(panel);
        return panel;
    }

    /**
     * Closes the cutout panel; a result, when there is one, replaces the single picture, or goes
     * on the layers shown in the other modes as a cut-out sticker.
     */
    public void closeCutoutPanel(CutoutFragment panel, Bitmap result) {
        if (result != null && editorMode == EditorMode.Single) {
            addBaseStep(EditHistory.StepType.CUTOUT, result);
            showPicture(result);
        } else if (result != null) {
            addCutoutLayer(CutoutUtils.saveBitmap(this, result, null));
        }
        attachFragment(panel);
    }

    /**
     * Keeps picture in the history as a new starting picture (a turn, a cutout), which undo and
     * redo of the later steps go on from, under the filters in effect.
     */
    private void addBaseStep(EditHistory.StepType type, Bitmap picture) {
        HistoryStep step = new HistoryStep();
        step.setType(type);
        step.setProcessList(history.getCurrentStep().getProcessList());
        step.setExtras(java.util.Collections.singletonList(picture));
        history.addStep(step);
    }

    /**
     * Puts the cut-out picture saved at path on the cutout layer, and loads it.
     */
    public void addCutoutLayer(String path) {
        if (cutoutLayer == null) {
            cutoutLayer = new CutoutImageLayer(this, masterEditor);
            masterEditor.getLayers().addLayer(cutoutLayer);
        }
        PipelineRequest request = cutoutLayer.createCutoutLayer(path, false);
        if (request != null) {
            applyFilter(request);
        }
    }

    public final CropPanel cropPanel = new CropPanel(this);
    public final BrushPanel brushPanel = new BrushPanel(this);

    @Override
    public BorderCallback getBorderPanel() {
        return brushPanel;
    }

    @Override
    public CropListener getCropPanel() {
        return cropPanel;
    }

    @Override
    public RotateCallback getRotatePanel() {
        return rotatePanel;
    }

    @Override
    public TextStyleCallback getTextStylePanel() {
        return textPanel;
    }

    /**
     * Turns, mirrors and zooms the picture; reset goes back to the picture as it was when the
     * panel opened or at the last apply.
     */
    public class RotatePanel implements RotateCallback {
        public static final float MIN_ZOOM = 0.5f;
        public static final float MAX_ZOOM = 3f;
        public Fragment panel;
        public Bitmap start = editorView.getBitmap();
        public float zoom = editorView.getScaleX();

        private void transform(Matrix matrix) {
            Bitmap bitmap = editorView.getBitmap();
            showPicture(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }

        @Override
        public void apply() {
            if (start != editorView.getBitmap()) {
                addBaseStep(EditHistory.StepType.ORIGIN, editorView.getBitmap());
            }
            start = editorView.getBitmap();
        }

        @Override
        public void commit() {
            apply();
            attachFragment(panel);
        }

        @Override
        public void rotateLeft() {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            transform(matrix);
        }

        @Override
        public void rotateRight() {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            transform(matrix);
        }

        @Override
        public void reset() {
            showPicture(start);
        }

        @Override
        public void flip() {
            Matrix matrix = new Matrix();
            matrix.postScale(-1, 1);
            transform(matrix);
        }

        private float zoomTo(float value) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
            editorView.setScaleX(zoom);
            editorView.setScaleY(zoom);
            return zoom;
        }

        @Override
        public float zoomIn() {
            return zoomTo(zoom * 1.5f);
        }

        @Override
        public float zoomOut() {
            return zoomTo(zoom / 1.5f);
        }
    }

    /**
     * Opens the collage's layouts, border steps and ratios, with the layout in use selected.
     */
    public CollageLayoutFragment openCollageLayoutPanel() {
        SparseArray layouts = LayoutLoader.loadLayout(this, imageUris.size());
        CollageLayoutFragment panel = new CollageLayoutFragment();
        Bundle args = new Bundle();
        // The panel's first three rows are its border, ratio and edit controls.
        args.putInt("layoutSelectPosition", 3 + Math.max(0, layouts.indexOfKey(collageLayer.shape.getId())));
        args.putInt("imageSize", imageUris.size());
        panel.setArguments(args);
        openPanel(panel);
        return panel;
    }

    @Override
    public PanelCallback getPanelCallback() {
        return collageLayer != null ? collagePanel : null;
    }

    @Override
    public OverlayCallback getOverlayCallback() {
        return collageLayer != null ? collagePanel : null;
    }

    @Override
    public MenuCallback getMenuPanel() {
        return collageLayer;
    }

    /**
     * Puts the collage's pictures in the picked layout, sets its borders, and fits the picture's
     * view to the picked ratio.
     */
    public class CollagePanel implements PanelCallback, OverlayCallback {
        @Override
        public SparseArray getOverlayView() {
            return LayoutLoader.loadLayout(PhotoEditorActivity.this, imageUris.size());
        }

        @Override
        public void setOverlay(LayoutItem layout, int position) {
            onPanelItem(layout, position, false);
        }

        @Override
        public void onPanelItem(LayoutItem layout, int index, boolean reset) {
            if (reset) {
                collageLayer.applyShape(layout, true);
            } else {
                collageLayer.updateShape(layout);
            }
            // The layout's new cells are laid out on the editor's frame and load the pictures, as
            // at the start.
            collageLayer.isInsideBounds(masterEditor.frameRect, masterEditor.sourceRect, masterEditor.targetRect, false);
            for (PipelineRequest request : collageLayer.createPreviewLayers().getRequests()) {
                applyFilter(request);
            }
            invalidate();
        }

        @Override
        public void onPanelSize(int outer, int inner) {
            collageLayer.setBorderSizes(outer, inner);
        }

        @Override
        public void onPanelSelect(int index, AspectRatio ratio) {
            int width = scrollContainer.getWidth();
            int height = Math.min(scrollContainer.getHeight(), width * ratio.height / ratio.width);
            ViewGroup.LayoutParams params = editorView.getLayoutParams();
            params.width = height * ratio.width / ratio.height;
            params.height = height;
            editorView.setLayoutParams(params);
        }

        @Override
        public void onPanelChanged(ItemCallback panel) {
            BorderPageFragment page = new BorderPageFragment();
            Bundle args = new Bundle();
            args.putInt("outerBorderWidth", collageLayer.getOuterBorder());
            args.putInt("innerBorderWidth", collageLayer.getInnerBorder());
            args.putInt("filletBorderWidth", collageLayer.getBorderWidth());
            args.putBoolean("isRegular", collageLayer.isOutlined());
            page.setArguments(args);
            openPanel(page);
        }
    }

    @Override
    public ZoomControlCallback getZoomPanel() {
        return freePanel;
    }

    /**
     * Turns and zooms the free collage's selected picture; reset goes back to its place when the
     * panel opened or at the last apply.
     */
    public class FreePanel implements ZoomControlCallback {
        public final Element element;
        public final Fragment panel;
        public final Matrix start = new Matrix();
        public float startRotation;
        public float zoom = 1f;

        public FreePanel(Element element, Fragment panel) {
            this.element = element;
            this.panel = panel;
            applyZoom();
        }

        private float zoomBy(float factor) {
            zoom *= factor;
            element.setScale(factor, factor, true);
            invalidate();
            return zoom;
        }

        @Override
        public void applyZoom() {
            start.set(element.matrix);
            startRotation = element.rotation;
            zoom = 1f;
        }

        @Override
        public void zoomEnd() {
            applyZoom();
            attachFragment(panel);
        }

        @Override
        public void zoomReset() {
            element.matrix.set(start);
            element.rotation = startRotation;
            zoom = 1f;
            invalidate();
        }

        @Override
        public void zoomStart() {
            element.applyDelta(-90);
            invalidate();
        }

        @Override
        public void zoomFit() {
            element.applyDelta(90);
            invalidate();
        }

        @Override
        public float getZoomMax() {
            return zoomBy(1.1f);
        }

        @Override
        public float getZoomValue() {
            return zoomBy(1 / 1.1f);
        }
    }

    @Override
    public FlipCallback getFlipPanel() {
        return posterLayer != null ? posterPanel : null;
    }

    /**
     * Turns, flips and zooms the poster's selected picture; without a selection nothing changes.
     */
    public class PosterPanel implements FlipCallback {
        public Fragment panel;

        private void flip(boolean horizontal) {
            PosterCell element = posterLayer.selectedElement;
            if (element != null) {
                MirrorMode mode = element.getFlipMode();
                boolean h = (mode == MirrorMode.HORIZONTAL || mode == MirrorMode.BOTH) != horizontal;
                boolean v = (mode == MirrorMode.VERTICAL || mode == MirrorMode.BOTH) == horizontal;
                posterLayer.applyFilterToSelected(h ? (v ? MirrorMode.BOTH : MirrorMode.HORIZONTAL) : (v ? MirrorMode.VERTICAL : MirrorMode.NONE));
            }
        }

        @Override
        public void apply() {
            invalidate();
        }

        @Override
        public void commit() {
            attachFragment(panel);
        }

        @Override
        public void flipHorizontal() {
            flip(true);
        }

        @Override
        public void flipVertical() {
            flip(false);
        }

        @Override
        public void reset() {
            if (posterLayer.selectedElement != null) {
                posterLayer.selectedElement.resetTransform();
            }
        }

        @Override
        public void rotate() {
            PosterCell element = posterLayer.selectedElement;
            if (element != null) {
                element.setRotation(element.getRotation() + 90);
                element.updateMatrix(true);
                invalidate();
            }
        }

        @Override
        public float zoomIn() {
            return posterLayer.selectedElement != null ? posterLayer.selectedElement.zoomIn() : 1f;
        }

        @Override
        public float zoomOut() {
            return posterLayer.selectedElement != null ? posterLayer.selectedElement.zoomOut() : 1f;
        }
    }

    @Override
    public MainMenuCallback getLayerPanel() {
        return menuPanel;
    }

    /**
     * The main menu's handler. Adjustment (a single picture's row) opens the crop panel, its fill
     * the rotate panel, effect the tune panel, colour curve the curves panel, sticker the sticker
     * picker, mosaic the mosaic panel, beauty rosy and whiten, the beauty toggle skin smoothing, and watermark the
     * collage's layout strip and in the other modes the doodle brush, eraser the brush with its
     * eraser, background the background page and cutout mask the cutout panel; the other rows'
     * panels are not in the tree (see the README), so their taps change nothing.
     */
    public class MenuPanel implements MainMenuCallback {
        @Override
        public void onCategoryTouched(boolean touched) {
        }

        @Override
        public void onCategoryRejected(boolean accepted) {
        }

        @Override
        public boolean isBusy() {
            return pendingSave;
        }

        @Override
        public void onAdjustmentClick() {
            if (currentTool == null) {
                CropPanel.open(PhotoEditorActivity.this);
            }
        }

        @Override
        public void setSnapSelected(boolean selected) {
            if (selected && currentTool == null && editorMode == EditorMode.Poster) {
                PosterOperateFragment panel = new PosterOperateFragment();
                Bundle args = new Bundle();
                args.putInt("layoutSize", imageUris.size());
                panel.setArguments(args);
                posterPanel.panel = panel;
                openPanel(panel);
            }
        }

        @Override
        public void setReborderSelected(boolean selected) {
        }

        @Override
        public void setCutoutMaskSelected(boolean selected) {
            if (selected && currentTool == null) {
                openCutoutPanel();
            }
        }

        @Override
        public void onToggleClick() {
            if (currentTool == null) {
                openImagePanel(new SkinSmoothFragment());
            }
        }

        @Override
        public void onFilterClick() {
            // The panel filters the layer being edited.
            if (currentTool == null && filterPanel != null) {
                openPanel(new FilterEditFragment());
            }
        }

        @Override
        public void onStickerClick() {
            if (currentTool == null) {
                StickerPickerFragment picker = new StickerPickerFragment();
                Bundle args = new Bundle();
                args.putString("key-group-name", stickerGroupName);
                picker.setArguments(args);
                openPanel(picker);
            }
        }

        @Override
        public void onTextClick() {
            if (currentTool == null) {
                TextPanel.open(PhotoEditorActivity.this);
            }
        }

        @Override
        public void onCollageClick() {
        }

        @Override
        public void onMosaicClick() {
            if (currentTool == null && adjustPanel != null) {
                openImagePanel(new MosaicFragment());
            }
        }

        @Override
        public void onCutoutClick() {
            if (currentTool == null) {
                openCutoutPanel();
            }
        }

        @Override
        public void onBlurClick() {
            if (currentTool == null && editorMode == EditorMode.Free) {
                openBackgroundPanel();
            } else if (currentTool == null && editorMode == EditorMode.Collage) {
                openPanel(new com.fenvaro.lib.photos.editor.view.CollageEditFragment());
            }
        }

        @Override
        public void onFillClick() {
            if (currentTool == null && editorMode == EditorMode.Single) {
                // The single picture's fill: turned, mirrored and zoomed in its frame.
                openRotatePanel();
            } else if (currentTool == null && editorMode == EditorMode.Collage) {
                openCollageLayoutPanel();
            } else if (currentTool == null && editorMode == EditorMode.Poster) {
                PosterCoverFragment panel = new PosterCoverFragment();
                Bundle args = new Bundle();
                args.putInt("posterImageSize", imageUris.size());
                // -1 until a cover is picked: the list then applies the shop's cover, or its first one.
                args.putInt("layoutSelectPosition", posterCoverPanel.position);
                args.putString("key_select_path", posterCoverPanel.path);
                args.putBoolean("layoutInitLoad", posterCoverPanel.position < 0);
                args.putBoolean("key_is_domestic", domestic);
                args.putBoolean("isImmersiveStatusBar", immersiveStatusBar);
                panel.setArguments(args);
                openPanel(panel);
            } else if (currentTool == null && editorMode == EditorMode.Splicing) {
                SplicingCoverFragment panel = new SplicingCoverFragment();
                Bundle args = new Bundle();
                args.putInt("splicingImageSize", imageUris.size());
                // Until a cover is picked the list applies its first one.
                args.putInt("layoutSelectPosition", Math.max(0, splicingCoverPanel.position));
                args.putString("initSelectPath", splicingCoverPanel.path);
                args.putBoolean("layoutInitLoad", splicingCoverPanel.position < 0);
                args.putBoolean("isImmersiveStatusBar", immersiveStatusBar);
                panel.setArguments(args);
                openPanel(panel);
            }
        }

        @Override
        public void onWatermarkClick() {
            if (currentTool == null && editorMode == EditorMode.Collage) {
                LayoutSelectFragment2 panel = new LayoutSelectFragment2();
                Bundle args = new Bundle();
                args.putInt("layoutSelectPosition", Math.max(0, collagePanel.getOverlayView().indexOfKey(collageLayer.shape.getId())));
                panel.setArguments(args);
                openPanel(panel);
            } else if (currentTool == null) {
                BrushPanel.open(PhotoEditorActivity.this);
            }
        }

        @Override
        public void onEraserClick() {
            // The brush panel with its eraser picked.
            if (currentTool == null) {
                BrushPanel.open(PhotoEditorActivity.this, true).eraserTab.performClick();
            }
        }

        @Override
        public void onEffectClick() {
            if (currentTool == null) {
                openPanel(new CategoryTuneFragment());
            }
        }

        @Override
        public void onBackgroundClick() {
            // A background behind the picture's transparent parts.
            if (currentTool == null) {
                openCutoutBackgroundPanel();
            }
        }

        @Override
        public void onStickerWallClick() {
        }

        @Override
        public void onMotionClick() {
        }

        @Override
        public void onDiffuseClick() {
        }

        @Override
        public void onColorCurveClick() {
            if (currentTool == null) {
                openPanel(new CurvesFragment());
            }
        }

        @Override
        public void onShadowClick() {
            if (currentTool == null && editorMode == EditorMode.Free && freeLayer.getSelectedElement() != null) {
                FreeOperateFragment panel = new FreeOperateFragment();
                freePanel = new FreePanel(freeLayer.getSelectedElement(), panel);
                openPanel(panel);
            }
        }

        @Override
        public void onTemplateClick() {
        }

        @Override
        public void onPortraitClick() {
        }

        @Override
        public void onParticleClick() {
        }

        @Override
        public void onTattooClick() {
        }

        @Override
        public void onBeautyClick() {
            if (currentTool == null) {
                openImagePanel(new RosyWhitenFragment());
            }
        }

        @Override
        public void onSmartFillClick() {
        }

        @Override
        public void onCustomMosaicClick() {
            onMosaicClick();
        }
    }

    /**
     * Puts the picked sticker on the picture, in the sticker layer.
     */
    @Override
    public void onStickerSelected(Sticker sticker, int position) {
        if (stickerLayer == null) {
            stickerLayer = new StickerLayer(this, masterEditor);
            masterEditor.getLayers().addLayer(stickerLayer);
        }
        EditorSticker editorSticker = new EditorSticker(sticker.getId(), sticker.getType(), sticker.getName());
        editorSticker.setLocalPath(sticker.getLocalPath());
        editorSticker.setLevel(sticker.getLevel());
        editorSticker.setSvg(sticker.isSvg());
        PipelineRequest request = stickerLayer.addSticker(editorSticker, true, 0);
        if (request != null) {
            applyFilter(request);
        }
    }

    @Override
    public void onPickerCancel() {
    }

    @Override
    public void onPickerConfirm() {
    }

    @Override
    public void onPickerDismiss(Fragment picker) {
        attachFragment(picker);
    }

    /**
     * An open panel that handles back gets it; otherwise back closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (currentTool instanceof OnBackPressedListener) {
            ((OnBackPressedListener) currentTool).onBackPressed();
        } else if (rotatePanel != null && currentTool == rotatePanel.panel) {
            // Back ends a turn as Done does, keeping what it leaves on screen in the history.
            rotatePanel.commit();
        } else if (currentTool != null) {
            // A panel without its own close button closes on back.
            attachFragment(currentTool);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public FilterListener getFilterPanel() {
        return filterPanel;
    }

    @Override
    public ShapeCallback getShapeCallback() {
        return shapeCallback;
    }

    @Override
    public void showStickers(List requests) {
        for (Object request : requests) {
            if (request instanceof PipelineRequest) {
                applyFilter((PipelineRequest) request);
            }
        }
    }

    @Override
    public void applyStickers(List requests, boolean changed) {
        showStickers(requests);
    }

    @Override
    public void setStickerList(List requests) {
        showStickers(requests);
    }

    @Override
    public EditorCurvesView getCurvesView() {
        return curvesView;
    }

    @Override
    public EditHistory getImageSource() {
        return history;
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        editorView.setCanOperate(enabled);
    }

    /**
     * Re-enables or disables the picture's touch handling when the panel of fragment closes or
     * opens.
     */
    public void setEditorEnabledForFragment(Fragment fragment, boolean enabled) {
        editorView.setCanOperate(enabled);
    }

    @Override
    public EditorMode getEditorMode() {
        return editorMode;
    }

    /**
     * Runs a layer's render request on the pipeline, a drawable loader on the drawable thread, then
     * draws again.
     */
    @Override
    public void applyFilter(PipelineRequest request) {
        if (request instanceof BaseDrawableLoader) {
            extendPipeline.post((BaseDrawableLoader) request);
        } else if (singleLayer != null && request instanceof ImageLayer && ((ImageLayer) request).getType() == 3) {
            // The step confirmed on the single picture (mosaic, smoothing) is drawn by the GPU stage
            // on the picture as shown, while the crop panel shows its crop itself. Over a crop, it is
            // put back on the picture under the crop, where the next crop session goes on from.
            HistoryStep step = (HistoryStep) ((ImageLayer) request).getProcessList().get(0);
            Bitmap shown = editorView.getBitmap();
            if (step.getType() != EditHistory.StepType.CROP) {
                Bitmap drawn = gpuStage.applyEffect(step, shown.copy(Bitmap.Config.ARGB_8888, true));
                if (cropPanel.shown == shown) {
                    app.crop.CropParameter cut = history.findEffectiveCrop();
                    cropPanel.start = cropPanel.start == shown || cut == null ? drawn : CropPanel.drawUnder(cropPanel.start, shown, drawn, cut);
                    cropPanel.shown = drawn;
                }
                showPicture(drawn);
            }
        } else {
            pipeline.dispatch(request);
        }
        invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pipeline != null) {
            pipeline.quit();
            extendPipeline.quit();
        }
    }

    @Override
    public UndoHistory loadBitmap(Uri uri) {
        return historyManager.getHistory(uri);
    }

    @Override
    public void invalidate() {
        editorView.invalidate();
    }

    /**
     * The picture picked at the start, the first one when the position is out of range.
     */
    public Uri selectedUri() {
        return imageUris.get(selectPosition >= 0 && selectPosition < imageUris.size() ? selectPosition : 0);
    }

    @Override
    public BackgroundType getTouchListener() {
        return backgroundType;
    }

    // Accessors for the panel animators of this package.

    static View getTopContainer(PhotoEditorActivity activity) {
        return activity.topContainer;
    }

    static View getBottomContainer(PhotoEditorActivity activity) {
        return activity.bottomContainer;
    }

    static void setPendingSave(PhotoEditorActivity activity, boolean pending) {
        activity.pendingSave = pending;
    }

    static EditorMode getEditorMode(PhotoEditorActivity activity) {
        return activity.editorMode;
    }

    static SelectionSource getImageLoader(PhotoEditorActivity activity) {
        return activity.imageLoader;
    }

    static void setImageLoader(PhotoEditorActivity activity, SelectionSource loader) {
        activity.imageLoader = loader;
    }

    static boolean isCancelled(PhotoEditorActivity activity) {
        return activity.cancelled;
    }

    static void setCancelled(PhotoEditorActivity activity, boolean cancelled) {
        activity.cancelled = cancelled;
    }

    static EditorView getEditorView(PhotoEditorActivity activity) {
        return activity.editorView;
    }

    static ScrollView getScrollContainer(PhotoEditorActivity activity) {
        return activity.scrollContainer;
    }

    static View getFirstPanel(PhotoEditorActivity activity) {
        return activity.firstPanel;
    }

    static View getSecondPanel(PhotoEditorActivity activity) {
        return activity.secondPanel;
    }

    static Fragment getCurrentTool(PhotoEditorActivity activity) {
        return activity.currentTool;
    }

    static EditorView getCanvasView(PhotoEditorActivity activity) {
        return activity.canvasView;
    }

    /**
     * The splicing mode's layer, whose layout the splicing cover panel changes.
     */
    public SplicingLayer splicingLayer;
    /**
     * The cover pictures under the poster's and the long image's texts, added with the first cover
     * picked.
     */
    public PosterCoverLayer posterCoverLayer;
    public SplicingCoverLayer splicingCoverLayer;
    public final PosterCoverPanel posterCoverPanel = new PosterCoverPanel();
    public final SplicingCoverPanel splicingCoverPanel = new SplicingCoverPanel();

    @Override
    public StickerCallback getTextPanel() {
        return posterLayer != null ? posterCoverPanel : null;
    }

    @Override
    public TextEditCallback getTextEditPanel() {
        return splicingLayer != null ? splicingCoverPanel : null;
    }

    /**
     * The poster cover list's calls: the picked cover's layout takes the pictures, its image goes
     * in the cover layer.
     */
    public class PosterCoverPanel implements StickerCallback {
        public int position = -1;
        public String path;

        @Override
        public SparseArray loadPosterLayouts() {
            return PosterLoader.loadPoster(PhotoEditorActivity.this, imageUris.size(), domestic);
        }

        @Override
        public void applyCover(PosterImage layout, String path, int position) {
            PosterCoverPanel.this.position = position;
            PosterCoverPanel.this.path = path;
            posterLayer.setLayout(layout);
            if (posterCoverLayer == null) {
                posterCoverLayer = new PosterCoverLayer(PhotoEditorActivity.this, masterEditor);
                masterEditor.getLayers().addLayer(posterCoverLayer);
            }
            posterCoverLayer.setUri(path);
            posterCoverLayer.setPosterLayout(layout);
            applyFilter(posterCoverLayer.createItem(path));
        }

        @Override
        public void togglePanel() {
            if (currentTool instanceof PosterCoverFragment) {
                ((PosterCoverFragment) currentTool).togglePanel(500);
            }
        }

        @Override
        public void setPanelShown(boolean visible) {
            // The picture stays as it is while the list slides.
        }
    }

    /**
     * The splicing cover list's calls: the picked cover's layout takes the pictures, its image goes
     * in the cover layer.
     */
    public class SplicingCoverPanel implements TextEditCallback {
        public int position = -1;
        public String path;

        @Override
        public SparseArray loadSplicingLayouts() {
            return SplicingJsonParser.loadLayout(PhotoEditorActivity.this, imageUris.size());
        }

        @Override
        public void applyCover(SplicingLayout layout, String path, int position, boolean fromList) {
            SplicingCoverPanel.this.position = position;
            SplicingCoverPanel.this.path = path;
            splicingLayer.updateShape(layout, true);
            if (splicingCoverLayer == null) {
                splicingCoverLayer = new SplicingCoverLayer(PhotoEditorActivity.this, masterEditor);
                masterEditor.getLayers().addLayer(splicingCoverLayer);
            }
            splicingCoverLayer.setUri(path);
            splicingCoverLayer.setLayout(layout);
            applyFilter(splicingCoverLayer.createImageLayer(path));
            showStickers(splicingLayer.toEditorItems().getRequests());
        }

        @Override
        public void togglePanel() {
            if (currentTool instanceof SplicingCoverFragment) {
                ((SplicingCoverFragment) currentTool).togglePanel(500);
            }
        }

        @Override
        public void setPanelShown(boolean editable) {
            // The picture stays as it is while the list slides.
        }
    }
    public BackgroundPanel backgroundPanel;

    /**
     * Opens the background panel on the background as it is now.
     */
    public Fragment openBackgroundPanel() {
        app.layer.BackgroundSettings layer = ((BackgroundPanel) getSavePanel()).layer;
        Fragment panel = new com.fenvaro.lib.photos.editor.view.FreeBackgroundFragment();
        Bundle args = new Bundle();
        args.putInt("freeColorPosition", layer.colorPosition);
        args.putBoolean("isShowColor", layer.isShowColor);
        args.putBoolean("isCustomImage", layer.isCustomImage);
        args.putInt("freeRadius", layer.blurRadius);
        args.putBoolean("isCustomColor", layer.isCustomColor);
        panel.setArguments(args);
        openPanel(panel);
        return panel;
    }

    @Override
    public app.editor.callback.SaveCallback getSavePanel() {
        if (backgroundPanel == null) {
            backgroundPanel = new BackgroundPanel();
        }
        return backgroundPanel;
    }

    /**
     * The background panel's choices on the picture's background layer, which it adds under the
     * pictures on first use.
     */
    public class BackgroundPanel implements app.editor.callback.SaveCallback {
        public final app.layer.BackgroundSettings layer = new app.layer.BackgroundSettings(PhotoEditorActivity.this, masterEditor);

        BackgroundPanel() {
            // White, the background panel's starting preset.
            layer.colorPosition = 1;
            masterEditor.getLayers().addLayer(layer);
        }

        @Override
        public void selectColor(int color, int position) {
            layer.isShowColor = true;
            layer.isCustomImage = false;
            layer.selectColor = color;
            layer.colorPosition = position;
            invalidate();
        }

        @Override
        public void selectCustomColor(int color, int position, colorpicker.CustomColorItem item) {
            selectColor(color, position);
            layer.isCustomColor = true;
        }

        @Override
        public void selectShopBackground(String path, int position) {
            layer.isShowColor = false;
            layer.isCustomImage = false;
            layer.selectPosition = position;
            if (path != null) {
                applyFilter(layer.createLayer(path));
            }
        }

        @Override
        public void setBlurRadius(int radius) {
            layer.blurRadius = radius;
        }

        @Override
        public void onShopOpened() {
        }

        @Override
        public void useOwnPicture() {
            layer.isCustomImage = true;
        }

        @Override
        public void restoreState(app.sticker.style.PickerState state) {
            layer.blurRadius = state.radius;
            layer.isCustomImage = state.customImage;
            layer.selectPosition = state.selectPosition;
            layer.isShowColor = state.showColor;
            layer.colorPosition = state.colorPosition;
            layer.selectColor = state.color;
            layer.isCustomColor = state.customColor;
            invalidate();
        }

        @Override
        public void onSaveDone() {
            invalidate();
        }

        @Override
        public void onSaveCancel() {
            invalidate();
        }
    }

    @Override
    public app.layer.CollageLayer getPreviewPanel() {
        return collageLayer;
    }

    @Override
    public app.editor.callback.ViewCallback getViewPanel() {
        return collageLayer != null ? new CollageEditPanel() : null;
    }

    /**
     * The collage edit panel's borders and ratio on the collage, as the border page and the
     * layout panel set them.
     */
    public class CollageEditPanel implements app.editor.callback.ViewCallback {
        @Override
        public void onViewAttached(Fragment fragment) {
        }

        @Override
        public void setViewEnabled(boolean enabled) {
            setTouchEnabled(enabled);
        }

        @Override
        public void setOuterBorder(int outer) {
            collageLayer.setOuterBorder(outer);
        }

        @Override
        public void setInnerBorder(int inner) {
            collageLayer.setInnerBorder(inner);
        }

        @Override
        public void setFillet(int fillet) {
            collageLayer.setFillet(fillet);
        }

        @Override
        public void updateViewItem(int position, AspectRatio ratio) {
            collagePanel.onPanelSelect(position, ratio);
        }
    }

    /**
     * Opens the cutout's background page, which puts a background behind the cut-out picture.
     */
    public com.fenvaro.lib.photos.editor.view.CutoutBackgroundFragment openCutoutBackgroundPanel() {
        com.fenvaro.lib.photos.editor.view.CutoutBackgroundFragment panel = new com.fenvaro.lib.photos.editor.view.CutoutBackgroundFragment();
        openPanel(panel);
        return panel;
    }
}

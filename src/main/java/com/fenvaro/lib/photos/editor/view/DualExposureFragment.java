/*
 * Runs the dual exposure tool. The user picks a second image, which is blended over a scaled-down
 * source bitmap in one thumbnail per blend mode, and then sets an opacity or size value that is
 * sent to the host's action callback. onCreate gets the host callbacks, theme colors and Glide
 * options and starts ThumbnailTask, which builds the PhotoItem list on a worker thread, composites
 * each thumbnail and then refreshes the views. onViewCreated wires the views and listeners, and a
 * picked image comes back through onActivityResult, which runs ThumbnailTask again. The fields are
 * state shared by these callbacks and the background task, and the committed flag decides whether
 * onDetach reapplies the host's stickers and resets the action controls.
 */
package com.fenvaro.lib.photos.editor.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

import app.ColorRes;
import app.DimenRes;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;

import app.adapters.PhotoAdapter;
import app.crop.LayerParameter;
import app.editor.callback.EditorActionCallback;
import app.editor.callback.EditorCallback;
import app.editor.callback.FilterListener;
import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;
import model.Sticker;
import app.sticker.callback.CallbackFactory;
import app.sticker.callback.CallbackProvider;
import app.sticker.callback.StickerShopCallback;
import app.sticker.style.PhotoItem;
import app.cutout.util.CutoutUtils;
import com.fenvaro.lib.photos.editor.PhotoEditorActivity;

/**
 * Acts as its own click, radio-group, thumbnail and seek-bar listener, so each callback branches
 * on the view or seek bar id.
 */
public class DualExposureFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, PhotoAdapter.PhotoListener, SeekBar.OnSeekBarChangeListener {

    public final String tag = "CategoryDualExposureFragment";
    public RecyclerView recyclerView;
    /**
     * Holds PhotoItem objects, one per entry of modeNames and in the same order as blendModes;
     * buildThumbnails fills it on the worker thread and onPostExecute hands it to the adapter.
     */
    public List thumbnails = new ArrayList();
    public PhotoAdapter adapter;
    /**
     * Path of the picked overlay image; it stays null until onActivityResult receives one, and
     * buildThumbnails loads an overlay only when it is set.
     */
    public String imagePath;
    public PhotoItem selectedItem;
    public EditorActionCallback editCallback;
    public Bitmap sourceBitmap;
    /**
     * Overlay alpha in the range 0 to 255; the default 204 equals 80 percent (255 * 80 / 100),
     * which matches the seek bar progress set in onViewCreated.
     */
    public int opacity = 204;
    public AppCompatImageView opacityTab;
    public AppCompatImageView sizeTab;
    public AppCompatImageButton confirmButton;
    public AppCompatImageButton applyAllButton;
    public LinearLayout opacityPanel;
    public AppCompatSeekBar opacitySeekBar;
    public AppCompatSeekBar sizeSeekBar;
    public AppCompatTextView valueText;
    public AppCompatImageView pickImageView;
    public AppCompatTextView hintText;
    public AppCompatRadioButton firstBlendRadio;
    public AppCompatRadioButton secondBlendRadio;
    public AppCompatRadioButton resetRadio;
    public RadioGroup modeGroup;
    public Paint blendPaint;
    public ProgressBar loadingBar;
    public LinearLayout filterPanel;
    public View contentView;
    public Bitmap overlayBitmap;
    /**
     * Side length in pixels of the square thumbnails, read in onCreate and used both by the
     * adapter and by the Glide size override.
     */
    public int thumbnailSize;
    /**
     * Display names that line up index by index with blendModes; its length sets how many
     * thumbnails buildThumbnails creates.
     */
    public String[] modeNames;
    /**
     * Position of the chosen thumbnail; buildThumbnails reads it to pick selectedItem, so it must
     * stay below modeNames.length.
     */
    public int selectedIndex = 0;
    /**
     * Created in onViewCreated and cleared in onDestroy after its pending messages are dropped.
     */
    public UiHandler handler;
    /**
     * Glide request already set to decode a Bitmap; buildThumbnails adds requestOptions on each
     * load.
     */
    public RequestBuilder requestManager;
    public RequestOptions requestOptions;
    public ConstraintLayout rootLayout;
    public AppCompatTextView titleText;
    public AppCompatTextView descText;
    public LottieAnimationView lottieView;
    public AppCompatTextView loadingText;
    public View emptyHint;
    /**
     * Set by the confirm and apply-all buttons; while it is false, onDetach applies the host's
     * stickers and restores the action controls itself.
     */
    public boolean committed = false;
    public EditorCallback editorHost;
    /**
     * History source from the host; its current step's process list seeds baseLayers, and addLayer
     * appends new steps to it.
     */
    public EditHistory layerManager;
    public int cornerRadius = 0;
    /**
     * Host theme: DEFAULT keeps the layout colors, WHITE loads the white palette in onCreate, and
     * any non-DEFAULT value makes applyThemeColors recolor the views.
     */
    public EditorCallback.BackgroundType editMode = EditorCallback.BackgroundType.DEFAULT;
    /**
     * These four colors start as black and white and are replaced in onCreate only in the WHITE
     * theme.
     */
    public int primaryColor = Color.BLACK;
    public int secondaryColor = Color.WHITE;
    public int seekThumbColor = Color.BLACK;
    public int seekProgressColor = Color.BLACK;

    public final int modeFirst = 1;
    public final int modeSecond = 2;
    /**
     * Holds either modeFirst or modeSecond, chosen by the two blend radio buttons and reset to
     * modeFirst whenever the size tab opens.
     */
    public int blendMode = 1;
    /**
     * Pixel value converted from a third of the size seek bar progress and sent through
     * setActionColor; for progress 50, integer division gives 16 dp before conversion.
     */
    public int blurRadius = 10;
    /**
     * Raw size seek bar progress, shown when the size tab opens.
     */
    public int sizeValue = 50;
    /**
     * Set once an image has been picked; the size tab can only be opened while it is true.
     */
    public boolean hasSticker = false;

    // Transfer mode per thumbnail; the first entry draws the overlay without a blend mode
    public Xfermode[] blendModes = new Xfermode[]{
            null,
            new PorterDuffXfermode(PorterDuff.Mode.SCREEN),
            new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),
            new PorterDuffXfermode(PorterDuff.Mode.DARKEN),
            new PorterDuffXfermode(PorterDuff.Mode.OVERLAY),
            new PorterDuffXfermode(PorterDuff.Mode.ADD),
            new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    };

    /**
     * Layer parameters: setPadding receives the selected thumbnail position, setAlpha the opacity
     * and setName the picked image path; it is the effect stored in each history step that
     * addLayer creates.
     */
    public LayerParameter exposureFilter = new LayerParameter();
    /**
     * History steps created by addLayer, passed as one list to applyFilters on apply-all.
     */
    public List layers = new ArrayList();
    /**
     * Copy of the host's current process list taken in onCreate, attached as extras to every step
     * that addLayer builds.
     */
    public List baseLayers = new ArrayList();
    /**
     * Set to 0 while the opacity tab is shown and 1 for the size tab, and sent together with
     * blendMode through setActionSize.
     */
    public int selectedTab = 0;

    @Override
    public void onPhotoSelected(int position) {
        // Ignores taps until the thumbnail list is built, so thumbnails.get cannot run on an empty
        // list.
        if (thumbnails == null || thumbnails.size() <= 0) {
            return;
        }
        exposureFilter.setPadding(position);
        selectedIndex = position;
        selectedItem = (PhotoItem) thumbnails.get(selectedIndex);
        // Position 0 draws with no blend mode, so the current opacity is sent before its preset is
        // applied; other positions only apply the preset.
        if (selectedIndex == 0) {
            if (editCallback != null) {
                editCallback.setActionIndex(opacity);
                editCallback.applyActionPreset(selectedItem);
            }
        } else if (editCallback != null) {
            editCallback.applyActionPreset(selectedItem);
        }
        adapter.selectPosition(selectedIndex);

        // The last entry (index 6 of seven, the multiply mode) disables the opacity slider and
        // hides the filter panel; every other entry enables both again.
        if (selectedIndex == thumbnails.size() - 1) {
            opacitySeekBar.setEnabled(false);
            filterPanel.setVisibility(View.GONE);
        } else {
            filterPanel.setVisibility(View.VISIBLE);
            opacitySeekBar.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ViewIds.exposureList);
        opacityTab = view.findViewById(ViewIds.opacityTab);
        sizeTab = view.findViewById(ViewIds.sizeTab);
        confirmButton = view.findViewById(ViewIds.confirmButton);
        applyAllButton = view.findViewById(ViewIds.applyAllButton);
        modeGroup = view.findViewById(ViewIds.modeGroup);
        opacityPanel = view.findViewById(ViewIds.opacityPanel);
        firstBlendRadio = view.findViewById(ViewIds.firstBlendRadio);
        secondBlendRadio = view.findViewById(ViewIds.secondBlendRadio);
        resetRadio = view.findViewById(ViewIds.resetRadio);
        opacitySeekBar = view.findViewById(ViewIds.opacitySeekBar);
        sizeSeekBar = view.findViewById(ViewIds.sizeSeekBar);
        valueText = view.findViewById(ViewIds.valueText);
        pickImageView = view.findViewById(ViewIds.pickImageView);
        hintText = view.findViewById(ViewIds.hintText);
        emptyHint = view.findViewById(ViewIds.emptyHint);
        loadingBar = view.findViewById(ViewIds.loadingBar);
        lottieView = view.findViewById(ViewIds.lottieView);
        loadingText = view.findViewById(ViewIds.loadingText);
        contentView = view.findViewById(ViewIds.contentView);
        filterPanel = view.findViewById(ViewIds.filterPanel);
        rootLayout = view.findViewById(ViewIds.rootLayout);
        titleText = view.findViewById(ViewIds.titleText);
        descText = view.findViewById(ViewIds.descText);
        modeGroup.setOnCheckedChangeListener(this);
        opacityTab.setOnClickListener(this);
        opacityTab.setSelected(true);
        sizeTab.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        applyAllButton.setOnClickListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        pickImageView.setOnClickListener(this);
        // Sets up a horizontal strip of thumbnails; the adapter gets the same thumbnails list,
        // which stays empty until ThumbnailTask finishes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoAdapter(getActivity(), thumbnails, thumbnailSize);
        adapter.setFillStyle(editMode, primaryColor);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(10);
        adapter.setListener(this);
        valueText.setText(opacity + "");
        exposureFilter.setAlpha(opacity);
        // Progress 80 matches the default alpha 204; if this call changes the progress,
        // onProgressChanged runs and recomputes opacity and the shown value.
        opacitySeekBar.setProgress(80);
        // Derives the starting blurRadius from whatever progress the size seek bar has in the
        // layout.
        blurRadius = CutoutUtils.dp2px(getActivity(), sizeSeekBar.getProgress() / 3);
        handler = new UiHandler(this);
        // When an image is already set, the hint offers to change it; otherwise the empty hint
        // shows and the opacity slider stays disabled until onActivityResult enables it.
        if (!TextUtils.isEmpty(imagePath)) {
            hintText.setText(getResources().getString(StringResources.hintChangeImage));
            emptyHint.setVisibility(View.GONE);
            opacitySeekBar.setEnabled(true);
        } else {
            hintText.setText(getResources().getString(StringResources.hintAddImage));
            emptyHint.setVisibility(View.VISIBLE);
            opacitySeekBar.setEnabled(false);
        }
        String lang = Locale.getDefault().getLanguage();
        // Mirrors the Lottie animation horizontally when the default language code is ar.
        if (lang != null && "ar".equals(Locale.getDefault().getLanguage().trim())) {
            lottieView.setScaleX(-1);
        }
        applyThemeColors();
        // Runs after applyThemeColors, so this default tab tint replaces the themed color on the
        // size tab.
        sizeTab.setColorFilter(ContextCompat.getColor(getActivity(), ColorRes.defaultTabTint));
    }

    /**
     * Records exposureFilter as a DOUBLE_EXPOSURE history step with baseLayers as extras and an
     * empty process list, and adds it both to layers and to the host history; it does nothing
     * without a history source.
     */
    public final void addLayer() {
        if (layerManager == null) {
            return;
        }
        HistoryStep step = new HistoryStep();
        step.setType(EditHistory.StepType.DOUBLE_EXPOSURE);
        step.setEffect(exposureFilter);
        step.setExtras(baseLayers);
        step.setProcessList(new ArrayList());
        layers.add(step);
        layerManager.addStep(step);
    }

    /**
     * Marks a blend radio as selected and colors its text: a selected radio uses the selectedText
     * color in every theme, and an unselected one uses primaryColor in non-default themes and
     * secondaryColor in the default theme.
     */
    public final void updateRadioState(AppCompatRadioButton btn, boolean selected) {
        if (btn == null) return;
        btn.setSelected(selected);
        if (editMode != EditorCallback.BackgroundType.DEFAULT) {
            if (selected) {
                btn.setTextColor(ContextCompat.getColor(getActivity(), ColorRes.selectedText));
            } else {
                btn.setTextColor(primaryColor);
            }
            return;
        }
        if (selected) {
            btn.setTextColor(ContextCompat.getColor(getActivity(), ColorRes.selectedText));
        } else {
            btn.setTextColor(secondaryColor);
        }
    }

    /**
     * Stops and hides the Lottie animation and its text; nothing happens if the animation view is
     * already gone.
     */
    public final void hideLottieLoading() {
        if (lottieView.getVisibility() != View.GONE) {
            lottieView.cancelAnimation();
            lottieView.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }
    }

    // Opens the image picker; the chosen path comes back in onActivityResult with request code 88
    public final void pickImage() {
        // Any of these lookups can return null, and a null ends the call without opening the
        // picker.
        CallbackProvider provider = CallbackFactory.createProvider();
        if (provider == null) return;
        StickerShopCallback callback = provider.getCallback();
        if (callback == null) return;
        if (getActivity() == null) return;
        callback.openPicker(getActivity(), this, 88, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for a successful result that has data and request code 88.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode != 88) {
            return;
        }
        // Only the first path in the key-select-paths list is used.
        ArrayList<String> paths = data.getStringArrayListExtra("key-select-paths");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        imagePath = paths.get(0);
        // Wraps the path in a Sticker and hands it to the action callback, which is disabled
        // around the hand-off and then made visible.
        Sticker sticker = new Sticker(0L, "sticker", imagePath);
        sticker.setLevel(2);
        sticker.setLocalPath(imagePath);
        if (editCallback != null) {
            editCallback.setActionEnabled(false);
            editCallback.onActionSelected(sticker);
            editCallback.setActionVisible(true);
        }
        if (exposureFilter != null) {
            exposureFilter.setName(imagePath);
        }
        // From here on the size tab can open, and the loading bar stays visible until
        // ThumbnailTask's onPostExecute hides it.
        hasSticker = true;
        loadingBar.setVisibility(View.VISIBLE);
        // Without a source bitmap no thumbnails can be built, so the method stops here and leaves
        // the loading bar showing.
        if (sourceBitmap == null) {
            return;
        }
        // Rebuilds every thumbnail on a worker thread now that imagePath is set, so each one gets
        // the overlay.
        new ThumbnailTask().execute();
        if (imagePath != null) {
            // Any exception from these view updates is caught and ignored.
            try {
                contentView.setVisibility(View.VISIBLE);
                opacitySeekBar.setEnabled(true);
                emptyHint.setVisibility(View.GONE);
                adapter.setTitleEnabled(true);
                // Once an image is picked, the size tab loses the default tint set in
                // onViewCreated; in white mode it is tinted again as unselected.
                sizeTab.clearColorFilter();
                tintImageView(sizeTab, false);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Hides the loading bar, passes the host's current filter list back through setStickerList and
     * then calls attachFragment with this fragment; UiHandler runs it for message 1.
     */
    public final void reloadFromHost() {
        if (editorHost == null) return;
        loadingBar.setVisibility(View.GONE);
        FilterListener filterListener = editorHost.getFilterPanel();
        if (filterListener != null) {
            List stickers = filterListener.getFilters();
            editorHost.setStickerList(stickers);
        }
        editorHost.attachFragment(this);
    }

    /**
     * buildThumbnails scales this bitmap for every thumbnail, and onActivityResult stops before
     * rebuilding while it is null.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    /**
     * Only the WHITE theme tints tab icons: the selectedText color when selected and primaryColor
     * otherwise.
     */
    public final void tintImageView(AppCompatImageView imageView, boolean selected) {
        if (editMode != EditorCallback.BackgroundType.WHITE) return;
        if (selected) {
            imageView.setColorFilter(ContextCompat.getColor(getContext(), ColorRes.selectedText));
        } else {
            imageView.setColorFilter(primaryColor);
        }
    }

    /**
     * Tints the top compound drawable (index 1 in the left, top, right, bottom order) in
     * non-default themes: a selected icon gets the selectedIcon color, isSecond clears the filter,
     * and any other icon gets primaryColor.
     */
    public final void tintRadioIcon(AppCompatRadioButton radio, boolean selected, boolean isSecond) {
        if (editMode == EditorCallback.BackgroundType.DEFAULT) return;
        Drawable icon = radio.getCompoundDrawables()[1];
        if (selected) {
            icon.setColorFilter(getResources().getColor(ColorRes.selectedIcon), PorterDuff.Mode.SRC_ATOP);
        } else if (isSecond) {
            icon.clearColorFilter();
        } else {
            icon.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Applies the theme's thumb and progress colors with SRC_ATOP, so the color covers only the
     * drawn parts of each drawable.
     */
    public final void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(seekThumbColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progress = seekBar.getProgressDrawable();
        if (progress != null) {
            progress.setColorFilter(seekProgressColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The host supplies callbacks only if it implements EditorCallback; otherwise editorHost
        // stays null and every host call below is skipped.
        if (activity instanceof EditorCallback) {
            editorHost = (EditorCallback) activity;
        }
        if (editorHost != null) {
            editCallback = editorHost.getActionListener();
            editMode = editorHost.getTouchListener();
            layerManager = editorHost.getImageSource();
            if (layerManager != null) {
                HistoryStep current = layerManager.getCurrentStep();
                // Copies the process list of the current history step, so new steps carry the
                // layers that existed when the fragment opened.
                baseLayers.addAll(current.getProcessList());
            }
        }
        if (editMode == EditorCallback.BackgroundType.WHITE) {
            primaryColor = getResources().getColor(ColorRes.whitePrimary);
            secondaryColor = getResources().getColor(ColorRes.whiteSecondary);
            seekThumbColor = getResources().getColor(ColorRes.whiteSeekThumb);
            seekProgressColor = getResources().getColor(ColorRes.whiteSeekProgress);
        }
        // The seven names line up index by index with blendModes.
        modeNames = new String[]{
                getString(StringResources.modeNormal),
                getString(StringResources.modeScreen),
                getString(StringResources.modeLighten),
                getString(StringResources.modeDarken),
                getString(StringResources.modeOverlay),
                getString(StringResources.modeAdd),
                getString(StringResources.modeMultiply)
        };
        thumbnailSize = getResources().getDimensionPixelSize(DimenRes.thumbnailSize);
        RequestOptions baseOptions = new RequestOptions();
        requestManager = Glide.with(this).asBitmap().apply(baseOptions);
        cornerRadius = getResources().getDimensionPixelOffset(DimenRes.cornerRadius);
        // Thumbnails are center-cropped, rounded with cornerRadius and forced to thumbnailSize on
        // both sides.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius)))
                .override(thumbnailSize, thumbnailSize);
        // All thumbnails in ThumbnailTask share this one paint: its alpha 230 applies to every
        // overlay draw, and its Xfermode is swapped for each item.
        blendPaint = new Paint();
        blendPaint.setStrokeWidth(1);
        blendPaint.setAntiAlias(true);
        blendPaint.setAlpha(230);
        // Starts the first thumbnail build before the view exists; while imagePath is still null,
        // the thumbnails carry no overlay.
        new ThumbnailTask().execute();
    }

    public final void applyThemeColors() {
        // Must run after the views and the adapter are created in onViewCreated, since it uses
        // all of them.
        if (editMode == EditorCallback.BackgroundType.DEFAULT) return;
        rootLayout.setBackgroundColor(secondaryColor);
        titleText.setTextColor(primaryColor);
        valueText.setTextColor(primaryColor);
        pickImageView.setColorFilter(primaryColor);
        hintText.setTextColor(primaryColor);
        confirmButton.setColorFilter(primaryColor);
        applyAllButton.setColorFilter(primaryColor);
        descText.setTextColor(primaryColor);
        sizeTab.setColorFilter(primaryColor);
        // In a themed mode the empty hint is hidden and the adapter titles are turned off.
        emptyHint.setVisibility(View.GONE);
        resetRadio.setTextColor(primaryColor);
        tintSeekBar(opacitySeekBar);
        tintSeekBar(sizeSeekBar);
        adapter.setTitleEnabled(false);
        // Both secondBlendRadio and resetRadio start with the unselected icon tint.
        tintRadioIcon(secondBlendRadio, false, false);
        tintRadioIcon(resetRadio, false, false);
    }

    /**
     * Runs on the ThumbnailTask worker thread and blocks on the Glide future for the overlay, so
     * it must not be called on the main thread.
     */
    public void buildThumbnails() {
        thumbnails.clear();
        if (imagePath != null) {
            Future future = requestManager.load(imagePath)
                    .apply(requestOptions)
                    .submit();
            try {
                overlayBitmap = (Bitmap) future.get();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The source is replaced by the result of scaleToFit with 200, and that result is shared
        // by every thumbnail.
        sourceBitmap = PhotoEditorActivity.scaleToFit(sourceBitmap, 200);
        int index = 0;
        // Creates one PhotoItem per mode name, each with the same source and overlay bitmaps and
        // the current opacity; for index 4, the item gets modeNames[4] and the OVERLAY transfer
        // mode.
        while (index < modeNames.length) {
            PhotoItem photo = new PhotoItem();
            photo.setBitmap(sourceBitmap);
            if (overlayBitmap != null) {
                photo.setOverlayBitmap(overlayBitmap);
            }
            photo.setName(modeNames[index]);
            photo.setAlpha(opacity);
            photo.setPath(imagePath);
            photo.setXfermode(blendModes[index]);
            photo.setIndex(index);
            thumbnails.add(photo);
            index++;
        }
        // selectedItem comes from selectedIndex as it stands before onPostExecute resets it to 0.
        selectedItem = (PhotoItem) thumbnails.get(selectedIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dualExposureFragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that reloadFromHost cannot run after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Leaving without confirm or apply-all still applies the host's stickers and re-enables
        // and hides the action controls, the same steps the confirm button takes.
        if (!committed) {
            if (editorHost != null) {
                FilterListener filterListener = editorHost.getFilterPanel();
                if (filterListener != null) {
                    List stickers = filterListener.getFilters();
                    editorHost.applyStickers(stickers, true);
                }
                if (editCallback != null) {
                    editCallback.setActionEnabled(true);
                    editCallback.setActionVisible(false);
                }
            }
        }
        // The callback reference is dropped on every detach.
        if (editCallback != null) {
            editCallback = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first radio sends modeFirst through setActionMode, the second sends modeSecond
        // through setActionAlpha, and the reset radio calls commitAction.
        if (checkedId == ViewIds.firstBlendRadio) {
            blendMode = modeFirst;
            updateRadioState(firstBlendRadio, true);
            updateRadioState(secondBlendRadio, false);
            tintRadioIcon(secondBlendRadio, false, false);
            tintRadioIcon(firstBlendRadio, true, false);
            if (editCallback != null) {
                editCallback.setActionMode(blendMode);
            }
            firstBlendRadio.setChecked(true);
            // clearCheck reports to this listener again with the id -1 after the radio has been
            // marked checked.
            modeGroup.clearCheck();
            return;
        } else if (checkedId == ViewIds.secondBlendRadio) {
            blendMode = modeSecond;
            updateRadioState(firstBlendRadio, false);
            updateRadioState(secondBlendRadio, true);
            tintRadioIcon(secondBlendRadio, true, false);
            tintRadioIcon(firstBlendRadio, false, false);
            if (editCallback != null) {
                editCallback.setActionAlpha(blendMode);
            }
            secondBlendRadio.setChecked(true);
            modeGroup.clearCheck();
            return;
        } else if (checkedId == ViewIds.resetRadio) {
            if (editCallback != null) {
                editCallback.commitAction();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.confirmButton) {
            // Marks the edit as kept so that onDetach does not apply the stickers a second time or
            // reset the action controls again.
            committed = true;
            if (editorHost != null) {
                FilterListener filterListener = editorHost.getFilterPanel();
                if (filterListener != null) {
                    List stickers = filterListener.getFilters();
                    editorHost.applyStickers(stickers, true);
                }
                if (editCallback != null) {
                    editCallback.setActionEnabled(true);
                    editCallback.setActionVisible(false);
                }
                editorHost.attachFragment(this);
            }
        } else if (viewId == ViewIds.applyAllButton) {
            // Marks the edit as kept so that onDetach skips its own sticker apply and reset.
            committed = true;
            // Shows the loading bar, hands exposureFilter to the action callback, records it as a
            // history step, then asks the filter panel to apply all layers and shows the stickers
            // it returns.
            loadingBar.setVisibility(View.VISIBLE);
            if (editorHost != null) {
                if (editCallback != null) {
                    editCallback.onActionResult(exposureFilter);
                }
                addLayer();
                FilterListener filterListener = editorHost.getFilterPanel();
                if (filterListener != null) {
                    List stickers = filterListener.applyFilters(layers, true, false);
                    editorHost.showStickers(stickers);
                }
            }
        } else if (viewId == ViewIds.opacityTab) {
            tintImageView(sizeTab, false);
            tintImageView(opacityTab, true);
            // Converts alpha back to a percentage; the default 204 gives 100 * 204 / 255 = 80.
            int percent = (int) (100.0f * opacity / 255.0f);
            valueText.setText(percent + "");
            titleText.setText(getResources().getText(StringResources.opacityTitle));
            opacityTab.setSelected(true);
            sizeTab.setSelected(false);
            opacityPanel.setVisibility(View.VISIBLE);
            modeGroup.setVisibility(View.GONE);
            opacitySeekBar.setVisibility(View.VISIBLE);
            sizeSeekBar.setVisibility(View.GONE);
            selectedTab = 0;
            if (editCallback != null) {
                editCallback.setActionSize(selectedTab, blendMode);
            }
        } else if (viewId == ViewIds.sizeTab) {
            // The size tab needs a picked image; without one, a toast asks the user to pick one.
            if (hasSticker) {
                hideLottieLoading();
                tintImageView(opacityTab, false);
                tintImageView(sizeTab, true);
                opacitySeekBar.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.VISIBLE);
                valueText.setText(sizeValue + "");
                titleText.setText(getResources().getText(StringResources.sizeTitle));
                opacityTab.setSelected(false);
                sizeTab.setSelected(true);
                opacityPanel.setVisibility(View.GONE);
                modeGroup.setVisibility(View.VISIBLE);
                // Opening the size tab resets the blend choice to modeFirst and sends blurRadius,
                // blendMode and the tab index to the callback.
                blendMode = modeFirst;
                selectedTab = 1;
                updateRadioState(firstBlendRadio, true);
                updateRadioState(secondBlendRadio, false);
                if (editCallback != null) {
                    editCallback.setActionColor(blurRadius);
                    editCallback.setActionAlpha(blendMode);
                    editCallback.setActionSize(selectedTab, blendMode);
                }
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), getResources().getText(StringResources.pickImageFirst), Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == ViewIds.pickImageView) {
            hideLottieLoading();
            pickImage();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == ViewIds.opacitySeekBar) {
            // Maps percent progress to alpha; progress 50 gives 255 * 50 / 100 = 127.5, which the
            // cast truncates to 127.
            opacity = (int) (255.0f * progress / 100.0f);
            valueText.setText(progress + "");
            if (exposureFilter != null) {
                exposureFilter.setAlpha(opacity);
            }
            if (editCallback != null) {
                editCallback.setActionIndex(opacity);
            }
        } else if (seekBar.getId() == ViewIds.sizeSeekBar) {
            // progress / 3 is integer division, so progress 100 gives 33 dp and progress 2 gives
            // 0.
            blurRadius = CutoutUtils.dp2px(getActivity(), progress / 3);
            if (editCallback != null) {
                editCallback.setActionColor(blurRadius);
            }
            sizeValue = progress;
            valueText.setText(progress + "");
        }
    }

    /**
     * Starting and stopping a drag need no action, because values update on every progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Main-thread handler that holds the fragment only through a weak reference, so queued
     * messages do not keep a destroyed fragment reachable; message 1 reloads from the host.
     */
    public static class UiHandler extends Handler {
        public final WeakReference fragmentRef;

        public UiHandler(DualExposureFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DualExposureFragment fragment = (DualExposureFragment) fragmentRef.get();
            // If the fragment has been collected, the message is dropped.
            if (fragment == null) return;
            if (msg.what == 1) {
                fragment.reloadFromHost();
            }
        }
    }

    /**
     * Inner task that reads and writes the fragment's fields directly: it builds and composites
     * thumbnails in doInBackground and updates the views on the main thread in onPostExecute.
     */
    public class ThumbnailTask extends AsyncTask<String, Integer, List> {
        @Override
        public List doInBackground(String... params) {
            buildThumbnails();
            // Without an overlay, the plain thumbnails are returned and no blended bitmaps are
            // set.
            if (overlayBitmap == null) return thumbnails;
            // Draw the overlay onto a mutable copy of each thumbnail using its blend mode
            int i = 0;
            while (i < thumbnails.size()) {
                PhotoItem item = (PhotoItem) thumbnails.get(i);
                Bitmap base = item.getBitmap();
                // Skips items whose base bitmap is missing or recycled.
                if (base == null || base.isRecycled()) {
                    i++;
                    continue;
                }
                RectF dst = new RectF(0.0f, 0.0f, base.getWidth(), base.getHeight());
                Bitmap copy;
                try {
                    // Canvas needs a mutable bitmap, so a mutable copy is made; if that runs out
                    // of memory, the base bitmap is used instead.
                    copy = base.copy(base.getConfig(), true);
                } catch (OutOfMemoryError e) {
                    copy = base;
                }
                Bitmap overlay = item.getOverlayBitmap();
                if (overlay != null) {
                    Canvas canvas = new Canvas(copy);
                    // Index 0 has a null Xfermode, which clears the mode so the overlay is drawn
                    // normally.
                    blendPaint.setXfermode(item.getXfermode());
                    // A null source rect draws the whole overlay, scaled into the full bounds of
                    // the base.
                    canvas.drawBitmap(overlay, null, dst, blendPaint);
                }
                item.setBlendedBitmap(copy);
                i++;
            }
            return thumbnails;
        }

        @Override
        public void onPostExecute(List result) {
            super.onPostExecute(result);
            if (adapter != null) {
                adapter.setItems(thumbnails);
                // Selection resets to the first entry, and the list scrolls there.
                selectedIndex = 0;
                recyclerView.smoothScrollToPosition(selectedIndex);
            }
            loadingBar.setVisibility(View.GONE);
            // Shows the picked overlay as the background of the pick button.
            if (overlayBitmap != null && getActivity() != null) {
                BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), overlayBitmap);
                pickImageView.setBackgroundDrawable(drawable);
            }
            // Sends the current opacity, then the selectedItem chosen in buildThumbnails, to the
            // action callback.
            if (editCallback != null) {
                editCallback.setActionIndex(opacity);
                editCallback.applyActionPreset(selectedItem);
            }
        }
    }
}

/*
 * Runs the photo editor's background panel. The panel has a horizontal list whose slot 0 is a
 * plain-colour entry followed by stickers, a row of preset colours with a custom colour popup, a
 * blur-radius slider for the user's own picture, and a button that opens a shop activity for more
 * backgrounds. When the hosting activity implements EditorCallback, it supplies the style in
 * onCreate and the SaveCallback presenter in setupBackgroundList, and choices are passed to that
 * presenter through selectColor, selectShopBackground, setBlurRadius and similar calls. The
 * sticker list comes from a StickerViewModel LiveData and is rebuilt in updateBackgrounds, which
 * also reconciles the selected index with freePath, pendingPath and isShowingColor. Arguments are
 * read in onViewCreated before the lists are built, and the PickerState snapshot taken right after
 * them is handed to restoreState when the panel closes through the cancel-id button.
 */
package com.fenvaro.lib.photos.editor.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.stickershop.activity.FreeBackgroundActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.AnimRes;
import app.ColorRes;
import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.adapters.Analytics;
import app.adapters.FreeBackgroundAdapter;
import app.adapters.BrushColorAdapter;
import app.editor.callback.EditorCallback;
import app.editor.callback.SaveCallback;
import app.editor.callback.VisibilityCallback;
import app.shop.ShopUtils;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import app.sticker.dao.StickerViewModel;
import app.sticker.style.PickerState;
import colorpicker.CustomColorItem;
import model.FreeSticker;

/**
 * Acts as its own click, adapter, seek bar and VisibilityCallback listener, so all UI events land
 * in the methods below and change the shared fields that follow.
 */
public class FreeBackgroundFragment extends Fragment implements View.OnClickListener,
        FreeBackgroundAdapter.BackgroundAdapterListener, BrushColorAdapter.ColorAdapterListener,
        SeekBar.OnSeekBarChangeListener, VisibilityCallback {

    private final String TAG = "FreeBackgroundFragment";

    private RelativeLayout rootLayout;
    private LinearLayout backgroundPanel;
    private LinearLayout colorContainer;
    private LinearLayout radiusPanel;
    private RecyclerView backgroundRecycler;
    private RecyclerView colorRecycler;
    private LinearLayout colorPanel;
    private LinearLayout freePanel;
    private AppCompatTextView colorTitle;
    private AppCompatTextView colorPickerTitle;
    private LinearLayout bottomPanel;
    private AppCompatImageView shopButton;
    private AppCompatImageView customButton;
    private AppCompatImageView colorPickerButton;
    private AppCompatImageView colorPickerCloseButton;
    private AppCompatImageView expandButton;
    private AppCompatImageView customImageButton;
    private AppCompatSeekBar radiusSeekBar;
    private AppCompatTextView radiusTitle;
    private AppCompatTextView radiusValue;
    private AppCompatImageButton cancelButton;
    private AppCompatImageButton confirmButton;
    private ValueAnimator animator;
    private SaveCallback presenter;
    private EditorCallback listener;
    private boolean keepState;
    private boolean isExpanded = true;
    private boolean isShowingColor;
    private boolean hasCustomPath;
    private String pendingPath;
    private String freePath;
    /**
     * Colour value last sent to selectColor; the resets below pair -1 here with colorPosition 1.
     */
    private int selectedBackground = -1;
    /**
     * Index into backgrounds, where 0 is the colour entry and -1 means nothing is found or
     * selected.
     */
    private int backgroundPosition = -1;
    /**
     * Index in the preset colour row; -1 marks a custom colour chosen in the popup.
     */
    private int colorPosition = 1;
    private StickerDao repository;

    /**
     * Raw list holding FreeSticker objects only; index 0 is the synthetic colour entry added in
     * updateBackgrounds.
     */
    private List backgrounds = new ArrayList<>();
    private FreeBackgroundAdapter backgroundAdapter;
    private BrushColorAdapter colorAdapter;

    /**
     * Request code for the shop activity, matched in onActivityResult.
     */
    private final int REQUEST_FREE_BACKGROUND = 0x21;
    private boolean launchingShop = true;
    private boolean isCustomImage = false;
    private boolean pendingApply = false;
    /**
     * Blur radius in seek bar units; 5 is also the fallback when the arguments carry no
     * "freeRadius".
     */
    private int radius = 5;

    private boolean isCustomColor = false;
    private PickerState pickerState;
    private CustomColorItem currentColor;

    /**
     * Style reported by the host in onCreate; DEFAULT skips the custom tinting in applyTheme and
     * applyIconTint.
     */
    private EditorCallback.BackgroundType style = EditorCallback.BackgroundType.DEFAULT;
    private int iconColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    private boolean isImmersiveStatusBar;

    /**
     * Must be set before the view is destroyed to take effect, because onDestroyView reads it to
     * decide whether to report onSaveDone.
     */
    public void setKeepState(boolean keepState) {
        this.keepState = keepState;
    }

    /**
     * In DEFAULT style the icon keeps its own drawable colours; otherwise the selected and
     * unselected menu colours are applied as an SRC_ATOP filter.
     */
    private void applyIconTint(AppCompatImageView imageView, boolean selected) {
        if (style == EditorCallback.BackgroundType.DEFAULT)
            return;
        if (selected) {
            imageView.setColorFilter(getResources().getColor(ColorRes.main_menu_white_selected_icon), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setColorFilter(getResources().getColor(ColorRes.main_menu_white_unselected), PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * Either drawable may be null on some seek bar styles, so each is tinted only if present.
     */
    private void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null)
            thumb.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        Drawable progress = seekBar.getProgressDrawable();
        if (progress != null)
            progress.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Needs the views bound in onViewCreated, so it runs last there; DEFAULT style only chooses
     * the plain expand icon and returns.
     */
    private void applyTheme() {
        if (style == EditorCallback.BackgroundType.DEFAULT) {
            expandButton.setImageResource(DrawableResources.free_background_expand);
            return;
        }
        int unselectedColor = getResources().getColor(ColorRes.main_menu_white_unselected);

        cancelButton.setColorFilter(iconColor);
        confirmButton.setColorFilter(iconColor);

        shopButton.setColorFilter(unselectedColor);
        customButton.setColorFilter(unselectedColor);
        colorPanel.setBackgroundColor(backgroundColor);
        colorTitle.setTextColor(iconColor);
        bottomPanel.setBackgroundColor(backgroundColor);
        colorContainer.setBackgroundColor(backgroundColor);
        colorRecycler.setBackgroundColor(backgroundColor);

        radiusTitle.setTextColor(iconColor);
        radiusValue.setTextColor(iconColor);
        tintSeekBar(radiusSeekBar);
        applyIconTint(customImageButton, isCustomImage);

        expandButton.setImageResource(DrawableResources.free_background_expand_white);
    }

    /**
     * The picker button and close button swap places, and the title shows only alongside the close
     * button, i.e. while a custom colour is active.
     */
    private void updateColorPickerVisibility(boolean showClose) {
        if (showClose) {
            colorPickerButton.setVisibility(View.GONE);
            colorPickerCloseButton.setVisibility(View.VISIBLE);

            colorPickerTitle.setVisibility(View.VISIBLE);

        } else {
            colorPickerButton.setVisibility(View.VISIBLE);
            colorPickerCloseButton.setVisibility(View.GONE);

            colorPickerTitle.setVisibility(View.GONE);

        }
    }

    /**
     * Public entry for the host: it moves the list highlight, re-applies the remembered preset
     * colour and hides the colour row, leaving the presenter untouched.
     */
    public void selectBackground(int position) {
        isShowingColor = false;
        if (backgroundAdapter != null)
            backgroundAdapter.setSelectPosition(position);
        if (colorAdapter != null)
            colorAdapter.setSelectedIndex(colorPosition);

        setFreePanelVisible(isShowingColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scan runs only when a sticker at index 1 or higher is selected and the shop did not
        // just return a path; any other case just clears hasCustomPath for the next resume.
        if (backgrounds == null || backgroundPosition >= backgrounds.size() || hasCustomPath || backgroundPosition <= 0) {
            hasCustomPath = false;
        } else {
            boolean isNeedReset = false;
            // Checks every listed sticker whose state is 2 with a non-empty path, not only the
            // selected one, so any missing file triggers the reset below.
            for (int i = 0; i < backgrounds.size(); i++) {
                FreeSticker sticker = (FreeSticker) backgrounds.get(i);
                String filePath = sticker.getLocalPath();
                if (!TextUtils.isEmpty(filePath)) {
                    int downState = sticker.getDownloadState();
                    if (downState == 2) {
                        File file = new File(filePath);
                        // Downloaded file was removed: drop its record in the background
                        if (!file.exists()) {
                            isNeedReset = true;
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (repository != null) {
                                        repository.updateFreeSticker(sticker);
                                    }
                                }
                            });
                            thread.start();
                        }
                    }
                }
            }

            // When a file vanished, the selection falls back to the colour slot. A custom image
            // keeps its state, and a custom colour keeps its selectedBackground value.
            if (isNeedReset && !isCustomImage) {
                backgroundPosition = 0;
                if (presenter != null) {
                    if (!isCustomColor) {
                        selectedBackground = -1;
                    }
                    colorPosition = 1;
                    launchingShop = false;
                    // The presenter is told before the adapters update, so the canvas and the
                    // highlighted colour row move together.
                    presenter.selectColor(selectedBackground, colorPosition);
                    if (colorAdapter != null) {
                        colorAdapter.setSelectedIndex(colorPosition);
                    }
                    isShowingColor = true;
                    if (colorRecycler != null) {
                        setFreePanelVisible(isShowingColor);
                    }
                    if (backgroundAdapter != null)
                        backgroundAdapter.setSelectPosition(backgroundPosition);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound first because readArguments and setupBackgroundList below write to them.
        backgroundPanel = view.findViewById(ViewIds.free_background_panel);
        colorContainer = view.findViewById(ViewIds.free_background_colors);
        bottomPanel = view.findViewById(ViewIds.free_background_bottom);
        shopButton = view.findViewById(ViewIds.free_background_shop);
        customButton = view.findViewById(ViewIds.free_background_custom);
        backgroundRecycler = view.findViewById(ViewIds.free_background_recycler);
        expandButton = view.findViewById(ViewIds.free_background_expand);
        colorRecycler = view.findViewById(ViewIds.free_background_color_recycler);
        colorPanel = view.findViewById(ViewIds.free_background_color_panel);
        colorTitle = view.findViewById(ViewIds.free_background_color_title);
        radiusPanel = view.findViewById(ViewIds.free_background_blur_panel);
        radiusSeekBar = view.findViewById(ViewIds.free_background_seekbar);
        radiusTitle = view.findViewById(ViewIds.free_background_blur_title);
        radiusValue = view.findViewById(ViewIds.free_background_blur_value);
        customImageButton = view.findViewById(ViewIds.free_background_blur);
        rootLayout = view.findViewById(ViewIds.free_background_root);
        // The field names and view ids are paired crosswise here; onClick dispatches on the view
        // id, not on the field.
        confirmButton = view.findViewById(ViewIds.free_background_cancel);
        cancelButton = view.findViewById(ViewIds.free_background_ok);
        freePanel = view.findViewById(ViewIds.free_background_free_panel);
        colorPickerButton = view.findViewById(ViewIds.free_background_picker);
        colorPickerCloseButton = view.findViewById(ViewIds.free_background_picker_close);
        colorPickerTitle = view.findViewById(ViewIds.free_background_picker_title);

        shopButton.setOnClickListener(this);
        customButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        radiusSeekBar.setOnSeekBarChangeListener(this);
        customImageButton.setOnClickListener(this);
        colorPickerButton.setOnClickListener(this);
        colorPickerTitle.setOnClickListener(this);
        // Arguments are read before the lists are built so that setupBackgroundList can restore
        // positions, radius and the custom colour state from them.
        readArguments();
        setupBackgroundList();

        applyTheme();
    }

    @Override
    public void setVisible(boolean visible) {
        isCustomImage = visible;
        if (visible) {
            customImageButton.setSelected(true);
            radiusPanel.setVisibility(View.VISIBLE);
            applyIconTint(customImageButton, true);
        } else {
            customImageButton.setSelected(false);
            radiusPanel.setVisibility(View.GONE);
            applyIconTint(customImageButton, false);
        }
    }

    @Override
    public void logEventWithLabel(int eventId, int eventValue, String eventLabel) {
        Analytics.logEventWithLabel(this, eventId, eventValue, eventLabel);
    }

    @Override
    public void onColorChanged(int color, int position) {
        colorPosition = position;
        selectedBackground = color;
        if (presenter != null) {
            presenter.selectColor(selectedBackground, colorPosition);
        }

        isCustomColor = false;
        updateColorPickerVisibility(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FREE_BACKGROUND) {

                // The shop returns either a chosen local path or freePosition -1 with no path,
                // which means return to plain colour.
                freePath = data.getStringExtra("freePath");
                int freePosition = data.getIntExtra("freePosition", 0);
                // Example: freePosition -1 with a null path resets to slot 0 and preset index 1,
                // and clears the colour unless a custom colour is kept.
                if (freePosition == -1 && TextUtils.isEmpty(freePath)) {
                    hasCustomPath = false;
                    backgroundPosition = 0;
                    backgroundAdapter.setSelectPosition(0);
                    colorPosition = 1;
                    if (!isCustomColor) {
                        selectedBackground = -1;
                    }
                    colorAdapter.setSelectedIndex(colorPosition);
                    isShowingColor = true;
                    setFreePanelVisible(isShowingColor);
                    if (presenter != null) {
                        presenter.selectColor(selectedBackground, colorPosition);
                    }

                } else {
                    customImageButton.setSelected(false);
                    radiusPanel.setVisibility(View.GONE);
                    isCustomImage = false;
                    hasCustomPath = true;
                    // A path not yet in the list gives -1. It is kept in pendingPath so that
                    // updateBackgrounds selects it once a LiveData emission contains it; for
                    // example, a new sticker that appears at index 3 later becomes
                    // backgroundPosition 3.
                    backgroundPosition = findBackgroundIndex(freePath);
                    if (backgroundPosition <= 0) {
                        pendingPath = freePath;
                        backgroundPosition = 0;
                    }
                    // The bounds check prevents scrolling to an index the adapter does not have
                    // yet.
                    if (backgroundAdapter != null && backgroundPosition < backgrounds.size()) {
                        backgroundAdapter.setSelectPosition(backgroundPosition);
                        backgroundRecycler.smoothScrollToPosition(backgroundPosition);
                    }

                    isShowingColor = false;
                    // While the pending path is unresolved the colour row state is reset, although
                    // the colour panel stays hidden.
                    if (backgroundPosition == 0) {
                        colorPosition = 1;
                        if (!isCustomColor) {
                            selectedBackground = -1;
                        }
                        if (colorAdapter != null)
                            colorAdapter.setSelectedIndex(colorPosition);
                    }

                    setFreePanelVisible(isShowingColor);

                    if (presenter != null) {
                        // The presenter gets the raw path even when its list index is still 0, so
                        // the canvas can show it before the list catches up.
                        presenter.selectShopBackground(freePath, backgroundPosition);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Without an EditorCallback host, listener and later presenter stay null and every
        // presenter call below is skipped.
        if (activity instanceof EditorCallback) {
            listener = (EditorCallback) activity;
        }
        if (listener != null) {
            style = listener.getTouchListener();
        }
        // Only WHITE changes the colours; any other non-DEFAULT style keeps black icons on a white
        // background.
        if (style == EditorCallback.BackgroundType.WHITE) {
            iconColor = getResources().getColor(ColorRes.main_menu_white_title);
            backgroundColor = getResources().getColor(ColorRes.main_menu_white_background);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // keepState is set before attachFragment so the later check in onDestroyView does not
        // report onSaveDone a second time.
        if (id == ViewIds.free_background_cancel) {
            keepState = true;
            if (listener != null)
                listener.attachFragment(this);
            if (presenter != null) {
                presenter.restoreState(pickerState);
                presenter.onSaveDone();
            }
        } else if (id == ViewIds.free_background_ok) {
            // With keepState false, onDestroyView will also call attachFragment and onSaveDone
            // when the view goes away.
            keepState = false;
            if (listener != null)
                listener.attachFragment(this);
            if (presenter != null) {
                presenter.onSaveCancel();
            }
        } else if (id == ViewIds.free_background_shop) {
            pendingApply = false;
            if (getActivity() != null) {
                if (presenter != null) {
                    presenter.onShopOpened();
                }
                // The current index is sent so the shop can mark it; the result arrives in
                // onActivityResult under REQUEST_FREE_BACKGROUND.
                launchingShop = true;
                Intent intent = new Intent(getActivity(), FreeBackgroundActivity.class);
                intent.putExtra("selectPosition", backgroundPosition);
                intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, isImmersiveStatusBar);
                intent.putExtra("key_shop_style_type", PhotoEditorConfig.getEditorType());
                startActivityForResult(intent, REQUEST_FREE_BACKGROUND);
                getActivity().overridePendingTransition(AnimRes.animAlphaIn,
                        AnimRes.animAlphaOut);
            }
        } else if (id == ViewIds.free_background_custom) {
            // Hides the colour row before handing over to the presenter's picture flow;
            // isCustomImage is set after the call.
            freePanel.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.useOwnPicture();
            }
            isCustomImage = true;
        } else if (id == ViewIds.free_background_expand) {
            // isExpanded true means the panel is in place, so the first tap slides it away and the
            // next tap brings it back.
            if (isExpanded) {
                expandPanel();
            } else {
                collapsePanel();
            }

            updateExpandButton();
        } else if (id == ViewIds.free_background_blur) {
            // Toggles the blur controls; turning them on clears the list highlight with -1, and
            // either way the current radius is resent.
            if (customImageButton.isSelected()) {
                customImageButton.setSelected(false);
                radiusPanel.setVisibility(View.GONE);
                applyIconTint(customImageButton, false);
            } else {
                customImageButton.setSelected(true);
                applyIconTint(customImageButton, true);
                radiusPanel.setVisibility(View.VISIBLE);
                freePanel.setVisibility(View.GONE);
                backgroundAdapter.setSelectPosition(-1);
            }

            if (presenter != null) {
                presenter.setBlurRadius(radius);
            }

        } else if (id == ViewIds.free_background_picker || id == ViewIds.free_background_picker_title) {
            // The popup starts from currentColor, which readArguments builds from the hue and
            // saturation/value arguments.
            ColorPopup colorPopup = new ColorPopup(getActivity(), currentColor, style);
            colorPopup.setListener(new ColorPopup.ColorListener() {
                @Override
                public void onColorChanged(int colorInt, CustomColorItem color) {
                    // Changes are applied only when a host listener exists; colorPosition -1 marks
                    // the colour as coming from the popup rather than from the preset row.
                    if (listener != null) {
                        currentColor = color;
                        colorPosition = -1;
                        selectedBackground = colorInt;
                        pendingApply = false;
                        if (presenter != null) {
                            presenter.selectCustomColor(selectedBackground, colorPosition, currentColor);
                        }
                        colorAdapter.setSelectedIndex(colorPosition);

                        isCustomColor = true;

                        updateColorPickerVisibility(true);
                    }
                }

                @Override
                public void onColorConfirmed(int colorInt) {
                }
            });
            colorPopup.show();
        }
    }

    /**
     * The label follows every step, but the presenter is told only when the drag ends, so one drag
     * makes one setBlurRadius call.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for every step, including programmatic setProgress in setupBackgroundList, so
        // radius and its label always match the bar.
        radius = progress;
        radiusValue.setText("" + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final radius once per drag.
        if (presenter != null) {
            presenter.setBlurRadius(radius);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        return inflater.inflate(LayoutRes.fragment_free_background_panel, container, false);
    }

    private void setFreePanelVisible(boolean visible) {
        if (visible) {
            freePanel.setVisibility(View.VISIBLE);
        } else {
            freePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateExpandButton() {
        expandButton.setSelected(!isExpanded);
    }

    /**
     * Slides backgroundPanel down by the height of the bottom bar plus whichever extra row is
     * visible, and disables list and button input while it is moved away. Example: a 120 px bottom
     * bar and a visible 200 px colour row give a 320 px move over 500 ms.
     */
    private void expandPanel() {
        if (bottomPanel == null)
            return;
        int height = 0;
        if (freePanel.getVisibility() == View.VISIBLE) {
            height = bottomPanel.getHeight() + freePanel.getHeight();
        } else {
            if (radiusPanel.getVisibility() == View.VISIBLE) {
                height = bottomPanel.getHeight() + radiusPanel.getHeight();
            } else {
                height = bottomPanel.getHeight();
            }

        }
        // The adapters are locked before the animation starts, so taps cannot change the selection
        // mid-slide.
        colorAdapter.setEditable(false);
        backgroundAdapter.setEditable(false);
        shopButton.setClickable(false);
        customButton.setClickable(false);

        animator = ValueAnimator.ofFloat(0, height * 1.0f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                backgroundPanel.setTranslationY(value);
            }
        });
        animator.start();
        // The flag flips when the animation starts, not when it ends, so a second tap during the
        // 500 ms starts the reverse animation from the full height.
        isExpanded = false;
    }

    @Override
    public void onBackgroundSelected(int position) {
        // Tapping a list item leaves own-picture mode, so the blur controls are hidden before the
        // new choice is applied.
        isCustomImage = false;
        backgroundPosition = position;
        radiusPanel.setVisibility(View.GONE);
        customImageButton.setSelected(false);
        applyIconTint(customImageButton, false);
        // Positions outside the current list are ignored, which covers taps that arrive before the
        // list has been rebuilt.
        if (backgrounds != null && backgrounds.size() > 0 && position < backgrounds.size()) {
            if (position == 0) {
                if (isCustomColor) {
                    colorPosition = -1;
                }
                isShowingColor = true;
                setFreePanelVisible(isShowingColor);

                // Preset index 1 keeps selectedBackground as it is, for example the -1 set by the
                // resets; other indexes read the colour from the adapter unless a custom colour is
                // active.
                if (colorPosition != 1 && colorAdapter != null) {
                    if (!isCustomColor) {
                        selectedBackground = colorAdapter.getColor(colorPosition);
                    }
                    colorAdapter.setSelectedIndex(colorPosition);
                }
                if (presenter != null) {
                    presenter.selectColor(selectedBackground, colorPosition);
                }
            } else {
                isShowingColor = false;
                setFreePanelVisible(isShowingColor);
                if (presenter != null) {
                    // The path is read only when a presenter exists, so freePath stays unchanged
                    // without a host.
                    freePath = ((FreeSticker) backgrounds.get(position)).getLocalPath();
                    presenter.selectShopBackground(freePath, position);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the update listener from touching backgroundPanel after the view is
        // gone.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }

        // Leaving the panel without the cancel-id button, for example through back navigation,
        // reports the edit as done.
        if (!keepState) {
            if (listener != null)
                listener.attachFragment(this);
            if (presenter != null) {
                presenter.onSaveDone();
            }
        }
    }

    /**
     * Mirror of expandPanel: it measures the same rows, unlocks input, and animates translationY
     * from that height back to 0.
     */
    private void collapsePanel() {
        if (bottomPanel == null)
            return;
        int height = 0;
        if (freePanel.getVisibility() == View.VISIBLE) {
            height = bottomPanel.getHeight() + freePanel.getHeight();
        } else {
            if (radiusPanel.getVisibility() == View.VISIBLE) {
                height = bottomPanel.getHeight() + radiusPanel.getHeight();
            } else {
                height = bottomPanel.getHeight();
            }
        }

        colorAdapter.setEditable(true);
        backgroundAdapter.setEditable(true);
        shopButton.setClickable(true);
        customButton.setClickable(true);

        animator = ValueAnimator.ofFloat(height * 1.0f, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                backgroundPanel.setTranslationY(value);
            }
        });
        animator.start();
        isExpanded = true;
    }

    private void readArguments() {
        // The variable holds the fragment arguments, not saved state; every key has a default, so
        // missing keys give 0, false or the listed fallbacks.
        Bundle savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            freePath = savedInstanceState.getString("freePath");
            colorPosition = savedInstanceState.getInt("freeColorPosition");
            // On the first view the backgrounds list is still empty, so this is -1 until
            // updateBackgrounds recomputes it from freePath.
            backgroundPosition = findBackgroundIndex(freePath);
            isShowingColor = savedInstanceState.getBoolean("isShowColor");
            isCustomImage = savedInstanceState.getBoolean("isCustomImage");
            radius = savedInstanceState.getInt("freeRadius", 5);
            isImmersiveStatusBar = savedInstanceState.getBoolean("isImmersiveStatusBar", false);

            // Own-picture mode drops the shop path so that no sticker is matched for it later.
            if (isCustomImage) {
                freePath = null;
            }
            isCustomColor = savedInstanceState.getBoolean("isCustomColor", false);

            // The popup colour is rebuilt from three floats, mapping moveX to saturation and moveY
            // to value, with defaults 0, 1 and 360 for hue.
            float moveX = savedInstanceState.getFloat("moveX", 0);
            float moveY = savedInstanceState.getFloat("moveY", 1);
            float hue = savedInstanceState.getFloat("hue", 360);
            currentColor = new CustomColorItem();
            currentColor.hue = hue;
            currentColor.value = moveY;
            currentColor.saturation = moveX;
        }
    }

    /**
     * Returns the first index whose local path equals path, or -1; a null or empty path never
     * matches, so the loop ends with -1.
     */
    private int findBackgroundIndex(String path) {
        for (int i = 0; i < backgrounds.size(); i++) {
            String lastPath = ((FreeSticker) backgrounds.get(i)).getLocalPath();
            if (TextUtils.isEmpty(path))
                continue;
            if (path.equals(lastPath)) {
                return i;
            }
        }

        return -1;
    }

    private void setupBackgroundList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        backgroundRecycler.setLayoutManager(layoutManager);
        backgroundAdapter = new FreeBackgroundAdapter(getActivity(), backgrounds);
        backgroundAdapter.setTypeStyle(style, iconColor);
        backgroundRecycler.setAdapter(backgroundAdapter);
        backgroundAdapter.setOnItemClickListener(this);
        if (listener != null) {
            // The presenter is first obtained here, so presenter calls made earlier in
            // onViewCreated are skipped.
            presenter = listener.getSavePanel();
        }

        StickerViewModel stickerViewModel = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication())
                .create(StickerViewModel.class);

        // LiveData delivers only once the view lifecycle is started, so the repository and
        // colorAdapter set below are in place before the first updateBackgrounds.
        stickerViewModel.getFreeStickers().observe(getViewLifecycleOwner(), new Observer<List<FreeSticker>>() {
            @Override
            public void onChanged(List<FreeSticker> list) {
                updateBackgrounds(list);
            }
        });

        // Used from the worker threads in onResume and updateBackgrounds to save sticker records.
        repository = DownloadDatabaseHelper.getInstance(getActivity()).getDao();
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorAdapter = new BrushColorAdapter(getActivity());
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setListener(this);

        // Applies the position from the arguments; any value other than 0, including -1, hides the
        // colour row until a list arrives.
        backgroundAdapter.setSelectPosition(backgroundPosition);
        if (backgroundPosition != 0) {
            freePanel.setVisibility(View.GONE);
        }

        // A custom colour always restores as index -1, whatever "freeColorPosition" held.
        if (isCustomColor) {
            colorPosition = -1;
        }
        colorAdapter.setSelectedIndex(colorPosition);
        radiusValue.setText("" + radius);
        radiusSeekBar.setProgress(radius);
        if (isCustomImage) {
            customImageButton.setSelected(true);
            radiusPanel.setVisibility(View.VISIBLE);
        }

        updateColorPickerVisibility(isCustomColor);
        // Must run after the adapters and radius are set, because it copies them into the
        // snapshot.
        setupColorPicker();
    }

    /**
     * The snapshot is built only here, from the state as set up at view creation. It is the object
     * handed to restoreState on confirm.
     */
    void setupColorPicker() {
        pickerState = new PickerState();
        pickerState.setRadius(radius);
        pickerState.setFreePath(freePath);
        pickerState.setCustomImage(isCustomImage);
        pickerState.setSelectPosition(backgroundPosition);
        pickerState.setShowColor(isShowingColor);
        pickerState.setColorPosition(colorPosition);
        // The colour comes from the adapter at the current index, which is -1 when a custom colour
        // is active; currentColor carries that colour separately.
        pickerState.setColor(colorAdapter.getColor(colorPosition));
        pickerState.setCustomColor(isCustomColor);
        pickerState.setCustomColorItem(currentColor);
    }

    /**
     * Rebuilds the list on every emission of the observed LiveData. The observer is tied to the
     * view lifecycle, so no updates arrive after the view is gone. The colour entry is always
     * inserted at index 0, which shifts every sticker one place to the right: the first kept
     * sticker sits at position 1. Only entries whose getDownloadState() is 0 or 2 are listed.
     */
    private void updateBackgrounds(List list) {
        if (list == null)
            return;
        // The first pass finds stickers in state 2 whose file is gone. It moves them to state 1
        // and writes them on a worker thread, so the second pass drops them because it keeps only
        // states 0 and 2.
        for (int i = 0; i < list.size(); i++) {
            FreeSticker sticker = (FreeSticker) list.get(i);
            if (sticker.getDownloadState() == 2) {
                if (TextUtils.isEmpty(sticker.getLocalPath()))
                    continue;
                File file = new File(sticker.getLocalPath());
                // Downloaded file was removed: mark it as not downloaded and update its record
                if (!file.exists()) {
                    sticker.setDownloadState(1);
                    sticker.setDownloadProgress(0);
                    sticker.setDownloaded(false);
                    list.set(i, sticker);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (repository != null) {
                                repository.updateFreeSticker(sticker);
                            }
                        }
                    });
                    thread.start();
                }
            }
        }
        backgrounds.clear();
        // Slot 0 is the plain colour entry
        backgrounds.add(0, new FreeSticker(-1L, "free_background", ""));

        for (FreeSticker sticker : (List<FreeSticker>) list) {
            int downState = sticker.getDownloadState();
            if (downState != 0 && downState != 2) {
                continue;
            }
            backgrounds.add(sticker);
        }

        backgroundAdapter.setData(backgrounds);

        // A path left pending by onActivityResult takes priority: it is resolved once and then
        // cleared, even if it is still not found and gives -1.
        if (backgroundPosition == 0 && !isShowingColor && !TextUtils.isEmpty(pendingPath)) {
            backgroundPosition = findBackgroundIndex(pendingPath);
            backgroundAdapter.setSelectPosition(backgroundPosition);
            pendingPath = null;
        } else if (!isCustomImage) {
            if (isShowingColor) {
                backgroundPosition = 0;
            } else {
                backgroundPosition = findBackgroundIndex(freePath);
            }
            backgroundAdapter.setSelectPosition(backgroundPosition);
            setFreePanelVisible(isShowingColor);
        }
        // Scrolls only to a valid index; -1 from a failed lookup leaves the list where it is.
        if (backgroundPosition >= 0 && backgroundPosition < backgrounds.size()) {
            backgroundRecycler.smoothScrollToPosition(backgroundPosition);
        }
    }
}

/*
 * Lets the user adjust an image through a horizontal list of adjustments, one per filter type.
 * Most types use one intensity slider that moves in steps of 4 units, while GRAIN uses a panel
 * with an amount slider and a size slider. onCreate reads the host activity, the theme and the
 * current history step's edits into editedTunes. onViewCreated binds the views and starts
 * TuneLoadTask, which builds the list items from those edits, restores the last TUNE step's
 * selection and opens that item. Slider moves go through updateIntensity or updateTuneValues,
 * which record one CurveFilter per filter id and ask the host's filter panel to preview it; the
 * applied flag keeps onDestroyView from pushing the filters again after a close or apply.
 */
package com.fenvaro.lib.photos.editor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ColorRes;
import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.FilterListener;
import image.filter.curves.CurveFilter;
import filter.ImageProcess;
import androidx.core.content.ContextCompat;
import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;
import app.photo.filter.FilterTypes;
import app.sticker.style.ColorAdjustFilter;
import app.sticker.style.StateFlags;
import util.ClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the listener for the list, all three sliders and the four buttons, and tells them apart
 * by view id.
 */
public class CategoryTuneFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressItemAdapter.OnItemClickListener {
    public final String tag = "CategoryTuneFragment";

    public EditorCallback host;
    public LinearLayout rootLayout;
    public TextView sliderTitle;
    public TextView valueText;
    public SeekBar intensitySeekBar;
    public ImageButton zeroButton;
    public ImageButton closeButton;
    public ImageButton applyButton;
    public LinearLayout sliderContainer;
    public LinearLayoutCompat grainPanel;
    public AppCompatImageButton resetButton;
    public AppCompatTextView grainAmountLabel;
    public AppCompatTextView grainAmountValueText;
    public AppCompatSeekBar grainAmountSeekBar;
    public AppCompatTextView grainSizeLabel;
    public AppCompatTextView grainSizeValueText;
    public AppCompatSeekBar grainSizeSeekBar;
    public RecyclerView tuneList;
    public LinearLayout toolsContainer;

    /**
     * One item per subset filter type, in the order buildTuneItems creates them; selectedIndex and
     * the adapter positions index into this list.
     */
    public List<ColorAdjustFilter> tuneItems;
    public ProgressItemAdapter adapter;
    /**
     * Holds at most one entry per filter id, as kept by updateEditedTunes. It is seeded in
     * onCreate from the current history step and handed to tuneSession unless the editor is in
     * Single mode.
     */
    public List<CurveFilter> editedTunes;
    /**
     * The latest edit built by updateIntensity or updateTuneValues, or the one restored by
     * TuneLoadTask; saveTune stores it as the step's GPU parameter.
     */
    public CurveFilter currentTune;
    public EditHistory tuneSession;
    public ColorAdjustFilter currentItem;
    /**
     * Position in tuneItems of the shown item; saveTune records it so that TuneLoadTask can select
     * it again.
     */
    public int selectedIndex;
    public EditorCallback.BackgroundType themeMode;
    /**
     * Read from host.isEditing() in onCreate. When true, the tools row is hidden, finishEditing
     * skips setStickerList, onDestroyView skips its restore and the first preview after loading is
     * suppressed.
     */
    public boolean hideControls;
    /**
     * Set when any slider is released; it decides whether closing asks for confirmation and
     * whether applying saves a history step.
     */
    public boolean userTouched;
    public boolean applied;
    /**
     * One-shot flag: when it is set, the next refreshing updateIntensity skips its preview push
     * and then clears the flag.
     */
    public boolean suppressApply;

    /**
     * Theme colours used by applyThemeColors. Only the WHITE theme loads them from resources in
     * onCreate, so any other non-default theme keeps the constructor's black-on-white defaults.
     */
    public int primaryColor;
    public int backgroundColor;
    public int thumbColor;
    public int progressColor;

    public CategoryTuneFragment() {
        userTouched = false;
        applied = false;
        themeMode = EditorCallback.BackgroundType.DEFAULT;
        primaryColor = Color.BLACK;
        backgroundColor = Color.WHITE;
        thumbColor = Color.BLACK;
        progressColor = Color.BLACK;
        tuneItems = new ArrayList<>();
        editedTunes = new ArrayList<>();
        currentTune = new CurveFilter();
        selectedIndex = 0;
        hideControls = false;
        suppressApply = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_tune, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(ViewIds.tune_root);
        tuneList = view.findViewById(ViewIds.tune_list);
        // The adapter is created while tuneItems is still empty; TuneLoadTask fills the items and
        // gives them to the adapter in onPostExecute.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        tuneList.setLayoutManager(layoutManager);
        adapter = new ProgressItemAdapter(getContext(), tuneItems);
        adapter.setStyle(themeMode, primaryColor);
        adapter.setOnItemClickListener(this);
        tuneList.setAdapter(adapter);

        sliderContainer = view.findViewById(ViewIds.tune_slider_container);
        sliderTitle = view.findViewById(ViewIds.tune_slider_title);
        valueText = view.findViewById(ViewIds.tune_value);
        zeroButton = view.findViewById(ViewIds.tune_zero);
        intensitySeekBar = view.findViewById(ViewIds.tune_seek_bar);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        zeroButton.setOnClickListener(this);

        grainPanel = view.findViewById(ViewIds.tune_grain_panel);
        resetButton = view.findViewById(ViewIds.tune_grain_reset);
        grainAmountLabel = view.findViewById(ViewIds.tune_grain_amount_label);
        grainAmountValueText = view.findViewById(ViewIds.tune_grain_amount_value);
        grainAmountSeekBar = view.findViewById(ViewIds.tune_grain_amount_seek_bar);
        grainSizeLabel = view.findViewById(ViewIds.tune_grain_size_label);
        grainSizeValueText = view.findViewById(ViewIds.tune_grain_size_value);
        grainSizeSeekBar = view.findViewById(ViewIds.tune_grain_size_seek_bar);
        toolsContainer = view.findViewById(ViewIds.tune_tools);

        resetButton.setOnClickListener(this);
        grainAmountSeekBar.setOnSeekBarChangeListener(this);
        grainSizeSeekBar.setOnSeekBarChangeListener(this);

        closeButton = view.findViewById(ViewIds.tune_close);
        closeButton.setOnClickListener(this);
        applyButton = view.findViewById(ViewIds.tune_apply);
        applyButton.setOnClickListener(this);

        // This only takes effect if hideControls is already true here; onCreate is where it is read from
        // the host.
        if (hideControls) {
            toolsContainer.setVisibility(View.GONE);
        }

        // Items are built off the main thread, and the selection and theme colours are applied in
        // onPostExecute once the items exist.
        new TuneLoadTask().execute();
    }

    /**
     * Shows the grain panel for GRAIN, or sets up the single slider for any other type, and then
     * previews the item's current value through updateIntensity.
     */
    @Override
    public void onItemClick(final int position, final ColorAdjustFilter item) {
        selectedIndex = position;
        if (item != null) {
            if (item.getFilterId() == ImageProcess.FilterType.GRAIN) {
                showGrainControls(item);
            } else {
                sliderContainer.setVisibility(View.VISIBLE);
                grainPanel.setVisibility(View.GONE);

                // The slider moves in steps of 4 units between the item's minimum and maximum.
                int intensity = (int) item.getIntensity();
                // With a minimum of -1.0 and a maximum of 1.0, rangeMin is -100 and rangeMax is
                // 100, so the bar gets a max of 50, and an intensity of 20 maps to progress (20 +
                // 100) / 4 = 30. Integer division drops the remainder, so an intensity of 22 also
                // lands on 30.
                int rangeMax = (int) (100.0f * item.getMaxValue());
                int rangeMin = (int) (100.0f * item.getMinValue());
                intensitySeekBar.setMax((rangeMax - rangeMin) / 4);
                intensitySeekBar.setProgress((intensity - rangeMin) / 4);

                sliderTitle.setText(item.getRadius());
                valueText.setText("" + intensity);
                // The zero button is enabled only while the value is non-zero.
                boolean enabled = intensity != 0;
                if (zeroButton.isEnabled() != enabled) {
                    zeroButton.setEnabled(enabled);
                }

                currentItem = item;
                // The old track's bounds are read first and set on the replacement so that it
                // draws in the same area. Hue and temperature get their own track drawables; every
                // other type gets a plain one, in white for non-default themes.
                if (intensitySeekBar.getProgressDrawable() != null) {
                    Rect bounds = intensitySeekBar.getProgressDrawable().getBounds();
                    Context context = getContext();
                    if (bounds != null && context != null) {
                        if (ImageProcess.FilterType.HUE == item.getFilterId()) {
                            intensitySeekBar.setProgressDrawable(ContextCompat.getDrawable(context, DrawableResources.tune_seek_bar_hue));
                        } else if (ImageProcess.FilterType.TEMPERATURE == item.getFilterId()) {
                            intensitySeekBar.setProgressDrawable(ContextCompat.getDrawable(context, DrawableResources.tune_seek_bar_temperature));
                        } else if (themeMode != EditorCallback.BackgroundType.DEFAULT) {
                            intensitySeekBar.setProgressDrawable(ContextCompat.getDrawable(context, DrawableResources.tune_seek_bar_progress_white));
                        } else {
                            intensitySeekBar.setProgressDrawable(ContextCompat.getDrawable(context, DrawableResources.tune_seek_bar_progress));
                        }
                        intensitySeekBar.getProgressDrawable().setBounds(bounds);
                    }
                }
                // Progress times 4 is the offset above the minimum, and updateIntensity adds the
                // minimum back: for example, 30 × 4 = 120 plus -100 gives 20. With refresh set to
                // true, it also previews the item unless suppressApply is set.
                updateIntensity(intensitySeekBar.getProgress() * 4, false, true);
            }
        }
    }

    /**
     * Records the state as a TUNE history step holding the shown item's position, the latest edit
     * and the full edit list, and gives it to the host. TuneLoadTask later reads the index and GPU
     * parameter back from the last TUNE step.
     */
    public final void saveTune() {
        if (host != null) {
            HistoryStep historyDelegate = new HistoryStep();
            historyDelegate.setType(EditHistory.StepType.TUNE);
            historyDelegate.setIndex(selectedIndex);
            historyDelegate.setGpuParameter(currentTune);
            historyDelegate.setProcessList(editedTunes);
            host.setImageSink(historyDelegate);
        }
    }

    /**
     * applied is set first so that onDestroyView does not push the filters to the host a second
     * time.
     */
    public final void commitTunes() {
        applied = true;
        if (host != null) {
            FilterListener holder = host.getFilterPanel();
            if (holder != null) {
                List changed = holder.getFilters();
                host.applyStickers(changed, userTouched);
            }
            host.attachFragment(this);
        }
    }

    /**
     * Commits at once when no slider has been released. Otherwise it shows CancelOperateDialog,
     * whose listener commits and then dismisses the dialog.
     */
    @SuppressWarnings("WeakerAccess")
    public void confirmOrCommit() {
        if (userTouched) {
            CancelOperateDialog dialog = new CancelOperateDialog(getActivity(), themeMode);
            dialog.setListener(() -> applyAndDismiss(dialog));
            dialog.show();
        } else {
            commitTunes();
        }
    }

    private void applyAndDismiss(CancelOperateDialog dialog) {
        commitTunes();
        dialog.dismiss();
    }

    /**
     * A history step is saved only after a slider has been released; the panel's filters go to
     * setStickerList unless the controls are hidden.
     */
    public void finishEditing() {
        if (userTouched) {
            saveTune();
        }
        if (!hideControls) {
            FilterListener holder = host.getFilterPanel();
            if (holder != null) {
                List changed = holder.getFilters();
                host.setStickerList(changed);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // applied is set by both the close and apply paths, so the restore below runs only when
        // the view goes away without either.
        super.onDestroyView();
        // Restores the preview when the changes were neither applied nor kept.
        if (!applied && !hideControls && host != null) {
            FilterListener holder = host.getFilterPanel();
            if (holder != null) {
                List changed = holder.getFilters();
                host.applyStickers(changed, userTouched);
            }
        }
    }

    /**
     * Runs before onViewCreated, so hideControls, themeMode and editedTunes are ready before the
     * views are bound and TuneLoadTask reads the edits. host stays null when the activity does not
     * implement EditorCallback, and then every host step below is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorCallback) {
            host = (EditorCallback) activity;
        }
        if (host != null) {
            themeMode = host.getTouchListener();
            tuneSession = host.getImageSource();
            hideControls = host.isEditing();
            if (tuneSession != null) {
                HistoryStep historyDelegate = tuneSession.getCurrentStep();
                if (historyDelegate != null) {
                    // The current step's process list seeds editedTunes, so the items built later
                    // show the earlier values.
                    editedTunes.addAll((List) historyDelegate.getProcessList());
                }
            }
        }
        if (themeMode == EditorCallback.BackgroundType.WHITE) {
            primaryColor = getResources().getColor(ColorRes.main_menu_white_title);
            backgroundColor = getResources().getColor(ColorRes.main_menu_white_background);
            thumbColor = getResources().getColor(ColorRes.panel_white_thumb);
            progressColor = getResources().getColor(ColorRes.panel_white_progress);
        }
    }

    /**
     * Returns the first edit whose filter id matches, or a new CurveFilter when none does, so
     * callers always get an object whose values can seed an item.
     */
    public final CurveFilter findEditedTune(ImageProcess.FilterType filterId) {
        for (CurveFilter tune : editedTunes) {
            if (filterId == tune.getFilterId()) {
                return tune;
            }
        }
        return new CurveFilter();
    }

    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    public final void buildTuneItems() {
        // The three arrays are read by the same index, so the label and icon arrays must be at
        // least as long as subsetTypes.
        ImageProcess.FilterType[] subsetTypes = FilterTypes.Companion.getAccessors().getSubsetTypes();
        int[] labelIds = FilterTypes.Companion.getAccessors().getSubsetLabels();
        int[] iconIds = FilterTypes.Companion.getAccessors().getAllTypeIcons();
        for (int i = 0; i < subsetTypes.length; i++) {
            ImageProcess.FilterType filterType = subsetTypes[i];
            ColorAdjustFilter tuneDataBean = new ColorAdjustFilter();
            tuneDataBean.setFilterId(filterType);
            // The list shows radius as the item's name and strength as its icon.
            tuneDataBean.setRadius(labelIds[i]);
            tuneDataBean.setStrength(iconIds[i]);

            // Edits store intensity as a fraction, and the list shows it times 100, so 0.2 becomes
            // 20.
            CurveFilter tuneEdit = findEditedTune(filterType);
            tuneDataBean.setIntensity(tuneEdit.getIntensity() * 100.0f);

            // SHARPEN and BLUR start at 0 and every other type starts at -1; the maximum is not
            // set here.
            if (filterType == ImageProcess.FilterType.SHARPEN || filterType == ImageProcess.FilterType.BLUR) {
                tuneDataBean.setMinValue(0.0f);
            } else {
                tuneDataBean.setMinValue(-1.0f);
            }
            // Grain size goes into contrast and grain amount goes into brightness, the same
            // pairing that showGrainControls and updateTuneValues read back.
            tuneDataBean.setContrast(tuneEdit.getGrainSize());
            tuneDataBean.setBrightness(tuneEdit.getAmountSize());
            tuneItems.add(tuneDataBean);
        }
    }

    /**
     * Switches to the grain panel and sets both sliders and labels from the item's values times
     * 100; a brightness of 0.35, for example, shows 35 on the amount slider. No preview is pushed
     * here.
     */
    public final void showGrainControls(ColorAdjustFilter item) {
        if (item != null) {
            currentItem = item;
            sliderContainer.setVisibility(View.GONE);
            grainPanel.setVisibility(View.VISIBLE);

            // The grain amount slider carries the item's brightness and the grain size slider
            // carries its contrast. onProgressChanged and updateTuneValues use the same pairing,
            // so all three must change together.
            int rangeMin = (int) (item.getContrast() * 100.0f);
            int rangeMax = (int) (item.getBrightness() * 100.0f);

            grainAmountValueText.setText("" + rangeMax);
            grainSizeValueText.setText("" + rangeMin);
            grainAmountSeekBar.setProgress(rangeMax);
            grainSizeSeekBar.setProgress(rangeMin);
        }
    }

    /**
     * progress is the offset above the item's minimum, and adding minValue × 100 turns it into the
     * signed value: with a minimum of -1, an offset of 100 gives 0. fromUser only governs the zero
     * button, since drags pass false and the release passes true. With refresh set, the value
     * becomes a CurveFilter of intensity value/100, which is recorded in editedTunes and previewed
     * through the filter panel.
     */
    public final void updateIntensity(int progress, boolean fromUser, boolean refresh) {
        try {
            if (currentItem != null) {
                progress += (int) (currentItem.getMinValue() * 100.0f);
                boolean enabled = progress != 0;
                if (fromUser && zeroButton.isEnabled() != enabled) {
                    zeroButton.setEnabled(enabled);
                }
                valueText.setText(String.valueOf(progress));
                if (adapter != null && tuneItems != null && selectedIndex >= 0) {
                    // Keeps the list item's intensity in step with the slider so that the list
                    // shows the live value.
                    tuneItems.get(selectedIndex).setIntensity(progress);
                    adapter.setItemsNotifySelected(tuneItems);
                }

                if (host != null && refresh) {
                    FilterListener supplier = host.getFilterPanel();
                    currentTune = new CurveFilter();
                    currentTune.setIntensity(progress / 100.0f);
                    currentTune.setFilterId(currentItem.getFilterId());
                    updateEditedTunes(currentItem.getFilterId(), currentTune);

                    if (editedTunes.size() > 0) {
                        // Lets the load path select an item without pushing a preview; the flag is
                        // then cleared, so only that one call is skipped.
                        if (!suppressApply) {
                            List filtered = supplier.filterItems(Collections.singletonList(currentTune), new StateFlags(false, false, fromUser));
                            host.showStickers(filtered);
                        }
                        suppressApply = false;
                    } else {
                        List changed = supplier.getFilters();
                        host.applyStickers(changed, userTouched);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads grain size from currentItem's contrast and amount from its brightness, which the
     * caller has already set, then refreshes the labels and the list item. With refresh set, it
     * records and previews a CurveFilter that carries both values. The reset button stays enabled
     * while either value is non-zero.
     */
    public final void updateTuneValues(boolean refresh) {
        try {
            if (currentItem != null) {
                float contrast = currentItem.getContrast();
                float brightness = currentItem.getBrightness();
                resetButton.setEnabled(contrast != 0.0f || brightness != 0.0f);
                grainAmountValueText.setText("" + (int) (brightness * 100.0f));
                grainSizeValueText.setText("" + (int) (contrast * 100.0f));
                if (tuneItems != null) {
                    ColorAdjustFilter item = tuneItems.get(selectedIndex);
                    item.setBrightness(brightness);
                    item.setContrast(contrast);
                }
                if (host != null && refresh) {
                    FilterListener supplier = host.getFilterPanel();
                    currentTune = new CurveFilter();
                    currentTune.setGrainSize(contrast);
                    currentTune.setAmountSize(brightness);
                    currentTune.setFilterId(currentItem.getFilterId());

                    updateEditedTunes(currentItem.getFilterId(), currentTune);
                    if (editedTunes.size() > 0) {
                        List filtered = supplier.filterItems(Collections.singletonList(currentTune), new StateFlags(false, false, false));
                        host.showStickers(filtered);
                    } else {
                        List changed = supplier.getFilters();
                        host.applyStickers(changed, userTouched);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps one entry per filter id: an existing entry has its intensity, grain size and amount
     * overwritten in place, so the passed object is stored only when its id is new. Outside Single
     * mode, the whole list is then given to tuneSession.
     */
    public final void updateEditedTunes(ImageProcess.FilterType filterId, CurveFilter tuneEdit) {
        if (ClickUtils.containsFilter(filterId, editedTunes)) {
            for (CurveFilter entry : editedTunes) {
                if (entry.getFilterId() == filterId) {
                    entry.setFilterId(filterId);
                    entry.setIntensity(tuneEdit.getIntensity());
                    entry.setGrainSize(tuneEdit.getGrainSize());
                    entry.setAmountSize(tuneEdit.getAmountSize());
                    break;
                }
            }
        } else {
            editedTunes.add(tuneEdit);
        }

        if (tuneSession != null && host != null && host.getEditorMode() != EditorCallback.EditorMode.Single) {
            tuneSession.setItems((List) editedTunes);
        }
    }

    /**
     * For GRAIN, both values are zeroed in the list item and in currentItem, and both sliders go
     * to 0 before the preview refresh.
     */
    public final void resetCurrentTune() {
        if (currentItem != null) {
            if (currentItem.getFilterId() == ImageProcess.FilterType.GRAIN) {
                if (tuneItems != null) {
                    tuneItems.get(selectedIndex).setContrast(0);
                    tuneItems.get(selectedIndex).setBrightness(0);
                }
                currentItem.setBrightness(0);
                currentItem.setContrast(0);
                grainAmountSeekBar.setProgress(0);
                grainSizeSeekBar.setProgress(0);
                updateTuneValues(true);
            } else {
                // Sets the slider to the offset of zero above the minimum: a minimum of -1 gives
                // an offset of 100 and progress 25, while a minimum of 0 gives 0. updateIntensity
                // then turns 100 back into 0.
                int brightness = 0;
                brightness -= (int) (currentItem.getMinValue() * 100.0f);
                intensitySeekBar.setProgress(brightness / 4);
                updateIntensity(brightness, true, true);
                if (adapter != null && tuneItems != null) {
                    tuneItems.get(selectedIndex).setIntensity(0);
                    adapter.setItemsNotifySelected(tuneItems);
                }
            }
        }
    }

    /**
     * SRC_ATOP keeps each drawable's shape and alpha but replaces its colour with the theme's
     * thumb or progress colour.
     */
    public final void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progressDrawable = seekBar.getProgressDrawable();
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Does nothing in the default theme. The intensity track is tinted only when the shown item is
     * neither hue nor temperature.
     */
    public final void applyThemeColors() {
        if (themeMode != EditorCallback.BackgroundType.DEFAULT) {
            rootLayout.setBackgroundColor(backgroundColor);
            zeroButton.setColorFilter(primaryColor);
            resetButton.setColorFilter(primaryColor);
            valueText.setTextColor(primaryColor);
            closeButton.setColorFilter(primaryColor);
            applyButton.setColorFilter(primaryColor);
            sliderTitle.setTextColor(primaryColor);

            // Hue and temperature keep their own gradient drawables untinted.
            if (currentItem != null && (currentItem.getFilterId() != ImageProcess.FilterType.HUE && ImageProcess.FilterType.TEMPERATURE != currentItem.getFilterId())) {
                tintSeekBar(intensitySeekBar);
            }
            tintSeekBar(grainAmountSeekBar);
            grainAmountLabel.setTextColor(primaryColor);
            grainAmountValueText.setTextColor(primaryColor);
            tintSeekBar(grainSizeSeekBar);
            grainSizeLabel.setTextColor(primaryColor);
            grainSizeValueText.setTextColor(primaryColor);
        }
    }

    /**
     * Reacts only to user drags. In Single mode every move previews at once; in other modes a move
     * updates only the labels and the list, and onStopTrackingTouch previews on release. The grain
     * sliders first write progress / 100 into currentItem, so progress 40 gives 0.4.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == ViewIds.tune_seek_bar) {
            if (fromUser && host != null) {
                if (host.getEditorMode() == EditorCallback.EditorMode.Single) {
                    // Passing fromUser as false leaves the zero button alone until the release.
                    updateIntensity(progress * 4, false, true);
                } else {
                    updateIntensity(progress * 4, false, false);
                }
            }
        } else if (seekBar.getId() == ViewIds.tune_grain_amount_seek_bar) {
            if (fromUser && host != null && currentItem != null) {
                currentItem.setBrightness(progress / 100.0f);
                if (host.getEditorMode() == EditorCallback.EditorMode.Single) {
                    updateTuneValues(true);
                } else {
                    updateTuneValues(false);
                }
            }
        } else if (seekBar.getId() == ViewIds.tune_grain_size_seek_bar) {
            if (fromUser && host != null && currentItem != null) {
                currentItem.setContrast(progress / 100.0f);
                if (host.getEditorMode() == EditorCallback.EditorMode.Single) {
                    updateTuneValues(true);
                } else {
                    updateTuneValues(false);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Any release counts as a user change, even one that ends at the starting value.
        userTouched = true;
        if (seekBar.getId() == ViewIds.tune_seek_bar) {
            // The intensity slider always refreshes on release with fromUser set to true, which
            // also updates the zero button. The grain sliders refresh here only outside Single
            // mode, because Single mode already refreshed during the drag.
            updateIntensity(seekBar.getProgress() * 4, true, true);
        } else if (seekBar.getId() == ViewIds.tune_grain_amount_seek_bar) {
            if (host != null && host.getEditorMode() != EditorCallback.EditorMode.Single && currentItem != null) {
                currentItem.setBrightness(seekBar.getProgress() / 100.0f);
                updateTuneValues(true);
            }
        } else if (seekBar.getId() == ViewIds.tune_grain_size_seek_bar) {
            if (host != null && host.getEditorMode() != EditorCallback.EditorMode.Single && currentItem != null) {
                currentItem.setContrast(seekBar.getProgress() / 100.0f);
                updateTuneValues(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tune_close) {
            confirmOrCommit();
        } else if (id == ViewIds.tune_apply) {
            applied = true;
            if (host != null) {
                finishEditing();
                host.attachFragment(this);
            }
        } else if (id == ViewIds.tune_zero) {
            if (currentItem != null) {
                resetCurrentTune();
            }
        } else if (id == ViewIds.tune_grain_reset) {
            if (currentItem != null) {
                resetCurrentTune();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    @SuppressWarnings("deprecation")
    public class TuneLoadTask extends AsyncTask<String, Void, List<ColorAdjustFilter>> {
        @Override
        protected List<ColorAdjustFilter> doInBackground(String... strings) {
            buildTuneItems();
            if (host != null) {
                EditHistory tuneSession = host.getImageSource();
                if (tuneSession != null) {
                    HistoryStep tuneEdit = tuneSession.findLastStep(EditHistory.StepType.TUNE);
                    selectedIndex = tuneEdit.getIndex();
                    currentTune = tuneEdit.getGpuParameter();
                }
            }
            return tuneItems;
        }

        @Override
        protected void onPostExecute(List<ColorAdjustFilter> items) {
            super.onPostExecute(items);
            if (tuneItems != null) {
                adapter.setItems(tuneItems);
                adapter.selectPosition(selectedIndex);
                if (items.size() > 0) {
                    if (hideControls) {
                        // With the controls hidden, the item is selected without pushing a
                        // preview.
                        suppressApply = true;
                    }
                    onItemClick(selectedIndex, items.get(selectedIndex));
                }
            }
            // Comes after onItemClick because onItemClick replaces the intensity track drawable,
            // which would drop any tint set earlier.
            applyThemeColors();
        }
    }
}

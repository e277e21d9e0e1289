/*
 * Runs the vignette panel, where two seek bars set strength and radius, previewed live and then
 * either committed as a history step or handed back. onCreate takes the host activity, its theme,
 * its filter panel and a copy of the current step's process list. onViewCreated binds the views,
 * then loadEffect seeds the bars from any vignette in that list and applyTheme colors them. Each
 * user move rebuilds vignetteEffect, merges it into effects and sends the filtered list to
 * host.showStickers. Confirm with a changed vignette commits a HistoryStep, and the other exits
 * return the filter panel's list through applyStickers.
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.EditorCallback.BackgroundType;
import app.editor.callback.FilterListener;
import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;
import app.sticker.style.StateFlags;

import filter.ImageProcess;
import filter.ImageProcess.FilterType;

import image.filter.curves.CurveFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import util.ClickUtils;

public class CategoryVignetteFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public final String tag = "CategoryVignetteFragment";
    public EditorCallback host;
    public AppCompatSeekBar radiusSeekBar;
    public AppCompatImageButton cancelButton;
    public AppCompatImageButton confirmButton;
    public AppCompatImageButton resetButton;

    public AppCompatTextView radiusText;
    public ConstraintLayout panel;
    public AppCompatTextView titleText;
    public AppCompatTextView subtitleText;

    public AppCompatSeekBar strengthSeekBar;
    public AppCompatTextView strengthText;
    public AppCompatTextView labelText;

    /**
     * Strength and radius are kept as whole percents, and previewVignette divides them by 100 for
     * the filter, e.g. strength 50 becomes intensity 0.5.
     */
    public int strength = 50;
    public int radius = 0;

    public boolean isTracking = false;
    public boolean isReady = false;
    /**
     * Set by the cancel and confirm buttons and read only by onDestroyView.
     */
    public boolean userChanged = false;

    public BackgroundType theme = BackgroundType.DEFAULT;

    public int iconColor = Color.BLACK;
    public int panelColor = Color.WHITE;
    public int thumbColor = Color.BLACK;
    public int progressColor = Color.BLACK;

    /**
     * Process list copied from the current history step in onCreate. storeEffect keeps a single entry
     * per filter type that it adds.
     */
    public List effects = new ArrayList();
    public FilterListener editSession;

    /**
     * vignetteEffect holds the values being previewed. originalEffect holds the values loaded at
     * start and is the baseline for hasVignetteChanged.
     */
    public CurveFilter vignetteEffect = new CurveFilter();
    public CurveFilter originalEffect = new CurveFilter();

    /**
     * SRC_ATOP recolors the thumb and progress while keeping their shapes and transparency. A
     * drawable that is absent is skipped.
     */
    public final void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(thumbColor,
                    PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progressDrawable = seekBar.getProgressDrawable();
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(progressColor,
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Needs the views from onViewCreated. For DEFAULT the layout colors stay, and other themes get
     * the colors resolved in onCreate.
     */
    public final void applyTheme() {
        if (theme != BackgroundType.DEFAULT) {
            panel.setBackgroundColor(panelColor);
            resetButton.setColorFilter(iconColor);
            radiusText.setTextColor(iconColor);
            cancelButton.setColorFilter(iconColor);
            confirmButton.setColorFilter(iconColor);
            titleText.setTextColor(iconColor);
            subtitleText.setTextColor(iconColor);
            strengthText.setTextColor(iconColor);
            labelText.setTextColor(iconColor);
            tintSeekBar(radiusSeekBar);
            tintSeekBar(strengthSeekBar);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.CATEGORY_VIGNETTE, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radiusSeekBar = view.findViewById(ViewIds.VIGNETTE_RADIUS_SEEKBAR);
        cancelButton = view.findViewById(ViewIds.VIGNETTE_CANCEL);
        confirmButton = view.findViewById(ViewIds.VIGNETTE_CONFIRM);
        resetButton = view.findViewById(ViewIds.VIGNETTE_RESET);
        radiusText = view.findViewById(ViewIds.VIGNETTE_RADIUS_TEXT);
        panel = view.findViewById(ViewIds.VIGNETTE_PANEL);
        titleText = view.findViewById(ViewIds.VIGNETTE_TITLE);
        subtitleText = view.findViewById(ViewIds.VIGNETTE_SUBTITLE);
        strengthSeekBar = view.findViewById(ViewIds.VIGNETTE_STRENGTH_SEEKBAR);
        strengthText = view.findViewById(ViewIds.VIGNETTE_STRENGTH_TEXT);
        labelText = view.findViewById(ViewIds.VIGNETTE_LABEL);
        radiusSeekBar.setOnSeekBarChangeListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        // loadEffect runs after the listeners are set, but its setProgress calls are not from the
        // user, so onProgressChanged ignores them and no preview starts.
        loadEffect();
        applyTheme();
    }

    /**
     * Shared by the cancel button and by onDestroyView when neither button was pressed. It hands the current
     * filters back to the host without adding a history step.
     */
    public final void submitCurrentEffects() {
        if (host != null) {
            FilterListener homeFragment = host.getFilterPanel();
            if (homeFragment != null) {
                List filterList = homeFragment.getFilters();
                host.applyStickers(filterList, hasVignetteChanged());
            }
            host.attachFragment(this);
        }
    }

    /**
     * Compares the exact float intensity and radius, so any difference in either one counts as a
     * change.
     */
    public final boolean hasVignetteChanged() {
        return originalEffect != null
                && vignetteEffect != null
                && (vignetteEffect.getIntensity() != originalEffect.getIntensity()
                || vignetteEffect.getRadius() != originalEffect.getRadius());
    }

    /**
     * Each call builds a fresh CurveFilter from the current percents, e.g. strength 50 and radius
     * 80 give intensity 0.5 and radius 0.8. When effects already holds a vignette, storeEffect
     * copies these values into that entry, so vignetteEffect is then a separate object from the
     * stored one. Only the new vignette is passed to filterItems, with a StateFlags built from
     * three false values, and the result goes to showStickers.
     */
    public final void previewVignette() {
        if (editSession != null) {
            vignetteEffect = new CurveFilter();
            vignetteEffect.setIntensity(strength / 100.0f);
            vignetteEffect.setRadius(radius / 100f);
            vignetteEffect.setFilterId(FilterType.VIGNETTE);
            storeEffect(FilterType.VIGNETTE, vignetteEffect);
            if (effects.size() > 0) {
                List filterList = editSession.filterItems(Collections.singletonList(vignetteEffect), new StateFlags(false, false, false));
                host.showStickers(filterList);
            } else {
                List filterList = editSession.getFilters();
                host.applyStickers(filterList, hasVignetteChanged());
            }
        }
    }

    /**
     * Needs host set in onCreate and the views bound, since it writes to the texts and bars. The found
     * entry becomes vignetteEffect by reference, while originalEffect only receives copies of its
     * values.
     */
    public final void loadEffect() {
        if (host != null) {
            CurveFilter e = ClickUtils.findFilter(FilterType.VIGNETTE, effects);
            if (e != null) {
                vignetteEffect = e;
                // The cast truncates toward zero, and the bars hold a quarter of radius and half
                // of strength to match onProgressChanged, e.g. radius 0.8 gives 80 and progress
                // 20, and intensity 0.5 gives 50 and progress 25.
                radius = (int) (vignetteEffect.getRadius() * 100);
                strength = (int) (vignetteEffect.getIntensity() * 100);
                originalEffect.setIntensity(vignetteEffect.getIntensity());
                originalEffect.setRadius(vignetteEffect.getRadius());
                strengthText.setText(strength + " ");
                radiusText.setText(radius + "");
                strengthSeekBar.setProgress(strength / 2);
                radiusSeekBar.setProgress(radius / 4);
            } else {
                // With no stored vignette the bars and texts are left as laid out, and the
                // strength and radius fields keep 50 and 0 until the user moves a bar.
                vignetteEffect = new CurveFilter();
            }
        }
    }

    // Updates the stored effect of the same type in place, or adds the setting if none exists yet
    public final void storeEffect(ImageProcess.FilterType filterType, CurveFilter setting) {
        // On a match only intensity and radius are copied, and the loop stops at that first entry,
        // so the passed setting object itself is not kept in the list.
        if (ClickUtils.containsFilter(filterType, effects)) {
            Iterator iterator = effects.iterator();
            while (iterator.hasNext()) {
                CurveFilter existing = (CurveFilter) iterator.next();
                if (existing.getFilterId() == filterType) {
                    existing.setFilterId(filterType);
                    existing.setIntensity(setting.getIntensity());
                    existing.setRadius(setting.getRadius());
                    break;
                }
            }
        } else {
            effects.add(setting);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorCallback) {
            host = (EditorCallback) activity;
        }
        if (host != null) {
            // The theme comes from host.getTouchListener, and the filter panel is cached as
            // editSession for the previews.
            theme = host.getTouchListener();
            editSession = host.getFilterPanel();
            EditHistory imageProvider = host.getImageSource();
            if (imageProvider != null) {
                HistoryStep step = imageProvider.getCurrentStep();
                if (step != null) {
                    // Entries go into the fragment's own ArrayList, so a vignette that storeEffect
                    // appends later does not appear in the list returned here.
                    effects.addAll(step.getProcessList());
                }
            }
        }
        // Only WHITE swaps in resource colors, and the other themes keep the black and white
        // defaults.
        if (theme == BackgroundType.WHITE) {
            iconColor = getResources().getColor(ColorRes.TEXT_ICON);
            panelColor = getResources().getColor(ColorRes.PANEL);
            thumbColor = getResources().getColor(ColorRes.THUMB);
            progressColor = getResources().getColor(ColorRes.PROGRESS);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.VIGNETTE_CANCEL) {
            // Both buttons set this flag, so onDestroyView does not submit a second time.
            userChanged = true;
            submitCurrentEffects();
        } else if (v.getId() == ViewIds.VIGNETTE_CONFIRM) {
            userChanged = true;
            if (host != null) {
                FilterListener homeFragment = host.getFilterPanel();
                if (homeFragment != null) {
                    // A changed vignette is committed as a history step before the host receives
                    // the filter list. An unchanged one takes the same applyStickers route as
                    // cancel, with false as the flag.
                    if (hasVignetteChanged()) {
                        commitVignetteCommand();
                        List filterList = homeFragment.getFilters();
                        host.setStickerList(filterList);
                    } else {
                        List filterList = homeFragment.getFilters();
                        host.applyStickers(filterList, hasVignetteChanged());
                    }
                }
                host.attachFragment(this);
            }
        } else if (v.getId() == ViewIds.VIGNETTE_RESET) {
            strength = 100;
            resetButton.setEnabled(false);
            radiusSeekBar.setProgress(strength);
        }
    }

    /**
     * The step records vignetteEffect as its GPU parameter and receives the fragment's own effects
     * list, which already holds the vignette merged in by previewVignette.
     */
    public final void commitVignetteCommand() {
        if (host != null) {
            HistoryStep step = new HistoryStep();
            step.setType(EditHistory.StepType.VIGNETTE);
            step.setGpuParameter(vignetteEffect);
            step.setProcessList(effects);
            host.setImageSink(step);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, so programmatic setProgress calls do not rebuild the preview.
        // Strength moves in steps of 2 and radius in steps of 4, e.g. strength progress 30 gives
        // 60 and radius progress 20 gives 80.
        if (fromUser) {
            if (seekBar.getId() == ViewIds.VIGNETTE_STRENGTH_SEEKBAR) {
                strength = progress * 2;
                strengthText.setText(strength + "");
                previewVignette();
            } else if (seekBar.getId() == ViewIds.VIGNETTE_RADIUS_SEEKBAR) {
                radius = progress * 4;
                radiusText.setText(radius + "");
                previewVignette();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the view without a button press is handled the same way as cancel.
        if (!userChanged)
            submitCurrentEffects();
    }
}

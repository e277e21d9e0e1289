/*
 * Edits two skin settings, rosy and whiten, for the editor's current image and previews each
 * change. onCreate pulls the editor callback, the theme mode, the current history step's effect
 * list and its beauty scale state. onViewCreated then binds the views and sets both sliders from
 * that state. With an editor present, each slider move merges a SKIN_ROSY or SKIN_WHITEN entry
 * into effectList through the shared skinParams object and asks the filter panel to preview it.
 * Confirm records a BEAUTY history step when values changed, cancel re-applies the panel's
 * filters, and leaving the view without either button takes the cancel path.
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
import app.editor.callback.FilterListener;

import com.fenvaro.lib.photos.editor.indicatorbar.IndicatorSeekBar;

import image.filter.curves.CurveFilter;

import filter.ImageProcess;

import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;
import app.imagecache.ScaleState;

import indicator.IndicatorValueListener;
import indicator.StickerEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.sticker.style.StateFlags;

import util.ClickUtils;

public class RosyWhitenFragment extends Fragment implements View.OnClickListener,
        IndicatorValueListener,
        SeekBar.OnSeekBarChangeListener {
    public final String TAG = "CategoryRosyWhiten";
    public ConstraintLayout rootLayout;
    public AppCompatTextView titleView;
    public IndicatorSeekBar rosyIndicatorSeekBar;
    public AppCompatTextView whitenTitle;
    public AppCompatSeekBar whitenSeekBar;
    public AppCompatTextView valueText;
    public AppCompatImageButton cancelButton;
    public AppCompatImageButton confirmButton;
    public AppCompatTextView rosyTitle;
    public EditorCallback editor;
    public float rosyValue = 0f;
    public float whitenValue = 0f;
    /**
     * Set by either button so that onDestroyView does not run applyEffects a second time.
     */
    public boolean applied = false;
    /**
     * Snapshots taken in loadInitialValues, which hasChanges compares against the live values.
     */
    public float initialRosyValue = 0f;
    public float initialWhitenValue = 0f;
    public EditorCallback.BackgroundType beautyMode = EditorCallback.BackgroundType.DEFAULT;
    public int textColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;
    public int thumbColor = Color.BLACK;
    public int progressColor = Color.BLACK;
    public List<CurveFilter> effectList = new ArrayList<>();
    /**
     * Reused scratch filter that each slider callback overwrites before passing it on;
     * updateEffect copies it, so list entries never alias it.
     */
    public CurveFilter skinParams = new CurveFilter();
    /**
     * Replaced in onCreate by whatever the current step holds; if that is null, loadInitialValues
     * skips the slider setup.
     */
    public ScaleState beautyParams = new ScaleState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_rosy_whiten, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        loadInitialValues();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving without pressing cancel or confirm behaves like cancel: the panel's current
        // filters are re-applied with the changed flag, and the fragment is handed back to the
        // editor.
        if (!applied) {
            applyEffects();
        }
    }

    /**
     * Passes the filter panel's list to applyStickers together with the result of hasChanges, and
     * skips that when there is no panel. It then always calls attachFragment when an editor is
     * present.
     */
    public final void applyEffects() {
        if (editor != null) {
            FilterListener filterPanel = editor.getFilterPanel();
            if (filterPanel != null) {
                List filters = filterPanel.getFilters();
                editor.applyStickers(filters, hasChanges());
            }
            editor.attachFragment(this);
        }
    }

    /**
     * Packs the slider state into a BEAUTY history step. The shared effect list and skin filter
     * become its processing data, rosy is stored as scaleX and whiten as scaleY of a fresh
     * ScaleState, and the step then goes to setImageSink.
     */
    public final void applyBeauty() {
        if (editor != null) {
            HistoryStep historyStep = new HistoryStep();
            historyStep.setType(EditHistory.StepType.BEAUTY);
            historyStep.setGpuParameter(skinParams);
            historyStep.setProcessList(effectList);

            ScaleState beauty = new ScaleState();
            beauty.setScaleX(rosyValue);
            beauty.setTarget(EditHistory.StepType.BEAUTY);
            beauty.setScaleY(whitenValue);

            historyStep.setBeautyHistoryItem(beauty);
            editor.setImageSink(historyStep);
        }
    }

    /**
     * Merges a copy of the given filter into effectList, then previews only that one filter: the
     * panel's filterItems converts the single-item list and the editor shows the result.
     */
    public final void updateEffect(List<CurveFilter> effectList, CurveFilter curveFilter) {
        if (editor != null && curveFilter != null) {
            CurveFilter newFilter = new CurveFilter();
            newFilter.setFilterId(curveFilter.getFilterId());
            newFilter.setIntensity(curveFilter.getIntensity());
            addOrReplaceEffect(effectList, newFilter);
            FilterListener filterPanel = editor.getFilterPanel();
            if (filterPanel != null) {
                List cacheFilters = filterPanel.filterItems(Collections.singletonList(newFilter), new StateFlags(false, false, false));
                editor.showStickers(cacheFilters);
            }
        }
    }

    public final boolean hasChanges() {
        // True when either live value differs from its snapshot, by exact float comparison.
        return initialRosyValue != rosyValue || whitenValue != initialWhitenValue;
    }

    public final void loadInitialValues() {
        if (beautyParams != null) {
            // The stored scale is negated and scaled to percent. For example, scaleX -0.3 gives
            // 30, and onIndicatorChanged maps 30 back to -0.3.
            initialRosyValue = rosyValue = -beautyParams.getScaleX() * 100f;
            // The whiten seek bar runs at a quarter of the stored scale
            initialWhitenValue = whitenValue = beautyParams.getScaleY() * 100f / 4f;
            // The whiten value is truncated to an int for both the label and the seek bar
            // progress. For example, scaleY 0.5 gives 12.5, which is shown as 12.
            valueText.setText(String.valueOf((int) whitenValue));
            whitenSeekBar.setProgress((int) whitenValue);
            // Rosy progress is truncated the same way, so scaleX -0.305 shows as 30.
            rosyIndicatorSeekBar.setProgress((int) rosyValue);
        }
        applyTheme();
    }

    public final void bindViews(View view) {
        rootLayout = view.findViewById(ViewIds.root_layout);
        titleView = view.findViewById(ViewIds.title_view);
        rosyIndicatorSeekBar = view.findViewById(ViewIds.rosy_indicator_seek_bar);
        whitenTitle = view.findViewById(ViewIds.whiten_title);
        whitenSeekBar = view.findViewById(ViewIds.whiten_seek_bar);
        valueText = view.findViewById(ViewIds.value_text);
        cancelButton = view.findViewById(ViewIds.cancel_button);
        confirmButton = view.findViewById(ViewIds.confirm_button);
        rosyTitle = view.findViewById(ViewIds.rosy_title);

        whitenSeekBar.setOnSeekBarChangeListener(this);
        rosyIndicatorSeekBar.setOnSeekChangeListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * When ClickUtils reports the filter type already present, only the first entry with that id
     * gets the new intensity. Otherwise the passed object itself is appended, which is why
     * updateEffect passes a fresh copy.
     */
    public final void addOrReplaceEffect(List<CurveFilter> effectList, CurveFilter skinParams) {
        ImageProcess.FilterType key = skinParams.getFilterId();
        if (ClickUtils.containsFilterType(key, effectList)) {
            for (CurveFilter curveFilter : effectList) {
                if (curveFilter.getFilterId() == key) {
                    curveFilter.setFilterId(key);
                    curveFilter.setIntensity(skinParams.getIntensity());
                    break;
                }
            }
        } else {
            effectList.add(skinParams);
        }
    }

    /**
     * SRC_ATOP tints only the drawable's opaque pixels, so the shapes of thumb and track stay the
     * same; either drawable may be missing and is then skipped.
     */
    public final void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progress = seekBar.getProgressDrawable();
        if (progress != null) {
            progress.setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public final void applyTheme() {
        // Colours change only outside the DEFAULT mode, and for modes other than WHITE the fields
        // keep their black-and-white defaults.
        if (beautyMode != EditorCallback.BackgroundType.DEFAULT) {
            rootLayout.setBackgroundColor(backgroundColor);
            tintSeekBar(whitenSeekBar);
            valueText.setTextColor(textColor);
            cancelButton.setColorFilter(textColor);
            confirmButton.setColorFilter(textColor);
            titleView.setTextColor(textColor);
            rosyTitle.setTextColor(textColor);
            whitenTitle.setTextColor(textColor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity context = getActivity();
        if (context instanceof EditorCallback) {
            editor = (EditorCallback) context;
        }

        if (editor != null) {
            beautyMode = editor.getTouchListener();
            EditHistory historyBean = editor.getImageSource();
            if (historyBean != null) {
                HistoryStep curStep = historyBean.getCurrentStep();
                if (curStep != null) {
                    // Copies the step's entries into this fragment's list, so later additions here
                    // do not grow the step's own list; the CurveFilter objects themselves are
                    // shared, and in-place intensity updates reach them.
                    effectList.addAll((List) curStep.getProcessList());
                    beautyParams = curStep.getBeautyHistoryItem();
                }
            }
        }
        // Runs after the mode is read, so the WHITE mode colours are ready before onViewCreated
        // calls applyTheme.
        if (beautyMode == EditorCallback.BackgroundType.WHITE) {
            textColor = getResources().getColor(ColorRes.white_mode_text);
            backgroundColor = getResources().getColor(ColorRes.white_mode_background);
            thumbColor = getResources().getColor(ColorRes.white_mode_thumb);
            progressColor = getResources().getColor(ColorRes.white_mode_progress);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.cancel_button) {
            applied = true;
            applyEffects();
        } else if (id == ViewIds.confirm_button) {
            applied = true;
            if (editor != null) {
                FilterListener filterPanel = editor.getFilterPanel();
                if (filterPanel != null) {
                    List filters;
                    // With changes, a BEAUTY step is recorded and the panel's filters become the
                    // editor's sticker list; without changes the filters are re-applied exactly as
                    // cancel would do it.
                    if (hasChanges()) {
                        applyBeauty();
                        filters = filterPanel.getFilters();
                        editor.setStickerList(filters);
                    } else {
                        filters = filterPanel.getFilters();
                        editor.applyStickers(filters, hasChanges());
                    }
                }
                editor.attachFragment(this);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seek bar progress is multiplied by four and then divided by 100. For example, progress
        // 25 gives 100, shown as "100 ", and an intensity of 1.0.
        int progressValue = progress * 4;
        whitenValue = progressValue / 100f;
        valueText.setText(progressValue + " ");

        beautyParams.setScaleX(whitenValue);

        // skinParams is retargeted to SKIN_WHITEN on every move, so the same object alternates
        // with the rosy slider's SKIN_ROSY.
        skinParams.setFilterId(ImageProcess.FilterType.SKIN_WHITEN);
        skinParams.setIntensity(whitenValue);
        updateEffect(effectList, skinParams);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onIndicatorStart(IndicatorSeekBar indicatorSeekBar) {
    }

    @Override
    public void onIndicatorChanged(StickerEvent stickerEvent) {
        // Rosy intensity is the negated percentage. For example, indicator progress 40 gives -0.4,
        // which is stored as both the intensity and scaleX.
        rosyValue = -stickerEvent.progress / 100f;
        skinParams.setFilterId(ImageProcess.FilterType.SKIN_ROSY);
        skinParams.setIntensity(rosyValue);

        beautyParams.setScaleX(rosyValue);
        updateEffect(effectList, skinParams);
    }

    @Override
    public void onIndicatorStop(IndicatorSeekBar indicatorSeekBar) {
    }
}

/*
 * Runs the filter step of a photo editor: a horizontal list of filter categories, a panel listing
 * the filters of one category, and an intensity slider supplied by the hosting activity. Each pick
 * or slider change writes CurveFilter settings into filterList, one entry per filter type, and the
 * editor's filter panel turns that list into pipeline requests that are applied directly or shown
 * as stickers. On confirm, a new FILTERS history step is stored only if the settings differ from
 * those read from the last such step. Cancel, or destroying the view without confirm, reapplies
 * the filters the panel already holds. onCreate must run before onViewCreated, because it fetches
 * the editor, mode and history that category loading and selection restore depend on.
 */
package com.fenvaro.lib.photos.editor.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ColorRes;
import app.IconRes;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;

import app.adapters.CategoryAdapter;
import app.adapters.FilterAdapter;

import app.editor.callback.EditorCallback;
import app.editor.callback.FilterListener;
import app.editor.callback.ProgressCallback;
import app.editor.callback.ToolVisibilityCallback;

import app.filter.preset.FilterPresets;
import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;
import app.imagecache.TileRequest;
import app.pipeline.PipelineRequest;
import app.sticker.style.FilterCategory;
import app.sticker.style.FilterItem;
import app.sticker.style.StateFlags;
import util.ClickUtils;

import filter.ImageProcess;

import image.filter.curves.CurveFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, category, filter and progress listener, so every UI event updates the
 * shared fields below; when the activity does not implement EditorCallback, editor stays null and
 * the guarded actions do nothing.
 */
public class PhotoFilterFragment extends Fragment implements View.OnClickListener, CategoryAdapter.OnCategorySelectedListener, FilterAdapter.OnFilterSelectedListener, ProgressCallback {
    public ConstraintLayout rootLayout;
    public RecyclerView categoryRecycler;
    public CategoryAdapter categoryAdapter;
    public FilterAdapter filterAdapter;
    public ImageButton cancelButton;
    public ImageButton confirmButton;
    public TextView titleText;
    /**
     * Assigned in onCreate only when the hosting activity implements EditorCallback.
     */
    public EditorCallback editor;
    /**
     * Set once cancel or confirm has been handled, so onDestroyView skips restoring the editor.
     */
    public boolean applied = false;
    public FilterItem selectedItem;
    public RecyclerView filterRecycler;
    public RelativeLayout filterContainer;
    public ImageView backButton;
    public boolean animating;
    public List<FilterCategory> categories = new ArrayList<>();
    /**
     * Items of the last non-zero category opened; while it is null, onFilterSelected records the
     * pick but applies nothing.
     */
    public List currentFilters;
    /**
     * Category whose panel is open; it becomes categoryIndex only when a filter in it is picked,
     * so browsing another category leaves the applied selection unchanged.
     */
    public int pendingCategory = -1;
    public int categoryIndex = 0; // category of the applied filter
    public int itemIndex = -1; // position of the applied filter
    public int savedCategory = 0; // selected category
    /**
     * Slider value scaled to 0..1: progress 75 gives 0.75. Reset to 1.0 when category 0 is chosen
     * and set to 0.5 when the art category opens.
     */
    public float intensity = 1.0f;
    /**
     * Set before the slider is shown programmatically so the next onProgress does not mark the
     * intensity as changed; onProgress clears it after a single call.
     */
    public boolean ignoreIntensityChange = false;
    public EditorCallback.BackgroundType theme = EditorCallback.BackgroundType.DEFAULT;
    /**
     * Default tint and background; onCreate replaces both for the WHITE theme, and applyTheme uses
     * them for any non-DEFAULT theme.
     */
    public int tintColor = 0xff000000;
    public int backgroundColor = 0xffffffff;
    /**
     * Filter names matched in applyArtFilter: ART_1 gives a colored sketch, ART_2 a plain sketch
     * and ART_3 the fogged effect.
     */
    public final String art1Key = "ART_1";
    public final String art2Key = "ART_2";
    public final String art3Key = "ART_3";
    public final String art4Key = "ART_4";
    public final String art5Key = "ART_5";
    /**
     * True while the art category's panel is open; it routes picks and slider releases to
     * applyArtFilter instead of the LUT path.
     */
    public boolean artMode = false;
    /**
     * Set by applySketchFilter and passed as the third tool flag; nothing in this class sets it
     * back to false.
     */
    public boolean artApplied = false;
    public ToolVisibilityCallback intensityController;
    public EditorCallback.EditorMode editMode;
    /**
     * The editor's EditHistory; updateFilterList pushes filterList into it outside Single mode.
     */
    public EditHistory filterSession;
    /**
     * CurveFilter stack sent to the filter panel, seeded from the current history step and kept to
     * one updated entry per filter type by updateFilterList.
     */
    public List filterList = new ArrayList();
    /**
     * Working parameters reused by every apply method; updateFilterList adds this same object to
     * filterList when its type is not yet present.
     */
    public CurveFilter currentFilter = new CurveFilter();
    /**
     * Field-by-field copy of the parameters from the last FILTERS step, compared with
     * currentFilter in hasFilterChanged to decide what confirm does.
     */
    public CurveFilter originalFilter = new CurveFilter();
    /**
     * Three flags passed with each filterItems call; each apply method sets them for its mode
     * before the call.
     */
    public StateFlags filterOptions = new StateFlags();

    /**
     * Filter types that refreshPreviews asks the panel to render when the art category opens.
     */
    public ImageProcess.FilterType[] previewTypes = {ImageProcess.FilterType.SKETCH, ImageProcess.FilterType.FOGGED};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.editor_fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootLayout = view.findViewById(ViewIds.filter_layout_root);
        cancelButton = view.findViewById(ViewIds.filter_cancel);
        confirmButton = view.findViewById(ViewIds.filter_ok);
        filterRecycler = view.findViewById(ViewIds.filter_item_list);
        titleText = view.findViewById(ViewIds.filter_title);

        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        filterRecycler.setLayoutManager(filterLayoutManager);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        categoryRecycler = view.findViewById(ViewIds.filter_category_list);
        filterContainer = view.findViewById(ViewIds.filter_item_panel);
        backButton = view.findViewById(ViewIds.filter_reset);
        backButton.setOnClickListener(this);

        // Must run before the adapters are built, since both read categories; categories.get(0)
        // below needs at least one category to have been added.
        loadFilterItems();
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new CategoryAdapter(getContext(), categories);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setListener(this);

        // The panel starts with the first category's items; onCategorySelected swaps in the chosen
        // category's list.
        filterAdapter = new FilterAdapter(getActivity(),
                categories.get(0).getItems());
        filterAdapter.setStyle(theme, tintColor, backgroundColor);
        filterRecycler.setAdapter(filterAdapter);
        filterAdapter.setListener(this);

        if (editor != null) {
            intensityController = editor.getVisibilityPanel();
        }
        if (null != intensityController) {
            // The first flag is true only when loadFilterItems restored a filter position from
            // history.
            intensityController.setToolFlags(itemIndex != -1, false, artApplied);
            // Raised so that progress reported by showing the slider at 100 is not treated as a
            // user change.
            ignoreIntensityChange = true;
            intensityController.setToolVisible(true, 100);
        }

        // Selects the category restored from history, or 0 when none was found.
        categoryAdapter.setSelectedPosition(savedCategory);

        applyTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorCallback) {
            editor = (EditorCallback) activity;
        }
        if (null != editor) {
            // Stores the BackgroundType returned by getTouchListener; onCreate then picks colors
            // from it and applyTheme recolors the views.
            theme = editor.getTouchListener();
            editMode = editor.getEditorMode();
            filterSession = editor.getImageSource();
        }
        // Only WHITE swaps the colors; any other non-DEFAULT theme keeps the defaults, but
        // applyTheme still applies them.
        if (theme == EditorCallback.BackgroundType.WHITE) {
            tintColor = getResources().getColor(ColorRes.editor_white_mode_color);
            backgroundColor = getResources().getColor(ColorRes.editor_white_mode_background);
        }
    }

    @Override
    public void onFilterSelected(int position, FilterItem filterItem) {
        itemIndex = position;
        selectedItem = filterItem;

        // The slider opens at 50 in art mode and 100 otherwise, matching the intensity of 0.5 set
        // when the art category opens.
        if (null != intensityController) {
            if (artMode) {
                intensityController.setToolVisible(true, 50);
            } else {
                intensityController.setToolVisible(true, 100);
            }
            intensityController.setToolFlags(itemIndex != -1, false, artApplied);
        }

        if (null != currentFilters) {
            // Commits the open category as the applied one, since a filter in it has now been
            // chosen.
            categoryIndex = pendingCategory;
            if (artMode) {
                applyArtFilter(filterItem);
            } else {
                applyFilterItem(filterItem);
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        // Integer division is avoided by dividing by 100.0f: progress 40 gives 0.4, not 0.
        intensity = progress / 100.0f;
        // In Single mode a LUT filter is re-applied on every progress step; in other modes and in
        // art mode the work waits for onProgressDone.
        if (!artMode && editor.getEditorMode() == EditorCallback.EditorMode.Single) {
            applyCurrentFilter();
        }
        if (null != intensityController && !ignoreIntensityChange) {
            intensityController.setToolFlags(itemIndex != -1, true, artApplied);
        }
        // The suppression covers only one callback, so later user drags are flagged again.
        ignoreIntensityChange = false;
    }

    @Override
    public void onProgressDone(int progress) {
        intensity = progress / 100.0f;
        if (artMode) {
            applyArtFilter(selectedItem);
        } else if (editor.getEditorMode() != EditorCallback.EditorMode.Single) {
            applyCurrentFilter();
        }
    }

    /**
     * A pick named ORIGIN reapplies the panel's current filters unchanged; any other pick writes
     * its LUT and the current intensity into currentFilter, merges it into filterList and sends
     * the list to the filter panel.
     */
    public final void applyFilterItem(FilterItem filterItem) {
        if (null == editor || null == filterItem) return;
        selectedItem = filterItem;

        String id = filterItem.getName();
        if (null != id && id.equals("ORIGIN")) {
            FilterListener filterPresenter = editor.getFilterPanel();
            if (null != filterPresenter) {
                List stickers = filterPresenter.getFilters();
                editor.applyStickers(stickers, true);
            }
        } else {
            FilterListener filterPresenter = editor.getFilterPanel();
            if (null != filterPresenter) {
                currentFilter.setLut(filterItem.getLutId());
                currentFilter.setIntensity(intensity);
                currentFilter.setFilterId(ImageProcess.FilterType.LUT);
                // In Single mode the fogged and sketch entries are zeroed so that only the LUT
                // shows; other modes keep them as they are.
                if (editMode == EditorCallback.EditorMode.Single) {
                    resetFilterStrengths(ImageProcess.FilterType.FOGGED, ImageProcess.FilterType.SKETCH, false);
                    filterOptions.setStates(false, true, false);
                } else {
                    filterOptions.setStates(false, false, false);
                }
                updateFilterList(ImageProcess.FilterType.LUT, currentFilter);
                List list = filterPresenter.filterItems(filterList, filterOptions);
                // One resulting request is applied directly, several are shown as stickers, and an
                // empty result changes nothing.
                if (list.size() == 1) {
                    editor.applyFilter((PipelineRequest) list.get(0));
                } else if (list.size() > 1) {
                    editor.showStickers(list);
                }
            }
        }
    }

    /**
     * Re-applies the stored selection with the new intensity; unlike applyFilterItem it also
     * clears the sketch flag, and it does nothing until a filter position has been chosen.
     */
    public final void applyCurrentFilter() {
        if (null == editor || itemIndex == -1 || null == selectedItem) return;
        FilterListener filterPresenter = editor.getFilterPanel();
        if (null != filterPresenter) {
            currentFilter.setLut(selectedItem.getLutId());
            currentFilter.setIntensity(intensity);
            currentFilter.setUseSketch(false);
            currentFilter.setFilterId(ImageProcess.FilterType.LUT);
            if (editMode == EditorCallback.EditorMode.Single) {
                resetFilterStrengths(ImageProcess.FilterType.FOGGED, ImageProcess.FilterType.SKETCH, false);
                filterOptions.setStates(false, true, false);
            } else {
                filterOptions.setStates(false, false, false);
            }
            updateFilterList(ImageProcess.FilterType.LUT, currentFilter);
            List list = filterPresenter.filterItems(filterList, filterOptions);
            if (list.size() == 1) {
                editor.applyFilter((PipelineRequest) list.get(0));
            } else if (list.size() > 1) {
                editor.showStickers(list);
            }
        }
    }

    /**
     * Marks an art filter as applied before building the request, so the tool flags reflect it
     * even if the editor or panel is missing.
     */
    public final void applySketchFilter(boolean isColor, boolean showToolbar) {
        artApplied = true;
        if (null != intensityController) {
            intensityController.setToolFlags(showToolbar, false, true);
        }
        if (null != editor) {
            FilterListener filterPresenter = editor.getFilterPanel();
            if (null != filterPresenter) {
                currentFilter.setIntensity(intensity);
                currentFilter.setUseSketch(true);
                currentFilter.setFilterId(ImageProcess.FilterType.SKETCH);
                currentFilter.setColorSketch(isColor);
                // Zeroes the LUT and fogged entries and sets their sketch flag to true, leaving
                // the sketch entry as the only visible effect.
                resetFilterStrengths(ImageProcess.FilterType.LUT, ImageProcess.FilterType.FOGGED, true);
                updateFilterList(ImageProcess.FilterType.SKETCH, currentFilter);
                filterOptions.setStates(false, true, false);
                List list = filterPresenter.filterItems(filterList, filterOptions);
                if (list.size() == 1) {
                    editor.applyFilter((PipelineRequest) list.get(0));
                } else if (list.size() > 1) {
                    editor.showStickers(list);
                }
            }
        }
    }

    /**
     * Unlike applySketchFilter, this leaves artApplied unchanged and updates the tool through
     * setToolState.
     */
    public final void applyFoggedFilter(boolean showToolbar) {
        if (null != intensityController) {
            intensityController.setToolState(showToolbar, artApplied);
        }
        if (null != editor) {
            FilterListener filterPresenter = editor.getFilterPanel();
            if (null != filterPresenter) {
                currentFilter.setIntensity(intensity);
                currentFilter.setFilterId(ImageProcess.FilterType.FOGGED);
                currentFilter.setUseSketch(false);
                // Zeroes the LUT and sketch entries and clears their sketch flag, leaving only the
                // fogged effect.
                resetFilterStrengths(ImageProcess.FilterType.LUT, ImageProcess.FilterType.SKETCH, false);
                updateFilterList(ImageProcess.FilterType.FOGGED, currentFilter);
                filterOptions.setStates(false, true, false);
                List list = filterPresenter.filterItems(filterList, filterOptions);
                if (list.size() == 1) {
                    editor.applyFilter((PipelineRequest) list.get(0));
                } else if (list.size() > 1) {
                    editor.showStickers(list);
                }
            }
        }
    }

    /**
     * selectedItem is replaced even when the item is null, so a later slider release sees the null
     * and does nothing; names other than the three keys apply nothing.
     */
    public final void applyArtFilter(FilterItem filterItem) {
        selectedItem = filterItem;
        if (null == filterItem) return;
        String id = filterItem.getName();
        switch (id) {
            case art1Key: {
                applySketchFilter(true, true);
            }
            break;
            case art2Key: {
                applySketchFilter(false, true);
            }
            break;
            case art3Key: {
                applyFoggedFilter(true);
            }
            break;
        }
    }

    /**
     * Builds one FilterCategory per preset index, assigns each filter a code and group, then
     * restores the previous selection and parameters from the edit history.
     */
    public final void loadFilterItems() {
        // The preset arrays are parallel and indexed by category i; stringLabels are the same
        // category names.
        FilterPresets.Companion filters = FilterPresets.Companion;
        int[] categoryIds = filters.getCategoryNames();
        int[][] secondaryIds = filters.getFilterIcons();
        int[] stringLabels = filters.getCategoryNames();
        int[] iconIds = filters.getCategoryIcons();
        String[] codeNames = filters.getCategoryLetters();
        String[][] filterKeys = filters.getFilterKeys();
        int[][] primaryIds = filters.getSelectedFilterIcons();
        for (int i = 0; i < categoryIds.length; i++) {
            FilterCategory category = new FilterCategory();
            category.setNameRes(categoryIds[i]);
            category.setTypeRes(stringLabels[i]);
            category.setIconRes(iconIds[i]);
            List<FilterItem> items = new ArrayList<FilterItem>();
            for (int j = 0; j < secondaryIds[i].length; j++) {
                FilterItem filterItem = new FilterItem();
                filterItem.setResId(secondaryIds[i][j]);
                // Codes join the category letter with a three-digit number starting at 101: for a
                // letter X, j = 0 gives X101, j = 8 gives X109, and j = 9 gives X110 through the
                // "1" + "10" branch.
                if (j < 9) {
                    filterItem.setCode(codeNames[i] + "10" + (j + 1));
                } else {
                    filterItem.setCode(codeNames[i] + "1" + (j + 1));
                }
                filterItem.setName(filterKeys[i][j]);
                filterItem.setPrimaryGroup(primaryIds[i][j]);
                filterItem.setGroup(iconIds[i]);
                filterItem.setSelectable(true);
                items.add(filterItem);
            }
            // each category starts with the unfiltered entry
            items.add(0, new FilterItem(IconRes.ic_filter_origin, " ", iconIds[i], true, 0));
            // Inserting the unfiltered entry at index 0 shifts every preset filter up one, so
            // preset j appears at adapter position j + 1.
            category.setItems(items);
            category.setSecondaryGroup(secondaryIds[i]);

            // The art category is added only in Single mode, so indexes into categories can differ
            // from preset indexes once it is skipped.
            if (stringLabels[i] == StringResources.editor_filter_art) {
                if (editMode == EditorCallback.EditorMode.Single) {
                    categories.add(category);
                }
            } else {
                categories.add(category);
            }
        }
        if (null != editor) {
            EditHistory filterSession = editor.getImageSource();
            if (null != filterSession) {
                HistoryStep currentCache = filterSession.getCurrentStep();
                // filterList starts as the processing list of the current history step, so
                // updateFilterList edits existing entries instead of adding duplicates.
                filterList.addAll(currentCache.getProcessList());

                HistoryStep filterCache = filterSession.findLastStep(EditHistory.StepType.FILTERS);
                if (null != filterCache && null != filterCache.getLayer()) {
                    TileRequest filterState = filterCache.getLayer();
                    // Level and priority come from the TileRequest that saveFilterState wrote: the
                    // category and the filter position.
                    categoryIndex = savedCategory = filterState.getLevel();
                    itemIndex = filterState.getPriority();

                    CurveFilter filter = filterCache.getGpuParameter();
                    if (null != filter) {
                        // Copied field by field, so later changes to currentFilter do not alter
                        // this baseline.
                        originalFilter.setIntensity(filter.getIntensity());
                        originalFilter.setFilterId(filter.getFilterId());
                        originalFilter.setUseSketch(filter.getUseSketch());
                        originalFilter.setColorSketch(filter.getColorSketch());
                        originalFilter.setLut(filter.getLut());
                    }

                    // Bounds checks guard against a saved category or position that no longer fits
                    // the list, for example when the art category was left out.
                    if (savedCategory >= 0 && savedCategory < categories.size()) {
                        FilterCategory categoryEntry = categories.get(savedCategory);
                        if (null != categoryEntry) {
                            List items = categoryEntry.getItems();
                            if (null != items && itemIndex >= 0 && itemIndex < items.size()) {
                                selectedItem = (FilterItem) items.get(itemIndex);
                            }
                        }
                    }
                } else {
                    // With no earlier filter step, the panel is given a lone default LUT filter
                    // and its results, with that stack, are passed to updateStickers.
                    List filterStack = new ArrayList();
                    CurveFilter clearFilter = new CurveFilter();
                    clearFilter.setFilterId(ImageProcess.FilterType.LUT);
                    filterStack.add(clearFilter);
                    FilterListener presenter = editor.getFilterPanel();
                    List advFilters = presenter.filterItems(filterStack, filterOptions);
                    editor.updateStickers(advFilters, filterStack);
                }
            }
        }
    }

    /**
     * Either overwrites the matching entry's fields with those of the given filter or appends the
     * filter, so each type keeps a single entry in the list.
     */
    public final void updateFilterList(ImageProcess.FilterType typeId, CurveFilter filter) {
        if (ClickUtils.containsFilterType(typeId, filterList)) {
            // update the first entry of this type
            for (Object item : filterList) {
                CurveFilter entry = (CurveFilter) item;
                if (entry.getFilterId() == typeId) {
                    entry.setFilterId(typeId);
                    entry.setLut(filter.getLut());
                    entry.setUseSketch(filter.getUseSketch());
                    entry.setColorSketch(filter.getColorSketch());
                    entry.setIntensity(filter.getIntensity());
                    break;
                }
            }
        } else {
            filterList.add(filter);
        }
        // Outside Single mode the history session mirrors filterList after every update.
        if (null != editor && null != filterSession && editor.getEditorMode() != EditorCallback.EditorMode.Single) {
            filterSession.setItems(filterList);
        }
    }

    /**
     * Intensity is set to 0 rather than the entry being removed, so the list keeps its slot for
     * that type; the sketch flag on the matched entries is set to isSketchMode.
     */
    public final void resetFilterStrengths(ImageProcess.FilterType firstType, ImageProcess.FilterType secondType, boolean isSketchMode) {
        for (Object item : filterList) {
            CurveFilter entry = (CurveFilter) item;
            if (entry.getFilterId() == firstType || entry.getFilterId() == secondType) {
                entry.setIntensity(0.0f);
                entry.setUseSketch(isSketchMode);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The tool is enabled or disabled even when an animation is already running. Only the hide
     * path sets animating, so only a running hide blocks a new call.
     */
    public final void animateDetailPanel(int duration, boolean showDetail, boolean enableTool) {
        if (null != intensityController) {
            intensityController.setToolEnabled(enableTool);
        }
        if (animating) return;
        AnimationSet animSet = new AnimationSet(true);
        if (showDetail) {
            AlphaAnimation animAlpha = new AlphaAnimation(0.0f, 1.0f);
            animAlpha.setDuration(duration);
            animSet.addAnimation(animAlpha);
            // Scales X from 0.3 to full width around the centre while fading in; Y stays at 1.
            ScaleAnimation animScale = new ScaleAnimation(0.3f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animScale.setDuration(duration);
            animSet.addAnimation(animScale);
            filterContainer.startAnimation(animSet);
        } else {
            AlphaAnimation animAlpha = new AlphaAnimation(1.0f, 0.0f);
            animAlpha.setDuration(duration);
            animSet.addAnimation(animAlpha);
            // Collapses X to 0 around the centre while fading out; the visibility swap waits until
            // the end.
            ScaleAnimation animScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animScale.setDuration(duration);
            animSet.addAnimation(animScale);
            animScale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The category list returns only after the panel has fully collapsed, so the
                    // two never overlap mid-animation.
                    categoryRecycler.setVisibility(View.VISIBLE);
                    filterContainer.setVisibility(View.GONE);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            filterContainer.startAnimation(animSet);
        }
    }

    @Override
    public void onCategorySelected(int category) {
        savedCategory = category;
        // Category 0 clears the filter: it reapplies the panel's current filters and resets the
        // slider to 100 with no filter highlighted.
        if (category == 0) {
            FilterListener filterPresenter = editor.getFilterPanel();
            if (null != filterPresenter) {
                List stickers = filterPresenter.getFilters();
                editor.applyStickers(stickers, true);
            }
            if (null != intensityController) {
                itemIndex = -1;
                ignoreIntensityChange = true;
                intensity = 1.0f;
                intensityController.setToolFlags(false, false, artApplied);
                intensityController.setToolVisible(true, 100);
                filterAdapter.setSelectedPosition(-1);
            }
        } else {
            // Hides the category list while the detail panel animates in from 30% width.
            categoryRecycler.setVisibility(View.INVISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            filterRecycler.scrollToPosition(0);
            animateDetailPanel(250, true, true);
            if (null != categories) {
                currentFilters = categories.get(category).getItems();
                filterAdapter.setItems(currentFilters);
            }
            if (null != filterAdapter) {
                // The applied filter is highlighted only when its category is the one being
                // opened.
                if (category == categoryIndex) {
                    filterAdapter.setSelectedPosition(itemIndex);
                } else {
                    filterAdapter.setSelectedPosition(-1);
                }
            }
            // Remembered until a filter is picked, at which point it becomes categoryIndex.
            pendingCategory = category;
            String name = getResources().getString(categories.get(category).getName());
            // A "BW" category name is shown with the editor_filter_bw string instead.
            if ("BW".equals(name)) {
                titleText.setText(getResources().getString(StringResources.editor_filter_bw));
            } else {
                titleText.setText(name);
            }
            String artName = getResources().getString(StringResources.editor_filter_art);
            // The art category is detected by comparing its resolved name with the art string;
            // entering it sets intensity to 0.5 and requests preview renders.
            if (!TextUtils.isEmpty(artName) && artName.equals(name)) {
                artMode = true;
                intensity = 0.5f;
                refreshPreviews();
            } else {
                artMode = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.filter_cancel) {
            // Set before restoring so that onDestroyView does not call restoreEditor a second time.
            applied = true;
            if (null != editor) {
                restoreEditor();
            }
        } else if (id == ViewIds.filter_ok) {
            applied = true;
            if (null != editor) {
                FilterListener filterPresenter = editor.getFilterPanel();
                if (null != filterPresenter) {
                    // Changed settings are stored as a new history step and the panel's filters
                    // become the sticker list; unchanged settings are simply reapplied.
                    if (hasFilterChanged()) {
                        saveFilterState();
                        List list = filterPresenter.getFilters();
                        editor.setStickerList(list);
                    } else {
                        List stickers = filterPresenter.getFilters();
                        editor.applyStickers(stickers, true);
                    }
                }
                // Both cancel and confirm end by calling attachFragment(this).
                editor.attachFragment(this);
            }

        } else if (id == ViewIds.filter_reset) {
            // The reset button moves the category selection back to the applied category and
            // collapses the panel.
            if (null != categoryAdapter && categoryAdapter.getCurrentPosition() != categoryIndex) {
                categoryAdapter.setSelectedPosition(categoryIndex);
            }
            titleText.setText(getResources().getString(StringResources.menu_filter));
            // With nothing applied, category 0 and no position, the panel's current filters are
            // reapplied.
            if (categoryIndex == 0 && itemIndex == -1) {
                if (null != editor) {
                    FilterListener filterPresenter = editor.getFilterPanel();
                    if (null != filterPresenter) {
                        List stickers = filterPresenter.getFilters();
                        editor.applyStickers(stickers, true);
                    }
                }
            }
            animateDetailPanel(250, false, true);
        }
    }

    /**
     * Records level as savedCategory and priority as itemIndex, together with currentFilter and
     * filterList; loadFilterItems reads these back the next time this screen opens.
     */
    public final void saveFilterState() {
        if (null != editor) {
            HistoryStep filterEntry = new HistoryStep();
            filterEntry.setType(EditHistory.StepType.FILTERS);

            TileRequest filterState = new TileRequest();
            filterState.setFactory(currentFilter.getFilterId());
            filterState.setLevel(savedCategory);
            filterState.setPriority(itemIndex);
            filterState.setSource(currentFilter);

            filterEntry.setLayer(filterState);
            filterEntry.setGpuParameter(currentFilter);
            filterEntry.setProcessList(filterList);

            editor.setImageSink(filterEntry);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the tool reference so later callbacks treat the slider as absent.
        if (null != intensityController) {
            intensityController = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != intensityController) {
            // The slider is disabled whenever the view goes, whether or not the change was
            // applied.
            intensityController.setToolEnabled(false);
        }
        // Leaving without cancel or confirm still reapplies the panel's filters and calls
        // attachFragment(this).
        if (!applied) {
            restoreEditor();
        }
    }

    /**
     * Reapplies the panel's current filters, which drops any previewed selection, then calls
     * attachFragment(this).
     */
    public final void restoreEditor() {
        if (null != editor) {
            FilterListener filterPresenter = editor.getFilterPanel();
            if (null != filterPresenter) {
                List stickers = filterPresenter.getFilters();
                editor.applyStickers(stickers, true);
            }
            editor.attachFragment(this);
        }
    }

    /**
     * Builds one default CurveFilter per preview type and sends the panel's results for them to
     * updateStickers.
     */
    public final void refreshPreviews() {
        List filterStack = new ArrayList();
        for (ImageProcess.FilterType filterId : previewTypes) {
            CurveFilter pktFilter = new CurveFilter();
            pktFilter.setFilterId(filterId);
            filterStack.add(pktFilter);
        }
        FilterListener presenter = editor.getFilterPanel();
        List previewStickers = presenter.filterItems(filterStack, filterOptions);
        editor.updateStickers(previewStickers, filterStack);
    }

    public final void applyTheme() {
        // The DEFAULT theme keeps the colors and reset icon from the layout.
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            rootLayout.setBackgroundColor(backgroundColor);
            cancelButton.setColorFilter(tintColor);
            confirmButton.setColorFilter(tintColor);
            titleText.setTextColor(tintColor);
            backButton.setImageResource(IconRes.ic_filter_reset_light);
        }
    }

    /**
     * Compares all five parameters exactly, floats included: a filter restored at intensity 1.0
     * and confirmed with the slider still at 100 counts as unchanged.
     */
    public final boolean hasFilterChanged() {
        return null != originalFilter && null != currentFilter
                && (originalFilter.getIntensity() != currentFilter.getIntensity()
                || originalFilter.getFilterId() != currentFilter.getFilterId()
                || originalFilter.getLut() != currentFilter.getLut()
                || originalFilter.getColorSketch() != currentFilter.getColorSketch()
                || originalFilter.getUseSketch() != currentFilter.getUseSketch());
    }
}

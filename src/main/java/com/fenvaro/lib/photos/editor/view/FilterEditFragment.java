/*
 * Runs the photo editor's filter tool: a row of filter categories and, once one is opened, a row
 * of its items with an intensity slider. Picking an item or moving the slider writes LUT, sketch
 * or fogged parameters into the shared curveFilter. It merges that into filterList by filter type
 * and passes the list to the editor callback's filter listener, whose pipeline requests are then
 * applied or shown. onCreate must take the host's callback, mode and history before onViewCreated
 * builds categories and adapters from them. OK saves a history step only when curveFilter differs
 * from the restored initialFilter.
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.Color;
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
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
import filter.ImageProcess;
import image.filter.curves.CurveFilter;
import util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterEditFragment extends Fragment implements View.OnClickListener,
        CategoryAdapter.OnCategorySelectedListener, FilterAdapter.OnFilterSelectedListener,
        ProgressCallback, SeekBar.OnSeekBarChangeListener {

    // region Fields
    public ConstraintLayout rootLayout;
    public ImageButton cancelButton, okButton;
    public RecyclerView filterRecycler, categoryRecycler;
    public TextView titleText;
    /**
     * Set to true by both the cancel and OK buttons before the tool hands itself back through
     * attachFragment.
     */
    public boolean finishRequested = false;
    public CategoryAdapter categoryAdapter;
    public FilterAdapter filterAdapter;
    /**
     * selectedCategory is the category last opened in the item panel, with -1 for none yet.
     * committedCategory is the category in which an item was last picked; it starts at 0, the
     * origin category, or is restored from history.
     */
    public int selectedCategory = -1, committedCategory = 0;
    /**
     * selectedItemIndex is -1 while no item is chosen, which keeps the slider disabled and blocks
     * applyLutFilter. currentLevel is the category last tapped and is saved as the level of the
     * history request.
     */
    public int selectedItemIndex = -1, currentLevel = 0;
    public FilterItem currentItem;
    /**
     * Slider progress divided by 100, so progress 75 gives 0.75. Art items start at 0.5 and other
     * items at 1.0.
     */
    public float intensity = 1.0F;
    public EditorCallback editorCallback;
    public ImageView resetButton;
    public AppCompatSeekBar intensitySeekBar;
    public AppCompatTextView intensityText;
    public RelativeLayout filterPanel;
    public LinearLayoutCompat toolPanel;
    /**
     * Comes from the callback's getTouchListener. Any value other than DEFAULT makes applyTheme
     * recolor the views.
     */
    public EditorCallback.BackgroundType backgroundType = EditorCallback.BackgroundType.DEFAULT;
    /**
     * Black on white unless the background type is WHITE, in which case onCreate loads the
     * white-mode colors.
     */
    public int textColor = Color.BLACK, backgroundColor = Color.WHITE;
    /**
     * True only while the closing animation runs; animatePanel does nothing in that time.
     */
    public boolean animating;
    public EditorCallback.EditorMode editorMode;
    public ToolVisibilityCallback visibilityCallback;
    /**
     * Raised before a programmatic setProgress so the onProgress it triggers leaves the slider's
     * enabled state alone. onProgress clears it again.
     */
    public boolean ignoreProgress = false;
    /**
     * Items of the category opened last. onFilterSelected applies nothing while this is still
     * null.
     */
    public List<FilterItem> currentItems;

    /**
     * Edit history taken from the callback. Outside Single mode, updateFilterList pushes
     * filterList into it.
     */
    public EditHistory editHistory;

    // Filters handed to the filter listener on every apply operation
    public List<CurveFilter> filterList = new ArrayList<>();

    /**
     * Working parameters of the tool. When updateFilterList finds no entry of its type, it adds
     * this same object to filterList, so later edits to curveFilter also change that entry.
     */
    public CurveFilter curveFilter = new CurveFilter();

    /**
     * Matched against an item's name in applyArtFilter.
     */
    public final String art1Tag = "ART_1", art2Tag = "ART_2", art3Tag = "ART_3",
            art4Tag = "ART_4", art5Tag = "ART_5";

    /**
     * True while the art category is open. The slider then applies the art filter when released
     * rather than the LUT.
     */
    public boolean curveMode = false;
    /**
     * Set by applySketchFilter.
     */
    public boolean sketchApplied = false;

    /**
     * Filled by initCategories. The art category is added only in Single mode, so the category
     * indexes differ between modes.
     */
    public List<FilterCategory> categories = new ArrayList<>();

    /**
     * Baseline copied from the last FILTERS history step. If no such step exists, it keeps a fresh
     * filter's defaults; hasFilterChanged compares curveFilter against it.
     */
    public CurveFilter initialFilter = new CurveFilter();
    /**
     * One instance is reused for every filterItems call, and each apply path sets its states
     * first.
     */
    public StateFlags stateFlags = new StateFlags();

    /**
     * The two types that applyPreviewFilters builds default filters for.
     */
    public ImageProcess.FilterType[] previewTypes = new ImageProcess.FilterType[] {
            ImageProcess.FilterType.SKETCH, ImageProcess.FilterType.FOGGED
    };
    // endregion

    // region Constructor
    public FilterEditFragment() {

    }
    // endregion

    // region Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        // If the host activity does not implement EditorCallback, editorCallback stays null and
        // every null-checked path in this class does nothing.
        if (activity instanceof EditorCallback) {
            editorCallback = ((EditorCallback) activity);
        }

        if (editorCallback != null) {
            backgroundType = editorCallback.getTouchListener();
            editorMode = editorCallback.getEditorMode();
            editHistory = editorCallback.getImageSource();
        }
        // Only WHITE loads the white-mode colors. Other non-default types keep black on white, but
        // applyTheme still paints them.
        if (backgroundType == EditorCallback.BackgroundType.WHITE) {
            textColor =  getResources().getColor(ColorRes.editor_white_mode_color);
            backgroundColor =  getResources().getColor(ColorRes.editor_white_mode_background);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(LayoutRes.editor_fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootLayout = view.findViewById(ViewIds.filter_layout_root);
        cancelButton = view.findViewById(ViewIds.filter_cancel);
        okButton = view.findViewById(ViewIds.filter_ok);
        filterRecycler = view.findViewById(ViewIds.filter_item_list);
        titleText = view.findViewById(ViewIds.filter_title);

        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(filterLayoutManager);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        categoryRecycler = view.findViewById(ViewIds.filter_category_list);
        filterPanel = view.findViewById(ViewIds.filter_item_panel);

        resetButton = view.findViewById(ViewIds.filter_reset);
        resetButton.setOnClickListener(this);

        intensitySeekBar = view.findViewById(ViewIds.filter_intensity_seek_bar);
        intensitySeekBar.setOnSeekBarChangeListener(this);

        intensityText = view.findViewById(ViewIds.filter_intensity_value);
        toolPanel = view.findViewById(ViewIds.filter_tool_panel);

        // Must run before the adapters are made: the filter adapter reads categories.get(0), and a
        // restored history step sets currentLevel and selectedItemIndex, which are used below.
        initCategories();

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);

        categoryAdapter = new CategoryAdapter(requireContext(), categories);
        // categoryAdapter goes on categoryRecycler, the view with id filter_category_list. The
        // filter items are shown in filterRecycler, the view with id filter_item_list.
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setListener(this);

        // The first category's items fill the item list until a category is opened.
        filterAdapter = new FilterAdapter(getActivity(), categories.get(0).getItems());
        filterAdapter.setStyle(backgroundType, textColor, backgroundColor);
        filterRecycler.setAdapter(filterAdapter);
        filterAdapter.setListener(this);

        if (editorCallback != null) {
            visibilityCallback = editorCallback.getVisibilityPanel();
        }

        // setProgress calls back into onProgressChanged only when the value changes. If the bar
        // already reads 100, no callback fires and ignoreProgress stays raised until the next
        // change.
        if (visibilityCallback != null) {
            intensitySeekBar.setEnabled(selectedItemIndex != -1);
            ignoreProgress = true;
            intensitySeekBar.setProgress(100);
            intensityText.setText("100");
        }

        // Highlights the category restored from history, or 0.
        categoryAdapter.setSelectedPosition(currentLevel);

        // Runs last so that every view it recolors has been found.
        applyTheme();
    }
    // endregion

    // region View Actions
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.filter_cancel) {
            finishRequested = true;
            if (editorCallback != null) {
                // Cancel this tool
                restoreFilters();
            }
        } else if (id == ViewIds.filter_ok) {
            finishRequested = true;
            if (editorCallback != null) {
                // Commit this tool
                commitFilters(false);
                // The tool hands itself back to the editor only after the commit has saved or
                // reapplied the filters.
                editorCallback.attachFragment(this);
            }
        } else if (id == ViewIds.filter_reset) {
            // Moves the category highlight back to the committed category if the user had browsed
            // to another one.
            if (categoryAdapter != null) {
                int pos = categoryAdapter.getCurrentPosition();

                if (pos != committedCategory) {
                    categoryAdapter.setSelectedPosition(committedCategory);
                }
            }
            titleText.setText(getResources().getString(StringResources.menu_filter));
            // ORIGIN without a selected filter
            if (committedCategory == 0 && selectedItemIndex == -1) {
                if (editorCallback != null) {
                    FilterListener filterListener = editorCallback.getFilterPanel();
                    if (filterListener != null) {
                        List<PipelineRequest> filters = filterListener.getFilters();
                        editorCallback.applyStickers(filters, true);
                    }
                }
            }
            // Fades out and shrinks the item panel over 250 ms; when the animation ends, the
            // category list becomes visible again.
            animatePanel(250, false, true);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Show the changes in real time
        intensity = progress / 100.0F;

        // In Single mode the LUT is reapplied on every slider change; in other modes this waits
        // for onProgressDone on release.
        if (!curveMode) {
            if (editorCallback.getEditorMode() == EditorCallback.EditorMode.Single) {
                applyLutFilter();
            }
        }

        if (visibilityCallback != null) {
            if (!ignoreProgress) {
                intensitySeekBar.setEnabled(selectedItemIndex != -1);
            }
        }
        // The label shows the raw 0–100 value rather than the float.
        intensityText.setText("" + progress);

        ignoreProgress = false;
    }

    @Override
    public void onProgressDone(int progress) {
        // Called on touch release with the final position.
        intensity = progress / 100.0F;
        if (curveMode) {
            // Art category
            applyArtFilter(currentItem);
        } else {
            // Single mode already applied the LUT live in onProgress, so only the other modes
            // apply it here.
            if (editorCallback.getEditorMode() != EditorCallback.EditorMode.Single) {
                applyLutFilter();
            }
        }
    }

    @Override
    public void onCategorySelected(int categoryId) {
        currentLevel = categoryId;
        // Category 0 is the origin. Every LUT, fogged and sketch entry is set to intensity 0 and
        // the list is run, so the image shows without them. One request is applied directly,
        // several are shown, and none does nothing.
        if (categoryId == 0) {
            FilterListener filterListener = editorCallback.getFilterPanel();
            // ORIGIN
            zeroIntensities();
            stateFlags.setStates(false, true, false);
            List<PipelineRequest> filters = filterListener.filterItems(filterList, stateFlags);
            if (filters.size() == 1) {
                editorCallback.applyFilter(filters.get(0));
            } else if (filters.size() > 1) {
                editorCallback.showStickers(filters);
            }

            // Resets the slider to 100 with no item chosen, so the slider ends disabled.
            if (visibilityCallback != null) {
                selectedItemIndex = -1;
                ignoreProgress = true;
                intensity = 1.0F;
                intensitySeekBar.setProgress(100);
                intensityText.setText("100");
                intensitySeekBar.setEnabled(selectedItemIndex != -1);

                filterAdapter.setSelectedPosition(-1);
            }
        } else {
            // Show filter panel to select items to apply
            categoryRecycler.setVisibility(View.INVISIBLE);
            filterPanel.setVisibility(View.VISIBLE);
            filterRecycler.scrollToPosition(0);

            animatePanel(250, true, true);

            if (categories != null) {
                currentItems = categories.get(categoryId).getItems();
                filterAdapter.setItems(currentItems);
            }
            if (filterAdapter != null) {
                // The item highlight is kept only when reopening the category that holds the
                // committed item.
                if (categoryId == committedCategory) {
                    filterAdapter.setSelectedPosition(selectedItemIndex);
                } else {
                    filterAdapter.setSelectedPosition(-1);
                }
            }

            selectedCategory = categoryId;
            String categoryName = getResources().getString(categories.get(categoryId).getName());
            // A category whose resolved name is "BW" shows the editor_filter_bw string as its
            // title instead.
            if ("BW".equals(categoryName)) {
                titleText.setText(getResources().getString(StringResources.editor_filter_bw));
            } else {
                titleText.setText(categoryName);
            }
            String artCategory = getResources().getString(StringResources.editor_filter_art);
            // The art category is recognised by comparing resolved names. Its intensity of 0.5
            // matches the slider value of 50 that onFilterSelected sets for art items.
            if (!TextUtils.isEmpty(artCategory) && artCategory.equals(categoryName)) {
                curveMode = true;
                intensity = 0.5F;
                applyPreviewFilters();
            } else {
                curveMode = false;
            }
        }
    }

    @Override
    public void onFilterSelected(int position, FilterItem item) {
        selectedItemIndex = position;
        currentItem = item;

        // A changed setProgress reports back through onProgressChanged, so intensity becomes 0.5
        // or 1.0 before the filter below is applied. In Single mode outside art, that callback
        // already applies the LUT of the item just stored.
        if (visibilityCallback != null) {
            if (curveMode) {
                intensitySeekBar.setProgress(50);
                intensityText.setText("50");
            } else {
                intensitySeekBar.setProgress(100);
                intensityText.setText("100");
            }
            intensitySeekBar.setEnabled(selectedItemIndex != -1);
        }

        // Null until a category has been opened, so a selection before that only moves the slider.
        if (currentItems != null) {
            // Picking an item commits the category that is currently open.
            committedCategory = selectedCategory;
            if (curveMode) {
                applyArtFilter(item);
            } else {
                applyItemFilter(item);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All changes, from the user or from code, take the same path.
        onProgress(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onProgressDone(seekBar.getProgress());
    }
    // endregion

    public final void restoreFilters() {
        // Reapplies the listener's current filter requests with the flag set, then hands the tool
        // back; curveFilter and history are left untouched.
        if (editorCallback != null) {
            FilterListener filterListener = editorCallback.getFilterPanel();
            if (filterListener != null) {
                List<PipelineRequest> filters = filterListener.getFilters();
                editorCallback.applyStickers(filters, true);
            }
            editorCallback.attachFragment(this);
        }
    }

    public final void applyPreviewFilters() {
        // Preview the art effects
        List<CurveFilter> filterList = new ArrayList<>();
        for (ImageProcess.FilterType type : previewTypes) {
            CurveFilter filter = new CurveFilter();
            filter.setFilterId(type);
            filterList.add(filter);
        }
        FilterListener filterListener = editorCallback.getFilterPanel();
        List<PipelineRequest> processedFilters = filterListener.filterItems(filterList, stateFlags);
        editorCallback.updateStickers(processedFilters, filterList);
    }

    public final void applyFoggedFilter(boolean useSketch) {
        if (editorCallback != null) {
            FilterListener filterListener = editorCallback.getFilterPanel();
            if (filterListener != null) {
                // Writes the fogged parameters with the current intensity and useSketch false.
                curveFilter.setIntensity(intensity);
                curveFilter.setUseSketch(false);
                curveFilter.setFilterId(ImageProcess.FilterType.FOGGED);
                // Reset other filters
                resetTypes(ImageProcess.FilterType.LUT,
                        ImageProcess.FilterType.SKETCH,
                        false);
                updateFilterList(ImageProcess.FilterType.FOGGED, curveFilter);
                stateFlags.setStates(false, true, false);
                List<PipelineRequest> filters = filterListener.filterItems(filterList, stateFlags);
                if (filters.size() == 1) {
                    editorCallback.applyFilter(filters.get(0));
                } else if (filters.size() > 1) {
                    editorCallback.showStickers(filters);
                }
            }
        }
    }

    public final void applySketchFilter(boolean colorSketch, boolean enabled) {
        // The enabled argument decides whether the slider can be used while the sketch is shown.
        sketchApplied = true;
        if (visibilityCallback != null) {
            intensitySeekBar.setEnabled(enabled);
        }
        if (editorCallback != null) {
            FilterListener filterListener = editorCallback.getFilterPanel();
            if (filterListener != null) {
                curveFilter.setIntensity(intensity);
                curveFilter.setUseSketch(true);
                curveFilter.setFilterId(ImageProcess.FilterType.SKETCH);
                curveFilter.setColorSketch(colorSketch);
                // Reset other filters
                resetTypes(ImageProcess.FilterType.LUT,
                        ImageProcess.FilterType.FOGGED,
                        true);
                updateFilterList(ImageProcess.FilterType.SKETCH, curveFilter);
                stateFlags.setStates(false, true, false);
                List<PipelineRequest> filters = filterListener.filterItems(filterList, stateFlags);
                if (filters.size() == 1) {
                    editorCallback.applyFilter(filters.get(0));
                } else if (filters.size() > 1) {
                    editorCallback.showStickers(filters);
                }
            }
        }
    }

    public final void applyArtFilter(FilterItem item) {
        currentItem = item;
        // A null item only clears currentItem. ART_1 gives a color sketch, ART_2 a plain sketch
        // and ART_3 the fogged filter.
        if (item != null) {
            String code = item.getName();
            // Switches on the key name; a null one throws here. Names other than ART_1 to ART_3
            // change nothing.
            switch (code) {
                case art1Tag:
                    applySketchFilter(true, true);
                    break;
                case art2Tag:
                    applySketchFilter(false, true);
                    break;
                case art3Tag:
                    applyFoggedFilter(true);
                    break;
                default:
                    break;
            }
        }
    }

    public final void initCategories() {
        // Parallel preset arrays, indexed by category i and item j; the inner arrays for each
        // category must be at least as long as filterIdsArray[i].
        FilterPresets.Companion presets = FilterPresets.Companion;
        int[] nameArray = presets.getCategoryNames();
        int[][] filterIdsArray = presets.getFilterIcons();
        int[] typeRes = presets.getCategoryNames();
        int[] iconRes = presets.getCategoryIcons();
        String[] codes = presets.getCategoryLetters();
        String[][] filterNames = presets.getFilterKeys();
        int[][] group = presets.getSelectedFilterIcons();
        for (int i = 0; i < nameArray.length; i++) {
            FilterCategory category = new FilterCategory();
            category.setNameRes(nameArray[i]);
            category.setTypeRes(typeRes[i]);
            category.setIconRes(iconRes[i]);
            List<FilterItem> filters = new ArrayList<>();
            for (int j = 0; j < filterIdsArray[i].length; j++) {
                FilterItem filter = new FilterItem();
                filter.setResId(filterIdsArray[i][j]);
                // The item's code is the category letter plus a number. With a letter X, j=0 gives
                // X101, j=8 gives X109, j=9 gives X110 and j=10 gives X111.
                if (j < 9) {
                    filter.setCode(codes[i] + "10" + (j + 1));
                } else {
                    filter.setCode(codes[i] + "1" + (j + 1));
                }
                filter.setName(filterNames[i][j]);
                filter.setPrimaryGroup(group[i][j]);
                filter.setGroup(iconRes[i]);
                filter.setSelectable(true);
                filters.add(filter);
            }
            // An origin item is put at index 0, which moves each preset up by one. Item indexes
            // saved in history therefore count the origin item.
            filters.add(0, new FilterItem(IconRes.ic_filter_origin, " ", iconRes[i],
                    true, 0));
            category.setItems(filters);
            category.setSecondaryGroup(filterIdsArray[i]);
            // The art category is kept only in Single mode.
            if (typeRes[i] == StringResources.editor_filter_art) {
                if (editorMode == EditorCallback.EditorMode.Single) {
                    categories.add(category);
                }
            } else {
                categories.add(category);
            }
        }

        if (editorCallback != null) {
            EditHistory imageSource = editorCallback.getImageSource();
            if (imageSource != null) {
                HistoryStep step = imageSource.getCurrentStep();
                // The current history step's process list seeds filterList, so apply paths update
                // those entries by type rather than adding new ones.
                filterList.addAll((List) step.getProcessList());

                // Initiate filter parameters if any
                step = imageSource.findLastStep(EditHistory.StepType.FILTERS);
                if (step != null && step.getLayer() != null) {
                    TileRequest request = step.getLayer();
                    // The history request's level and priority restore the category and item
                    // indexes that saveFilterState wrote.
                    committedCategory = currentLevel = request.getLevel();
                    selectedItemIndex = request.getPriority();
                    // Recover filter parameters if any
                    CurveFilter filter = step.getGpuParameter();
                    // The recovered parameters are copied field by field into initialFilter, which
                    // is a separate object from curveFilter.
                    if (filter != null) {
                        initialFilter.setIntensity(filter.getIntensity());
                        initialFilter.setFilterId(filter.getFilterId());
                        initialFilter.setUseSketch(filter.getUseSketch());
                        initialFilter.setColorSketch(filter.getColorSketch());
                        initialFilter.setLut(filter.getLut());
                    }
                    // Looks up the restored item only when both indexes are non-negative; it is
                    // used later by applyLutFilter and applyArtFilter.
                    if (currentLevel >= 0 && selectedItemIndex >= 0) {
                        currentItem = categories.get(currentLevel).getItems().get(selectedItemIndex);
                    }
                } else {
                    // No earlier filter step, start from a default LUT filter
                    List<CurveFilter> filterList = new ArrayList<>();
                    CurveFilter curveFilter = new CurveFilter();
                    curveFilter.setFilterId(ImageProcess.FilterType.LUT);
                    filterList.add(curveFilter);
                    FilterListener filterListener = editorCallback.getFilterPanel();
                    List<PipelineRequest> filters = filterListener.filterItems(filterList,
                            stateFlags);
                    editorCallback.updateStickers(filters, filterList);
                }
            }
        }
    }

    public final void saveFilterState() {
        if (editorCallback != null) {
            // Record the current filter state as a history step
            HistoryStep step = new HistoryStep();
            step.setType(EditHistory.StepType.FILTERS);
            TileRequest request = new TileRequest();
            request.setFactory(curveFilter.getFilterId());
            request.setLevel(currentLevel);
            request.setPriority(selectedItemIndex);
            request.setSource(curveFilter);
            step.setLayer(request);
            step.setGpuParameter(curveFilter);
            step.setProcessList(filterList);

            editorCallback.setImageSink(step);
        }
    }

    public final void applyItemFilter(FilterItem item) {
        if (editorCallback != null && item != null) {
            currentItem = item;
            String code = item.getName();
            // The origin item reapplies the listener's filters and returns without touching
            // curveFilter, so hasFilterChanged is unaffected.
            if (code != null && code.equals("ORIGIN")) {
                FilterListener filterListener = editorCallback.getFilterPanel();
                if (filterListener != null) {
                    List<PipelineRequest> filters = filterListener.getFilters();
                    editorCallback.applyStickers(filters, true);
                }
                return;
            }

            FilterListener filterListener = editorCallback.getFilterPanel();
            if (filterListener != null) {
                // Takes the LUT from the item and the intensity from the slider.
                curveFilter.setLut(item.getLutId());
                curveFilter.setIntensity(intensity);
                curveFilter.setFilterId(ImageProcess.FilterType.LUT);

                // Reset other filters
                if (editorMode == EditorCallback.EditorMode.Single) {
                    resetTypes(ImageProcess.FilterType.FOGGED,
                            ImageProcess.FilterType.SKETCH,
                            false);
                    stateFlags.setStates(false, true, false);
                } else {
                    stateFlags.setStates(false, false, false);
                }
                updateFilterList(ImageProcess.FilterType.LUT, curveFilter);

                List<PipelineRequest> filters = filterListener.filterItems(filterList, stateFlags);
                if (filters.size() == 1) {
                    editorCallback.applyFilter(filters.get(0));
                } else if (filters.size() > 1) {
                    editorCallback.showStickers(filters);
                }
            }
        }
    }

    public final void updateFilterList(ImageProcess.FilterType type, CurveFilter filter) {
        // If the helper reports the type as present, the first entry with that type gets the
        // parameters copied into it. For example, with list [LUT a], a SKETCH call appends
        // curveFilter, and a later LUT call copies into a.
        if (ClickUtils.containsFilterType(type, filterList)) {
            // Copy the parameters into the first filter of the same type
            for (CurveFilter existing : filterList) {
                if (existing.getFilterId() == type) {
                    existing.setFilterId(type);
                    existing.setLut(filter.getLut());
                    existing.setUseSketch(filter.getUseSketch());
                    existing.setColorSketch(filter.getColorSketch());
                    existing.setIntensity(filter.getIntensity());
                    break;
                }
            }
        } else {
            // The filter object itself is added, not a copy.
            filterList.add(filter);
        }
        if (editorCallback != null) {
            // Outside Single mode, the merged list is written back into the edit history after
            // every merge.
            if (editHistory != null && editorCallback.getEditorMode() != EditorCallback.EditorMode.Single) {
                editHistory.setItems((List) filterList);
            }
        }
    }

    public final void zeroIntensities() {
        for (CurveFilter filter : filterList) {
            // Covers the LUT, FOGGED and SKETCH filters
            if (filter.getFilterId() == ImageProcess.FilterType.LUT
                    || filter.getFilterId() == ImageProcess.FilterType.FOGGED
                    || filter.getFilterId() == ImageProcess.FilterType.SKETCH) {
                // Entries stay in the list, so a later apply only needs to raise their intensity.
                filter.setIntensity(0);
            }
        }
    }

    /**
     * Sets every entry of either type to intensity 0 and to the given useSketch flag; entries of
     * other types are untouched.
     */
    public final void resetTypes(ImageProcess.FilterType firstType, ImageProcess.FilterType secondType, boolean useSketch) {
        for (CurveFilter filter : filterList) {
            if (filter.getFilterId() == firstType || filter.getFilterId() == secondType) {
                filter.setIntensity(0.0F);
                filter.setUseSketch(useSketch);
            }
        }
    }

    /**
     * When loadChangesOnly is true, a changed filter is saved to history but the sticker list is
     * not set.
     */
    public void commitFilters(boolean loadChangesOnly) {

        // Save a new history step if the filter changed, otherwise reapply the filter list
        FilterListener filterListener = editorCallback.getFilterPanel();
        if (filterListener != null) {
            // If nothing changed, no history step is written, and the listener's filters are
            // reapplied as they are.
            if (hasFilterChanged()) {
                saveFilterState();
                if (!loadChangesOnly) {
                    List<PipelineRequest> filters = filterListener.getFilters();
                    editorCallback.setStickerList(filters);
                }
            } else {
                List<PipelineRequest> filters = filterListener.getFilters();
                editorCallback.applyStickers(filters, true);
            }
        }
    }

    public final boolean hasFilterChanged() {
        if (initialFilter == null || curveFilter == null) {
            return false;
        }
        // All five fields are compared exactly. A restored intensity of 1.0 with the slider moved
        // back to 100 gives 1.0 again, so no new step is saved.
        return initialFilter.getIntensity() != curveFilter.getIntensity()
                || initialFilter.getFilterId() != curveFilter.getFilterId()
                || initialFilter.getLut() != curveFilter.getLut()
                || initialFilter.getColorSketch() != curveFilter.getColorSketch()
                || initialFilter.getUseSketch() != curveFilter.getUseSketch();
    }

    public final void animatePanel(int duration, final boolean open, boolean fade) {
        // Calls while the closing animation runs are ignored.
        if (!animating) {
            AnimationSet set = new AnimationSet(true);
            // Opening fades in and widens the panel from 30% to full width around its centre. It
            // sets no visibility, so the caller must show the panel.
            if (open) {
                Animation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(duration);
                set.addAnimation(animation);

                animation = new ScaleAnimation(
                        0.3f, 1.0f, 1.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                );
                animation.setDuration(duration);
                set.addAnimation(animation);
                filterPanel.startAnimation(set);
            } else {
                Animation animation = new AlphaAnimation(1f, 0f);
                animation.setDuration(duration);
                set.addAnimation(animation);

                animation = new ScaleAnimation(
                        1.0f, 0.0f, 1.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                );
                animation.setDuration(duration);
                set.addAnimation(animation);

                // The listener hangs on the scale animation. Its end swaps the panel back to the
                // category list and releases the animating flag.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryRecycler.setVisibility(View.VISIBLE);
                        filterPanel.setVisibility(View.GONE);
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                filterPanel.startAnimation(set);
            }
        }
    }

    public final void applyLutFilter() {
        // Does nothing until an item is chosen. It reapplies the chosen item's LUT with the
        // current slider intensity.
        if (editorCallback != null && selectedItemIndex != -1 && currentItem != null) {
            FilterListener filterListener = editorCallback.getFilterPanel();
            if (filterListener != null) {
                curveFilter.setLut(currentItem.getLutId());
                curveFilter.setIntensity(intensity);
                // Clears the sketch flag left on curveFilter by an earlier art filter.
                curveFilter.setUseSketch(false);
                curveFilter.setFilterId(ImageProcess.FilterType.LUT);
                // Reset other filters
                if (editorMode == EditorCallback.EditorMode.Single) {
                    resetTypes(ImageProcess.FilterType.FOGGED,
                            ImageProcess.FilterType.SKETCH,
                            false);
                    stateFlags.setStates(false, true, false);
                } else {
                    stateFlags.setStates(false, false, false);
                }
                updateFilterList(ImageProcess.FilterType.LUT, curveFilter);

                List<PipelineRequest> filters = filterListener.filterItems(filterList, stateFlags);
                if (filters.size() == 1) {
                    editorCallback.applyFilter(filters.get(0));
                } else if (filters.size() > 1) {
                    editorCallback.showStickers(filters);
                }
            }
        }
    }

    public final void applyTheme() {
        // Only non-default backgrounds are recolored; the default theme keeps the layout's own
        // colors.
        if (backgroundType != EditorCallback.BackgroundType.DEFAULT) {
            rootLayout.setBackgroundColor(backgroundColor);
            cancelButton.setColorFilter(textColor);
            okButton.setColorFilter(textColor);
            titleText.setTextColor(textColor);
            // Replace the action icon for the light theme
            resetButton.setImageResource(IconRes.ic_filter_reset_light);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback reference taken from the editor in onViewCreated.
        if (visibilityCallback != null) {
            visibilityCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

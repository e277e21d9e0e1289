/*
 * Drives the skin-smoothing panel of the photo editor. It reads the image size from the arguments,
 * restores the last smoothing step from the editor history in onCreate, and binds the controls in
 * onViewCreated; on confirm it packs the mode, intensity and visible strokes into a HistoryStep
 * for the host. Mode 0 applies a SKIN_SMOOTH CurveFilter to the whole image through the host's
 * filter panel as the slider moves, while mode 1 sets that entry to intensity 0 and feeds the
 * parameters to the AdjustCallback brush instead. skinList, skinParams and mode are shared by the
 * slider listener, the click handler and the submit path, and are set in onCreate before the view
 * is built. Cancel, confirm and onDestroyView each hand the fragment back through attachFragment,
 * and the finished flag confines that to one path.
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvaro.lib.photos.editor.widget.PointSeekBar;

import app.ColorRes;
import app.DimenRes;
import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.AdjustCallback;
import app.editor.callback.AlphaCallback;
import app.editor.callback.EditorCallback;
import app.editor.callback.FilterListener;
import image.filter.curves.CurveFilter;
import filter.ImageProcess;
import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;
import app.imagecache.SmoothItem;
import app.sticker.style.StateFlags;
import util.ClickUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Skin smoothing fragment.
 *
 * <p>The fragment switches between automatic smoothing and hand-brushed smoothing,
 * exposes an intensity slider, and uses {@link PointSeekBar} to pick the brush size.
 * Changes are reported back via {@link EditorCallback}.</p>
 */
public class SkinSmoothFragment extends Fragment implements View.OnClickListener, PointSeekBar.OnPointSelectedListener, AlphaCallback {

    /**
     * Runs on the main looper and holds the fragment only weakly, so a queued message neither
     * keeps a destroyed fragment alive nor reaches it once collected; onDestroy clears its queue.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference<SkinSmoothFragment> fragmentRef;

        public WeakHandler(SkinSmoothFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns without acting when the fragment has already been collected.
            SkinSmoothFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Message code 1 is the only one acted on; it runs detachEditor, the same hand-back
            // that the confirm button ends with.
            if (msg.what == 1) {
                fragment.detachEditor();
            }
        }
    }

    public final String tag = "CategorySkinFragment";
    public AppCompatSeekBar seekBar;
    public AppCompatTextView valueText;
    public ConstraintLayout rootLayout;
    public AppCompatImageView skinModeView;
    public AppCompatImageView handModeView;
    public PointSeekBar pointSeekBar;
    public AppCompatImageButton undoButton;
    public AppCompatImageButton redoButton;
    public AppCompatTextView titleText;
    public AppCompatTextView labelText;
    public LinearLayout bottomLayout;
    public AppCompatImageButton cancelButton;
    public AppCompatImageButton confirmButton;
    public EditorCallback editorCallback;
    public AdjustCallback skinEditor;
    public WeakHandler uiHandler;
    public boolean finished = false;
    /**
     * Brush stroke size passed to setStrokeSize; setupControls replaces it with a dimension
     * resource in pixels, and onPointSelected replaces it again.
     */
    public float radius = 25;
    /**
     * Slider intensity as a fraction of 100: progress 80 gives 0.8f.
     */
    public float smoothValue = 0.8f;
    /**
     * Undo/redo code from the editor: 1 enables redo only, 2 undo only, 3 neither, and any other
     * value both.
     */
    public int historyState;
    public int imageWidth = 720;
    public int imageHeight = 1080;
    public EditorCallback.BackgroundType themeStyle = EditorCallback.BackgroundType.DEFAULT;
    public int selectedColor = 0xFF000000;
    public int backgroundColor = 0xFFFFFFFF;
    public int thumbColor = 0xFF000000;
    public int progressColor = 0xFF000000;
    /**
     * 0 is automatic smoothing over the whole image and 1 is hand brushing; onCreate restores it
     * from SmoothItem.getSize.
     */
    public int mode = 0;
    /**
     * Raw list of CurveFilter entries; onCreate fills it from the current history step and
     * addOrReplaceSkin keeps its SKIN_SMOOTH entry current.
     */
    public List skinList = new ArrayList<>();
    /**
     * Working smoothing parameters shared by the slider, the mode switches and the submitted step;
     * onCreate may swap in the restored step's object.
     */
    public CurveFilter skinParams = new CurveFilter();
    /**
     * Baseline that submitSkinResult compares against to decide whether anything changed.
     */
    public SmoothItem smoothParams = new SmoothItem();
    /**
     * Collects each step built by submitSkinResult; the confirm handler passes the list to
     * applyFilters.
     */
    public List resultList = new ArrayList<HistoryStep>();

    @Override
    public void onPointSelected(int index) {
        // Maps the chosen point to a size in steps of 2.5: index 4 gives 10.
        radius = index * 2.5f;
        if (skinEditor != null) {
            skinEditor.setStrokeSize(radius);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skinEditor != null) {
            // Brush input is re-enabled here only in hand mode; onDestroyView disables it.
            if (mode == 1) {
                skinEditor.setEditMode(5);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up first because readImageSize and setupControls, called at the
        // end, use them.
        rootLayout = view.findViewById(ViewIds.layout_skin_root);

        titleText = view.findViewById(ViewIds.tv_skin_title);
        labelText = view.findViewById(ViewIds.tv_skin_label);

        seekBar = view.findViewById(ViewIds.sb_skin_intensity);
        valueText = view.findViewById(ViewIds.tv_skin_value);

        bottomLayout = view.findViewById(ViewIds.ll_skin_bottom);
        skinModeView = view.findViewById(ViewIds.iv_skin_auto);
        skinModeView.setOnClickListener(this);

        handModeView = view.findViewById(ViewIds.iv_skin_hand);
        handModeView.setOnClickListener(this);

        pointSeekBar = view.findViewById(ViewIds.psb_skin_brush);
        // Selections on the brush-size bar come back to onPointSelected.
        pointSeekBar.setPointSeekBar(this);

        undoButton = view.findViewById(ViewIds.ib_skin_undo);
        undoButton.setOnClickListener(this);

        redoButton = view.findViewById(ViewIds.ib_skin_redo);
        redoButton.setOnClickListener(this);

        cancelButton = view.findViewById(ViewIds.ib_skin_cancel);
        confirmButton = view.findViewById(ViewIds.ib_skin_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        readImageSize();
        // Must follow the lookups above, since it installs the slider listener and the theme
        // colours on these views.
        setupControls();
    }

    public final void submitSkinResult() {
        // A step is recorded only when intensity or mode differs, by exact comparison, from the
        // smoothing restored in onCreate, or from a fresh SmoothItem when nothing was restored.
        boolean parameterChanged = smoothValue != smoothParams.getSmoothIntensity() || mode != smoothParams.getSize();

        // Nothing is recorded or sent without a host or an editor, even when the values changed.
        if (editorCallback != null && parameterChanged) {
            if (skinEditor != null) {
                HistoryStep step = new HistoryStep();
                // Auto steps carry skinList as their process list; hand steps keep an empty
                // process list and carry skinList as extras instead.
                if (mode == 0) {
                    step.setType(EditHistory.StepType.SMOOTH);
                    step.setProcessList(skinList);
                } else {
                    step.setType(EditHistory.StepType.SMOOTH_HAND);
                    step.setProcessList(new ArrayList<>());
                    step.setExtras(skinList);
                }
                step.setGpuParameter(skinParams);

                SmoothItem smoothItem = new SmoothItem();
                // The size field holds the mode and onCreate reads it back with getSize; feather
                // and strength carry image width and height.
                smoothItem.setSize(mode);
                smoothItem.setSmoothIntensity(smoothValue);
                smoothItem.setEnabled(mode == 0);
                smoothItem.setFeather(imageWidth);
                smoothItem.setStrength(imageHeight);
                if (mode == 0) {
                    smoothItem.setId(EditHistory.StepType.SMOOTH);
                } else {
                    smoothItem.setId(EditHistory.StepType.SMOOTH_HAND);
                }
                // Stores the editor's currently visible strokes, together with a fixed radius of
                // 10 dp converted to pixels for the screen density.
                smoothItem.replacePoints(skinEditor.getVisibleStrokes());
                smoothItem.setRadius(ClickUtils.dpToPx(getActivity(), 10.0f));

                step.setSmooth(smoothItem);
                // The step is kept in resultList for the confirm handler and is also pushed to the
                // host at once.
                resultList.add(step);
                editorCallback.setImageSink(step);
            }
        }
    }

    /**
     * Only values 0 and 1 change the UI; any other value leaves it untouched.
     */
    public final void setModeUi(int value) {
        switch (value) {
            case 1:
                // Hand mode shows the brush-size bar and undo/redo; auto mode hides the bar with
                // INVISIBLE, which keeps its space, and removes the buttons with GONE.
                pointSeekBar.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.VISIBLE);
                undoButton.setVisibility(View.VISIBLE);

                skinModeView.setSelected(false);
                handModeView.setSelected(true);

                // The icon tint changes only under a non-default theme; see tintImage.
                tintImage(skinModeView, false);
                tintImage(handModeView, true);
                break;
            case 0:
                pointSeekBar.setVisibility(View.INVISIBLE);
                redoButton.setVisibility(View.GONE);
                undoButton.setVisibility(View.GONE);

                skinModeView.setSelected(true);
                handModeView.setSelected(false);

                tintImage(skinModeView, true);
                tintImage(handModeView, false);
            default:
                break;
        }
    }

    public final void applySkin(List list, CurveFilter skin) {
        // Returns without change when there is no host or no filter.
        if (editorCallback == null || skin == null) {
            return;
        }

        // A fresh copy is stored, so the list entry is not the caller's object, and later edits to
        // skin reach the list only through another call.
        CurveFilter applied = new CurveFilter();
        applied.setFilterId(skin.getFilterId());
        applied.setIntensity(skin.getIntensity());
        addOrReplaceSkin(list, applied);

        FilterListener filterListener = editorCallback.getFilterPanel();
        if (filterListener != null) {
            // Only the single applied filter passes through filterItems, with all three StateFlags
            // false, and the host displays what comes back.
            List<CurveFilter> filteredList = filterListener.filterItems(Collections.singletonList(applied), new StateFlags(false, false, false));
            editorCallback.showStickers(filteredList);
        }
    }


    public final void readImageSize() {
        // Without arguments the 720 by 1080 defaults stay; with arguments, a missing key yields 0
        // because Bundle.getInt defaults to 0.
        Bundle args = getArguments();
        if (args != null) {
            imageWidth = args.getInt("key_image_width");
            imageHeight = args.getInt("key_image_height");
        }
    }

    public final void setupControls() {
        // Created here rather than in onCreate, so it exists only once the view has been built.
        uiHandler = new WeakHandler(this);

        // Starts the brush bar on its third point, while the stroke size itself comes from the
        // dimension resource in pixels.
        pointSeekBar.setSelectPosition(2);
        radius = getActivity().getResources().getDimensionPixelSize(DimenRes.skin_brush_default_size);
        if (skinEditor != null) {
            skinEditor.setStrokeSize(radius);
        }

        applyTheme();

        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Echoes the raw progress, so the label shows 80 while smoothValue becomes
                        // 0.8f.
                        valueText.setText("" + progress);
                        smoothValue = progress / 100.0f;
                        // In auto mode every change is applied live to the whole image through the
                        // filter panel.
                        if (mode == 0) {
                            skinParams.setFilterId(ImageProcess.FilterType.SKIN_SMOOTH);
                            skinParams.setIntensity(smoothValue);
                            applySkin(skinList, skinParams);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Hand mode skips live updates and pushes the new intensity to the brush
                        // only when the drag ends, once per gesture.
                        if (mode == 0) {
                            return;
                        }
                        if (skinEditor != null) {
                            skinParams.setIntensity(smoothValue);
                            skinParams.setFilterId(ImageProcess.FilterType.SKIN_SMOOTH);
                            skinEditor.applyStrokeEffect(skinParams);
                        }
                    }
                }
        );

        if (skinParams != null) {
            // Sets the slider from the restored or default intensity, truncated after scaling: 0.8
            // gives progress 80. The listener above is already installed, so a changed value also
            // refreshes smoothValue and, in auto mode, the preview.
            seekBar.setProgress((int) (skinParams.getIntensity() * 100));
        } else {
             smoothValue = 0.8f;

            skinParams = new CurveFilter();
            skinParams.setFilterId(ImageProcess.FilterType.SKIN_SMOOTH);
            skinParams.setIntensity(smoothValue);
            applySkin(skinList, skinParams);
        }

        // Lays out the auto-mode controls directly rather than through setModeUi, so the icons are
        // not tinted here; applyTheme tinted them above.
        pointSeekBar.setVisibility(View.INVISIBLE);
        redoButton.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);

        skinModeView.setSelected(true);
        handModeView.setSelected(false);
    }

    public final void detachEditor() {
        // Without a host there is nothing to restore and nothing to hand back to.
        if (editorCallback == null) {
            return;
        }
        FilterListener filterListener = editorCallback.getFilterPanel();
        if (filterListener != null) {
            // Pushes the panel's full filter list to the host as its sticker list, then returns
            // control through attachFragment.
            List<CurveFilter> allFilters = filterListener.getFilters();
            editorCallback.setStickerList(allFilters);
        }
        editorCallback.attachFragment(this);
    }

    public final void tintButton(AppCompatImageButton button, boolean selected) {
        // Under the default theme the button keeps its layout colouring; otherwise it gets the
        // selected colour or the unselected resource colour, drawn over the icon with SRC_ATOP.
        if (themeStyle != EditorCallback.BackgroundType.DEFAULT) {
            if (selected) {
                button.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                button.setColorFilter(getResources().getColor(ColorRes.editor_icon_unselected), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public final void tintImage(AppCompatImageView imageView, boolean selected) {
        // Same rule as tintButton, applied to the mode icons.
        if (themeStyle != EditorCallback.BackgroundType.DEFAULT) {
            if (selected) {
                imageView.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                imageView.setColorFilter(getResources().getColor(ColorRes.editor_icon_unselected), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public final void addOrReplaceSkin(List list, CurveFilter curveParam) {
        ImageProcess.FilterType targetType = curveParam.getFilterId();
        // Entries are matched by filter id, and only the first match is updated in place; when
        // none matches, the given object itself is appended.
        if (ClickUtils.containsFilter(targetType, list)) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                CurveFilter item = (CurveFilter) iterator.next();
                if (item.getFilterId() == targetType) {
                    item.setFilterId(targetType);
                    item.setIntensity(curveParam.getIntensity());
                    break;
                }
            }
        } else {
            list.add(curveParam);
        }
    }

    @Override
    public void setUndoState(int state) {
        // The editor calls this through AlphaCallback with a code whose meaning updateUndoRedo
        // defines.
        historyState = state;
        updateUndoRedo();
    }

    public final void tintSeekBar(SeekBar seekBar) {
        // The thumb and progress drawables are tinted separately; either may be absent and is then
        // skipped.
        Drawable thumbDrawable = seekBar.getThumb();
        if (thumbDrawable != null) {
            thumbDrawable.setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progressDrawable = seekBar.getProgressDrawable();
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public final void updateUndoRedo() {
        // Code 2 leaves only undo enabled, 1 only redo, 3 neither, and any other value, including
        // the initial 0, enables both; the tint follows the enabled state.
        if (historyState == 2) {
            redoButton.setEnabled(false);
            undoButton.setEnabled(true);

            tintButton(redoButton, false);
            tintButton(undoButton, true);
        } else if (historyState == 1) {
            redoButton.setEnabled(true);
            undoButton.setEnabled(false);

            tintButton(redoButton, true);
            tintButton(undoButton, false);
        } else if (historyState == 3) {
            undoButton.setEnabled(false);
            redoButton.setEnabled(false);

            tintButton(undoButton, false);
            tintButton(redoButton, false);
        } else {
            undoButton.setEnabled(true);
            redoButton.setEnabled(true);

            tintButton(undoButton, true);
            tintButton(redoButton, true);
        }
    }

    public final void applyTheme() {
        // Default theme keeps the layout colours; others use colours loaded in onCreate for the
        // white theme, or the field defaults.
        if (themeStyle == EditorCallback.BackgroundType.DEFAULT) {
            return;
        }
        rootLayout.setBackgroundColor(backgroundColor);

        tintSeekBar(seekBar);
        labelText.setTextColor(selectedColor);
        valueText.setTextColor(selectedColor);
        cancelButton.setColorFilter(selectedColor);
        confirmButton.setColorFilter(selectedColor);
        titleText.setTextColor(selectedColor);
        pointSeekBar.setSelectColor(selectedColor);
        // The bottom bar takes a fixed white-theme drawable under every non-default theme.
        bottomLayout.setBackgroundResource(DrawableResources.editor_white_bottom_background);
        // Auto mode is tinted as selected, to match the initial selection that setupControls sets.
        tintImage(skinModeView, true);
        tintImage(handModeView, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The host activity must implement EditorCallback; otherwise the fragment runs with no
        // host and most actions return early.
        if (activity instanceof EditorCallback) {
            editorCallback = (EditorCallback) activity;
        }

        if (editorCallback != null) {
            skinEditor = editorCallback.getAdjustPanel();
            themeStyle = editorCallback.getTouchListener();
            EditHistory imageSourceCache = editorCallback.getImageSource();
            if (imageSourceCache != null) {
                // Restores from the latest smoothing step of either kind; the filter list comes
                // from the current step, while the parameters and mode come from the step found
                // here.
                HistoryStep step = imageSourceCache.findLastStepOf(EditHistory.StepType.SMOOTH, EditHistory.StepType.SMOOTH_HAND);
                if (step != null) {
                    HistoryStep curStep = imageSourceCache.getCurrentStep();
                    skinList.addAll(curStep.getProcessList());

                    skinParams = step.getGpuParameter();
                    smoothParams = step.getSmooth();
                    // The mode is read back from the size field, which submitSkinResult fills with
                    // the mode.
                    mode = smoothParams.getSize();
                }
            }
        }

        // Only the white theme loads its own colours; other non-default themes keep the field
        // defaults, black on white.
        if (themeStyle == EditorCallback.BackgroundType.WHITE) {
            selectedColor = getResources().getColor(ColorRes.editor_white_mode_selected);
            backgroundColor = getResources().getColor(ColorRes.editor_white_mode_background);
            thumbColor = getResources().getColor(ColorRes.editor_white_mode_thumb);
            progressColor = getResources().getColor(ColorRes.editor_white_mode_progress);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_skin_smooth, container, false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.ib_skin_cancel) {
            // finished stops onDestroyView from repeating the revert and hand-back.
            finished = true;
            if (editorCallback == null) {
                return;
            }
            // Cancel discards the brush strokes and reapplies the panel's full filter list, which
            // drops the live preview.
            if (skinEditor != null) {
                skinEditor.clearStrokes(true);
            }

            FilterListener filterListener = editorCallback.getFilterPanel();
            if (filterListener != null) {
                List<CurveFilter> allFilters = filterListener.getFilters();
                editorCallback.applyStickers(allFilters, true);
            }
            editorCallback.attachFragment(this);
        } else if (id == ViewIds.ib_skin_confirm) {
            finished = true;
            // Brush work is committed before the result step is built from the visible strokes.
            if (skinEditor != null) {
                skinEditor.clearBitmaps();
            }
            submitSkinResult();

            // The filter panel applies every step collected in resultList, and the host shows the
            // result.
            FilterListener filterListener = editorCallback.getFilterPanel();
            if (filterListener != null) {
                List<CurveFilter> allFilters = filterListener.applyFilters(resultList, true, false);
                editorCallback.showStickers(allFilters);
            }

            if (skinEditor != null) {
                // Passes true only in auto mode.
                skinEditor.setNeedsReset(mode == 0);
            }
            detachEditor();
        } else if (id == ViewIds.iv_skin_auto) {
            // Switching to auto restores the stored intensity on the whole-image filter and turns
            // brush input off with edit mode 0.
            mode = 0;
            setModeUi(0);
            applySkin(skinList, skinParams);
            if (skinEditor != null) {
                skinEditor.setEditMode(0);
            }

        } else if (id == ViewIds.iv_skin_hand) {
            // Hand mode enables brush input with edit mode 5 and gives the brush the current
            // intensity. It then uses applySkin to set the SKIN_SMOOTH entry in skinList to
            // intensity 0.
            mode = 1;
            setModeUi(1);
            if (skinEditor != null) {
                skinEditor.setEditMode(5);
                skinParams.setIntensity(smoothValue);
                skinParams.setFilterId(ImageProcess.FilterType.SKIN_SMOOTH);
                skinEditor.applyEffectWithMode(skinParams, 5);

                CurveFilter param = new CurveFilter();
                param.setIntensity(0);
                param.setFilterId(ImageProcess.FilterType.SKIN_SMOOTH);
                applySkin(skinList, param);
            }
        } else if (id == ViewIds.ib_skin_undo) {
            if (skinEditor != null) {
                // The editor returns the new undo/redo code, which drives the buttons; without an
                // editor, the last code is redrawn.
                historyState = skinEditor.undo();
            }
            updateUndoRedo();
        } else if (id == ViewIds.ib_skin_redo) {
            if (skinEditor != null) {
                historyState = skinEditor.redo();
            }
            updateUndoRedo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued messages, so detachEditor cannot run after destruction.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (skinEditor != null) {
            // Brush input is always disabled here; when neither cancel nor confirm ran, the filter
            // list is reverted as on cancel, but without clearing the strokes.
            skinEditor.setEditMode(0);
        }

        if (finished) {
            return;
        }

        if (editorCallback == null) {
            return;
        }
        FilterListener filterListener = editorCallback.getFilterPanel();
        if (filterListener != null) {
            List<CurveFilter> allFilters = filterListener.getFilters();
            editorCallback.applyStickers(allFilters, true);
        }
        editorCallback.attachFragment(this);
    }
}

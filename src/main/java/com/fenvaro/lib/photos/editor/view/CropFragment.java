/*
 * Runs the crop screen of a photo editor: the straighten, stretch, mirror and aspect-ratio
 * controls edit one CropParameter that this fragment owns, and each change is pushed to the host's
 * crop panel through CropListener.onCropStart for a live preview. The host activity must implement
 * EditorCallback; onCreate takes the starting parameters from its EditHistory, and onViewCreated
 * binds the views and calls setUpControls, which records the entry values of mirror, straighten
 * and stretch. The crop button fits the crop to the image size, records a CROP HistoryStep and
 * runs the filter panel over it. The save button writes the recorded values back and hands the
 * fragment to the host. onDestroyView restores those values when neither button ran. setCropBounds
 * must be called before onViewCreated for the bounds to reach the crop panel.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.widget.TextProgressView;

import java.util.ArrayList;
import java.util.List;

import app.ColorRes;
import app.DimenRes;
import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.CropListener;
import app.editor.callback.EditorCallback;
import app.editor.callback.FilterListener;
import app.crop.CropParameter;
import app.crop.MirrorMode;
import app.editor.AspectRatio;
import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;
import ratio.AspectRatioType;
import app.sticker.style.RatioItem;
import util.ClickUtils;

/**
 * Handles clicks for all its buttons and the straighten seek bar through the two listener
 * interfaces; the width and height seek bars get their own anonymous listeners in
 * setUpSizeControls.
 */
public class CropFragment extends Fragment implements View.OnClickListener, TextProgressView.SeekBarProgressListener {

    private AppCompatRadioButton rotateButton;
    private LinearLayout rotatePanel;
    private TextProgressView widthSeekBar;
    private TextProgressView heightSeekBar;
    private AppCompatTextView widthValueText, heightValueText;
    private AppCompatImageButton resetWidthButton, resetHeightButton;
    private AppCompatTextView titleText;
    private ConstraintLayout panelLayout;
    private LinearLayout adjustPanel;
    private LinearLayout bottomBar;
    private TextProgressView rotateSeekBar;
    private LinearLayout ratioPanel;
    private ImageButton rotateResetButton;
    private TextView rotateValueText;
    private AppCompatRadioButton ratioToggleButton, flipHorizontalButton,
            flipVerticalButton, ratioListButton;
    private ImageButton saveButton, cropButton, resetCropButton;
    private RecyclerView ratioRecycler;
    /**
     * The process list of the history step that was current on entry, copied once in onCreate and
     * stored as the extras of each crop step this fragment commits.
     */
    private List initialOperations = new ArrayList();
    private EditorCallback editorHost;
    /**
     * Taken from the host's getImageSource in onCreate; when it is null, no crop step is recorded.
     */
    private EditHistory editStack;
    /**
     * Crop steps committed by this fragment, in order; the crop button passes the whole list to
     * the filter panel's applyFilters.
     */
    private List appliedOperations = new ArrayList();
    /**
     * cropWidth and cropHeight follow the stretch seek bars (0 to 50); savedWidth and savedHeight
     * hold the stretch values read on entry and are written back on save or on leaving without a
     * commit. cropMargin is read from resources in onAttach.
     */
    private int cropWidth, cropHeight, savedWidth, savedHeight, cropMargin = 0;
    /**
     * rotateAngle is the working straighten value; savedAngle is its value on entry, used the same
     * way as savedWidth.
     */
    private float rotateAngle = 0, savedAngle = 0;
    private LinearLayout resetLayout;
    private RatioAdapter ratioAdapter;
    /**
     * Mirror mode read on entry in setUpControls, written back by saveAndExit and by
     * onDestroyView.
     */
    private MirrorMode flipMode;
    /**
     * Non-null once onCreate has finished, because onCreate falls back to a new instance; every
     * control changes this object and then passes it to the crop panel.
     */
    private CropParameter cropParams;
    /**
     * cropCommitted is set by the save and crop buttons and stops onDestroyView from restoring the
     * entry values; hasAdjustment is raised by seek bars, flips and ratio picks and cleared by the
     * reset actions.
     */
    private boolean cropCommitted = false, hasAdjustment = false;
    /**
     * Both rectangles are filled together by setCropBounds; originalBounds is handed to the crop
     * panel when the image already had a crop.
     */
    private RectF cropBounds = new RectF(), originalBounds = new RectF();
    /**
     * savedRatio is the ratio sent again to the crop panel on save and on leaving without a
     * commit; it stays null until setUpControls or setCurrentRatio sets it.
     */
    private AspectRatioType savedRatio, currentRatio = AspectRatioType.Free;
    /**
     * imageWidth and imageHeight come from the arguments and size the fit rectangle when cropping;
     * ratioIndex is the adapter position that resetCrop selects.
     */
    private int imageWidth, imageHeight, ratioIndex = 0;
    /**
     * cropInProgress is set by the first crop tap and not cleared anywhere in this class, so the
     * crop action runs at most once per fragment instance.
     */
    private boolean cropInProgress = false, hasInitialCrop = false;
    /**
     * Any theme other than DEFAULT turns on icon tinting and the custom colors in
     * applyThemeColors; only WHITE also swaps in the light colors chosen in onCreate.
     */
    private EditorCallback.BackgroundType theme = EditorCallback.BackgroundType.DEFAULT;
    private int foregroundColor = Color.BLACK, backgroundColor = Color.WHITE;
    /**
     * Filled by populateRatioItems and shared with RatioAdapter, which reads the same list
     * instance.
     */
    private List ratioItems = new ArrayList();
    /**
     * Parallel to ratioValues: entry i of this array and entry i of ratioValues describe the same
     * choice, for example index 2 pairs OneToOne with Ratio11, and index 0 (Free) is what
     * resetCrop selects. Both arrays hold 11 entries; a new ratio has to go at the same index in
     * both, or populateRatioItems pairs the wrong icon with the ratio or throws
     * ArrayIndexOutOfBoundsException when ratioValues is shorter.
     */
    private final AspectRatio[] ratioTypes = {
            AspectRatio.Free,
            AspectRatio.Origin,
            AspectRatio.OneToOne,
            AspectRatio.OneToTwo,
            AspectRatio.TwoToOne,
            AspectRatio.TwoToThree,
            AspectRatio.ThreeToTwo,
            AspectRatio.ThreeToFour,
            AspectRatio.FourToThree,
            AspectRatio.NineToSixteen,
            AspectRatio.SixteenToNine};
    /**
     * The ratio types sent to the crop panel, index-matched to the icons in ratioTypes.
     */
    private final AspectRatioType[] ratioValues = {
            AspectRatioType.Free,
            AspectRatioType.Origin,
            AspectRatioType.Ratio11,
            AspectRatioType.Ratio12,
            AspectRatioType.Ratio21,
            AspectRatioType.Ratio23,
            AspectRatioType.Ratio32,
            AspectRatioType.Ratio34,
            AspectRatioType.Ratio43,
            AspectRatioType.Ratio916,
            AspectRatioType.Ratio169};

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay; setup data comes from the arguments bundle instead.
     */
    public CropFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the straighten value on every resume so the label matches the parameter; the
        // int cast truncates toward zero, so 12.7 is shown as 12 and -3.9 as -3.
        if (rotateValueText != null && cropParams != null) {
            rotateAngle = cropParams.getStraighten();
            rotateValueText.setText(String.valueOf((int) rotateAngle));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        saveButton = view.findViewById(ViewIds.saveButton);
        cropButton = view.findViewById(ViewIds.cropButton);
        ratioToggleButton = view.findViewById(ViewIds.ratioToggleButton);
        flipHorizontalButton = view.findViewById(ViewIds.flipHorizontalButton);
        flipVerticalButton = view.findViewById(ViewIds.flipVerticalButton);
        ratioListButton = view.findViewById(ViewIds.ratioListButton);
        resetCropButton = view.findViewById(ViewIds.resetCropButton);
        rotateButton = view.findViewById(ViewIds.rotateButton);
        rotatePanel = view.findViewById(ViewIds.rotatePanel);
        resetWidthButton = view.findViewById(ViewIds.resetWidthButton);
        resetHeightButton = view.findViewById(ViewIds.resetHeightButton);
        resetLayout = view.findViewById(ViewIds.resetLayout);
        titleText = view.findViewById(ViewIds.titleText);
        panelLayout = view.findViewById(ViewIds.panelLayout);
        adjustPanel = view.findViewById(ViewIds.adjustPanel);
        widthSeekBar = view.findViewById(ViewIds.widthSeekBar);
        heightSeekBar = view.findViewById(ViewIds.heightSeekBar);
        widthValueText = view.findViewById(ViewIds.widthValueText);
        heightValueText = view.findViewById(ViewIds.heightValueText);
        rotateSeekBar = view.findViewById(ViewIds.rotateSeekBar);
        ratioPanel = view.findViewById(ViewIds.ratioPanel);
        rotateResetButton = view.findViewById(ViewIds.rotateResetButton);
        rotateValueText = view.findViewById(ViewIds.rotateValueText);
        bottomBar = view.findViewById(ViewIds.bottomBar);
        ratioRecycler = view.findViewById(ViewIds.ratioRecycler);
        saveButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        ratioToggleButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
        ratioListButton.setOnClickListener(this);
        resetCropButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        resetWidthButton.setOnClickListener(this);
        resetHeightButton.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        // The straighten seek bar reports to this fragment's own onStartTrackingTouch,
        // onProgressChanged and onStopTrackingTouch.
        rotateSeekBar.setSeekBarProgressClickListener(this);
        rotateResetButton.setOnClickListener(this);
        // Has to run after every findViewById above, because it dereferences the seek bars, texts,
        // buttons and the recycler.
        setUpControls();
    }

    @Override
    public void onStartTrackingTouch(TextProgressView seekBar, int progress) {
        // Puts the host into its loading state for the length of a straighten drag;
        // onStopTrackingTouch turns it off again, so the two calls come as a pair.
        if (editorHost != null) {
            editorHost.setLoading(true);
        }
        if (cropParams != null) {
            // Syncs the working angle with the parameter at the start of each drag.
            rotateAngle = cropParams.getStraighten();
        }
    }

    @Override
    public void onStopTrackingTouch(TextProgressView seekBar, int progress) {
        // Handle stop tracking touch
        if (editorHost != null) {
            editorHost.setLoading(false);
        }
    }

    /**
     * Reads the filter panel's current filter list and hands it to the host as its sticker list;
     * it returns without effect when there is no host or no filter panel.
     */
    private void refreshEditorList() {
        if (editorHost != null) {
            FilterListener filterHost = editorHost.getFilterPanel();
            if (filterHost == null) return;
            List stickers = filterHost.getFilters();
            editorHost.setStickerList(stickers);
        }
    }

    private void commitCropOperation() {
        // A step is recorded only when a host and a stack exist and cropParams reports a change;
        // cropParams itself is dereferenced here, which onCreate's fallback guarantees.
        if (editorHost != null && cropParams.isChanged() && editStack != null) {
            HistoryStep step = new HistoryStep();
            // The step stores a separate CropParameter instance, not cropParams, so later setter
            // calls on cropParams do not reach the recorded step object.
            CropParameter cparams = copyCropParams(cropParams);
            cparams.setOriginBounds(cropParams.getOriginBounds());
            step.setType(EditHistory.StepType.CROP);
            step.setParameter(cparams);
            // The step carries the operations that were current on entry as extras and an empty
            // process list of its own.
            step.setExtras(initialOperations);
            step.setProcessList(new ArrayList());
            // Added to appliedOperations for the filter pass that the crop button runs next, and
            // to the history stack.
            appliedOperations.add(step);
            editStack.addStep(step);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE so a hidden panel gives up its layout space.
     */
    private void setViewVisible(View v, boolean show) {
        // Toggle visibility
        v.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void saveAndExit() {
        // Marked committed before the early return, so onDestroyView skips the restore even when
        // there is no host.
        cropCommitted = true;
        if (editorHost == null || cropParams == null) return;

        // Writes the entry values captured in setUpControls into cropParams before it goes to the
        // crop panel.
        cropParams.setMirror(flipMode);
        cropParams.setStraighten(savedAngle);
        cropParams.setStretchX(savedWidth);
        cropParams.setStretchY(savedHeight);

        CropListener cropHost = editorHost.getCropPanel();
        if (cropHost != null) {
            cropHost.onCropStart(cropParams);
            // The saved ratio is sent again only if one was set, either by setUpControls or by
            // setCurrentRatio.
            if (savedRatio != null) {
                cropHost.onCropRatio(savedRatio);
            }
            cropHost.setCropState(false);
        }
        // Hands the fragment back to the host after the crop panel has been updated.
        editorHost.attachFragment(CropFragment.this);
    }

    @Override
    public void onProgressChanged(TextProgressView seekBar, int progress) {
        if (editorHost != null) {
            hasAdjustment = true;
            CropListener cropHost = editorHost.getCropPanel();
            if (cropHost != null) {
                cropParams.setStraighten(progress);
                cropHost.onCropStart(cropParams);
                rotateResetButton.setEnabled(progress != 0);
                rotateValueText.setText(String.valueOf(progress));
            }
        }
    }

    /**
     * With no arguments bundle the fields keep their defaults (0, 0, false); a missing key also
     * gives 0 or false from Bundle, so the fit rectangle in the crop action would then be computed
     * from 0 by 0.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageWidth = bundle.getInt("key_image_width");
            imageHeight = bundle.getInt("key_image_height");
            hasInitialCrop = bundle.getBoolean("key_has_crop");
        }
    }

    /**
     * This and the next two deselect helpers act only on a selected button, so calling them on an
     * idle button does nothing; each panel toggle calls the other two so that only one of the
     * ratio, grid and rotate panels is open at a time.
     */
    private void deselectGridButton() {
        if (ratioListButton.isSelected()) {
            ratioListButton.setSelected(false);
            tintButtonIcon(ratioListButton, false, false);
            ratioListButton.setTextColor(requireActivity().getResources().getColor(ColorRes.colorNormal));
            setViewVisible(ratioRecycler, false);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reads the margin in pixels as soon as a context is available, before onCreate runs.
        cropMargin = context.getResources().getDimensionPixelSize(DimenRes.cropMargin);
    }

    private void deselectRatioButton() {
        if (ratioToggleButton.isSelected()) {
            ratioToggleButton.setSelected(false);
            ratioToggleButton.setTextColor(requireActivity().getResources().getColor(ColorRes.colorNormal));
            tintButtonIcon(ratioToggleButton, false, false);
            setViewVisible(ratioPanel, false);
        }
    }

    private void deselectRotateButton() {
        if (rotateButton.isSelected()) {
            rotateButton.setSelected(false);
            tintButtonIcon(rotateButton, false, false);
            rotateButton.setTextColor(requireActivity().getResources().getColor(ColorRes.colorNormal));
            setViewVisible(rotatePanel, false);
        }
    }

    /**
     * Builds the control state from cropParams and the host once the views exist; it depends on
     * onCreate having set cropParams and theme and on setCropBounds for an image that already has
     * a crop.
     */
    private void setUpControls() {
        // The straighten reset button starts enabled only when the parameter already has a
        // straighten value other than 0.
        if (cropParams != null && cropParams.getStraighten() != 0) {
            rotateResetButton.setEnabled(true);
        } else {
            rotateResetButton.setEnabled(false);
        }
        if (editorHost != null) {
            CropListener cropHost = editorHost.getCropPanel();
            if (cropHost != null) {
                // An image that already has a crop gets its earlier bounds back in the locked crop
                // panel; otherwise the ratio starts at Free, which is also recorded as the saved
                // ratio and sent to the panel.
                if (hasInitialCrop) {
                    cropHost.setCropLocked(true);
                    cropHost.setCropRect(originalBounds, false);
                } else {
                    currentRatio = AspectRatioType.Free;
                    savedRatio = currentRatio;
                    cropHost.onCropRatio(currentRatio);
                    cropHost.setCropLocked(true);
                }
            }
        }
        if (cropParams != null) {
            // Captures the entry values that saveAndExit and onDestroyView later write back.
            rotateAngle = cropParams.getStraighten();
            savedWidth = cropParams.getStretchX();
            savedHeight = cropParams.getStretchY();
            savedAngle = rotateAngle;
            flipMode = cropParams.getMirror();
        }
        // Caps the straighten seek bar at 45; the cast drops any fraction of the stored angle.
        rotateSeekBar.setMax(45);
        rotateSeekBar.setProgress((int) rotateAngle);
        rotateValueText.setText(String.valueOf((int) rotateAngle));
        populateRatioItems();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ratioRecycler.setLayoutManager(linearLayoutManager);
        // The adapter shares ratioItems, which populateRatioItems has just filled.
        ratioAdapter = new RatioAdapter(getContext(), ratioItems);
        ratioRecycler.setAdapter(ratioAdapter);
        setUpSizeControls();
        applyThemeColors();
        // On API 23 and below the bottom bar gets no top margin and 5 dp below; newer versions get
        // 10 dp above and 15 dp below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setVerticalMargins(bottomBar, 0, (int) ClickUtils.dpToPx(requireContext(), 5));
        } else {
            setVerticalMargins(bottomBar, (int) ClickUtils.dpToPx(requireContext(), 10), (int) ClickUtils.dpToPx(requireContext(), 15));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorCallback) {
            editorHost = (EditorCallback) activity;
        }
        if (editorHost != null) {
            editStack = editorHost.getImageSource();
            if (editStack != null) {
                HistoryStep lastStep = editStack.getCurrentStep();
                // getCurrentStep is dereferenced directly, so the stack must have a current step
                // whenever it exists; its process list is copied, not kept by reference.
                initialOperations.addAll(lastStep.getProcessList());
                // A parameter on the current step wins. Otherwise the last CROP step after the
                // latest turn or cutout is used. If neither exists, a fresh CropParameter is created
                // below. Each path gives this fragment its own CropParameter instance.
                CropParameter cparams = lastStep.getParameter();
                if (cparams != null) {
                    // 获取裁剪参数
                    cropParams = new CropParameter();
                    cropParams.initFrom(cparams.getCrop(), cparams.getView());
                } else {
                    cparams = editStack.findEffectiveCrop();
                    if (cparams != null) {
                        // 获取裁剪参数
                        cropParams = new CropParameter();
                        cropParams.initFrom(cparams.getCrop(), cparams.getView());
                    }
                }
            }
        }
        if (cropParams == null) {
            // Fallback so cropParams is never null after onCreate; the working angle then starts
            // from the new instance's straighten value.
            cropParams = new CropParameter();
            rotateAngle = cropParams.getStraighten();
        }
        if (editorHost != null) {
            theme = editorHost.getTouchListener();
        }
        // Only the WHITE theme replaces the default black foreground and white background with the
        // light colors from resources.
        if (theme == EditorCallback.BackgroundType.WHITE) {
            foregroundColor = getResources().getColor(ColorRes.colorLightForeground);
            backgroundColor = getResources().getColor(ColorRes.colorLightBackground);
        }
        // Runs last; hasInitialCrop and the image size it sets are first needed in onViewCreated
        // and in the crop action.
        readArguments();
    }

    /**
     * Sets up the two stretch seek bars with a range of 0 to 50 from cropParams, and enables each
     * reset button only for a value other than 0, for example width 12 with height 0 enables only
     * the width reset.
     */
    private void setUpSizeControls() {
        if (cropParams != null) {
            cropWidth = cropParams.getStretchX();
            cropHeight = cropParams.getStretchY();
        }
        widthSeekBar.setMax(50);
        widthSeekBar.setProgress(cropWidth);
        heightSeekBar.setMax(50);
        heightSeekBar.setProgress(cropHeight);
        widthValueText.setText("" + cropWidth);
        heightValueText.setText("" + cropHeight);
        if (cropWidth == 0) {
            resetWidthButton.setEnabled(false);
        } else {
            resetWidthButton.setEnabled(true);
        }
        if (cropHeight == 0) {
            resetHeightButton.setEnabled(false);
        } else {
            resetHeightButton.setEnabled(true);
        }
        // The width label is updated even with no host, and again after the crop panel gets the
        // new stretch value; moving to 20 sets stretch X to 20 and enables the width reset.
        widthSeekBar.setSeekBarProgressClickListener(new TextProgressView.SeekBarProgressListener() {
            @Override
            public void onStartTrackingTouch(TextProgressView seekBar, int progress) {
                // No-op
            }

            @Override
            public void onStopTrackingTouch(TextProgressView seekBar, int progress) {
                // No-op
            }

            @Override
            public void onProgressChanged(TextProgressView seekBar, int progress) {
                // Handle progress change
                cropWidth = progress;
                widthValueText.setText("" + cropWidth);
                if (editorHost != null) {
                    hasAdjustment = true;
                    CropListener cropHost = editorHost.getCropPanel();
                    if (cropHost != null) {
                        cropParams.setStretchX(cropWidth);
                        cropHost.onCropStart(cropParams);
                        resetWidthButton.setEnabled(cropWidth != 0);
                        widthValueText.setText("" + cropWidth);
                    }
                }
            }
        });
        // Unlike the width listener, the height label changes only when a crop panel is present.
        heightSeekBar.setSeekBarProgressClickListener(new TextProgressView.SeekBarProgressListener() {
            @Override
            public void onStartTrackingTouch(TextProgressView seekBar, int progress) {
                // No-op
            }

            @Override
            public void onStopTrackingTouch(TextProgressView seekBar, int progress) {
                // No-op
            }

            @Override
            public void onProgressChanged(TextProgressView seekBar, int progress) {
                // Handle progress change
                cropHeight = progress;
                if (editorHost != null) {
                    hasAdjustment = true;
                    CropListener cropHost = editorHost.getCropPanel();
                    if (cropHost != null) {
                        cropParams.setStretchY(cropHeight);
                        cropHost.onCropStart(cropParams);
                        resetHeightButton.setEnabled(cropHeight != 0);
                        heightValueText.setText("" + cropHeight);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.saveButton) {
            saveAndExit();
        } else if (viewId == ViewIds.cropButton) {
            // The flag makes a second tap a no-op. The host is put into its busy state and reset
            // before the crop panel is asked for anything.
            if (editorHost != null && !cropInProgress) {
                cropInProgress = true;
                cropCommitted = true;
                CropListener cropHost = editorHost.getCropPanel();
                editorHost.setBusy(true);
                editorHost.resetEditor();
                if (cropHost != null) {
                    // The fit rectangle is moved to the origin to give the origin bounds: a fit
                    // rectangle from (100, 50) to (500, 350) becomes (0, 0, 400, 300).
                    RectF size = cropParams.computeFitRect(imageWidth, imageHeight);
                    cropParams.setOriginBounds(new RectF(0, 0, size.width(), size.height()));
                    // The copy sent to onCropMove has no mirror and a straighten of 0; its view
                    // and crop are then written back into cropParams, which keeps its own mirror
                    // and straighten.
                    CropParameter cparams = copyCropParams(cropParams);
                    cparams.setMirror(MirrorMode.NONE);
                    cparams.setStraighten(0);
                    cropHost.onCropMove(cparams);
                    cropParams.setViewAndCrop(cparams.getView(), cparams.getCrop());
                    // With a change, the step is recorded and the filter panel reruns all applied
                    // operations, whose result the host shows; the filter panel is dereferenced
                    // here without a check. Without a change, the busy state is cleared and the
                    // screen closes as a plain save.
                    if (cropParams.isChanged()) {
                        commitCropOperation();
                        FilterListener filterHost = editorHost.getFilterPanel();
                        List cropOperations = filterHost.applyFilters(appliedOperations, true, false);
                        editorHost.showStickers(cropOperations);
                        cropHost.setCropState(false);
                        refreshEditorList();
                    } else {
                        editorHost.setBusy(false);
                        saveAndExit();
                    }

                }
            }
        } else if (viewId == ViewIds.ratioToggleButton) {
            // Closes the grid and rotate panels first, then toggles the ratio panel and its
            // button's color and tint.
            deselectGridButton();
            deselectRotateButton();
            if (ratioToggleButton.isSelected()) {
                ratioToggleButton.setSelected(false);
                ratioToggleButton.setTextColor(requireActivity().getResources().getColor(ColorRes.colorNormal));
                tintButtonIcon(ratioToggleButton, false, false);
                setViewVisible(ratioPanel, false);
            } else {
                ratioToggleButton.setSelected(true);
                ratioToggleButton.setTextColor(requireActivity().getResources().getColor(ColorRes.colorAccent));
                tintButtonIcon(ratioToggleButton, true, false);
                setViewVisible(ratioPanel, true);
            }
        } else if (viewId == ViewIds.flipHorizontalButton) {
            // The horizontal flip toggles only the horizontal part of the mirror mode: NONE
            // becomes HORIZONTAL, HORIZONTAL becomes NONE, VERTICAL becomes BOTH and BOTH becomes
            // VERTICAL. hasAdjustment is raised even when no host exists.
            hasAdjustment = true;
            if (editorHost != null) {
                CropListener cropHost = editorHost.getCropPanel();
                if (cropHost != null) {
                    // Cycle the mirror mode, combining with an existing vertical flip
                    if (cropParams.getMirror() == MirrorMode.VERTICAL) {
                        cropParams.setMirror(MirrorMode.BOTH);
                    } else if (cropParams.getMirror() == MirrorMode.HORIZONTAL) {
                        cropParams.setMirror(MirrorMode.NONE);
                    } else if (cropParams.getMirror() == MirrorMode.BOTH) {
                        cropParams.setMirror(MirrorMode.VERTICAL);
                    } else {
                        cropParams.setMirror(MirrorMode.HORIZONTAL);
                    }
                    cropHost.onCropStart(cropParams);
                }
            }
        } else if (viewId == ViewIds.flipVerticalButton) {
            // The vertical flip toggles only the vertical part: NONE becomes VERTICAL, VERTICAL
            // becomes NONE, HORIZONTAL becomes BOTH and BOTH becomes HORIZONTAL.
            hasAdjustment = true;
            if (editorHost != null) {
                CropListener cropHost = editorHost.getCropPanel();
                if (cropHost != null) {
                    // Cycle the mirror mode, combining with an existing horizontal flip
                    if (cropParams.getMirror() == MirrorMode.HORIZONTAL) {
                        cropParams.setMirror(MirrorMode.BOTH);
                    } else if (cropParams.getMirror() == MirrorMode.VERTICAL) {
                        cropParams.setMirror(MirrorMode.NONE);
                    } else if (cropParams.getMirror() == MirrorMode.BOTH) {
                        cropParams.setMirror(MirrorMode.HORIZONTAL);
                    } else {
                        cropParams.setMirror(MirrorMode.VERTICAL);
                    }
                    cropHost.onCropStart(cropParams);
                }
            }
        } else if (viewId == ViewIds.ratioListButton) {
            // Same pattern as the ratio toggle, for the ratio list in the recycler.
            deselectRatioButton();
            deselectRotateButton();
            if (ratioListButton.isSelected()) {
                ratioListButton.setSelected(false);
                ratioListButton.setTextColor(requireActivity().getResources().getColor(ColorRes.colorNormal));
                tintButtonIcon(ratioListButton, false, false);
                setViewVisible(ratioRecycler, false);
            } else {
                ratioListButton.setSelected(true);
                ratioListButton.setTextColor(requireActivity().getResources().getColor(ColorRes.colorAccent));
                tintButtonIcon(ratioListButton, true, false);
                setViewVisible(ratioRecycler, true);
            }
        } else if (viewId == ViewIds.rotateResetButton) {
            if (cropParams != null && editorHost != null) {
                // reset() runs on the parameter first, then the straighten is set to 0 explicitly
                // before the crop panel, label and seek bar are updated.
                cropParams.reset();
                rotateResetButton.setEnabled(false);
                CropListener cropHost = editorHost.getCropPanel();
                if (cropHost != null) {
                    cropParams.setStraighten(0);
                    cropHost.onCropStart(cropParams);
                    rotateValueText.setText(String.valueOf(0));
                    rotateSeekBar.setProgress(0);
                }
            }
        } else if (viewId == ViewIds.rotateButton) {
            toggleRotatePanel();
        } else if (viewId == ViewIds.resetWidthButton) {
            // Resets only the width stretch to 0 and updates the panel, seek bar and label; the
            // height reset below mirrors it.
            cropWidth = 0;
            if (editorHost != null) {
                hasAdjustment = false;
                CropListener cropHost = editorHost.getCropPanel();
                if (cropHost != null) {
                    cropParams.setStretchX(cropWidth);
                    cropHost.onCropStart(cropParams);
                    resetWidthButton.setEnabled(cropWidth != 0);
                    widthSeekBar.setProgress(cropWidth);
                    widthValueText.setText("" + cropWidth);
                }
            }
        } else if (viewId == ViewIds.resetHeightButton) {
            cropHeight = 0;
            if (editorHost != null) {
                hasAdjustment = false;
                CropListener cropHost = editorHost.getCropPanel();
                if (cropHost != null) {
                    cropParams.setStretchY(cropHeight);
                    cropHost.onCropStart(cropParams);
                    resetHeightButton.setEnabled(cropHeight != 0);
                    heightSeekBar.setProgress(cropHeight);
                    heightValueText.setText("" + cropHeight);
                }
            }
        } else if (viewId == ViewIds.resetCropButton || viewId == ViewIds.resetLayout) {
            resetCrop();
        }
    }

    /**
     * Returns every control to its starting point: Free ratio (adapter position 0), no mirror,
     * straighten 0 and both stretches 0, sent to the crop panel in one onCropStart. ratioAdapter
     * is dereferenced, so this relies on setUpControls having run.
     */
    private void resetCrop() {
        cropWidth = 0;
        cropHeight = 0;
        rotateAngle = 0;
        ratioIndex = 0;
        if (editorHost != null) {
            hasAdjustment = false;
            CropListener cropHost = editorHost.getCropPanel();
            if (cropHost != null) {
                currentRatio = AspectRatioType.Free;
                ratioAdapter.setSelectedPosition(ratioIndex);
                cropHost.onCropRatio(currentRatio);
                cropParams.setMirror(MirrorMode.NONE);
                cropParams.setStraighten(rotateAngle);
                rotateResetButton.setEnabled(rotateAngle != 0);
                rotateValueText.setText("" + (int) rotateAngle);
                cropParams.setStretchX(cropWidth);
                cropParams.setStretchY(cropHeight);
                cropHost.onCropStart(cropParams);
                resetHeightButton.setEnabled(cropHeight != 0);
                heightSeekBar.setProgress(cropHeight);
                heightValueText.setText("" + cropHeight);
                resetWidthButton.setEnabled(cropWidth != 0);
                widthSeekBar.setProgress(cropWidth);
                widthValueText.setText("" + cropWidth);
                rotateSeekBar.setProgress((int) rotateAngle);
            }
        }
    }

    /**
     * Sets both fields, so the given ratio is also the one sent again on save or on leaving
     * without a commit.
     */
    public void setCurrentRatio(AspectRatioType type) {
        currentRatio = type;
        savedRatio = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.cropFragment, container, false);
    }

    /**
     * Copies the rectangle into both fields instead of keeping the caller's object; a null
     * argument is ignored.
     */
    public void setCropBounds(RectF bounds) {
        if (bounds != null && cropBounds != null) {
            cropBounds.set(bounds);
            originalBounds.set(bounds);
        }
    }

    /**
     * Tints the top compound drawable (Android orders these left, top, right, bottom), so each
     * button passed here needs a top icon. Under the DEFAULT theme nothing changes. Otherwise
     * selected takes precedence over reset: selected applies the selected-icon color, reset clears
     * the filter, and neither applies the foreground color. SRC_ATOP keeps the icon's own
     * transparency.
     */
    private void tintButtonIcon(AppCompatRadioButton button, boolean selected, boolean reset) {
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            Drawable icon = button.getCompoundDrawables()[1];
            if (selected) {
                icon.setColorFilter(getResources().getColor(ColorRes.colorIconSelected), PorterDuff.Mode.SRC_ATOP);
            } else if (reset) {
                icon.clearColorFilter();
            } else {
                icon.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    private void setVerticalMargins(View v, int top, int bottom) {
        // The cast requires the view's parent to be a LinearLayout; other layout params would
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.topMargin = top;
        params.bottomMargin = bottom;
        v.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (editorHost != null) {
            CropListener cropHost = editorHost.getCropPanel();
            if (cropHost != null) {
                cropHost.onCropReset();
            }
        }
        // Leaving without saving: restore the parameters captured on entry
        if (!cropCommitted && editorHost != null && cropParams != null) {
            if (editorHost != null && cropParams != null) {
                cropParams.setMirror(flipMode);
                cropParams.setStraighten(savedAngle);
                cropParams.setStretchX(savedWidth);
                cropParams.setStretchY(savedHeight);
                CropListener cropHost = editorHost.getCropPanel();
                if (cropHost != null) {
                    if (savedRatio != null) {
                        cropHost.onCropRatio(savedRatio);
                    }
                    cropHost.onCropStart(cropParams);
                    cropHost.setCropState(false);
                }
            }
        }
    }

    /**
     * Builds a new CropParameter field by field from the source; a null source gives null.
     */
    private CropParameter copyCropParams(CropParameter src) {
        if (src != null) {
            CropParameter dst = new CropParameter();
            dst.setCrop(src.getCrop());
            dst.setView(src.getView());
            dst.setMirror(src.getMirror());
            dst.setRotation(src.getRotation());
            dst.setTranslateX(src.getTranslateX());
            dst.setTranslateY(src.getTranslateY());
            dst.setScale(src.getScale());
            dst.setStraighten(src.getStraighten());
            dst.setStretchX(src.getStretchX());
            dst.setStretchY(src.getStretchY());
            dst.setOriginBounds(src.getOriginBounds());
            return dst;
        } else {
            return null;
        }
    }

    /**
     * Applies the theme's foreground and background colors to every button, label, panel and seek
     * bar; under the DEFAULT theme the layout's own colors stay.
     */
    private void applyThemeColors() {
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            int progressColor = getResources().getColor(ColorRes.colorProgressBackground);
            saveButton.setColorFilter(foregroundColor);
            cropButton.setColorFilter(foregroundColor);
            ratioPanel.setBackgroundColor(backgroundColor);
            rotateResetButton.setColorFilter(foregroundColor);
            tintButtonIcon(ratioToggleButton, false, false);
            tintButtonIcon(flipHorizontalButton, false, false);
            tintButtonIcon(flipVerticalButton, false, false);
            tintButtonIcon(ratioListButton, false, false);
            tintButtonIcon(rotateButton, false, false);
            ratioToggleButton.setTextColor(foregroundColor);
            flipHorizontalButton.setTextColor(foregroundColor);
            flipVerticalButton.setTextColor(foregroundColor);
            ratioListButton.setTextColor(foregroundColor);
            rotateButton.setTextColor(foregroundColor);
            resetCropButton.setColorFilter(foregroundColor);
            resetWidthButton.setColorFilter(foregroundColor);
            resetHeightButton.setColorFilter(foregroundColor);
            titleText.setTextColor(foregroundColor);
            heightValueText.setTextColor(foregroundColor);
            widthValueText.setTextColor(foregroundColor);
            panelLayout.setBackgroundColor(backgroundColor);
            rotatePanel.setBackgroundColor(backgroundColor);
            adjustPanel.setBackgroundColor(backgroundColor);
            widthSeekBar.setProgressColor(getResources().getColor(ColorRes.colorAccent));
            widthSeekBar.setBgColor(progressColor);
            heightSeekBar.setProgressColor(getResources().getColor(ColorRes.colorAccent));
            heightSeekBar.setBgColor(progressColor);
            rotateSeekBar.setProgressColor(getResources().getColor(ColorRes.colorAccent));
            rotateSeekBar.setBgColor(progressColor);
            rotateSeekBar.setThumbColor(getResources().getColor(ColorRes.colorAccent));
            rotateValueText.setTextColor(foregroundColor);
        }
    }

    /**
     * Closes the ratio and grid panels, then toggles the rotate panel and its button state.
     */
    private void toggleRotatePanel() {
        deselectRatioButton();
        deselectGridButton();
        if (rotateButton.isSelected()) {
            rotateButton.setSelected(false);
            rotateButton.setTextColor(requireActivity().getResources().getColor(ColorRes.colorNormal));
            tintButtonIcon(rotateButton, false, false);
            setViewVisible(rotatePanel, false);
        } else {
            rotateButton.setSelected(true);
            rotateButton.setTextColor(requireActivity().getResources().getColor(ColorRes.colorAccent));
            tintButtonIcon(rotateButton, true, false);
            setViewVisible(rotatePanel, true);
        }
    }

    private void populateRatioItems() {
        // Cleared first, so calling it again rebuilds the 11 items instead of adding duplicates.
        ratioItems.clear();
        for (int i = 0; i < ratioTypes.length; i++) {
            RatioItem item = new RatioItem();
            item.setAspectRatio(ratioTypes[i]);
            item.setIndex(i);
            item.setRatioType(ratioValues[i]);
            ratioItems.add(item);
        }
    }

    /**
     * Shows one icon per ratio and highlights the selected one; selectedPosition starts at -1, so
     * no icon is highlighted until a ratio is tapped or resetCrop selects position 0.
     */
    private class RatioAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private List items;
        private int selectedPosition, previousPosition;

        RatioAdapter(Context context, List list) {
            selectedPosition = -1;
            previousPosition = -1;
            items = new ArrayList();
            inflater = LayoutInflater.from(context);
            // The list passed in replaces the empty one, so the adapter reads the fragment's
            // ratioItems directly.
            items = list;
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ratioBind((RatioViewHolder) holder, position);
        }

        /**
         * Binding the selected row also records it as previousPosition. Example: with row 1
         * selected, tapping row 3 sets selectedPosition to 3 and refreshes rows 3 and 1, so row 1
         * goes back to its plain icon and row 3 becomes the new previousPosition.
         */
        public void ratioBind(RatioViewHolder holder, int position) {
            RatioItem item = (RatioItem) items.get(position);
            AspectRatio type = item.getAspectRatio();
            if (selectedPosition == position) {
                previousPosition = selectedPosition;
                holder.iconView.setImageResource(type.resSelectIconId);
            } else {
                holder.iconView.setImageResource(type.resIconId);
            }
        }

        @NonNull
        @Override
        public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(LayoutRes.ratioItem, parent, false);
            return new RatioViewHolder(view);
        }

        /**
         * Sends the tapped ratio to the crop panel, then ends and restarts the crop with
         * cropParams so the panel takes the ratio up; currentRatio and savedRatio are not changed
         * here.
         */
        public void selectRatio(int position) {
            hasAdjustment = true;
            RatioItem item = (RatioItem) items.get(position);
            AspectRatioType type = item.getRatioType();
            selectedPosition = position;
            if (editorHost != null) {
                CropListener cropHost = editorHost.getCropPanel();
                if (cropHost != null) {
                    cropHost.onCropRatio(type);
                    cropHost.onCropEnd(cropParams);
                    cropHost.onCropStart(cropParams);
                }
            }
            notifyItemChanged(selectedPosition);
            notifyItemChanged(previousPosition);
        }

        /**
         * Redraws every row, since the previously highlighted row is not tracked here.
         */
        public void setSelectedPosition(int index) {
            selectedPosition = index;
            notifyDataSetChanged();
        }
    }

    /**
     * Forwards taps on a ratio icon to the adapter; taps are taken on the icon view, not the whole
     * row.
     */
    private class RatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView iconView;

        public RatioViewHolder(@NonNull View view) {
            super(view);
            iconView = view.findViewById(ViewIds.ratioIcon);
            iconView.setOnClickListener(this);
            // Under a non-default theme each icon gets the selection background.
            if (theme != EditorCallback.BackgroundType.DEFAULT) {
                iconView.setBackgroundResource(DrawableResources.selectedBackground);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives -1 (NO_POSITION) while the holder is not bound to a row,
            // and such taps are ignored.
            int pos = getAdapterPosition();
            if (pos != -1 && ratioAdapter != null) {
                ratioAdapter.selectRatio(pos);

            }
        }
    }

}

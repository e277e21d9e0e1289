/*
 * Runs the editor's brush panel. onAttach builds the tool and brush-category lists. onCreate
 * resolves the host activity, its BorderCallback controller and the theme colours. onViewCreated
 * wires the views. Tab clicks, seek bars and adapter callbacks update the shared fields
 * brushColor, brushSize, eraserSize, currentMode and selectedCategory, then pass them to the
 * controller as setBrush, setTextBrush, setStampBrush or setEraser calls. When selectedCategory is
 * 0, sizes come from eraserSize and the opacity seek bar. BrushListener callbacks from the
 * controller enable undo and redo, lock controls while a touch is in progress and show picked
 * colours.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ColorRes;
import app.DrawableResources;
import app.IconRes;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;

import app.adapters.Analytics;
import app.adapters.BrushColorAdapter;
import app.adapters.EffectAdapter;
import app.adapters.SubToolAdapter;

import app.editor.callback.BorderCallback;
import app.editor.callback.EditorCallback;

import colorpicker.CustomColorItem;
import app.sticker.style.BrushOption;

import com.fenvaro.lib.photos.editor.brush.BrushListener;
import com.fenvaro.lib.photos.editor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import util.ClickUtils;

/**
 * Acts as the listener for its own clicks, seek bars, the three adapters and the view tree, so
 * most behaviour enters through the overridden callbacks below.
 */
public class CategoryBrushFragment extends Fragment implements View.OnClickListener,
        BrushColorAdapter.ColorAdapterListener,
        SubToolAdapter.OnSubToolSelectedListener,
        EffectAdapter.OnEffectSelectedListener,
        SeekBar.OnSeekBarChangeListener,
        BrushListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    public final String TAG = "CategoryBrushFragment";

    public AppCompatImageButton closeButton, confirmButton, styleTab, patternTab, eraserTab, shapeTab, brushTab, undoButton, redoButton;
    public ImageView expandButton, previewHoldView;
    public CircleImageView previewImage;
    public RecyclerView colorList;
    public SeekBar sizeSeekBar, opacitySeekBar;
    public EditorCallback host;
    public BorderCallback brushController;
    public BrushColorAdapter brushAdapter;

    /**
     * Read from the "isContainEraser" argument in onAttach. When false, onViewCreated hides the
     * eraser tab.
     */
    public boolean containsEraser;
    /**
     * Tool modes are 0 to 4, category modes are 5 to 11 and the eraser is 12. Every setBrush,
     * setTextBrush and setStampBrush call passes this value along.
     */
    public int currentMode = 0;

    public EditText textInput;
    /**
     * Text drawn by the text brush. An empty entry is replaced by the default brush string before
     * it is sent.
     */
    public String inputText = "";
    /**
     * Size used for category 0 (the text brush), not by setEraser. It maps to the opacity seek bar
     * as progress + 20, so the default 35 puts the bar at 15.
     */
    public int eraserSize = 35;
    /**
     * Sub tool position chosen in onToolSelected. The style tab selects it again when it is shown.
     */
    public int selectedIndex = 0;
    /**
     * Set by the close and confirm buttons. While it is false, onDestroyView discards the strokes.
     */
    public boolean confirmed = false;
    /**
     * Bottom margin last applied by setMargin. onGlobalLayout resets the margin only while this is
     * non-zero.
     */
    public int keyboardMargin = 0;
    /**
     * Cursor sizes saved per seek bar, so applyBrushStrength can restore the right one after
     * switching between category 0 and the other brushes.
     */
    public float eraserStrength = 0, brushStrength = 0;
    public float previewRadius = 10.0f, borderWidth = 10.0f;
    /**
     * Holds 0 for style, 1 for brush, 2 for pattern, 3 for eraser and 9 for shape. toggleSubList
     * compares against it to detect a second tap on the same tab.
     */
    public int currentTab;

    public LinearLayout toolbarLayout;
    public EditorCallback.BackgroundType theme = EditorCallback.BackgroundType.DEFAULT;
    public int iconColor = Color.BLACK, backgroundColor = Color.WHITE, trackColor = Color.BLACK, thumbColor = Color.BLACK;

    /**
     * One row of drawables per brush category, indexed in step with brushIds. setStampBrush
     * receives the row of the chosen category.
     */
    public Drawable[][] toolDrawables;
    public List<ToolItem> toolItems;
    public SubToolAdapter subToolAdapter;
    public RecyclerView subToolList;
    public LinearLayout subToolLayout;
    public EffectAdapter colorAdapter;
    /**
     * Filled in onAttach with one option per entry of brushIds. The shape tab's EffectAdapter
     * shows these options.
     */
    public List<BrushOption> brushOptions = new ArrayList<>();
    /**
     * Maps to the size seek bar as progress + 5, so the default 10 starts the bar at 5.
     */
    public int brushSize = 10;
    public int brushColor = Color.RED;
    /**
     * Index into brushOptions of the chosen category. -1 means none, and 0 is the text category
     * that uses eraserSize and the opacity seek bar.
     */
    public int selectedCategory = -1;
    /**
     * Last mode picked from the sub tool list. The style tab restores it into currentMode.
     */
    public int lastMode = 0;

    public AppCompatImageView colorIcon;
    public AppCompatTextView colorLabel;

    public AppCompatImageView colorPickerButton;

    /**
     * True while the preview image shows the colour-picking state. onReset uses it to switch the
     * image back once.
     */
    public boolean hasCustomPreview = false;
    public CustomColorItem selectedBrush;


    /**
     * Stores the eraser flag under the key that onAttach reads, so the flag survives fragment
     * recreation through the arguments bundle.
     */
    public static CategoryBrushFragment newInstance(boolean containEraser) {
        CategoryBrushFragment fragment = new CategoryBrushFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isContainEraser", containEraser);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The view is inflated without being attached. All lookups happen in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_category_brush, container, false);
    }

    /**
     * Whether the sub tool list is currently shown. toggleSubList flips it when the same tab is
     * tapped twice.
     */
    public boolean subListVisible = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both adapters are built in onAttach, so they already exist when their listeners are set here.
        super.onViewCreated(view, savedInstanceState);
        closeButton = view.findViewById(ViewIds.brush_close);
        closeButton.setOnClickListener(this);
        confirmButton = view.findViewById(ViewIds.brush_confirm);
        confirmButton.setOnClickListener(this);
        styleTab = view.findViewById(ViewIds.brush_style);
        styleTab.setOnClickListener(this);
        styleTab.setSelected(true);
        brushTab = view.findViewById(ViewIds.brush_tab);
        brushTab.setOnClickListener(this);
        patternTab = view.findViewById(ViewIds.brush_pattern);
        patternTab.setOnClickListener(this);
        eraserTab = view.findViewById(ViewIds.brush_eraser);
        shapeTab = view.findViewById(ViewIds.brush_shape);
        shapeTab.setOnClickListener(this);
        expandButton = view.findViewById(ViewIds.brush_expand);
        expandButton.setOnClickListener(this);
        sizeSeekBar = view.findViewById(ViewIds.brush_size_seekbar);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        textInput = view.findViewById(ViewIds.brush_text_input);
        undoButton = view.findViewById(ViewIds.brush_undo);
        redoButton = view.findViewById(ViewIds.brush_redo);
        previewHoldView = view.findViewById(ViewIds.brush_preview_hold);
        topLayout = view.findViewById(ViewIds.brush_top_layout);
        bottomLayout = view.findViewById(ViewIds.brush_bottom_layout);
        opacitySeekBar = view.findViewById(ViewIds.brush_opacity_seekbar);
        toolbarLayout = view.findViewById(ViewIds.brush_toolbar_layout);
        subToolLayout = view.findViewById(ViewIds.brush_sub_tool_layout);
        colorPickerButton = view.findViewById(ViewIds.brush_color_picker);
        colorIcon = view.findViewById(ViewIds.brush_color_icon);
        colorLabel = view.findViewById(ViewIds.brush_color_label);
        previewImage = view.findViewById(ViewIds.brush_preview_image);
        colorLabel.setOnClickListener(this);
        colorPickerButton.setOnClickListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        previewHoldView.setOnClickListener(this);
        previewImage.setOnClickListener(this);

        colorList = view.findViewById(ViewIds.brush_color_list);
        // Registers this fragment again on the adapter that onAttach already wired. colorList
        // receives the adapter in setupViews.
        brushAdapter.setListener(this);

        // containsEraser has already been read from the arguments in onAttach.
        if (!containsEraser) {
            eraserTab.setVisibility(View.GONE);
        }
        eraserTab.setOnClickListener(this);
        subToolList = view.findViewById(ViewIds.brush_sub_tool_list);
        // The preview image is only revealed in the host's Single editor mode. Otherwise it keeps
        // its layout visibility.
        if (host != null) {
            if (host.getEditorMode() == EditorCallback.EditorMode.Single) {
                previewImage.setVisibility(View.VISIBLE);
            }
        }

        // Converts 5 dp to pixels for the current display.
        borderWidth = ClickUtils.dpToPx(requireContext(), 5);
        previewRadius = brushSize * 2;

        // Needs every view found above, so it must run last.
        setupViews();
    }

    /**
     * Sets the initial seek bar positions, the two horizontal lists, the text and preview
     * listeners, the undo and redo state, the starting cursor size and the theme tint.
     */
    public final void setupViews() {
        // Inverse of the sizing in onStopTrackingTouch. Brush size 10 gives progress 5, and eraser
        // size 35 gives progress 15.
        sizeSeekBar.setProgress(brushSize - 5);
        opacitySeekBar.setProgress(eraserSize - 20);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        colorList.setLayoutManager(layoutManager);
        colorList.setAdapter(brushAdapter);

        LinearLayoutManager toolsLayoutManager
                = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        subToolList.setLayoutManager(toolsLayoutManager);
        ((androidx.recyclerview.widget.SimpleItemAnimator) subToolList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only the sub tool adapter is set on the list here. The EffectAdapter is themed now and
        // attached later by the shape tab.
        subToolAdapter.setHighlight(theme, iconColor, backgroundColor);
        subToolList.setAdapter(subToolAdapter);
        colorAdapter.setHighlight(theme, iconColor, backgroundColor);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the text brush follows the field as the user types.
                inputText = s.toString();
                if (TextUtils.isEmpty(inputText)) {
                    inputText = requireContext().getString(StringResources.brush_default_text);
                }
                // The text brush is always sent with eraserSize, the same size applyBrushMode uses
                // for category 0.
                brushController.setTextBrush(inputText, brushColor, currentMode, eraserSize);


            }
        });
        textInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both Done and the IME_NULL action sent by a hardware Enter close the keyboard.
                // Returning true consumes any editor action either way.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    hideKeyboard();
                }
                return true;
            }
        });

        textInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                motionEvent.getAction();
                return false;
            }
        });
        // Holding the preview-hold view asks the controller to compare while the finger is down.
        // Down turns comparing on and up turns it off.
        previewHoldView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (brushController != null) {
                        brushController.setComparing(true);
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    if (brushController != null) {
                        brushController.setComparing(false);
                    }
                }
                // Returning false leaves the event unconsumed, so the view's click listener still
                // fires.
                return false;
            }
        });
        // This listener runs once and then removes itself in onGlobalLayout. onDestroyView removes it again
        // in case it never ran.
        textInput.getViewTreeObserver()
                .addOnGlobalLayoutListener(this);

        // Both buttons stay disabled until onUndoStateChanged reports a history state.
        disableUndoRedo();
        applyStrength();

        applyTheme();

    }


    public LinearLayout topLayout, bottomLayout;

    /**
     * Runs before onCreate and onViewCreated. It creates both adapters and the brush options so
     * the later methods can attach listeners and lists to them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each ToolItem is built from the same drawable for label and icon, a mode from 0 to 4 and
        // a size step.
        toolItems = new ArrayList<>();
        ToolItem alpha = new ToolItem(DrawableResources.brush_tool_0, DrawableResources.brush_tool_0
                , 0, 1);
        ToolItem paint = new ToolItem(DrawableResources.brush_tool_1, DrawableResources.brush_tool_1
                , 1, 5);
        ToolItem border = new ToolItem(DrawableResources.brush_tool_2, DrawableResources.brush_tool_2
                , 2, 10);
        ToolItem marker = new ToolItem(DrawableResources.brush_tool_3, DrawableResources.brush_tool_3
                , 3, 15);
        ToolItem neon = new ToolItem(DrawableResources.brush_tool_4, DrawableResources.brush_tool_4
                , 4, 20);
        toolItems.add(alpha);
        toolItems.add(paint);
        toolItems.add(border);
        toolItems.add(marker);
        toolItems.add(neon);
        // The adapter receives the list in this order, so a selected position maps straight to
        // toolItems in onToolSelected.
        subToolAdapter = new SubToolAdapter(context, toolItems);
        subToolAdapter.setListener(this);
        brushAdapter = new BrushColorAdapter(context);
        Resources resources = context.getResources();

        // The starting colour and text come from resources, so they depend on the attached
        // context.
        brushColor = resources.getColor(ColorRes.brush_default_color);
        inputText = resources.getString(StringResources.brush_default_text);
        brushAdapter.setListener(this);
        // the first five options draw without drawables
        toolDrawables = new Drawable[][]{
                new Drawable[]{},
                new Drawable[]{},
                new Drawable[]{},
                new Drawable[]{},
                new Drawable[]{},
                new Drawable[]{
                        resources.getDrawable(IconRes.brush_5_element_1),
                        resources.getDrawable(IconRes.brush_5_element_2),
                        resources.getDrawable(IconRes.brush_5_element_3),
                        resources.getDrawable(IconRes.brush_5_element_2),
                        resources.getDrawable(IconRes.brush_5_element_4),
                        resources.getDrawable(IconRes.brush_5_element_2)
                },
                new Drawable[]{
                        resources.getDrawable(IconRes.brush_5_element_1),
                        resources.getDrawable(IconRes.brush_5_element_4),
                        resources.getDrawable(IconRes.brush_6_element_1),
                        resources.getDrawable(IconRes.brush_6_element_2),
                        resources.getDrawable(IconRes.brush_6_element_3),
                        resources.getDrawable(IconRes.brush_6_element_4),
                        resources.getDrawable(IconRes.brush_6_element_5),
                        resources.getDrawable(IconRes.brush_6_element_6),
                        resources.getDrawable(IconRes.brush_6_element_7)
                },
                new Drawable[]{
                        resources.getDrawable(IconRes.brush_7_element_1),
                        resources.getDrawable(IconRes.brush_7_element_2),
                        resources.getDrawable(IconRes.brush_7_element_3),
                        resources.getDrawable(IconRes.brush_7_element_4),
                        resources.getDrawable(IconRes.brush_7_element_5)
                },
                new Drawable[]{
                        resources.getDrawable(IconRes.brush_8_element_1),
                        resources.getDrawable(IconRes.brush_8_element_2),
                        resources.getDrawable(IconRes.brush_8_element_3),
                },
                new Drawable[]{
                        resources.getDrawable(IconRes.brush_9_element_1),
                        resources.getDrawable(IconRes.brush_9_element_2),
                        resources.getDrawable(IconRes.brush_9_element_3),
                        resources.getDrawable(IconRes.brush_9_element_4)
                },
                new Drawable[]{
                        resources.getDrawable(IconRes.brush_10_element_1),
                        resources.getDrawable(IconRes.brush_10_element_2),
                        resources.getDrawable(IconRes.brush_10_element_3),
                        resources.getDrawable(IconRes.brush_10_element_4),
                        resources.getDrawable(IconRes.brush_10_element_5),
                        resources.getDrawable(IconRes.brush_10_element_6),
                        resources.getDrawable(IconRes.brush_10_element_7),
                        resources.getDrawable(IconRes.brush_10_element_8),
                        resources.getDrawable(IconRes.brush_10_element_9),
                },

        };
        // brushIds and brushModes are instance fields, already set when the fragment was
        // constructed. Each option i takes brushIds[i], row i of toolDrawables and brushModes[i],
        // so toolDrawables needs at least as many rows as brushIds has entries.
        for (int i = 0; i < brushIds.length; i++) {
            BrushOption option = new BrushOption();
            option.setIconRes(brushIds[i]);
            option.setDrawables(toolDrawables[i]);
            option.setToolMode(brushModes[i]);
            brushOptions.add(option);
        }
        // Shown by the shape tab. Its selections arrive in onEffectSelected.
        colorAdapter = new EffectAdapter(context, brushOptions);
        colorAdapter.setListener(this);

        // This must run before onViewCreated hides or keeps the eraser tab.
        Bundle bundle = getArguments();
        if (bundle != null) {
            containsEraser = bundle.getBoolean("isContainEraser");
        }
    }

    /**
     * Icons for the brush categories, in the order the shape tab shows them. Position i here
     * matches selectedCategory i in applyBrushMode.
     */
    public int[] brushIds = new int[]{
            IconRes.brush_option_0,
            IconRes.brush_option_1,
            IconRes.brush_option_2,
            IconRes.brush_option_3,
            IconRes.brush_option_4,
            IconRes.brush_option_5,
            IconRes.brush_option_6,
            IconRes.brush_option_7,

            IconRes.brush_option_8,
            IconRes.brush_option_9,
            IconRes.brush_option_10

    };
    // 2 shows the sub tool row, 0 hides it
    public int[] brushModes = new int[]{
            2,
            2,
            2,
            2,
            2,
            0,

            0,
            0,
            0,
            0,
            0,
            0
    };


    /**
     * Runs after onAttach. The controller is taken from the host only when the activity implements
     * EditorCallback; otherwise host and brushController stay null and every controller call below
     * is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorCallback) {
            host = (EditorCallback) activity;
            brushController = host.getBorderPanel();
        }
        if (host != null) {
            // The host's getTouchListener result is used as the background theme.
            theme = host.getTouchListener();
        }
        // Only the WHITE theme loads its own colours. Any other non-default theme keeps the black
        // and white field defaults for tinting.
        if (theme == EditorCallback.BackgroundType.WHITE) {
            iconColor = getResources().getColor(ColorRes.white_theme_icon_color);
            backgroundColor = getResources().getColor(ColorRes.white_theme_background_color);
            thumbColor = getResources().getColor(ColorRes.white_theme_thumb_color);
            trackColor = getResources().getColor(ColorRes.white_theme_track_color);
        }
    }

    /**
     * Unless close or confirm set confirmed first, leaving the panel discards the strokes drawn in
     * it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (brushController != null) {
            if (!confirmed) {
                brushController.discardStrokes();
            }
        }
        // Removes the layout listener in case onGlobalLayout never got to remove it, because it
        // had not run or the activity was gone at the time.
        if (textInput != null) {
            textInput.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        }
    }


    /**
     * Replaces the view's layout params with new match-parent, wrap-content LinearLayout params
     * with a 10 px top margin and the given bottom margin. Other layout params on the view are
     * dropped.
     */
    public final void setMargin(View view, int margin) {
        keyboardMargin = margin;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Dispatches on the clicked view's id. Each tab branch updates currentTab and the selection
     * and tint of the tabs, then sends the matching brush to the controller.
     */
    @Override
    public void onClick(View v) {
        // The close and confirm buttons do the same thing. Setting confirmed keeps onDestroyView from
        // clearing the border.
        if (v.getId() == ViewIds.brush_close) {
            confirmed = true;
            if (host != null) {
                host.attachFragment(this);
            }
            if (brushController != null) {
                brushController.finish();
            }
        } else if (v.getId() == ViewIds.brush_confirm) {
            confirmed = true;
            if (host != null) {
                host.attachFragment(this);
            }
            if (brushController != null) {
                brushController.finish();
            }
        } else if (v.getId() == ViewIds.brush_style) {
            subToolLayout.setVisibility(View.VISIBLE);
            subToolList.setAdapter(subToolAdapter);
            subToolList.setVisibility(View.VISIBLE);
            textInput.setVisibility(View.INVISIBLE);
            currentTab = 0;
            // Restores the mode last chosen from the sub tool list, undoing any category or eraser
            // mode set in between.
            currentMode = lastMode;
            subToolAdapter.setTabType(0);
            styleTab.setSelected(true);
            brushTab.setSelected(false);
            patternTab.setSelected(false);
            eraserTab.setSelected(false);
            shapeTab.setSelected(false);
            tintButton(styleTab, true);
            tintButton(shapeTab, false);
            tintButton(eraserTab, false);

            if (brushController != null) {
                brushController.setBrush(brushColor, currentMode, brushSize);
            }
            opacitySeekBar.setVisibility(View.GONE);
            sizeSeekBar.setVisibility(View.VISIBLE);
            subToolAdapter.setSelectedPosition(selectedIndex);
            // Clearing category 0 here makes the seek bar handlers go back to brushSize, matching
            // the size bar shown above.
            if (selectedCategory == 0) {
                selectedCategory = -1;
            }
            applyBrushStrength(false);
        } else if (v.getId() == ViewIds.brush_tab) {
            // toggleSubList runs before currentTab is updated, so a second tap on this tab hides
            // the list instead of showing it again.
            toggleSubList(1);
            currentTab = 1;
            subToolList.setAdapter(brushAdapter);
            styleTab.setSelected(false);
            brushTab.setSelected(true);
            patternTab.setSelected(false);
            eraserTab.setSelected(false);
            shapeTab.setSelected(false);
            tintButton(eraserTab, false);
            if (brushController != null) {
                brushController.setBrush(brushColor, currentMode, brushSize);
            }

        } else if (v.getId() == ViewIds.brush_pattern) {
            subToolList.setAdapter(subToolAdapter);
            toggleSubList(2);
            currentTab = 2;
            subToolAdapter.setTabType(2);

            styleTab.setSelected(false);
            brushTab.setSelected(false);
            // The pattern tab looks selected only while the toggle left the list visible.
            if (subToolList.getVisibility() == View.GONE) {
                patternTab.setSelected(false);
            } else {
                patternTab.setSelected(true);
            }
            eraserTab.setSelected(false);
            tintButton(eraserTab, false);
            shapeTab.setSelected(false);
            if (brushController != null) {
                brushController.setBrush(brushColor, currentMode, brushSize);
            }

        } else if (v.getId() == ViewIds.brush_eraser) {
            currentTab = 3;
            // Mode 12 is the eraser. The controller gets it through setEraser with twice the brush
            // size, for example 20 when brushSize is 10.
            currentMode = 12;
            if (brushController != null) {
                brushController.setEraser(12, brushSize * 2);
            }
            eraserTab.setSelected(true);
            tintButton(eraserTab, true);
            // Passing -1 clears the highlighted row in both lists, because neither a tool nor a
            // category is active while erasing.
            colorAdapter.selectItem(-1);
            subToolAdapter.setSelectedPosition(-1);
            opacitySeekBar.setVisibility(View.GONE);
            sizeSeekBar.setVisibility(View.VISIBLE);
            if (selectedCategory == 0) {
                selectedCategory = -1;
            }
            applyBrushStrength(false);
        } else if (v.getId() == ViewIds.brush_shape) {
            subToolList.setAdapter(colorAdapter);
            // The list is made visible first, and toggleSubList is only called when coming from
            // another tab, so the shape tab always ends with the list shown.
            subToolList.setVisibility(View.VISIBLE);

            if (currentTab != 9) {
                toggleSubList(9);
            }

            currentTab = 9;
            styleTab.setSelected(false);
            brushTab.setSelected(false);
            patternTab.setSelected(false);
            eraserTab.setSelected(false);
            tintButton(eraserTab, false);
            tintButton(styleTab, false);
            tintButton(shapeTab, true);
            if (subToolList.getVisibility() == View.GONE) {
                shapeTab.setSelected(false);
            } else {
                shapeTab.setSelected(true);
            }

            // With no category chosen yet, the shape tab falls back to the first category, the
            // text brush, so a category is always active from here on.
            if (selectedCategory == -1) {
                selectedCategory = 0;
            }
            if (selectedCategory == 0) {
                opacitySeekBar.setVisibility(View.VISIBLE);
                sizeSeekBar.setVisibility(View.GONE);

            } else {
                opacitySeekBar.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.VISIBLE);

            }
            applyBrushStrength(selectedCategory == 0);
            applyBrushMode(selectedCategory);

            // The chosen option's tool mode decides whether the sub tool row shows: 2 shows it,
            // while 0 or 1 hide it.
            updateSubToolVisibility(brushOptions.get(selectedCategory).getToolMode());
            colorAdapter.selectItem(selectedCategory);
            // Reverts the preview image if it was still in the colour-picking state.
            onReset();

        } else if (v.getId() == ViewIds.brush_expand) {
            expandButton.setSelected(true);
            if (brushController != null) {
                brushController.newDrawing();
            }

        } else if (v.getId() == ViewIds.brush_undo) {
            if (brushController != null) {
                // Status 1 from undo disables the undo button. After any undo, redo becomes
                // available.
                if (brushController.undo() == 1) {
                    undoButton.setEnabled(false);
                }
                redoButton.setEnabled(true);
            }
        } else if (v.getId() == ViewIds.brush_redo) {
            if (brushController != null) {
                // A status of 2 disables redo. This matches the same status in onUndoStateChanged.
                int status = brushController.redo();
                undoButton.setEnabled(true);

                if (status == 2) {
                    redoButton.setEnabled(false);
                }
            }
        } else if (v.getId() == ViewIds.brush_color_picker || v.getId() == ViewIds.brush_color_label) {
            // The popup opens with the last custom brush and the current theme. Its onColorChanged
            // callback keeps the picked colour and brush.
            ColorPopup popup = new ColorPopup(getActivity(), selectedBrush, theme);
            popup.setListener(new ColorPopup.ColorListener() {
                @Override
                public void onColorChanged(int color, CustomColorItem brush) {
                    if (host != null) {
                        selectedBrush = brush;
                        brushColor = color;
                        brushAdapter.setSelectedIndex(-1);
                        updateLock(true);
                        // Category 0 is sized by eraserSize, the other categories by brushSize,
                        // matching onStopTrackingTouch.
                        if (selectedCategory == 0) {
                            brushController.setBrush(brushColor, currentMode, eraserSize);
                        } else {
                            brushController.setBrush(brushColor, currentMode, brushSize);
                        }
                    }
                }

                @Override
                public void onColorConfirmed(int color) {

                }
            });
            popup.show();
        } else if (v.getId() == ViewIds.brush_preview_image) {
            if (brushController != null) {
                // Puts the controller into colour picking and marks the preview. onColorPicked
                // later receives the colour, and onReset restores the normal image.
                hasCustomPreview = true;
                brushAdapter.setSelectedIndex(-1);
                updateLock(false);
                previewImage.setImageResource(DrawableResources.brush_preview_selected);
                brushController.setPickingColor(true);
            }
        }
    }

    public final void updateLock(boolean lock) {
    }

    /**
     * Detects the soft keyboard from the window's visible frame and lifts bottomLayout above it.
     * The check runs once per registration.
     */
    @Override
    public void onGlobalLayout() {
        if (getActivity() != null) {
            int heightDifference = getActivity()
                    .getWindow().getDecorView().getHeight();

            Rect r = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            // Two thirds of the decor view height is the threshold. For a 1800 px window it is
            // 1200, so a visible frame ending at 1000 counts as open.
            int heightDiff = (heightDifference * 2) / 3;

            // the keyboard counts as open when the visible frame ends above two thirds of the window
            boolean isSoftKeyOpen = heightDiff > r.bottom;
            if (isSoftKeyOpen) {
                // In that example the keyboard height is 1800 - 1000 = 800. With a 150 px toolbar,
                // the bottom margin becomes 650.
                int keyboardHeight = heightDifference - r.bottom;
                int height = toolbarLayout.getHeight();
                if (keyboardHeight > height) {
                    setMargin(bottomLayout, keyboardHeight - height);
                }
            } else if (keyboardMargin != 0) {
                setMargin(bottomLayout, 0);
            }
            // Removal only happens while an activity is attached. Without an activity, the
            // listener stays registered until onDestroyView.
            textInput.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Only the cursor preview changes while dragging. The brush size itself is sent when the drag
     * ends in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (brushController != null) {
            // With a max of 100, progress 40 gives (40 + 10) * 0.8 / 100 = 0.4. The value is
            // stored for whichever bar selectedCategory says is showing.
            float strength = (progress + 10) * 0.8f / seekBar.getMax();
            if (selectedCategory == 0) {
                eraserStrength = strength;
            } else {
                brushStrength = strength;
            }
            brushController.setSizeCursor(strength, false);
        }
    }

    /**
     * Starting a drag turns the size cursor on, with size 0, until onProgressChanged sends the
     * real value.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (brushController != null) {
            brushController.setSizeCursor(0, true);
        }
    }

    /**
     * selectedCategory decides which size the bar controls. Category 0 stores progress + 20 in
     * eraserSize, anything else stores progress + 5 in brushSize.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (brushController != null) {
            if (selectedCategory == 0) {
                eraserSize = seekBar.getProgress() + 20;
                brushController.setBrush(brushColor, currentMode, eraserSize);
            } else {
                brushSize = seekBar.getProgress() + 5;
                brushController.setBrush(brushColor, currentMode, brushSize);
            }
        }
    }

    /**
     * Called when a colour is picked from the colour list. Nothing happens, not even storing the
     * colour, while there is no controller.
     */
    @Override
    public void onColorChanged(int color, int type) {
        if (brushController != null) {
            brushColor = color;
            if (selectedCategory == 0) {
                brushController.setBrush(brushColor, currentMode, eraserSize);
            } else {
                brushController.setBrush(brushColor, currentMode, brushSize);
            }
            updateLock(false);
            onReset();
        }

    }

    @Override
    public void onTouchStateChanged(boolean touching) {
        // Only these controls are locked while touching. The brush and pattern tabs and undo/redo
        // stay as they are.
        if (touching) {
            subToolAdapter.setItemClickable(false);
            colorAdapter.setEnabled(false);
            eraserTab.setClickable(false);
            expandButton.setClickable(false);
            shapeTab.setClickable(false);
            styleTab.setClickable(false);
            previewHoldView.setClickable(false);
        } else {
            subToolAdapter.setItemClickable(true);
            colorAdapter.setEnabled(true);
            eraserTab.setClickable(true);
            expandButton.setClickable(true);
            shapeTab.setClickable(true);
            styleTab.setClickable(true);
            previewHoldView.setClickable(true);
        }
    }

    /**
     * Starting a stroke closes the keyboard opened for the text brush field.
     */
    @Override
    public void onDrawingChanged(boolean drawing) {
        if (drawing) {
            hideKeyboard();
        }
    }

    /**
     * Status values are 2 for undo on and redo off, 1 for undo off and redo on, 3 for both off,
     * and anything else turns both on.
     */
    @Override
    public void onUndoStateChanged(int status) {
        if (status == 2) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        } else if (status == 1) {
            undoButton.setEnabled(false);
            redoButton.setEnabled(true);
        } else if (status == 3) {
            undoButton.setEnabled(false);
            redoButton.setEnabled(false);
        } else {
            undoButton.setEnabled(true);
            redoButton.setEnabled(true);
        }
    }

    /**
     * Called both by the controller and inside this class. It only changes the image once per
     * picking session, because the flag is cleared here.
     */
    @Override
    public void onReset() {
        if (hasCustomPreview) {
            hasCustomPreview = false;
            previewImage.setImageResource(DrawableResources.brush_preview_normal);
        }
    }

    /**
     * Stores the picked colour as the brush colour without sending it to the controller. The next
     * setBrush call uses it.
     */
    @Override
    public void onColorPicked(int color) {
        brushColor = color;
        previewImage.setCircleBackgroundColor(color);
    }

    /**
     * Values other than 0, 1 or 2 leave the sub tool row unchanged.
     */
    public final void updateSubToolVisibility(int toolVisibility) {
        switch (toolVisibility) {
            case 0:
            case 1:
                subToolLayout.setVisibility(View.GONE);
                break;
            case 2:
                subToolLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Called by the sub tool adapter with a position into toolItems.
     */
    @Override
    public void onToolSelected(int position) {
        selectedIndex = position;
        // ToolItem modes run from 0 to 4, the tool range of currentMode.
        currentMode = toolItems.get(position).mode;

        if (brushController != null) {
            brushController.setBrush(brushColor, currentMode, brushSize);
        }
        // Remembered so the style tab can restore this mode after a category or the eraser
        // replaced it.
        lastMode = currentMode;
        if (eraserTab.isSelected()) {
            eraserTab.setSelected(false);
            tintButton(eraserTab, false);
        }
    }

    /**
     * Called by the EffectAdapter with a position into brushOptions. The method swaps the seek
     * bars, restores that bar's cursor, applies the category's brush and clears the eraser
     * selection.
     */
    @Override
    public void onEffectSelected(int position) {
        selectedCategory = position;
        List<BrushOption> options = brushOptions;
        if (options != null && options.size() > 0) {
            // Category 0, the text brush, is sized with the opacity seek bar; every other category
            // uses the size bar.
            if (selectedCategory == 0) {
                opacitySeekBar.setVisibility(View.VISIBLE);
                sizeSeekBar.setVisibility(View.GONE);
            } else {
                opacitySeekBar.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.VISIBLE);
            }
            applyBrushStrength(position == 0);
            applyBrushMode(position);
            updateSubToolVisibility(brushOptions.get(position).getToolMode());
            if (eraserTab.isSelected()) {
                eraserTab.setSelected(false);
                tintButton(eraserTab, false);
            }
        }
    }

    /**
     * Forwards the event with this fragment as the source.
     */
    @Override
    public void logEventWithLabel(int row, int column, String label) {

        Analytics.logEventWithLabel(
                this,
                row,
                column,
                label
        );
    }


    /**
     * Shows the list when switching to a different tab, and toggles its visibility when the same
     * tab is tapped again. Callers must call it before updating currentTab.
     */
    public final void toggleSubList(int type) {
        if (currentTab == type) {
            if (subListVisible) {
                subListVisible = false;
                subToolList.setVisibility(View.GONE);
            } else {
                subListVisible = true;
                subToolList.setVisibility(View.VISIBLE);
            }
        } else {
            subListVisible = true;
            subToolList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a category index to a controller mode and brush call. Categories 0 to 4 use modes 5, 6,
     * 7, 10 and 9, and categories from 5 upward all use stamp mode 11 with that option's
     * drawables.
     */
    public final void applyBrushMode(int selectedCategory) {
        // The text field is hidden first, so only category 0 ends with it visible.
        textInput.setVisibility(View.INVISIBLE);
        if (selectedCategory < 5) {
            if (brushController != null) {
                switch (selectedCategory) {
                    case 0:
                        textInput.setVisibility(View.VISIBLE);
                        // Category 0 reads the current field text, or the default string when it
                        // is empty, and sends it as a text brush sized by eraserSize.
                        currentMode = 5;

                        inputText = textInput.getText().toString();

                        if (TextUtils.isEmpty(inputText)) {
                            inputText = requireContext().getString(StringResources.brush_default_text);
                        }

                        brushController.setTextBrush(inputText, brushColor,
                                currentMode, eraserSize);
                        break;
                    case 1:
                        currentMode = 6;
                        brushController.setBrush(brushColor,
                                6, brushSize);
                        break;
                    case 2:
                        currentMode = 7;
                        brushController.setBrush(brushColor,
                                7, brushSize);
                        break;
                    case 3:
                        currentMode = 10;
                        brushController.setBrush(brushColor,
                                10, brushSize);
                        break;
                    case 4:
                        currentMode = 9;
                        brushController.setBrush(brushColor,
                                9, brushSize);
                        break;
                    case 5:
                        currentMode = 8;
                        brushController.setBrush(brushColor,
                                8, brushSize);
                        break;
                }
            }
        } else {
            // Example: category 6 sends setStampBrush(6, brushColor, 11, brushSize, ...) with the
            // nine drawables of toolDrawables row 6.
            if (brushController != null) {
                currentMode = 11;
                brushController.setStampBrush(selectedCategory, brushColor,
                        currentMode, brushSize, brushOptions.get(selectedCategory).getDrawables());
            }
        }
    }

    /**
     * Does nothing under the DEFAULT theme, so tab tints only change under a themed background.
     * Selected buttons get the shared selected colour, and the rest get iconColor.
     */
    public final void tintButton(AppCompatImageButton button, boolean selected) {
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            if (selected) {
                button.setColorFilter(getResources().getColor(ColorRes.icon_selected_color));
            } else {
                button.setColorFilter(iconColor);
            }
        }
    }

    /**
     * Uses the text field's window token, so it works whichever view has focus.
     */
    public final void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager inputMethodManager
                    = (InputMethodManager) getActivity().getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        }
    }

    private void disableUndoRedo() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
    }

    /**
     * Restores the saved cursor size for the bar now in use. It only updates the cursor and sends
     * no brush.
     */
    public final void applyBrushStrength(boolean isEraser) {
        if (brushController != null) {
            if (isEraser) {
                brushController.setSizeCursor(eraserStrength, false);
            } else {
                brushController.setSizeCursor(brushStrength, false);
            }
        }
    }

    /**
     * Sets the starting cursor size from the stored sizes. With brushSize 10 and a max of 100, the
     * size bar gives (10 + 10) * 0.8 / 100 = 0.16.
     */
    public final void applyStrength() {
        if (brushController != null) {
            if (selectedCategory == 0) {
                // Category 0 derives the eraser strength as eraserSize * 1.2 / max and sends no
                // brush.
                eraserStrength = eraserSize * 1.2f / opacitySeekBar.getMax();
                brushController.setSizeCursor(eraserStrength, false);
            } else {
                brushStrength = (brushSize + 10) * 0.8f / sizeSeekBar.getMax();
                brushController.setSizeCursor(brushStrength, false);
                brushController.setBrush(brushColor, currentMode, brushSize);
            }
        }
    }

    /**
     * Under the DEFAULT theme the layout keeps its own colours. Otherwise the bars, lists,
     * buttons, text field and seek bars take the theme colours from onCreate, and the style tab is
     * tinted as selected to match its initial selected state.
     */
    public final void applyTheme() {
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            toolbarLayout.setBackgroundColor(backgroundColor);
            subToolList.setBackgroundColor(backgroundColor);
            confirmButton.setColorFilter(iconColor);
            closeButton.setColorFilter(iconColor);
            styleTab.setColorFilter(iconColor);
            shapeTab.setColorFilter(iconColor);
            expandButton.setColorFilter(iconColor);
            eraserTab.setColorFilter(iconColor);
            previewHoldView.setImageResource(IconRes.brush_preview_hold_themed);
            undoButton.setImageResource(DrawableResources.brush_undo_themed);
            redoButton.setImageResource(DrawableResources.brush_redo_themed);
            bottomLayout.setBackgroundColor(backgroundColor);
            textInput.setTextColor(iconColor);
            textInput.setHintTextColor(iconColor);
            tintSeekBar(sizeSeekBar);
            tintSeekBar(opacitySeekBar);
            tintButton(styleTab, true);

        }
    }

    /**
     * SRC_ATOP keeps each drawable's shape and alpha but replaces its colour. Thumb and track are
     * each skipped when the seek bar has none.
     */
    public final void tintSeekBar(SeekBar seekBar) {
        Drawable drawable = seekBar.getThumb();
        if (drawable != null) {
            drawable.setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP);
        }
        drawable = seekBar.getProgressDrawable();
        if (drawable != null) {
            drawable.setColorFilter(trackColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Describes one entry of the sub tool list. Its mode is what onToolSelected stores in
     * currentMode and lastMode.
     */
    public class ToolItem {

        public int labelRes;
        public int iconRes;
        public int mode;
        public int sizeStep;

        public ToolItem(int labelRes, int iconRes, int mode, int sizeStep) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.mode = mode;
            this.sizeStep = sizeStep;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getLabelRes() {
            return labelRes;
        }

    }
}

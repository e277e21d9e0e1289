/*
 * A fragment for editing the style of a text item: its font, the colour and strength of the fill,
 * outline, glow and background box, letter and line spacing, size, alignment and orientation. Each
 * setting lives in a field of this class. User actions update the field and push the same value to
 * the TextStyleCallback presenter that the host activity supplies. Lifecycle order matters:
 * onAttach creates the lists and colour adapter, onCreate resolves the host, presenter and theme
 * colours, onViewCreated binds views, builds tabs and controls, then themes them and starts
 * loading fonts. buildTextParams and fillTextParams snapshot the fields, and applyTextParams
 * restores them and re-syncs every control.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvaro.lib.photos.editor.widget.CircleImageView;
import com.fenvaro.lib.photos.editor.widget.TextProgressView;
import com.google.android.material.tabs.TabLayout;

import app.ColorRes;
import app.DimenRes;
import app.DrawableResources;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;
import app.adapters.Analytics;
import app.adapters.BrushColorAdapter;
import app.adapters.FontPanelAdapter;
import app.adapters.TextBackgroundAdapter;
import app.editor.callback.EditorCallback;
import app.editor.callback.SizeCallback;
import app.editor.callback.TextStyleCallback;
import app.sticker.style.TextParams;
import colorpicker.CustomColorItem;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the single listener for clicks, seek bars, tabs, the three adapters and the
 * custom progress views, so each callback must first tell its source apart by view identity or id.
 */
public class TextEditorFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TabLayout.OnTabSelectedListener, BrushColorAdapter.ColorAdapterListener, FontPanelAdapter.FontSelectionListener, TextBackgroundAdapter.ColorListener, TextProgressView.SeekBarProgressListener, SizeCallback {

    /**
     * View references are all assigned in onViewCreated and stay null before it, so any method
     * that touches them needs the view to exist first.
     */
    public LinearLayout rootLayout;
    public LinearLayout mainPanel;
    public AppCompatImageButton backButton;
    public AppCompatImageButton confirmButton;
    public AppCompatImageButton keyboardButton;
    public AppCompatRadioButton fontRadio;
    public AppCompatRadioButton colorRadio;
    public AppCompatRadioButton spacingRadio;
    public AppCompatRadioButton presetRadio;
    public RecyclerView fontList;
    public LinearLayout colorPanel;
    public TabLayout tabLayout;
    public RecyclerView colorRecycler;
    public TextView secondaryLabel;
    public SeekBar shadowXSeek;
    public SeekBar shadowYSeek;
    public TextView shadowXText;
    public TextView shadowYText;
    public TextView panelTitle;
    public SeekBar valueSeek;
    public TextView valueText;
    public LinearLayout secondaryPanel;
    public LinearLayout extraPanel;
    public AppCompatImageView resetIcon;
    public RecyclerView styleRecycler;
    public TextProgressView shadowXProgress;
    public TextProgressView shadowYProgress;
    public LinearLayout alignPanel;
    public SeekBar letterSpacingSeek;
    public TextView letterSpacingText;
    public SeekBar lineSpacingSeek;
    public TextView lineSpacingText;
    public SeekBar sizeSeek;
    public TextView sizeText;
    public AppCompatImageButton alignStartButton;
    public AppCompatImageButton alignCenterButton;
    public AppCompatImageButton alignEndButton;
    public AppCompatImageButton acrossButton;
    public AppCompatImageButton downButton;
    public RelativeLayout toolbarLayout;
    public LinearLayout extraBar;
    public LinearLayout spacingPanel;
    /**
     * Holds the mutually exclusive panels that showPanel toggles. onAttach creates it and
     * onViewCreated adds fontList, colorPanel and spacingPanel in that order.
     */
    public List panels;
    public TextView alignLabel;
    public TextView sizeLabel;
    public AppCompatImageView paletteButton;
    public AppCompatImageView paletteIcon;
    public AppCompatTextView paletteText;
    public CircleImageView colorPreview;
    /**
     * The three adapters are created at different times: colorAdapter in onAttach, fontAdapter in
     * onViewCreated and styleAdapter in initControls, so applyTextParams can only run after
     * initControls.
     */
    public FontPanelAdapter fontAdapter;
    public BrushColorAdapter colorAdapter;
    public TextBackgroundAdapter styleAdapter;

    /**
     * Center by default, matching the "center" alignName that initControls uses to pick the first
     * selected align button.
     */
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * Matches the first entry that readFontList always places in the font list.
     */
    public String fontName = "default";
    public String alignName = "center";
    /**
     * Both spacing values mirror their seek bar progress one to one and go to the presenter
     * unchanged.
     */
    public int letterSpacing = 0;
    public int lineSpacing = 0;
    // the size seek bar is centred on this value
    public int sizeOffset = 50;
    /**
     * The size seek starts at its centre, so the shown value starts at 0. The shown value is
     * always progress minus sizeOffset: progress 80 shows 30, and progress 20 shows -30.
     */
    public int sizeProgress = sizeOffset;
    public int shadowX = 0;
    public int shadowY = 0;
    /**
     * Text opacity for panel 0, within valueSeek's range of 0 to 255. It starts fully opaque,
     * which matches initControls starting valueSeek at its maximum.
     */
    public int alpha = 255;
    public int outlineSize = 0;
    /**
     * Despite its name, this is the background box opacity that panel 3 sends through setBoxAlpha.
     * It uses the same 0 to 255 range as the text opacity.
     */
    public int shadowBlur = 150;
    /**
     * Glow strength for panel 2, bounded by maxOutlineSize through valueSeek.
     */
    public int glowSize = 0;
    /**
     * The current colour for each of the four panels. The palette, the colour popup, colour
     * picking and applyTextParams can each overwrite it.
     */
    public int textColor = -1;
    public int outlineColor = -16777216;
    public int shadowColor = -15536129;
    public int glowColor = -1;
    /**
     * 1 means across and 2 means down.
     */
    public int styleIndex = 1;
    /**
     * Stores the background box type rather than a font position: 0 means no box, and any other
     * value is the style adapter position plus one.
     */
    public int fontIndex = 0;
    public int dimenMargin = 0;
    /**
     * Selects the active colour panel: 0 text, 1 outline, 2 glow, 3 background box. These values
     * match the tabIcons order and TabItem indices, and 0 agrees with setupTabs marking the first
     * tab as selected.
     */
    public int panelType;
    /**
     * The upper bound of valueSeek on the outline and glow panels, so their sizes stay between 0
     * and 25.
     */
    public int maxOutlineSize = 25;

    /**
     * Reused by readFontList, which clears it on each call, so the list handed to the adapter is
     * rebuilt every time.
     */
    public List fontNames = new ArrayList();
    /**
     * The array order sets the tab indices that switchPanel and getFontForPanel dispatch on.
     */
    public int[] tabIcons = new int[]{DrawableResources.tab_text, DrawableResources.tab_outline, DrawableResources.tab_glow, DrawableResources.tab_shadow};
    /**
     * Created in onAttach and filled by setupTabs, one TabItem per entry in tabIcons.
     */
    public List tabItems;
    /**
     * Filled in onAttach with the drawable ids of styleIcons and passed to TextBackgroundAdapter
     * as its items.
     */
    public List styleItems = new ArrayList();
    public int[] styleIcons = new int[]{DrawableResources.text_background_1, DrawableResources.text_background_2, DrawableResources.text_background_3, DrawableResources.text_background_4, DrawableResources.text_background_5};

    /**
     * The colour item last reported by the colour popup for each panel. It is handed back to the
     * popup when it reopens on that panel, and it is null until the popup reports one.
     */
    public CustomColorItem textFont;
    public CustomColorItem outlineFont;
    public CustomColorItem shadowFont;
    public CustomColorItem backgroundFont;

    /**
     * Theme colours for non-default backgrounds. onCreate replaces them only for the WHITE theme,
     * and the tinting methods use them only when editorTheme is not DEFAULT.
     */
    public int themeBackground = -1;
    public int themeColor = -16777216;
    public int thumbTint = -16777216;
    public int progressTint = -16777216;
    public AssetManager assets;
    public AppCompatImageButton selectedAlignButton;

    /**
     * When this stays DEFAULT, every tinting method returns without changing the views.
     */
    public EditorCallback.BackgroundType editorTheme = EditorCallback.BackgroundType.DEFAULT;

    /**
     * A panel is dirty when its colour came from the popup and reset when the preview re-applied
     * its pending colour. In either case switchPanel clears the palette highlight, and
     * onColorChanged clears both flags when a swatch is chosen.
     */
    public boolean textDirty = false;
    public boolean outlineDirty = false;
    public boolean shadowDirty = false;
    public boolean glowDirty = false;
    /**
     * Set by the colour preview click and consumed by endColorPick, so finishColorPick reaches the
     * presenter at most once per preview.
     */
    public boolean applyPending = false;
    public boolean textReset = false;
    public boolean outlineReset = false;
    public boolean shadowReset = false;
    public boolean glowReset = false;
    /**
     * These are the colours that the preview re-applies for each panel. onColorPicked updates them.
     */
    public int pendingTextColor = -16777216;
    public int pendingOutlineColor = outlineColor;
    public int pendingShadowColor = shadowColor;
    public int pendingGlowColor = -16777216;
    public final String TAG = "CategoryNewTextFragment";
    /**
     * Both are resolved from the activity in onCreate and stay null when it does not implement
     * EditorCallback. Every presenter and host call in this class checks for null first.
     */
    public EditorCallback host;
    public TextStyleCallback presenter;

    /**
     * Reads the font list on a worker thread and hands it to fontAdapter on the main thread in
     * onPostExecute.
     */
    public class LoadFontsTask extends AsyncTask<String, Void, List> {

        @Override
        public List doInBackground(String... params) {
            // With no adapter there is nothing to fill, so the read is skipped and null is
            // returned.
            if (TextEditorFragment.this.fontAdapter != null) {
                return TextEditorFragment.this.readFontList();
            }
            return null;
        }

        @Override
        public void onPostExecute(List fontList) {
            super.onPostExecute(fontList);
            // The list can be null when reading the assets failed; it is passed to the adapter as
            // it is.
            if (TextEditorFragment.this.fontAdapter != null) {
                TextEditorFragment.this.fontAdapter.setFontList(fontList);
            }
        }
    }

    /**
     * SRC_ATOP paints the tint only where the drawable already has pixels, so the thumb and track
     * keep their shapes.
     */
    public final void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(thumbTint, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progress = seekBar.getProgressDrawable();
        if (progress != null) {
            progress.setColorFilter(progressTint, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Runs at the end of onViewCreated, after setupTabs and initControls, so its tints override
     * the state those methods set. The centre align button is always tinted as selected here.
     */
    public final void applyTheme() {
        if (editorTheme != EditorCallback.BackgroundType.DEFAULT) {
            rootLayout.setBackgroundColor(themeBackground);
            backButton.setColorFilter(themeColor);
            confirmButton.setColorFilter(themeColor);
            keyboardButton.setColorFilter(themeColor);
            tintRadioIcon(fontRadio);
            tintRadioIcon(spacingRadio);
            tintRadioIcon(presetRadio);
            updateRadioState(fontRadio, true, false);
            updateRadioState(colorRadio, false, true);
            fontRadio.setBackgroundResource(DrawableResources.radio_background);
            spacingRadio.setBackgroundResource(DrawableResources.radio_background);
            colorRadio.setBackgroundResource(DrawableResources.radio_background);
            resetIcon.setColorFilter(themeColor);
            secondaryLabel.setTextColor(themeColor);
            shadowXText.setTextColor(themeColor);
            shadowYText.setTextColor(themeColor);
            tintProgressView(shadowXProgress);
            tintProgressView(shadowYProgress);
            panelTitle.setTextColor(themeColor);
            valueText.setTextColor(themeColor);
            tintSeekBar(valueSeek);
            acrossButton.setColorFilter(themeColor);
            alignLabel.setTextColor(themeColor);
            alignCenterButton.setColorFilter(themeColor);
            alignStartButton.setColorFilter(themeColor);
            alignEndButton.setColorFilter(themeColor);
            tintSeekBar(letterSpacingSeek);
            tintSeekBar(lineSpacingSeek);
            sizeLabel.setTextColor(themeColor);
            letterSpacingText.setTextColor(themeColor);
            lineSpacingText.setTextColor(themeColor);
            tintButton(alignCenterButton, true);
        }
    }

    /**
     * The progress and thumb use the tab-selected colour, and the track uses the theme colour.
     */
    public final void tintProgressView(TextProgressView progressView) {
        progressView.setProgressColor(getResources().getColor(ColorRes.tab_selected));
        progressView.setBgColor(themeColor);
        progressView.setThumbColor(getResources().getColor(ColorRes.tab_selected));
    }

    /**
     * Restores every style field from a saved TextParams and then syncs each control. It needs the
     * view and styleAdapter from initControls. The casts to int drop any fractional part of the
     * stored values.
     */
    public void applyTextParams(TextParams params) {
        fontName = params.getFontPath();
        shadowX = (int) params.getShadowX();
        shadowY = (int) params.getShadowY();
        alpha = params.getTextAlpha();
        outlineSize = (int) params.getBorderWidth();
        shadowBlur = params.getLabelAlpha();
        glowSize = (int) params.getShadowSize();
        textColor = params.getTextColor();
        outlineColor = params.getBorderColor();
        shadowColor = params.getLabelColor();
        glowColor = params.getShadowColor();
        styleIndex = params.getOrientation();
        alignment = params.getAlignment();
        lineSpacing = (int) params.getLineSpacing();
        letterSpacing = (int) params.getLetterSpacing();
        // TextParams stores the alpha value with the seek-bar offset removed, so the offset is
        // added back to get a seek position. For example, a stored -20 becomes progress 30 when
        // sizeOffset is 50.
        sizeProgress = ((int) params.getTextSize()) + sizeOffset;
        fontIndex = params.getBackgroundType();
        // A fontIndex of 0 means no background style, and onColorSelected stores the adapter
        // position plus one. Subtracting one restores the position: fontIndex 3 selects position
        // 2, and fontIndex 0 gives -1, which clears the selection.
        styleAdapter.setSelectedPosition(fontIndex - 1);

        shadowXProgress.setProgress(shadowX);
        shadowYProgress.setProgress(shadowY);
        shadowXText.setText("" + shadowX);
        shadowYText.setText("" + shadowY);
        letterSpacingText.setText("" + letterSpacing);
        lineSpacingText.setText("" + lineSpacing);
        sizeText.setText("" + alpha);

        // Only the active panel's value and colour go into valueSeek and the palette. The other
        // panels pick up their restored values when switchPanel runs for them.
        if (panelType == 0) {
            valueSeek.setProgress(alpha);
            colorAdapter.setSelectedColor(textColor);
            valueText.setText("" + alpha);
        } else if (panelType == 1) {
            valueSeek.setProgress(outlineSize);
            colorAdapter.setSelectedColor(outlineColor);
            valueText.setText("" + outlineSize);
        } else if (panelType == 3) {
            valueSeek.setProgress(shadowBlur);
            colorAdapter.setSelectedColor(shadowColor);
            valueText.setText("" + shadowBlur);
        } else if (panelType == 2) {
            valueSeek.setProgress(glowSize);
            colorAdapter.setSelectedColor(glowColor);
            valueText.setText("" + glowSize);
        }

        // ALIGN_NORMAL maps to the start button and ALIGN_CENTER to the centre button. Any other
        // alignment, ALIGN_OPPOSITE included, selects the end button.
        if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            selectAlignButton(alignStartButton);
            selectedAlignButton = alignStartButton;
        } else if (alignment == Layout.Alignment.ALIGN_CENTER) {
            selectAlignButton(alignCenterButton);
            selectedAlignButton = alignCenterButton;
        } else {
            selectAlignButton(alignEndButton);
            selectedAlignButton = alignEndButton;
        }

        letterSpacingSeek.setProgress(letterSpacing);
        lineSpacingSeek.setProgress(lineSpacing);
        sizeSeek.setProgress(sizeProgress);
        sizeText.setText("" + (sizeProgress - sizeOffset));

        // A styleIndex of 1 marks the across button and any other value marks the down one.
        // onClick writes 1 for across and 2 for down.
        if (styleIndex == 1) {
            downButton.setSelected(false);
            acrossButton.setSelected(true);
        } else {
            downButton.setSelected(true);
            acrossButton.setSelected(false);
        }
    }

    /**
     * The literal 50 equals sizeOffset, so the label returns to 0. The argument is not used. If
     * the offset changes, the literal must change with it.
     */
    public void resetAlpha(int progress) {
        if (sizeProgress != 50) {
            sizeProgress = 50;
            sizeSeek.setProgress(50);
            sizeText.setText("" + (sizeProgress - sizeOffset));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null && editorTheme != EditorCallback.BackgroundType.DEFAULT) {
            ImageView iconView = (ImageView) tabView.findViewById(ViewIds.tab_icon);
            if (iconView != null) {
                iconView.setColorFilter(themeColor);
            }
        }
    }

    public final void refreshPanel(boolean isCustom) {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        rootLayout = (LinearLayout) view.findViewById(ViewIds.root_layout);
        mainPanel = (LinearLayout) view.findViewById(ViewIds.main_panel);

        backButton = (AppCompatImageButton) view.findViewById(ViewIds.back_button);
        backButton.setOnClickListener(this);
        confirmButton = (AppCompatImageButton) view.findViewById(ViewIds.confirm_button);
        confirmButton.setOnClickListener(this);
        keyboardButton = (AppCompatImageButton) view.findViewById(ViewIds.text_editor_keyboard);
        keyboardButton.setOnClickListener(this);

        fontRadio = (AppCompatRadioButton) view.findViewById(ViewIds.text_editor_font_tab);
        fontRadio.setOnClickListener(this);
        colorRadio = (AppCompatRadioButton) view.findViewById(ViewIds.text_editor_color_tab);
        colorRadio.setOnClickListener(this);
        spacingRadio = (AppCompatRadioButton) view.findViewById(ViewIds.spacing_radio);
        spacingRadio.setOnClickListener(this);
        presetRadio = (AppCompatRadioButton) view.findViewById(ViewIds.text_editor_preset_tab);
        presetRadio.setOnClickListener(this);

        fontList = (RecyclerView) view.findViewById(ViewIds.font_list);
        // The panels are added in a fixed order: font list here, then the colour panel and then
        // the spacing panel below.
        panels.add(fontList);
        colorPanel = (LinearLayout) view.findViewById(ViewIds.color_panel);

        tabLayout = (TabLayout) view.findViewById(ViewIds.tab_layout);
        tabLayout.addOnTabSelectedListener(this);

        colorRecycler = (RecyclerView) view.findViewById(ViewIds.color_recycler);
        secondaryLabel = (TextView) view.findViewById(ViewIds.secondary_label);
        shadowXSeek = (SeekBar) view.findViewById(ViewIds.shadow_x_seek);
        shadowXSeek.setOnSeekBarChangeListener(this);
        shadowYSeek = (SeekBar) view.findViewById(ViewIds.shadow_y_seek);
        shadowYSeek.setOnSeekBarChangeListener(this);
        shadowXText = (TextView) view.findViewById(ViewIds.shadow_x_text);
        shadowYText = (TextView) view.findViewById(ViewIds.shadow_y_text);

        panelTitle = (TextView) view.findViewById(ViewIds.panel_title);
        valueSeek = (SeekBar) view.findViewById(ViewIds.value_seek);
        valueSeek.setOnSeekBarChangeListener(this);
        valueText = (TextView) view.findViewById(ViewIds.value_text);
        secondaryPanel = (LinearLayout) view.findViewById(ViewIds.secondary_panel);

        extraPanel = (LinearLayout) view.findViewById(ViewIds.extra_panel);
        resetIcon = (AppCompatImageView) view.findViewById(ViewIds.reset_icon);
        resetIcon.setOnClickListener(this);
        styleRecycler = (RecyclerView) view.findViewById(ViewIds.style_recycler);

        shadowXProgress = (TextProgressView) view.findViewById(ViewIds.shadow_x_progress);
        shadowXProgress.setSeekBarProgressClickListener(this);
        shadowYProgress = (TextProgressView) view.findViewById(ViewIds.shadow_y_progress);
        shadowYProgress.setSeekBarProgressClickListener(this);

        panels.add(colorPanel);
        alignPanel = (LinearLayout) view.findViewById(ViewIds.align_panel);

        letterSpacingSeek = (SeekBar) view.findViewById(ViewIds.letter_spacing_seek);
        letterSpacingSeek.setOnSeekBarChangeListener(this);
        letterSpacingText = (TextView) view.findViewById(ViewIds.letter_spacing_text);
        lineSpacingSeek = (SeekBar) view.findViewById(ViewIds.line_spacing_seek);
        lineSpacingSeek.setOnSeekBarChangeListener(this);
        lineSpacingText = (TextView) view.findViewById(ViewIds.line_spacing_text);
        sizeSeek = (SeekBar) view.findViewById(ViewIds.text_editor_size_seek);
        sizeSeek.setOnSeekBarChangeListener(this);
        sizeText = (TextView) view.findViewById(ViewIds.text_editor_size_text);

        alignStartButton = (AppCompatImageButton) view.findViewById(ViewIds.align_start_button);
        alignStartButton.setOnClickListener(this);
        alignCenterButton = (AppCompatImageButton) view.findViewById(ViewIds.align_center_button);
        alignCenterButton.setOnClickListener(this);
        alignEndButton = (AppCompatImageButton) view.findViewById(ViewIds.align_end_button);
        alignEndButton.setOnClickListener(this);
        acrossButton = (AppCompatImageButton) view.findViewById(ViewIds.text_editor_across);
        acrossButton.setOnClickListener(this);
        downButton = (AppCompatImageButton) view.findViewById(ViewIds.text_editor_down);
        downButton.setOnClickListener(this);

        toolbarLayout = (RelativeLayout) view.findViewById(ViewIds.toolbar_layout);
        extraBar = (LinearLayout) view.findViewById(ViewIds.extra_bar);
        spacingPanel = (LinearLayout) view.findViewById(ViewIds.spacing_panel);
        panels.add(spacingPanel);
        alignLabel = (TextView) view.findViewById(ViewIds.text_editor_align_label);
        sizeLabel = (TextView) view.findViewById(ViewIds.size_label);

        paletteButton = (AppCompatImageView) view.findViewById(ViewIds.text_editor_palette);
        paletteIcon = (AppCompatImageView) view.findViewById(ViewIds.text_editor_palette_icon);
        paletteText = (AppCompatTextView) view.findViewById(ViewIds.text_editor_palette_text);
        paletteButton.setOnClickListener(this);
        paletteText.setOnClickListener(this);

        colorPreview = (CircleImageView) view.findViewById(ViewIds.color_preview);
        colorPreview.setOnClickListener(this);

        // assets must be set before LoadFontsTask starts, because readFontList reads it on the
        // worker thread.
        assets = getActivity().getAssets();
        fontAdapter = new FontPanelAdapter(getActivity(), assets);
        fontAdapter.setListener(this);
        setupTabs();
        initControls();
        applyTheme();

        new LoadFontsTask().execute();
    }

    @Override
    public void onFontSelected(String fontName) {
        this.fontName = fontName;
        if (presenter != null) {
            presenter.setTextFont(fontName);
        }
    }

    @Override
    public void onStopTrackingTouch(TextProgressView view, int value) {
    }

    @Override
    public void logEventWithLabel(int category, int action, String label) {
        Analytics.logEventWithLabel(this, category, action, label);
    }

    /**
     * Ends a preview started by a click on color_preview. It calls finishColorPick once and restores
     * the idle icon. Almost every interaction calls this method, and any call after the first is a
     * no-op until applyPending is set again.
     */
    @Override
    public void endColorPick() {
        if (applyPending) {
            applyPending = false;
            if (presenter != null) {
                presenter.finishColorPick();
            }
            colorPreview.setImageResource(DrawableResources.color_preview_idle);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        ImageView iconView = (ImageView) tabView.findViewById(ViewIds.tab_icon);
        if (iconView != null && editorTheme != EditorCallback.BackgroundType.DEFAULT) {
            iconView.setColorFilter(getResources().getColor(ColorRes.tab_selected));
        }

        // Matches by view identity, because each TabItem keeps the exact custom view that
        // setupTabs attached to the tab.
        for (TabItem tabItem : (List<TabItem>) tabItems) {
            if (tabView == tabItem.tabView) {
                switchPanel(tabItem.index);
                selectTab(tabItem.index);
                break;
            }
        }
        endColorPick();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onColorChanged(int color, int tag) {
        if (panelType == 0) {
            if (presenter != null) {
                textDirty = false;
                textReset = false;
                textColor = color;
                presenter.setTextColor(color);
            }
        } else if (panelType == 1) {
            if (presenter != null) {
                outlineDirty = false;
                outlineReset = false;
                outlineColor = color;
                presenter.setOutlineColor(color);
            }
        } else if (panelType == 3) {
            if (presenter != null) {
                shadowDirty = false;
                shadowReset = false;
                shadowColor = color;
                presenter.setBoxColor(color);
            }
        } else if (panelType == 2) {
            if (presenter != null) {
                glowDirty = false;
                glowReset = false;
                glowColor = color;
                presenter.setGlowColor(color);
            }
        }
        refreshPanel(false);
        endColorPick();
    }

    @Override
    public void onStartTrackingTouch(TextProgressView view, int value) {
        endColorPick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tabItems = new ArrayList();
        panels = new ArrayList();
        colorAdapter = new BrushColorAdapter(context);
        colorAdapter.setListener(this);

        dimenMargin = getResources().getDimensionPixelSize(DimenRes.text_panel_margin);
        // Cleared first, so a second attach does not append the five style icons again.
        styleItems.clear();
        for (int i = 0; i < styleIcons.length; i++) {
            styleItems.add(styleIcons[i]);
        }
    }

    /**
     * Moves the selected state from the previous align button to the given one. When nothing was
     * selected before, or the button is already selected, the call changes nothing.
     */
    public final void selectAlignButton(AppCompatImageButton button) {
        AppCompatImageButton current = selectedAlignButton;
        if (current == button) {
            return;
        }
        if (current != null) {
            current.setSelected(false);
            button.setSelected(true);
            selectedAlignButton = button;
        }
    }

    @Override
    public void onColorPicked(int color) {
        colorPreview.setCircleBackgroundColor(color);
        if (panelType == 0) {
            pendingTextColor = color;
            textColor = color;
        } else if (panelType == 1) {
            pendingOutlineColor = color;
            outlineColor = color;
        } else if (panelType == 3) {
            pendingShadowColor = color;
            shadowColor = color;
        } else if (panelType == 2) {
            pendingGlowColor = color;
            glowColor = color;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorCallback) {
            host = (EditorCallback) activity;
            presenter = host.getTextStylePanel();
        }
        if (host != null) {
            editorTheme = host.getTouchListener();
        }
        // Only the WHITE theme loads new colours. Any other non-default theme keeps the field
        // defaults but is still tinted with them.
        if (editorTheme == EditorCallback.BackgroundType.WHITE) {
            themeColor = getResources().getColor(ColorRes.white_theme_icon);
            themeBackground = getResources().getColor(ColorRes.white_theme_background);
            thumbTint = getResources().getColor(ColorRes.white_theme_thumb);
            progressTint = getResources().getColor(ColorRes.white_theme_progress);
        }
    }

    /**
     * Reconfigures the shared value seek bar, palette highlight, preview colour and panel sections
     * for the chosen panel. The max is set before the progress because a SeekBar clamps progress
     * to its current max. For example, after the outline panel left the max at 25, a text alpha of
     * 200 would be cut to 25 if set first.
     */
    public final void switchPanel(int index) {
        panelType = index;
        if (index == 0) {
            // A colour of 0 is not highlighted, so the palette keeps its current selection.
            if (textColor != 0) {
                colorAdapter.setSelectedColor(textColor);
            }
            valueSeek.setMax(255);
            colorPreview.setCircleBackgroundColor(pendingTextColor);
            valueSeek.setProgress(alpha);
            valueText.setText("" + alpha);
            panelTitle.setText(StringResources.text_opacity);
            secondaryPanel.setVisibility(View.GONE);
            secondaryLabel.setVisibility(View.GONE);
            resetIcon.setVisibility(View.GONE);
            styleRecycler.setVisibility(View.GONE);
            refreshPanel(textDirty);
            // A colour from the popup or from the preview is not one of the palette swatches, so
            // no swatch stays highlighted.
            if (textDirty || textReset) {
                colorAdapter.setSelectedIndex(-1);
            }
        } else if (index == 1) {
            if (outlineColor != 0) {
                // When shadowColor is -1 the first swatch is highlighted instead of the outline
                // colour.
                if (shadowColor == -1) {
                    colorAdapter.setSelectedIndex(0);
                } else {
                    colorAdapter.setSelectedColor(outlineColor);
                }
            }
            colorPreview.setCircleBackgroundColor(pendingOutlineColor);
            valueSeek.setMax(maxOutlineSize);
            valueSeek.setProgress(outlineSize);
            valueText.setText("" + outlineSize);
            panelTitle.setText(StringResources.text_outline_size);
            secondaryPanel.setVisibility(View.GONE);
            secondaryLabel.setVisibility(View.GONE);
            styleRecycler.setVisibility(View.GONE);
            resetIcon.setVisibility(View.VISIBLE);
            refreshPanel(outlineDirty);
            if (outlineDirty || outlineReset) {
                colorAdapter.setSelectedIndex(-1);
            }
        } else if (index == 3) {
            colorPreview.setCircleBackgroundColor(pendingShadowColor);
            colorAdapter.setSelectedColor(shadowColor);
            valueSeek.setMax(255);
            valueSeek.setProgress(shadowBlur);
            valueText.setText("" + shadowBlur);
            panelTitle.setText(StringResources.text_opacity);
            secondaryPanel.setVisibility(View.GONE);
            secondaryLabel.setVisibility(View.GONE);
            resetIcon.setVisibility(View.VISIBLE);
            styleRecycler.setVisibility(View.VISIBLE);
            refreshPanel(shadowDirty);
            if (shadowDirty || shadowReset) {
                colorAdapter.setSelectedIndex(-1);
            }
        } else if (index == 2) {
            if (glowColor != 0) {
                colorAdapter.setSelectedColor(glowColor);
            }
            colorPreview.setCircleBackgroundColor(pendingGlowColor);
            panelTitle.setText(StringResources.text_glow_size);
            valueSeek.setMax(maxOutlineSize);
            valueSeek.setProgress(glowSize);
            valueText.setText("" + glowSize);
            secondaryPanel.setVisibility(View.VISIBLE);
            secondaryLabel.setVisibility(View.VISIBLE);
            resetIcon.setVisibility(View.VISIBLE);
            styleRecycler.setVisibility(View.GONE);
            refreshPanel(glowDirty);
            if (glowDirty || glowReset) {
                colorAdapter.setSelectedIndex(-1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back and confirm both hand this fragment to the host. Back then discards the text edit
        // and confirm keeps it.
        if (id == ViewIds.back_button) {
            if (host != null) {
                host.attachFragment(this);
            }
            if (presenter != null) {
                presenter.discardText();
            }
        } else if (id == ViewIds.confirm_button) {
            if (host != null) {
                host.attachFragment(this);
            }
            if (presenter != null) {
                presenter.confirmText();
            }
        } else if (id == ViewIds.text_editor_keyboard) {
            if (presenter != null) {
                presenter.setInputShown(true);
            }
            endColorPick();
        } else if (id == ViewIds.text_editor_font_tab) {
            fontRadio.setChecked(true);
            colorRadio.setChecked(false);
            spacingRadio.setChecked(false);
            updateRadioState(fontRadio, true, false);
            updateRadioState(colorRadio, false, true);
            updateRadioState(spacingRadio, false, false);
            showPanel(fontList);
            endColorPick();
        } else if (id == ViewIds.text_editor_color_tab) {
            colorRadio.setChecked(true);
            spacingRadio.setChecked(false);
            fontRadio.setChecked(false);
            updateRadioState(fontRadio, false, false);
            updateRadioState(colorRadio, true, false);
            updateRadioState(spacingRadio, false, false);
            showPanel(colorPanel);
            // The text panel re-syncs valueSeek with alpha, in case another panel left a smaller
            // max or another value in it.
            if (panelType == 0) {
                valueSeek.setMax(255);
                valueSeek.setProgress(alpha);
            }
            endColorPick();
        } else if (id == ViewIds.spacing_radio) {
            spacingRadio.setChecked(true);
            fontRadio.setChecked(false);
            colorRadio.setChecked(false);
            updateRadioState(fontRadio, false, false);
            updateRadioState(colorRadio, false, true);
            updateRadioState(spacingRadio, true, false);
            showPanel(spacingPanel);
            // Re-syncs the size seek from the stored progress whenever the spacing panel is
            // shown.
            sizeSeek.setProgress(sizeProgress);
            endColorPick();
        } else if (id == ViewIds.text_editor_preset_tab) {
            if (presenter != null) {
                TextParams params = new TextParams();
                fillTextParams(params);
                presenter.setTextPreset(params);
            }
            endColorPick();
        } else if (id == ViewIds.text_editor_across) {
            styleIndex = 1;
            if (presenter != null) {
                presenter.setOrientation(1);
            }
            downButton.setSelected(false);
            acrossButton.setSelected(true);
            endColorPick();
        } else if (id == ViewIds.text_editor_down) {
            styleIndex = 2;
            if (presenter != null) {
                presenter.setOrientation(2);
            }
            downButton.setSelected(true);
            acrossButton.setSelected(false);
            endColorPick();
        } else if (id == ViewIds.align_start_button) {
            alignment = Layout.Alignment.ALIGN_NORMAL;
            if (presenter != null) {
                presenter.setTextAlignment(alignment);
            }
            tintButton(alignStartButton, true);
            tintButton(alignEndButton, false);
            tintButton(alignCenterButton, false);
            selectAlignButton(alignStartButton);
            endColorPick();
        } else if (id == ViewIds.align_center_button) {
            alignment = Layout.Alignment.ALIGN_CENTER;
            if (presenter != null) {
                presenter.setTextAlignment(alignment);
            }
            tintButton(alignStartButton, false);
            tintButton(alignEndButton, false);
            tintButton(alignCenterButton, true);
            selectAlignButton(alignCenterButton);
            endColorPick();
        } else if (id == ViewIds.align_end_button) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
            if (presenter != null) {
                presenter.setTextAlignment(alignment);
            }
            tintButton(alignStartButton, false);
            tintButton(alignEndButton, true);
            tintButton(alignCenterButton, false);
            selectAlignButton(alignEndButton);
            endColorPick();
        } else if (id == ViewIds.open_color_button) {
            mainPanel.setVisibility(View.VISIBLE);
            colorPanel.setVisibility(View.VISIBLE);
            colorRadio.setChecked(true);
            endColorPick();
        } else if (id == ViewIds.reset_icon) {
            if (panelType == 0) {
                valueText.setText("" + alpha);
            } else if (panelType == 1) {
                outlineSize = 0;
                valueSeek.setProgress(0);
                valueText.setText("" + outlineSize);
                if (presenter != null) {
                    presenter.setOutlineWidth(outlineSize);
                }
            } else if (panelType == 2) {
                glowSize = 0;
                shadowX = 0;
                shadowY = 0;
                valueSeek.setProgress(0);
                valueText.setText("" + glowSize);
                shadowXProgress.setProgress(shadowX);
                shadowYProgress.setProgress(shadowY);
                shadowYText.setText("" + shadowX);
                shadowXText.setText("" + shadowY);
                if (presenter != null) {
                    presenter.setTextShadow(shadowX, shadowY, glowSize);
                }
            } else if (panelType == 3) {
                fontIndex = 0;
                styleAdapter.setSelectedPosition(-1);
                if (presenter != null) {
                    presenter.setBoxType(fontIndex);
                }
            }
        } else if (id == ViewIds.text_editor_palette || id == ViewIds.text_editor_palette_text) {
            // Opens the colour popup with the colour item last saved for this panel. Its callback
            // marks the panel dirty, saves the item and colour, applies the colour, and clears the
            // palette highlight because the colour is custom.
            ColorPopup popup = new ColorPopup(getActivity(), getFontForPanel(panelType), editorTheme);
            popup.setListener(new ColorPopup.ColorListener() {
                @Override
                public void onColorChanged(int color, CustomColorItem brush) {
                    if (TextEditorFragment.this.panelType == 0) {
                        if (TextEditorFragment.this.presenter != null) {
                            textDirty = true;
                            textReset = false;
                            textFont = brush;
                            textColor = color;
                            TextEditorFragment.this.presenter.setTextColor(color);
                        }
                    } else if (TextEditorFragment.this.panelType == 1) {
                        if (TextEditorFragment.this.presenter != null) {
                            outlineDirty = true;
                            outlineReset = false;
                            outlineFont = brush;
                            outlineColor = color;
                            TextEditorFragment.this.presenter.setOutlineColor(color);
                        }
                    } else if (TextEditorFragment.this.panelType == 3) {
                        if (TextEditorFragment.this.presenter != null) {
                            shadowDirty = true;
                            shadowReset = false;
                            shadowFont = brush;
                            shadowColor = color;
                            TextEditorFragment.this.presenter.setBoxColor(color);
                        }
                    } else if (TextEditorFragment.this.panelType == 2) {
                        if (TextEditorFragment.this.presenter != null) {
                            glowDirty = true;
                            glowReset = false;
                            backgroundFont = brush;
                            glowColor = color;
                            TextEditorFragment.this.presenter.setGlowColor(color);
                        }
                    }
                    TextEditorFragment.this.refreshPanel(true);
                    TextEditorFragment.this.colorAdapter.setSelectedIndex(-1);
                }

                @Override
                public void onColorConfirmed(int color) {
                }
            });
            popup.show();
            endColorPick();
        } else if (id == ViewIds.color_preview) {
            // Re-applies the stored pending colour for the active panel and marks that panel as
            // reset, so switchPanel clears the palette highlight. It also sets applyPending, so
            // the next endColorPick call clears the previewed style. Nothing happens without a
            // presenter.
            if (presenter != null) {
                applyPending = true;
                if (panelType == 0) {
                    textDirty = false;
                    textReset = true;
                    presenter.setTextColor(pendingTextColor);
                } else if (panelType == 1) {
                    outlineDirty = false;
                    outlineReset = true;
                    presenter.setOutlineColor(pendingOutlineColor);
                } else if (panelType == 3) {
                    shadowDirty = false;
                    shadowReset = true;
                    presenter.setBoxColor(pendingShadowColor);
                } else if (panelType == 2) {
                    glowDirty = false;
                    glowReset = true;
                    presenter.setGlowColor(pendingGlowColor);
                }
                colorAdapter.setSelectedIndex(-1);
                refreshPanel(false);
                colorPreview.setImageResource(DrawableResources.color_preview_active);
                presenter.startColorPick(panelType);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == letterSpacingSeek && fromUser) {
            letterSpacing = progress;
            if (presenter != null) {
                presenter.setLetterSpacing(progress);
            }
            letterSpacingText.setText("" + progress);
        } else if (seekBar == lineSpacingSeek && fromUser) {
            lineSpacing = progress;
            if (presenter != null) {
                presenter.setLineSpacing(progress);
            }
            lineSpacingText.setText("" + progress);
        } else if (seekBar == sizeSeek && fromUser) {
            if (presenter != null) {
                sizeProgress = progress;
                presenter.setTextSize(progress - sizeOffset);
            }
            sizeText.setText("" + (progress - sizeOffset));
        } else if (seekBar == valueSeek && fromUser) {
            if (panelType == 0) {
                if (presenter != null) {
                    alpha = progress;
                    presenter.setTextAlpha(progress);
                }
                valueText.setText("" + alpha);
            } else if (panelType == 1) {
                if (presenter != null) {
                    outlineSize = progress;
                    presenter.setOutlineWidth(progress);
                }
                valueText.setText("" + outlineSize);
            } else if (panelType == 3) {
                if (presenter != null) {
                    shadowBlur = progress;
                    presenter.setBoxAlpha(progress);
                }
                valueText.setText("" + shadowBlur);
            } else if (panelType == 2) {
                if (presenter != null) {
                    glowSize = progress;
                    presenter.setGlowBlur(progress);
                }
                valueText.setText("" + glowSize);
            }
        } else if (seekBar == shadowXSeek && fromUser) {
            if (presenter != null) {
                presenter.setGlowDx(progress);
            }
            shadowXText.setText("" + (progress - 10));
        } else if (seekBar == shadowYSeek && fromUser) {
            if (presenter != null) {
                presenter.setGlowDy(progress);
            }
            shadowYText.setText("" + (progress - 10));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        endColorPick();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(TextProgressView view, int progress) {
        if (view == shadowXProgress) {
            shadowX = progress;
            if (presenter != null) {
                presenter.setGlowDx(progress);
            }
            shadowXText.setText("" + progress);
        } else if (view == shadowYProgress) {
            shadowY = progress;
            if (presenter != null) {
                presenter.setGlowDy(progress);
            }
            shadowYText.setText("" + progress);
        }
    }

    /**
     * Shows the panel whose id equals the target's id and hides every other panel with GONE. A
     * null target leaves all panels as they are.
     */
    public final void showPanel(View target) {
        if (target == null) {
            return;
        }
        for (View panel : (List<View>) panels) {
            if (panel.getId() == target.getId()) {
                panel.setVisibility(View.VISIBLE);
            } else {
                panel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden indicators keep their space and the tab layout
     * does not shift when the selection moves.
     */
    public final void selectTab(int index) {
        for (TabItem tab : (List<TabItem>) tabItems) {
            if (tab.index == index) {
                tab.indicatorView.setVisibility(View.VISIBLE);
            } else {
                tab.indicatorView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Maps a panel index to the colour item saved for it. It returns null for an unknown index, or
     * before the popup has reported an item for that panel.
     */
    public final CustomColorItem getFontForPanel(int type) {
        if (type == 0) {
            return textFont;
        } else if (type == 1) {
            return outlineFont;
        } else if (type == 2) {
            return backgroundFont;
        } else if (type == 3) {
            return shadowFont;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_text_editor, container, false);
    }

    /**
     * Builds the same snapshot as fillTextParams, so the two methods must stay in step.
     * sizeProgress is saved without the offset, and applyTextParams adds the offset back. For
     * example, progress 70 is saved as 20 and restored as 70.
     */
    public TextParams buildTextParams() {
        TextParams params = new TextParams();
        params.setFontPath(fontName);
        params.setShadowX(shadowX);
        params.setShadowY(shadowY);
        params.setTextAlpha(alpha);
        params.setBorderWidth(outlineSize);
        params.setLabelAlpha(shadowBlur);
        params.setShadowSize(glowSize);
        params.setTextColor(textColor);
        params.setBorderColor(outlineColor);
        params.setLabelColor(shadowColor);
        params.setShadowColor(glowColor);
        params.setOrientation(styleIndex);
        params.setAlignment(alignment);
        params.setLineSpacing(lineSpacing);
        params.setLetterSpacing(letterSpacing);
        params.setTextSize(sizeProgress - sizeOffset);
        params.setBackgroundType(fontIndex);
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        host = null;
    }

    public final void initControls() {
        // The colour and style rows scroll sideways and the font list scrolls down.
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setNestedScrollingEnabled(false);
        // The palette starts with the swatch at position 1 highlighted.
        colorAdapter.setSelectedIndex(1);

        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fontList.setLayoutManager(fontLayoutManager);
        fontList.setAdapter(fontAdapter);

        LinearLayoutManager styleLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        styleRecycler.setLayoutManager(styleLayoutManager);
        styleAdapter = new TextBackgroundAdapter(getActivity(), styleItems);
        styleAdapter.setFillMode(editorTheme, themeColor);
        styleRecycler.setAdapter(styleAdapter);
        styleAdapter.setListener(this);

        // The shadow seek bars cover 0 to 20, and onProgressChanged shows them shifted by -10.
        // Their first labels here show the raw field values instead.
        shadowXSeek.setMax(20);
        shadowXSeek.setProgress(shadowX);
        shadowXText.setText("" + shadowX);

        shadowYSeek.setMax(20);
        shadowYSeek.setProgress(shadowY);
        shadowYText.setText("" + shadowY);

        // The value seek bar starts at its maximum of 255, matching the default full text alpha.
        valueSeek.setMax(255);
        valueSeek.setProgress(valueSeek.getMax());

        sizeSeek.setProgress(sizeProgress);
        sizeText.setText("" + (sizeProgress - sizeOffset));

        // alignName never changes in this class, so the centre button is the one selected first.
        if (alignName.equals("center")) {
            alignCenterButton.setSelected(true);
            selectedAlignButton = alignCenterButton;
        } else if (alignName.equals("left")) {
            alignStartButton.setSelected(true);
            selectedAlignButton = alignStartButton;
        } else {
            alignEndButton.setSelected(true);
            selectedAlignButton = alignEndButton;
        }

        downButton.setSelected(false);
        acrossButton.setSelected(true);

        // The progress views cover 0 to 10 and start at the stored offsets.
        shadowXProgress.setMax(10);
        shadowXProgress.setProgress(shadowX);
        shadowYProgress.setMax(10);
        shadowYProgress.setProgress(shadowY);

        fontAdapter.setTheme(editorTheme, themeColor, themeBackground);

        // The colour preview circle is shown only when the host is in Single editor mode.
        if (host != null && host.getEditorMode() == EditorCallback.EditorMode.Single) {
            colorPreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the font list with "default" first, then reads the keys font1 through fontN from a
     * JSON asset, where N is the number of entries in the object. A three-entry object is read as
     * font1, font2 and font3, so a key such as font5 in it is never read, and keys with no value
     * are skipped. An IOException returns null instead of the list.
     */
    public List readFontList() {
        fontNames.clear();
        fontNames.add("default");
        if (assets != null) {
            String path = "editor_font" + File.separatorChar + "font.json";
            try {
                InputStream inputStream = assets.open(path);
                String json = IOUtils.toString(inputStream, "UTF-8");
                JSONObject object = JSON.parseObject(json);
                if (object != null) {
                    for (int i = 1; i < object.size() + 1; i++) {
                        String fontName = object.getString("font" + i);
                        if (fontName != null) {
                            fontNames.add(fontName);
                        }
                    }
                }
            } catch (IOException e) {
                return null;
            }
        }
        return fontNames;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.resetStyle();
        }
    }

    /**
     * Builds one tab per icon, in tabIcons order, with a custom view. The TabItem is recorded
     * before the tab is added, so onTabSelected can match its view even if the tab is selected as
     * it is added. Only the first icon starts in the selected state.
     */
    public final void setupTabs() {
        for (int i = 0; i < tabIcons.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // With a null root the inflater ignores the layout parameters of the item's root
            // element, so the TabLayout gives the custom view its own.
            View customView = LayoutInflater.from(getContext()).inflate(LayoutRes.item_text_tab, null);
            ImageView iconView = (ImageView) customView.findViewById(ViewIds.tab_icon);
            if (editorTheme != EditorCallback.BackgroundType.DEFAULT) {
                // Themed tabs get a tinted copy of the icon as the image, while the default theme
                // uses the icon as the background, untinted.
                Drawable drawable = getResources().getDrawable(tabIcons[i]);
                if (drawable != null) {
                    drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                    iconView.setImageDrawable(drawable);
                }
            } else {
                iconView.setBackgroundResource(tabIcons[i]);
            }
            if (i == 0) {
                iconView.setSelected(true);
            }
            View indicatorView = customView.findViewById(ViewIds.tab_indicator);
            TabItem tabItem = new TabItem(i, customView, iconView, indicatorView);
            tabItems.add(tabItem);
            tab.setCustomView(customView);
            tabLayout.addTab(tab);
        }
    }

    /**
     * Writes the same fields as buildTextParams into a caller-supplied object. Text size is stored
     * without the offset, so sizeProgress 50 is saved as 0.
     */
    public final void fillTextParams(TextParams params) {
        params.setFontPath(fontName);
        params.setShadowX(shadowX);
        params.setShadowY(shadowY);
        params.setTextAlpha(alpha);
        params.setBorderWidth(outlineSize);
        params.setLabelAlpha(shadowBlur);
        params.setShadowSize(glowSize);
        params.setTextColor(textColor);
        params.setBorderColor(outlineColor);
        params.setLabelColor(shadowColor);
        params.setShadowColor(glowColor);
        params.setOrientation(styleIndex);
        params.setAlignment(alignment);
        params.setLineSpacing(lineSpacing);
        params.setLetterSpacing(letterSpacing);
        params.setTextSize(sizeProgress - sizeOffset);
        params.setBackgroundType(fontIndex);
    }

    @Override
    public void onColorSelected(int index) {
        if (presenter != null) {
            // font index 0 stands for no selection, so adapter positions are shifted by one
            fontIndex = index + 1;
            presenter.setBoxType(fontIndex);
        }
    }

    /**
     * For non-default themes the chosen button gets the align-selected colour and the others the
     * theme colour. The default theme leaves button tints alone.
     */
    public final void tintButton(AppCompatImageButton button, boolean selected) {
        if (editorTheme != EditorCallback.BackgroundType.DEFAULT) {
            if (selected) {
                button.setColorFilter(getResources().getColor(ColorRes.align_selected), PorterDuff.Mode.SRC_ATOP);
            } else {
                button.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public final void updateRadioState(AppCompatRadioButton radio, boolean tintIcon, boolean setOnClick) {
    }

    /**
     * getCompoundDrawables returns the left, top, right and bottom drawables, so index 1 tints the
     * icon drawn above the radio text.
     */
    public final void tintRadioIcon(AppCompatRadioButton radio) {
        Drawable drawable = radio.getCompoundDrawables()[1];
        if (drawable != null) {
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Ties a tab index to the custom view that identifies the tab in onTabSelected, its icon, and
     * the indicator that selectTab shows or hides.
     */
    public class TabItem {
        public int index;
        public View tabView;
        public ImageView iconView;
        public View indicatorView;

        public TabItem(int index, View tabView, ImageView iconView, View indicatorView) {
            this.index = index;
            this.tabView = tabView;
            this.iconView = iconView;
            this.indicatorView = indicatorView;
        }
    }
}

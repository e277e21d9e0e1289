/*
 * Runs the curves panel of the photo editor by driving an EditorCurvesView that the host activity
 * provides. onCreate takes that view, its current channel and the current history step's points,
 * filter and settings from the host. onViewCreated then binds the controls and calls updateCurves
 * to load that state into the view and mark the channel. Channel buttons switch the view between
 * RGB, red, green and blue, kept as 0 to 3 in curveChannel. Confirm, cancel, or leaving the view
 * without either each hand the filter list to the host, call attachFragment with this fragment and
 * write the channel back to the view.
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvaro.lib.photos.editor.widget.EditorCurvesView;
import com.fenvaro.media.matrix.proc.base.CurveEditor;

import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.FilterListener;
import app.imagecache.CurvesHistoryItem;
import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;
import image.filter.curves.CurveData;
import image.filter.curves.CurveFilter;

import java.util.ArrayList;
import java.util.List;

public class CurvesFragment extends Fragment implements View.OnClickListener, EditorCurvesView.OnCurveUpdateListener {
    public EditorCurvesView curvesView;
    public EditorCallback editorHost;
    /**
     * Set by confirm and cancel. onDestroyView runs the cancel handling itself only while this is
     * still false.
     */
    public boolean changesApplied = false;
    public EditorCallback.BackgroundType theme = EditorCallback.BackgroundType.DEFAULT;
    public int tintColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;
    public ConstraintLayout rootLayout;
    public ImageButton confirmButton;
    public ImageButton cancelButton;
    public AppCompatTextView titleText;
    public AppCompatImageView resetButton;
    public AppCompatImageView undoButton;
    public AppCompatImageView compareButton;
    public LinearLayoutCompat channelToolbar;
    public LinearLayoutCompat rgbChannelButton, redChannelButton, greenChannelButton, blueChannelButton;
    public AppCompatImageView rgbIcon, redIcon, greenIcon, blueIcon;
    public AppCompatImageView rgbIndicator, redIndicator, greenIndicator, blueIndicator;
    /**
     * Points copied from the current history step's process list and handed to the view by
     * updateCurves; it stays empty when the host has no history or no current step.
     */
    public ArrayList curvePoints = new ArrayList();
    /**
     * Filter whose curve data updateCurves restores into the view. It starts as an empty
     * CurveFilter, so it is null only if the history step's getGpuParameter returns null.
     */
    public CurveFilter curveState = new CurveFilter();
    /**
     * Selected channel: 0 is RGB, 1 red, 2 green and 3 blue, as the channel buttons set it. It
     * starts from the view's curves type and is written back to the view on confirm, cancel or
     * teardown.
     */
    public int curveChannel = 0;
    /**
     * Settings from the history step, passed with the points to restoreCurves; it stays null when
     * there is no history step.
     */
    public CurvesHistoryItem curveSettings;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Everything below depends on the host, so an activity that does not implement
        // EditorCallback leaves the view, host and history state unset and the defaults in place.
        if (activity instanceof EditorCallback) {
            editorHost = (EditorCallback) activity;
            curvesView = editorHost.getCurvesView();
            if (curvesView != null) {
                curveChannel = curvesView.getCurvesType();
                // Registers this fragment for curve changes reported by the shared view.
                curvesView.setOnCurveUpdateListener(this);
            }
            EditHistory history = editorHost.getImageSource();
            if (history != null) {
                HistoryStep historyStep = history.getCurrentStep();
                if (historyStep != null) {
                    curvePoints.addAll(historyStep.getProcessList());
                    curveState = historyStep.getGpuParameter();
                    curveSettings = historyStep.getCurvesHistoryItem();
                }
            }
        }
        // Only a host can change the theme; without one the DEFAULT theme with black tint on white
        // stays.
        if (editorHost != null) {
            theme = editorHost.getTouchListener();
        }
        // Only WHITE loads theme colors from resources. Any other non-DEFAULT theme keeps the
        // black and white defaults, which applyTint still applies.
        if (theme == EditorCallback.BackgroundType.WHITE) {
            tintColor = getResources().getColor(ColorRes.whiteThemeTint);
            backgroundColor = getResources().getColor(ColorRes.whiteThemeBackground);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.curvesFragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every id below must exist in the curves layout, because the listener calls that follow
        // would throw on a null view.
        rootLayout = view.findViewById(ViewIds.curvesRoot);
        confirmButton = view.findViewById(ViewIds.curvesConfirm);
        cancelButton = view.findViewById(ViewIds.curvesCancel);
        titleText = view.findViewById(ViewIds.curvesTitle);
        resetButton = view.findViewById(ViewIds.curvesReset);
        undoButton = view.findViewById(ViewIds.curvesUndo);
        compareButton = view.findViewById(ViewIds.curvesCompare);
        rgbChannelButton = view.findViewById(ViewIds.curvesRgb);
        rgbIcon = view.findViewById(ViewIds.curvesRgbIcon);
        rgbIndicator = view.findViewById(ViewIds.curvesRgbIndicator);
        redChannelButton = view.findViewById(ViewIds.curvesRed);
        redIcon = view.findViewById(ViewIds.curvesRedIcon);
        redIndicator = view.findViewById(ViewIds.curvesRedIndicator);
        greenChannelButton = view.findViewById(ViewIds.curvesGreen);
        greenIcon = view.findViewById(ViewIds.curvesGreenIcon);
        greenIndicator = view.findViewById(ViewIds.curvesGreenIndicator);
        blueChannelButton = view.findViewById(ViewIds.curvesBlue);
        blueIcon = view.findViewById(ViewIds.curvesBlueIcon);
        blueIndicator = view.findViewById(ViewIds.curvesBlueIndicator);
        channelToolbar = view.findViewById(ViewIds.curvesChannelBar);
        rgbChannelButton.setOnClickListener(this);
        redChannelButton.setOnClickListener(this);
        greenChannelButton.setOnClickListener(this);
        blueChannelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        // Hide the curves while the compare button is held down
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only DOWN and UP change the view. Returning true consumes every event, so the
                // button keeps receiving the rest of the gesture after the DOWN.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (getCurvesView() != null) {
                            getCurvesView().setHidden(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (getCurvesView() != null) {
                            getCurvesView().setHidden(false);
                        }
                        break;
                }
                return true;
            }
        });
        // Runs last, after every view field is assigned, because updateChannelSelection and
        // applyTint dereference them.
        updateCurves();
    }

    private EditorCurvesView getCurvesView() {
        return curvesView;
    }

    /**
     * Marks one channel as chosen by selecting its icon and showing only its indicator. For
     * example, channel 2 selects the green icon, shows the green indicator and hides the other
     * three. A value outside 0 to 3 changes nothing.
     */
    public final void updateChannelSelection(int channel) {
        switch (channel) {
            case 0:
                rgbIcon.setSelected(true);
                redIcon.setSelected(false);
                greenIcon.setSelected(false);
                blueIcon.setSelected(false);
                rgbIndicator.setVisibility(View.VISIBLE);
                redIndicator.setVisibility(View.INVISIBLE);
                greenIndicator.setVisibility(View.INVISIBLE);
                blueIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                rgbIcon.setSelected(false);
                redIcon.setSelected(true);
                greenIcon.setSelected(false);
                blueIcon.setSelected(false);
                rgbIndicator.setVisibility(View.INVISIBLE);
                redIndicator.setVisibility(View.VISIBLE);
                greenIndicator.setVisibility(View.INVISIBLE);
                blueIndicator.setVisibility(View.INVISIBLE);
                break;
            case 2:
                rgbIcon.setSelected(false);
                redIcon.setSelected(false);
                greenIcon.setSelected(true);
                blueIcon.setSelected(false);
                rgbIndicator.setVisibility(View.INVISIBLE);
                redIndicator.setVisibility(View.INVISIBLE);
                greenIndicator.setVisibility(View.VISIBLE);
                blueIndicator.setVisibility(View.INVISIBLE);
                break;
            case 3:
                rgbIcon.setSelected(false);
                redIcon.setSelected(false);
                greenIcon.setSelected(false);
                blueIcon.setSelected(true);
                rgbIndicator.setVisibility(View.INVISIBLE);
                redIndicator.setVisibility(View.INVISIBLE);
                greenIndicator.setVisibility(View.INVISIBLE);
                blueIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * With both host and view present, a null curveState gives the view the points with a new
     * empty filter. Otherwise the gray, red, green and blue curves from curveState's data are
     * restored together with the points and settings. The channel marks and tint are refreshed
     * even when host or view is missing.
     */
    public final void updateCurves() {
        if (editorHost != null && curvesView != null) {
            if (curveState == null) {
                curvesView.setParameters(curvePoints, new CurveFilter());
            } else {
                CurveData curveData = curveState.getCurvesItem();
                curvesView.restoreCurves(curveData.getGrayColor(), curveData.getRedColor(), curveData.getGreenColor(),
                        curveData.getBlueColor(), curvePoints, curveSettings);
            }
        }
        updateChannelSelection(curveChannel);
        applyTint();
    }

    /**
     * Recolors the root background and each control's icon or text, but only for a non-DEFAULT
     * theme; DEFAULT leaves the layout's own colors as inflated.
     */
    public final void applyTint() {
        if (theme != EditorCallback.BackgroundType.DEFAULT) {
            rootLayout.setBackgroundColor(backgroundColor);
            confirmButton.setColorFilter(tintColor);
            cancelButton.setColorFilter(tintColor);
            titleText.setTextColor(tintColor);
            resetButton.setColorFilter(tintColor);
            undoButton.setColorFilter(tintColor);
            compareButton.setColorFilter(tintColor);
            rgbIndicator.setColorFilter(tintColor);
            redIndicator.setColorFilter(tintColor);
            greenIndicator.setColorFilter(tintColor);
            blueIndicator.setColorFilter(tintColor);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.curvesCancel) {
            // Keeps onDestroyView from applying the filters a second time.
            changesApplied = true;
            // Cancel hands the panel's filter list to applyStickers with true, calls
            // attachFragment and writes the current channel back to the view.
            if (editorHost != null) {
                FilterListener filterPanel = editorHost.getFilterPanel();
                if (filterPanel != null) {
                    List stickerItems = filterPanel.getFilters();
                    editorHost.applyStickers(stickerItems, true);
                }
                editorHost.attachFragment(this);
                if (curvesView != null) {
                    curvesView.setCurvesType(curveChannel);
                }
            }
        } else if (viewId == ViewIds.curvesConfirm) {
            // Leaving through confirm also skips the cancel handling in onDestroyView.
            changesApplied = true;
            if (editorHost != null) {
                // Writes the channel back before calling pushCurvesHistory on the view, a call
                // that the cancel path does not make.
                if (curvesView != null) {
                    curvesView.setCurvesType(curveChannel);
                    curvesView.pushCurvesHistory();
                }
                FilterListener filterPanel = editorHost.getFilterPanel();
                if (filterPanel != null) {
                    List stickerItems = filterPanel.getFilters();
                    // Confirm keeps the filter list with setStickerList, whereas cancel runs it
                    // again with applyStickers.
                    editorHost.setStickerList(stickerItems);
                }
                editorHost.attachFragment(this);
            }
        } else if (viewId == ViewIds.curvesReset) {
            // Reset clears the curves and returns both the view and curveChannel to RGB.
            if (curvesView != null) {
                curvesView.clearCurves();
                curvesView.setCurveType(CurveEditor.ColorChannel.RGB);
                curveChannel = 0;
            }
        } else if (viewId == ViewIds.curvesUndo) {
            if (curvesView != null) {
                // Undo calls resetCurves on the view; curveChannel stays as it is.
                curvesView.resetCurves();
            }
        } else if (viewId == ViewIds.curvesRgb) {
            if (curvesView != null) {
                // Each channel button sets the view's curve type, stores the matching number and
                // refreshes the marks. Without a view, neither the channel nor the marks change.
                curvesView.setCurveType(CurveEditor.ColorChannel.RGB);
                curveChannel = 0;
                updateChannelSelection(curveChannel);
            }
        } else if (viewId == ViewIds.curvesRed) {
            if (curvesView != null) {
                curvesView.setCurveType(CurveEditor.ColorChannel.RED);
                curveChannel = 1;
                updateChannelSelection(curveChannel);
            }
        } else if (viewId == ViewIds.curvesGreen) {
            if (curvesView != null) {
                curvesView.setCurveType(CurveEditor.ColorChannel.GREEN);
                curveChannel = 2;
                updateChannelSelection(curveChannel);
            }
        } else if (viewId == ViewIds.curvesBlue) {
            if (curvesView != null) {
                curvesView.setCurveType(CurveEditor.ColorChannel.BLUE);
                curveChannel = 3;
                updateChannelSelection(curveChannel);
            }
        }
    }

    @Override
    public void onCurveUpdated(int[] firstPoints, int[] secondPoints, int[] thirdPoints, int type) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same handling as the cancel button when no button was pressed
        if (!changesApplied) {
            if (editorHost != null) {
                FilterListener filterPanel = editorHost.getFilterPanel();
                if (filterPanel != null) {
                    List stickerItems = filterPanel.getFilters();
                    editorHost.applyStickers(stickerItems, true);
                }
                editorHost.attachFragment(this);
                if (curvesView != null) {
                    curvesView.setCurvesType(curveChannel);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (curvesView != null) {
            // onPause hides the curves and onResume shows them again, so the two stay paired.
            curvesView.setCurvesVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (curvesView != null) {
            curvesView.setCurvesVisible(true);
        }
    }
}

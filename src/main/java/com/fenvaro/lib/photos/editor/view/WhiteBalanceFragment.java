/*
 * Runs the white balance panel, which switches the host's shape callback into WB mode while it is
 * open. onCreate takes the host and its theme and resolves colors. onViewCreated binds the views,
 * marks the manual button selected and calls applyWhiteBalance, which sets shape 4 and then colors
 * the views. Cancel, and destroying the view without a button press, pass the filter panel's list
 * to applyStickers and reset the shape with false, while confirm hands the list to setStickerList
 * and resets it with true. When a host is set, each of these three exits ends with
 * host.attachFragment(this).
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.EditorCallback.BackgroundType;
import app.editor.callback.FilterListener;
import app.editor.callback.ShapeCallback;
import app.imagecache.EditHistory;

/**
 * White balance panel. Touch on the host is enabled while the panel is shown and disabled again on
 * cancel, on confirm and in onDestroyView.
 */
public class WhiteBalanceFragment extends Fragment implements View.OnClickListener {
    public EditorCallback host;
    public boolean userChanged = false;

    public ConstraintLayout panel;
    public ImageButton cancelButton;
    public ImageButton confirmButton;
    public ImageButton presetButton;
    public ImageButton manualButton;
    public AppCompatTextView labelText;

    public BackgroundType theme = BackgroundType.DEFAULT;

    public int iconColor = Color.BLACK;
    public int panelColor = Color.WHITE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.WHITE_BALANCE, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        panel = view.findViewById(ViewIds.WB_PANEL);
        cancelButton = view.findViewById(ViewIds.WB_CANCEL);
        confirmButton = view.findViewById(ViewIds.WB_CONFIRM);
        presetButton = view.findViewById(ViewIds.WB_PRESET);
        manualButton = view.findViewById(ViewIds.WB_MANUAL);
        labelText = view.findViewById(ViewIds.WB_LABEL);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        presetButton.setOnClickListener(this);
        manualButton.setOnClickListener(this);
        manualButton.setSelected(true);
        applyWhiteBalance();
    }

    /**
     * Always passes true as the flag to applyStickers, unlike the vignette panel, which computes
     * it. Does nothing when the host or its filter panel is missing.
     */
    public final void applyCurrentChanges() {
        if (host != null) {
            FilterListener homeFragment = host.getFilterPanel();
            if (homeFragment != null) {
                List filterList = homeFragment.getFilters();
                host.applyStickers(filterList, true);
            }
        }
    }

    /**
     * Runs from onViewCreated after the views are bound, since updateColors needs the panel and
     * buttons. Touch is enabled only when a host exists, but colors are applied either way.
     */
    public final void applyWhiteBalance() {
        if (host != null) {
            ShapeCallback shapeCallback = host.getShapeCallback();
            if (shapeCallback != null && manualButton != null) {
                shapeCallback.setShape(4, false, EditHistory.StepType.WB);
            }
            host.setTouchEnabled(true);
        }
        updateColors();
    }

    /**
     * For DEFAULT the layout colors stay, and other themes get the values from onCreate, which
     * differ from black on white only for WHITE.
     */
    public final void updateColors() {
        if (theme != BackgroundType.DEFAULT) {
            panel.setBackgroundColor(panelColor);
            cancelButton.setColorFilter(iconColor);
            confirmButton.setColorFilter(iconColor);
            presetButton.setColorFilter(iconColor);
            manualButton.setColorFilter(iconColor);
            labelText.setTextColor(iconColor);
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
            theme = host.getTouchListener();
        }
        // Resources are read here, once the fragment is attached, so the colors are ready before
        // onViewCreated uses them.
        if (theme == BackgroundType.WHITE) {
            iconColor = getResources().getColor(ColorRes.TEXT_ICON);
            panelColor = getResources().getColor(ColorRes.PANEL);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.WB_CANCEL) {
            // Both buttons set this flag, so onDestroyView does not repeat the cancel path.
            userChanged = true;
            if (host != null) {
                // Unlike confirm, this path hands the list back through applyStickers and passes
                // false to setShape.
                applyCurrentChanges();
                ShapeCallback shapeCallback = host.getShapeCallback();
                if (shapeCallback != null) {
                    shapeCallback.setShape(0, false, EditHistory.StepType.WB);
                }
                host.setTouchEnabled(false);
                host.attachFragment(this);
            }
        } else if (v.getId() == ViewIds.WB_CONFIRM) {
            userChanged = true;
            if (host != null) {
                FilterListener homeFragment = host.getFilterPanel();
                if (homeFragment != null) {
                    List filterList = homeFragment.getFilters();
                    // setStickerList is used only on confirm, and the other exits go through
                    // applyCurrentChanges.
                    host.setStickerList(filterList);
                }
                ShapeCallback shapeCallback = host.getShapeCallback();
                if (shapeCallback != null) {
                    shapeCallback.setShape(0, true, EditHistory.StepType.WB);
                }
                host.setTouchEnabled(false);
                host.attachFragment(this);
            }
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
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the cancel branch step for step, so a panel closed without a button press is
        // treated as cancelled.
        if (!userChanged) {
            if (host != null) {
                applyCurrentChanges();
                ShapeCallback shapeCallback = host.getShapeCallback();
                if (shapeCallback != null) {
                    shapeCallback.setShape(0, false, EditHistory.StepType.WB);
                }
                host.setTouchEnabled(false);
                host.attachFragment(this);
            }
        }
    }
}

/*
 * Shows the editor's border controls: seek bars for outer width, inner width and fillet, each with
 * a value label and an icon. onCreate takes the host activity as editorHost when it implements
 * EditorCallback, gets borderModel and the theme from it, and picks white-theme colors.
 * onViewCreated then binds the views, shows the fillet row and quadrangle group only for a
 * QUADRANGLE shape, fills the bars from the fragment arguments and applies the theme. User drags
 * go to borderModel through onProgressChanged, and onDestroyView drops borderModel so later
 * callbacks do nothing.
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.EditorCallback.BackgroundType;
import app.editor.callback.MenuCallback;
import app.layout.ShapeType;

public class BorderPageFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    public final String tag = "BorderPageFragment";
    public TextView outerValueText;
    public TextView innerValueText;
    public TextView filletValueText;
    public LinearLayout colorLayout;
    public LinearLayout regularBorderLayout;
    public LinearLayout filletLayout;
    public SeekBar outerSeekBar;
    public SeekBar innerSeekBar;
    public SeekBar filletSeekBar;
    public AppCompatImageView outerIcon;
    public AppCompatImageView innerIcon;
    public AppCompatImageView filletIcon;
    public Group quadrangleGroup;
    /**
     * Stays DEFAULT unless the host supplies another value in onCreate; DEFAULT skips all
     * recoloring in applyTheme.
     */
    public BackgroundType themeStyle;
    public MenuCallback borderModel;
    public EditorCallback editorHost;
    /**
     * Color for icons, value labels and seek bar tints; it is replaced by a resource color only
     * when themeStyle is WHITE.
     */
    public int iconColor;
    /**
     * Background for colorLayout; like iconColor it is loaded from resources only for the WHITE
     * style.
     */
    public int backgroundColor;

    public BorderPageFragment() {
        this.themeStyle = BackgroundType.DEFAULT;
        this.iconColor = -16777216;
        this.backgroundColor = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_border_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        outerSeekBar = view.findViewById(ViewIds.sb_out);
        innerSeekBar = view.findViewById(ViewIds.sb_in);
        filletSeekBar = view.findViewById(ViewIds.sb_fillet);
        quadrangleGroup = view.findViewById(ViewIds.group_quadrangle);
        outerValueText = view.findViewById(ViewIds.tv_progress_out_value);
        innerValueText = view.findViewById(ViewIds.tv_progress_in_value);
        filletValueText = view.findViewById(ViewIds.tv_progress_fillet_value);
        regularBorderLayout = view.findViewById(ViewIds.layout_progress_out_in);
        filletLayout = view.findViewById(ViewIds.layout_progress_fillet);
        colorLayout = view.findViewById(ViewIds.child_container);
        outerIcon = view.findViewById(ViewIds.iv_progress_out);
        innerIcon = view.findViewById(ViewIds.iv_progress_in);
        filletIcon = view.findViewById(ViewIds.iv_progress_fillet);
        // Without a model, the quadrangle group and the fillet row keep the visibility set in the
        // layout.
        if (borderModel != null) {
            boolean isQuadrangle = borderModel.getShapeType() == ShapeType.QUADRANGLE;
            quadrangleGroup.setVisibility(isQuadrangle ? View.VISIBLE : View.GONE);
            filletLayout.setVisibility(isQuadrangle ? View.VISIBLE : View.GONE);
        }
        // Keys that are missing read as 0 or false, so a bundle without them sets every bar to
        // zero and hides the regular row.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int outerBorderWidth = bundle.getInt("outerBorderWidth");
            int innerBorderWidth = bundle.getInt("innerBorderWidth");
            int filletBorderWidth = bundle.getInt("filletBorderWidth");
            boolean isRegular = bundle.getBoolean("isRegular");
            outerSeekBar.setProgress(outerBorderWidth);
            outerValueText.setText(outerBorderWidth + "");
            innerSeekBar.setProgress(innerBorderWidth);
            // The inner label is scaled with integer math: progress 37 shows 100, and progress 10
            // shows 27 because 1000 / 37 is truncated.
            innerValueText.setText(innerBorderWidth * 100 / 37 + "");
            filletSeekBar.setProgress(filletBorderWidth);
            filletValueText.setText(filletBorderWidth + "");
            regularBorderLayout.setVisibility(isRegular ? View.VISIBLE : View.GONE);
        }
        // Listeners are attached after the bars are filled in, and onProgressChanged ignores
        // non-user changes anyway, so filling them in never writes back to borderModel.
        outerSeekBar.setOnSeekBarChangeListener(this);
        innerSeekBar.setOnSeekBarChangeListener(this);
        filletSeekBar.setOnSeekBarChangeListener(this);
        // This must run after the views above are bound, since it touches them directly.
        applyTheme();
    }

    /**
     * A SRC_ATOP color filter recolors the thumb and track pixels while keeping their alpha; a
     * null drawable is skipped.
     */
    public final void tintSeekBar(SeekBar seekBar) {
        Drawable scrubberThumb = seekBar.getThumb();
        if (scrubberThumb != null) {
            scrubberThumb.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progressDrawable = seekBar.getProgressDrawable();
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public final void applyTheme() {
        // Any non-DEFAULT style recolors, not only WHITE; any other style uses the colors set in
        // the constructor.
        if (themeStyle != BackgroundType.DEFAULT) {
            colorLayout.setBackgroundColor(backgroundColor);
            outerIcon.setColorFilter(iconColor);
            outerValueText.setTextColor(iconColor);
            innerIcon.setColorFilter(iconColor);
            innerValueText.setTextColor(iconColor);
            filletIcon.setColorFilter(iconColor);
            filletValueText.setTextColor(iconColor);
            tintSeekBar(filletSeekBar);
            tintSeekBar(innerSeekBar);
            tintSeekBar(outerSeekBar);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags reach the model, because setProgress calls made in code pass fromUser as
        // false.
        if (fromUser) {
            if (borderModel != null) {
                if (seekBar == outerSeekBar) {
                    outerValueText.setText(progress + "");
                    // Outer goes to setOuterBorder, inner to setInnerBorder and fillet to
                    // setFillet. This pairing must stay in step with borderModel.
                    borderModel.setOuterBorder(progress);
                } else if (seekBar == innerSeekBar) {
                    // Uses the same scaling as the label set at startup, so progress 37 shows 100.
                    innerValueText.setText(progress * 100 / 37 + "");
                    borderModel.setInnerBorder(progress);
                } else if (seekBar == filletSeekBar) {
                    filletValueText.setText(progress + "");
                    borderModel.setFillet(progress);
                }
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        // If the host does not implement EditorCallback, editorHost and borderModel stay null, so
        // the page shows its controls but sends nothing.
        if (activity instanceof EditorCallback) {
            editorHost = (EditorCallback) activity;
            borderModel = editorHost.getMenuPanel();
        }

        if (editorHost != null) {
            themeStyle = editorHost.getTouchListener();
        }

        // Colors are resolved here, before any view exists, so applyTheme can use them in
        // onViewCreated.
        if (themeStyle == BackgroundType.WHITE) {
            iconColor = getResources().getColor(ColorRes.white_icon_color);
            backgroundColor = getResources().getColor(ColorRes.white_background_color);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the model turns any late progress callback into a no-op once the view is gone.
        if (borderModel != null) {
            borderModel = null;
        }
    }
}

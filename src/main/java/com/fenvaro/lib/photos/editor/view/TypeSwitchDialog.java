/*
 * Full-screen dialog that lets the user move the current images into another editor mode: collage,
 * free, poster or splicing. The constructor stores the launch values, the image list and a theme
 * taken from the background type. onCreate then sizes the window, binds the views and calls
 * updateModeIcons. That marks the current mode, slides the panel in and applies the theme, in that
 * order. Tapping a mode other than the current one builds a PhotoEditorConfig from the stored
 * values, starts that editor, dismisses the dialog and finishes the activity. Free and poster must
 * first pass ClickUtils.checkSwitchAllowed, and the close area or panel only resets the anchor
 * rotation and dismisses.
 */
package com.fenvaro.lib.photos.editor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.ColorRes;
import app.DimenRes;
import app.DrawableResources;
import app.IconRes;
import app.LayoutRes;
import app.StyleRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import util.ClickUtils;

/**
 * A dialog for selecting editing modes and switching between different editor types.
 */
public class TypeSwitchDialog extends Dialog implements View.OnClickListener {

    public Activity activity;

    public AppCompatImageView freeImage, collageImage, posterImage, splicingImage;

    public View rootView;

    public LinearLayout collageLayout;

    public LinearLayout freeLayout;

    public LinearLayout panelLayout;

    public ActionListener listener;

    public LinearLayout closeLayout;

    public LinearLayout posterLayout;

    public LinearLayout splicingLayout;

    /**
     * These fields are filled from constructor parameters that do not share their names, as the
     * constructor maps them. They are handed back to the config builder on each mode switch.
     */
    public String sourcePath, extraPath, label, folderName, title, suffix, editType;
    public int maxCount;
    public EditorCallback.EditorMode editorMode;
    public AppCompatImageView anchorView;
    public boolean useOriginal;
    public boolean keepMetadata;
    public LayoutInflater inflater;
    /**
     * Copy of the image list given to the constructor. It is cleared and refilled there, and
     * passed to setImageUris when switching.
     */
    public ArrayList items = new ArrayList<>();
    public final String tag = "PopupTypeSwitch";

    public AppCompatImageView collageTabIcon;
    public AppCompatImageView freeTabIcon;
    public AppCompatImageView posterTabIcon;
    public AppCompatImageView splicingTabIcon;
    public AppCompatTextView collageTabText;
    public AppCompatTextView freeTabText;
    public AppCompatTextView posterTabText;
    public AppCompatTextView splicingTabText;
    /**
     * The constructor always overwrites this with "white" or "default". applyTheme compares it
     * against the lowercase "default".
     */
    public String colorTheme = "Default";

    /**
     * Black and white unless the background is WHITE, in which case both come from the white-theme
     * color resources. applyTheme only reads tintColor.
     */
    public int tintColor = Color.BLACK;
    public int highlightColor = Color.WHITE;
    /**
     * Written on every slide frame. It is true only on a frame that lands exactly on the
     * animation's end value (0 when opening, the negative offset when closing) and false on every
     * other frame.
     */
    public boolean animating;

    /**
     * Only stores values and does no view work. The views do not exist until onCreate inflates the
     * layout, so no view field may be touched here.
     */
    public TypeSwitchDialog(Activity activity, List imageUris, EditorCallback.EditorMode followMode, AppCompatImageView anchorView, EditorCallback.BackgroundType bg, String editType, String sourcePath, String extraPath, String intentAction, String downloadTipContent, String jumpAppTipTitle, int jumpAppIcon, String appLabel, boolean containEraser, boolean immersiveStatusBar) {
        super(activity, StyleRes.typeSwitchDialog);
        this.activity = activity;
        this.editType = editType;
        this.sourcePath = sourcePath;
        this.extraPath = extraPath;
        this.label = appLabel;
        this.folderName = intentAction;
        this.title = downloadTipContent;
        this.suffix = jumpAppTipTitle;
        this.maxCount = jumpAppIcon;
        this.useOriginal = containEraser;
        this.keepMetadata = immersiveStatusBar;
        items.clear();
        items.addAll(imageUris);
        this.editorMode = followMode;
        this.anchorView = anchorView;
        // WHITE maps to "white" and every other background, including null, maps to "default". The
        // same test then picks the tint colors.
        if (bg == EditorCallback.BackgroundType.WHITE) {
            colorTheme = "white";
        } else {
            colorTheme = "default";
        }
        if (bg == EditorCallback.BackgroundType.WHITE) {
            tintColor = activity.getResources().getColor(ColorRes.whiteThemeTint);
            highlightColor = activity.getResources().getColor(ColorRes.whiteThemeHighlight);
        }
        // Kept for onCreate, which inflates the layout with it.
        inflater = LayoutInflater.from(activity);

    }

    /**
     * Update callback for the slide animator. It moves the panel vertically and sets visibility
     * when the value equals the negative offset. That is the first frame when opening, which sets
     * VISIBLE, and the last frame when closing, which sets GONE. The check uses exact float
     * equality with the animator's start or end value.
     */
    private void updatePanelSlide(int dimensionPixelOffset, boolean open, ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        animating = false;
        panelLayout.setTranslationY(value);
        if (value == -dimensionPixelOffset) {
            if (open) {
                panelLayout.setVisibility(View.VISIBLE);
            } else {
                panelLayout.setVisibility(View.GONE);
            }
        }
        // For example, with an offset of 100 px an opening slide runs from -100 to 0, and only the
        // frame at exactly 0 sets animating to true.
        if (open && value == 0) {
            animating = true;
        } else if (!open && value == -dimensionPixelOffset) {
            animating = true;
        }
    }

    private void updatePanelAlpha(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        panelLayout.setAlpha(value);
    }

    /**
     * Also writes panelLayout's alpha, on a 0 to 0.9 range, while updatePanelAlpha writes it on 0
     * to 1 in the same frames. Visibility changes at value 0, which is the start when opening and
     * the end when closing.
     */
    private void updateFadeAlpha(boolean open, ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        panelLayout.setAlpha(value);
        if (value == 0) {
            if (open) {
                panelLayout.setVisibility(View.VISIBLE);
            } else {
                panelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only the image of the current mode and hides the other three with INVISIBLE, so the
     * layout keeps their space. A null mode leaves the images as inflated. Needs bindViews to have
     * run first.
     */
    public final void updateModeIcons() {

        if (editorMode != null) {
            if (editorMode == EditorCallback.EditorMode.Free) {
                freeImage.setVisibility(View.VISIBLE);
                collageImage.setVisibility(View.INVISIBLE);
                posterImage.setVisibility(View.INVISIBLE);
                splicingImage.setVisibility(View.INVISIBLE);
            } else if (editorMode == EditorCallback.EditorMode.Collage) {
                freeImage.setVisibility(View.INVISIBLE);
                collageImage.setVisibility(View.VISIBLE);
                posterImage.setVisibility(View.INVISIBLE);
                splicingImage.setVisibility(View.INVISIBLE);
            } else if (editorMode == EditorCallback.EditorMode.Poster) {
                freeImage.setVisibility(View.INVISIBLE);
                collageImage.setVisibility(View.INVISIBLE);
                posterImage.setVisibility(View.VISIBLE);
                splicingImage.setVisibility(View.INVISIBLE);
            } else if (editorMode == EditorCallback.EditorMode.Splicing) {
                freeImage.setVisibility(View.INVISIBLE);
                collageImage.setVisibility(View.INVISIBLE);
                posterImage.setVisibility(View.INVISIBLE);
                splicingImage.setVisibility(View.VISIBLE);
            }
        }
        // The open animation and theme run after the mode images are set. applyTheme can then
        // override the free and poster image visibility for the "collageSplicing" edit type.
        animatePanel(true);
        applyTheme();
    }

    /**
     * Looks up every view from rootView and registers this dialog as their click listener. It must
     * run after onCreate inflates rootView, or every lookup fails on a null root.
     */
    public final void bindViews() {
        collageImage = (AppCompatImageView) rootView.findViewById(ViewIds.collageImage);
        freeImage = (AppCompatImageView) rootView.findViewById(ViewIds.freeImage);
        collageLayout = (LinearLayout) rootView.findViewById(ViewIds.collageLayout);
        freeLayout = (LinearLayout) rootView.findViewById(ViewIds.freeLayout);
        panelLayout = (LinearLayout) rootView.findViewById(ViewIds.panelLayout);
        closeLayout = (LinearLayout) rootView.findViewById(ViewIds.closeLayout);
        posterLayout = (LinearLayout) rootView.findViewById(ViewIds.posterLayout);
        splicingLayout = (LinearLayout) rootView.findViewById(ViewIds.splicingLayout);
        posterImage = (AppCompatImageView) rootView.findViewById(ViewIds.posterImage);
        collageTabIcon = (AppCompatImageView) rootView.findViewById(ViewIds.collageTabIcon);
        collageTabText = (AppCompatTextView) rootView.findViewById(ViewIds.collageTabText);
        freeTabIcon = (AppCompatImageView) rootView.findViewById(ViewIds.freeTabIcon);
        freeTabText = (AppCompatTextView) rootView.findViewById(ViewIds.freeTabText);
        posterTabIcon = (AppCompatImageView) rootView.findViewById(ViewIds.posterTabIcon);
        posterTabText = (AppCompatTextView) rootView.findViewById(ViewIds.posterTabText);
        splicingTabIcon = (AppCompatImageView) rootView.findViewById(ViewIds.splicingTabIcon);
        splicingTabText = (AppCompatTextView) rootView.findViewById(ViewIds.splicingTabText);
        splicingImage = (AppCompatImageView) rootView.findViewById(ViewIds.splicingImage);

        closeLayout.setOnClickListener(this);
        collageImage.setOnClickListener(this);
        freeImage.setOnClickListener(this);
        posterImage.setOnClickListener(this);
        collageLayout.setOnClickListener(this);
        freeLayout.setOnClickListener(this);
        panelLayout.setOnClickListener(this);
        posterLayout.setOnClickListener(this);
        splicingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Each mode has an image and a layout id that lead to the same
        // branch.
        int id = view.getId();
        if (id == ViewIds.collageImage || id == ViewIds.collageLayout) {
            // A null activity or list, or tapping the mode already in use, closes the dialog
            // without starting anything.
            if (activity == null || items == null || editorMode == EditorCallback.EditorMode.Collage) {
                dismiss();
                return;
            }
            if (listener != null) {
                listener.onActionStart();
            }
            PhotoEditorConfig.ConfigBuilder builder = new PhotoEditorConfig.ConfigBuilder(activity);
            builder.setImageUris(items);
            // Only the collage branch sets containEraser and leaves the editor type unset. It
            // ignores useOriginal and skips checkSwitchAllowed.
            builder.setContainEraser(true);
            builder.setEditorStyle(colorTheme);
            builder.setFunctionType(editType);
            builder.setIntentFrom(extraPath);
            builder.setIntentUri(sourcePath);
            builder.setIntentAction(label);
            builder.setJumpAppIcon(maxCount);
            builder.setJumpAppTipTitle(suffix);
            builder.setDownloadTipContent(title);
            builder.setJumpAppTipTitle(folderName);
            // All four branches set the builder's follow-system flag from
            // PhotoEditorConfig.isPremium().
            builder.setFollowSystem(PhotoEditorConfig.isPremium());
            builder.setImmersiveStatusBar(keepMetadata);
            // The editor is launched before the dialog is dismissed and the hosting activity is
            // finished, so the new editor replaces the current screen.
            builder.createEditorLauncher().startEditor();
            dismiss();
            activity.finish();
            return;
        } else if (id == ViewIds.freeImage || id == ViewIds.freeLayout) {
            String pageName = "free";
            // The page name "free" goes to checkSwitchAllowed with the stored launch values. When
            // it returns false, the anchor icon's rotation is reset and the dialog closes before
            // any mode check runs.
            if (!ClickUtils.checkSwitchAllowed(activity, editType, sourcePath, extraPath, folderName, title, items, suffix, maxCount, pageName, label, useOriginal)) {
                if (anchorView != null) {
                    anchorView.setRotation(0.0f);
                }
                dismiss();
                return;
            }
            // This same-mode check comes after the permission check, so tapping the current mode
            // can still be blocked by checkSwitchAllowed first.
            if (activity == null || items == null || editorMode == EditorCallback.EditorMode.Free) {
                dismiss();
                return;
            }
            if (listener != null) {
                listener.onActionStart();
            }
            PhotoEditorConfig.ConfigBuilder builder = new PhotoEditorConfig.ConfigBuilder(activity);
            builder.setImageUris(items);
            builder.setEditorStyle(colorTheme);
            builder.setEditorType("free");
            builder.setIntentFrom(extraPath);
            builder.setIntentUri(sourcePath);
            builder.setIntentAction(label);
            builder.setJumpAppIcon(maxCount);
            builder.setJumpAppTipTitle(suffix);
            builder.setDownloadTipContent(title);
            builder.setJumpAppTipTitle(folderName);
            builder.setFunctionType(editType);
            builder.setFollowSystem(PhotoEditorConfig.isPremium());
            builder.setImmersiveStatusBar(keepMetadata);
            builder.createEditorLauncher().startEditor();
            dismiss();
            activity.finish();
        } else if (id == ViewIds.closeLayout || id == ViewIds.panelLayout) {
            // Tapping the close area or the panel background restores the anchor icon's rotation
            // to 0 and closes the dialog without switching modes.
            if (anchorView != null) {
                anchorView.setRotation(0.0f);
            }
            dismiss();
        } else if (id == ViewIds.posterLayout || id == ViewIds.posterImage) {
            String pageName = "poster";
            if (!ClickUtils.checkSwitchAllowed(activity, editType, sourcePath, extraPath, folderName, title, items, suffix, maxCount, pageName, label, useOriginal)) {
                if (anchorView != null) {
                    anchorView.setRotation(0.0f);
                }
                dismiss();
                return;
            }
            if (activity == null || items == null || editorMode == EditorCallback.EditorMode.Poster) {
                dismiss();
                return;
            }
            if (listener != null) {
                listener.onActionStart();
            }
            PhotoEditorConfig.ConfigBuilder builder = new PhotoEditorConfig.ConfigBuilder(activity);
            builder.setImageUris(items);
            builder.setEditorStyle(colorTheme);
            builder.setEditorType("poster");
            builder.setFunctionType(editType);
            builder.setIntentFrom(extraPath);
            builder.setIntentUri(sourcePath);
            builder.setIntentAction(label);
            builder.setJumpAppIcon(maxCount);
            builder.setJumpAppTipTitle(suffix);
            builder.setDownloadTipContent(title);
            builder.setJumpAppTipTitle(folderName);
            builder.setFollowSystem(PhotoEditorConfig.isPremium());
            builder.setImmersiveStatusBar(keepMetadata);
            builder.createEditorLauncher().startEditor();
            dismiss();
            activity.finish();
        } else if (id == ViewIds.splicingLayout || id == ViewIds.splicingImage) {
            // Splicing, like collage, does no checkSwitchAllowed call and only checks for a null
            // activity or list and the current mode.
            if (activity == null || items == null || editorMode == EditorCallback.EditorMode.Splicing) {
                dismiss();
                return;
            }
            if (listener != null) {
                listener.onActionStart();
            }
            PhotoEditorConfig.ConfigBuilder builder = new PhotoEditorConfig.ConfigBuilder(activity);
            builder.setImageUris(items);
            builder.setEditorStyle(colorTheme);
            builder.setEditorType("splicing");
            builder.setFunctionType(editType);
            builder.setIntentFrom(extraPath);
            builder.setIntentUri(sourcePath);
            builder.setIntentAction(label);
            builder.setJumpAppIcon(maxCount);
            builder.setJumpAppTipTitle(suffix);
            builder.setDownloadTipContent(title);
            builder.setJumpAppTipTitle(folderName);
            builder.setFollowSystem(PhotoEditorConfig.isPremium());
            builder.setImmersiveStatusBar(keepMetadata);
            builder.createEditorLauncher().startEditor();
            dismiss();
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout's root layout params are dropped and the
        // window attributes below set the size.
        rootView = inflater.inflate(LayoutRes.popupTypeSwitch, null);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The window covers the whole display in pixels, with top gravity and no decor padding, so
        // the layout's own top-anchored panel positions itself.
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.TOP);
        window.setAttributes(layoutParams);
        // Touches outside the window cancel the dialog, but the window covers the full display.
        setCanceledOnTouchOutside(true);
        // A fully transparent window background, so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The order matters: bindViews fills the view fields that updateModeIcons, animatePanel
        // and applyTheme then use.
        bindViews();

        updateModeIcons();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Runs three 500 ms animators together: a slide of panelLayout between minus the dimension
     * offset and 0, an alpha between 0 and 1, and a fade between 0 and 0.9. A true argument plays
     * each one toward the shown state, and false plays it in reverse.
     */
    public final void animatePanel(boolean open) {
        int dimensionPixelOffset = activity.getResources().getDimensionPixelOffset(DimenRes.panelSlideOffset);
        // For example, with an offset of 120 px opening goes from -120 to 0, sliding the panel
        // down into place, and closing goes from 0 to -120.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(open ? -dimensionPixelOffset : 0, open ? 0 : -dimensionPixelOffset);
        progressAnimator.addUpdateListener(valueAnimator -> updatePanelSlide(dimensionPixelOffset, open, valueAnimator));
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {

            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(open ? 0 : 1, open ? 1 : 0);
        alphaAnimator.addUpdateListener(valueAnimator -> updatePanelAlpha(valueAnimator));

        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(open ? 0 : 0.9f, open ? 0.9f : 0);
        fadeAnimator.addUpdateListener(valueAnimator -> updateFadeAlpha(open, valueAnimator));

        progressAnimator.setDuration(500);
        alphaAnimator.setDuration(500);
        fadeAnimator.setDuration(500);

        progressAnimator.start();
        alphaAnimator.start();
        fadeAnimator.start();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Called just before a mode switch builds its config. It is not called when the dialog only
     * closes.
     */
    public interface ActionListener {
        void onActionStart();
    }

    /**
     * Only the "white" theme gets item backgrounds and tinted icons and labels. The "default"
     * theme keeps the colors as inflated.
     */
    public final void applyTheme() {
        // Non-default themes get item backgrounds and tinted icons and text.
        if (!"default".equals(colorTheme)) {
            collageLayout.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.typeSwitchItemBackground));
            freeLayout.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.typeSwitchItemBackground));
            posterLayout.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.typeSwitchItemBackground));
            splicingLayout.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.typeSwitchItemBackground));


            collageTabIcon.setColorFilter(tintColor);
            collageTabText.setTextColor(tintColor);
            freeTabIcon.setColorFilter(tintColor);
            freeTabText.setTextColor(tintColor);
            posterTabIcon.setColorFilter(tintColor);
            posterTabText.setTextColor(tintColor);
            splicingTabIcon.setColorFilter(tintColor);
            splicingTabText.setTextColor(tintColor);
        }


        // For the "collageSplicing" edit type, the free and poster images show a mode badge unless
        // ClickUtils.isModeBadgeHidden reports it hidden. In that case both are removed with GONE,
        // overriding what updateModeIcons set.
        if ("collageSplicing".equals(editType)) {
            if (ClickUtils.isModeBadgeHidden(activity, sourcePath)) {
                posterImage.setVisibility(View.GONE);
                freeImage.setVisibility(View.GONE);
            } else {
                posterImage.setImageResource(IconRes.modeBadge);
                freeImage.setImageResource(IconRes.modeBadge);

                posterImage.setVisibility(View.VISIBLE);
                freeImage.setVisibility(View.VISIBLE);
            }
            // The badge tint contrasts with the theme: white on the default background and black
            // on the white one.
            if ("default".equals(colorTheme)) {
                posterImage.setColorFilter(Color.WHITE);
                freeImage.setColorFilter(Color.WHITE);
            } else {
                posterImage.setColorFilter(Color.BLACK);
                freeImage.setColorFilter(Color.BLACK);
            }
        }
    }
}

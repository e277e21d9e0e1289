/*
 * Gives the styleable arrays and attribute indexes of three custom views shorter names. Each index
 * field is a position within the array declared just above it, so it is only meaningful for a
 * TypedArray obtained with that array. The private constructor means no other class creates an
 * instance.
 */
package com.fenvaro.video.editor.ui;

/**
 * The styleable attributes of the editor's control views (BottomControlView, ClipEdgeView,
 * ControlView), by the names the views use.
 */
public final class SplicingSticker {
    /**
     * Pass this array to obtainStyledAttributes, then read titleAttr through centerIconAttr from
     * the result. An index taken from another view's array would read the wrong attribute.
     */
    public static final int[] bottomControlAttrs = R.styleable.BottomControlView;
    public static final int titleAttr = R.styleable.BottomControlView_bcv_title;
    public static final int leftMarginAttr = R.styleable.BottomControlView_bcv_leftMargin;
    public static final int titleColorAttr = R.styleable.BottomControlView_bcv_titleColor;
    public static final int titleSizeAttr = R.styleable.BottomControlView_bcv_titleSize;
    public static final int useCenterButtonAttr = R.styleable.BottomControlView_bcv_useCenterButton;
    public static final int centerIconAttr = R.styleable.BottomControlView_bcv_centerIcon;

    /**
     * The four indexes below belong to this array only.
     */
    public static final int[] clipEdgeAttrs = R.styleable.ClipEdgeView;
    public static final int centerStrokeWidthAttr = R.styleable.ClipEdgeView_cev_centerStrokeWidth;
    public static final int centerColorAttr = R.styleable.ClipEdgeView_cev_centerColor;
    public static final int edgeStrokeWidthAttr = R.styleable.ClipEdgeView_cev_edgeStrokeWidth;
    public static final int edgeColorAttr = R.styleable.ClipEdgeView_cev_edgeColor;

    /**
     * playIconAttr through isPlayingAttr index into this array only.
     */
    public static final int[] controlViewAttrs = R.styleable.ControlView;
    public static final int playIconAttr = R.styleable.ControlView_cv_playIcon;
    public static final int pauseIconAttr = R.styleable.ControlView_cv_pauseIcon;
    public static final int playOnlyAttr = R.styleable.ControlView_cv_playOnly;
    public static final int autoHideAttr = R.styleable.ControlView_cv_autoHide;
    public static final int isPlayingAttr = R.styleable.ControlView_cv_isPlaying;

    private SplicingSticker() {
    }
}

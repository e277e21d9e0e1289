package app.editor.callback;

/**
 * The photo editor's main menu as its rows see it: a tap on a row opens (or, tapped again,
 * closes) that row's tool.
 */
public interface MainMenuCallback {
    /** A row was touched, before the tap is let through or rejected. */
    void onCategoryTouched(boolean touched);

    /** A tap came too soon after the last one, or while the editor was busy. */
    void onCategoryRejected(boolean accepted);

    /** Whether the editor is still working on the last tool, so taps wait. */
    boolean isBusy();

    void setSnapSelected(boolean selected);

    void setReborderSelected(boolean selected);

    void setCutoutMaskSelected(boolean selected);

    void onToggleClick();

    void onFilterClick();

    void onStickerClick();

    void onTextClick();

    void onCollageClick();

    void onMosaicClick();

    void onAdjustmentClick();

    void onCutoutClick();

    void onBlurClick();

    void onFillClick();

    void onWatermarkClick();

    void onEraserClick();

    void onEffectClick();

    void onBackgroundClick();

    void onStickerWallClick();

    void onMotionClick();

    void onDiffuseClick();

    void onColorCurveClick();

    void onShadowClick();

    void onTemplateClick();

    void onPortraitClick();

    void onParticleClick();

    void onTattooClick();

    void onBeautyClick();

    void onSmartFillClick();

    void onCustomMosaicClick();
}

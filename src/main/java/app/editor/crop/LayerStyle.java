/*
 * Mutable set of per-layer values: position, scale, rotation, color and tone values, crop edges, a
 * clip rectangle and three CutoutPath references. It only holds these values with getters and
 * setters and computes nothing. Scale, brightness, contrast, opacity, left and top start at 1; the
 * other floats start at 0. bounds, clipRect and the three paths stay null until set, so readers
 * must check them for null.
 */
package app.editor.crop;

import android.graphics.RectF;

import app.cutout.util.CutoutPath;

public class LayerStyle {

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Null until setBounds; no default rectangle is created.
     */
    public RectF bounds;

    public float rotation;

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * Both scales start at 1, unlike offsetX and offsetY, which start at 0.
     */
    public float scaleX = 1.0f;

    public float scaleY = 1.0f;

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float offsetX;

    public float offsetY;

    /**
     * alpha starts at 0 while opacity starts at 1; they are separate fields and setting one leaves
     * the other unchanged.
     */
    public float alpha;

    public float brightness = 1.0f;

    public float contrast = 1.0f;

    public float saturation;

    /**
     * Only an X pivot is stored; setPivotX writes just this field.
     */
    public float pivotX;

    public float getTint() {
        return tint;
    }

    public float tint;

    public float opacity = 1.0f;

    public float redScale;
    public float blueScale;

    /**
     * left and top start at 1, not 0, while the four crop edges start at 0.
     */
    public float left = 1.0f;
    public float top = 1.0f;

    public float cropLeft;
    public float cropTop;
    public float cropRight;
    public float cropBottom;

    /**
     * Null until setClipRect.
     */
    public RectF clipRect;

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getCropLeft() {
        return cropLeft;
    }

    public float getCropTop() {
        return cropTop;
    }

    public float getCropRight() {
        return cropRight;
    }

    public float getCropBottom() {
        return cropBottom;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * maskPath, overlayPath and contourPath are three separate references, each null until its
     * setter runs.
     */
    public CutoutPath maskPath;

    public CutoutPath getMaskPath() {
        return maskPath;
    }

    public CutoutPath getOverlayPath() {
        return overlayPath;
    }

    public CutoutPath overlayPath;

    public float getRotation() {
        return this.rotation;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getRedScale() {
        return redScale;
    }

    public float getBlueScale() {
        return blueScale;
    }

    public CutoutPath getContourPath() {
        return contourPath;
    }

    public CutoutPath contourPath;

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    public void setRedScale(float redScale) {
        this.redScale = redScale;
    }

    public void setBlueScale(float blueScale) {
        this.blueScale = blueScale;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setCropLeft(float cropLeft) {
        this.cropLeft = cropLeft;
    }

    public void setCropTop(float cropTop) {
        this.cropTop = cropTop;
    }

    public void setCropRight(float cropRight) {
        this.cropRight = cropRight;
    }

    public void setCropBottom(float cropBottom) {
        this.cropBottom = cropBottom;
    }

    /**
     * Stores the given reference itself, so later changes to that path object show through this
     * layer.
     */
    public void setMaskPath(CutoutPath maskPath) {
        this.maskPath = maskPath;
    }

    public void setOverlayPath(CutoutPath overlayPath) {
        this.overlayPath = overlayPath;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    /**
     * The RectF is kept by reference; changing it afterwards changes this clip rectangle too.
     */
    public void setClipRect(RectF clipRect) {
        this.clipRect = clipRect;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public RectF getClipRect() {
        return clipRect;
    }

    public void setContourPath(CutoutPath contourPath) {
        this.contourPath = contourPath;
    }

    /**
     * Kept by reference, like clipRect; callers that reuse a RectF should pass a new one.
     */
    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

}

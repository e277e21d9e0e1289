/*
 * Mutable holder for one cutout element. Every field has a plain getter and setter that store and
 * return the value as given, with no validation, copying or derived values, so the caller must
 * keep the fields consistent. A new instance holds Java defaults: zeros, false and null paths.
 */
package com.fenvaro.cutout.model;

import android.graphics.Path;

/**
 * One stroke or shape of a cutout: its path, how it is drawn and where it sits.
 */
public class CutoutData {
    /**
     * Two separate int codes. Nothing here checks their range or ties one to the other.
     */
    private int mode;
    private int operateMode;
    /**
     * Two widths kept side by side. Neither is computed from the other here.
     */
    private float paintWidth;
    private float imagePaintWidth;
    /**
     * Stored as given, so a zero or negative radius is not rejected.
     */
    private float blurRadius;
    /**
     * The three paths are null until set and are held by reference.
     */
    private Path path;
    private Path imagePath;
    private Path viewPath;
    /**
     * Translation, scale and rotation default to 0. An instance whose scales are never set reports
     * a scaleX and scaleY of 0, not 1.
     */
    private float translateX;
    private float translateY;
    private float scaleX;
    private float scaleY;
    private float rotation;
    /**
     * Edges of one rectangle. Nothing keeps left at or below right, or top at or below bottom.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    /**
     * A second rectangle, independent of left, top, right and bottom above.
     */
    private float boundLeft;
    private float boundTop;
    private float boundRight;
    private float boundBottom;
    private boolean dimBackground;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getOperateMode() {
        return operateMode;
    }

    public void setOperateMode(int operateMode) {
        this.operateMode = operateMode;
    }

    public float getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
    }

    public float getImagePaintWidth() {
        return imagePaintWidth;
    }

    public void setImagePaintWidth(float imagePaintWidth) {
        this.imagePaintWidth = imagePaintWidth;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Keeps the caller's Path object itself. Later edits to that Path show through getPath, and
     * editing a Path returned by getPath changes this state.
     */
    public void setPath(Path path) {
        this.path = path;
    }

    public Path getImagePath() {
        return imagePath;
    }

    public void setImagePath(Path imagePath) {
        this.imagePath = imagePath;
    }

    public Path getViewPath() {
        return viewPath;
    }

    public void setViewPath(Path viewPath) {
        this.viewPath = viewPath;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * Accepts any float, including 0 or a negative value.
     */
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getBoundLeft() {
        return boundLeft;
    }

    public void setBoundLeft(float boundLeft) {
        this.boundLeft = boundLeft;
    }

    public float getBoundTop() {
        return boundTop;
    }

    public void setBoundTop(float boundTop) {
        this.boundTop = boundTop;
    }

    public float getBoundRight() {
        return boundRight;
    }

    public void setBoundRight(float boundRight) {
        this.boundRight = boundRight;
    }

    public float getBoundBottom() {
        return boundBottom;
    }

    public void setBoundBottom(float boundBottom) {
        this.boundBottom = boundBottom;
    }

    public boolean isDimBackground() {
        return dimBackground;
    }

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }
}

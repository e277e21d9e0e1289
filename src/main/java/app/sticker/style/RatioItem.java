/*
 * Pairs an AspectRatio with its AspectRatioType and an index; no field is set at construction, so
 * both objects start null and the index zero until the setters run.
 */
package app.sticker.style;

import app.editor.AspectRatio;
import ratio.AspectRatioType;

/**
 * One row of the crop panel's ratio list.
 */
public class RatioItem {
    private AspectRatio aspectRatio;
    private int index;
    private AspectRatioType ratioType;

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public AspectRatioType getRatioType() {
        return ratioType;
    }

    public void setRatioType(AspectRatioType ratioType) {
        this.ratioType = ratioType;
    }
}

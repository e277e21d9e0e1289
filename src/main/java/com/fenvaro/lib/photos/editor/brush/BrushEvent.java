package com.fenvaro.lib.photos.editor.brush;

/**
 * One touch sample of a brush stroke: where, how hard and with which tool (finger or stylus).
 */
public class BrushEvent {
    public final float x;
    public final float y;
    public final float pressure;
    public final int toolType;

    public BrushEvent(float x, float y, float pressure, int toolType) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.toolType = toolType;
    }
}

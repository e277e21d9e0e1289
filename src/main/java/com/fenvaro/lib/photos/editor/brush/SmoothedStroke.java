/*
 * Smooths touch samples by keeping the previous and current raw and smoothed points. Each smoothed
 * point is the midpoint of two consecutive raw samples. interpolatePoint walks a quadratic Bézier
 * from the previous smoothed point to the current one, using the previous raw sample as control,
 * while width changes linearly.
 */
package com.fenvaro.lib.photos.editor.brush;

import app.sticker.style.StrokePoint;

public class SmoothedStroke {
    public StrokePoint previousRaw = new StrokePoint();
    public StrokePoint smoothed = new StrokePoint();
    public StrokePoint raw = new StrokePoint();
    public StrokePoint previousSmoothed = new StrokePoint();

    public void addSample(float x, float y, float width) {
        previousSmoothed.set(smoothed);
        previousRaw.set(raw);
        // For raw (0,0,10) and a sample (10,4,20), smoothed becomes (5,2,15) and raw becomes the
        // sample.
        smoothed.set(average(raw.x, x), average(raw.y, y), average(raw.width, width));
        raw.set(x, y, width);
    }

    public void addSampleFrom(StrokePoint p) {
        addSample(p.x, p.y, p.width);
    }

    /**
     * Ends a stroke: the curve runs from the last smoothed point to the raw point with their
     * midpoint as control, so it is a straight line.
     */
    public void smooth() {
        previousSmoothed.set(smoothed);
        float averageX = average(raw.x, previousSmoothed.x);
        float averageY = average(raw.y, previousSmoothed.y);
        float averageW = average(raw.width, previousSmoothed.width);
        previousRaw.set(averageX, averageY, averageW);
        smoothed.set(raw);
    }

    public final float average(float a, float b) {
        return (float) ((a + b) / 2.0);
    }

    public StrokePoint interpolatePoint(double t) {
        float x = (float) interpolateX(t);
        float y = (float) interpolateY(t);
        float width = (float) interpolateWidth(t);
        StrokePoint sp = new StrokePoint();
        sp.set(x, y, width);
        return sp;
    }

    public final double quadraticBezier(double p0, double p1, double p2, double t) {
        // Expanded form of (1-t)^2 p0 + 2t(1-t) p1 + t^2 p2; for p0=0, p1=10, p2=0 and t=0.5 it
        // gives 5.
        return (p2 - 2 * p1 + p0) * t * t + 2 * (p1 - p0) * t + p0;
    }

    public final double interpolateWidth(double t) {
        return lerp(previousSmoothed.width, smoothed.width, t);
    }

    public final double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    public final double interpolateX(double t) {
        return quadraticBezier(previousSmoothed.x, previousRaw.x, smoothed.x, t);
    }

    public final double interpolateY(double t) {
        return quadraticBezier(previousSmoothed.y, previousRaw.y, smoothed.y, t);
    }

    /**
     * For prev (0,0,10) and raw (8,4,20), smoothed is (4,2,15) and the control is (2,1,12.5), so
     * the first curve is a straight line.
     */
    public void reset(float prevX, float prevY, float prevWidth, float rawX, float rawY, float rawWidth) {
        previousSmoothed.set(prevX, prevY, prevWidth);
        float avgX = average(prevX, rawX);
        float avgY = average(prevY, rawY);
        float avgWidth = average(prevWidth, rawWidth);
        smoothed.set(avgX, avgY, avgWidth);
        previousRaw.set(average(prevX, avgX), average(prevY, avgY), average(prevWidth, avgWidth));
        raw.set(rawX, rawY, rawWidth);
    }

    public void resetTo(StrokePoint start, StrokePoint raw) {
        reset(start.x, start.y, start.width, raw.x, raw.y, raw.width);
    }
}

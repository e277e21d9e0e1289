/*
 * Immutable width and height pair with its area and aspect ratio computed once. Sorting with
 * compareTo puts larger areas first, and equals compares only width and height.
 */
package com.fenvaro.covideoeditor.common.util.utils;

public final class VideoResolution implements Comparable {
    public final int width;
    public final int height;
    public final int area;

    public final float aspectRatio;

    public VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
        area = width * height;
        // A zero side gives ratio 0 instead of dividing by zero. Example: 1920x1080 gives about
        // 1.7777778.
        if (width == 0 || height == 0) {
            aspectRatio = 0f;
        } else {
            aspectRatio = (float) width / height;
        }
    }

    // Larger areas sort first.
    public int compareArea(VideoResolution resolution) {
        // Example: if this area is 100 and the other is 200, the result is 100, which is positive,
        // so this sorts after the larger one.
        return resolution.area - area;
    }

    public String toSizeString() {
        return width + "x" + height;
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a VideoResolution throws ClassCastException here.
        VideoResolution resolution = (VideoResolution) o;
        return compareArea(resolution);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoResolution && width == ((VideoResolution) o).width && height == ((VideoResolution) o).height;
    }

    @Override
    public String toString() {
        return toSizeString();
    }
}

// Stand-in for libpag (org.libpag, a PAG animation renderer with native code), which can't be had here:
// a file loads when its bytes can be read, and then has no editable layers, no audio and no length.
package org.libpag;

import java.io.File;
import java.nio.ByteBuffer;

public class PAGFile extends PAGComposition {
    private double progress;

    public static PAGFile Load(String path) {
        return path != null && new File(path).isFile() ? new PAGFile() : null;
    }

    public static PAGFile Load(byte[] bytes) {
        return bytes != null ? new PAGFile() : null;
    }

    public int numImages() {
        return 0;
    }

    public int numTexts() {
        return 0;
    }

    public PAGLayer[] getLayersByEditableIndex(int editableIndex, int layerType) {
        return new PAGLayer[0];
    }

    public void replaceImage(int editableIndex, PAGImage image) {
    }

    public ByteBuffer audioBytes() {
        return null;
    }

    public long duration() {
        return 0;
    }

    public float frameRate() {
        return 0;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double value) {
        progress = value;
    }

    public void setExcludedFromTimeline(boolean value) {
    }
}

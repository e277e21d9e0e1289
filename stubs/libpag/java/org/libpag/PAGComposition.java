// Stand-in for libpag's PAGComposition (see PAGLayer): a list of child layers and a content size.
package org.libpag;

import java.util.ArrayList;
import java.util.List;

public class PAGComposition extends PAGLayer {
    int width;
    int height;
    final List<PAGLayer> layers = new ArrayList<>();
    private double progress;

    public static PAGComposition Make(int width, int height) {
        PAGComposition composition = new PAGComposition();
        composition.setContentSize(width, height);
        return composition;
    }

    @Override
    public int layerType() { return LayerTypePreCompose; }
    public int width() { return width; }
    public int height() { return height; }
    public void setContentSize(int width, int height) {
        this.width = width;
        this.height = height;
        bounds.set(0, 0, width, height);
    }
    public int numChildren() { return layers.size(); }
    public PAGLayer getLayerAt(int index) { return layers.get(index); }
    public boolean contains(PAGLayer layer) { return layers.contains(layer); }
    public boolean addLayer(PAGLayer layer) {
        layer.parent = this;
        return layers.add(layer);
    }
    public void removeAllLayers() { layers.clear(); }
    byte[] audio;
    public java.nio.ByteBuffer audioBytes() { return audio == null ? null : java.nio.ByteBuffer.wrap(audio); }
    public double getProgress() { return progress; }
    /**
     * Only stores the value: no layer or frame moves with it, whereas libpag's setProgress seeks
     * the composition to that play position.
     */
    public void setProgress(double value) { progress = value; }
}

// Stand-in for libpag's PAGFile (see PAGLayer). A .pag file can't be decoded here: Load answers an
// empty composition for a file that exists (no editable layers, no duration) and null otherwise.
package org.libpag;

import android.content.res.AssetManager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PAGFile extends PAGComposition {
    private String path = "";

    public static PAGFile Load(String path) {
        if (path == null || !new File(path).isFile()) return null;
        PAGFile file = new PAGFile();
        file.path = path;
        return file;
    }

    public static PAGFile Load(byte[] bytes) {
        return bytes == null ? null : new PAGFile();
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        PAGFile file = new PAGFile();
        file.path = "assets://" + fileName;
        return file;
    }

    public String path() { return path; }
    public int numTexts() { return count(LayerTypeText); }
    public int numImages() { return count(LayerTypeImage); }
    public int numVideos() { return 0; }

    public PAGLayer[] getLayersByEditableIndex(int editableIndex, int layerType) {
        List<PAGLayer> found = new ArrayList<>();
        for (PAGLayer layer : layers) {
            if (layer.layerType() == layerType && layer.editableIndex == editableIndex) found.add(layer);
        }
        return found.toArray(new PAGLayer[0]);
    }

    public void replaceImage(int editableIndex, PAGImage image) {
        for (PAGLayer layer : getLayersByEditableIndex(editableIndex, LayerTypeImage)) {
            ((PAGImageLayer) layer).setImage(image);
        }
    }

    private int count(int layerType) {
        int n = 0;
        for (PAGLayer layer : layers) if (layer.layerType() == layerType) n++;
        return n;
    }
}

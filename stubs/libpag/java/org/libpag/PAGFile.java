// Stand-in for libpag's PAGFile (see PAGLayer). A .pag file can't be decoded here: Load answers a
// composition for a file that exists (null otherwise), empty unless the file is a stand-in's text
// listing its editable layers, one a line: "size <w> <h>", "image <start us> <duration us>",
// "text <start us> <duration us> <text>" (each in a section of its own, as a template's are), and
// "audio <base64 of the sound file>" (the music a template carries inside its PAG). As in a PAG
// file, the editable indices of images and of texts run from the last section back to the first.
package org.libpag;

import android.content.res.AssetManager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PAGFile extends PAGComposition {
    private String path = "";

    public static PAGFile Load(String path) {
        if (path == null || !new File(path).isFile()) return null;
        try {
            PAGFile file = Load(java.nio.file.Files.readAllBytes(new File(path).toPath()));
            file.path = path;
            return file;
        } catch (java.io.IOException unreadable) {
            return null;
        }
    }

    public static PAGFile Load(byte[] bytes) {
        if (bytes == null) return null;
        PAGFile file = new PAGFile();
        try {
            List<String> lines = java.util.Arrays.asList(new String(bytes, java.nio.charset.StandardCharsets.UTF_8).split("\n"));
            int images = 0, texts = 0;
            for (String line : lines) {
                if (line.startsWith("image ")) images++;
                if (line.startsWith("text ")) texts++;
            }
            for (String line : lines) {
                String[] f = line.split(" ", 4);
                if (f[0].equals("size")) file.setContentSize(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                if (f[0].equals("audio")) file.audio = java.util.Base64.getDecoder().decode(f[1].trim());
                if (!f[0].equals("image") && !f[0].equals("text")) continue;
                PAGComposition section = Make(file.width, file.height);
                section.startTime = Long.parseLong(f[1]);
                section.duration = Long.parseLong(f[2]);
                PAGLayer layer = f[0].equals("image") ? new PAGImageLayer() : new PAGTextLayer();
                layer.editableIndex = f[0].equals("image") ? --images : --texts;
                if (layer instanceof PAGTextLayer) ((PAGTextLayer) layer).setText(layer.layerName = f[3]);
                layer.startTime = section.startTime;
                layer.duration = section.duration;
                layer.parent = section;
                file.layers.add(layer);
                file.duration = Math.max(file.duration, section.startTime + section.duration);
            }
        } catch (RuntimeException notAListing) {
            // a binary .pag: no editable layers
        }
        return file;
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

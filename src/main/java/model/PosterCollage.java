package model;

import java.util.ArrayList;
import java.util.List;

/** One poster layout size of the shop's picker; its posters are the group "posterCollage&lt;size&gt;". */
public class PosterCollage {
    /** Told once the shop shows the posters of a newly picked size. */
    public interface Listener {
        void onCollageChanged();
    }

    private final int imageSize;

    public PosterCollage(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getImageSize() {
        return imageSize;
    }

    /** The sizes offered, one to six pictures. */
    public static List<PosterCollage> getList() {
        List<PosterCollage> list = new ArrayList<>();
        for (int size = 1; size <= 6; size++) {
            list.add(new PosterCollage(size));
        }
        return list;
    }
}

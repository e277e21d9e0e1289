package model;

import java.util.ArrayList;
import java.util.List;

/** One filmstrip size of the shop's picker; its covers are the group "splicingCollage&lt;size&gt;". */
public class SplicingCollage {
    /** Told once the shop shows the covers of a newly picked size. */
    public interface Listener {
        void onCollageChanged();
    }

    private final int imageSize;

    public SplicingCollage(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getImageSize() {
        return imageSize;
    }

    /** The sizes offered, two to six pictures. */
    public static List<SplicingCollage> getList() {
        List<SplicingCollage> list = new ArrayList<>();
        for (int size = 2; size <= 6; size++) {
            list.add(new SplicingCollage(size));
        }
        return list;
    }
}

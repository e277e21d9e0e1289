package model;

/** A mosaic brush (table Mosaic). */
public class Mosaic extends ShopItem {
    public int mosaicType;
    public String mosaicHeightThumb;
    public int mosaicId;
    /** The drawable of a preset that comes with the app (not stored). */
    public transient int resId;

    public Mosaic() {
    }

    public Mosaic(long id, String type, String name) {
        super(id, type, name);
    }
}

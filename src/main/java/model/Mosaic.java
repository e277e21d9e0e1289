package model;

/** A mosaic brush (table Mosaic). */
public class Mosaic extends ShopItem {
    public int mosaicType;
    public String mosaicHeightThumb;
    public int mosaicId;

    public Mosaic() {
    }

    public Mosaic(long id, String type, String name) {
        super(id, type, name);
    }
}

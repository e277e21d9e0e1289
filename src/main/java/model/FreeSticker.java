package model;

/** A free background (table FreeSticker). */
public class FreeSticker extends ShopItem {
    public int freeType;

    public FreeSticker() {
    }

    public FreeSticker(long id, String type, String name) {
        super(id, type, name);
    }

    /** 1 for an item of the server's config, 0 for a bundled one. */
    public int getSourceType() { return freeType; }
}

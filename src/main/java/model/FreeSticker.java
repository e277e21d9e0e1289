/*
 * Free background row whose freeType field also serves as ShopItem's source type.
 */
package model;

/** A free background (table FreeSticker). */
public class FreeSticker extends ShopItem {
    public int freeType;

    public FreeSticker() {
    }

    public FreeSticker(long id, String type, String name) {
        super(id, type, name);
    }

    /**
     * Reads and writes go to freeType, so both names always see the same value.
     */
    @Override
    public int getSourceType() { return freeType; }

    @Override
    public void setSourceType(int sourceType) { freeType = sourceType; }
}

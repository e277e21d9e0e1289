/*
 * Poster cover row whose posterType field also serves as ShopItem's source type.
 */
package model;

/** A poster cover (table PosterSticker). */
public class PosterSticker extends ShopItem {
    public int posterType;

    public PosterSticker() {
    }

    public PosterSticker(long id, String type, String name) {
        super(id, type, name);
    }

    /**
     * Reads and writes go to posterType, so both names always see the same value.
     */
    @Override
    public int getSourceType() { return posterType; }

    @Override
    public void setSourceType(int sourceType) { posterType = sourceType; }
}

/*
 * Splicing sticker row whose splicingType serves as ShopItem's source type and whose isSvg flag is
 * also exposed inverted.
 */
package model;

/** A splicing sticker (table SplicingSticker). */
public class SplicingSticker extends ShopItem {
    public int splicingType;
    public boolean isSvg;

    public SplicingSticker() {
    }

    public SplicingSticker(long id, String type, String name) {
        super(id, type, name);
    }

    @Override
    public int getSourceType() { return splicingType; }

    @Override
    public void setSourceType(int sourceType) { splicingType = sourceType; }

    /**
     * These invert isSvg, so setNotSvg(true) stores false and isNotSvg then returns true.
     */
    public boolean isNotSvg() { return !isSvg; }
    public void setNotSvg(boolean notSvg) { this.isSvg = !notSvg; }
}

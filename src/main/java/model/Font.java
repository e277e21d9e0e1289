/*
 * Data holder for a font row: ShopItem's columns plus the font's type, name and shop position.
 */
package model;

/** A font (table Font). */
public class Font extends ShopItem {
    public int fontType;
    public String fontName;
    public int shopPosition;

    public Font() {
    }

    public Font(long id, String type, String name) {
        super(id, type, name);
    }
}

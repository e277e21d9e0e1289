/*
 * Data holder for a cutout background row: ShopItem's shared columns plus its type, group name,
 * high thumbnail, width and height.
 */
package model;

/** A cutout background (table CutoutBackground). */
public class CutoutBackground extends ShopItem {
    public int cutoutBackgroundType;
    public String cutoutGroupName;
    public String thumbHigh;
    public int width;
    public int height;

    public CutoutBackground() {
    }

    public CutoutBackground(long id, String type, String name) {
        super(id, type, name);
    }
}

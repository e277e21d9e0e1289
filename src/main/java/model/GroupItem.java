/*
 * Base for the group rows: to MediaItemInfo it adds the store image, pay flag, position,
 * background colour and English name, as public fields with plain accessors.
 */
package model;

/** Columns shared by the group tables (StickerGroup, FreeGroup, PosterGroup ...). */
public class GroupItem extends MediaItemInfo {
    public String storeImg;
    public boolean needPay;
    public long position;
    public String bgColor;
    public String enName;

    public GroupItem() {
    }

    /**
     * Sets only id, type and name; the group fields keep their defaults of null, false or 0.
     */
    public GroupItem(long id, String type, String name) {
        super(id, type, name);
    }

    public String getStoreImg() { return storeImg; }
    public void setStoreImg(String storeImg) { this.storeImg = storeImg; }
    public boolean isNeedPay() { return needPay; }
    public void setNeedPay(boolean needPay) { this.needPay = needPay; }
    /**
     * position is a long here, while ShopItem keeps an int position.
     */
    public long getPosition() { return position; }
    public void setPosition(long position) { this.position = position; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getEnName() { return enName; }
    public void setEnName(String enName) { this.enName = enName; }
}

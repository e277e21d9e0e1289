package model;

/**
 * A sticker group (table StickerGroup). Its source type is stored in the type column, its icon
 * file in localPath and the icon's server name in thumbPath.
 */
public class StickerGroup extends GroupItem {
    public int type;
    public long downloadTime;
    public int shopPosition;
    public String displayImg;
    public String modelImg;
    public int stickerSize;
    public transient boolean local;

    public StickerGroup() {
    }

    public StickerGroup(long id, String type, String name) {
        super(id, type, name);
        this.groupName = name;
    }

    public int getSourceType() { return type; }
    public void setSourceType(int sourceType) { this.type = sourceType; }
    public long getUpdateTime() { return downloadTime; }
    public void setUpdateTime(long time) { this.downloadTime = time; }
    public int getShopPosition() { return shopPosition; }
    public void setShopPosition(int shopPosition) { this.shopPosition = shopPosition; }
    public String getDisplayImg() { return displayImg; }
    public void setDisplayImg(String displayImg) { this.displayImg = displayImg; }
    public String getModelImg() { return modelImg; }
    public void setModelImg(String modelImg) { this.modelImg = modelImg; }
    public int getStickerSize() { return stickerSize; }
    public void setStickerSize(int stickerSize) { this.stickerSize = stickerSize; }
    public boolean isLocal() { return local; }
    public void setLocal(boolean local) { this.local = local; }
    public int getCount() { return stickerSize; }
    /** The detail page's head picture. */
    public String getCover() { return storeImg; }
    /** The detail page's showcase picture. */
    public String getPoster() { return displayImg; }
    public String getIconName() { return thumbPath; }
    public String getIconPath() { return localPath; }
    public void setIconPath(String iconPath) { this.localPath = iconPath; }
}

package model;

/** Columns shared by the item tables that track their own download (FreeSticker, Mosaic ...). */
public class ShopItem extends MediaItemInfo {
    public int position;
    public boolean needPay;
    public int progress;
    public int downloadState;
    public boolean isHot;

    public ShopItem() {
    }

    public ShopItem(long id, String type, String name) {
        super(id, type, name);
    }

    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public boolean isNeedPay() { return needPay; }
    public void setNeedPay(boolean needPay) { this.needPay = needPay; }
    public int getDownloadProgress() { return progress; }
    public void setDownloadProgress(int progress) { this.progress = progress; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
    /** 1 for an item of the server's config, 0 for a bundled one (the table's type column). */
    public int getSourceType() { return 0; }
    /** A table without a type column keeps 0. */
    public void setSourceType(int sourceType) { }
    public boolean isHot() { return isHot; }
    public void setHot(boolean hot) { this.isHot = hot; }
}

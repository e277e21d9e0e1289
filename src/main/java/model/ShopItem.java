package model;

/** Columns shared by the item tables that track their own download (FreeSticker, Mosaic ...). */
public class ShopItem extends MediaItemInfo {
    public long position;
    public boolean needPay;
    public int progress;
    public int downloadState;
    public boolean isHot;

    public ShopItem() {
    }

    public ShopItem(long id, String type, String name) {
        super(id, type, name);
    }

    public long getPosition() { return position; }
    public void setPosition(long position) { this.position = position; }
    public boolean isNeedPay() { return needPay; }
    public void setNeedPay(boolean needPay) { this.needPay = needPay; }
    public int getDownloadProgress() { return progress; }
    public void setDownloadProgress(int progress) { this.progress = progress; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
    public boolean isHot() { return isHot; }
    public void setHot(boolean hot) { this.isHot = hot; }
}

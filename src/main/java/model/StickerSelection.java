package model;

/**
 * An entry of the user's own stickers page: the sticker's file, or the drawable of the add entry,
 * and whether it shows as selected.
 */
public class StickerSelection {
    public String path;
    public int resId;
    public boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package app.background;

/** A group of backgrounds, shown by its thumbnail (ThumbAdapter). */
public class BackgroundGroupItem {
    public String thumbPath;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}

package app.background;

/** A background, shown by its thumbnail (FilterThumbAdapter). */
public class BackgroundItem {
    public String thumbPath;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}

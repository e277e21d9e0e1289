package app.poster;

import model.PosterSticker;

/**
 * One row of the poster cover list: the cover (a PosterSticker of the download database) and the
 * poster layout it goes with.
 */
public class PosterItem {
    public int position;
    public int id;
    public String name;
    public PosterImage image;
    public PosterSticker sticker;
    public int type;

    public void setPosition(int position) { this.position = position; }
    public void setId(int id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public PosterImage getImage() { return image; }
    public void setImage(PosterImage image) { this.image = image; }
    public void setSticker(PosterSticker sticker) { this.sticker = sticker; }
    /** The cover's row, whose local path is the cover image. */
    public PosterSticker getMediaInfo() { return sticker; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getLocalPath() { return sticker.getLocalPath(); }
    /** The cover's thumbnail on the content server, relative to its base URL. */
    public String getRemotePath() { return sticker.getThumbPath(); }
}

/*
 * Sticker row that extends MediaItemInfo directly, adding level, position, last click time, click
 * count and an SVG flag.
 */
package model;

/** A sticker of a sticker group (table Sticker); its level is stored in the type column. */
public class Sticker extends MediaItemInfo {
    /**
     * This int is separate from the String downloadType that the inherited getType returns; only
     * getLevel and setLevel use it.
     */
    public int type;
    public long position;
    public long lastClickTime;
    public int clickCount;
    public boolean isSvg;

    public Sticker() {
    }

    /**
     * The String type goes to downloadType, not to the int level field.
     */
    public Sticker(long id, String type, String name) {
        super(id, type, name);
    }

    public int getLevel() { return type; }
    public void setLevel(int level) { this.type = level; }
    public long getPosition() { return position; }
    public void setPosition(long position) { this.position = position; }
    public long getLastClickTime() { return lastClickTime; }
    public void setLastClickTime(long lastClickTime) { this.lastClickTime = lastClickTime; }
    public int getClickCount() { return clickCount; }
    public void setClickCount(int clickCount) { this.clickCount = clickCount; }
    public boolean isSvg() { return isSvg; }
    public void setSvg(boolean svg) { this.isSvg = svg; }
}

package model;

/** A font group (table FontGroup). */
public class FontGroup extends GroupItem {
    public int fontType;

    public FontGroup() {
    }

    public FontGroup(long id, String type, String name) {
        super(id, type, name);
    }
}

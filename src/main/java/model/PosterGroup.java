package model;

/** A poster group (table PosterGroup). */
public class PosterGroup extends GroupItem {
    public int posterType;

    public PosterGroup() {
    }

    public PosterGroup(long id, String type, String name) {
        super(id, type, name);
    }
}

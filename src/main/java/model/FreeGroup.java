package model;

/** A free-background group (table FreeGroup). */
public class FreeGroup extends GroupItem {
    public int freeType;

    public FreeGroup() {
    }

    public FreeGroup(long id, String type, String name) {
        super(id, type, name);
    }
}

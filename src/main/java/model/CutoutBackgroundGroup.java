package model;

/** A cutout background group (table CutoutBackgroundGroup). */
public class CutoutBackgroundGroup extends GroupItem {
    public int cutoutBackgroundType;

    public CutoutBackgroundGroup() {
    }

    public CutoutBackgroundGroup(long id, String type, String name) {
        super(id, type, name);
    }
}

package model;

/** A mosaic group (table MosaicGroup). */
public class MosaicGroup extends GroupItem {
    public int mosaicType;

    public MosaicGroup() {
    }

    public MosaicGroup(long id, String type, String name) {
        super(id, type, name);
    }
}

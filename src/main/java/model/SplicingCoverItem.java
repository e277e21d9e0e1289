/*
 * Splicing cover row: GroupItem's columns plus splicingType; it extends GroupItem, not ShopItem.
 */
package model;

/** A splicing cover (table SplicingGroup). */
public class SplicingCoverItem extends GroupItem {
    public int splicingType;

    public SplicingCoverItem() {
    }

    public SplicingCoverItem(long id, String type, String name) {
        super(id, type, name);
    }
}

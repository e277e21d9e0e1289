package model;

/** A cutout stencil group (table CutoutStencilGroup). */
public class CutoutStencilGroup extends GroupItem {
    public int cutoutStencilType;

    public CutoutStencilGroup() {
    }

    public CutoutStencilGroup(long id, String type, String name) {
        super(id, type, name);
    }
}

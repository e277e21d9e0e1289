/*
 * Data holder for a cutout stencil row. To ShopItem's columns it adds the stencil's thumbnail,
 * cover and background files, each with a path, local path and name. It also holds position, size,
 * scale, rotation, stroke and filter choices, a background colour, and show and centre flags. All
 * fields are public and are read or written directly. The constructors only pass id, type and name
 * up to MediaItemInfo.
 */
package model;

/** A cutout stencil (table CutoutStencil). */
public class CutoutStencil extends ShopItem {
    public int cutoutStencilType;
    public String cutoutGroupName;
    public String cutoutThumbPath;
    public String cutoutThumbHigh;
    public String cutoutCoverPath;
    public String cutoutBackgroundPath;
    public int cutoutX;
    public int cutoutY;
    public boolean isCutoutTransparent;
    public boolean isBackgroundColor;
    public String cutoutBackgroundColor;
    public int cutoutWidth;
    public int cutoutHeight;
    public int cutoutScale;
    public String cutoutFilterName;
    public int cutoutStrokePosition;
    public String cutoutCoverLocalPath;
    public String cutoutBackgroundLocalPath;
    public String cutoutCoverName;
    public String cutoutBackgroundName;
    public String cutoutThumbName;
    public String cutoutThumbLocalPath;
    public boolean isCutoutCenter;
    public int cutoutStrokeColorPosition;
    public String cutoutStrokeColor;
    public int cutoutRotate;
    public boolean isCutoutShow;

    public CutoutStencil() {
    }

    public CutoutStencil(long id, String type, String name) {
        super(id, type, name);
    }
}

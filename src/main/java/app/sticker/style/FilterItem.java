package app.sticker.style;

/**
 * One photo filter: its icon (resId), its key name ("PORTRAIT_1", "ART_2"...), its code, the icon
 * of its category (group) and its look-up table (primaryGroup; 0 for the original picture).
 */
public class FilterItem {
    private int resId;
    private String name;
    private String code;
    private int group;
    private boolean selectable;
    private int primaryGroup;

    public FilterItem() {
    }

    public FilterItem(int resId, String name, int group, boolean selectable, int primaryGroup) {
        this.resId = resId;
        this.name = name;
        this.group = group;
        this.selectable = selectable;
        this.primaryGroup = primaryGroup;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setPrimaryGroup(int primaryGroup) {
        this.primaryGroup = primaryGroup;
    }

    /** The drawable that the LUT filter reads its table from. */
    public int getLutId() {
        return primaryGroup;
    }
}

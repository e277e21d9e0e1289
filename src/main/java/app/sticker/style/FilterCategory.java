package app.sticker.style;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of photo filters (FilterPresets): its name, label and icon resources and its items.
 */
public class FilterCategory {
    private int nameRes;
    private int typeRes;
    private int iconRes;
    private int color = app.R.color.filter_category_overlay;
    private List<FilterItem> items = new ArrayList<>();
    private int[] secondaryGroup;

    public int getName() {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setTypeRes(int typeRes) {
        this.typeRes = typeRes;
    }

    public int getIcon() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /** The colour resource laid over the category's icon. */
    public int getColor() {
        return color;
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    public void setSecondaryGroup(int[] secondaryGroup) {
        this.secondaryGroup = secondaryGroup;
    }
}

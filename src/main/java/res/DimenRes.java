package res;

/** Dimensions of the shop screens. */
public final class DimenRes {
    public static final int itemSpacing = R.dimen.shop_item_spacing;
    public static final int spacing = R.dimen.ve_list_spacing;

    private DimenRes() {
    }
}

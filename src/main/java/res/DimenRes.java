package res;

/** Dimensions of the shop screens. */
public final class DimenRes {
    public static final int itemSpacing = R.dimen.shop_item_spacing;

    private DimenRes() {
    }
}

/*
 * Names the sticker picker's expand, collapse and thumbnail placeholder drawables; the private
 * constructor keeps it uninstantiable.
 */
package res;

/** Drawables of the sticker pickers. */
public final class ShopDrawables {
    public static final int expandIcon = R.drawable.shop_picker_expand;
    public static final int collapseIcon = R.drawable.shop_picker_collapse;
    public static final int thumbPlaceholder = R.drawable.shop_picker_thumb_placeholder;

    private ShopDrawables() {
    }
}

/*
 * Describes the shop's pages, each a Type paired with a string resource id for its title. getList
 * builds them afresh in the fixed order poster, filmstrip, background, sticker.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import res.ShopStrings;

/** One page of the shop, in page order: posters, filmstrips, backgrounds, stickers. */
public class ShopCategory {
    public enum Type { poster, filmstrip, background, sticker }

    private final Type type;
    private final int title;

    public ShopCategory(Type type, int title) {
        this.type = type;
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    /** The page's title, a string resource. */
    public int getTitle() {
        return title;
    }

    /**
     * Returns a new mutable list on each call, so a caller may change it without affecting other
     * callers' lists.
     */
    public static List<ShopCategory> getList() {
        List<ShopCategory> list = new ArrayList<>();
        list.add(new ShopCategory(Type.poster, ShopStrings.posters));
        list.add(new ShopCategory(Type.filmstrip, ShopStrings.filmstrips));
        list.add(new ShopCategory(Type.background, ShopStrings.backgrounds));
        // The sticker page takes shop_title as its title.
        list.add(new ShopCategory(Type.sticker, ShopStrings.shop_title));
        return list;
    }
}

/*
 * Page 0 becomes a StickerCustomShowFragment, built from page 0's title and the style and colours
 * stored here. Other positions use the superclass's pages. setStyle should run before page 0 is
 * created, or that page gets the "default" style and zero colours.
 */
package stickerpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import sticker.ui.StickerPagerAdapter;
import sticker.ui2.StickerCustomShowFragment;

/**
 * The sticker groups' pages, whose first page is the user's own stickers.
 */
public class StickerGroupPagerAdapter extends StickerPagerAdapter {
    public String style = "default";
    public int fontColor;
    public int bgColor;

    public StickerGroupPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is replaced only when the adapter reports at least one page.
        if (position == 0 && getCount() > 0) {
            return StickerCustomShowFragment.newInstance(String.valueOf(getPageTitle(0)), style, fontColor, bgColor);
        }
        return super.getItem(position);
    }

    @Override
    public void setStyle(String style, int fontColor, int bgColor) {
        super.setStyle(style, fontColor, bgColor);
        // The superclass gets the values first, and this class keeps its own copy for the next
        // getItem(0) call.
        this.style = style;
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }
}

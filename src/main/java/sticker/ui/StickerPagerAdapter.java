/*
 * Feeds a ViewPager with one StickerGroupFragment per StickerGroup. setGroups swaps the list and
 * triggers a refresh, and getCount, getPageTitle and getItemId read the same list, falling back to
 * zero pages or the base class when it is null.
 */
package sticker.ui;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import model.StickerGroup;

public class StickerPagerAdapter extends FragmentPagerAdapter {
    private List<StickerGroup> groups;
    private String shopStyle;
    @ColorInt
    private int foregroundColor;
    @ColorInt
    private int backgroundColor;

    public StickerPagerAdapter(FragmentManager fm) {
        super(fm);
        this.shopStyle = "DEFAULT";
        this.foregroundColor = Color.BLACK;
        this.backgroundColor = Color.WHITE;
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every group page makes the ViewPager drop and recreate its
        // pages after notifyDataSetChanged, so a new group list shows even at unchanged positions.
        if (object instanceof StickerGroupFragment) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups != null ? groups.get(position).getName() : super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions return null instead of a page.
        if (groups != null && position >= 0 & position < groups.size()) {
            return StickerGroupFragment.newInstance(groups.get(position).getName());
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and reuse page fragments, so the group id, not
        // the position, decides which fragment is reused.
        return groups != null ? groups.get(position).getId() : super.getItemId(position);
    }

    public void setGroups(List<StickerGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setStyle(String shopStyle, @ColorInt int foregroundColor, @ColorInt int backgroundColor) {
        this.shopStyle = shopStyle;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }
}

/*
 * Serves a fixed list of fragments as pager pages and routes a picked layout size to the pages
 * that load it: poster pages for poster sizes and splicing pages for filmstrip sizes.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import model.PosterCollage;
import sticker.ui2.SplicingShopFragment;
import sticker.ui2.PosterShopFragment;

/** The shop's pages, fixed at construction; forwards a picked layout size to its page. */
public class ShopPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ShopPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void updatePosterCollage(String groupName, int imageSize, PosterCollage.Listener listener) {
        // Every PosterShopFragment in the list reloads with the group and size; after all of them,
        // the listener fires once, unless it is null.
        for (Fragment fragment : fragments) {
            if (fragment instanceof PosterShopFragment) {
                ((PosterShopFragment) fragment).loadGroup(groupName, imageSize);
            }
        }
        if (listener != null) {
            listener.onCollageChanged();
        }
    }

    /**
     * The same fan-out for splicing pages, but with no completion listener.
     */
    public void updateSplicingCollage(String groupName, int imageSize) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof SplicingShopFragment) {
                ((SplicingShopFragment) fragment).loadStickerGroup(groupName, imageSize, false);
            }
        }
    }
}

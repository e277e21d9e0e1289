/*
 * Hosts the sticker shop screen: a vertical pager of four shop pages with matching tabs, plus two
 * horizontal rows for choosing poster and splicing collage layouts. Picking an item in either row
 * stores its position, derives a group name and image size from it, and pushes them to the pager
 * adapter. Which rows appear depends on the category of the current page; swiping down collapses
 * them by animating their height and swiping up brings them back. Theme, selections and pager
 * position go into the saved-state bundle and are read back in onCreate before the views are
 * built.
 */
package sticker.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvaro.lib.photos.stickershop.view.VerticalViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.PosterAdapter;
import adapter.ShopPagerAdapter;
import adapter.SplicingAdapter;
import app.shop.ShopUtils;
import app.shop.SpacingItemDecoration;
import model.PosterCollage;
import model.ShopCategory;
import model.SplicingCollage;
import res.ColorRes;
import res.DimenRes;
import res.DrawableRes;
import res.ShopIds;
import res.ShopLayouts;

public class ShopFragment extends Fragment implements
        PosterAdapter.Callback,
        SplicingAdapter.Callback,
        VerticalViewPager.SwipeListener,
        ViewPager.OnPageChangeListener {
    public final String TAG = ShopFragment.class.getSimpleName();

    /**
     * Read from the argument bundle and passed to each page fragment as-is.
     */
    public boolean isPremium = false;
    public String themeName = "default";
    public RecyclerView posterRecycler;
    public RecyclerView splicingRecycler;
    public TabLayout tabLayout;
    public VerticalViewPager viewPager;
    public ConstraintLayout rootLayout;
    /**
     * 0 for the "white" theme and 1 for "default"; any other theme name leaves the current value.
     */
    public int themeType = 1;
    public boolean isEditable = false;
    public PosterAdapter posterAdapter;
    public SplicingAdapter splicingAdapter;
    public String posterGroupName = "";
    public int posterImageSize = 0;
    public int splicingImageSize = 0;
    public ConstraintLayout bottomLayout;
    public int splicingPosition = 0;
    public String savedPosterGroupName = "";
    public String splicingGroupName = "";
    /**
     * Becomes false after the first poster or splicing pick; it is saved under
     * ShopUtils.EXTRA_IS_HOT_POSTER and handed to the poster page.
     */
    public boolean isFirstLoad = true;
    /**
     * Shop categories indexed like the pager pages; entries are cast to ShopCategory wherever they
     * are read.
     */
    public List categories;
    /**
     * Full heights of the two rows, captured on the first swipe down; 0 until then, which makes
     * the show and hide animations leave the layout height untouched.
     */
    public int posterHeight;
    /**
     * Pager page whose category decides which rows the swipe handlers show or hide.
     */
    public int selectedIndex;
    public int splicingHeight;
    public int pagerPosition = 1;
    public ShopPagerAdapter pagerAdapter;
    public boolean isFollowSystem = false;
    public int posterPosition = 0;
    /**
     * True only when the fragment was recreated from a bundle; the adapters then restore their
     * selection before scrolling to it.
     */
    public boolean hasSavedState = false;
    /**
     * Page opened when the pager is first set up; comes from the arguments and survives
     * recreation.
     */
    public int initSelectPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first so the restored values below can override them.
        readArguments();
        themeName = ShopUtils.getCachePath();
        if (savedInstanceState != null) {
            hasSavedState = true;
            posterImageSize = savedInstanceState.getInt("key_poster_image_size");
            savedPosterGroupName = savedInstanceState.getString("key_poster_group_name");
            splicingImageSize = savedInstanceState.getInt("key_splicing_image_size");
            splicingGroupName = savedInstanceState.getString("key_splicing_group_name");
            posterGroupName = savedInstanceState.getString("key-group-name");
            isFirstLoad = savedInstanceState.getBoolean(ShopUtils.EXTRA_IS_HOT_POSTER);
            pagerPosition = savedInstanceState.getInt("key_pager_position");
            // The saved key_is_follow_system value is not read back; on recreation the flag comes
            // from ShopUtils.isShopEnabled() instead.
            isFollowSystem = ShopUtils.isShopEnabled();
            posterPosition = savedInstanceState.getInt("key_last_position");
            splicingPosition = savedInstanceState.getInt("key_current_position");
            initSelectPosition = savedInstanceState.getInt("key_init_select_position");
            themeName = ShopUtils.getCachePath();
            if (isFollowSystem) {
                // Night mode uses the dark "default" theme, day mode the "white" one
                int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                    themeName = "default";
                } else {
                    themeName = "white";
                }
            } else {
                themeName = ShopUtils.getCachePath();
            }
            // On first creation themeType keeps its default here; initViews sets it again from
            // themeName.
            if ("white".equals(themeName)) {
                themeType = 0;
            } else if ("default".equals(themeName)) {
                themeType = 1;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ShopLayouts.fragmentShop, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Each key written here must match the key read back in onCreate, including the dashed
            // "key-group-name".
            outState.putString("key-group-name", posterGroupName);
            outState.putInt("key_poster_image_size", posterImageSize);
            outState.putInt("key_splicing_image_size", splicingImageSize);
            outState.putString("key_splicing_group_name", splicingGroupName);
            outState.putBoolean(ShopUtils.EXTRA_IS_HOT_POSTER, isFirstLoad);
            outState.putInt("key_pager_position", pagerPosition);
            outState.putBoolean("key_is_follow_system", isFollowSystem);

            outState.putInt("key_last_position", posterPosition);
            outState.putInt("key_current_position", splicingPosition);

            outState.putInt("key_init_select_position", initSelectPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(ShopIds.rootLayout);
        posterRecycler = view.findViewById(ShopIds.posterList);
        splicingRecycler = view.findViewById(ShopIds.splicingList);
        tabLayout = view.findViewById(ShopIds.tabLayout);
        viewPager = view.findViewById(ShopIds.viewPager);
        bottomLayout = view.findViewById(ShopIds.bottomLayout);
        // Runs after all views are looked up, since initViews and the setup methods it calls use
        // every one of them.
        initViews(savedInstanceState);
    }


    /**
     * Only "default" and "white" change the backgrounds; any other theme name leaves the layout
     * colors as inflated.
     */
    public void initViews(Bundle savedInstanceState) {
        if ("default".equals(themeName)) {
            themeType = 1;
            rootLayout.setBackgroundColor(getResources().getColor(ColorRes.defaultBackground));
            tabLayout.setBackgroundColor(getResources().getColor(ColorRes.defaultBackground));
            bottomLayout.setBackgroundColor(getResources().getColor(ColorRes.defaultBackground));
        } else if ("white".equals(themeName)) {
            themeType = 0;
            rootLayout.setBackgroundResource(DrawableRes.whiteBackground);
            tabLayout.setBackgroundResource(DrawableRes.whiteBackground);
            bottomLayout.setBackgroundColor(getResources().getColor(ColorRes.whiteBottomBackground));
        }
        // Both rows must be set up before the pager, because setupViewPager reads the splicing
        // adapter's selected position and selectPage uses both adapters.
        setupPosterRecycler();
        setupSplicingRecycler();
        setupViewPager(savedInstanceState);
    }

    public final void readArguments() {
        Bundle args = getArguments();
        // Without arguments the field defaults stay in place.
        if (args != null) {
            isPremium = args.getBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);

            isFollowSystem = args.getBoolean("key_is_follow_system");
            initSelectPosition = args.getInt("key_init_select_position");
        }
    }


    /**
     * Both rows are refreshed so the old item loses its highlight and the new one gains it.
     * newPosition is what gets stored as the poster selection. Group name example: image size 3
     * gives "posterCollage3".
     */
    @Override
    public void onPosterSelected(int oldPosition, int newPosition, PosterCollage.Listener listener) {
        posterAdapter.notifyItemChanged(oldPosition);
        posterAdapter.notifyItemChanged(newPosition);
        posterPosition = newPosition;
        List<PosterCollage> posterCollages = PosterCollage.getList();
        posterGroupName = "posterCollage" + posterCollages.get(newPosition).getImageSize();
        posterImageSize = posterCollages.get(newPosition).getImageSize();
        // Clearing the first-load flag here means a recreated fragment tells the poster page that
        // a choice was already made.
        isFirstLoad = false;
        // The pager adapter forwards the new group to the page content, so pagerAdapter must
        // already exist when a row item is tapped.
        pagerAdapter.updatePosterCollage(posterGroupName, posterImageSize, listener);
    }

    @Override
    public void onSplicingSelected(int oldPosition, int newPosition, SplicingCollage.Listener listener) {
        splicingAdapter.notifyItemChanged(oldPosition);
        splicingAdapter.notifyItemChanged(newPosition);
        // Same flow as the poster row: image size 2 gives group "splicingCollage2" and size 2 sent
        // to the pager.
        splicingPosition = newPosition;
        isFirstLoad = false;
        List<SplicingCollage> splicingCollages = SplicingCollage.getList();
        splicingGroupName = "splicingCollage" + splicingCollages.get(newPosition).getImageSize();
        splicingImageSize = splicingCollages.get(newPosition).getImageSize();
        pagerAdapter.updateSplicingCollage(splicingGroupName, splicingImageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the default handling; no result is read here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    public final void selectPage(int position) {
        // Resets the vertical pager before the rows change, then clears any running view animation
        // on both rows.
        viewPager.resetState();
        selectedIndex = position;
        posterRecycler.clearAnimation();
        splicingRecycler.clearAnimation();
        // Poster pages show only the poster row. Filmstrip pages make the poster row INVISIBLE, so
        // it keeps its space, and show the splicing row below it. Any other category removes both
        // rows.
        if (((ShopCategory) categories.get(position)).getType() == ShopCategory.Type.poster) {
            if (hasSavedState) {
                posterAdapter.restoreSelection(posterPosition);
            }
            posterAdapter.scrollToSelection(posterPosition);
            setRecyclerVisibilityAnimated(posterRecycler, posterHeight, View.VISIBLE);
            splicingRecycler.setVisibility(View.GONE);
        } else if (((ShopCategory) categories.get(position)).getType() == ShopCategory.Type.filmstrip) {
            if (hasSavedState) {
                splicingAdapter.restoreSelection(splicingPosition);
            }
            splicingAdapter.scrollToSelection(splicingPosition);
            setRecyclerVisibilityAnimated(posterRecycler, posterHeight, View.INVISIBLE);
            setRecyclerVisibilityAnimated(splicingRecycler, splicingHeight, View.VISIBLE);
        } else {
            posterRecycler.setVisibility(View.GONE);
            splicingRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Index 0 is the poster page and 1 the splicing page, matching the order the fragments are
     * added in setupViewPager; other indexes do nothing.
     */
    public final void applySelectedAdapterState(int position) {
        switch (position) {
            case 0:
                if (hasSavedState) {
                    posterAdapter.restoreSelection(posterPosition);
                }
                posterAdapter.scrollToSelection(posterPosition);
                break;
            case 1:
                if (hasSavedState) {
                    splicingAdapter.restoreSelection(splicingPosition);
                }
                splicingAdapter.scrollToSelection(splicingPosition);
                break;
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Stored so it is saved with the instance state and used as the start position on
        // recreation.
        pagerPosition = position;
        selectPage(position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void setupPosterRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(),
                LinearLayoutManager.HORIZONTAL, false);
        int spacingInPixels = (int) getContext().getResources().getDimension(DimenRes.itemSpacing);
        // The same spacing decoration is used for both rows.
        posterRecycler.addItemDecoration(new SpacingItemDecoration(spacingInPixels, -1));
        posterRecycler.setLayoutManager(layoutManager);
        posterAdapter = new PosterAdapter(getContext(), PosterCollage.getList(), this, themeName);
        posterRecycler.setAdapter(posterAdapter);
    }

    public final void setupSplicingRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(),
                LinearLayoutManager.HORIZONTAL, false);
        int spacingInPixels = (int) getContext().getResources().getDimension(DimenRes.itemSpacing);
        splicingRecycler.addItemDecoration(new SpacingItemDecoration(spacingInPixels, -1));
        splicingRecycler.setLayoutManager(layoutManager);
        splicingAdapter = new SplicingAdapter(getContext(), SplicingCollage.getList(), this, themeName);
        splicingRecycler.setAdapter(splicingAdapter);
    }

    public final void setupViewPager(Bundle savedInstanceState) {
        categories = ShopCategory.getList();
        List<Fragment> fragments = new ArrayList<>();
        List<SplicingCollage> splicingCollage = SplicingCollage.getList();
        // The splicing group is derived from the adapter's current selection, so the splicing page
        // starts on the matching layout; image size 4 gives "splicingCollage4".
        int position = splicingAdapter.getSelectedPosition();
        splicingGroupName = "splicingCollage" + splicingCollage.get(position).getImageSize();
        splicingImageSize = splicingCollage.get(position).getImageSize();
        PosterShopFragment posterFragment = PosterShopFragment.newEditorInstance(
                themeType, false, -1, themeName, 4,
                false, isFirstLoad, isPremium, isEditable, posterGroupName, posterImageSize,
                isFollowSystem);
        SplicingShopFragment stickerFragment = SplicingShopFragment.newInstance(
                themeType, splicingGroupName, false, -1, splicingImageSize,
                themeName, 6, isPremium, isEditable);
        FreeShopFragment freeFragment = FreeShopFragment.newInstance(
                themeType, -1, false, -1, 2,
                themeName, 5, isPremium, isEditable,
                isFollowSystem);

        ShopStyleFragment styleFragment = ShopStyleFragment.newInstance(themeType, false, false, isPremium, themeName);


        // After recreation the fragment manager has already rebuilt the child pages, so those
        // instances replace the new ones, which are then dropped unused.
        if (savedInstanceState != null) {
            // Reuse the fragments restored by the fragment manager
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof PosterShopFragment) {
                    posterFragment = (PosterShopFragment) fragment;
                } else if (fragment instanceof SplicingShopFragment) {
                    stickerFragment = (SplicingShopFragment) fragment;
                } else if (fragment instanceof FreeShopFragment) {
                    freeFragment = (FreeShopFragment) fragment;
                } else if (fragment instanceof ShopStyleFragment) {
                    styleFragment = (ShopStyleFragment) fragment;
                }
            }
        }

        // This order defines the page indexes used by applySelectedAdapterState and must line up
        // with the order of categories.
        fragments.add(posterFragment);
        fragments.add(stickerFragment);
        fragments.add(freeFragment);
        fragments.add(styleFragment);
        pagerAdapter = new ShopPagerAdapter(getChildFragmentManager(), 1, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // One tab per pager page; each takes its title from categories at the same index, so that
        // list needs at least as many entries as there are pages.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view;
            if ("default".equals(themeName)) {
                view = LayoutInflater.from(getContext()).inflate(ShopLayouts.tabItemDefault, null);
            } else {
                view = LayoutInflater.from(getContext()).inflate(ShopLayouts.tabItemWhite, null);
            }
            TextView tabTextView = view.findViewById(ShopIds.tabText);
            tabTextView.setText(((ShopCategory) categories.get(i)).getTitle());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // requireNonNull throws if a tab is missing; the clear background lets the themed
            // custom view show through.
            Objects.requireNonNull(tab).setCustomView(view).view.setBackgroundColor(Color.TRANSPARENT);
        }
        viewPager.setOffscreenPageLimit(pagerPosition);
        // Selection state is applied for the saved page before the pager jumps to the requested
        // start page.
        applySelectedAdapterState(pagerPosition);
        viewPager.setCurrentItem(initSelectPosition);


    }

    private void hideRecyclers() {
        // A poster page collapses only the poster row; a filmstrip page collapses both; other
        // categories leave the rows as they are.
        if (((ShopCategory) categories.get(selectedIndex)).getType() == ShopCategory.Type.poster) {
            animateRecyclerHide(posterRecycler, posterHeight);
        } else if (((ShopCategory) categories.get(selectedIndex)).getType() == ShopCategory.Type.filmstrip) {
            animateRecyclerHide(posterRecycler, posterHeight);
            animateRecyclerHide(splicingRecycler, splicingHeight);
        }
    }

    private void showRecyclers() {
        if (((ShopCategory) categories.get(selectedIndex)).getType() == ShopCategory.Type.poster) {
            setRecyclerVisibilityAnimated(posterRecycler, posterHeight, View.VISIBLE);
        } else if (((ShopCategory) categories.get(selectedIndex)).getType() == ShopCategory.Type.filmstrip) {
            setRecyclerVisibilityAnimated(posterRecycler, posterHeight, View.INVISIBLE);
            setRecyclerVisibilityAnimated(splicingRecycler, splicingHeight, View.VISIBLE);
        }
    }

    @Override
    public void onSwipeUp() {
        // View changes are posted to the UI thread, as they must run there.
        getActivity().runOnUiThread(this::showRecyclers);
    }

    @Override
    public void onSwipeDown() {
        // Remember the full heights before collapsing so they can be restored later
        if (posterHeight == 0) {
            posterHeight = posterRecycler.getHeight();
        }
        // Heights are only captured while still 0, so a zero reading, for example from a row that
        // is GONE, is retried on the next swipe down.
        if (splicingHeight == 0) {
            splicingHeight = splicingRecycler.getHeight();
        }
        getActivity().runOnUiThread(this::hideRecyclers);
    }

    /**
     * Does nothing if the row already has the target visibility, so repeated calls do not restart
     * the animation. Example: height 300 grows the row from the layout height it has up to 300
     * pixels; height 0 sets only the visibility.
     */
    public final void setRecyclerVisibilityAnimated(RecyclerView recycler, int height, int visibility) {
        if (recycler.getVisibility() != visibility) {
            recycler.setVisibility(visibility);
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.addUpdateListener(new RecyclerVisibilityAnimatorListener(recycler));
            animator.start();
        }
    }

    /**
     * Shrinks the row from height to 0 and only marks it GONE once the animation ends; a row that
     * is already GONE is left alone.
     */
    public final void animateRecyclerHide(RecyclerView recycler, int height) {
        if (recycler.getVisibility() != View.GONE) {
            ValueAnimator animator = ValueAnimator.ofInt(height, 0);
            animator.addUpdateListener(new RecyclerVisibilityAnimatorListener(recycler));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    recycler.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    /**
     * Writes each animated value into the row's layout height.
     */
    public static class RecyclerVisibilityAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        public RecyclerView recycler;

        public RecyclerVisibilityAnimatorListener(RecyclerView recycler) {
            this.recycler = recycler;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int animatedValue = (int) animation.getAnimatedValue();
            // Frames with value 0 are skipped, so the height never becomes 0; the hide path relies
            // on GONE at the end instead.
            if (animatedValue > 0) {
                ViewGroup.LayoutParams layoutParams = recycler.getLayoutParams();
                layoutParams.height = animatedValue;
                recycler.setLayoutParams(layoutParams);
            }
        }
    }

}

/*
 * Hosts the sticker shop home. onCreate reads the style and bar flags, builds a one-page ViewPager
 * whose page is a ShopFragment configured through a Bundle, then colours the frame and root for
 * the chosen style. The shop fragment reports taps through ShopActionListener, and
 * onStickerGroupClicked opens StickerShowActivity for that group. styleType, followSystem and
 * isFollowSystem must be read before the adapter is built, because the adapter copies them at
 * construction.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import app.ext.WindowAttributesHelper;
import sticker.ui2.ShopFragment;
import sticker.listener.ShopActionListener;
import model.StickerGroup;
import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;
import app.shop.ShopUtils;

public class ShopActivity extends AppCompatActivity implements ShopActionListener {
    public final String TAG = ShopActivity.class.getSimpleName();
    /**
     * Replaced by readIntent and null when "key_shop_style_type" is missing; then neither style
     * branch in onCreate runs.
     */
    public String styleType = "default";
    /**
     * Besides choosing the bar handling in onCreate, it is passed on to StickerShowActivity.
     */
    public boolean followSystem = false;//沉浸式状态栏
    public int backgroundType = 0;//0:白色背景,1:黑色背景.

    public FrameLayout backgroundView;
    public ViewPager viewPager;
    public ConstraintLayout rootLayout;
    /**
     * Read from "key_is_follow_system" with true as the fallback; used only to fill the page's
     * arguments.
     */
    public boolean isFollowSystem = true;

    public final void readIntent() {
        Intent intent = getIntent();
        // Without an intent, the field defaults stay.
        if (null != intent) {
            styleType = intent.getStringExtra("key_shop_style_type");
            followSystem = intent.getBooleanExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            isFollowSystem = intent.getBooleanExtra("key_is_follow_system", true);
        }
    }

    /**
     * Same bar setup as the other shop screens, except that the light case paints both bars with
     * whiteBackground instead of separate light bar colours.
     */
    public final void setupSystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        final View decorView = getWindow().getDecorView();
        // Bits are only added here, never removed.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (backgroundType == 0) {
            if (sdkInt >= Build.VERSION_CODES.O) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(systemUiVisibility);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setNavigationBarColor(ContextCompat.getColor(ShopActivity.this, backgroundType == 0 ? ColorRes.whiteBackground : ColorRes.darkNavigationBar));
        window.setStatusBarColor(ContextCompat.getColor(ShopActivity.this, backgroundType == 0 ? ColorRes.whiteBackground : ColorRes.darkStatusBar));

        //可延伸显示区域
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(attributes);
        }
    }

    public void applyBarTint(View view, int top) {

    }

    @Override
    public void onStickerGroupClicked(StickerGroup group) {
        Intent intent = new Intent(this, StickerShowActivity.class);
        String groupName = group.getName();
        if ("default".equals(styleType)) {
            intent.putExtra("key-background-type", 1);
        } else if ("white".equals(styleType)) {
            intent.putExtra("key-background-type", 0);
        }
        intent.putExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, false);
        intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, followSystem);
        intent.putExtra("key-group-name", groupName);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopLayouts.shop);
        readIntent();
        rootLayout = (ConstraintLayout) findViewById(ShopIds.shopRoot);
        backgroundView = (FrameLayout) findViewById(ShopIds.shopFrame);
        viewPager = (ViewPager) findViewById(ShopIds.shopPager);
        // followSystem lands in the adapter's isSelectMode field and isFollowSystem in its
        // followSystem field. getItem writes them back under EXTRA_IS_IMMERSIVE_STATUS_BAR and
        // key_is_follow_system, so each reaches the fragment under the key it was read from.
        StylePagerAdapter adapter = new StylePagerAdapter(getSupportFragmentManager(), styleType, followSystem, isFollowSystem);
        viewPager.setAdapter(adapter);

        // backgroundType is set before setupSystemBars, which reads it; an unknown style leaves it
        // at 0 and leaves the bars untouched.
        if ("default".equals(styleType)) {
            backgroundType = 1;
            backgroundView.setBackgroundColor(getResources().getColor(ColorRes.darkBackground));
            rootLayout.setBackgroundColor(getResources().getColor(ColorRes.darkBackground));
            // In immersive mode ShopUtils colours the status bar, and setupSystemBars is not
            // called.
            if (followSystem) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.darkBackground);
                applyBarTint(backgroundView, ShopUtils.getStatusBarHeight(this));
            } else {
                rootLayout.setFitsSystemWindows(true);
                setupSystemBars();
            }
        } else if ("white".equals(styleType)) {
            backgroundType = 0;
            rootLayout.setBackgroundColor(getResources().getColor(ColorRes.whiteBackground));
            backgroundView.setBackgroundColor(getResources().getColor(ColorRes.whiteBackground));
            if (followSystem) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.whiteBackground);
                applyBarTint(backgroundView, ShopUtils.getStatusBarHeight(this));
            } else {
                rootLayout.setFitsSystemWindows(true);
                setupSystemBars();
            }
        }
    }

    /**
     * A fixed one-page adapter. FragmentPagerAdapter calls getItem only when the manager holds no
     * fragment for that position yet, so the arguments are built only when a fresh page is
     * created.
     */
    public class StylePagerAdapter extends FragmentPagerAdapter {

        public String styleType;
        public boolean isSelectMode;
        public boolean followSystem;

        public StylePagerAdapter(FragmentManager fm, String styleType, boolean isSelectMode, boolean followSystem) {
            super(fm);
            this.styleType = styleType;
            this.isSelectMode = isSelectMode;
            this.followSystem = followSystem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // With one page, position is always 0, and getItem does not read it.
            return 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            ShopFragment shopFragment = new ShopFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, isSelectMode);
            bundle.putString("key_shop_style_type", styleType);
            bundle.putBoolean("key_is_follow_system", followSystem);
            // The initial selection passed to the page is fixed at 1.
            bundle.putInt("key_init_select_position", 1);
            shopFragment.setArguments(bundle);
            return shopFragment;
        }
    }

}

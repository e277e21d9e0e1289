/*
 * Shows one poster group. onCreate reads the launch extras (group name, selected path, preview
 * flag, style and bar mode) and binds the top bar views. initFragment then restyles the screen and
 * adds a PosterShopFragment for groupName to posterContainer. applyStyle sets backgroundType
 * before the fragment is built, so the fragment gets the style's value rather than the raw extra
 * for "default" and "white". System back, the back button and onCloseRequested all end in
 * finishWithPath with selectPath; the close request passes false and the other two true.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;
import app.ext.WindowAttributesHelper;
import sticker.ui2.PosterShopFragment;
import listener.StickerShowHost;
import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;
import app.shop.ShopUtils;

public class PosterShopActivity extends AppCompatActivity implements View.OnClickListener, StickerShowHost {

    /**
     * Null until initFragment; every exit path checks it first.
     */
    public PosterShopFragment posterFragment;

    public int selectPosition;
    /**
     * Group to show, passed to PosterShopFragment.newInstance; null if the extra is missing.
     */
    public String groupName;
    public String selectPath;
    public int backgroundType = 0;//0:白色背景,1:黑色背景.
    public boolean followSystem = false;
    public String styleType = "default";
    public final int defaultMode = 1;
    /**
     * Read from EXTRA_SHOW_DOWNLOAD_ICON and passed as the last argument to newInstance.
     */
    public boolean isPreview = false;
    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    /**
     * rootLayout is the whole shopLayout and contentLayout only the posterTopBar, so only the bar
     * gets the background colour.
     */
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;

    @Override
    public void onCloseRequested() {
        if (posterFragment != null) {
            // StickerShowHost close request; it passes false, while back and the back button pass
            // true.
            posterFragment.finishWithPath(selectPath, false);
        }
    }

    /**
     * Lays the window out under both bars and paints them from backgroundType. Example: style
     * "white" gives backgroundType 0, so on API 26 and up both light-icon flags and the light
     * colours are used; below API 26 only the light status flag is added.
     */
    public final void setupSystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        final View decorView = getWindow().getDecorView();
        // Only ORs bits into the current flags, so light flags set by an earlier call are never
        // cleared.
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

        window.setNavigationBarColor(ContextCompat.getColor(PosterShopActivity.this, backgroundType == 0 ? ColorRes.lightNavigationBar : ColorRes.darkNavigationBar));
        window.setStatusBarColor(ContextCompat.getColor(PosterShopActivity.this, backgroundType == 0 ? ColorRes.lightStatusBar : ColorRes.darkStatusBar));

        //可延伸显示区域
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(attributes);
        }
    }

    public final void initFragment() {
        // Must run before newInstance so the fragment receives the backgroundType that matches the
        // style.
        applyStyle();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        posterFragment = PosterShopFragment.newInstance(backgroundType, groupName, true, -1, -1,
                styleType, defaultMode, false, isPreview);
        fragmentTransaction.add(ShopIds.posterContainer, posterFragment);
        fragmentTransaction.commit();
    }

    /**
     * Must run before initFragment, because applyStyle uses all four views.
     */
    public final void bindViews() {
        backButton = (AppCompatImageView) findViewById(ShopIds.posterBack);
        titleView = (AppCompatTextView) findViewById(ShopIds.posterTitle);
        rootLayout = (LinearLayout) findViewById(ShopIds.shopLayout);
        contentLayout = (LinearLayout) findViewById(ShopIds.posterTopBar);
        backButton.setOnClickListener(this);
    }

    /**
     * For "default" the icon is tinted white, the bar is dark and the title is white; for "white"
     * the tint is cleared, the bar is white and the title is black. The status bar offset and
     * fitsSystemWindows go on rootLayout, so the whole screen shifts below the status bar, not
     * just the top bar. A null or unknown style skips both branches.
     */
    public final void applyStyle() {
        if ("default".equals(styleType)) {
            backgroundType = 1;
            // Opaque white for the icon and title on the dark bar.
            backButton.setColorFilter(Color.WHITE);
            contentLayout.setBackgroundColor(getResources().getColor(ColorRes.darkBackground));
            titleView.setTextColor(Color.WHITE);
            if (followSystem) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.darkBackground);
                ShopUtils.setTopMargin(rootLayout, ShopUtils.getStatusBarHeight(this));
            } else {
                rootLayout.setFitsSystemWindows(true);
                setupSystemBars();
            }
        } else if ("white".equals(styleType)) {
            backgroundType = 0;
            backButton.clearColorFilter();
            contentLayout.setBackgroundColor(getResources().getColor(ColorRes.whiteBackground));
            titleView.setTextColor(Color.BLACK);
            if (followSystem) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.whiteBackground);
                ShopUtils.setTopMargin(rootLayout, ShopUtils.getStatusBarHeight(this));
            } else {
                rootLayout.setFitsSystemWindows(true);
                setupSystemBars();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing always goes through the fragment and does nothing while
        // the fragment is null.
        if (posterFragment != null) {
            posterFragment.finishWithPath(selectPath, true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ShopIds.posterBack) {
            if (posterFragment != null) {
                posterFragment.finishWithPath(selectPath, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopLayouts.posterShop);
        Intent intent = getIntent();
        if (intent != null) {
            isPreview = intent.getBooleanExtra(ShopUtils.EXTRA_SHOW_DOWNLOAD_ICON, false);
            backgroundType = intent.getIntExtra("key-background-type", 0);
            selectPosition = intent.getIntExtra("selectPosition", -1);
            groupName = intent.getStringExtra("groupName");
            selectPath = intent.getStringExtra("selectPath");
            followSystem = intent.getBooleanExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            // Read last; if absent it is null, applyStyle does nothing, and backgroundType keeps
            // the extra read above.
            styleType = intent.getStringExtra("key_shop_style_type");
        }
        // Binding first is required, since initFragment's applyStyle uses the views.
        bindViews();
        initFragment();
    }
}

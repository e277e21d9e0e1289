/*
 * Shows the splicing sticker shop screen by hosting a SplicingShopFragment. onCreate reads its
 * options from the launching Intent, binds the toolbar views, then styles the screen and adds the
 * fragment to the splicing container. The style string ("default" or "white") sets backgroundType,
 * the view tints and how the system bars are handled. That backgroundType is then passed to the
 * fragment, so styling has to run before the fragment is created. Every exit path goes through the
 * fragment's finishWithResult with the stored selectPath.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;

import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;

import sticker.ui2.SplicingShopFragment;

import app.ext.WindowAttributesHelper;

import listener.StickerShowHost;

import app.shop.ShopUtils;

/**
 * Hosts a SplicingShopFragment in the splicing layout. The back button and the system back key both
 * call finishWithResult(selectPath, true), while onCloseRequested passes false.
 */
public class SplicingShopActivity extends AppCompatActivity implements View.OnClickListener, StickerShowHost {
    /**
     * 0 means a light background, with dark bar icons and white bar colours in applySystemBars;
     * any other value uses the dark colours. It is read from the Intent, then overwritten by
     * applyStyle when the style is known.
     */
    public int backgroundType = 0;
    public LinearLayout contentLayout;
    /**
     * When true, applyStyle makes the status bar transparent and pushes rootLayout down by the
     * status bar height instead of using fitsSystemWindows.
     */
    public boolean immersive = false;
    public AppCompatImageView backButton;
    public String groupName;
    public LinearLayout rootLayout;
    /**
     * Passed unchanged to finishWithResult on every exit; null when the Intent has no "selectPath"
     * extra.
     */
    public String selectPath;
    public int selectPosition;
    /**
     * Only "default" and "white" change the styling. onCreate replaces this initial value with the
     * Intent extra, which is null when absent, and applyStyle then does nothing.
     */
    public String shopStyleType = "default";
    public SplicingShopFragment shopFragment;
    public LinearLayout toolbarLayout;
    public AppCompatTextView titleView;
    /**
     * Passed both to the display-cutout helper and to the fragment factory.
     */
    public final int styleFlag = 1;

    /**
     * Drops the fullscreen and translucent-navigation flags, lays content out behind the bars,
     * then colours both bars from backgroundType. For example, backgroundType 0 on API 26 adds the
     * light status and navigation flags plus white bar colours, while 1 adds no light flag and
     * uses the dark colours.
     */
    public final void applySystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int sdkInt = Build.VERSION.SDK_INT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = getWindow().getDecorView();
        // Starts from the current visibility bits and only ORs flags in, so no flag that is
        // already set is cleared here.
        int uiOptions = decorView.getSystemUiVisibility();
        if (this.backgroundType == 0) {
            // Dark bar icons on a light background
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (sdkInt >= Build.VERSION_CODES.O) {
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        decorView.setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The bar colours set below only take effect while this window flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this,
                this.backgroundType == 0 ? ColorRes.NAV_BAR_WHITE : ColorRes.NAV_BAR_DARK));
        window.setStatusBarColor(ContextCompat.getColor(this,
                this.backgroundType == 0 ? ColorRes.STATUS_BAR_WHITE : ColorRes.STATUS_BAR_DARK));

        // Cutout modes exist on API 28 and above, so older devices skip this step.
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(attributes, styleFlag);
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * applyStyle runs first so the fragment is built with the backgroundType the style chose, not
     * the raw Intent value. The fragment is added without a back stack entry, so the back key
     * stays with onBackPressed.
     */
    public final void initShopFragment() {
        applyStyle();
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        SplicingShopFragment shopFragment = SplicingShopFragment.newInstance(this.backgroundType, this.groupName, true, -1, -1, this.shopStyleType, this.styleFlag, false, false);
        this.shopFragment = shopFragment;
        beginTransaction.add(ShopIds.SPLICING_FRAGMENT_CONTAINER, shopFragment);
        beginTransaction.commit();
    }

    public final void bindViews() {
        this.toolbarLayout = (LinearLayout) findViewById(ShopIds.SPLICING_TOOLBAR_LAYOUT);
        this.contentLayout = (LinearLayout) findViewById(ShopIds.SPLICING_CONTENT_LAYOUT);
        this.backButton = (AppCompatImageView) findViewById(ShopIds.SPLICING_BACK_BUTTON);
        this.titleView = (AppCompatTextView) findViewById(ShopIds.SPLICING_TITLE_VIEW);
        this.rootLayout = (LinearLayout) findViewById(ShopIds.SPLICING_ROOT_LAYOUT);

        // Clicks come back to onClick, which matches on the back button's id.
        this.backButton.setOnClickListener(this);
    }

    /**
     * "default" sets backgroundType 1 with a white tint and a white title on dark; "white" sets 0,
     * clears the tint and uses a black title. In immersive mode the screen draws under a
     * transparent status bar and rootLayout is offset by the bar's height. Otherwise rootLayout
     * fits system windows and applySystemBars colours the bars. Any other style, null included,
     * leaves the views and backgroundType untouched.
     */
    public final void applyStyle() {
        if ("default".equals(this.shopStyleType)) {
            this.backgroundType = 1;
            this.backButton.setColorFilter(Color.WHITE);
            this.contentLayout.setBackgroundColor(getResources().getColor(ColorRes.BACKGROUND_DARK));
            this.titleView.setTextColor(Color.WHITE);
            if (this.immersive) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.BACKGROUND_DARK);
                ShopUtils.setTopMargin(this.rootLayout, ShopUtils.getStatusBarHeight(this));
            } else {
                this.rootLayout.setFitsSystemWindows(true);
                this.applySystemBars();
            }
        } else if ("white".equals(this.shopStyleType)) {
            this.backgroundType = 0;
            this.backButton.clearColorFilter();
            this.contentLayout.setBackgroundColor(getResources().getColor(ColorRes.BACKGROUND_WHITE));
            this.titleView.setTextColor(Color.BLACK);
            if (this.immersive) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.BACKGROUND_WHITE);
                ShopUtils.setTopMargin(this.rootLayout, ShopUtils.getStatusBarHeight(this));

            } else {
                this.rootLayout.setFitsSystemWindows(true);
                this.applySystemBars();
            }
        }
    }

    @Override
    public void onCloseRequested() {
        if (shopFragment != null)
            shopFragment.finishWithResult(selectPath, false);
    }

    /**
     * super is not called, so the back key does not finish the activity here; when no fragment
     * exists it has no effect.
     */
    @Override
    public void onBackPressed() {
        if (shopFragment != null)
            shopFragment.finishWithResult(selectPath, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ShopIds.SPLICING_BACK_BUTTON) {
            if (shopFragment != null)
                shopFragment.finishWithResult(selectPath, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopLayouts.SPLICING_SHOP);
        Intent intent = getIntent();
        // Missing extras fall back to 0, -1 and false, and to null for the strings.
        if (intent != null) {
            this.backgroundType = intent.getIntExtra("key-background-type", 0);
            this.selectPosition = intent.getIntExtra("selectPosition", -1);
            this.groupName = intent.getStringExtra("groupName");
            this.selectPath = intent.getStringExtra("selectPath");
            this.immersive = intent.getBooleanExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            this.shopStyleType = intent.getStringExtra("key_shop_style_type");
        }
        // bindViews must come before initShopFragment, because applyStyle writes to the bound
        // views.
        bindViews();
        initShopFragment();
    }
}

/*
 * Hosts the sticker shop: onCreate reads its options from the Intent, styles the screen and adds a
 * ShopStyleFragment as the first page. When that page reports a clicked group through
 * onStickerGroupClicked, a StickerDownloadFragment for the group is added on top in the same
 * container and recorded on the back stack. onCloseRequested pops that entry to return to the
 * list. backgroundType, hasBottomBar and fullScreen are passed to both fragments, so
 * applyBackground must settle backgroundType before the first fragment is built.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;

import model.StickerGroup;

import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;

import sticker.listener.ShopActionListener;

import sticker.ui2.ShopStyleFragment;
import sticker.ui2.StickerDownloadFragment;

import app.ext.WindowAttributesHelper;

import listener.StickerShowHost;

import app.shop.ShopUtils;

/**
 * Serves as the listener for the shop list and as the close host for the detail page.
 */
public class StickerShopActivity extends AppCompatActivity implements ShopActionListener, StickerShowHost {
    public int backgroundType = 0;
    public ConstraintLayout rootLayout;
    public LinearLayout contentLayout;
    /**
     * Read from the immersive-status-bar extra. It picks a transparent status bar with a root
     * margin over fitsSystemWindows, and it is forwarded to both fragments.
     */
    public boolean fullScreen = false;

    /**
     * Read from the from-editor extra and forwarded unchanged to both fragments.
     */
    public boolean hasBottomBar = false;

    public String styleType = "default";

    /**
     * Pops the top back stack entry, which is the detail page added by onStickerGroupClicked. With
     * an empty back stack nothing is popped and the activity stays open.
     */
    @Override
    public void onCloseRequested() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Bar handling matches the splicing screen's: backgroundType 0 gives light bar flags and white
     * bar colours, and any other value gives the dark colours. The cutout helper gets a literal 1.
     */
    public final void applySystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int sdkInt = Build.VERSION.SDK_INT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = getWindow().getDecorView();
        // Flags are only ORed in, so a light flag that is already set stays set.
        int uiOptions = decorView.getSystemUiVisibility();
        if (this.backgroundType == 0) {
            // Dark bar icons on a light background
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (sdkInt >= Build.VERSION_CODES.O) {
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        decorView.setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this,
                this.backgroundType == 0 ? ColorRes.NAV_BAR_WHITE : ColorRes.NAV_BAR_DARK));
        window.setStatusBarColor(ContextCompat.getColor(this,
                this.backgroundType == 0 ? ColorRes.STATUS_BAR_WHITE : ColorRes.STATUS_BAR_DARK));

        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(attributes, 1);
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * "default" gives backgroundType 1 and a dark content background; "white" gives 0 and a white
     * one. Here fitsSystemWindows goes on contentLayout while the immersive margin goes on
     * rootLayout. An unknown or null styleType leaves backgroundType as read from the Intent and
     * skips all styling.
     */
    public final void applyBackground() {
        if ("default".equals(this.styleType)) {
            this.backgroundType = 1;
            this.contentLayout.setBackgroundColor(getResources().getColor(ColorRes.BACKGROUND_DARK));
            if (this.fullScreen) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.BACKGROUND_DARK);
                ShopUtils.setTopMargin(this.rootLayout, ShopUtils.getStatusBarHeight(this));
            } else {
                this.contentLayout.setFitsSystemWindows(true);
                this.applySystemBars();
            }
        } else if ("white".equals(this.styleType)) {
            this.backgroundType = 0;
            this.contentLayout.setBackgroundColor(getResources().getColor(ColorRes.BACKGROUND_WHITE));
            if (this.fullScreen) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.BACKGROUND_WHITE);
                ShopUtils.setTopMargin(this.rootLayout, ShopUtils.getStatusBarHeight(this));
            } else {
                this.contentLayout.setFitsSystemWindows(true);
                this.applySystemBars();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopLayouts.STICKER_SHOP);
        Intent intent = getIntent();
        if (intent != null) {
            this.backgroundType = intent.getIntExtra("key-background-type", 0);
            this.fullScreen = intent.getBooleanExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            hasBottomBar = intent.getBooleanExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, false);
            this.styleType = intent.getStringExtra("key_shop_style_type");
        }
        // Views are found before applyBackground, which writes to them.
        this.rootLayout = (ConstraintLayout) findViewById(ShopIds.SHOP_ROOT_LAYOUT);
        this.contentLayout = (LinearLayout) findViewById(ShopIds.SHOP_CONTENT_LAYOUT);
        applyBackground();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Built after applyBackground, so it receives the backgroundType the style chose.
        ShopStyleFragment shopFragment = ShopStyleFragment.newInstance(this.backgroundType, true, hasBottomBar, fullScreen, styleType);
        // Added with no back stack entry, so popping in onCloseRequested never removes this first
        // page.
        beginTransaction.add(ShopIds.SHOP_FRAGMENT_CONTAINER, shopFragment);
        beginTransaction.commit();
    }

    /**
     * Each click adds a detail fragment over the list instead of replacing it, so the list stays
     * in the container underneath. The "shop2detail" entry lets the back key or onCloseRequested
     * remove the detail again.
     */
    @Override
    public void onStickerGroupClicked(StickerGroup s) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        StickerDownloadFragment downloadFragment = StickerDownloadFragment.newInstance(backgroundType, s.getGroupName(), hasBottomBar, fullScreen);
        beginTransaction.add(ShopIds.SHOP_FRAGMENT_CONTAINER, downloadFragment);
        beginTransaction.addToBackStack("shop2detail");
        beginTransaction.commit();
    }
}

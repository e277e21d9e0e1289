/*
 * Shows one sticker group's download page on its own screen. onCreate reads the group name and
 * display options from the Intent and settles the theme. It then styles the screen and adds a
 * StickerDownloadFragment, or finishes at once when no group name was given. Unless the Intent
 * marks the launch as coming from the editor, ShopUtils.isShopEnabled() picks between following
 * the system night mode and the string from ShopUtils.getCachePath(). The resulting style string
 * is mapped back onto backgroundType, and onCloseRequested finishes the activity.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;

import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;

import sticker.ui2.StickerDownloadFragment;

import app.ext.WindowAttributesHelper;

import listener.StickerShowHost;

import app.shop.ShopUtils;

public class StickerShowActivity extends AppCompatActivity implements StickerShowHost {
    public int backgroundType = 0;
    public String groupName;
    public boolean fullScreen = false;
    /**
     * Taken from the from-editor extra. When true, the Intent's backgroundType is kept and the
     * theme lookup is skipped.
     */
    public boolean useDefaultTheme = false;
    public boolean immersive = false;
    /**
     * Holds the result of ShopUtils.isShopEnabled(); when true, the style follows the system
     * uiMode.
     */
    public boolean isNightMode = false;
    public String styleType = "default";
    public FrameLayout fragmentContainer;
    public ConstraintLayout rootLayout;

    @Override
    public void onCloseRequested() {
        finish();
    }

    /**
     * Unlike the shop screens, the bars are coloured with the same background resources as
     * rootLayout, white for 0 and dark otherwise.
     */
    public final void applySystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int sdkInt = Build.VERSION.SDK_INT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = getWindow().getDecorView();
        // Flags are only ORed in, so a light flag that is already set is never cleared here.
        int uiOptions = decorView.getSystemUiVisibility();
        if (backgroundType == 0) {
            // Dark bar icons on a light background
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (sdkInt >= Build.VERSION_CODES.O) {
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        decorView.setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this,
                backgroundType == 0 ? ColorRes.BACKGROUND_WHITE : ColorRes.BACKGROUND_DARK));
        window.setStatusBarColor(ContextCompat.getColor(this,
                backgroundType == 0 ? ColorRes.BACKGROUND_WHITE : ColorRes.BACKGROUND_DARK));

        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(attributes, 1);
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * Keys on backgroundType directly: 1 is dark and 0 is white, and any other value skips all
     * styling. In immersive mode the status bar margin goes on fragmentContainer rather than on
     * the root.
     */
    public final void applyBackground() {
        if (1 == backgroundType) {
            backgroundType = 1;
            rootLayout.setBackgroundColor(getResources().getColor(ColorRes.BACKGROUND_DARK));
            if (immersive) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.BACKGROUND_DARK);
                setTopMargin(fragmentContainer, ShopUtils.getStatusBarHeight(this));

            } else {
                rootLayout.setFitsSystemWindows(true);
                applySystemBars();
            }
        } else if (0 == backgroundType) {
            backgroundType = 0;
            rootLayout.setBackgroundColor(getResources().getColor(ColorRes.BACKGROUND_WHITE));
            if (immersive) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.BACKGROUND_WHITE);
                setTopMargin(fragmentContainer, ShopUtils.getStatusBarHeight(this));

            } else {
                rootLayout.setFitsSystemWindows(true);
                applySystemBars();
            }
        }
    }

    /**
     * Casts to ConstraintLayout.LayoutParams, so the view must be a direct child of a
     * ConstraintLayout, or a ClassCastException is thrown. Setting the params again requests a new
     * layout pass.
     */
    public void setTopMargin(View view, int marginTop) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = marginTop;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopLayouts.STICKER_SHOW);
        Intent intent = getIntent();
        if (intent != null) {
            this.backgroundType = intent.getIntExtra("key-background-type", 0);
            this.groupName = intent.getStringExtra("key-group-name");
            this.fullScreen = intent.getBooleanExtra("key-full-screen", false);
            this.useDefaultTheme = intent.getBooleanExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, false);
            this.immersive = intent.getBooleanExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
        }

        if (!useDefaultTheme) {
            isNightMode = ShopUtils.isShopEnabled();
            if (isNightMode) {
                // Follow the system dark mode setting
                int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    this.styleType = "default";
                } else {
                    this.styleType = "white";
                }
            } else
                this.styleType = ShopUtils.getCachePath();

            // Maps the style back to backgroundType, "white" to 0 and "default" to 1; any other
            // string keeps the Intent value.
            if ("white".equals(styleType))
                this.backgroundType = 0;
            else if ("default".equals(styleType))
                this.backgroundType = 1;
        }

        rootLayout = (ConstraintLayout) findViewById(ShopIds.SHOW_ROOT_LAYOUT);
        fragmentContainer = findViewById(ShopIds.SHOW_FRAGMENT_CONTAINER);
        // Both views are found first because applyBackground uses them.
        applyBackground();
        // The decor background is white for 0 and black for every other value, including values
        // that applyBackground skipped.
        getWindow().getDecorView().setBackgroundColor(backgroundType == 0 ?Color.WHITE:Color.BLACK);
        // A null group name finishes the activity without adding a fragment.
        if (groupName != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            // Passes useDefaultTheme and immersive through, so the fragment sees the same launch
            // options as this screen.
            beginTransaction.add(ShopIds.SHOW_FRAGMENT_CONTAINER, StickerDownloadFragment.newInstance(backgroundType, groupName, useDefaultTheme, immersive));
            beginTransaction.commit();
        } else {
            finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

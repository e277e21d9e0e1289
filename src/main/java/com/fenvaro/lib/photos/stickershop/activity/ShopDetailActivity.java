/*
 * Shows the detail page for one shop item and turns a confirmed result into either a picked path
 * or a callback. onCreate runs readIntent, bindViews and initFragment in that order. readIntent
 * fills the item fields, builds collageKey and, outside pick mode, picks the style. initFragment
 * applies the style, adds a ShopDetailFragment to detailContainer and fetches a
 * StickerShopCallback. When a launched screen returns RESULT_OK with data for the stored
 * requestCode, onActivityResult either returns the fragment's image URL (pick mode) or hands
 * everything to the callback.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.sticker.callback.CallbackFactory;
import app.sticker.callback.CallbackProvider;
import app.sticker.callback.StickerShopCallback;
import androidx.core.content.ContextCompat;
import app.ext.WindowAttributesHelper;
import sticker.ui2.ShopDetailFragment;
import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;
import app.shop.ShopUtils;

public class ShopDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public final String logTag = ShopDetailActivity.class.getSimpleName();
    public String sourceId = "";
    public String shopType = "free";
    public String styleType = "default";
    public String groupName;

    /**
     * Read from EXTRA_IMAGE_SIZE with 2 as the fallback; it is appended to collageKey and passed
     * to the fragment.
     */
    public int itemType = 0;
    public int itemIndex = 0;
    /**
     * The request code from the launching intent; onActivityResult acts only on results carrying
     * this same code.
     */
    public int requestCode = -1;
    public int backgroundType = 0;//0:白色背景,1:黑色背景.
    public boolean followSystem = false;
    /**
     * When true, the incoming style extra is kept and a confirmed result is returned to the caller
     * instead of the callback.
     */
    public boolean isPickMode = false;
    public FrameLayout contentFrame;
    public LinearLayout rootLayout;
    public ShopDetailFragment detailFragment;
    /**
     * Stays null when CallbackFactory gives no provider, and then onActivityResult ignores every
     * result.
     */
    public StickerShopCallback adHelper;
    /**
     * Holds ShopUtils.isShopEnabled(); when true, the style follows the device night mode.
     */
    public boolean isSystemDark = false;
    public String collageKey;

    /**
     * Example: shopType "poster" with itemType 3 gives collageKey "posterCollage3"; "splicing"
     * gives "splicingCollage3"; any other or null type gives "". Each comparison puts the literal
     * first, so a null shopType is handled.
     */
    public final void readIntent() {
        Intent intent = getIntent();
        sourceId = intent.getStringExtra(ShopUtils.EXTRA_IMAGE_PATH);
        shopType = intent.getStringExtra(ShopUtils.EXTRA_EDITOR_TYPE);
        styleType = intent.getStringExtra(ShopUtils.EXTRA_STYLE_TYPE);
        itemType = intent.getIntExtra(ShopUtils.EXTRA_IMAGE_SIZE, 2);
        itemIndex = intent.getIntExtra(ShopUtils.EXTRA_SELECT_POSITION, 0);
        groupName = intent.getStringExtra(ShopUtils.EXTRA_FILE_NAME);
        requestCode = intent.getIntExtra(ShopUtils.EXTRA_REQUEST_CODE, -1);
        followSystem = intent.getBooleanExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
        // The fallback is the field's current value, false.
        isPickMode = intent.getBooleanExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, isPickMode);

        if ("poster".equals(shopType)) {
            collageKey = "posterCollage" + itemType;
        } else if ("splicing".equals(shopType)) {
            collageKey = "splicingCollage" + itemType;
        } else {
            collageKey = "";
        }

        if (!isPickMode) {
            isSystemDark = ShopUtils.isShopEnabled();
            if (isSystemDark) {
                // UI_MODE_NIGHT_YES maps to the dark "default" style; "no" or "undefined" maps to
                // "white".
                int nightModeFlags = getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
                if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                    styleType = "default";
                } else {
                    styleType = "white";
                }
            } else {
                // Otherwise the style is whatever ShopUtils.getCachePath() returns; only "white"
                // or "default" changes backgroundType below.
                styleType = ShopUtils.getCachePath();
            }
            if ("white".equals(styleType)) {
                backgroundType = 0;
            } else if ("default".equals(styleType)) {
                backgroundType = 1;
            }
        }
    }

    /**
     * Lays the window out under both bars, darkens the icons only for backgroundType 0 (the
     * navigation icons from API 26) and paints the bars from the light or dark colour resources;
     * applyStyle sets backgroundType before calling it.
     */
    public final void setupSystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        final View decorView = getWindow().getDecorView();
        // Bits are only ORed in, so light flags already present stay set.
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


        window.setNavigationBarColor(ContextCompat.getColor(ShopDetailActivity.this, backgroundType == 0 ? ColorRes.lightNavigationBar : ColorRes.darkNavigationBar));
        window.setStatusBarColor(ContextCompat.getColor(ShopDetailActivity.this, backgroundType == 0 ? ColorRes.lightStatusBar : ColorRes.darkStatusBar));

        //可延伸显示区域
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(attributes);
        }
    }

    public final void initFragment() {
        // Runs before newInstance so the fragment gets the backgroundType that matches the final
        // styleType.
        applyStyle();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        detailFragment = ShopDetailFragment.newInstance(backgroundType, collageKey,
                itemIndex, shopType, requestCode, itemType, followSystem, styleType, groupName, isPickMode);
        fragmentTransaction.add(ShopIds.detailContainer, detailFragment);
        fragmentTransaction.commit();

        // The callback is looked up after the fragment is committed; a null provider leaves
        // adHelper null.
        CallbackProvider callbackProvider = CallbackFactory.createProvider();
        if (null != callbackProvider) {
            adHelper = callbackProvider.getCallback();
        }

    }

    public final void bindViews() {
        contentFrame = (FrameLayout) findViewById(ShopIds.detailContainer);
        rootLayout = (LinearLayout) findViewById(ShopIds.detailRootLayout);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (adHelper != null && requestCode == this.requestCode) {
                if (detailFragment != null) {
                    if (isPickMode) {
                        // Pick mode returns the fragment's image URL under "key_local_path" and
                        // closes this screen; the incoming data is not used here.
                        Intent intent = new Intent();
                        intent.putExtra("key_local_path", detailFragment.getImageUrl());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Outside pick mode the callback gets the item, the result and the current
                        // style and type, and this screen stays open.
                        adHelper.handleResult(this, itemIndex, requestCode, data, shopType, styleType, detailFragment.getImageUrl());
                    }
                }
            }
        }
    }

    /**
     * Sets backgroundType from the style and paints rootLayout. In immersive mode only ShopUtils
     * handles the bar and no top margin is added. A null or unknown style changes nothing.
     */
    public final void applyStyle() {
        if ("default".equals(styleType)) {
            backgroundType = 1;
            rootLayout.setBackgroundColor(getResources().getColor(ColorRes.darkBackground));
            if (followSystem) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.darkBackground);
            } else {
                rootLayout.setFitsSystemWindows(true);
                setupSystemBars();
            }
        } else if ("white".equals(styleType)) {
            backgroundType = 0;
            rootLayout.setBackgroundColor(getResources().getColor(ColorRes.whiteBackground));
            if (followSystem) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.whiteBackground);
            } else {
                rootLayout.setFitsSystemWindows(true);
                setupSystemBars();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopLayouts.shopDetail);
        // readIntent must come first because it settles styleType, and bindViews must come before
        // initFragment because applyStyle paints rootLayout.
        readIntent();
        bindViews();
        initFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

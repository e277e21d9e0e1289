/*
 * Hosts the poster shop screen. onCreate reads the launch extras into fields, adds a
 * ShopStyleFragment and then a PosterShopFragment to the same posterContainer, binds the views and
 * sets up the status bar. initFragment reads backgroundType, styleType, initPosition and
 * isFollowSystem, so the intent must be read before it runs. System back, the back button and
 * onCloseRequested all end through posterFragment.finishWithPath with selectPath; the close
 * request passes false where the other two pass true.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;
import app.ext.WindowAttributesHelper;
import sticker.ui2.PosterShopFragment;
import sticker.ui2.ShopStyleFragment;
import listener.StickerShowHost;
import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;
import app.shop.ShopUtils;

public class AllPosterActivity extends AppCompatActivity implements View.OnClickListener, StickerShowHost {
    /**
     * Assigned only in initFragment and null before it, so each exit handler checks it before
     * delegating.
     */
    public PosterShopFragment posterFragment;

    public int selectPosition;
    /**
     * Handed back to finishWithPath on every exit; null when the launching intent has no
     * selectPath extra.
     */
    public String selectPath;
    public int backgroundType = 0;//0:白色背景,1:黑色背景.
    /**
     * Replaced in onCreate by getStringExtra, so it becomes null rather than "default" when the
     * extra is absent.
     */
    public String styleType = "default";
    /**
     * Read from EXTRA_REQUEST_CODE with -1 as the fallback, and passed on only to
     * newEditorInstance.
     */
    public int initPosition = -1;
    /**
     * True keeps the immersive bar and pushes rootLayout down by the status bar height. False
     * makes rootLayout fit system windows and runs setupSystemBars.
     */
    public boolean isFollowSystem = false;

    public AppCompatImageView backButton;
    public LinearLayout rootLayout;

    @Override
    public void onCloseRequested() {
        // StickerShowHost close request; unlike back, it passes false to finishWithPath.
        if (posterFragment != null) {
            posterFragment.finishWithPath(selectPath, false);
        }
    }

    /**
     * Lays the window out under both system bars and paints the bar backgrounds itself. Light-icon
     * flags are ORed in only for backgroundType 0, and the bar colours come from the light or dark
     * resources by the same test. Example: backgroundType 1 on API 30 adds no light flags and
     * picks darkNavigationBar and darkStatusBar.
     */
    public final void setupSystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        final View decorView = getWindow().getDecorView();
        // Starts from the current flags so bits set elsewhere survive; the method only adds bits,
        // never clears a light flag set earlier.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (backgroundType == 0) {
            // The light navigation flag is used only from API 26; below that only the status bar
            // icons are darkened.
            if (sdkInt >= Build.VERSION_CODES.O) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        // These flags let content draw under both bars with stable insets; the
        // setFitsSystemWindows(true) call in initFragment keeps the content out from under them.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(systemUiVisibility);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setNavigationBarColor(ContextCompat.getColor(AllPosterActivity.this, backgroundType == 0 ? ColorRes.lightNavigationBar : ColorRes.darkNavigationBar));
        window.setStatusBarColor(ContextCompat.getColor(AllPosterActivity.this, backgroundType == 0 ? ColorRes.lightStatusBar : ColorRes.darkStatusBar));

        //可延伸显示区域
        if (sdkInt >= Build.VERSION_CODES.P) {
            // The attributes are read, changed and set back, because changing the copy alone does
            // not update the window.
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * Needs bindViews first, since both branches use rootLayout.
     */
    public final void initFragment() {
        if (isFollowSystem) {
            ShopUtils.setTransparentStatusBar(this, ColorRes.immersiveStatusBar);
            if (isFollowSystem) {
                // A top margin equal to the status bar height keeps the content below the
                // transparent bar.
                ShopUtils.setTopMargin(rootLayout, ShopUtils.getStatusBarHeight(AllPosterActivity.this));
            }
        } else {
            rootLayout.setFitsSystemWindows(true);
            setupSystemBars();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only backgroundType, styleType and initPosition come from the intent; the other
        // arguments are fixed literals.
        posterFragment = PosterShopFragment.newEditorInstance(backgroundType, false, -1,
                styleType, initPosition, false, true, false, true, "", 0, false);
        fragmentTransaction.add(ShopIds.posterContainer, posterFragment);
        fragmentTransaction.commit();
    }

    public final void bindViews() {
        backButton = (AppCompatImageView) findViewById(ShopIds.posterBack);
        rootLayout = (LinearLayout) findViewById(ShopIds.shopLayout);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; closing is left to
        // finishWithPath, and nothing happens while posterFragment is null.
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
        // When there is no intent the field defaults stay: white background, "default" style,
        // position -1.
        if (intent != null) {
            backgroundType = intent.getIntExtra("key-background-type", 0);
            selectPosition = intent.getIntExtra("selectPosition", -1);
            selectPath = intent.getStringExtra("selectPath");
            styleType = intent.getStringExtra(ShopUtils.EXTRA_STYLE_TYPE);
            initPosition = intent.getIntExtra(ShopUtils.EXTRA_REQUEST_CODE, -1);
            isFollowSystem = intent.getBooleanExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
        }
        // The style fragment is committed first and the poster fragment later in initFragment,
        // both into posterContainer, so the poster fragment's view is added after it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ShopStyleFragment fragment = ShopStyleFragment.newInstance(backgroundType, true, true, isFollowSystem, styleType);
        fragmentTransaction.add(ShopIds.posterContainer, fragment);
        fragmentTransaction.commit();
        // Must come before initFragment, which uses rootLayout.
        bindViews();
        initFragment();
    }
}

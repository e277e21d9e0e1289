/*
 * Shows the free background shop. onCreate sets the layout and binds the back button, title and
 * two layouts. initFragment then reads the launch extras, restyles the screen through applyStyle
 * and adds a FreeShopFragment to backgroundContainer. applyStyle derives backgroundType from
 * styleType, so the value read from the intent survives only when the style is neither "default"
 * nor "white". The back button finishes at once, while the system back key goes through the
 * fragment's finishWithResult.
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
import sticker.ui2.FreeShopFragment;
import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;
import app.shop.ShopUtils;

public class FreeBackgroundActivity extends AppCompatActivity implements View.OnClickListener {

    public final String TAG = FreeBackgroundActivity.class.getSimpleName();

    /**
     * Null until initFragment commits it; onBackPressed checks for that.
     */
    public FreeShopFragment backgroundFragment;

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;

    public int backgroundType = 0;//0:白色背景,1:黑色背景.
    /**
     * True hands the status bar to ShopUtils and offsets contentLayout; false makes contentLayout
     * fit system windows and calls setupSystemBars.
     */
    public boolean followSystem = false;
    /**
     * Replaced from "key_shop_style_type" and null if that extra is missing. Then applyStyle
     * matches no branch, the views keep their layout colours and the bars are left alone.
     */
    public String styleType = "default";
    /**
     * Fixed mode passed through unchanged to FreeShopFragment.newInstance.
     */
    public final int defaultMode = 1;

    /**
     * Lays the window out under both bars, darkens the bar icons only when backgroundType is 0
     * (the navigation icons only from API 26), and paints the bars from the light or dark colour
     * resources. It reads backgroundType at call time, which is why applyStyle sets that field
     * before calling it.
     */
    public final void setupSystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        final View decorView = getWindow().getDecorView();
        // The method only ORs bits into the existing flags, so it adds light flags but never
        // removes them.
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

        window.setNavigationBarColor(ContextCompat.getColor(FreeBackgroundActivity.this, backgroundType == 0 ? ColorRes.lightNavigationBar : ColorRes.darkNavigationBar));
        window.setStatusBarColor(ContextCompat.getColor(FreeBackgroundActivity.this, backgroundType == 0 ? ColorRes.lightStatusBar : ColorRes.darkStatusBar));

        // From API 28, short-edge cutout mode lets the window reach into a notch; the changed
        // attributes must be set back to apply.
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * The intent is read here, not in onCreate, and selectPosition is a local that goes only to
     * the fragment. Example: style "white" with key-background-type 1 ends with backgroundType 0,
     * because applyStyle runs between the read and newInstance.
     */
    public final void initFragment() {
        Intent intent = getIntent();
        int selectPosition = -1;
        if (intent != null) {
            backgroundType = intent.getIntExtra("key-background-type", 0);
            selectPosition = intent.getIntExtra("selectPosition", -1);
            styleType = intent.getStringExtra("key_shop_style_type");
            followSystem = intent.getBooleanExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
        }
        // Uses the views from bindViews, so onCreate must bind them before calling initFragment.
        applyStyle();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        backgroundFragment = FreeShopFragment.newInstance(backgroundType, selectPosition, true, -1, -1,
                styleType, defaultMode, false, false, false);
        fragmentTransaction.add(ShopIds.backgroundContainer, backgroundFragment);
        fragmentTransaction.commit();
    }

    /**
     * rootLayout is freeLayout and contentLayout is shopLayout; applyStyle paints both.
     */
    public final void bindViews() {
        backButton = (AppCompatImageView) findViewById(ShopIds.freeBackButton);
        titleView = (AppCompatTextView) findViewById(ShopIds.freeTitle);
        rootLayout = (LinearLayout) findViewById(ShopIds.freeLayout);
        contentLayout = (LinearLayout) findViewById(ShopIds.shopLayout);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ShopIds.freeBackButton) {
            // Finishes straight away, skipping the finishWithResult that the back key uses.
            finish();
        }
    }

    /**
     * "default" gives the dark look: backgroundType 1, a white tint on the icon and a white title.
     * "white" gives the light look: backgroundType 0, no tint and a black title. The literal is
     * compared first, so a null styleType skips both branches without an exception.
     */
    public final void applyStyle() {
        if ("default".equals(styleType)) {
            backgroundType = 1;
            // The icon and title turn white on the dark background.
            backButton.setColorFilter(Color.WHITE);
            contentLayout.setBackgroundColor(getResources().getColor(ColorRes.darkBackground));
            rootLayout.setBackgroundColor(getResources().getColor(ColorRes.darkBackground));
            titleView.setTextColor(Color.WHITE);
            // In immersive mode ShopUtils handles the status bar and contentLayout is pushed down
            // by its height. Otherwise contentLayout fits system windows and setupSystemBars
            // paints the bars.
            if (followSystem) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.darkBackground);
                ShopUtils.setTopMargin(contentLayout, ShopUtils.getStatusBarHeight(this));
            } else {
                contentLayout.setFitsSystemWindows(true);
                setupSystemBars();
            }
        } else if ("white".equals(styleType)) {
            backgroundType = 0;
            // Removes any tint from an earlier dark pass so the icon shows its own colours.
            backButton.clearColorFilter();
            contentLayout.setBackgroundColor(getResources().getColor(ColorRes.whiteBackground));
            rootLayout.setBackgroundColor(getResources().getColor(ColorRes.whiteBackground));
            titleView.setTextColor(Color.BLACK);
            if (followSystem) {
                ShopUtils.setTransparentStatusBar(this, ColorRes.whiteBackground);
                ShopUtils.setTopMargin(contentLayout, ShopUtils.getStatusBarHeight(this));
            } else {
                contentLayout.setFitsSystemWindows(true);
                setupSystemBars();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the fragment decides how to finish, and while the fragment is null
        // back does nothing.
        if (backgroundFragment != null) {
            backgroundFragment.finishWithResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopLayouts.freeBackground);
        // bindViews must run first, since applyStyle, called from initFragment, uses every bound
        // view.
        bindViews();
        initFragment();
    }
}

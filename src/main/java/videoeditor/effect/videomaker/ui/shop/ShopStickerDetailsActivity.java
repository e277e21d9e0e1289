/*
 * Builds the sticker detail screen from launch extras and theme state. onCreate reads the
 * background type, group name and flags from the intent. Unless launched with the editor extra, it
 * replaces the background type with one derived from ShopUtils and the night-mode setting.
 * updateBackground then colours the root and sets up the window, the decor view is painted to
 * match, and StickerDownloadFragment receives the final type and flags.
 */
package videoeditor.effect.videomaker.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ext.WindowAttributesHelper;
import app.shop.ShopUtils;
import listener.StickerShowHost;
import sticker.ui2.StickerDownloadFragment;
import videoeditor.effect.videomaker.R;

/**
 * Shows the stickers of one group, named by the "key-group-name" extra, in a fragment inside
 * show_fragment_container. Without a group name the screen finishes at once.
 */
public class ShopStickerDetailsActivity extends AppCompatActivity implements StickerShowHost
{

    public ConstraintLayout rootLayout;
    public String groupName;
    public int backgroundType = 0;              // 0 white 1 default
    public boolean fullScreen = false;
    public FrameLayout showContainer;
    public String themeMode = "default"; // "white" and "default" for select
    /**
     * Set from ShopUtils.EXTRA_IS_FROM_EDITOR. When true, the theme lookup is skipped and the
     * background type from the intent is kept.
     */
    public boolean skipThemeCheck = false;
    /**
     * Chooses between pushing the container below the status bar and fitting the root to the
     * system windows.
     */
    public boolean applyTopMargin = false;
    public boolean isDarkTheme = false;

    /**
     * Only the group name is passed, so the background type starts at 0 and can be changed only by
     * the theme lookup in onCreate.
     */
    public static void start(Context context, String groupName)
    {
        Intent intent = new Intent(context, ShopStickerDetailsActivity.class);
        intent.putExtra("key-group-name", groupName);
        context.startActivity(intent);
    }



    /**
     * Draws content behind the system bars and colours both bars to match the background.
     * Light-bar flags are added only for type 0, so the bar icons turn dark on the white
     * background.
     */
    public final void applyImmersiveWindow()
    {
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        int uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        if (backgroundType == 0)
        {
            uiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                uiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        // These layout flags let the content extend under the status and navigation bars. The
        // root's fitsSystemWindows, set before this is called, then pads the content back out of
        // their way.
        uiVisibility |=
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiVisibility);

        // Without this flag the window does not draw the bar backgrounds, and the two colour calls
        // below would have no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this, backgroundType == 0 ? R.color.sticker_shop_detail_white_bg_color : R.color.sticker_shop_detail_default_bg_color));
        window.setStatusBarColor(ContextCompat.getColor(this, backgroundType == 0 ? R.color.sticker_shop_detail_white_bg_color : R.color.sticker_shop_detail_default_bg_color));

        // Short-edges cutout mode needs API 28; on older devices the window keeps its default
        // cutout handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Only types 0 and 1 are handled; any other value leaves the background and the window
     * unchanged. With applyTopMargin the container is pushed down by the status bar height. Otherwise the root
     * fits the system windows and the immersive setup runs.
     */
    public final void updateBackground()
    {

        if (1 == backgroundType)
        {
            backgroundType = 1;

            rootLayout.setBackgroundColor(getResources().getColor(R.color.sticker_shop_detail_default_bg_color));
            // The container's top margin is set to ShopUtils' status bar height, which moves the
            // fragment down by that amount instead of fitting the root.
            if(applyTopMargin){
                ShopUtils.setTransparentStatusBar(ShopStickerDetailsActivity.this, R.color.sticker_shop_detail_default_bg_color);
                setTopMargin(showContainer, ShopUtils.getStatusBarHeight(ShopStickerDetailsActivity.this));
            }else{
                rootLayout.setFitsSystemWindows(true);
                applyImmersiveWindow();
            }

        }
        else if (backgroundType == 0)
        {
            backgroundType = 0;

            rootLayout.setBackgroundColor(getResources().getColor(R.color.sticker_shop_detail_white_bg_color));
            if(applyTopMargin){
                ShopUtils.setTransparentStatusBar(ShopStickerDetailsActivity.this, R.color.sticker_shop_detail_white_bg_color);
                setTopMargin(showContainer, ShopUtils.getStatusBarHeight(ShopStickerDetailsActivity.this));
            }else{
                rootLayout.setFitsSystemWindows(true);
                applyImmersiveWindow();
            }
        }
    }



    /**
     * Casts the layout params to ConstraintLayout's type, so the view's parent must be a
     * ConstraintLayout, or ClassCastException is thrown.
     */
    public void setTopMargin(View view, int topMargin){
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams ) view.getLayoutParams();
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_sticker_show);



        Intent intent = getIntent();
        if (intent != null)
        {
            // A missing extra falls back to the current field value, 0 at this point.
            backgroundType = intent.getIntExtra("key-background-type", backgroundType);
            groupName = intent.getStringExtra("key-group-name");
            fullScreen = intent.getBooleanExtra("key-full-screen", false);
            skipThemeCheck = intent.getBooleanExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, false);
            applyTopMargin = intent.getBooleanExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
        }

        // If ShopUtils.isShopEnabled() is true, the night-mode bit picks the theme: night gives
        // "default" (type 1), otherwise "white" (type 0). If it is false, the theme string comes
        // from ShopUtils.getCachePath(). Any value other than "white" or "default", null included,
        // leaves the type from the intent as it is.
        if (!skipThemeCheck)
        {
            isDarkTheme = ShopUtils.isShopEnabled();
            if (isDarkTheme)
            {
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                {
                    themeMode = "default";
                }
                else
                {
                    themeMode = "white";
                }
            }
            else
            {
                themeMode = ShopUtils.getCachePath();
            }
            if ("white".equals(themeMode))
            {
                backgroundType = 0;

            }
            else if ("default".equals(themeMode))
            {
                backgroundType = 1;
            }
        }


        // Both views must be looked up before updateBackground, which reads rootLayout and, when
        // applyTopMargin is set, showContainer.
        rootLayout = findViewById(R.id.show_root_layout);
        showContainer = findViewById(R.id.show_fragment_container);
        updateBackground();

        // Opaque white for type 0 and opaque black for every other value, including types that
        // updateBackground ignores.
        getWindow().getDecorView().setBackgroundColor(backgroundType == 0 ? 0xffffffff : 0xff000000);


        // The fragment is handed the final background type, after any change from the theme
        // lookup. With no group name, nothing is shown and the activity closes.
        if (groupName != null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = StickerDownloadFragment.newInstance(backgroundType, groupName, skipThemeCheck, applyTopMargin);

            transaction.add(R.id.show_fragment_container, fragment);
            transaction.commit();
        }
        else
        {
            finish();
        }

    }


    @Override
    public void onStart()
    {
        super.onStart();
    }


    /**
     * Callback from StickerShowHost; it closes this screen.
     */
    @Override
    public void onCloseRequested()
    {
        finish();
    }
}
